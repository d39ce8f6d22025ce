/*
 * Reads the stored user_config string and splits it on commas.
 */
package com.velrotor.reader.base.utils;

import com.velrotor.reader.base.preferences.ReaderPreferenceUtilities;

/** The stored user configuration: its issue/folder ids, comma-separated. */
public final class UserConfig {
    public static String getConfigValue() {
        return ReaderPreferenceUtilities.getString("user_config", "");
    }

    public static String[] getIssueFolderIds(String value) {
        // split drops trailing empty entries. For example, "12/34/5,7/8" gives "12/34/5" and
        // "7/8", and "1,2," gives "1" and "2".
        return value.split(",");
    }
}
