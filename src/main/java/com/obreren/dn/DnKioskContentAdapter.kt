/*
 * Builds the kiosk card order for one tab and adds a Google Ad Manager banner card (view type 19)
 * that this adapter creates and binds itself. buildPositionTypeMap adds fixed cards first: cover
 * or top story, demo, banner, podcasts and appendix. It then interleaves web view, YouTube, RSS
 * and teaser cards by their priority resources. The base adapter keeps the returned list as
 * mPositionTypeList, which onBindViewHolder reads to send type 19 to DnDfpKioskHelper. Every other
 * type goes to the base class.
 */
package com.obreren.dn

import android.view.ViewGroup
import androidx.annotation.Keep
import com.velrotor.reader.Application
import com.velrotor.reader.BaseActivity
import com.velrotor.reader.base.model.FullRSS
import com.velrotor.reader.base.model.ProvisionalKt.ProvisionalItem
import com.velrotor.reader.base.model.Teaser
import com.velrotor.reader.base.preferences.ReaderPreferenceUtilities
import com.velrotor.reader.ui.YoutubeContentItem
import com.velrotor.reader.ui.kioskcontent.AdCardViewHolder
import com.velrotor.reader.ui.kioskcontent.KioskContentAdapter
import com.velrotor.reader.ui.kioskcontent.OnListCollapsedListener
import com.velrotor.reader.ui.kioskcontent.ViewHolder
import no.dn.ereader.R

@Keep
class DnKioskContentAdapter(
    activity: BaseActivity,
    provisional: ProvisionalItem,
    teasers: List<Teaser>,
    youtubeContentItems: List<YoutubeContentItem>,
    rssList: List<FullRSS>,
    isFirstKioskTab: Boolean,
    demoProvisional: ProvisionalItem?,
    isSectionUnderCoverCard: Boolean,
    collapsedListener: OnListCollapsedListener?
    ) : KioskContentAdapter(
    activity, provisional, teasers, youtubeContentItems, rssList, isFirstKioskTab,
    demoProvisional, isSectionUnderCoverCard, collapsedListener
) {
    var dfpAdIndex: Int = 0

    /**
     * Each KioskItem pairs a view type with an index into that type's source list, as the podcast
     * and appendix loops show by passing i. The list order is the on-screen order.
     */
    override fun buildPositionTypeMap(): List<KioskItem> {
        val cardWebviewPriority = mResources.getInteger(R.integer.card_priority_webview)
        val cardYoutubePriority = mResources.getInteger(R.integer.card_priority_youtube)
        val cardRssPriority = mResources.getInteger(R.integer.card_priority_rss)
        val cardTeaserPriority = mResources.getInteger(R.integer.card_priority_article_teaser)
        val nrYoutubeCards = if (mListOfYoutubeItems != null) mListOfYoutubeItems!!.size else 0
        // In the mobile edition, teaser and RSS counts come from the category lists rather than
        // the item lists, which matches the category cards added in the loop below.
        val nrTeaserCards =
            if (Application.isMobileEdition()) (if (mCategories != null) mCategories!!.size else 0)
            else (if (mTeasers != null) mTeasers!!.size else 0)
        val nrRssCards =
            if (Application.isMobileEdition()) (if (mRssCategories != null) mRssCategories!!.size else 0)
            else (if (mRssItems != null) mRssItems!!.size else 0)
        val nrWebviewCards = if (mWebViewUrls == null) 0 else mWebViewUrls!!.size

        var webviewCardCounter = 0
        var youtubeCardCounter = 0
        var rssCardCounter = 0
        var teaserCardCounter = 0

        val listOfCardsToAdd = mutableListOf<KioskItem>()

        if (mProvisional != null && mProvisional?.topStory != null) {
            // Add the top story card only if its importance is more than 1.2 times the first story's.
            @Suppress("MagicNumber")
            if (mProvisional!!.topStory!!.importance() > (mProvisional!!.topStory!!.firstStoryImportance() * 1.2f)) {
                // For example, a top story importance of 1.3 against a first story importance of
                // 1.0 gives 1.3 > 1.2, so type 15 is used. An importance of 1.1 gives type 16.
                listOfCardsToAdd.add(KioskItem(15, 0))
            } else {
                listOfCardsToAdd.add(KioskItem(16, 0))
            }
        } else if (mProvisional != null) {
            // When there is no top story, the mobile edition always uses cover type 1, and other
            // editions use frontPageType.
            val coverCardType = if (Application.isMobileEdition()) 1 else frontPageType
            listOfCardsToAdd.add(KioskItem(coverCardType, -1, false))
        }

        // The demo card is shown only while the demo catalog has not been downloaded.
        val shouldDemoCardBeDisplayed = (mDemoProvisional != null && (!ReaderPreferenceUtilities.getBoolean("has_demo_catalog_been_downloaded", false)))

        // Demo catalog card comes right after the cover card, in the first kiosk tab only
        if (mIsFirstKioskTab && shouldDemoCardBeDisplayed) {
            listOfCardsToAdd.add(KioskItem(10, -1, false))
        }

        // Then kiosk dfp banner card (type 19) is displayed under the demo card
        listOfCardsToAdd.add(KioskItem(19, 0, false))

        // Podcast and appendix cards appear only in the first kiosk tab, one card per module or
        // appendix entry, after the banner card.
        if (mIsFirstKioskTab && !mPodcastModules.isEmpty()) {
            for (i in 0 until mPodcastModules.size) {
                listOfCardsToAdd.add(KioskItem(20, i, true))
            }
        }

        // Add any cards from the appendix
        if (mIsFirstKioskTab && mAppendixCards != null && mAppendixCards!!.length() > 0) {
            for (i in 0 until mAppendixCards!!.length()) {
                listOfCardsToAdd.add(KioskItem(18, i, false))
            }
        }

        // Web view cards go into every tab unless the resource flag limits them to the first tab.
        val shouldWebViewCardBeAddedToThisTab = !mResources.getBoolean(R.bool.kiosk_web_view_only_in_first_kiosk_tab) || mIsFirstKioskTab

        // A priority value is the iteration from which that card type starts to be added. For
        // example, with web view, YouTube and RSS at 3 and teaser at 1, the first two passes add
        // only a teaser each. From the third pass on, each pass adds one card of every type that
        // still has items left, in the order web view, YouTube, RSS, teaser. The loop ends when
        // every counter has reached its total.
        var currentIteration = 1
        while ((teaserCardCounter < nrTeaserCards) || (rssCardCounter < nrRssCards) || (youtubeCardCounter < nrYoutubeCards)
            || webviewCardCounter < nrWebviewCards) {

            if (currentIteration >= cardWebviewPriority) {
                if (webviewCardCounter < nrWebviewCards) {
                    if (shouldWebViewCardBeAddedToThisTab) {
                        webviewCardCounter = addWebViewCard(webviewCardCounter, listOfCardsToAdd)
                    } else {
                        // Even if we cannot add the card to the list, we still have to
                        // increment the counter.
                        webviewCardCounter++
                    }
                }
                // The iteration advances even when this type has run out of items, so the types
                // still waiting reach their priority thresholds.
                currentIteration++
            }

            if (currentIteration >= cardYoutubePriority) {
                if (youtubeCardCounter < nrYoutubeCards) {
                    listOfCardsToAdd.add(KioskItem(5, youtubeCardCounter))
                    youtubeCardCounter++
                }
                currentIteration++
            }

            // Unlike the other blocks, this one advances the iteration only while RSS items
            // remain. The helper outside the mobile edition returns the counter to continue from.
            if (currentIteration >= cardRssPriority && rssCardCounter < nrRssCards) {
                if (Application.isMobileEdition()) {
                    listOfCardsToAdd.add(KioskItem(17, rssCardCounter))
                    rssCardCounter++
                } else {
                    rssCardCounter = addRssCard(rssCardCounter, listOfCardsToAdd)
                }
                currentIteration++
            }

            if (currentIteration >= cardTeaserPriority) {
                if (teaserCardCounter < nrTeaserCards) {
                    if (Application.isMobileEdition()) {
                        // A single category marks its card as the default category teaser.
                        val isDefaultCategoryTeaser = (mCategories.size == 1)
                        addCategoryListCard(teaserCardCounter, listOfCardsToAdd, isDefaultCategoryTeaser)
                        teaserCardCounter++
                    } else {
                        teaserCardCounter = addTeaserCard(teaserCardCounter, listOfCardsToAdd)
                    }
                }
                currentIteration++
            }
        }

        return listOfCardsToAdd
    }

     override fun onBindViewHolder(holder: ViewHolder, position: Int) {
         // The type is looked up by the holder's adapter position rather than the position
         // argument. Each banner bind uses a new helper whose full-span setting comes from the
         // resource flag.
         if (mPositionTypeList[holder.adapterPosition].type == 19) {
             DnDfpKioskHelper(mActivity, mResources.getBoolean(R.bool.kiosk_dfp_view_full_span)).fillDfpCard(holder, "")
         } else {
             super.onBindViewHolder(holder, position)
         }
    }

    /**
     * View type 19 is inflated from the banner layout, which provides the card, title and
     * container views that DnDfpKioskHelper looks up. All other view types are created by the base
     * adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            19 -> {
                val adCardView = mInflater.inflate(R.layout.kiosk_dfp_banner_card, parent, false)
                AdCardViewHolder(adCardView)
            }
            else ->
                super.onCreateViewHolder(parent, viewType)
        }
    }
}
