package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stand-in for the ad service of Google's ads SDK (not served here). A load is filled only with
 * an ad that a run or a test put in for its unit id; otherwise it answers no fill.
 */
public final class AdInventory {
    public static final Object BANNER = new Object();
    private static final Map<String, Object> sAds = new HashMap<>();
    private static PublisherAdRequest sLastRequest;

    public static void putBanner(String unitId) {
        sAds.put(unitId, BANNER);
    }

    public static void putTemplateAd(String unitId, NativeCustomTemplateAd ad) {
        sAds.put(unitId, ad);
    }

    public static void clear() {
        sAds.clear();
        sLastRequest = null;
    }

    public static PublisherAdRequest getLastRequest() {
        return sLastRequest;
    }

    /** Answers on the main thread: fill takes the unit's ad if it fits the load, else no fill. */
    public static void load(String unitId, PublisherAdRequest request, AdListener listener, Predicate<Object> fill) {
        sLastRequest = request;
        Object ad = sAds.get(unitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if ((ad == null || !fill.test(ad)) && listener != null) {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }
}
