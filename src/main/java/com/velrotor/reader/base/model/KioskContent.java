/*
 * Bundles everything the kiosk screen shows from one load: the front-page provisional, an optional
 * demo provisional, the teasers, and the youtube and rss items. KioskRepository fills it, and
 * KioskActivity passes its fields straight to the edition adapter's constructor.
 */
package com.velrotor.reader.base.model;

import com.velrotor.reader.base.model.ProvisionalKt.ProvisionalItem;
import com.velrotor.reader.ui.YoutubeContentItem;

import java.util.List;

public class KioskContent {
    public final ProvisionalItem mProvisional;
    /**
     * Null when the kiosk JSON has no demoProvisional object.
     */
    public final ProvisionalItem mDemoProvisional;
    public final List<Teaser> mTeasers;
    public final List<YoutubeContentItem> mYoutubeItems;
    public final List<FullRSS> mRssItems;

    public KioskContent(ProvisionalItem provisional, ProvisionalItem demoProvisional, List<Teaser> teasers,
                        List<YoutubeContentItem> youtubeItems, List<FullRSS> rssItems) {
        mProvisional = provisional;
        mDemoProvisional = demoProvisional;
        mTeasers = teasers;
        mYoutubeItems = youtubeItems;
        mRssItems = rssItems;
    }
}
