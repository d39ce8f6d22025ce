/*
 * Base adapter for the kiosk grid. It keeps the content passed in, derives category lists and the
 * provisional's extra lists, and asks the edition subclass for an ordered list of KioskItems. Each
 * KioskItem is a view type plus an index into the list that type reads. Every adapter callback
 * goes through that list: count, type, layout choice, column span and card title.
 */
package com.velrotor.reader.ui.kioskcontent;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.velrotor.reader.Application;
import com.velrotor.reader.BaseActivity;
import com.velrotor.reader.R;
import com.velrotor.reader.base.model.FullRSS;
import com.velrotor.reader.base.model.ProvisionalKt.ProvisionalItem;
import com.velrotor.reader.base.model.Teaser;
import com.velrotor.reader.base.utils.VolatileResources;
import com.velrotor.reader.ui.YoutubeContentItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The kiosk's cards. Each edition gives their order in buildPositionTypeMap(); types 1 and
 * frontPageType are cover cards, 5 youtube, 10 demo, 15 and 16 top story, 17 rss category,
 * 18 appendix, 20 podcast.
 */
public abstract class KioskContentAdapter extends RecyclerView.Adapter<ViewHolder> {
    public static final int TYPE_COVER = 0;
    public static final int TYPE_TEASER = 2;
    public static final int TYPE_RSS = 3;
    public static final int TYPE_CATEGORY = 4;
    public static final int TYPE_WEB_VIEW = 6;

    protected final BaseActivity mActivity;
    /**
     * Read once at construction, so Application.onCreate must have run before any adapter is
     * built.
     */
    protected final VolatileResources mResources = Application.getVR();
    protected final LayoutInflater mInflater;
    protected final ProvisionalItem mProvisional;
    protected final ProvisionalItem mDemoProvisional;
    protected final List<Teaser> mTeasers;
    /**
     * Distinct teaser categories in first-seen order; category cards index into this list.
     */
    protected final List<String> mCategories;
    protected final List<YoutubeContentItem> mListOfYoutubeItems;
    protected final List<FullRSS> mRssItems;
    /**
     * Distinct rss categories in first-seen order, read by type 17 cards.
     */
    protected final List<String> mRssCategories;
    protected final List<String> mWebViewUrls;
    protected final List<JSONObject> mPodcastModules;
    protected final JSONArray mAppendixCards;
    protected final boolean mIsFirstKioskTab;
    protected int frontPageType = TYPE_COVER;
    protected final List<KioskItem> mPositionTypeList;

    public KioskContentAdapter(BaseActivity activity, ProvisionalItem provisional, List<Teaser> teasers,
                               List<YoutubeContentItem> youtubeContentItems, List<FullRSS> rssList,
                               boolean isFirstKioskTab, ProvisionalItem demoProvisional,
                               boolean isSectionUnderCoverCard, OnListCollapsedListener collapsedListener) {
        mActivity = activity;
        mInflater = LayoutInflater.from(activity);
        mProvisional = provisional;
        mDemoProvisional = demoProvisional;
        mTeasers = teasers;
        mCategories = categories(teasers);
        mListOfYoutubeItems = youtubeContentItems;
        mRssItems = rssList;
        mRssCategories = categories(rssList);
        // provisional is dereferenced, so it must be non-null. The two list getters give empty
        // lists for missing keys, while mAppendixCards may be null.
        mWebViewUrls = provisional.getWebViewUrls();
        mPodcastModules = provisional.getPodcastModules();
        mAppendixCards = provisional.getAppendixCards();
        mIsFirstKioskTab = isFirstKioskTab;
        // Called last and from inside this constructor. An override sees the fields set above, but
        // not the subclass's own fields, whose initialisers have not run yet.
        mPositionTypeList = buildPositionTypeMap();
    }

    /** The cards in the edition's order. */
    protected abstract List<KioskItem> buildPositionTypeMap();

    /**
     * A contains check per item keeps the first-seen order, so categories A, B, A give A, B.
     */
    private static List<String> categories(List<? extends Teaser> teasers) {
        List<String> categories = new ArrayList<>();
        for (Teaser teaser : teasers) {
            if (!categories.contains(teaser.getCategory())) {
                categories.add(teaser.getCategory());
            }
        }
        return categories;
    }

    protected int addWebViewCard(int counter, List<KioskItem> cards) {
        return addCard(TYPE_WEB_VIEW, counter, cards);
    }

    protected int addRssCard(int counter, List<KioskItem> cards) {
        return addCard(TYPE_RSS, counter, cards);
    }

    protected int addTeaserCard(int counter, List<KioskItem> cards) {
        return addCard(TYPE_TEASER, counter, cards);
    }

    /**
     * Appends an item whose index is the counter and returns the counter plus one, so an edition
     * can chain calls: counter 3 adds index 3 and returns 4.
     */
    private static int addCard(int type, int counter, List<KioskItem> cards) {
        cards.add(new KioskItem(type, counter));
        return counter + 1;
    }

    /** A card listing one teaser category; the only category spans all columns. */
    protected void addCategoryListCard(int counter, List<KioskItem> cards, boolean isDefaultCategory) {
        // Unlike the other helpers, this returns nothing, so the caller advances its own category
        // index.
        cards.add(new KioskItem(TYPE_CATEGORY, counter, isDefaultCategory));
    }

    @Override
    public int getItemCount() {
        return mPositionTypeList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mPositionTypeList.get(position).type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Web view cards get their own layout, whose root onBindViewHolder treats as a WebView.
        // Every other type uses kiosk_card, which must hold card_title.
        int layout = viewType == TYPE_WEB_VIEW ? R.layout.kiosk_web_view_card : R.layout.kiosk_card;
        return new ViewHolder(mInflater.inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The span is set on every bind because holders are recycled between items. The cast needs
        // the StaggeredGridLayoutManager that KioskActivity installs.
        KioskItem item = mPositionTypeList.get(position);
        ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(item.fullSpan);
        if (item.type == TYPE_WEB_VIEW) {
            ((WebView) holder.mView).loadUrl(mWebViewUrls.get(item.index));
        } else {
            ((TextView) holder.mView.findViewById(R.id.card_title)).setText(getTitle(item));
        }
    }

    /**
     * The index points into a different list for each type; for example, KioskItem(TYPE_RSS, 2)
     * gives the title of mRssItems element 2. Types 15 and 16 ignore the index and need a top
     * story, and type 10 needs a demo provisional.
     */
    private String getTitle(KioskItem item) {
        switch (item.type) {
            case 5:
                return mListOfYoutubeItems.get(item.index).getTitle();
            case 10:
                return mDemoProvisional.getTitle();
            case 15:
            case 16:
                return mProvisional.getTopStory().getTitle();
            case 17:
                return mRssCategories.get(item.index);
            case 18:
                return mAppendixCards.optJSONObject(item.index).optString("title");
            case 20:
                return mPodcastModules.get(item.index).optString("title");
            case TYPE_TEASER:
                return mTeasers.get(item.index).getTitle();
            case TYPE_RSS:
                return mRssItems.get(item.index).getTitle();
            case TYPE_CATEGORY:
                return mCategories.get(item.index);
            // Covers TYPE_COVER, type 1, frontPageType and any type without its own case, all
            // showing the provisional's title.
            default:
                return mProvisional.getTitle();
        }
    }

    /**
     * One grid slot: type selects the layout and title source, index selects the element in that
     * type's list, and fullSpan stretches the card across all columns. The two-argument form never
     * spans.
     */
    public static class KioskItem {
        public final int type;
        public final int index;
        public final boolean fullSpan;

        public KioskItem(int type, int index) {
            this(type, index, false);
        }

        public KioskItem(int type, int index, boolean fullSpan) {
            this.type = type;
            this.index = index;
            this.fullSpan = fullSpan;
        }
    }
}
