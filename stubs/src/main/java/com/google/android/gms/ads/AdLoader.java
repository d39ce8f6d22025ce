package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;

/** Stand-in for Google's ads SDK (not served here): loads a template ad from AdInventory. */
public final class AdLoader {
    private final Builder mBuilder;

    private AdLoader(Builder builder) {
        mBuilder = builder;
    }

    public void loadAd(PublisherAdRequest request) {
        AdInventory.load(mBuilder.mUnitId, request, mBuilder.mAdListener, ad -> {
            if (!(ad instanceof NativeCustomTemplateAd) || !((NativeCustomTemplateAd) ad).getCustomTemplateId().equals(mBuilder.mTemplateId)) {
                return false;
            }
            mBuilder.mTemplateListener.onCustomTemplateAdLoaded((NativeCustomTemplateAd) ad);
            return true;
        });
    }

    public static final class Builder {
        private final String mUnitId;
        private String mTemplateId;
        private NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener mTemplateListener;
        private AdListener mAdListener;

        public Builder(Context context, String unitId) {
            mUnitId = unitId;
        }

        /**
         * The click listener is ignored in this stub, unlike the SDK, which calls it when a
         * custom-click asset of the ad is clicked.
         */
        public Builder forCustomTemplateAd(String templateId, NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener listener,
                                           NativeCustomTemplateAd.OnCustomClickListener clickListener) {
            mTemplateId = templateId;
            mTemplateListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            mAdListener = listener;
            return this;
        }

        /**
         * The options are dropped here, unlike the SDK, which applies them to the ads it loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
