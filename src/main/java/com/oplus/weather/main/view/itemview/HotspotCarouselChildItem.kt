/*
 * Models one page of the hotspot carousel: a headline, a text, a link and the display period.
 * areContentsTheSame compares these four fields so unchanged pages can be detected. A click first
 * records usage statistics. If the link passes httpLink it opens the link, with a seamless card
 * transition when the view sits inside a parent card; any other link is only logged.
 */
package com.oplus.weather.main.view.itemview

import android.view.View
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.garberex.appcompat.indicator.COUIPageIndicator
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.ktx.httpLink
import com.oplus.weather.main.recycler.BindingItem
import com.oplus.weather.main.recycler.ItemPeriod
import com.oplus.weather.main.view.miniapp.StatisticsMiniAppContinueUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.StatisticsUtils
import com.oplus.weather.utils.findParentCardView
import com.oplus.weather.utils.setSeamlessParams
import java.lang.ref.WeakReference

data class HotspotCarouselChildItem(
    var insightHeadline: String,
    var insightText: String,
    var mHotspotLink: String,
    var period: Int
    ) : BindingItem, ItemPeriod {

    companion object {
        private const val TAG = "HotspotCarouselChildItem"
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.item_hotspot_carousel_child
    }

    /**
     * Equal only when headline, text, link and period all match; an item of any other type is
     * never equal.
     */
    override fun areContentsTheSame(newItem: BindingItem): Boolean {
        return if (newItem is HotspotCarouselChildItem) {
            (insightHeadline == newItem.insightHeadline
                    && insightText == newItem.insightText
                    && mHotspotLink == newItem.mHotspotLink && period == newItem.period).also {
                DebugLog.d(
                    TAG,
                    "flag = $it insightText = $insightText"
                )
            }
        } else {
            false
        }
    }

    fun onClick(view: View) {
        StatisticsMiniAppContinueUtils.updateUserOperateCount()
        StatisticsUtils.onCommon(
            WeatherApplication.getAppContext(),
            "event_click_hotspot_carousel"
        )
        if (mHotspotLink.httpLink()) {
            val cardRadius = COUIContextUtil.getAttrDimens(view.context, R.attr.couiRoundCornerL)
            val parentView = view.findParentCardView()
            val indicatorView =
                parentView?.findViewById<COUIPageIndicator>(R.id.hotspot_indicator)
            // The restore callback reaches the indicator through a weak reference, so the callback
            // by itself does not keep the view reachable.
            val weakIndicatorView = WeakReference(indicatorView)
            if (parentView != null) {
                // The original layer type is saved before the software switch so the callback can
                // put it back; with no indicator this is null and the restore is skipped.
                val indicatorLayerType = indicatorView?.layerType
                // Render the indicator in software during the seamless transition, then restore it
                indicatorView?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                parentView.setSeamlessParams(cardRadius) {
                    indicatorLayerType?.let {
                        weakIndicatorView.get()?.setLayerType(indicatorLayerType, null)
                    }
                }
                // The jump happens in both branches; finding a parent card only adds the seamless
                // transition parameters first.
                doJump(view)
            } else {
                doJump(view)
            }
        } else {
            DebugLog.d(
                TAG, "mHotspotLink is not link"
            )
        }
    }

    private fun doJump(view: View) {
        // The stored link is passed through getExpTempUrl before opening, so the opened URL may
        // differ from mHotspotLink.
        val url = LocalUtils.getExpTempUrl(mHotspotLink)
        LocalUtils.jumpToWeatherMeteorology(
            view.context,
            url,
            "event_exp_air_quality"
        )
    }

    /**
     * Period is part of the equality check, so changing it makes this item differ from a copy that
     * still holds the old period.
     */
    override fun changePeriod(period: Int) {
        this.period = period
    }
}
