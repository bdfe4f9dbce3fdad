/*
 * Binds a list of hourly weather entries into quick-card rows (hour text, temperature text and
 * weather icon) and sizes those texts and the icon for the card's density and scale. Assigning
 * dataList diffs the new list against the old one and dispatches only the changes. A full bind
 * fills the row, then chooses one sizing path: OOS colours with scaled sizes, card-scale sizing,
 * fixed sizes that shrink when the content is shorter than 48dp, or the non-15UI fixed sizes. A
 * "layoutSizeChange" payload re-runs only the scale sizing. isNightMode and period are read at
 * bind time, so changing them affects only rows bound afterwards.
 */
package com.oplus.weather.quickcard.bind

import android.content.Context
import android.text.format.DateFormat
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.oplus.weather.quickcard.R
import com.oplus.weather.quickcard.bean.CardScaleFactorBean
import com.oplus.weather.quickcard.bean.WeatherMiddleCardBean.CardHourWeather
import com.oplus.weather.quickcard.utils.setImageViewDrawableRes
import com.oplus.weather.quickcard.utils.WeatherCardLocalUtils
import com.oplus.weather.quickcard.utils.WeatherCardUtils

/**
 * dpi is passed to every dp-to-pixel conversion here. cardSize matters only when it equals 1,
 * which turns on the 48dp height check.
 */
class HourlyAdapter(
    val appContext: Context,
    @LayoutRes val itemLayoutId: Int,
    val dpi: Int,
    val cardSize: Int,
) : RecyclerView.Adapter<HourlyAdapter.HourlyViewHolder>() {

    /**
     * The weather hour card items; setting a new list dispatches the diff to the adapter.
     */
    var dataList: List<CardHourWeather> = ArrayList()
        set(value) {
            // The diff is computed before field is replaced, so the callback receives both lists
            // (new first, old second). Dispatch happens after the assignment so that rebinds and
            // getItemCount triggered by the updates read the new list.
            val diffResult = DiffUtil.calculateDiff(DiffCardDataCallback(value, field))
            field = value
            diffResult.dispatchUpdatesTo(this)
        }

    /**
     * Whether the current UI should use night mode.
     */
    var isNightMode = false

    /**
     * The current day period used by the OOS color logic.
     */
    var period = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HourlyViewHolder {
        // Inflating with a null parent means the item root's layout_* attributes are not resolved
        // against the RecyclerView.
        val view = LayoutInflater.from(parent.context).inflate(itemLayoutId, null)
        return HourlyViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: HourlyViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payloads, the library's default delegates to the two-argument onBindViewHolder
        // for a full bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        // Only the first payload is examined. Any other payload, or a scale that isn't supported,
        // leaves the row untouched. Only an exception falls back to super. The return inside this
        // inline lambda leaves onBindViewHolder itself.
        runCatching {
            val payload = payloads[0]
            if (WeatherCardUtils.use15UI(holder.tvHourly.context) && "layoutSizeChange" == payload) {
                val cardScale = WeatherCardUtils.getCardScaleFactor(holder.tvHourly.context)
                if (cardScale.supportCardScale()) {
                    cardAutoSize(holder, cardScale)
                    return
                }
            }
        }.onFailure {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Full bind: fills the content first, then applies exactly one sizing path depending on the UI
     * mode.
     */
    override fun onBindViewHolder(holder: HourlyViewHolder, position: Int) {
        val item = dataList[position]
        holder.tvHourly.text = item.hour
        holder.tvHourTemp.text = item.hourTemp
        appContext.setImageViewDrawableRes(
            holder.ivHourWeatherType,
            item.hourWeatherTypeResId,
        )
        val context = holder.tvHourly.context
        if (WeatherCardUtils.use15UI(context)) {
            // The OOS path takes the hour colour (true) and the temperature colour (false) from
            // the night flag and the period. It returns before the scale and height logic below.
            if (WeatherCardUtils.getUseOOSUi()) {
                val textHourlyColor =
                    WeatherCardUtils.getOOSTextColor(isNightMode, period, true)
                val hourlyColor = ContextCompat.getColor(context, textHourlyColor)
                val textHourlyTempColor =
                    WeatherCardUtils.getOOSTextColor(isNightMode, period, false)
                val hourlyTempColor = ContextCompat.getColor(context, textHourlyTempColor)
                holder.tvHourly.setTextColor(hourlyColor)
                holder.tvHourTemp.setTextColor(hourlyTempColor)
                cardAutoSizeForOOS(holder)
                return
            }
            var cardScale = WeatherCardUtils.getCardScaleFactor(context)
            if (cardScale.supportCardScale()) {
                cardAutoSize(holder, cardScale)
            } else {
                // Default sizes are applied right away, so the row has usable text sizes even
                // while the height check is still waiting for layout.
                setTextSizeLast(holder)
                val contentView = holder.contentView
                if (contentView != null) {
                    // Before layout, or while a layout is pending, the content height is stale.
                    // The check is therefore deferred to the next layout change.
                    if (!contentView.isLaidOut || contentView.isLayoutRequested) {
                        // Wait for the layout pass before measuring the content height
                        contentView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                            override fun onLayoutChange(
                                view: View,
                                left: Int,
                                top: Int,
                                right: Int,
                                bottom: Int,
                                oldLeft: Int,
                                oldTop: Int,
                                oldRight: Int,
                                oldBottom: Int
                            ) {
                                // The listener removes itself, so it runs only once per bind.
                                view.removeOnLayoutChangeListener(this)
                                if (cardSize == 1) {
                                    val hourDpiLimit = WeatherCardUtils.dpToPxByDensityDpi(48, dpi)
                                    if (contentView.height >= hourDpiLimit) {
                                        setTextSizeLast(holder)
                                    } else {
                                        setTextSizeReviseLast(holder)
                                    }
                                }
                            }
                        })
                    } else {
                        // Shrink the texts when the content is shorter than 48dp
                        if (cardSize == 1) {
                            val hourDpiLimit = WeatherCardUtils.dpToPxByDensityDpi(48, dpi)
                            if (contentView.height >= hourDpiLimit) {
                                setTextSizeLast(holder)
                            } else {
                                setTextSizeReviseLast(holder)
                            }
                        }
                    }
                }
            }
        } else {
            // Outside 15UI, only fixed sizes apply: no scaling and no height check.
            setTextSize2(holder)
        }
    }

    /**
     * Each icon axis is scaled on its own, and toInt() truncates. For example, if 20dp is 60px,
     * scaleX 1.2 and scaleY 0.8 give a 72px by 48px icon. The hour text stays unscaled, and the
     * temperature text is scaled by avgScale only when currentLanguageIsMy() is true.
     */
    private fun cardAutoSize(holder: HourlyViewHolder, cardScale: CardScaleFactorBean) {
        if (WeatherCardUtils.getUseOOSUi()) {
            cardAutoSizeForOOS(holder)
            return
        }
        val iconLimit = WeatherCardUtils.dpToPxByDensityDpi(20, dpi) * cardScale.scaleY
        val iconWith = WeatherCardUtils.dpToPxByDensityDpi(20, dpi) * cardScale.scaleX
        val imageViewLayoutParam = holder.ivHourWeatherType.layoutParams as ViewGroup.LayoutParams
        imageViewLayoutParam.height = iconLimit.toInt()
        imageViewLayoutParam.width = iconWith.toInt()
        holder.ivHourWeatherType.layoutParams = imageViewLayoutParam
        if (WeatherCardLocalUtils.currentLanguageIsMy()) {
            holder.tvHourTemp.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                WeatherCardUtils.dpToPxByDensityDpi(14, dpi) * cardScale.avgScale
            )
        }
        if (DateFormat.is24HourFormat(holder.tvHourly.context)) {
            val hourTextSizeAfterCard =
                WeatherCardUtils.dpToPxByDensityDpi(10, dpi)
            holder.tvHourly.setTextSize(TypedValue.COMPLEX_UNIT_PX, hourTextSizeAfterCard)
        } else {
            val hourTextSizeAfterCard =
                WeatherCardUtils.dpToPxByDensityDpi(9, dpi)
            holder.tvHourly.setTextSize(TypedValue.COMPLEX_UNIT_PX, hourTextSizeAfterCard)
        }
    }

    /**
     * Re-reads the scale factor itself and returns when scaling isn't supported. In that case an
     * OOS full bind keeps the layout's own sizes, although the colours are already set.
     */
    private fun cardAutoSizeForOOS(holder: HourlyViewHolder) {
        val cardScale = WeatherCardUtils.getCardScaleFactor(holder.tvHourly.context)
        if (!cardScale.supportCardScale()) {
            return
        }
        // Same per-axis scaling as cardAutoSize, but from a 24dp base. Here the temperature text
        // is always scaled by avgScale.
        val iconLimit = WeatherCardUtils.dpToPxByDensityDpi(24, dpi) * cardScale.scaleY
        val iconWith = WeatherCardUtils.dpToPxByDensityDpi(24, dpi) * cardScale.scaleX
        val imageViewLayoutParam = holder.ivHourWeatherType.layoutParams as ViewGroup.LayoutParams
        imageViewLayoutParam.height = iconLimit.toInt()
        imageViewLayoutParam.width = iconWith.toInt()
        holder.ivHourWeatherType.layoutParams = imageViewLayoutParam
        val hourTextSizeAfterCard =
            WeatherCardUtils.dpToPxByDensityDpi(12, dpi) * cardScale.avgScale
        holder.tvHourTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, hourTextSizeAfterCard)
        // The 12-hour hour text is smaller here (8dp) than on the other paths (9dp).
        if (DateFormat.is24HourFormat(holder.tvHourly.context)) {
            val hourTextSizeAfterCard =
                WeatherCardUtils.dpToPxByDensityDpi(10, dpi)
            holder.tvHourly.setTextSize(TypedValue.COMPLEX_UNIT_PX, hourTextSizeAfterCard)
        } else {
            val hourTextSizeAfterCard =
                WeatherCardUtils.dpToPxByDensityDpi(8, dpi)
            holder.tvHourly.setTextSize(TypedValue.COMPLEX_UNIT_PX, hourTextSizeAfterCard)
        }
    }

    /**
     * Default 15UI sizes: the hour text is 10dp in 24-hour format or 9dp otherwise, and the
     * temperature text is 14dp.
     */
    private fun setTextSizeLast(holder: HourlyViewHolder) {
        if (DateFormat.is24HourFormat(holder.tvHourly.context)) {
            val hourTextSizeAfterCard =
                WeatherCardUtils.dpToPxByDensityDpi(10, dpi)
            holder.tvHourly.setTextSize(TypedValue.COMPLEX_UNIT_PX, hourTextSizeAfterCard)
        } else {
            val hourTextSizeAfterCard =
                WeatherCardUtils.dpToPxByDensityDpi(9, dpi)
            holder.tvHourly.setTextSize(TypedValue.COMPLEX_UNIT_PX, hourTextSizeAfterCard)
        }
        val tempSizeAfterCard =
            WeatherCardUtils.dpToPxByDensityDpi(14, dpi)
        holder.tvHourTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, tempSizeAfterCard)
    }

    /**
     * Reduced sizes used when the content is shorter than 48dp: 8dp hour and 10dp temperature,
     * whatever the clock format.
     */
    private fun setTextSizeReviseLast(holder: HourlyViewHolder) {
        val hourTextSizeAfterCard =
            WeatherCardUtils.dpToPxByDensityDpi(8, dpi)
        val tempSizeAfterCard =
            WeatherCardUtils.dpToPxByDensityDpi(10, dpi)
        holder.tvHourly.setTextSize(TypedValue.COMPLEX_UNIT_PX, hourTextSizeAfterCard)
        holder.tvHourTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, tempSizeAfterCard)
    }

    /**
     * In 24-hour format, the hour and temperature texts share the same 11dp value.
     */
    private fun setTextSize2(holder: HourlyViewHolder) {
        val tempSizeAfterCard =
            WeatherCardUtils.dpToPxByDensityDpi(11, dpi)
        if (DateFormat.is24HourFormat(holder.tvHourly.context)) {
            holder.tvHourly.setTextSize(TypedValue.COMPLEX_UNIT_PX, tempSizeAfterCard)
        } else {
            val hourTextSizeAfterCard =
                WeatherCardUtils.dpToPxByDensityDpi(9, dpi)
            holder.tvHourly.setTextSize(TypedValue.COMPLEX_UNIT_PX, hourTextSizeAfterCard)
        }
        holder.tvHourTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, tempSizeAfterCard)
    }

    /**
     * Reads the current list, which the dataList setter has already replaced before it dispatches
     * updates.
     */
    override fun getItemCount() = dataList.size

    /**
     * The three views declared non-null must exist in the item layout, or creating the holder
     * fails. contentView may be absent, and then the 48dp height check is skipped.
     */
    class HourlyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvHourly: TextView = view.findViewById(R.id.tv_hourly)
        val ivHourWeatherType: ImageView = view.findViewById(R.id.iv_hour_weather_type)
        val tvHourTemp: TextView = view.findViewById(R.id.tv_hour_temp)
        val contentView: View? = view.findViewById<View>(R.id.hourContent)
    }
}
