/*
 * Holds the settings of one weather card: which city it shows, language, last update time, display
 * type and optional nested seedling card data. beanToJson and parseToBean convert it to and from a
 * flat JSON string with the KEY_* names. The field annotations give the names Gson would use for
 * the same class. Keys missing from the input keep the field defaults, so older or partial records
 * still load.
 */
package com.oplus.weather.quickcard

import com.google.gson.annotations.SerializedName
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LanguageCodeUtils
import kotlin.jvm.JvmStatic
import org.json.JSONObject

class CardCityBean {
    companion object{
        const val TAG = "CardCityBean"
        const val KEY_CARD_CODE = "key_card_code"
        /**
         * Unlike the other keys, this value is upper case; stored JSON depends on the exact text,
         * so changing it would make hasData in saved data unreadable.
         */
        const val KEY_HAS_DATA = "KEY_HAS_DATA"
        const val KEY_CITY_CODE = "key_city_code"
        const val KEY_LANGUAGE_CODE = "key_language_code"
        const val KEY_LAST_UPDATE_TIME = "key_last_update_time"
        const val KEY_DISPLAY_CITY_TYPE = "key_display_city_type"
        const val KEY_IS_LOCATION_CITY = "key_is_location_city"
        const val KEY_CITY_NAME = "key_city_name"
        const val KEY_DISPLAY_CODE = "key_display_code"
        const val KEY_SEEDLING_CARD_DATA = "key_seedling_card_data"
        const val KEY_CITY_ID = "key_city_id"

        /**
         * Allowed values for displayCityType; SORT is also the field default.
         */
        const val DISPLAY_CITY_TYPE_SORT = 1
        const val DISPLAY_CITY_TYPE_NORMAL = 2

        @JvmStatic
        fun beanToJson(bean: CardCityBean): String {
            // With Android's org.json, put() with a null value removes the key, so a null
            // cardCode, cityCode, languageCode or cityName is left out of the JSON and returns as
            // its default ("" or the current locale) when parsed.
            val jsonObject = JSONObject()
            jsonObject.put(KEY_CARD_CODE, bean.cardCode)
            jsonObject.put(KEY_CITY_CODE, bean.cityCode)
            jsonObject.put(KEY_HAS_DATA, bean.hasData)
            jsonObject.put(KEY_LANGUAGE_CODE, bean.languageCode)
            jsonObject.put(KEY_LAST_UPDATE_TIME, bean.lastUpdateTime)
            jsonObject.put(KEY_DISPLAY_CITY_TYPE, bean.displayCityType)
            jsonObject.put(KEY_IS_LOCATION_CITY, bean.isLocationCity)
            jsonObject.put(KEY_CITY_NAME, bean.cityName)
            jsonObject.put(KEY_DISPLAY_CODE, bean.displayCode)
            jsonObject.put(KEY_CITY_ID, bean.cityId)
            // The seedling key is written only when nested data exists; parseToBean then leaves
            // seedlingCardData null.
            bean.seedlingCardData?.let {
                jsonObject.put(KEY_SEEDLING_CARD_DATA, SeedlingCardBean.beanToJson(it))
            }
            DebugLog.i(TAG, "beanToJson cardCode ${bean.cardCode} languageCode ${bean.languageCode} lastUpdateTime ${bean.lastUpdateTime} " +
                    "displayCityType ${bean.displayCityType} isLocationCity ${bean.isLocationCity} displayCode ${bean.displayCode} " +
                    "seedlingCardId ${bean.seedlingCardData} cityId ${bean.cityId}")
            return jsonObject.toString()
        }

        @JvmStatic
        fun parseToBean(value: String): CardCityBean {
            // Throws JSONException on malformed text; the getters below also throw if a present
            // key holds a value that cannot be converted.
            val jsonObject = JSONObject(value)
            val bean = CardCityBean()
            // Each field is set only when its key exists, so an input of {} returns a bean with
            // all defaults.
            if(jsonObject.has(KEY_CARD_CODE)){
                bean.cardCode = jsonObject.getString(KEY_CARD_CODE)
            }
            if(jsonObject.has(KEY_HAS_DATA)){
                bean.hasData = jsonObject.getBoolean(KEY_HAS_DATA)
            }
            if(jsonObject.has(KEY_CITY_CODE)){
                bean.cityCode = jsonObject.getString(KEY_CITY_CODE)
            }
            if(jsonObject.has(KEY_LANGUAGE_CODE)){
                bean.languageCode = jsonObject.getString(KEY_LANGUAGE_CODE)
            }
            if(jsonObject.has(KEY_LAST_UPDATE_TIME)){
                bean.lastUpdateTime = jsonObject.getLong(KEY_LAST_UPDATE_TIME)
            }
            if(jsonObject.has(KEY_DISPLAY_CITY_TYPE)){
                bean.displayCityType = jsonObject.getInt(KEY_DISPLAY_CITY_TYPE)
            }
            if(jsonObject.has(KEY_IS_LOCATION_CITY)){
                bean.isLocationCity = jsonObject.getBoolean(KEY_IS_LOCATION_CITY)
            }
            if(jsonObject.has(KEY_CITY_NAME)){
                bean.cityName = jsonObject.getString(KEY_CITY_NAME)
            }
            if(jsonObject.has(KEY_DISPLAY_CODE)){
                bean.displayCode = jsonObject.getInt(KEY_DISPLAY_CODE)
            }
            if(jsonObject.has(KEY_SEEDLING_CARD_DATA)){
                // The nested card is read back as a string and passed to SeedlingCardBean's own
                // parser.
                val seedlingData = jsonObject.getString(KEY_SEEDLING_CARD_DATA)
                bean.seedlingCardData = SeedlingCardBean.parseToBean(seedlingData)
            }
            if (jsonObject.has(KEY_CITY_ID)) {
                bean.cityId = jsonObject.getInt(KEY_CITY_ID)
            }
            DebugLog.i(TAG, "parseToBean cardCode ${bean.cardCode} languageCode ${bean.languageCode} lastUpdateTime ${bean.lastUpdateTime} " +
                    "displayCityType ${bean.displayCityType} isLocationCity ${bean.isLocationCity} displayCode ${bean.displayCode} " +
                    "seedlingCardId ${bean.seedlingCardData} cityId ${bean.cityId}")
            return bean
        }
    }

    @SerializedName("cardCode")
    var cardCode: String? = ""

    @SerializedName("hasData")
    var hasData = false

    @SerializedName("cityCode")
    var cityCode: String? = ""

    /**
     * Evaluated when the bean is created, so a record parsed without a language key takes the
     * device locale at parse time.
     */
    @SerializedName("languageCode")
    var languageCode: String? = LanguageCodeUtils.getLocale()

    @SerializedName("lastUpdateTime")
    var lastUpdateTime: Long = 0L

    @SerializedName("displayCityType")
    var displayCityType: Int = DISPLAY_CITY_TYPE_SORT

    @SerializedName("isLocationCity")
    var isLocationCity = false

    @SerializedName("cityName")
    var cityName: String? = ""

    @SerializedName("displayCode")
    var displayCode: Int = 1

    @SerializedName("seedlingCardData")
    var seedlingCardData: SeedlingCardBean? = null

    /**
     * Stays -1 whenever the JSON has no cityId key.
     */
    @SerializedName("cityId")
    var cityId: Int = -1

    /**
     * Leaves out cityCode and seedlingCardData; log lines built from this do not show them.
     */
    override fun toString(): String {
        return "CardCityBean(cityId=$cityId," +
                "cardCode=$cardCode, " +
                "hasData=$hasData, " +
                "languageCode=$languageCode, " +
                "lastUpdateTime=$lastUpdateTime, " +
                "displayCityType=$displayCityType, " +
                "isLocationCity=$isLocationCity, " +
                "cityName=$cityName, " +
                "displayCode=$displayCode)"
    }
}
