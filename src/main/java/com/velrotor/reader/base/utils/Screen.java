/*
 * Answers layout questions from the application's current configuration, read fresh on each call.
 * isTablet counts a smallest width of 600dp or more as a tablet, the same threshold as the sw600dp
 * qualifier.
 */
package com.velrotor.reader.base.utils;

import android.content.res.Configuration;

import com.velrotor.reader.Application;

public final class Screen {
    private static Configuration config() {
        return Application.getAppContext().getResources().getConfiguration();
    }

    public static boolean isTablet() {
        return config().smallestScreenWidthDp >= 600;
    }

    public static boolean isLandscape() {
        return config().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
