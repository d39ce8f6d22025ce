/*
 * Loads a medium-rectangle PublisherAdView into the banner card of a kiosk list holder and shows
 * or hides the card depending on the ad's result. fillDfpCard builds a listener that shows the
 * card when the ad loads and hides it when loading fails. It then picks the ad unit id and passes
 * both to createAdView, which puts a new ad view into the card's container and starts the request.
 * Until a listener callback runs, the card keeps its current visibility.
 */
package com.obreren.dn

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.Keep
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.doubleclick.PublisherAdRequest
import com.google.android.gms.ads.doubleclick.PublisherAdView
import com.velrotor.reader.Application
import com.velrotor.reader.BaseActivity
import com.velrotor.reader.base.utils.Screen
import com.velrotor.reader.base.utils.VolatileResources
import com.velrotor.reader.dfp.DfpKioskHelper
import com.velrotor.reader.ui.kioskcontent.ViewHolder
import no.dn.ereader.R

@Keep
class DnDfpKioskHelper(
    val activity: BaseActivity,
    val fullSpan: Boolean
) : DfpKioskHelper(activity, fullSpan) {
    val resources: VolatileResources = Application.getVR()

    override fun fillDfpCard(holder: ViewHolder?, dfpValue: String) {
        val listener = object : AdListener() {
            override fun onAdLoaded() {
                // Full span is applied only when this helper was built with fullSpan on a tablet,
                // and it is applied before the card becomes visible.
                if (fullSpan && Screen.isTablet()) {
                    setFullSpan(holder)
                }

                holder!!.mView.findViewById<View>(R.id.dfp_banner_card).visibility = View.VISIBLE
            }

            override fun onAdFailedToLoad(errorCode: Int) {
                holder!!.mView.findViewById<View>(R.id.dfp_banner_card).visibility = View.GONE
            }
        }
        // This choice reads the resource flag, not the fullSpan property. For example, with the
        // flag true on a phone, the normal unit id is used.
        val adUnitId = if (resources.getBoolean(R.bool.kiosk_dfp_view_full_span) && Screen.isTablet()) {
                resources.getString(R.string.kiosk_dfp_unit_id_full)
            } else {
                resources.getString(R.string.kiosk_dfp_unit_id_normal)
            }
        createAdView(activity, adUnitId, listener, holder!!.mView)
    }

    /**
     * The title is set only if the layout has a title view. No ad is requested when the layout has
     * no container, and an existing container must be a RelativeLayout for the cast below.
     */
    fun createAdView(context: Context, unitId: String, listener: AdListener, view: View) {
        val titleView: TextView? = view.findViewById(R.id.dfp_banner_card_title)
        val container: View? = view.findViewById(R.id.dfp_banner_container)
        val adView = PublisherAdView(context)

        if (titleView != null) {
            titleView.text = resources.getString(R.string.kiosk_dfp_card_title)
        }

        if (container != null) {
            val viewGroup = container as RelativeLayout
            // A recycled holder still holds the ad view of its last bind: destroy and remove it first.
            (viewGroup.getChildAt(0) as? PublisherAdView)?.destroy()
            viewGroup.removeAllViews()
            viewGroup.addView(adView)
            adView.adUnitId = unitId
            adView.adListener = listener
            adView.setAdSizes(AdSize.MEDIUM_RECTANGLE)
            val adRequest = PublisherAdRequest.Builder().build()
            adView.loadAd(adRequest)
        }
    }
}
