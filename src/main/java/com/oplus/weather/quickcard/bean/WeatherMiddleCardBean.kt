/*
 * Models the medium weather card (size type 1), adding a list of hourly forecasts to the basic
 * card's fields. parseJsonToBean runs the base parse, then fills hourWeather from the hour array.
 * When that array is missing or is not an array, it uses childObtainNullData's placeholders
 * instead. hourCardDataBind later hands the list to a horizontal RecyclerView through
 * WeatherCardUtils. CardHourWeather is one hourly entry, parsed from its own JSON object and
 * compared field by field for list diffing.
 */
package com.oplus.weather.quickcard.bean

import android.annotation.SuppressLint
import android.content.Context
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import com.oplus.weather.quickcard.R
import com.oplus.weather.quickcard.base.IDiffItem
import com.oplus.weather.quickcard.card.WeatherMiddleQuickCard
import com.oplus.weather.quickcard.utils.DebugLog
import com.oplus.weather.quickcard.utils.WeatherCardUtils
import com.oplus.weather.quickcard.utils.getResourceId
import org.json.JSONArray
import org.json.JSONObject

@SuppressLint("LintError")
open class WeatherMiddleCardBean : WeatherBasicCardBean() {
    var hourWeather = mutableListOf<CardHourWeather>()
    init {
        cardSizeType = 1
    }

    /**
     * Subclasses may override this, and hourCardDataBind uses it only when the 15 UI is in use.
     */
    open fun hourItemLayoutId() = if (WeatherCardUtils.getUseOOSUi()) {
        R.layout.weather_quick_card_item_hourly_oos
    } else {
        R.layout.weather_quick_card_item_hourly
    }

    override fun parseJsonToBean(context: Context, data: JSONObject, hasCity: Boolean?) {
        super.parseJsonToBean(context, data, hasCity)
        // hasCityInfo is read after the super call; without a city the hour list is left exactly
        // as it was.
        if (!hasCityInfo) {
            DebugLog.i(TAG, "parseJsonToBean not city info,skip.")
            return
        }
        DebugLog.i(TAG, "parseJsonToBean has city info,start parse middle hour weather.")
        if (!data.has(KEY_HOUR_WEATHER)) {
            DebugLog.i(TAG, "parseJsonToBean has city info,but not has hour data.")
            // A city with no hour key gets the placeholder hours rather than an empty list.
            childObtainNullData(context, data)
            return
        }

        DebugLog.i(TAG, "parseJsonToBean has hour weather list,start parse middle hour weather.")
        val hourWeatherList = data.get(KEY_HOUR_WEATHER)
        if (hourWeatherList !is JSONArray) {
            DebugLog.i(TAG, "parseJsonToBean KEY_HOUR_WEATHER not jsonArray.")
            childObtainNullData(context, data)
            return
        }
        // The list is cleared only once a real array is confirmed; non-object entries are skipped
        // below, so the list can end up shorter than the array.
        hourWeather.clear()
        val length = hourWeatherList.length()
        for (index in 0 until length) {
            val currentHourData = hourWeatherList[index]
            if (currentHourData !is JSONObject) {
                DebugLog.i(TAG, "index $index no is JSONObject,skip current parse CardHourWeather.")
                continue
            }
            val cardHourWeather = CardHourWeather()
            //设置展示比例
            cardHourWeather.cardScale = WeatherCardUtils.getCardScaleFactor(context)
            // A null widget code is stored in the entry as an empty string.
            cardHourWeather.parseJsonToBean(context, widgetCode ?: "", currentHourData)
            hourWeather.add(cardHourWeather)
        }

        DebugLog.d(TAG, "hour data parse success size ${hourWeather.size}")
    }

    /**
     * Builds hourDataSize() placeholder entries, six unless a subclass overrides it, each showing
     * "--" for the hour and "--°" for the temperature.
     */
    override fun childObtainNullData(context: Context, data: JSONObject) {
        //time temp
        hourWeather.clear()
        for (index in 0 until hourDataSize()) {
            hourWeather.add(CardHourWeather().apply {
                cardScale = WeatherCardUtils.getCardScaleFactor(context)
                hourTime = 0
                hour = "--"
                hourTemp = "--°"
                //默认展示部分天色
                when (this@WeatherMiddleCardBean.cardSizeType) {
                    1, 2 -> {
                        val canUse15UI =
                            WeatherCardUtils.use15UI(
                                context
                            ) && WeatherCardUtils.quickCardWeatherSupport15UI(
                                context
                            )
                        hourWeatherTypeCode = if (canUse15UI) 1 else 4
                        // The OOS variant of the cloudy icon is chosen by the same flag that picks
                        // the OOS item layout.
                        hourWeatherTypeResId = if (WeatherCardUtils.getUseOOSUi()) {
                            context.getResourceId(
                                "ic_hour_cloudy_day_dark_card_oos",
                                "drawable"
                            )
                        } else {
                            context.getResourceId(
                                "ic_hour_cloudy_day_dark",
                                "drawable"
                            )
                        }
                    }
                    3 -> {
                        hourWeatherTypeCode = 1
                        hourWeatherTypeResId =
                            context.getResourceId(
                                "ic_hour_sunny_day_dark",
                                "drawable"
                            )
                    }
                }

            })
        }
    }

    open fun hourDataSize() = DEFAULT_HOUR_DATA_SIZE

    fun hourCardDataBind(
        context: Context,
        appContext: Context,
        bind: WeatherMiddleQuickCard.ViewHolder,
        defaultDensityDpi: Int,
        cardSizeType: Int,
        layoutSizeChange: Boolean = false
    ) {
        DebugLog.i(TAG, "call middleCardDataBind hour size ${hourWeather.size} $layoutSizeChange")
        // The layout manager is set up with the hour count as it stands at this call.
        WeatherCardUtils.bindLayoutManager(
            bind.rvHourWeather,
            context,
            RecyclerView.HORIZONTAL,
            hourWeather.size,
            widgetCode ?: ""
        )

        // Without the 15 UI the fixed item_hourly_2 layout is used and hourItemLayoutId is not
        // consulted.
        val layoutId = if (WeatherCardUtils.use15UI(context)) hourItemLayoutId() else R.layout.weather_quick_card_item_hourly_2
        // The cardSizeType passed here is the parameter, which shadows the card's own field.
        val hourAdapter = WeatherCardUtils.bindHourAdapter(
            appContext,
            bind.rvHourWeather,
            layoutId,
            defaultDensityDpi,
            cardSizeType
        )

        // On a size change only the existing items are redrawn with the "layoutSizeChange"
        // payload; night mode, period and the list are left untouched.
        if (layoutSizeChange) {
            hourAdapter.notifyItemRangeChanged(0, hourAdapter.itemCount, "layoutSizeChange")
        } else {
            hourAdapter.isNightMode = isNightMode
            hourAdapter.period = period
            hourAdapter.dataList = hourWeather
        }
    }

    /**
     * As a data class, equals and hashCode cover only the five constructor properties. The
     * resource id, widget code and scale declared in the body are compared only by
     * areContentsTheSame.
     */
    data class CardHourWeather(
        var hourTime: Long = 0,
        var hour: String = "",
        var hourWeatherTypeCode: Int = 1,
        private var hourWeatherTypeResName: String = "",
        var hourTemp: String = "",
    ): IDiffItem {

        @DrawableRes
        var hourWeatherTypeResId: Int = 0
        private var widgetCode: String = ""
        var cardScale: CardScaleFactorBean = CardScaleFactorBean.createDefault()

        /**
         * Missing keys fall back to defaults: time 0, empty hour and temperature, and type code 1.
         * The drawable id is then resolved from the resource name.
         */
        fun parseJsonToBean(context: Context, widgetCode: String, data: JSONObject) {
            hourTime = data.optLong(KEY_HOUR_TIME, 0)
            hour = data.optString(KEY_HOUR, "")
            hourWeatherTypeCode = data.optInt(KEY_HOUR_WEATHER_TYPE_CODE, 1)
            hourWeatherTypeResName = data.optString(KEY_HOUR_WEATHER_TYPE_RES_NAME, "")
            hourTemp = data.optString(KEY_HOUR_TEMP, "")

            hourWeatherTypeResId = context.getResourceId(
                "$hourWeatherTypeResName",
                "drawable"
            )

            // The widget code is kept only so areContentsTheSame can tell entries of different
            // widgets apart.
            this.widgetCode = widgetCode
        }

        companion object {
            const val KEY_HOUR_TIME = "key_hour_time"
            const val KEY_HOUR = "key_hour"
            const val KEY_HOUR_WEATHER_TYPE_CODE = "key_hour_weather_type_code"
            const val KEY_HOUR_WEATHER_TYPE_RES_NAME = "key_hour_weather_type_res_name"
            const val KEY_HOUR_TEMP = "key_hour_temp"
        }

        /**
         * Returns false for any item that is not a CardHourWeather; otherwise every stored field
         * must match, with the scale compared through isSameCardScale.
         */
        override fun areContentsTheSame(item: IDiffItem): Boolean {
            var lastBean = item as? CardHourWeather ?: return false
            val areSame = hourTime == lastBean.hourTime
                    && hour == lastBean.hour
                    && hourWeatherTypeCode == lastBean.hourWeatherTypeCode
                    && hourWeatherTypeResName == lastBean.hourWeatherTypeResName
                    && hourTemp == lastBean.hourTemp
                    && widgetCode == lastBean.widgetCode
                    && hourWeatherTypeResId == lastBean.hourWeatherTypeResId
                    && cardScale.isSameCardScale(lastBean.cardScale)
            DebugLog.d(TAG, "areContentsTheSame widgetCode: $widgetCode areSame: $areSame $cardScale")
            return areSame
        }
    }

    companion object {
        const val TAG = "WeatherMiddleCardBean"
        const val KEY_HOUR_WEATHER = "KEY_HOUR_WEATHER"
        /**
         * Number of placeholder hours childObtainNullData creates by default.
         */
        const val DEFAULT_HOUR_DATA_SIZE = 6
    }
}
