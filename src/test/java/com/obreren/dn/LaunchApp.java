/*
 * Serves both as a runnable preview and as helpers for other tests. start writes the content
 * folder into the content_server preference and builds whatever activity the manifest launches. It
 * then pumps the main looper until the kiosk shows either cards or its message. cards reads the
 * result back position by position, as the view type followed by the card's visible text. launch
 * puts a banner for the kiosk's normal ad unit into AdInventory before starting, so that slot is
 * filled in the printout.
 */
package com.obreren.dn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdInventory;

import no.dn.ereader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: mvn -q test -Dtest=LaunchApp [-Dcontent=FOLDER]. Opens the launcher activity on the
 * content in FOLDER (default stubs/content) and prints the kiosk's title, subtitle and cards.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        // Without this banner, AdInventory answers no fill for the unit, and the printed banner
        // card would differ.
        AdInventory.putBanner(RuntimeEnvironment.getApplication().getString(R.string.kiosk_dfp_unit_id_normal));
        Activity activity = start(new File(System.getProperty("content", "stubs/content")));
        System.out.println("title: \"" + text(activity, R.id.kiosk_title) + "\", subtitle: \"" + text(activity, R.id.kiosk_subtitle) + "\"");
        List<String> cards = cards(activity);
        System.out.println(cards.isEmpty() ? text(activity, R.id.kiosk_message) : String.join("\n", cards));
    }

    /** Starts the manifest's launcher activity on the content in the folder, and waits for the kiosk. */
    static Activity start(File content) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("content_server", content.toURI().toString()).commit();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup() creates, starts and resumes the activity, so its views exist before the loop
        // looks them up.
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        RecyclerView cards = activity.findViewById(R.id.kiosk_cards);
        // Waits at most 500 rounds of 10 ms, about five seconds. The sleep lets other threads
        // progress, and idleMainLooper runs what they posted. If neither an adapter nor the
        // message appears in time, the activity is returned as it is.
        for (int i = 0; i < 500 && cards.getAdapter() == null && !activity.findViewById(R.id.kiosk_message).isShown(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return activity;
    }

    /** Each card as the screen shows it, in order: its type and its text (a web view: its url). */
    static List<String> cards(Activity activity) {
        RecyclerView cards = activity.findViewById(R.id.kiosk_cards);
        List<String> out = new ArrayList<>();
        // The adapter null check comes first, so an activity showing its message yields an empty
        // list.
        for (int i = 0; cards.getAdapter() != null && i < cards.getAdapter().getItemCount(); i++) {
            // Scrolling to the position and idling the looper lays out that position, so
            // findViewHolderForAdapterPosition finds a holder rather than null.
            cards.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            View card = cards.findViewHolderForAdapterPosition(i).itemView;
            // Banner cards keep their title under their own id; every other card uses card_title.
            TextView title = card.findViewById(card.getId() == R.id.dfp_banner_card ? R.id.dfp_banner_card_title : R.id.card_title);
            // For a web view, the text is the last url loaded, read through Robolectric's shadow.
            // A card that is not shown is written as "(hidden)" rather than its title.
            String text = card instanceof WebView ? shadowOf((WebView) card).getLastLoadedUrl() : card.isShown() ? title.getText().toString() : "(hidden)";
            out.add(cards.getAdapter().getItemViewType(i) + " " + text);
        }
        return out;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
