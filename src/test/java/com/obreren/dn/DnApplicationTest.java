/*
 * Checks under Robolectric that the application's onCreate registers the LinkPulse tracker only
 * after the linkpulse_enabled preference is set to true, and that running onCreate again still
 * leaves exactly that one tracker.
 */
package com.obreren.dn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.velrotor.areader.linkpulse.LinkPulseTracker;
import com.velrotor.reader.base.tracking.TrackingUtilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DnApplicationTest {
    @Test
    public void startRegistersLinkPulseOnlyWhenItsPreferenceIsOn() {
        DnApplication app = (DnApplication) RuntimeEnvironment.getApplication();
        // Clearing first makes the isEmpty check depend only on the onCreate call below, not on
        // trackers another test left behind.
        TrackingUtilities.getTrackers().clear();
        app.onCreate();
        assertTrue(TrackingUtilities.getTrackers().isEmpty());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("linkpulse_enabled", true).commit();
        app.onCreate();
        // A second onCreate with the preference on must not add anything, because the result has
        // to equal a set holding only the LinkPulseTracker instance.
        app.onCreate();
        assertEquals(Collections.singleton(LinkPulseTracker.getInstance()), TrackingUtilities.getTrackers());
    }
}
