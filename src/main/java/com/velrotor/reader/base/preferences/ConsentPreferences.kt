/*
 * Builds the key as "consent_" plus the purpose, so "targeting" reads consent_targeting, which is
 * false when unset.
 */
package com.velrotor.reader.base.preferences

/** Consent per purpose, such as "targeting". */
class ConsentPreferences {
    fun hasConsent(purpose: String) = ReaderPreferenceUtilities.getBoolean("consent_$purpose", false)

    companion object {
        fun getInstance() = ConsentPreferences()
    }
}
