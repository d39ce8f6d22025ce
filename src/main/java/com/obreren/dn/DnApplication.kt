/*
 * Extends the base Application so that, after the base startup runs, the LinkPulse tracker is
 * registered with TrackingUtilities, but only when AppPrefs reports LinkPulse as enabled.
 */
package com.obreren.dn

import androidx.annotation.Keep
import com.velrotor.areader.linkpulse.LinkPulseTracker
import com.velrotor.reader.Application
import com.velrotor.reader.base.preferences.AppPrefs
import com.velrotor.reader.base.tracking.TrackingUtilities

@Keep
class DnApplication : Application() {
    override fun onCreate() {
        super.onCreate()

        if (AppPrefs.getInstance().isLinkPulseEnabled()) {
            TrackingUtilities.addTracker(LinkPulseTracker.getInstance())
        }
    }
}
