/*
 * Layout container that holds a native template ad and forwards clicks and impressions to it.
 * Callers set and read the asset name; the view stores it but does not choose it.
 */
package com.velrotor.reader.dfp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.google.android.gms.ads.formats.NativeCustomTemplateAd;

/** Holds a native template ad and the name of the asset it shows. */
public class NativeCustomKioskAdView extends LinearLayout {
    /**
     * Null until setNativeAd runs, so performAssetClick and recordImpression need it set first.
     */
    private NativeCustomTemplateAd mNativeAd;
    private String mAssetName;

    public NativeCustomKioskAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(NativeCustomTemplateAd nativeAd) {
        mNativeAd = nativeAd;
    }

    public void setAssetName(String assetName) {
        mAssetName = assetName;
    }

    public String getAssetName() {
        return mAssetName;
    }

    public void performAssetClick(String assetName) {
        mNativeAd.performClick(assetName);
    }

    public void recordImpression() {
        mNativeAd.recordImpression();
    }
}
