/*
 * Hands out one process-wide LinkPulseTracker, created eagerly when the class loads, through
 * getInstance.
 */
package com.velrotor.areader.linkpulse;

public final class LinkPulseTracker {
    private static final LinkPulseTracker sInstance = new LinkPulseTracker();

    public static LinkPulseTracker getInstance() {
        return sInstance;
    }
}
