package com.google.ads.mediation.admob;

/** Stand-in for Google's ads SDK (not served here): names the network of an extras bundle. */
public final class AdMobAdapter {
}
