/*
 * Renders one row per forecast day in a weather quick card. Assigning dataList either redraws
 * every row (OOS UI) or diffs the new list against the old one and sends only the changes.
 * onCreateViewHolder picks one of three row layouts by UI variant. onBindViewHolder fills in the
 * date, temperature, icon and either the weather text or the month/day, and on 15 UI it then
 * resizes the views by the card scale factor. The payload "layoutSizeChange" redoes only that
 * resizing. isNightMode and period only affect OOS text colour, so they must be set before rows
 * are bound.
 */
package com.oplus.weather.quickcard.bind

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.oplus.weather.quickcard.R
import com.oplus.weather.quickcard.bean.CardScaleFactorBean
import com.oplus.weather.quickcard.bean.WeatherBigCardBean
import com.oplus.weather.quickcard.utils.DebugLog
import com.oplus.weather.quickcard.utils.marginEnd
import com.oplus.weather.quickcard.utils.marginStart
import com.oplus.weather.quickcard.utils.setImageViewDrawableRes
import com.oplus.weather.quickcard.utils.WeatherCardUtils

class DayAdapter(val appContext: Context, val dpi: Int) :
    RecyclerView.Adapter<DayAdapter.DayViewHolder>() {
    var dataList: List<WeatherBigCardBean.CardDayWeather> = mutableListOf()
        @SuppressLint("NotifyDataSetChanged")
        set(value) {
            // On OOS UI no diff is computed: the list is swapped in and every row is rebound.
            if (WeatherCardUtils.getUseOOSUi()) {
                field = value
                notifyDataSetChanged()
            } else {
                // The diff is computed while field still holds the old list. field is replaced
                // before dispatchUpdatesTo, so any count or bind that the dispatch triggers reads
                // the new list.
                val diffCallback = DiffCardDataCallback(value, field)
                DiffUtil.calculateDiff(diffCallback).run {
                    field = value
                    dispatchUpdatesTo(this@DayAdapter)
                }
            }
        }
    /**
     * isNightMode and period are read only in the OOS branch of onBindViewHolder to choose the
     * text colour. Changing them does not rebind rows by itself.
     */
    var isNightMode: Boolean = false
    var period: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return DayViewHolder(
            layoutInflater.inflate(getLayoutId(parent.context), null)
        )
    }

    /**
     * 15 UI uses the OOS row or the standard row, depending on getUseOOSUi. Every other UI uses
     * the _2 row.
     */
    private fun getLayoutId(context: Context) = when {
        WeatherCardUtils.use15UI(context) -> if (WeatherCardUtils.getUseOOSUi()) R.layout.weather_quick_card_item_future_day_oos else R.layout.weather_quick_card_item_future_day
        else -> R.layout.weather_quick_card_item_future_day_2
    }

    override fun onBindViewHolder(holder: DayViewHolder, position: Int) {
        val cardData = dataList[position]

        val context = holder.tvDayTemp.context
        val use15UI = WeatherCardUtils.use15UI(context)

        // These params are changed in both branches below and assigned back later, so the icon is
        // laid out again. The cast requires the icon's parent in every layout to be a
        // ConstraintLayout.
        val ivDayWeatherTypeLayoutParams = holder.ivDayWeatherType.layoutParams as ConstraintLayout.LayoutParams

        holder.tvDayDate.text = cardData.dayDesc
        if (use15UI) {
            if (WeatherCardUtils.getUseOOSUi()) {
                holder.tvDayTemp.text = cardData.dayMaxMinTemp
                val textColorId = WeatherCardUtils.getOOSTextColor(isNightMode, period, true)
                val textColor = ContextCompat.getColor(holder.tvDayTemp.context, textColorId)
                holder.tvDayDate.setTextColor(textColor)
                holder.tvDayDateMonthAndDay.setTextColor(textColor)
                holder.tvDayWeatherType.setTextColor(textColor)
                holder.tvDayTemp.setTextColor(textColor)
            } else {
                val separationColor = holder.tvDayTemp.resources.getColor(
                    R.color.weather_quick_card_item_min_max_separation_color,
                    null
                )
                // The text is padded with spaces, and each "/" between max and min is tinted with
                // the separation colour.
                holder.tvDayTemp.text = WeatherCardUtils.tintTextSpan(
                    " ${cardData.dayMaxMinTemp} ",
                    SEPARATION,
                    separationColor
                )
            }
        } else {
            holder.tvDayTemp.text = cardData.dayMaxMinTemp
        }

        // "tnum" gives digits equal widths, so temperatures in different rows line up.
        if (WeatherCardUtils.isNeedShowEqualWidthFont(appContext)) {
            holder.tvDayTemp.fontFeatureSettings = "tnum"
        }
        // With no month/day, the weather text is shown and the icon bias is 0.45. Otherwise
        // month/day replaces the weather text, and the bias is 0.55 on non-OOS 15 UI or 0.50
        // elsewhere.
        if (cardData.monthAndDay.isEmpty()) {
            holder.tvDayDateMonthAndDay.visibility = View.GONE
            ivDayWeatherTypeLayoutParams.horizontalBias = OLD_HORIZONTAL_BIAS
            holder.tvDayWeatherType.visibility = View.VISIBLE
            holder.tvDayWeatherType.text = cardData.dayWeatherType
        } else {
            holder.tvDayDateMonthAndDay.text = cardData.monthAndDay
            holder.tvDayDateMonthAndDay.visibility = View.VISIBLE
            ivDayWeatherTypeLayoutParams.horizontalBias =
                if (use15UI && !WeatherCardUtils.getUseOOSUi()) OS15_HORIZONTAL_BIAS else NEW_HORIZONTAL_BIAS
            holder.tvDayWeatherType.visibility = View.GONE
        }
        holder.ivDayWeatherType.layoutParams = ivDayWeatherTypeLayoutParams
        appContext.setImageViewDrawableRes(holder.ivDayWeatherType, cardData.dayWeatherTypeResId)

        // On non-OOS UI the month/day view takes its width from the data's precomputed
        // monthAndDayWidth.
        if (WeatherCardUtils.getUseOOSUi().not()) {
            holder.tvDayDateMonthAndDay.layoutParams =
                holder.tvDayDateMonthAndDay.layoutParams.apply {
                    width = cardData.monthAndDayWidth
                }
        }

        // Scaling runs only on 15 UI. The payload bind below uses the same condition.
        if (use15UI) {
            cardAutoSize(holder)
        }
    }

    override fun onBindViewHolder(holder: DayViewHolder, position: Int, payloads: MutableList<Any>) {
        // With no payloads, the base implementation passes the call on to the two-argument
        // onBindViewHolder, which does a full bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val runCatching = runCatching {
                // Only the first payload is checked. Any key other than "layoutSizeChange" leaves
                // the row unchanged.
                val key = payloads[0]
                val context = holder.tvDayTemp.context
                if (WeatherCardUtils.use15UI(context) && "layoutSizeChange" == key) {
                    cardAutoSize(holder)
                }
            }
            // Fall back to a full bind when the partial update fails
            if (null != runCatching.exceptionOrNull()) {
                super.onBindViewHolder(holder, position, payloads)
            }
        }
    }

    /**
     * Resizes the icon, text and margins from the card scale factor. It does nothing when scaling
     * is unsupported, and it hands OOS UI to cardAutoSizeForOOS.
     */
    private fun cardAutoSize(holder: DayViewHolder) {
        val context = holder.tvDayTemp.context
        val cardScale = WeatherCardUtils.getCardScaleFactor(context)
        if (!cardScale.supportCardScale()) {
            DebugLog.d(TAG, "cardAutoSize not supportCardScale")
            return
        }
        DebugLog.d(TAG, "cardAutoSize supportCardScale")
        if (WeatherCardUtils.getUseOOSUi()) {
            cardAutoSizeForOOS(holder, cardScale)
            return
        }
        // The 20 dp icon is scaled separately on each axis and truncated by toInt. For example, if
        // 20 dp converts to 60 px and scaleY is 1.15, the height is 69 px.
        val ivWeatherSize = WeatherCardUtils.dpToPxByDensityDpi(20, dpi) * cardScale.scaleY
        val ivWeatherWidth = WeatherCardUtils.dpToPxByDensityDpi(20, dpi) * cardScale.scaleX

        val ivDayWeatherTypeLayoutParams = holder.ivDayWeatherType.layoutParams.apply {
            height = ivWeatherSize.toInt()
            width = ivWeatherWidth.toInt()
        }
        holder.ivDayWeatherType.layoutParams = ivDayWeatherTypeLayoutParams

        // All four text views get one pixel size, which is 14 dp scaled by the average of the
        // card's scale factors.
        val textSize: Float = WeatherCardUtils.dpToPxByDensityDpi(14, dpi) * cardScale.avgScale
        holder.tvDayDateMonthAndDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        holder.tvDayDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        holder.tvDayWeatherType.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        holder.tvDayTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)

        // Horizontal margins are given in dp and scaled by scaleX only.
        holder.tvDayWeatherType.marginStart(3, dpi, cardScale.scaleX)
        holder.tvDayWeatherType.marginEnd(16, dpi, cardScale.scaleX)
    }

    /**
     * The OOS variant uses a 24 dp icon, 10 dp date texts and a 12 dp temperature. It leaves the
     * weather-type text size and the margins unchanged.
     */
    private fun cardAutoSizeForOOS(holder: DayViewHolder, cardScale: CardScaleFactorBean) {
        val ivWeatherSize = WeatherCardUtils.dpToPxByDensityDpi(24, dpi) * cardScale.scaleY
        val ivWeatherWidth = WeatherCardUtils.dpToPxByDensityDpi(24, dpi) * cardScale.scaleX
        val ivWeatherTypeLayoutParams = holder.ivDayWeatherType.layoutParams.apply {
            height = ivWeatherSize.toInt()
            width = ivWeatherWidth.toInt()
        }
        holder.ivDayWeatherType.layoutParams = ivWeatherTypeLayoutParams
        val primaryTextSize = WeatherCardUtils.dpToPxByDensityDpi(10, dpi) * cardScale.avgScale
        holder.tvDayDateMonthAndDay.setTextSize(TypedValue.COMPLEX_UNIT_PX, primaryTextSize)
        holder.tvDayDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, primaryTextSize)
        val basicTextSize = WeatherCardUtils.dpToPxByDensityDpi(12, dpi) * cardScale.avgScale
        holder.tvDayTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, basicTextSize)
    }

    /**
     * There is one row per entry in dataList, so an empty list shows no rows.
     */
    override fun getItemCount(): Int {
        return dataList.size
    }

    /**
     * Looks up the five views once per inflated row. Every layout returned by getLayoutId must
     * contain all five ids, or the non-null property assignment throws.
     */
    class DayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvDayDate: TextView = itemView.findViewById(R.id.tv_day_date)
        val ivDayWeatherType: ImageView = itemView.findViewById(R.id.iv_day_weather_type)
        val tvDayWeatherType: TextView = itemView.findViewById(R.id.tv_day_weather_type)
        val tvDayTemp: TextView = itemView.findViewById(R.id.tv_day_temp)
        val tvDayDateMonthAndDay: TextView = itemView.findViewById(R.id.tv_day_date_month_and_day)
    }

    companion object {
        private const val TAG = "DayAdapter"
        /**
         * Horizontal biases for the weather icon, chosen in onBindViewHolder by UI variant and by
         * whether month/day is shown.
         */
        private const val OLD_HORIZONTAL_BIAS = 0.45f
        private const val NEW_HORIZONTAL_BIAS = 0.50f
        private const val OS15_HORIZONTAL_BIAS = 0.55f
        /**
         * The character between the max and min temperatures that is tinted on non-OOS 15 UI.
         */
        private const val SEPARATION = "/"
    }
}
