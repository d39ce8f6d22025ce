package com.google.android.gms.ads.doubleclick;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Google's ads SDK (not served here): a request's targeting and network extras. */
public final class PublisherAdRequest {
    private final Builder mBuilder;

    private PublisherAdRequest(Builder builder) {
        mBuilder = builder;
    }

    /**
     * Returns the builder's own map of string pairs, while Google's ads SDK returns the custom
     * targeting as a Bundle.
     */
    public Map<String, String> getCustomTargeting() {
        return mBuilder.mTargeting;
    }

    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
        return mBuilder.mExtras.get(adapterClass);
    }

    public static final class Builder {
        private final Map<String, String> mTargeting = new HashMap<>();
        private final Map<Class<?>, Bundle> mExtras = new HashMap<>();

        public Builder addCustomTargeting(String key, String value) {
            mTargeting.put(key, value);
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            mExtras.put(adapterClass, extras);
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest(this);
        }
    }
}
