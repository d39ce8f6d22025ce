package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdInventory;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

/** Stand-in for Google's ads SDK (not served here): a banner view filled from AdInventory; it draws nothing. */
public class PublisherAdView extends View {
    private String mAdUnitId;
    private AdListener mAdListener;

    public PublisherAdView(Context context) {
        super(context);
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public AdListener getAdListener() {
        return mAdListener;
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    /**
     * Sizes are ignored in this stub, unlike the SDK's view, which uses them for the banner it
     * requests.
     */
    public void setAdSizes(AdSize... sizes) {
    }

    /** After destroy, the answers of loads still pending reach no listener. */
    public void destroy() {
        mAdListener = null;
    }

    public void loadAd(PublisherAdRequest request) {
        AdInventory.load(mAdUnitId, request, new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (mAdListener != null) {
                    mAdListener.onAdFailedToLoad(errorCode);
                }
            }
        }, ad -> {
            if (ad != AdInventory.BANNER) {
                return false;
            }
            if (mAdListener != null) {
                mAdListener.onAdLoaded();
            }
            return true;
        });
    }
}
