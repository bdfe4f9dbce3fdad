package com.oplus.weather.adloop.data

import android.graphics.drawable.Drawable
import android.view.View
import com.oplus.weather.R
import com.oplus.weather.main.recycler.BindingItem
import com.oplus.weather.main.recycler.ItemPeriod
import com.oplus.weather.main.view.itemview.NoticeItem
import com.oplus.weather.main.view.miniapp.StatisticsMiniAppContinueUtils
import com.oplus.weather.service.provider.model.WarnInfo
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils

/**
 * One entry of the notice bar (rain, warning, air quality, life index, information, ad ...),
 * told apart by [noticeType] (see NoticeType). Equality covers what is shown and where a click
 * leads, so an unchanged list is not rebound.
 */
class NoticeChildItem(
    var noticeType: String = "",
    var title: String = "",
    var icon: Drawable? = null,
    var action: String = "",
    var adUid: String? = null,
    var forecastVideoDeepLink: String? = null,
    var forecastVideoUrl: String? = null,
    var env: Int = -1,
    period: Int = 0
) : BindingItem, ItemPeriod {

    companion object {
        private const val TAG = "NoticeChildItem"
    }

    var period: Int = period
        private set

    /** Position in the bar, from the scroll bar config of this type. */
    var sortNum: Int = 0

    /** The warning behind a "0201" entry. */
    var warnInfo: WarnInfo? = null

    /** Deep link and content type of a "1001" information entry. */
    var deepLink: String? = null
    var contentType: Int = 0

    /** The card showing this entry; rain and warning entries open its panels. */
    var item: NoticeItem? = null

    override fun getLayoutResourceId(): Int = R.layout.item_notice_child

    override fun changePeriod(period: Int) {
        this.period = period
    }

    override fun areContentsTheSame(newItem: BindingItem): Boolean = this == newItem

    fun onClick(view: View) {
        StatisticsMiniAppContinueUtils.updateUserOperateCount()
        val context = view.context
        DebugLog.d(TAG, "onClick noticeType:$noticeType")
        when {
            noticeType == "0101" -> item?.showRainfallPanel(view)
            noticeType == "0201" -> warnInfo?.let { item?.showWarnWeatherPanel(view, it) }
            noticeType == "0501" ->
                LocalUtils.jumpToCctvWeatherForecastBrowser(context, forecastVideoUrl, forecastVideoDeepLink)
            noticeType == "1001" ->
                LocalUtils.jumpToWeatherInfoBrowser(context, deepLink, action, contentType)
            noticeType.startsWith("04") -> LocalUtils.jumpToWeatherMeteorology(context, action, noticeType)
            action.isNotEmpty() -> LocalUtils.startBrowserForAd(false, context, action, noticeType, false)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NoticeChildItem) return false
        return noticeType == other.noticeType && title == other.title && action == other.action &&
            adUid == other.adUid && period == other.period && sortNum == other.sortNum &&
            warnInfo == other.warnInfo && deepLink == other.deepLink && contentType == other.contentType &&
            forecastVideoDeepLink == other.forecastVideoDeepLink &&
            forecastVideoUrl == other.forecastVideoUrl
    }

    override fun hashCode(): Int {
        var result = noticeType.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + action.hashCode()
        result = 31 * result + (adUid?.hashCode() ?: 0)
        result = 31 * result + period
        result = 31 * result + sortNum
        return result
    }

    override fun toString(): String = "NoticeChildItem(type=$noticeType, title=$title, sort=$sortNum)"
}
