/*
 * Builds one KioskContent from the kiosk JSON and a separately fetched teaser list.
 * getKioskContent makes two blocking requests, the kiosk first and then the teasers. Any
 * IOException or JSONException from either request reaches the caller.
 */
package com.velrotor.reader.base.network.repository;

import com.velrotor.reader.base.AppResources;
import com.velrotor.reader.base.database.DatabaseHelper;
import com.velrotor.reader.base.model.FullRSS;
import com.velrotor.reader.base.model.KioskContent;
import com.velrotor.reader.base.model.ProvisionalKt;
import com.velrotor.reader.base.model.ProvisionalKt.ProvisionalItem;
import com.velrotor.reader.base.network.api.ContentApi;
import com.velrotor.reader.ui.YoutubeContentItem;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

public class KioskRepository {
    private final ContentApi mApi;
    private final TeaserRepository mTeaserRepository;

    public KioskRepository(ContentApi api, DatabaseHelper databaseHelper, TeaserRepository teaserRepository,
                           AppResources appResources) {
        mApi = api;
        mTeaserRepository = teaserRepository;
    }

    /** The kiosk content with its teasers. */
    public KioskContent getKioskContent() throws IOException, JSONException {
        JSONObject kiosk = mApi.getKiosk();
        // The demo provisional, youtube and rss parts are optional: a missing part becomes null or
        // an empty list.
        JSONObject demo = kiosk.optJSONObject("demoProvisional");
        // getJSONObject throws JSONException when provisional is missing, which fails the whole
        // load.
        return new KioskContent(new ProvisionalItem(kiosk.getJSONObject("provisional")),
                demo == null ? null : new ProvisionalItem(demo), mTeaserRepository.getTeasers(),
                ProvisionalKt.list(kiosk.optJSONArray("youtube"), YoutubeContentItem::new),
                ProvisionalKt.list(kiosk.optJSONArray("rss"), FullRSS::new));
    }
}
