package com.google.android.gms.ads.formats;

import android.net.Uri;

/** Stand-in for Google's ads SDK (not served here): an image asset, by its uri. */
public final class NativeAd {
    /**
     * Only a uri is kept here, unlike the SDK's Image, which also gives a drawable and a scale.
     */
    public static class Image {
        private final Uri mUri;

        public Image(Uri uri) {
            mUri = uri;
        }

        public Uri getUri() {
            return mUri;
        }
    }
}
