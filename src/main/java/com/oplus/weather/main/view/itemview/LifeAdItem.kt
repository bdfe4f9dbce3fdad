/*
 * Models a full-width list card that shows either a real ad or a plain life-index link for one
 * city. Its content comparison ignores the period and checks every displayed field plus the ad
 * object and the city id. A click first records a user operation, then opens the link in a browser
 * or hands the ad to AdUtils. Closing the card saves a comma-joined tag of the shown fields under
 * "show_life_ad_tag" and sends "close_ad_item" on LiteEventBus, and LifeAdItemCreator later reads
 * that saved tag.
 */
package com.oplus.weather.main.view.itemview

import android.content.Context
import android.graphics.Rect
import android.view.View
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.ad.AdUtils
import com.oplus.weather.ad.model.AdVO
import com.oplus.weather.ktx.putValue
import com.oplus.weather.main.recycler.BindingItem
import com.oplus.weather.main.recycler.ItemSpacing
import com.oplus.weather.main.recycler.PeriodBindingItem
import com.oplus.weather.main.view.miniapp.StatisticsMiniAppContinueUtils
import com.oplus.weather.utils.LiteEventBus
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ResourcesUtils

const val TAG = "LifeAdItem"

/**
 * The optional fields start empty and are filled in by LifeAdItemCreator after construction, while
 * period is passed on to PeriodBindingItem.
 */
class LifeAdItem(
    val cityId: Int,
    var iconUrl: String? = "",
    var title: String? = "",
    var subTitle: String? = "",
    var loadUrl: String? = "",
    var adStatus: Int = 0,
    var isAd: Boolean = false,
    var currentAd: AdVO.AD? = null,
    period: Int
) : PeriodBindingItem(period), ItemSpacing {
    override fun getLayoutResourceId(): Int = R.layout.item_life_ad

    /**
     * Returning max makes the card take the whole row whatever the column count is.
     */
    override fun getItemSpanSize(max: Int): Int = max

    override fun areContentsTheSameWithoutPeriod(newItem: BindingItem): Boolean {
        // This assumes the diff only compares this item with another LifeAdItem, because any other
        // type makes the cast throw.
        newItem as LifeAdItem
        return iconUrl == newItem.iconUrl &&
                title == newItem.title &&
                subTitle == newItem.subTitle &&
                loadUrl == newItem.loadUrl &&
                adStatus == newItem.adStatus &&
                isAd == newItem.isAd &&
                currentAd == newItem.currentAd &&
                cityId == newItem.cityId
    }

    override fun setItemSpacing(
        context: Context?,
        outRect: Rect,
        spanIndex: Int,
        isSplitScreen: Boolean,
        maxSpanSize: Int
    ) {
        // If the dimension is 16 px, the card gets 16 px on the left and right, 32 px below and 0
        // above, so stacked cards are separated by the bottom margin alone.
        val space = ResourcesUtils.getDimensionPixelSize(context, R.dimen.weather_item_space)
        outRect.top = 0
        outRect.left = space
        outRect.right = space
        outRect.bottom = space * 2
    }

    fun onLifeAdItemClick(v: View) {
        StatisticsMiniAppContinueUtils.updateUserOperateCount()
        // A plain index entry opens loadUrl in the browser, and an ad goes through AdUtils, but if
        // currentAd is null nothing opens.
        if (!isAd) {
            LocalUtils.startBrowserForAd(
                true,
                v.context,
                loadUrl,
                "event_wether_ad_index_09",
                false,
                false
            )
        } else {
            currentAd?.apply {
                AdUtils.startUrl(
                    this,
                    v.context,
                    9,
                    "event_wether_ad_index_09"
                )
            }
        }
    }

    fun onLifeAdCloseClick(v: View) {
        StatisticsMiniAppContinueUtils.updateUserOperateCount()
        // The string template writes a null field as "null" in the saved tag.
        WeatherApplication.getAppContext().putValue("show_life_ad_tag",
            "$iconUrl,$title,$subTitle,$loadUrl"
        )
        // This is sent after the tag is saved, so listeners that rebuild the list already see the
        // closed state.
        LiteEventBus.instance.send("close_ad_item")
    }
}
