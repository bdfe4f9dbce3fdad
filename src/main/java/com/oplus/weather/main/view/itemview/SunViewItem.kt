/*
 * A recycler list item that shows a city's sunrise and sunset card. On bind it sets the background
 * and label layout from the period and language, then hands itself to the SunRiseSunSetView that
 * draws the arc. The view reference saved during bind is what onClick later pauses, and resumes
 * through the seamless-transition callback. In the exp build, onClick rewrites the stored link
 * before it navigates and reports, so the rewritten link stays on the item and takes part in later
 * content comparisons. onPeriodChanged keeps options.period in step with the base period.
 */
package com.oplus.weather.main.view.itemview

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.oplus.weather.R
import com.oplus.weather.databinding.ItemSunviewBinding
import com.oplus.weather.main.recycler.BindingItem
import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.main.recycler.ItemSpacing
import com.oplus.weather.main.recycler.PeriodBindingItem
import com.oplus.weather.main.utils.Period
import com.oplus.weather.main.view.WeatherPreviewActivity
import com.oplus.weather.main.view.itemview.iteminfo.ItemHelperOfMeteorology
import com.oplus.weather.main.view.miniapp.StatisticsMiniAppContinueUtils
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.plugin.webview.BrowserCommonUtils
import com.oplus.weather.quickcard.utils.WeatherCardLocalUtils
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.StatisticsInternetServerUtils
import com.oplus.weather.utils.StatisticsUtils
import com.oplus.weather.utils.ViewSeamlessUtils
import com.oplus.weather.utils.ViewUtils
import com.oplus.weather.widget.SunRiseSunSetView
import java.lang.ref.WeakReference

class SunViewItem(
    val sunRiseTime: String,
    val sunSetTime: String,
    period: Int = 0,
    val cityId: Int = -1,
    val cityName: String = "",
    val locationKey: String = "",
    var link: String = "",
    var sunset: Long = 0,
    var sunrise: Long = 0,
    var cityTimezone: Float = 0F,
    var currentMinute: Long = 0
) : PeriodBindingItem(period), ItemSpacing, IDynamicColorOptions {

    /**
     * Sent as a string with both the element-show and element-click reports; stays 0 unless a
     * caller assigns it.
     */
    var elementPosition = 0
    /**
     * Stays null until the first onBindViewHolder, so a click before any bind neither pauses nor
     * resumes an animation.
     */
    private var sunRiseSunSetView: SunRiseSunSetView? = null
    /**
     * The creator replaces the default, onPeriodChanged updates its period, and only its
     * weatherType takes part in the diff.
     */
    var options: IDynamicColorOptions.ColorOptions = IDynamicColorOptions.getDefaultOptions()

    override fun getColorOptions(): IDynamicColorOptions.ColorOptions {
        return options
    }

    override fun getLayoutResourceId(): Int = R.layout.item_sunview

    /**
     * Leaves no top gap, one weather_item_space on each side and twice that below, whatever the
     * span or split-screen state; for example a 12px space gives left 12, top 0, right 12, bottom
     * 24.
     */
    override fun setItemSpacing(context: Context?, outRect: Rect, spanIndex: Int, isSplitScreen: Boolean, maxSpanSize: Int) {
        val space = ResourcesUtils.getDimensionPixelSize(context, R.dimen.weather_item_space)
        outRect.apply {
            top = 0
            left = space
            right = space
            bottom = space * 2
        }
    }

    fun onClick (view: View) {
        StatisticsMiniAppContinueUtils.updateUserOperateCount()
        //给小程序埋点的trace id
        val traceId = StatisticsInternetServerUtils.getTraceId("6")
        if (sunRiseSunSetView != null) {
            sunRiseSunSetView!!.pauseAnimation()
        }
        // The weak reference keeps the seamless callback from holding the view; if the view has
        // been collected by the time the callback runs, no resume happens.
        val weakSunRiseSunSetView = WeakReference(sunRiseSunSetView)
        ViewSeamlessUtils.setSeamlessParams(
            view,
            COUIContextUtil.getAttrDimens(view.context, R.attr.couiRoundCornerL)
        ) {
            weakSunRiseSunSetView.get()?.resumeAnimation()
        }
        // On tablets isOslo=true is added once, with "?" or "&" depending on whether a query
        // exists; "a?c=1" becomes "a?c=1&isOslo=true". The contains check stops repeated clicks
        // from adding it again, but getExpTempUrl runs on the stored link at every click.
        if (AppFeature.isExpVersion) {
            if (AppFeatureUtils.isTabletDevice() and !this@SunViewItem.link.contains("isOslo=true")) {
                this@SunViewItem.link = if (this@SunViewItem.link.contains("?")) {
                    this@SunViewItem.link + "&isOslo=true"
                } else {
                    this@SunViewItem.link + "?isOslo=true"
                }
            }
            this@SunViewItem.link = LocalUtils.getExpTempUrl(this@SunViewItem.link)
            StatisticsUtils.setPagePvEvent(LocalUtils.getWeatherDataType(this@SunViewItem.link), "click_sunrise", 1, this@SunViewItem.link)
            // 设置目的页面产品侧打点公参
            BrowserCommonUtils.jumpWebStaticsInfo = BrowserCommonUtils.JumpWebStaticsInfo(traceId, "1", "")
            // 透传出入参数
            LocalUtils.jumpToWeatherMeteorology(view.context, this@SunViewItem.link + "#todayDetails", "click_sunrise")
        } else {
            StatisticsUtils.setPagePvEvent(LocalUtils.getWeatherDataType(link), "click_sunrise", 1, link)
            LocalUtils.jumpToWeatherMeteorology(view.context, link, "1")
        }
        // This uses link after any rewrite made in the exp branch above.
        val elementInfo: StatisticsInternetServerUtils.ElementInfo = StatisticsInternetServerUtils.ElementInfo(traceId,  "6", StatisticsInternetServerUtils.getIconType("click_sunrise"), "", link, elementPosition.toString())
        StatisticsInternetServerUtils.reportElementClick("1", locationKey, elementInfo)
    }

    override fun onViewAttachedToWindow(binding: ViewDataBinding) {
        StatisticsUtils.reportMeteorologyDisplay("event_weather_meteorological_display", "sunrise_sunset")
        // On light-OS tablet UI the card takes the height shared by the meteorology items, so
        // cards placed side by side line up.
        if (AppFeatureUtils.isLightOs() && DisplayUtils.useTabletUI()) {
            val itemHeight = ItemHelperOfMeteorology.getItemHeight()
            (binding as? ItemSunviewBinding)?.sunViewCard?.apply {
                layoutParams?.height = itemHeight
            }
            DebugLog.d("SunViewItem", "#updateSunResiesetItemHeight: $cityId,${itemHeight}}")
        }
        (binding as? ItemSunviewBinding)?.sunRiseSunSetView?.onViewAttachedToWindow(this@SunViewItem)
        reportElementShow(binding)
    }

    /**
     * The first argument is "2" when the item is hosted in WeatherPreviewActivity and "1"
     * everywhere else.
     */
    private fun reportElementShow(binding: ViewDataBinding) {
        if (binding.root.context is WeatherPreviewActivity) {
            StatisticsInternetServerUtils.reportElementShow("2", "6", "6", locationKey, elementPosition.toString())
        } else {
            StatisticsInternetServerUtils.reportElementShow("1", "6", "6", locationKey, elementPosition.toString())
        }
    }

    override fun onBindViewHolder(binding: ViewDataBinding, position: Int) {
        if (binding is ItemSunviewBinding) {
            // During the day the background is cleared, so a halo set by an earlier night bind on
            // the same binding does not stay visible.
            if (Period.getNightTime(period)) {
                binding.sunConstraintLayout.background = ContextCompat.getDrawable(binding.sunConstraintLayout.context, R.drawable.sunset_halo_bg)
            } else {
                binding.sunConstraintLayout.background = null
            }
            // 将卡片的高度同步给背景布局
            binding.sunViewCard.post {
                binding.sunConstraintLayout.layoutParams.apply {
                    height = binding.sunViewCard.height
                }.run {
                    binding.sunConstraintLayout.layoutParams = this
                }
            }
            // This applies only in Chinese below font scale 1.6. Each time label is moved under
            // its icon instead of keeping the layout's default constraints.
            if (LanguageCodeUtils.isChineseLanguage() && ViewUtils.getViewFontScale() < 1.6f) {
                handleCnSunViewConstraint(binding)
            }
            // When currentLanguageIsMy reports true, font padding is turned back on for both time
            // labels.
            if (WeatherCardLocalUtils.currentLanguageIsMy()) {
                binding.sunRiseTime.includeFontPadding = true
                binding.sunSetTime.includeFontPadding = true
            }
            // Saved here for onClick to pause and resume.
            sunRiseSunSetView = binding.sunRiseSunSetView
            sunRiseSunSetView?.onBindViewHolder(this@SunViewItem)
            // At night the creator puts the sunset time first, so the slot labels are swapped to
            // match. The first slot then reads as the sunset string, a space, then sunRiseTime.
            val tvSunrise = if (Period.getNightTime(period)) {
                binding.sunConstraintLayout.resources.getString(R.string.sunset)
            } else {
                binding.sunConstraintLayout.resources.getString(R.string.sunrise)
            }
            val tvSunSet = if (Period.getNightTime(period)) {
                binding.sunConstraintLayout.resources.getString(R.string.sunrise)
            } else {
                binding.sunConstraintLayout.resources.getString(R.string.sunset)
            }
            binding.tvSunrise.contentDescription = tvSunrise + " " + sunRiseTime
            binding.tvSunset.contentDescription = tvSunSet + " " + sunSetTime
        }
    }

    /**
     * Clones the live constraints, clears each label's constraints, centers the label horizontally
     * on its icon, and places it just below that icon. The labels then switch to wrap-content
     * width.
     */
    private fun handleCnSunViewConstraint(binding: ItemSunviewBinding) {
        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.sunConstraintLayout)

        constraintSet.clear(R.id.tv_sunrise)
        constraintSet.connect(R.id.tv_sunrise, ConstraintSet.START, R.id.imageViewSunRise, ConstraintSet.START)
        constraintSet.connect(R.id.tv_sunrise, ConstraintSet.END, R.id.imageViewSunRise, ConstraintSet.END)
        constraintSet.connect(R.id.tv_sunrise, ConstraintSet.TOP, R.id.imageViewSunRise, ConstraintSet.BOTTOM)

        constraintSet.clear(R.id.tv_sunset)
        constraintSet.connect(R.id.tv_sunset, ConstraintSet.START, R.id.imageViewSunSet, ConstraintSet.START)
        constraintSet.connect(R.id.tv_sunset, ConstraintSet.END, R.id.imageViewSunSet, ConstraintSet.END)
        constraintSet.connect(R.id.tv_sunset, ConstraintSet.TOP, R.id.imageViewSunSet, ConstraintSet.BOTTOM)

        constraintSet.applyTo(binding.sunConstraintLayout)
        binding.tvSunrise.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        binding.tvSunset.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun needToFromWindow(): Boolean = true

    /**
     * Compares every displayed field except period and elementPosition, and only weatherType from
     * options. currentMinute is the minute the item was built, so items built in different minutes
     * never compare equal.
     */
    override fun areContentsTheSameWithoutPeriod(newItem: BindingItem): Boolean {

        if (newItem !is SunViewItem) {
            return false
        }

        return sunRiseTime == newItem.sunRiseTime
                && sunSetTime == newItem.sunSetTime
                && cityId == newItem.cityId
                && cityName == newItem.cityName
                && locationKey == newItem.locationKey
                && link == newItem.link
                && sunset == newItem.sunset
                && sunrise == newItem.sunrise
                && cityTimezone == newItem.cityTimezone
                && column == newItem.column
                && options.weatherType == newItem.options.weatherType
                && currentMinute == newItem.currentMinute
    }

    /**
     * The base class updates period first, then the color options follow it.
     */
    override fun onPeriodChanged(newPeriod: Int) {
        super.onPeriodChanged(newPeriod)
        options.period = newPeriod
    }

    companion object{
        const val TAG = "SunViewItem"
        /**
         * One minute in milliseconds (60000). The creator divides the current time by this to get
         * currentMinute.
         */
        const val ONE_MINUTE = 60 * 1000
    }

}
