/*
 * Shows a minutely rain forecast card in a recycler list. On bind, the rain percentage list is
 * thinned to every third entry and sent to a bar chart. The chart also gets time labels, each bar
 * 3 minutes apart starting at the forecast time, plus the short-rain notice text. Tapping the card
 * opens the short-rain ad link in a browser and logs a click event. While the card is attached to
 * a window, a lifecycle observer logs a display event on every resume. The observer is added on
 * attach and removed on detach.
 */
package com.oplus.weather.main.view.itemview

import android.content.Context
import android.graphics.Rect
import android.text.format.DateFormat

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewTreeLifecycleOwner

import com.garberex.appcompat.contextutil.COUIContextUtil
import com.oplus.weather.MinutelyRainManager
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.databinding.ItemMinutelyRainCardBinding
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.main.recycler.ItemSpacing
import com.oplus.weather.main.recycler.PeriodBindingItem
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalDateUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.SecondaryPageUtil
import com.oplus.weather.utils.StatisticsUtils
import com.oplus.weather.utils.ViewSeamlessUtils

import java.util.ArrayList

class MinutelyRainItem(period: Int, val ww: WeatherWrapper?, val cityName: String, val locationKey: String, val cityId: Int) : PeriodBindingItem(period), ItemSpacing, IDynamicColorOptions {

    /**
     * getColorOptions returns this object, and onPeriodChanged writes the new period into it.
     * MinutelyRainItemCreator replaces the default with options built from the wrapper.
     */
    var options: IDynamicColorOptions.ColorOptions = IDynamicColorOptions.getDefaultOptions()

    override fun getColorOptions(): IDynamicColorOptions.ColorOptions = options

    override fun onPeriodChanged(newPeriod: Int) {
        super.onPeriodChanged(newPeriod)
        options.period = newPeriod
    }

    override fun setItemSpacing(
            context: Context?,
            outRect: Rect,
            spanIndex: Int,
            isSplitScreen: Boolean,
            maxSpanSize: Int
    ) {
        // The same dimension sets the left, right and bottom insets. The bottom gets double, so
        // the card has no top inset and a double gap below it.
        val bottomSpace = ResourcesUtils.getDimensionPixelSize(
                context,
                R.dimen.weather_notice_item_bottom_space
        )
        outRect.top = 0
        outRect.left = bottomSpace
        outRect.right = bottomSpace
        outRect.bottom = bottomSpace * 2
    }

    /**
     * Always takes every available span, so the card fills the row.
     */
    override fun getItemSpanSize(max: Int) = max

    override fun getLayoutResourceId() = R.layout.item_minutely_rain_card

    override fun onBindViewHolder(binding: ViewDataBinding, position: Int) {
        super.onBindViewHolder(binding, position)
        DebugLog.d(TAG, "onBindViewHolder position:$position")
        updateView(binding)
    }

    private fun updateView(binding: ViewDataBinding) {
        if (binding is ItemMinutelyRainCardBinding) {
            ww?.let {
                // Keeps only indices 0, 3, 6 and so on. For example, a list of 120 percentages
                // becomes 40 bars. A null list gives a null result here, and the chart is then
                // left untouched.
                val rainDataList = MinutelyRainManager.getPercentList(ww.minutelyRain)?.filterIndexed { i, _ ->
                    i % DATA_SAMPLING_INTERVAL == 0
                }

                binding.tvRainNotice.text = ww?.shortRain?.notice
                // When the data has no forecast time, the current time in seconds is used, so the
                // labels start from now.
                val forecastTimeSeconds =
                    ww.minutelyRain?.forecastTimeSeconds ?: (System.currentTimeMillis() / 1000)

                DebugLog.d(TAG, "forecastTimeSeconds:${ww.minutelyRain?.forecastTimeSeconds} -$forecastTimeSeconds")

                val forecastTimeMills = forecastTimeSeconds * TIME_SECOND

                if (rainDataList != null) {
                    updateData(binding, rainDataList, forecastTimeMills)
                }

                // The listener acts only when both shortRain and its adLink are non-null;
                // otherwise a tap does nothing.
                binding.indexMinutelyRainItemCard.setOnClickListener { view ->
                    ww?.shortRain?.let {
                        it.adLink?.let { adLink ->
                            ViewSeamlessUtils.setSeamlessParams(
                                    view, COUIContextUtil.getAttrDimens(view.context, R.attr.couiRoundCornerL)
                            )
                            SecondaryPageUtil.startJumpToBrowser(view.context, adLink)
                            // The statistics data type is derived from the link itself.
                            StatisticsUtils.setPagePvEvent(LocalUtils.getWeatherDataType(adLink), "click_minutely_rain_card", 1, "")
                        }
                    }
                }
            }
        }
    }

    override fun onViewAttachedToWindow(binding: ViewDataBinding) {
        super.onViewAttachedToWindow(binding)
        if (binding is ItemMinutelyRainCardBinding) {
            // The observer is registered only if the view tree has a lifecycle owner; without one,
            // no display event is logged.
            ViewTreeLifecycleOwner.get(binding.indexMinutelyRainItemCard)?.lifecycle?.addObserver(observer)
        }
    }

    override fun onViewDetachedFromWindow(binding: ViewDataBinding) {
        super.onViewDetachedFromWindow(binding)
        DebugLog.d(TAG, "onViewDetachedFromWindow ")
        if (binding is ItemMinutelyRainCardBinding) {
            ViewTreeLifecycleOwner.get(binding.indexMinutelyRainItemCard)?.lifecycle?.removeObserver(observer)
        }
    }

    /**
     * Logs a display event on every resume of the owning lifecycle while the card is attached.
     */
    private val observer = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            StatisticsUtils.onCommon(WeatherApplication.getAppContext(), "event_weather_minutely_rain_display")
        }
    }

    /**
     * Builds two lists, each with one entry per bar, and hands them to the chart with the bar
     * values. Bars at every 10th index and the last bar get a visible dot and a time label. All
     * other bars get an empty label and a hidden dot.
     */
    private fun updateData(
        binding: ItemMinutelyRainCardBinding,
        rainDataList: List<Float>,
        forecastTimeMills: Long
    ) {
        val context = WeatherApplication.getAppContext()
        val dotTextList = ArrayList<String>()
        val dotVisibilityList = ArrayList<Boolean>()
        val xIntervalMills = TIME_THREE_MINUTE
        val total = rainDataList.size

        rainDataList.forEachIndexed { i, percent ->
            if (i % TIME_LABEL_DISPLAY_INTERVAL == 0 || i == total - 1) {
                // The last label uses i + 1 so it marks the end of the final interval. With 40
                // bars, labels fall at i = 0, 10, 20 and 30, giving +0, +30, +60 and +90 minutes.
                // The last bar (i = 39) shows +120 minutes.
                if (i == total - 1) {
                    val timeMill =
                        forecastTimeMills + xIntervalMills * (i + 1)
                    val time =
                        LocalDateUtils.getHourMinutesLongString(context, timeMill, TIME_TEXT_SIZE, true)
                    dotTextList.add(time)
                } else {
                    val timeMill = forecastTimeMills + xIntervalMills * i
                    val time =
                        LocalDateUtils.getHourMinutesLongString(context, timeMill, TIME_TEXT_SIZE, true)
                    dotTextList.add(time)
                }

                dotVisibilityList.add(true)
            } else {
                dotTextList.add("")
                dotVisibilityList.add(false)
            }
        }

        // In 12-hour format, the second-to-last label is shifted by a dimension offset; in 24-hour
        // format it is not shifted.
        val penultimateOffset =
            if (!DateFormat.is24HourFormat(context)) {
                ResourcesUtils.getDimensionPixelSize(
                    context, R.dimen.minutely_penultimate_horizontal_offset
                )
            } else {
                0
            }
        binding.rainIntensityBarChart.setPenultimateHorizontalTextOffset(penultimateOffset)

        binding.rainIntensityBarChart.setBarData(rainDataList)
        binding.rainIntensityBarChart.setDotVisibilityList(dotVisibilityList)
        binding.rainIntensityBarChart.setDotTextList(dotTextList)
    }

    companion object {
        private const val TAG = "MinutelyRainItem"
        private const val DATA_SAMPLING_INTERVAL = 3 // 数据采样间隔
        private const val TIME_TEXT_SIZE = 8f
        private const val TIME_LABEL_DISPLAY_INTERVAL = 10
        private const val BOTTOM_SPACING_MULTIPLIER = 2 // 底部间距倍数
        /**
         * Multiplier that turns the forecast time from seconds into milliseconds.
         */
        const val TIME_SECOND = 1000L
        /**
         * 180000 ms, the time step between consecutive bars used for the labels.
         */
        const val TIME_THREE_MINUTE = 3 * 60 * 1000L // 时间跨度
    }
}
