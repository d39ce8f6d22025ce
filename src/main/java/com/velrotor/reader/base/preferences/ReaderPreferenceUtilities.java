/*
 * Reads the app's default shared preferences, fetched again through Application.getAppContext on
 * every call, so Application.onCreate must have run first. A key stored with a different type
 * makes the getter throw ClassCastException.
 */
package com.velrotor.reader.base.preferences;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.velrotor.reader.Application;

public final class ReaderPreferenceUtilities {
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(Application.getAppContext());
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return prefs().getString(key, defaultValue);
    }
}
