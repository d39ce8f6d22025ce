/*
 * Reads two boolean flags from the default shared preferences, both false until set; getInstance
 * returns a new object each time.
 */
package com.velrotor.reader.base.preferences

class AppPrefs {
    fun isLinkPulseEnabled() = ReaderPreferenceUtilities.getBoolean("linkpulse_enabled", false)

    fun hasTrackingConsent() = ReaderPreferenceUtilities.getBoolean("tracking_consent", false)

    companion object {
        fun getInstance() = AppPrefs()
    }
}
