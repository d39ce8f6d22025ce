/*
 * Tests the kiosk screen at two levels. Full launches go through LaunchApp.start against files
 * that content() writes into a temporary folder, which serves as the content server. Other tests
 * build DnKioskContentAdapter directly through order() and compare only the sequence of view type
 * numbers it reports. The remaining tests cover the generated view model factory and the
 * repository factories. Before each test the static ad inventory is emptied, so no banner slot
 * gets a fill.
 */
package com.obreren.dn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdInventory;
import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.database.DatabaseHelper;
import com.velrotor.reader.base.di.factory.ViewModelFactory_Factory;
import com.velrotor.reader.base.model.FullRSS;
import com.velrotor.reader.base.model.ProvisionalKt.ProvisionalItem;
import com.velrotor.reader.base.model.Teaser;
import com.velrotor.reader.base.network.api.ContentApi;
import com.velrotor.reader.base.network.repository.KioskRepository;
import com.velrotor.reader.base.network.repository.KioskRepository_Factory;
import com.velrotor.reader.base.network.repository.TeaserRepository_Factory;
import com.velrotor.reader.ui.KioskViewModel;
import com.velrotor.reader.ui.YoutubeContentItem;

import no.dn.ereader.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DnKioskTest {
    /**
     * An edition with one web view url, one podcast module and one appendix card. Keys and strings
     * use single quotes, which org.json's parser accepts.
     */
    private static final String WEB_PODCAST_APPENDIX =
            "{'webViewUrls': ['file:/live'], 'podcastModules': [{'title': 'P'}], 'appendixCards': [{'title': 'A'}]}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * AdInventory is static and LaunchApp.launch puts a banner into it, so without this a banner
     * left from that run could fill slots here and change the expected card texts.
     */
    @Before
    public void noAds() {
        AdInventory.clear();
    }

    /**
     * Writes kiosk.json, with the edition, one video and one feed item, and teasers.json, with two
     * teasers. It returns the folder, whose file URI then becomes the content_server preference.
     */
    private File content() throws Exception {
        Files.writeString(folder.getRoot().toPath().resolve("kiosk.json"), ("{'provisional': {'title': 'Cover', "
                + "'webViewUrls': ['file:/live']}, 'youtube': [{'title': 'Video'}], 'rss': [{'title': 'Feed', 'category': 'C'}]}"));
        Files.writeString(folder.getRoot().toPath().resolve("teasers.json"), "[{'title': 'T1', 'category': 'B'}, {'title': 'T2', 'category': 'B'}]");
        return folder.getRoot();
    }

    @Test
    public void kioskShowsTheEditionsCardsFromTheContentServer() throws Exception {
        Activity activity = LaunchApp.start(content());
        // With this content, both the title and the subtitle stay empty.
        assertEquals("", ((TextView) activity.findViewById(R.id.kiosk_title)).getText().toString());
        assertEquals("", ((TextView) activity.findViewById(R.id.kiosk_subtitle)).getText().toString());
        // In LaunchApp.cards form, the web view card shows its url and a card that is not shown
        // reads "(hidden)". Type 5 carries the video, 2 the teasers and 3 the feed item, with T1
        // and T2 split around the video and the feed item.
        assertEquals(Arrays.asList("0 Cover", "19 (hidden)", "6 file:/live", "5 Video", "2 T1", "3 Feed", "2 T2"), LaunchApp.cards(activity));
    }

    @Test
    public void unreadableContentServerShowsAMessageInsteadOfCards() throws Exception {
        // The folder does not exist, so the content cannot be read. Start's wait loop ends once
        // the message view is shown.
        Activity activity = LaunchApp.start(new File(folder.getRoot(), "missing"));
        assertTrue(activity.findViewById(R.id.kiosk_message).isShown());
        // No adapter is set at all, rather than an empty one, so LaunchApp.cards would return an
        // empty list here.
        assertNull(((RecyclerView) activity.findViewById(R.id.kiosk_cards)).getAdapter());
    }

    /**
     * Builds the adapter without any network. Teasers, videos and feed items are n copies of an
     * item parsed from empty JSON, and a null demo passes no demo edition. The activity is only
     * constructed, not created, and serves just as the context. The last two constructor arguments
     * are always false and null here.
     */
    private static List<Integer> order(String provisional, boolean firstTab, String demo, int teasers, int youtube, int rss) throws Exception {
        DnKioskContentAdapter adapter = new DnKioskContentAdapter(Robolectric.buildActivity(DnKioskActivity.class).get(),
                new ProvisionalItem(new JSONObject(provisional)), Collections.nCopies(teasers, new Teaser(new JSONObject())),
                Collections.nCopies(youtube, new YoutubeContentItem(new JSONObject())), Collections.nCopies(rss, new FullRSS(new JSONObject())),
                firstTab, demo == null ? null : new ProvisionalItem(new JSONObject(demo)), false, null);
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            types.add(adapter.getItemViewType(i));
        }
        return types;
    }

    @Test
    public void topStoryCardAboveOnePointTwoTimesTheFirstStoryElseCover() throws Exception {
        // Importance 13 against 10 × 1.2 = 12 gives 15. Importance 12 equals 12, so it is not
        // above the threshold and gives 16. An edition with no topStory gives 0.
        assertEquals(Arrays.asList(15, 19), order("{'topStory': {'importance': 13, 'firstStoryImportance': 10}}", true, null, 0, 0, 0));
        assertEquals(Arrays.asList(16, 19), order("{'topStory': {'importance': 12, 'firstStoryImportance': 10}}", true, null, 0, 0, 0));
        assertEquals(Arrays.asList(0, 19), order("{}", true, null, 0, 0, 0));
    }

    @Test
    public void demoPodcastAppendixAndWebViewCardsOnlyOnTheFirstTab() throws Exception {
        // On the first tab, this edition plus a demo edition adds 10, 20, 18 and 6 around the 0
        // and 19 that every order here starts with. On another tab only 0 and 19 remain.
        assertEquals(Arrays.asList(0, 10, 19, 20, 18, 6), order(WEB_PODCAST_APPENDIX, true, "{}", 0, 0, 0));
        assertEquals(Arrays.asList(0, 19), order(WEB_PODCAST_APPENDIX, false, "{}", 0, 0, 0));
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("has_demo_catalog_been_downloaded", true).commit();
        // Once the demo catalog is marked downloaded, an empty edition plus a demo edition gives
        // only 0 and 19.
        assertEquals(Arrays.asList(0, 19), order("{}", true, "{}", 0, 0, 0));
    }

    @Test
    public void contentCardsInterleaveByPriority() throws Exception {
        // With two items of each kind, the web view 6 comes after 0 and 19. Then videos (5),
        // teasers (2) and feed items (3) follow as 5, 2, 5, 3, 2, 3, so not in plain rotation.
        assertEquals(Arrays.asList(0, 19, 6, 5, 2, 5, 3, 2, 3), order("{'webViewUrls': ['file:/live']}", true, null, 2, 2, 2));
    }

    @Test
    public void viewModelFactoryCreatesViewModelsFromTheirProviders() {
        // A null argument is enough because only identity is checked.
        KioskViewModel viewModel = new KioskViewModel(null);
        // The factory gets a provider of a map from class to provider, and create must hand back
        // exactly the instance that the map's provider supplies.
        assertSame(viewModel, ViewModelFactory_Factory.create(() -> Collections.singletonMap(KioskViewModel.class, () -> viewModel))
                .get().create(KioskViewModel.class));
    }

    @Test
    public void repositoryFactoriesBuildANewRepositoryOnEachGet() throws Exception {
        // Points the content_server preference at the files content() writes, which the repository
        // then reads its kiosk content from.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("content_server", content().toURI().toString()).commit();
        // Dependencies are passed as providers built from constructor references, and the teaser
        // factory itself is passed to the kiosk factory as a provider.
        TeaserRepository_Factory teaserRepository = TeaserRepository_Factory.create(ContentApi::new, AppResources::new, DatabaseHelper::new);
        KioskRepository_Factory kioskRepository = KioskRepository_Factory.create(ContentApi::new, DatabaseHelper::new, teaserRepository, AppResources::new);
        assertNotSame(teaserRepository.get(), teaserRepository.get());
        KioskRepository repository = kioskRepository.get();
        assertNotSame(repository, kioskRepository.get());
        // Index 1 is the second entry in teasers.json, so the loaded teasers keep the file's
        // order.
        assertEquals("T2", repository.getKioskContent().mTeasers.get(1).getTitle());
    }
}
