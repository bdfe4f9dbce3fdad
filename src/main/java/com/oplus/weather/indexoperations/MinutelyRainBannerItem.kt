/*
 * Shows the minutely rain banner: a notice text plus a bar chart of values from
 * MinutelyRainManager, with time labels under some bars. onBindViewHolder passes a matching
 * binding to updateView. updateView chooses the notice text, samples the data, hands it to
 * updateData to fill the chart, and sets a click that opens the short-rain link. The item always
 * spans the full row and reports card type 1, and period changes are written into its options
 * object, which the creator shares with the group item.
 */
package com.oplus.weather.indexoperations

import android.content.Context
import android.graphics.Rect
import android.text.format.DateFormat
import androidx.databinding.ViewDataBinding
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.oplus.weather.MinutelyRainManager
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.databinding.ItemMinutelyRainBannerChildBinding
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.recycler.IDynamicColorOptions
import com.oplus.weather.main.recycler.IDynamicColorOptions.ColorOptions
import com.oplus.weather.main.recycler.ItemSpacing
import com.oplus.weather.service.room.entities.OperationsCard
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalDateUtils
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.SecondaryPageUtil
import com.oplus.weather.utils.StatisticsUtils
import com.oplus.weather.utils.ViewSeamlessUtils

/**
 * ww may be null, in which case the view is left unbound. operationCardData is not read within
 * this class.
 */
class MinutelyRainBannerItem(
    period: Int,
    val ww: WeatherWrapper?,
    val cityName: String,
    val locationKey: String,
    val cityId:Int,
    var operationCardData: OperationsCard = OperationsCard()
) : IBannerItem(period), IDynamicColorOptions, ItemSpacing {

    companion object {
        private const val TAG = "MinutelyRainBannerItem"
        // 常量定义
        private const val BOTTOM_SPACING_MULTIPLIER = 2
        /**
         * A time label is drawn under every tenth sampled bar and under the last one.
         */
        private const val TIME_LABEL_DISPLAY_INTERVAL = 10
        /**
         * Only every third value of the percent list is kept; 120 values give 40 bars, taken from
         * indexes 0, 3, …, 117.
         */
        private const val DATA_SAMPLING_INTERVAL = 3
        private const val TIME_TEXT_SIZE = 8f
        private const val TIME_SECOND = 1000L
        /**
         * Each sampled bar counts as three minutes after the previous one when its label time is
         * computed.
         */
        private const val TIME_THREE_MINUTE = 3 * 60 * 1000L
    }

    var options: ColorOptions = IDynamicColorOptions.getDefaultOptions()


    fun reportOperationEvent(cardEvent: String) {
        DebugLog.d(TAG, "reportOperationCardEvent, cardTypeStr:1, cardEvent:$cardEvent")
        StatisticsUtils.reportOperationCardEvent("card_rain_reminder", cardEvent)
    }

    override fun onPeriodChanged(newPeriod: Int) {
        super.onPeriodChanged(newPeriod)
        // options is the object the creator assigned, so this also changes the period seen by the
        // group item.
        options.period = newPeriod
    }

    override fun setItemSpacing(
        context: Context?,
        outRect: Rect,
        spanIndex: Int,
        isSplitScreen: Boolean,
        maxSpanSize: Int
    ) {
        val spacing = ResourcesUtils.getDimensionPixelSize(context, R.dimen.weather_notice_item_bottom_space)
        outRect.top = 0
        outRect.left = spacing
        outRect.right = spacing
        // No top space, and the bottom space is twice the side space.
        outRect.bottom = spacing * BOTTOM_SPACING_MULTIPLIER
    }

    override fun onBindViewHolder(binding: ViewDataBinding, position: Int) {
        super.onBindViewHolder(binding, position)
        if (binding !is ItemMinutelyRainBannerChildBinding) return
        updateView(binding)
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.item_minutely_rain_banner_child
    }

    override fun getCardType(): Int  = 1

    override fun getColorOptions(): ColorOptions = this.options

    override fun getItemSpanSize(max: Int): Int {
        return max
    }

    /**
     * Picks the first non-blank text after trimming: the short-rain notice, then the minutely rain
     * description, then the default title. A null ww also gives the default.
     */
    private fun rainCardNoticeText(
        binding: ItemMinutelyRainBannerChildBinding,
        ww: WeatherWrapper?
    ): String {
        if (ww == null) {
            return binding.root.context.getString(R.string.main_rain_fall_title)
        }
        // 优先级: shortRain 降雨描述
        val shortRainDesc = ww.shortRain?.notice?.trim().orEmpty()
        if (shortRainDesc.isNotEmpty()) {
            return shortRainDesc
        }

        // 优先级：MinutelyRain 描述
        val minutelyRainDesc = ww.minutelyRain?.weatherDesc?.trim().orEmpty()
        if (minutelyRainDesc.isNotEmpty()) {
            return minutelyRainDesc
        }
        // 默认文案
        return binding.root.context.getString(R.string.main_rain_fall_title)
    }

    private fun updateView(binding: ViewDataBinding) {
        if (binding is ItemMinutelyRainBannerChildBinding) {
            // 如果没有 WeatherWrapper 则不绑定数据
            val ww = ww ?: return

            // A null percent list leaves the chart untouched, while the notice and the click
            // handler are still set.
            val forecastData = MinutelyRainManager.getPercentList(ww.minutelyRain)
            val rainDataList: List<Float>? = forecastData?.filterIndexed { index, _ ->
                index % DATA_SAMPLING_INTERVAL == 0
            }

            binding.tvRainNotice.text = rainCardNoticeText(binding, ww)

            // Falls back to the current time in seconds when the forecast carries none.
            val forecastTimeSeconds = ww.minutelyRain?.forecastTimeSeconds
                ?: (System.currentTimeMillis() / TIME_SECOND)
            DebugLog.d(
                TAG,
                "forecastTimeSeconds:${ww.minutelyRain?.forecastTimeSeconds} -${forecastTimeSeconds}"
            )
            val forecastTimeMills = forecastTimeSeconds * 1000L
            if (rainDataList != null) {
                updateData(binding, rainDataList, forecastTimeMills)
            }
            // The click does nothing without a short-rain ad link; with one, it opens the link in
            // a browser and reports a click event.
            binding.indexMinutelyRainItemCard.setOnClickListener {
                ww.shortRain?.adLink?.let { link ->
                    ViewSeamlessUtils.setSeamlessParams(
                        it, COUIContextUtil.getAttrDimens(
                            it.context, R.attr.couiRoundCornerL
                        )
                    )
                    SecondaryPageUtil.startJumpToBrowser(it.context, link)
                    reportOperationEvent("action_click")
                }
            }
        }
    }

    private fun updateData(
        binding: ItemMinutelyRainBannerChildBinding,
        rainDataList: List<Float>,
        forecastTimeMills: Long
    ) {
        val context = WeatherApplication.getAppContext()
        // Generate time labels for the chart
        val timeList = mutableListOf<String>()
        val showDotIndicators = mutableListOf<Boolean>()
        val size = rainDataList.size
        // Every bar gets a label slot and a dot flag, so both lists stay as long as rainDataList;
        // an empty label and a false flag mark an unlabeled bar.
        rainDataList.forEachIndexed { index, percent ->
            if (index % TIME_LABEL_DISPLAY_INTERVAL == 0 || index == size - 1) {
                // The last label uses size rather than its index. With 40 bars, labels fall at
                // indexes 0, 10, 20, 30 and 39, showing +0, +30, +60, +90 and +120 minutes.
                if (index == size - 1) {
                    val timeString =
                        LocalDateUtils.getHourMinutesLongString(
                            context,
                            forecastTimeMills + (size * TIME_THREE_MINUTE),
                            TIME_TEXT_SIZE,
                            true
                        )
                    timeList.add(
                        timeString
                    )
                } else {
                    val timeString =
                        LocalDateUtils.getHourMinutesLongString(
                            context,
                            forecastTimeMills + (index * TIME_THREE_MINUTE),
                            TIME_TEXT_SIZE,
                            true
                        )
                    timeList.add(
                        timeString
                    )
                }
                showDotIndicators.add(true)
            } else {
                timeList.add("")
                showDotIndicators.add(false)
            }
        }
        // 是否是24小时制
        val is24HourFormat: Boolean = DateFormat.is24HourFormat(context)
        // A 12-hour clock applies a horizontal offset to the penultimate label's text; 24-hour
        // format uses none.
        val penultimateHorizontalTextOffset = if(!is24HourFormat){
            ResourcesUtils.getDimensionPixelSize(context, R.dimen.minutely_penultimate_horizontal_offset)
        } else {
            0
        }
        binding.rainIntensityBarChart.setPenultimateHorizontalTextOffset(penultimateHorizontalTextOffset)
        binding.rainIntensityBarChart.setBarData(rainDataList)
        binding.rainIntensityBarChart.setDotVisibilityList(showDotIndicators)
        binding.rainIntensityBarChart.setDotTextList(timeList)
    }

}
