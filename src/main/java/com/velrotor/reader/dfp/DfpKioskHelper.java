/*
 * Loads one native custom template ad into a kiosk grid card and shows it as an image or as web
 * content. fillDfpCard picks the phone or tablet ad unit and builds a listener that shows or hides
 * the card. createAdView wires the card's views, builds the loader, adds issue targeting and a
 * non-personalized flag, and starts the request. When the ad arrives, an image is chosen by screen
 * size and orientation, with an HTML URL or snippet as fallback, and the card listener is told the
 * result. Links opened from the web content go to an external browser.
 */
package com.velrotor.reader.dfp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.velrotor.reader.Application;
import com.velrotor.reader.BaseActivity;
import com.velrotor.reader.R;
import com.velrotor.reader.base.network.URLHelper;
import com.velrotor.reader.base.preferences.AppPrefs;
import com.velrotor.reader.base.preferences.ConsentPreferences;
import com.velrotor.reader.base.utils.L;
import com.velrotor.reader.base.utils.Screen;
import com.velrotor.reader.base.utils.UserConfig;
import com.velrotor.reader.base.utils.VolatileResources;
import com.velrotor.reader.ui.kioskcontent.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * One helper serves one activity; the full-span flag and resources are fixed in the constructor
 * and read on every card fill.
 */
public class DfpKioskHelper {
    private static final String TAG = DfpKioskHelper.class.getSimpleName();
    private BaseActivity mActivity;
    /**
     * Must not be null, because onAdLoaded unboxes it in a condition.
     */
    private Boolean mFullSpan;
    private VolatileResources mResources;
    // Keys for custom targeting
    public static final String ISSUE = "issue";
    public static final String FOLDERID = "folderid";

    public DfpKioskHelper(BaseActivity activity, Boolean fullSpan) {
        mActivity = activity;
        mResources = Application.getVR();
        // On tablets a loaded ad card spans all columns of the staggered layout when this is set
        mFullSpan = fullSpan;
    }

    /**
     * holder.mView must contain dfp_card_view and native_ad_view. Each call sends a new ad
     * request, so binding a holder again loads a fresh ad into the same views.
     */
    public void fillDfpCard(final ViewHolder holder, String dfpValue) {
        // This listener is not registered with the AdLoader: createAdView calls onAdLoaded itself
        // after the views are filled, and onAdFailedToLoad when the ad has no usable asset.
        AdListener listener = new AdListener() {
            @Override
            public void onAdLoaded() {
                // Full span applies only when the flag is set and the device is a tablet; on
                // phones the card keeps a single column.
                if (mFullSpan && Screen.isTablet()) {
                    setFullSpan(holder);
                }
                CardView cardView = holder.mView.findViewById(R.id.dfp_card_view);

                if (cardView != null) {
                    cardView.setVisibility(View.VISIBLE);
                }

                // The impression is recorded here, after the template callback has filled the
                // views, not when the loader first receives the ad.
                NativeCustomKioskAdView adView = cardView.findViewById(R.id.native_ad_view);
                if (adView != null) {
                    adView.recordImpression();
                }
            }

            // Network, no-fill and other load errors reach the logging callback from getCallback
            // instead, so this runs only for an ad without a displayable asset.
            @Override
            public void onAdFailedToLoad(int errorCode) {
                //Hide the cardview of the empty holder in the grid
                holder.mView.findViewById(R.id.dfp_card_view).setVisibility(View.GONE);
            }
        };

        String dfpUnitId;
        // The tablet unit is used only when the resource flag enables it and the device is a
        // tablet; every other case uses the general kiosk unit.
        if (mResources.getBoolean(R.bool.use_tablet_dfp_unit) && Screen.isTablet()) {
            dfpUnitId = mResources.getString(R.string.dfp_kiosk_unit_id_tablet);
        }
        else {
            dfpUnitId = mResources.getString(R.string.dfp_kiosk_unit_id);
        }
        
        createAdView(mActivity, dfpUnitId, listener, holder.mView);
    }

    /**
     * JavaScript is on for HTML creatives, while file and content URL access are off. Any
     * navigation the page starts is cancelled in the web view by returning true and opened in the
     * external browser instead.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowContentAccess(false);

        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                openInBrowser(view.getContext(), url);
                return true;
            }
        });
        if (L.isDebugEnabled()) {
            // A web view holds one chrome client, so in debug builds this replaces the plain one
            // set above and forwards page console messages to the log; remote contents debugging
            // is then enabled for all web views in the process.
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                    L.debug(TAG, consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId());
                    return true;
                }
            });
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    /**
     * The item's layout params must be StaggeredGridLayoutManager params, otherwise the cast
     * throws ClassCastException.
     */
    protected void setFullSpan(ViewHolder holder) {
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        lp.setFullSpan(true);
    }

    /**
     * The views are looked up before the request is sent because the load callback writes into
     * these captured references later. listener may be null; every use of it is checked.
     */
    private void createAdView(Context context, String adUnitId, final AdListener listener, View container) {

        final NativeCustomKioskAdView adView = container.findViewById(R.id.native_ad_view);
        final ImageView imageView = adView.findViewById(R.id.ad_image);
        final WebView webView = adView.findViewById(R.id.ad_web_view);
        setupWebView(webView);
        // A tap reports a click on the asset key chosen when the ad loaded, so the reported asset
        // matches the image shown.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adView.performAssetClick(adView.getAssetName());
                if (listener != null) {
                    listener.onAdClicked();
                }
            }
        });
        final TextView headline = adView.findViewById(R.id.ad_headline);
        String dfpTemplateId = mResources.getString(R.string.dfp_template_id);

        // Only the custom template path is registered, with no custom click handler; load errors
        // and lifecycle events go to getCallback. Returning image URLs rather than drawables is
        // why the matching loop below checks getUri.
        AdLoader adLoader = new AdLoader.Builder(context, adUnitId)
                .forCustomTemplateAd(dfpTemplateId, new NativeCustomTemplateAd.OnCustomTemplateAdLoadedListener() {
                    @Override
                    public void onCustomTemplateAdLoaded(NativeCustomTemplateAd ad) {

                        L.debug(TAG, "Native custom template ad loaded");

                        adView.setNativeAd(ad);

                        boolean isTablet = Screen.isTablet();
                        boolean isLandscape = Screen.isLandscape();

                        Uri imageUri = null;
                        // Keys are tried from most to least specific. For example, a tablet in
                        // landscape tries landscape_tablet, then any_tablet, then any. The first
                        // image with a URI wins, and its key becomes the asset name used for click
                        // reporting.
                        List<String> matchOrder = new ArrayList<>(3);

                        // In case we can't find an image with specific size, look for one that contains any
                        String tabletOrientSpecific = (isLandscape ? "landscape" : "portrait") + "_" + (isTablet ? "tablet": "phone");
                        matchOrder.add(tabletOrientSpecific);

                        String tabletSpecific = "any_" + (isTablet ? "tablet": "phone");
                        matchOrder.add(tabletSpecific);

                        String onlyDefault = "any";
                        matchOrder.add(onlyDefault);

                        for (String key : matchOrder) {
                            NativeAd.Image image = ad.getImage(key);
                            if (image != null && image.getUri() != null) {
                                adView.setAssetName(key);
                                imageUri = image.getUri();
                                break;
                            }
                        }

                        // The html url and the html snippet are the fallbacks when no image matches
                        CharSequence htmlUrl = ad.getText("html_url");
                        CharSequence html = ad.getText("html");

                        // An image takes precedence over HTML, and the HTML URL over the inline
                        // snippet. Glide loads at original size with the application context and
                        // shows ad_image_fallback if the download fails.
                        if (imageUri != null) {
                            webView.setVisibility(View.GONE);
                            RequestOptions options = new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).error(R.drawable.ad_image_fallback);
                            Glide.with(Application.getAppContext()).load(imageUri).apply(options).into(imageView);
                        }
                        else if (!TextUtils.isEmpty(htmlUrl)) {
                            imageView.setVisibility(View.GONE);
                            headline.setVisibility(View.GONE);
                            adView.setAssetName("html_url");
                            webView.loadUrl(htmlUrl.toString());
                        }
                        else if (!TextUtils.isEmpty(html)) {
                            imageView.setVisibility(View.GONE);
                            headline.setVisibility(View.GONE);
                            adView.setAssetName("html");
                            webView.loadData(html.toString(), "text/html", "UTF-8");
                        }
                        else {
                            L.debug(TAG, "No image matching orientation and size");
                            if (listener != null) {
                                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INTERNAL_ERROR);
                            }
                            return;
                        }

                        // A missing or empty Headline text hides the headline view.
                        if (!TextUtils.isEmpty(ad.getText("Headline"))) {
                            headline.setText(ad.getText("Headline"));
                        } else {
                            headline.setVisibility(View.GONE);
                        }

                        // The SUCCESS tag is set only after a displayable asset was found.
                        adView.setTag("SUCCESS");
                        if (listener != null) {
                            listener.onAdLoaded();
                        }
                    }
                }, null)
                .withAdListener(getCallback())
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .setReturnUrlsForImageAssets(true)
                        .build())
                .build();

        PublisherAdRequest.Builder adRequestBuilder = new PublisherAdRequest.Builder();

        // Only the first configured entry is used, split at its first slash. For example,
        // "weekly/17" gives issue "weekly" and folderid "17", while an entry without a slash adds
        // no targeting. The array needs at least one element, or the index throws.
        if (mResources.getBoolean(R.bool.dfp_issue_targeting)) {
            String[] issueFolderId = UserConfig.getIssueFolderIds(UserConfig.getConfigValue());
            int pos = issueFolderId[0].indexOf("/");
            if (pos >= 0) {
                String issue = issueFolderId[0].substring(0, pos);
                String folderId = issueFolderId[0].substring(pos + 1);
                adRequestBuilder.addCustomTargeting(ISSUE, issue);
                adRequestBuilder.addCustomTargeting(FOLDERID, folderId);
            }
        }
        //Prevent personalized ads
        if (!AppPrefs.Companion.getInstance().hasTrackingConsent() || !ConsentPreferences.Companion.getInstance().hasConsent("targeting")) {
            // Missing either general tracking consent or targeting consent is enough; npa set to 1
            // in the AdMob adapter extras asks for non-personalized ads.
            Bundle bundle = new Bundle();
            bundle.putString("npa", "1");
            adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
        }
        PublisherAdRequest adRequest = adRequestBuilder.build();
        // Loading is asynchronous; the template callback runs later on the views captured at the
        // start of this method.
        adLoader.loadAd(adRequest);
    }

    /**
     * Only logs and touches no view, so card visibility changes come from the template callback
     * through fillDfpCard's listener.
     */
    private AdListener getCallback () {

        return new AdListener() {
            @Override
            public void onAdClosed() {
                L.debug(TAG, "Dfp ad closed");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                L.debug(TAG, "DFP interstitial couldn't load");
                if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                    L.error(TAG,"The ad request was successful, but no ad was returned due to lack of ad inventory.");
                } else if (errorCode == AdRequest.ERROR_CODE_NETWORK_ERROR) {
                    L.error(TAG, "The ad request was unsuccessful due to network connectivity.");
                } else if (errorCode == AdRequest.ERROR_CODE_INVALID_REQUEST) {
                    L.error(TAG,"The ad request was invalid; for instance, the ad unit ID was incorrect.");
                } else if (errorCode == AdRequest.ERROR_CODE_INTERNAL_ERROR) {
                    L.error(TAG,"Something happened internally; for instance, an invalid response was received from the ad server.");
                } else {
                    L.error(TAG,"Error. Reason: " + errorCode);
                }

            }

            @Override
            public void onAdLeftApplication() {
                L.debug(TAG, "Dfp ad left app");
            }

            @Override
            public void onAdLoaded() {
                L.debug(TAG, "Dfp ad loaded");
            }

            @Override
            public void onAdOpened() {
                L.debug(TAG, "Dfp ad opened");
            }
        };
    }

    private static void startExternalBrowser(Context ctx, String url) {
        if (url != null && !url.contains("://")) {
            url = "http://" + url;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(URLHelper.prepareUrl(url)));
        ctx.startActivity(intent);
    }

    /**
     * Called by the web view client for each link the ad page navigates to.
     */
    static void openInBrowser(Context context, String url) {
        startExternalBrowser(context, url);
    }

}
