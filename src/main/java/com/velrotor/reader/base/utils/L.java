/*
 * Thin logging wrapper: debug messages are written only when the installed app is debuggable,
 * which is checked on every call, while errors are always logged.
 */
package com.velrotor.reader.base.utils;

import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.velrotor.reader.Application;

public final class L {
    public static boolean isDebugEnabled() {
        return (Application.getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void debug(String tag, String message) {
        if (isDebugEnabled()) {
            Log.d(tag, message);
        }
    }

    public static void error(String tag, String message) {
        Log.e(tag, message);
    }
}
