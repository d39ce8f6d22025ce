package com.google.android.gms.ads.formats;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google's ads SDK (not served here): a template ad with its texts and image uris,
 * as a run or a test puts it into AdInventory. It records its clicks and impressions.
 */
public class NativeCustomTemplateAd {
    private final String mTemplateId;
    private final Map<String, CharSequence> mTexts;
    private final Map<String, Uri> mImages;
    private final List<String> mClicks = new ArrayList<>();
    private int mImpressions;

    /**
     * In this stub the ad is a class built from maps, unlike the SDK, where NativeCustomTemplateAd
     * is an interface whose instances come from the SDK's own loader.
     */
    public NativeCustomTemplateAd(String templateId, Map<String, CharSequence> texts, Map<String, Uri> images) {
        mTemplateId = templateId;
        mTexts = texts;
        mImages = images;
    }

    public String getCustomTemplateId() {
        return mTemplateId;
    }

    public CharSequence getText(String assetName) {
        return mTexts.get(assetName);
    }

    public NativeAd.Image getImage(String assetName) {
        Uri uri = mImages.get(assetName);
        return uri == null ? null : new NativeAd.Image(uri);
    }

    public void performClick(String assetName) {
        mClicks.add(assetName);
    }

    public void recordImpression() {
        mImpressions++;
    }

    public List<String> getClicks() {
        return mClicks;
    }

    public int getImpressions() {
        return mImpressions;
    }

    public interface OnCustomTemplateAdLoadedListener {
        void onCustomTemplateAdLoaded(NativeCustomTemplateAd ad);
    }

    public interface OnCustomClickListener {
        void onCustomClick(NativeCustomTemplateAd ad, String assetName);
    }
}
