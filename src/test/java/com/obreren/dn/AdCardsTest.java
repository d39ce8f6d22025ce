/*
 * Robolectric tests of the kiosk ad cards. Banner tests launch the app on the sample content and
 * inspect the card at position 2. Native tests fill a freshly inflated card through DfpKioskHelper
 * from a template ad placed in AdInventory. They then check which asset shows, which impressions
 * and clicks reach the ad, how links open and what targeting the request carries. The inventory is
 * cleared before each test so no fill leaks between them.
 */
package com.obreren.dn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdInventory;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.velrotor.reader.BaseActivity;
import com.velrotor.reader.dfp.DfpKioskHelper;
import com.velrotor.reader.dfp.NativeCustomKioskAdView;
import com.velrotor.reader.ui.kioskcontent.ViewHolder;

import no.dn.ereader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdCardsTest {
    private static final File SAMPLE = new File("stubs/content");
    /**
     * Built without running its lifecycle; it serves as context for strings and inflation and
     * records the intents the ad starts.
     */
    private final BaseActivity mActivity = Robolectric.buildActivity(DnKioskActivity.class).get();
    /**
     * The last template ad built by nativeCard, kept for impression and click checks.
     */
    private NativeCustomTemplateAd mAd;

    @Before
    public void noAds() {
        AdInventory.clear();
    }

    private View bannerCard(Activity kiosk) {
        RecyclerView cards = kiosk.findViewById(R.id.kiosk_cards);
        // Fails early if the item at position 2 does not have view type 19.
        assertEquals(19, cards.getAdapter().getItemViewType(2));
        return cards.findViewHolderForAdapterPosition(2).itemView;
    }

    @Test
    public void bannerCardShowsOnLoadAndIsHiddenOnNoFill() throws Exception {
        // With no banner in the inventory, the card exists but is not shown.
        assertFalse(bannerCard(LaunchApp.start(SAMPLE)).isShown());

        // The phone test fills the normal unit, while the tablet test fills the full one.
        AdInventory.putBanner(mActivity.getString(R.string.kiosk_dfp_unit_id_normal));
        Activity kiosk = LaunchApp.start(SAMPLE);
        View card = bannerCard(kiosk);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("Advertisement", ((TextView) card.findViewById(R.id.dfp_banner_card_title)).getText().toString());

        // Binding the same holder again must leave one child in the banner container, not add a
        // second banner view.
        RecyclerView cards = kiosk.findViewById(R.id.kiosk_cards);
        ((RecyclerView.Adapter) cards.getAdapter()).bindViewHolder(cards.findViewHolderForAdapterPosition(2), 2);
        assertEquals(1, ((ViewGroup) card.findViewById(R.id.dfp_banner_container)).getChildCount());
    }

    /** Fills a native card from a template ad with these texts and image uris. */
    private View nativeCard(int unitId, String[] texts, String... images) {
        // texts holds key/value pairs: each even position is an asset key and the next entry is
        // its value, so an odd length reads past the end.
        Map<String, CharSequence> textMap = new HashMap<>();
        for (int i = 0; i < texts.length; i += 2) {
            textMap.put(texts[i], texts[i + 1]);
        }
        Map<String, Uri> imageMap = new HashMap<>();
        for (String image : images) {
            // Each image name maps to its own file uri, so the chosen asset name shows which image
            // won.
            imageMap.put(image, Uri.parse("file:/ads/" + image + ".png"));
        }
        mAd = new NativeCustomTemplateAd(mActivity.getString(R.string.dfp_template_id), textMap, imageMap);
        AdInventory.putTemplateAd(mActivity.getString(unitId), mAd);
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.kiosk_dfp_card, null));
        // The card is inflated with no parent, so it gets StaggeredGridLayoutManager params for
        // the full-span setting to act on.
        holder.itemView.setLayoutParams(new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        holder.mView.setVisibility(View.VISIBLE);
        new DfpKioskHelper(mActivity, true).fillDfpCard(holder, "");
        // Runs the work posted to the main looper so the card is filled before the checks.
        ShadowLooper.idleMainLooper();
        return holder.mView;
    }

    /**
     * Both HTML assets are empty and a headline is set, so the card depends on its image assets.
     */
    private static final String[] NO_HTML = {"html_url", "", "html", "", "Headline", "Sale"};

    @Test
    public void nativeCardShowsTheMostSpecificImageAndReportsItsClick() {
        // On the default phone screen, portrait_phone is chosen over any_phone and any, and
        // any_tablet is skipped.
        View card = nativeCard(R.string.dfp_kiosk_unit_id, NO_HTML, "any", "any_phone", "portrait_phone", "any_tablet");
        NativeCustomKioskAdView adView = card.findViewById(R.id.native_ad_view);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("portrait_phone", adView.getAssetName());
        assertEquals("Sale", ((TextView) card.findViewById(R.id.ad_headline)).getText().toString());
        // Showing the card records exactly one impression.
        assertEquals(1, mAd.getImpressions());
        card.findViewById(R.id.ad_image).performClick();
        // Clicking the image reports a click on the asset being shown.
        assertEquals(Collections.singletonList("portrait_phone"), mAd.getClicks());

        adView = nativeCard(R.string.dfp_kiosk_unit_id, new String[0], "any", "any_tablet").findViewById(R.id.native_ad_view);
        // With no phone-specific asset, a phone falls back to any rather than any_tablet.
        assertEquals("any", adView.getAssetName());
    }

    @Test
    public void nativeCardFallsBackToHtmlUrlThenHtmlAndHidesWithNeither() {
        // html_url wins when present: the web view loads it and the image is hidden.
        View card = nativeCard(R.string.dfp_kiosk_unit_id, new String[] {"html_url", "https://ads.test/a", "html", "<b>ad</b>"});
        WebView webView = card.findViewById(R.id.ad_web_view);
        assertEquals("html_url", ((NativeCustomKioskAdView) card.findViewById(R.id.native_ad_view)).getAssetName());
        assertEquals("https://ads.test/a", shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.GONE, card.findViewById(R.id.ad_image).getVisibility());

        card = nativeCard(R.string.dfp_kiosk_unit_id, new String[] {"html_url", "", "html", "<b>ad</b>"});
        // An empty html_url falls through to html, which is loaded as data.
        assertEquals("<b>ad</b>", shadowOf((WebView) card.findViewById(R.id.ad_web_view)).getLastLoadData().data);

        card = nativeCard(R.string.dfp_kiosk_unit_id, NO_HTML);
        // With no HTML and no image, the card is hidden and no impression is recorded.
        assertEquals(View.GONE, card.getVisibility());
        assertEquals(0, mAd.getImpressions());
    }

    @Test
    public void linksInTheAdOpenTheBrowser() {
        WebView webView = nativeCard(R.string.dfp_kiosk_unit_id, NO_HTML, "any").findViewById(R.id.ad_web_view);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "ads.test/offer"));
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://ads.test/offer", intent.getDataString());
    }

    @Test
    public void requestTargetsTheIssueAndAsksNonPersonalisedAdsWithoutConsent() {
        // From "12/34/5,7/8" the test expects issue 12 and folderid 34/5, so the entry after the
        // comma is left out. Without consent, the AdMob extras carry npa set to "1".
        PreferenceManager.getDefaultSharedPreferences(mActivity).edit().putString("user_config", "12/34/5,7/8").commit();
        nativeCard(R.string.dfp_kiosk_unit_id, NO_HTML, "any");
        assertEquals(Map.of("issue", "12", "folderid", "34/5"), AdInventory.getLastRequest().getCustomTargeting());
        assertEquals("1", AdInventory.getLastRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));

        // A value with no slash gives empty targeting, and with tracking_consent and
        // consent_targeting both stored there are no AdMob extras at all.
        PreferenceManager.getDefaultSharedPreferences(mActivity).edit().putString("user_config", "12")
                .putBoolean("tracking_consent", true).putBoolean("consent_targeting", true).commit();
        nativeCard(R.string.dfp_kiosk_unit_id, NO_HTML, "any");
        assertTrue(AdInventory.getLastRequest().getCustomTargeting().isEmpty());
        assertNull(AdInventory.getLastRequest().getNetworkExtrasBundle(AdMobAdapter.class));
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletCardsUseTheTabletUnitsAndSpanAllColumns() throws Exception {
        // Under sw600dp the app uses the full banner unit and the tablet native unit, and both
        // cards must span every column.
        AdInventory.putBanner(mActivity.getString(R.string.kiosk_dfp_unit_id_full));
        View banner = bannerCard(LaunchApp.start(SAMPLE));
        assertTrue(banner.isShown());
        assertTrue(((StaggeredGridLayoutManager.LayoutParams) banner.getLayoutParams()).isFullSpan());

        View card = nativeCard(R.string.dfp_kiosk_unit_id_tablet, NO_HTML, "any", "any_tablet");
        assertEquals(View.VISIBLE, card.getVisibility());
        // A tablet picks any_tablet over any.
        assertEquals("any_tablet", ((NativeCustomKioskAdView) card.findViewById(R.id.native_ad_view)).getAssetName());
        assertTrue(((StaggeredGridLayoutManager.LayoutParams) card.getLayoutParams()).isFullSpan());
    }
}
