/*
 * Keeps a process-wide set of trackers in insertion order, and adding one that is already present
 * changes nothing. getTrackers returns the live set itself, so callers see later additions.
 */
package com.velrotor.reader.base.tracking;

import java.util.LinkedHashSet;
import java.util.Set;

public final class TrackingUtilities {
    private static final Set<Object> sTrackers = new LinkedHashSet<>();

    public static void addTracker(Object tracker) {
        sTrackers.add(tracker);
    }

    public static Set<Object> getTrackers() {
        return sTrackers;
    }
}
