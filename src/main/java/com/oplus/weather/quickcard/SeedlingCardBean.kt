/*
 * Holds the state of one seedling card and turns it into a flat JSON string and back, using the
 * key names in the companion. parseToBean and beanToJson form a round trip in which every key is
 * optional on the way in, so a missing key leaves that field at its default.
 * copyPolicyDataToNewBean builds a fresh bean that keeps the card identity and destination data
 * but resets the sending-state fields. resetNotDestinationCard clears only the destination part in
 * place. cardUiDataCache is neither written nor read by the two JSON methods.
 */
package com.oplus.weather.quickcard

import org.json.JSONException
import org.json.JSONObject

class SeedlingCardBean {

    companion object {
        /**
         * These strings are the JSON field names, so renaming one stops parseToBean from reading
         * that field in strings made earlier by beanToJson.
         */
        const val KEY_SEEDLING_CARD_ID = "key_seedling_card_id"
        const val KEY_SEEDLING_CARD_SERVICE_ID = "seedling_card_service_id"
        const val KEY_POLICY_NAME = "policy_name"
        const val KEY_CITY_NAME = "city_name"
        const val KEY_DESTINATION_LATITUDE = "latitude"
        const val KEY_DESTINATION_LONGITUDE = "longitude"
        const val KEY_DESTINATION_OUTSET_TIME = "destination_outset_time"
        const val KEY_DESTINATION_ARRIVE_TIME = "destination_arrive_time"
        const val KEY_WEATHER_DATE = "weather_date"
        const val KEY_SEEDLING_IS_LOCATION_CARD = "seedling_is_location_card"
        const val KEY_SEEDLING_UPK_VERSION = "key_seedling_upk_version"

        const val KEY_HAS_SENDING_DATA = "seedling_has_sending_data"
        const val KEY_LAST_SENDING_DATA_HASHCODE = "last_sending_data_hashcode"

        const val KEY_SEEDLING_SESSION = "key_seedling_session"

        @JvmStatic
        @Throws(JSONException::class)
        fun parseToBean(value: String): SeedlingCardBean {
            // Throws JSONException if value is not a JSON object. Each field below is set only
            // when its key exists, so {"policy_name":"x"} gives a bean with policyName x and every
            // other field at its declared default.
            val json = JSONObject(value)
            val seedlingCardBean = SeedlingCardBean()
            if (json.has(KEY_SEEDLING_CARD_ID)) {
                seedlingCardBean.seedlingCardId = json.getString(KEY_SEEDLING_CARD_ID)
            }
            if (json.has(KEY_POLICY_NAME)) {
                seedlingCardBean.policyName = json.getString(KEY_POLICY_NAME)
            }
            if (json.has(KEY_DESTINATION_LATITUDE)) {
                // getDouble also accepts a numeric string, but a non-numeric value throws
                // JSONException and aborts the whole parse instead of skipping this field.
                seedlingCardBean.latitude = json.getDouble(KEY_DESTINATION_LATITUDE)
            }
            if (json.has(KEY_DESTINATION_LONGITUDE)) {
                seedlingCardBean.longitude = json.getDouble(KEY_DESTINATION_LONGITUDE)
            }
            if (json.has(KEY_CITY_NAME)) {
                seedlingCardBean.cityName = json.getString(KEY_CITY_NAME)
            }
            if (json.has(KEY_DESTINATION_OUTSET_TIME)) {
                seedlingCardBean.destinationOutsetTime = json.getLong(KEY_DESTINATION_OUTSET_TIME)
            }
            if (json.has(KEY_DESTINATION_ARRIVE_TIME)) {
                seedlingCardBean.destinationArriveTime = json.getLong(KEY_DESTINATION_ARRIVE_TIME)
            }
            if (json.has(KEY_WEATHER_DATE)) {
                seedlingCardBean.weatherDate = json.getLong(KEY_WEATHER_DATE)
            }
            if (json.has(KEY_SEEDLING_CARD_SERVICE_ID)) {
                seedlingCardBean.seedlingCardServiceId = json.getString(KEY_SEEDLING_CARD_SERVICE_ID)
            }
            if (json.has(KEY_SEEDLING_IS_LOCATION_CARD)) {
                seedlingCardBean.seedlingIsLocationCard = json.getBoolean(KEY_SEEDLING_IS_LOCATION_CARD)
            }
            if (json.has(KEY_SEEDLING_UPK_VERSION)) {
                seedlingCardBean.upkVersion = json.getLong(KEY_SEEDLING_UPK_VERSION)
            }
            if (json.has(KEY_HAS_SENDING_DATA)) {
                seedlingCardBean.sendingCacheData = json.getBoolean(KEY_HAS_SENDING_DATA)
            }
            if (json.has(KEY_LAST_SENDING_DATA_HASHCODE)) {
                seedlingCardBean.lastSendingDataHashCode = json.getInt(KEY_LAST_SENDING_DATA_HASHCODE)
            }
            if (json.has(KEY_SEEDLING_SESSION)) {
                seedlingCardBean.session = json.getString(KEY_SEEDLING_SESSION)
            }
            return seedlingCardBean
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun beanToJson(bean: SeedlingCardBean): String {
            val jsonObject = JSONObject()
            // put with a null value removes the key instead of storing JSON null. A null
            // seedlingCardId or latitude is therefore left out, and parseToBean gives back the
            // default: "" for the strings and null for the coordinates.
            jsonObject.put(KEY_SEEDLING_CARD_ID, bean.seedlingCardId)
            jsonObject.put(KEY_POLICY_NAME, bean.policyName)
            jsonObject.put(KEY_CITY_NAME, bean.cityName)
            jsonObject.put(KEY_DESTINATION_LATITUDE, bean.latitude)
            jsonObject.put(KEY_DESTINATION_LONGITUDE, bean.longitude)
            jsonObject.put(KEY_DESTINATION_OUTSET_TIME, bean.destinationOutsetTime)
            jsonObject.put(KEY_DESTINATION_ARRIVE_TIME, bean.destinationArriveTime)
            jsonObject.put(KEY_WEATHER_DATE, bean.weatherDate)
            jsonObject.put(KEY_SEEDLING_CARD_SERVICE_ID, bean.seedlingCardServiceId)
            jsonObject.put(KEY_SEEDLING_IS_LOCATION_CARD, bean.seedlingIsLocationCard)
            jsonObject.put(KEY_HAS_SENDING_DATA, bean.sendingCacheData)
            jsonObject.put(KEY_LAST_SENDING_DATA_HASHCODE, bean.lastSendingDataHashCode)
            jsonObject.put(KEY_SEEDLING_UPK_VERSION, bean.upkVersion)
            jsonObject.put(KEY_SEEDLING_SESSION, bean.session)
            return jsonObject.toString()
        }

        @JvmStatic
        fun copyPolicyDataToNewBean(bean: SeedlingCardBean): SeedlingCardBean {
            // Copies twelve fields. sendingCacheData, lastSendingDataHashCode and cardUiDataCache
            // are not copied and keep their initial values: true, the default hash code and "".
            val seedlingCardBean = SeedlingCardBean()
            seedlingCardBean.seedlingCardId = bean.seedlingCardId
            seedlingCardBean.seedlingCardServiceId = bean.seedlingCardServiceId
            seedlingCardBean.policyName = bean.policyName
            seedlingCardBean.cityName = bean.cityName
            seedlingCardBean.latitude = bean.latitude
            seedlingCardBean.longitude = bean.longitude
            seedlingCardBean.destinationOutsetTime = bean.destinationOutsetTime
            seedlingCardBean.destinationArriveTime = bean.destinationArriveTime
            seedlingCardBean.weatherDate = bean.weatherDate
            seedlingCardBean.seedlingIsLocationCard = bean.seedlingIsLocationCard
            seedlingCardBean.upkVersion = bean.upkVersion
            seedlingCardBean.session = bean.session
            return seedlingCardBean
        }
    }

    // 小组件卡片id
    var seedlingCardId: String? = ""

    // 服务id
    var seedlingCardServiceId: String? = ""

    var policyName: String? = ""

    var cityName: String? = ""

    /**
     * Stays null until it is set from JSON or by a caller, and resetNotDestinationCard sets it
     * back to null. toString prints the coordinates only when latitude and longitude are both
     * non-null.
     */
    var latitude: Double? = null

    var longitude: Double? = null

    // 本地具有时间依赖性的数据，发出xx分钟后到达（以发出时间做依赖）
    var destinationOutsetTime: Long = -1

    /**
     * -1 is the value that both the constructor and resetNotDestinationCard give the three time
     * fields, and parseToBean leaves it in place when the key is absent.
     */
    var destinationArriveTime: Long = -1

    var weatherDate: Long = -1

    // 是否是定位卡片
    var seedlingIsLocationCard: Boolean = true

    /**
     * Every new bean starts with true here, including one made by copyPolicyDataToNewBean, and
     * beanToJson writes it under seedling_has_sending_data.
     */
    var sendingCacheData: Boolean = true

    /**
     * This starting value is also what a bean made by copyPolicyDataToNewBean holds, because that
     * method does not copy the field.
     */
    var lastSendingDataHashCode: Int = 1297968891

    // 小组件的upk版本
    var upkVersion: Long = -1

    // 会话标识
    var session: String? = ""

    override fun toString(): String {
        var currentLocation = "currentLocation null "
        if (latitude != null && longitude != null) {
            // Both coordinates are rounded to three decimals, so 31.23456 prints as 31.235. If
            // either one is null, the text stays "currentLocation null".
            currentLocation = String.format(
                "currentLocation: %.3f, %.3f ",
                latitude,
                longitude
            )
        }
        return "seedlingCardId= " + seedlingCardId +
                " policyName= " + policyName +
                " cityName= " + cityName +
                " " + currentLocation +
                " destinationOutsetTime= " + destinationOutsetTime +
                " destinationArriveTime= " + destinationArriveTime +
                " weatherDate= " + weatherDate +
                " seedlingIsLocationCard " + seedlingIsLocationCard +
                " sendingData " + sendingCacheData +
                " " + lastSendingDataHashCode +
                "upkVersion: $upkVersion session $session seedlingCardServiceId $seedlingCardServiceId"
    }

    /**
     * Only the destination fields go back to their initial values. Card id, service id, policy
     * name, location flag, send state, upk version, session and UI cache stay as they are.
     */
    fun resetNotDestinationCard() {
        cityName = ""
        latitude = null
        longitude = null
        destinationOutsetTime = -1
        destinationArriveTime = -1
        weatherDate = -1
    }

    // 卡片UI数据缓存
    var cardUiDataCache: String? = ""
}
