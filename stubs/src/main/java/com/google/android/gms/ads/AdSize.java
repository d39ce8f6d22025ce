package com.google.android.gms.ads;

/** Stand-in for Google's ads SDK (not served here): a banner size. */
public final class AdSize {
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    /**
     * Unlike the SDK's AdSize, this stub keeps neither width nor height.
     */
    public AdSize(int width, int height) {
    }
}
