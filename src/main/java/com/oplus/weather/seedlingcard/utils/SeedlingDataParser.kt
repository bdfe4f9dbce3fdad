/*
 * Turns an update payload for a seedling card into state on a CardCityBean, and keeps the last
 * payload so it can be applied again later. parseData reads the Bundle into SeedlingCardUpdateData
 * and stores its JSON under a key for each card's serviceId. It then passes the data to
 * parseDataInner. parseDataByCache replays the stored JSON through the same path. parseDataInner
 * branches on policyName: the sleep policy marks the card as a location card, and the two
 * destination policies copy coordinates and times into seedlingCardData and extend destination
 * expiry. A background task then uses the saved count and expiry preferences to decide when to
 * delete the destination city from the database.
 */
package com.oplus.weather.seedlingcard.utils

import android.content.Context
import android.os.Bundle
import androidx.annotation.VisibleForTesting
import com.oplus.pantanal.seedling.bean.SeedlingCard
import com.oplus.weather.WeatherApplication
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.quickcard.CardCityBean
import com.oplus.weather.seedlingcard.bean.DestinationInfoBean
import com.oplus.weather.seedlingcard.logic.SeedlingCardDataProvider
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.utils.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

object SeedlingDataParser {
    private const val TAG = "SeedlingDataParser"
    /**
     * The serviceId is added after this prefix, so each card keeps its own cached payload.
     */
    private const val KEY_SEEDLING_CARD_LAST_UPDATE_DATA_PREFIX = "key_subscribed_card_last_update_data$"

    @VisibleForTesting
    const val POLICY_NAME = "policyName"

    @VisibleForTesting
    const val SESSION = "session"

    @VisibleForTesting
    const val DESTINATION_CITY_SAVE_TIMES = "destination_city_times"

    @VisibleForTesting
    const val DESTINATION_CITY_EXPIRED_TIMEOUT = "destination_city_expired_timeout"

    /**
     * deleteDestinationCity compares the save counter with > against this value, so deletion
     * starts when the counter reaches 6.
     */
    @VisibleForTesting
    const val DESTINATION_CITY_TIMES_MAX = 5

    /**
     * The database helper instance is fetched lazily, on its first use from deleteDestinationCity.
     */
    @VisibleForTesting
    val weatherDbHelper: WeatherDatabaseHelper by lazy { WeatherDatabaseHelper.getInstance() }

    @VisibleForTesting
    const val H8_MILLIS = 1000L * 60 * 60 * 8 // 8小时毫秒值

    @VisibleForTesting
    const val DESTINATION_ARRIVE_TIME = "destinationArriveTime"

    @VisibleForTesting
    const val DESTINATION_OUTSET_TIME = "destinationOutsetTime"

    @VisibleForTesting
    const val WEATHER_DATE = "date"

    @VisibleForTesting
    const val LATITUDE = "latitude"

    @VisibleForTesting
    const val LONGITUDE = "longitude"

    @VisibleForTesting
    const val CITY_NAME = "cityName"

    /**
     * Any Throwable is only logged, so a failing payload leaves cityBean as it was, or partly
     * updated if parseDataInner fails midway.
     */
    @JvmStatic
    fun parseData(context: Context, card: SeedlingCard, cityBean: CardCityBean, originData: Bundle) {
        try {
            DebugLog.d(TAG, "parseData cardInfo ${WeatherSeedlingCardUtils.toSeedlingCardInfo(card)}")
            // The JSON is saved before parseDataInner runs, so the payload stays cached even when
            // applying it throws.
            val parseData = parseUpdateData(originData)
            val cacheData = parseData.toJson()
            DebugLog.ds(true, TAG, "parseData save to cache $cacheData")
            SharedPreferenceManager.putValue(
                context,
                KEY_SEEDLING_CARD_LAST_UPDATE_DATA_PREFIX + card.serviceId,
                cacheData
            )
            parseDataInner(
                context,
                WeatherSeedlingCardUtils.getWidgetCode(card),
                cityBean,
                parseData
            )
        } catch (e: Throwable) {
            DebugLog.e(TAG, "e.message ${e.message}")
        }
    }

    /**
     * If nothing is cached, the "" default makes JSONObject("") throw inside toBean; the catch
     * logs it and cityBean is not touched.
     */
    @JvmStatic
    fun parseDataByCache(context: Context, card: SeedlingCard, cityBean: CardCityBean) {
        try {
            DebugLog.d(TAG, "parseDataByCache cardInfo ${WeatherSeedlingCardUtils.toSeedlingCardInfo(card)}")
            val cacheDataJson = SharedPreferenceManager.getValue(
                context,
                KEY_SEEDLING_CARD_LAST_UPDATE_DATA_PREFIX + card.serviceId,
                ""
            )
            DebugLog.ds(TAG, "parseDataByCache cache json $cacheDataJson")
            val parseData = SeedlingCardUpdateData().apply {
                this.toBean(cacheDataJson)
            }
            parseDataInner(
                context,
                WeatherSeedlingCardUtils.getWidgetCode(card),
                cityBean,
                parseData
            )
        } catch (e: Throwable) {
            DebugLog.e(TAG, "e.message ${e.message}")
        }
    }

    // 删除目的地城市
    @VisibleForTesting
    fun deleteDestinationCity(context: Context) {
        // With no stored values, expiry reads as 0, which is already in the past, so the first
        // call deletes and then writes the -1 marker.
        val saveDestinationTimes = SharedPreferenceManager.getValue(context, DESTINATION_CITY_SAVE_TIMES, 0)
        val expiredTime =
            SharedPreferenceManager.getValue(context, DESTINATION_CITY_EXPIRED_TIMEOUT, 0L)
        // -1 marks that no destination expiry is pending; it stays until saveExpiredTime stores a
        // real time.
        if (expiredTime == -1L) {
            return
        }

        // Either condition is enough: a counter of 6 deletes even when the expiry is still in the
        // future.
        if (expiredTime < System.currentTimeMillis() || saveDestinationTimes > DESTINATION_CITY_TIMES_MAX) {
            DebugLog.d(TAG, "deleteDestinationCity expiredTime $expiredTime  saveDestinationTimes =$saveDestinationTimes")
            weatherDbHelper.deleteDestinationCity()
            // The counter is reset and expiry set to -1 together, so a cleared city is not deleted
            // again on the next call.
            SharedPreferenceManager.putValue(context, DESTINATION_CITY_SAVE_TIMES, 0)
            SharedPreferenceManager.putValue(context, DESTINATION_CITY_EXPIRED_TIMEOUT, -1L)
        }
    }

    // 更新目的地城市过期时间
    @VisibleForTesting
    fun saveExpiredTime(context: Context, destinationArriveTime: Long) {
        // A missing or unparseable arrive time reaches here as -1 and records nothing.
        if (destinationArriveTime < 0) {
            return
        }

        // Example: an arrive time of 1,000,000 gives an expiry of 87,400,000, because 86,400,000
        // ms is added.
        val currentExpiredTime = destinationArriveTime + 24 * 60 * 60 * 1000 // 1天后

        // The -1 default lets any non-negative arrival be stored. The counter grows only when the
        // expiry moves later, so the same arrival sent twice counts once.
        val expiredTime = SharedPreferenceManager.getValue(context,DESTINATION_CITY_EXPIRED_TIMEOUT,-1L)
        if (expiredTime < currentExpiredTime) {
            SharedPreferenceManager.putValue(context, DESTINATION_CITY_EXPIRED_TIMEOUT, currentExpiredTime)
            SharedPreferenceManager.putValue(
                context,
                DESTINATION_CITY_SAVE_TIMES,
                SharedPreferenceManager.getValue(context, DESTINATION_CITY_SAVE_TIMES, 0) + 1
            )
        }
    }

    @JvmStatic
    private fun parseDataInner(
        context: Context,
        widgetCode: String,
        cityBean: CardCityBean,
        seedlingCardUpdateData: SeedlingCardUpdateData
    ) {
        // policyName and session are copied onto the card before dispatch, even for unknown
        // policies.
        DebugLog.d(TAG, "parseDataInner widgetCode $widgetCode policyName ${seedlingCardUpdateData.policyName}")
        val policyName = seedlingCardUpdateData.policyName
        cityBean.seedlingCardData?.policyName = policyName
        val session = seedlingCardUpdateData.session
        cityBean.seedlingCardData?.session = session
        when (policyName) {
            "CHECK_BEFORE_SLEEP" -> {
                cityBean.seedlingCardData?.resetNotDestinationCard()
                parseBeforeSleepCardData(policyName, cityBean)
            }

            "72-48FOR_DESTINATION" -> {
                // Both destination policies share this handler; the policy name stored on the card
                // is what tells them apart.
                parseHandlerDestinationCardData(context, policyName, cityBean, seedlingCardUpdateData)
            }

            "24-0FOR_DESTINATION" -> {
                parseHandlerDestinationCardData(context, policyName, cityBean, seedlingCardUpdateData)
            }

            else -> {
                // 数据类型错误按照本地卡片走
                cityBean.seedlingCardData?.resetNotDestinationCard()
                // Unknown or empty policy names, including a cached payload with no policyName,
                // fall back to the location card.
                cityBean.isLocationCity = true
                cityBean.seedlingCardData?.seedlingIsLocationCard = true
            }
        }
    }

    @VisibleForTesting
    fun parseHandlerDestinationCardData(
        context: Context,
        policyName: String,
        cityBean: CardCityBean,
        data: SeedlingCardUpdateData
    ) {
        DebugLog.d(TAG, "parseHandlerDestinationCardData $policyName widgetCode ${cityBean.cardCode}")
        val latitude = data.latitude.toDoubleOrNull()
        val longitude = data.longitude.toDoubleOrNull()
        val cityName = data.cityName
        // Missing times become -1, which saveExpiredTime treats as nothing to record.
        val outsetTime = data.destinationOutsetTime.toLongOrNull() ?: -1L
        val arriveTime = data.destinationArriveTime.toLongOrNull() ?: -1L
        val weatherDate = data.weatherDate
        DebugLog.ds(TAG, "parseHandlerDestinationCardData policy_name = $policyName latitude =${latitude} longitude= $longitude weatherDate = $weatherDate  cityName=$cityName")
        cityBean.seedlingCardData?.let {
            it.latitude = latitude
            it.longitude = longitude
            it.cityName = cityName
            it.destinationOutsetTime = outsetTime
            it.destinationArriveTime = arriveTime
            it.weatherDate = WeatherSeedlingCardUtils.stringToDateLong(weatherDate)
            it.policyName = policyName
        }
        // A destination card is never a location card, so both flags are cleared here.
        cityBean.isLocationCity = false
        cityBean.seedlingCardData?.seedlingIsLocationCard = false
        // The sleep handler writes the same preference, so both card types leave it at -1.
        SharedPreferenceManager.putValue(
            WeatherApplication.getAppContext(),
            "last_send_weather_info_value",
            -1
        )
        // 更新缓存里面的目的地卡片过期时间
        if (latitude != null && longitude != null) {
            // Only an existing entry is extended; if nothing is stored under this coordinate key,
            // nothing is created.
            val storageManager = DestinationCityStorageManager.getInstance(context)
            val destinationKey = DestinationInfoBean.getDestinationKey(latitude, longitude)
            storageManager.getDestinationInfo(destinationKey)?.also {
                // With arriveTime -1 the candidate is 86,399,999 ms, so any stored expiry later
                // than that is kept.
                val currentExpiredTime = arriveTime + 24 * 60 * 60 * 1000 // 1天后
                if (it.expiredTime < currentExpiredTime) {
                    it.expiredTime = currentExpiredTime
                    storageManager.updateDestinationInfo(destinationKey, it)
                }
            }
        }

        // This runs asynchronously, so the destination preferences may not be updated yet when
        // this method returns.
        destinationCityDealWith(context, arriveTime)
    }

    @VisibleForTesting
    fun destinationCityDealWith(context: Context, destinationArriveTime: Long) {
        // Both steps run in one coroutine, so deletion checks the previous expiry before this
        // arrival's expiry replaces it; reversed, a fresh expiry would hide an expired city.
        SeedlingCardDataProvider.getInstance().getTaskScope().launch(Dispatchers.IO) {
            // 处理数据库目的地城市
            deleteDestinationCity(context)
            saveExpiredTime(context, destinationArriveTime)
        }
    }

    @VisibleForTesting
    fun parseBeforeSleepCardData(policyName: String, cityBean: CardCityBean) {
        // The sleep card always shows the location city, whatever the destination fields hold.
        cityBean.isLocationCity = true
        cityBean.seedlingCardData?.let {
            it.seedlingIsLocationCard = true
        }
        cityBean.seedlingCardData?.let {
            // 睡前卡片过期时间应该是当前时间延迟8小时
            it.weatherDate = System.currentTimeMillis() + H8_MILLIS
        }
        DebugLog.d(
            TAG,
            "parseBeforeSleepCardData $policyName widgetCode ${cityBean.cardCode} sleep time = ${cityBean.seedlingCardData?.weatherDate}"
        )
        SharedPreferenceManager.putValue(
            WeatherApplication.getAppContext(),
            "last_send_weather_info_value",
            -1
        )
    }

    /**
     * Bundle.getString returns "" when a key is missing, is null, or holds a non-String value, so
     * numbers sent as Double or Long end up as "".
     */
    @JvmStatic
    private fun parseUpdateData(originData: Bundle): SeedlingCardUpdateData {
        val seedlingCardUpdateData = SeedlingCardUpdateData().apply {
            this.policyName = originData.getString(POLICY_NAME, "")
            this.session = originData.getString(SESSION, "")
            this.latitude = originData.getString(LATITUDE, "")
            this.longitude = originData.getString(LONGITUDE, "")
            this.cityName = originData.getString(CITY_NAME, "")
            this.destinationOutsetTime = originData.getString(DESTINATION_OUTSET_TIME, "")
            this.destinationArriveTime = originData.getString(DESTINATION_ARRIVE_TIME, "")
            this.weatherDate = originData.getString(WEATHER_DATE, "")
        }
        return seedlingCardUpdateData
    }

    /**
     * Holds every field as raw text; numbers and dates are parsed only in
     * parseHandlerDestinationCardData, so bad values are carried and cached without errors.
     */
    class SeedlingCardUpdateData {
        var policyName: String = ""
        var session: String = ""
        var latitude: String = ""
        var longitude: String = ""
        var cityName: String = ""
        var destinationOutsetTime: String = ""
        var destinationArriveTime: String = ""
        var weatherDate: String = ""

        /**
         * It uses the same key constants as the Bundle, so toBean reads this JSON back field by
         * field.
         */
        fun toJson(): String {
            val jsonObject = JSONObject()
            jsonObject.put(POLICY_NAME, policyName)
            jsonObject.put(SESSION, session)
            jsonObject.put(LATITUDE, latitude)
            jsonObject.put(LONGITUDE, longitude)
            jsonObject.put(CITY_NAME, cityName)
            jsonObject.put(DESTINATION_OUTSET_TIME, destinationOutsetTime)
            jsonObject.put(DESTINATION_ARRIVE_TIME, destinationArriveTime)
            jsonObject.put(WEATHER_DATE, weatherDate)
            return jsonObject.toString()
        }

        /**
         * Malformed JSON throws from the constructor, which the calling method catches. Missing
         * keys become "", which parseDataInner treats as an unknown policy.
         */
        fun toBean(json: String) {
            val jsonObject = JSONObject(json)
            policyName = jsonObject.optString(POLICY_NAME, "")
            session = jsonObject.optString(SESSION, "")
            latitude = jsonObject.optString(LATITUDE, "")
            longitude = jsonObject.optString(LONGITUDE, "")
            cityName = jsonObject.optString(CITY_NAME, "")
            destinationOutsetTime = jsonObject.optString(DESTINATION_OUTSET_TIME, "")
            destinationArriveTime = jsonObject.optString(DESTINATION_ARRIVE_TIME, "")
            weatherDate = jsonObject.optString(WEATHER_DATE, "")
        }
    }
}
