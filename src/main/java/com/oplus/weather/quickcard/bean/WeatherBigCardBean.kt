/*
 * Builds the large weather card model from a JSON payload by adding a list of daily forecast items
 * on top of the middle card's parsing. The superclass parse runs first and sets hasCityInfo, which
 * decides whether the day list is read at all. If the day key is missing or is not an array,
 * childObtainNullData fills the list with placeholder days instead. Each CardDayWeather reads its
 * own keys and resolves its icon to a drawable id. Its areContentsTheSame checks more fields than
 * its equals.
 */
package com.oplus.weather.quickcard.bean

import android.content.Context
import androidx.annotation.DrawableRes
import com.oplus.weather.quickcard.base.IDiffItem
import com.oplus.weather.quickcard.utils.DebugLog
import com.oplus.weather.quickcard.utils.WeatherCardUtils
import com.oplus.weather.quickcard.utils.getObject
import com.oplus.weather.quickcard.utils.getResourceId
import org.json.JSONArray
import org.json.JSONObject

class WeatherBigCardBean : WeatherMiddleCardBean() {

    companion object {

        const val TAG = "WeatherBigCardBean"

        //每日数据
        const val KEY_DAY_WEATHER = "key_day_weather"

        /**
         * Number of placeholder days built when the payload holds no day array at all.
         */
        const val DEFAULT_DAY_DATA_SIZE = 5
    }

    init {
        // The init block runs after the superclass constructor, so this value replaces any size
        // type the middle card sets.
        cardSizeType = 2
    }

    //天气数据
    var dayWeather: MutableList<CardDayWeather> = mutableListOf()

    override fun parseJsonToBean(context: Context, json: JSONObject, hasCity: Boolean?) {
        super.parseJsonToBean(context, json, hasCity)
        // hasCityInfo is filled in by the superclass parse, so the super call has to come first.
        // Without a city this method returns early and dayWeather keeps its previous contents.
        if (!hasCityInfo) {
            DebugLog.i(TAG, "parseJsonToBean not city info,skip.")
            return
        }
        DebugLog.i(TAG, "parseJsonToBean has city info,start parse big day weather.")
        if (!json.has(KEY_DAY_WEATHER)) {
            DebugLog.i(TAG, "parseJsonToBean has city info,but not has day data.")
            // A missing day key is handled like a bad one: the list is rebuilt with placeholders
            // rather than left as it was.
            childObtainNullData(context, json)
            return
        }
        //解析每日数据
        DebugLog.i(TAG, "parseJsonToBean has day weather list,start parse big day weather.")
        val jsonData = json.get(KEY_DAY_WEATHER)
        if (jsonData is JSONArray) {
            // The list is cleared only once a valid array is found, so a new payload replaces the
            // old days instead of adding to them.
            dayWeather.clear()
            for (i in 0 until jsonData.length()) {
                val dayWeatherData = jsonData.get(i)
                // Entries that are not objects are skipped, so the list can be shorter than the
                // array: an array of five entries with one string in it gives four days.
                if (dayWeatherData !is JSONObject) {
                    DebugLog.i(
                        TAG,
                        "index $i no is JSONObject,skip current parse ${CardDayWeather::class.java.simpleName}."
                    )
                    continue
                }
                val cardDayWeather = CardDayWeather()
                cardDayWeather.cardScale = WeatherCardUtils.getCardScaleFactor(context)
                // widgetCode comes from the superclass and may be null. Passing an empty string
                // keeps the item's own widgetCode non-null.
                cardDayWeather.parseJsonToBean(context, widgetCode ?: "", dayWeatherData)
                dayWeather.add(cardDayWeather)
            }
            DebugLog.d(TAG, "big day parse size ${dayWeather.size}")
        } else {
            DebugLog.i(TAG, "parseJsonToBean KEY_DAY_WEATHER not jsonArray.")
            childObtainNullData(context, json)
        }
    }

    override fun childObtainNullData(context: Context, json: JSONObject) {
        // Hourly placeholders are rebuilt only when the hourly list is empty. This keeps real
        // hourly data from the parent parse when only the day data is bad.
        if (hourWeather.isEmpty()) {
            super.childObtainNullData(context, json)
        }
        dayWeather.clear()
        // Resets one item to an empty state. The type code is 4 unless the 15 UI is both in use
        // and supported, in which case it is 1. The cloudy icon variant depends on whether the OOS
        // UI is active. hasData is set to false.
        val objectParseDayNullData: (dayWeatherItem: CardDayWeather) -> Unit = { dayItem ->
            dayItem.dayTime = 0
            dayItem.dayWeatherType = ""
            dayItem.dayWeatherTypeCode = if (!WeatherCardUtils.use15UI(context) ||
                !WeatherCardUtils.quickCardWeatherSupport15UI(context)
            ) {
                4
            } else {
                1
            }
            dayItem.dayMaxMinTemp = "--°"
            dayItem.dayWeatherTypeResId = context.getResourceId(
                if (WeatherCardUtils.getUseOOSUi()) "ic_hour_cloudy_day_dark_card_oos" else "ic_hour_cloudy_day_dark",
                "drawable"
            )
            dayItem.hasData = false
        }
        // If the key holds an array, each object entry keeps its own description and month/day
        // labels and gets placeholder weather on top of them.
        val jsonDayData = json.getObject(KEY_DAY_WEATHER)
        DebugLog.e(TAG, "childObtainNullData $jsonDayData")
        if (jsonDayData != null && jsonDayData is JSONArray) {
            for (i in 0 until jsonDayData.length()) {
                val dayWeatherData = jsonDayData.get(i)
                if (dayWeatherData !is JSONObject) {
                    DebugLog.i(
                        TAG,
                        "index $i no is JSONObject,skip current parse ${CardDayWeather::class.java.simpleName}."
                    )
                    continue
                }
                val cardDayWeather = CardDayWeather()
                cardDayWeather.cardScale = WeatherCardUtils.getCardScaleFactor(context)
                cardDayWeather.dayDesc = dayWeatherData.optString(CardDayWeather.KEY_DAY_DESC, "")
                cardDayWeather.monthAndDay =
                    dayWeatherData.optString(CardDayWeather.KEY_MONTH_AND_DAY, "")
                objectParseDayNullData.invoke(cardDayWeather)
                dayWeather.add(cardDayWeather)
            }
        } else {
            // Used when there is no array at all: five items with description "--" and an empty
            // date label.
            for (i in 0 until DEFAULT_DAY_DATA_SIZE) {
                val cardDayWeather = CardDayWeather()
                cardDayWeather.cardScale = WeatherCardUtils.getCardScaleFactor(context)
                cardDayWeather.dayDesc = "--"
                cardDayWeather.monthAndDay = ""
                objectParseDayNullData.invoke(cardDayWeather)
                dayWeather.add(cardDayWeather)
            }
        }
    }

    /**
     * 每日天气数据Item
     */
    data class CardDayWeather(
        //时间
        var dayTime: Long = 0,
        //天气描述
        var dayDesc: String = "",
        //天气类型
        var dayWeatherType: String = "",
        //天气类型Code
        var dayWeatherTypeCode: Int = 1,
        //天气图标资源名称
        private var dayWeatherTypeResName: String = "",
        //最高/最低温度
        var dayMaxMinTemp: String = "",
        //月/日
        var monthAndDay: String = "",
        //月/日 宽度大小
        var monthAndDayWidth: Int = 0
    ) : IDiffItem {

        //是否有数据
        var hasData: Boolean = false

        /**
         * Stays -1 until either parseJsonToBean or the placeholder lambda sets it.
         */
        @DrawableRes
        var dayWeatherTypeResId: Int = -1

        /**
         * Compared in areContentsTheSame but left out of equals and hashCode.
         */
        var cardScale: CardScaleFactorBean = CardScaleFactorBean.createDefault()

        /**
         * Set only by parseJsonToBean, so placeholder items keep an empty string here.
         */
        private var widgetCode: String = ""

        companion object {
            const val KEY_DAY_TIME = "key_day_time"
            const val KEY_DAY_DESC = "key_day_desc"
            const val KEY_DAY_WEATHER_TYPE = "key_day_weather_type"
            const val KEY_DAY_WEATHER_TYPE_CODE = "key_day_weather_type_code"
            const val KEY_DAY_WEATHER_TYPE_RES_NAME = "key_day_weather_type_res_name"
            const val KEY_DAY_MAX_MIN_TEMP = "key_day_max_min_temp"
            const val KEY_MONTH_AND_DAY = "key_month_and_day"
        }

        /**
         * Any missing key falls back to a default: time 0, type code 1, and empty strings for the
         * text fields. hasData becomes true even if every key is absent.
         */
        fun parseJsonToBean(context: Context, widgetCode: String, json: JSONObject) {
            dayTime = json.optLong(KEY_DAY_TIME, 0)
            dayDesc = json.optString(KEY_DAY_DESC, "")
            monthAndDay = json.optString(KEY_MONTH_AND_DAY, "")
            dayWeatherType = json.optString(KEY_DAY_WEATHER_TYPE, "")
            dayWeatherTypeCode =
                json.optInt(KEY_DAY_WEATHER_TYPE_CODE, 1)
            dayWeatherTypeResName = json.optString(KEY_DAY_WEATHER_TYPE_RES_NAME, "")
            dayMaxMinTemp = json.optString(KEY_DAY_MAX_MIN_TEMP, "")
            // The drawable id is looked up from dayWeatherTypeResName, so that name has to be
            // assigned before this line runs.
            dayWeatherTypeResId =
                context.getResourceId(dayWeatherTypeResName, "drawable")
            this.widgetCode = widgetCode
            hasData = true
        }

        /**
         * Checks equals' fields plus widgetCode, the drawable id and the card scale. Two items
         * that differ only in scale are therefore equal, but their contents do not count as the
         * same.
         */
        override fun areContentsTheSame(item: IDiffItem): Boolean {
            var results = false
            if (item is CardDayWeather) {
                results = dayTime == item.dayTime
                    && dayDesc == item.dayDesc
                    && dayWeatherType == item.dayWeatherType
                    && dayWeatherTypeCode == item.dayWeatherTypeCode
                    && dayWeatherTypeResName == item.dayWeatherTypeResName
                    && widgetCode == item.widgetCode
                    && dayMaxMinTemp == item.dayMaxMinTemp
                    && monthAndDay == item.monthAndDay
                    && monthAndDayWidth == item.monthAndDayWidth
                    && dayWeatherTypeResId == item.dayWeatherTypeResId
                    && cardScale.isSameCardScale(item.cardScale)
            }
            DebugLog.d(
                "WeatherBigCardBean",
                "areContentsTheSame widgetCode: $widgetCode areSame: $results $cardScale"
            )
            return results
        }

        /**
         * Leaves out hasData, dayWeatherTypeResId, cardScale and widgetCode, so placeholder and
         * parsed items with matching text can still compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CardDayWeather) return false

            if (dayTime != other.dayTime) return false
            if (dayDesc != other.dayDesc) return false
            if (dayWeatherType != other.dayWeatherType) return false
            if (dayWeatherTypeCode != other.dayWeatherTypeCode) return false
            if (dayWeatherTypeResName != other.dayWeatherTypeResName) return false
            if (dayMaxMinTemp != other.dayMaxMinTemp) return false
            if (monthAndDay != other.monthAndDay) return false
            if (monthAndDayWidth != other.monthAndDayWidth) return false

            return true
        }

        /**
         * Hashes the same eight fields that equals compares, so equal items always get equal
         * hashes.
         */
        override fun hashCode(): Int {
            var result = dayTime.hashCode()
            result = 31 * result + dayDesc.hashCode()
            result = 31 * result + dayWeatherType.hashCode()
            result = 31 * result + dayWeatherTypeCode.hashCode()
            result = 31 * result + dayWeatherTypeResName.hashCode()
            result = 31 * result + dayMaxMinTemp.hashCode()
            result = 31 * result + monthAndDay.hashCode()
            result = 31 * result + monthAndDayWidth.hashCode()
            return result
        }

        /**
         * Prints only the fields that equals uses. The scale, widget code and drawable id do not
         * appear.
         */
        override fun toString(): String {
            return "CardDayWeather(dayTime=$dayTime" +
                ", dayDesc=$dayDesc" +
                ", dayWeatherType=$dayWeatherType" +
                ", dayWeatherTypeCode=$dayWeatherTypeCode" +
                ", dayWeatherTypeResName=$dayWeatherTypeResName" +
                ", dayMaxMinTemp=$dayMaxMinTemp" +
                ", monthAndDay=$monthAndDay" +
                ", monthAndDayWidth=$monthAndDayWidth)"
        }
    }
}
