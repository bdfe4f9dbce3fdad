/*
 * Models one life-index card (sport, car wash and the rest) in the weather list, bound to
 * item_life_index_exp. LifeIndexItemCreator builds these from weather data. The list diff compares
 * the card's fields without the period, and attaching the view reports a display statistic. A
 * click opens the link either in the in-app meteorology page or in the browser, chosen by
 * position. setItemSpacing places the cards in a row and mirrors the margins for right-to-left
 * layouts.
 */
package com.oplus.weather.main.view.itemview

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import com.oplus.weather.R
import com.oplus.weather.ktx.getFixedDpInt
import com.oplus.weather.main.recycler.BindingItem
import androidx.databinding.ViewDataBinding
import com.oplus.weather.main.recycler.BindingItemViewHolder
import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.main.recycler.ItemSpacing
import com.oplus.weather.main.recycler.PeriodBindingItem
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.StatisticsUtils

/**
 * fileName: LifeIndexItem.kt
 *
 * @Description 生活指数Item类
 */
class LifeIndexItem(
    val cityId: Int,
    var type: String,
    var name: String? = null,
    var link: String = "",
    var indexDescription: String? = null,
    var icon: String? = null,
    var darkIcon: String? = null,
    period: Int,
    var position: Int = 0
) : PeriodBindingItem(period), ItemSpacing, IDynamicColorOptions {


    /**
     * Type keys. LifeIndexItemCreator uses them as cache keys, and the two tag lookups below
     * switch on them; an unrecognised type falls back to the _01 tags.
     */
    companion object {
        const val LIFE_SPORT = "sport"           //运动
        const val LIFE_CAR_WASH = "car_wash"     //洗车
        const val LIFE_MAKE_UP = "make_up"       //化妆
        const val LIFE_SUN_PROTECTION = "sun_protection"   //防晒
        const val LIFE_TOURISM = "tourism"                 //旅游
        const val LIFE_DRESSING = "dressing"               //穿衣
        const val LIFE_TRAFFIC = "traffic"                 //交通
        const val LIFE_COLD = "cold"                       //感冒
    }

    override fun getLayoutResourceId() = R.layout.item_life_index_exp

    /** Only the period is known here; the card colour follows it. */
    override fun getColorOptions() = IDynamicColorOptions.ColorOptions(period = period)

    /**
     * newItem must be a LifeIndexItem because the cast is unchecked and throws otherwise. cityId
     * and position are not compared.
     */
    override fun areContentsTheSameWithoutPeriod(newItem: BindingItem): Boolean {
        return type == (newItem as LifeIndexItem).type &&
                name == newItem.name &&
                link == newItem.link &&
                indexDescription == newItem.indexDescription &&
                icon == newItem.icon &&
                darkIcon == newItem.darkIcon
    }

    fun onLifeClicked(view: View) {
        if (TextUtils.isEmpty(link)) {
            DebugLog.d("onLifeClicked link is empty")
            return
        }

        // A link passes only when it contains "https". Since that text also contains "http", a
        // link with plain "http" alone is rejected.
        if (!link.contains("https") || !link.contains("http")) {
            DebugLog.d("onLifeClicked link is invalid")
            return
        }

        // Position is the pos from the data (1 sport through 8 cold). Sport, make-up, sun
        // protection and tourism open the meteorology page with #todayDetails appended, the other
        // four open the browser, and any other position does nothing.
        when (position) {
            1, 3, 4, 5 -> {
                LocalUtils.jumpToWeatherMeteorology(view.context, "$link#todayDetails", getStatisticsTagByIndexType(type))
            }
            2, 6, 7, 8 -> {
                LocalUtils.startBrowserForAd(
                    false, view.context, link,
                    getStatisticsTagByIndexType(type), true, false
                )
            }
        }
    }

    /**
     * Example with spanCount 3 in a left-to-right layout: index 0 gets dimen_16 left and dimen_4
     * right, index 1 gets dimen_4 on both sides, and index 2 gets dimen_4 left and dimen_16 right.
     * Right-to-left swaps the sides. With spanCount 1, index 0 matches the first branch, so only
     * its leading side is wide.
     */
    override fun setItemSpacing(context: Context?, outRect: Rect, index: Int, equalSpan: Boolean, spanCount: Int) {
        outRect.top = getFixedDpInt(R.dimen.dimen_8)
        // First and last items in a row get the wider outer margin
        val rtl = LocalUtils.isRtl()
        outRect.top = getFixedDpInt(R.dimen.dimen_8)
        if (!rtl) {
            when (index) {
                0 -> {
                    outRect.left = getFixedDpInt(R.dimen.dimen_16)
                    outRect.right = getFixedDpInt(R.dimen.dimen_4)
                }
                spanCount - 1 -> {
                    outRect.left = getFixedDpInt(R.dimen.dimen_4)
                    outRect.right = getFixedDpInt(R.dimen.dimen_16)
                }
                else -> {
                    outRect.left = getFixedDpInt(R.dimen.dimen_4)
                    outRect.right = getFixedDpInt(R.dimen.dimen_4)
                }
            }
        } else {
            when (index) {
                0 -> {
                    outRect.right = getFixedDpInt(R.dimen.dimen_16)
                    outRect.left = getFixedDpInt(R.dimen.dimen_4)
                }
                spanCount - 1 -> {
                    outRect.right = getFixedDpInt(R.dimen.dimen_4)
                    outRect.left = getFixedDpInt(R.dimen.dimen_16)
                }
                else -> {
                    outRect.left = getFixedDpInt(R.dimen.dimen_4)
                    outRect.right = getFixedDpInt(R.dimen.dimen_4)
                }
            }
        }

    }

    /**
     * Tag for the display event; sun protection and any unknown type share the _01 tag.
     */
    private fun getStatisticsDisplayTagByIndexType(type: String): String {
        var tag = "event_wether_ad_display_index_01"
        when (type) {
            LIFE_SPORT ->
                tag = "event_wether_ad_display_index_03"
            LIFE_CAR_WASH ->
                tag = "event_wether_ad_display_index_08"
            LIFE_MAKE_UP ->
                tag = "event_wether_ad_display_index_06"
            LIFE_SUN_PROTECTION ->
                tag = "event_wether_ad_display_index_01"
            LIFE_TOURISM ->
                tag = "event_wether_ad_display_index_05"
            LIFE_DRESSING ->
                tag = "event_wether_ad_display_index_04"
            LIFE_TRAFFIC ->
                tag = "event_wether_ad_display_index_07"
            LIFE_COLD ->
                tag = "event_wether_ad_display_index_02"
        }
        return tag
    }

    /**
     * Tag for the click event, passed to the page or browser being opened. Dressing and cold map
     * to click_pollen and click_mosquito instead of an index-numbered tag, and an unknown type
     * gets the _01 tag.
     */
    private fun getStatisticsTagByIndexType(type: String): String {
        var tag = "event_wether_ad_index_01"
        when (type) {
            LIFE_SPORT ->
                tag = "event_wether_ad_index_03"
            LIFE_CAR_WASH ->
                tag = "event_wether_ad_index_08"
            LIFE_MAKE_UP ->
                tag = "event_wether_ad_index_06"
            LIFE_SUN_PROTECTION ->
                tag = "event_wether_ad_index_01"
            LIFE_TOURISM ->
                tag = "event_wether_ad_index_05"
            LIFE_DRESSING ->
                tag = "click_pollen"
            LIFE_TRAFFIC ->
                tag = "event_wether_ad_index_07"
            LIFE_COLD ->
                tag = "click_mosquito"
        }
        return tag
    }

    /**
     * Reports a display event for this city and index type each time the view is attached to the
     * window.
     */
    override fun onViewAttachedToWindow(binding: ViewDataBinding) {
        StatisticsUtils.onDisplayAd(
            cityId,
            getStatisticsDisplayTagByIndexType(type)
        )
    }

    /**
     * Dark styling is used in night mode or when the period is exactly 259.
     */
    fun useDark() = LocalUtils.isNightMode() || period == 259
}
