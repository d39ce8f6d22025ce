package com.google.android.gms.ads;

/** Stand-in for Google's ads SDK (not served here): a banner size. */
public final class AdSize {
    public AdSize(int width, int height) {
    }
}
