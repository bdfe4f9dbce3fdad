/*
 * Shows one weather card with the moon phase and the day's moonrise and moonset times, and opens a
 * detail web page when the card has a link. MoonViewItem holds fixed display data plus a mutable
 * link, color options and report position. onBindViewHolder turns the phase code, through
 * MoonPhaseType, into an icon and a text, and orders the two times. Attaching the view reports an
 * element show. onClick debounces taps, rewrites the link, reports the click and then jumps, using
 * the same processed URL for both. The period passed to the constructor is copied into options on
 * each change.
 */
package com.oplus.weather.main.view.itemview

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.databinding.ViewDataBinding
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.oplus.weather.R
import com.oplus.weather.databinding.ItemMoonviewBinding
import com.oplus.weather.main.recycler.BindingItem
import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.main.recycler.ItemSpacing
import com.oplus.weather.main.recycler.PeriodBindingItem
import com.oplus.weather.main.view.WeatherPreviewActivity
import com.oplus.weather.main.view.miniapp.StatisticsMiniAppContinueUtils
import com.oplus.weather.plugin.webview.BrowserCommonUtils
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.StatisticsInternetServerUtils
import com.oplus.weather.utils.StatisticsUtils
import com.oplus.weather.utils.ViewSeamlessUtils

class MoonViewItem(
    val locationKey: String = "",
    var link: String = "",
    val moonRiseTime: String,
    val moonSetTime: String,
    val isRiseLater: Boolean,
    val moonPhaseCode: String?,
    period: Int = 259
) : PeriodBindingItem(period), ItemSpacing, IDynamicColorOptions {

    /**
     * Time of the last accepted click in epoch milliseconds. It starts at 0, so the first click
     * always passes the 500 ms debounce in onClick.
     */
    private var lastClickTime = 0L

    /**
     * Sent as a string with both the show report and the click report.
     */
    var elementPosition = 0
    /**
     * The creator replaces this with options built from the weather data. getColorOptions returns
     * it, and its weatherType is part of the content comparison.
     */
    var options = IDynamicColorOptions.getDefaultOptions()
    enum class MoonPhaseType {
        N, WXC, FQ, WXG, F, WNG, LQ, WNC, UNKNOWN;
        companion object {
            /**
             * Matching ignores case, so "wxc" gives WXC. Null, empty or unmatched codes give
             * UNKNOWN, which the drawable and text lookups show the same way as F.
             */
            fun fromCode(code: String?): MoonPhaseType {
                return when (code?.uppercase()) {
                    "N" -> N
                    "WXC" -> WXC
                    "FQ" -> FQ
                    "WXG" -> WXG
                    "F" -> F
                    "WNG" -> WNG
                    "LQ" -> LQ
                    "WNC" -> WNC
                    else -> UNKNOWN
                }
            }
        }
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.item_moonview
    }

    /**
     * Any item that is not a MoonViewItem counts as different, and period is ignored.
     * elementPosition and the options fields other than weatherType are not compared, so changing
     * only those is not a content change.
     */
    override fun areContentsTheSameWithoutPeriod(newItem: BindingItem): Boolean {
        if (newItem !is MoonViewItem) return false
        return this.moonRiseTime == newItem.moonRiseTime &&
                this.moonSetTime == newItem.moonSetTime &&
                this.moonPhaseCode == newItem.moonPhaseCode &&
                this.isRiseLater == newItem.isRiseLater &&
                this.column == newItem.column &&
                this.link == newItem.link &&
                this.locationKey == newItem.locationKey &&
                this.options.weatherType == newItem.options.weatherType
    }

    override fun onViewAttachedToWindow(binding: ViewDataBinding) {
        reportElementShow(binding)
    }

    override fun onViewDetachedFromWindow(binding: ViewDataBinding) {
        super.onViewDetachedFromWindow(binding)
    }

    /**
     * Runs on every attach, so a card scrolled out and back in is reported again.
     */
    private fun reportElementShow(binding: ViewDataBinding) {
        // The preview page reports under its own page source
        if (binding.root.context is WeatherPreviewActivity) {
            StatisticsInternetServerUtils.reportElementShow("2", "6", "23", locationKey, elementPosition.toString())
        } else {
            StatisticsInternetServerUtils.reportElementShow("1", "6", "23", locationKey, elementPosition.toString())
        }
    }

    override fun onPeriodChanged(newPeriod: Int) {
        super.onPeriodChanged(newPeriod)
        // Keeps the color options' period in step with the item's own period after a change.
        options.period = newPeriod
    }


    override fun onBindViewHolder(binding: ViewDataBinding, position: Int) {
        if (binding is ItemMoonviewBinding) {
            val phaseType = MoonPhaseType.fromCode(this.moonPhaseCode)
            binding.moonPhaseIcon.setImageResource(
                getMoonPhaseDrawable(phaseType)
            )
            val moonPhaseText = binding.root.resources.getString(getMoonPhaseTextRes(phaseType))
            binding.moonPhaseText.text = moonPhaseText

            val moonriseStr = binding.root.resources.getString(R.string.moonrise)
            val moonsetStr = binding.root.resources.getString(R.string.moonset)

            // When isRiseLater is true, the set time goes on top. For example, rise 21:40 and set
            // 09:15 show moonset 09:15 above and moonrise 21:40 below. Otherwise moonrise comes
            // first.
            val upperLabel = if (isRiseLater) moonsetStr else moonriseStr
            val upperTime  = if (isRiseLater) moonSetTime else moonRiseTime
            val lowerLabel = if (isRiseLater) moonriseStr else moonsetStr
            val lowerTime  = if (isRiseLater) moonRiseTime else moonSetTime

            binding.tvMoonUpperLabel.text = upperLabel
            binding.moonUpperTime.text    = upperTime
            binding.tvMoonLowerLabel.text = lowerLabel
            binding.moonLowerTime.text    = lowerTime

            // Each label view carries both its label and its time, so each row is announced as one
            // phrase.
            binding.tvMoonUpperLabel.contentDescription = "$upperLabel $upperTime"
            binding.tvMoonLowerLabel.contentDescription = "$lowerLabel $lowerTime"

            // With a link, the whole card becomes one accessible element whose description joins
            // the phase and both rows. Without a link, the delegate is cleared and the children
            // become reachable again, so a view rebound from a linked item does not keep the old
            // card description.
            if (link.isNotBlank()) {
                binding.moonConstraintLayout.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                ViewCompat.setAccessibilityDelegate(
                    binding.moonCard,
                    object : AccessibilityDelegateCompat() {
                        override fun onInitializeAccessibilityNodeInfo(
                            host: View,
                            info: AccessibilityNodeInfoCompat
                        ) {
                            super.onInitializeAccessibilityNodeInfo(host, info)
                            info.contentDescription =
                                "${moonPhaseText}, $upperLabel $upperTime, $lowerLabel $lowerTime"
                        }
                    }
                )
            } else {
                binding.moonConstraintLayout.importantForAccessibility =
                    View.IMPORTANT_FOR_ACCESSIBILITY_AUTO
                ViewCompat.setAccessibilityDelegate(binding.moonCard, null)
            }

        }
    }

    override fun setItemSpacing(
        context: Context?,
        outRect: Rect,
        spanIndex: Int,
        isSplitScreen: Boolean,
        maxSpanSize: Int
    ) {
        // Without a context, outRect is left unchanged.
        if (context == null) return

        val itemDivider = ResourcesUtils.getDimensionPixelSize(context, R.dimen.weather_item_space)

        // Example: a 12 px weather_item_space gives left 12, right 12, bottom 24 and top 0, so
        // vertical gaps come only from each card's bottom edge.
        outRect.top = 0
        outRect.left = itemDivider
        outRect.right = itemDivider
        outRect.bottom = itemDivider * 2
    }

    private fun getMoonPhaseDrawable(moonPhaseType: MoonPhaseType): Int {
        return when (moonPhaseType) {
            MoonPhaseType.N -> R.drawable.ic_moon_phase_new
            MoonPhaseType.WXC -> R.drawable.ic_moon_phase_waxing_crescent
            MoonPhaseType.FQ -> R.drawable.ic_moon_phase_first_quarter
            MoonPhaseType.WXG -> R.drawable.ic_moon_phase_waxing_gibbous
            MoonPhaseType.F, MoonPhaseType.UNKNOWN -> R.drawable.ic_moon_phase_full
            MoonPhaseType.WNG -> R.drawable.ic_moon_phase_waning_gibbous
            MoonPhaseType.LQ -> R.drawable.ic_moon_phase_last_quarter
            MoonPhaseType.WNC -> R.drawable.ic_moon_phase_waning_crescent
        }
    }

    private fun getMoonPhaseTextRes(moonPhaseType: MoonPhaseType): Int {
        return when (moonPhaseType) {
            MoonPhaseType.N     -> R.string.moon_phase_n
            MoonPhaseType.WXC   -> R.string.moon_phase_wxc
            MoonPhaseType.FQ    -> R.string.moon_phase_fq
            MoonPhaseType.WXG   -> R.string.moon_phase_wxg
            MoonPhaseType.F     -> R.string.moon_phase_f
            MoonPhaseType.WNG   -> R.string.moon_phase_wng
            MoonPhaseType.LQ    -> R.string.moon_phase_lq
            MoonPhaseType.WNC   -> R.string.moon_phase_wnc
            MoonPhaseType.UNKNOWN -> R.string.moon_phase_f
        }
    }

    /**
     * Does nothing without a link. A tap within 500 ms of the last accepted one is dropped and
     * does not move lastClickTime: taps at 10000 and 10300 keep only the first, but a tap at 10600
     * passes. The URL is processed once, so the report and the jump use the same string.
     */
    fun onClick(view: View) {
        if (link.isBlank()) {
            return
        }

        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime < 500) return
        lastClickTime = currentTime

        StatisticsMiniAppContinueUtils.updateUserOperateCount()

        val traceId = StatisticsInternetServerUtils.getTraceId("6")
        // Set on the tapped view before the jump starts, using the theme's couiRoundCornerL
        // dimension.
        ViewSeamlessUtils.setSeamlessParams(view, COUIContextUtil.getAttrDimens(view.context, R.attr.couiRoundCornerL))

        val processedLink = processUrl()

        reportClickEvent(traceId, processedLink)
        jumpToDetail(view.context, processedLink, traceId)
    }

    /**
     * On tablets, adds isOslo=true unless the URL already contains it. The separator depends on
     * whether a query exists: "/moon" becomes "/moon?isOslo=true" and "/moon?id=1" becomes
     * "/moon?id=1&isOslo=true". The result then goes through LocalUtils.getExpTempUrl.
     */
    private fun processUrl(): String {
        var url = link
        if (AppFeatureUtils.isTabletDevice() && !url.contains("isOslo=true")) {
            url += if (url.contains("?")) "&isOslo=true" else "?isOslo=true"
        }
        return LocalUtils.getExpTempUrl(url)
    }

    private fun reportClickEvent(traceId: String, url: String) {
        // The data type is taken from the processed URL, and the same URL goes into the element
        // info.
        val weatherType = LocalUtils.getWeatherDataType(url)
        StatisticsUtils.setPagePvEvent(weatherType, "click_moonrise", 1, url)

        val elementInfo = StatisticsInternetServerUtils.ElementInfo(
            traceId,
            "6",
            StatisticsInternetServerUtils.getIconType("click_moonrise"),
            "",
            url,
            elementPosition.toString())

        StatisticsInternetServerUtils.reportElementClick(
            "1",
            locationKey,
            elementInfo
        )
    }

    /**
     * Stores the statistics info in the shared BrowserCommonUtils field before the jump starts.
     * The #todayDetails fragment is appended after any query that processUrl added.
     */
    private fun jumpToDetail(context: Context, url: String, traceId: String) {
        val statisticsInfo = BrowserCommonUtils.JumpWebStaticsInfo(
            traceId,
            "1",
            ""
        )
        BrowserCommonUtils.jumpWebStaticsInfo = statisticsInfo
        LocalUtils.jumpToWeatherMeteorology(
            context,
            url + "#todayDetails",
            "click_moonrise"
        )
    }

    override fun getColorOptions(): IDynamicColorOptions.ColorOptions {
        return options
    }

    companion object {
        private const val TAG = "MoonViewItem"
    }
}
