package com.google.android.gms.ads.formats;

/** Stand-in for Google's ads SDK (not served here): its images always come as urls. */
public final class NativeAdOptions {
    public static final class Builder {
        public Builder setReturnUrlsForImageAssets(boolean returnUrls) {
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
