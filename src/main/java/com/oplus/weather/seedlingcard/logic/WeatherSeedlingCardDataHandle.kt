/*
 * Pushes weather data to seedling cards. Each handler method reads the full card map from
 * WeatherSeedlingCardUtils, works out which city each card follows, and hands matching cards to
 * the injected ISeedlingCardDataTaskHandle, which does the actual posting. Location cards follow
 * the current location city from AttendCityService, and other cards follow their stored cityCode.
 * When at least one card was posted in a batch, the city codes and widget codes involved are also
 * reported to statistics.
 */
package com.oplus.weather.seedlingcard.logic

import android.content.Context

import com.oplus.cardwidget.util.getCardType
import com.oplus.weather.WeatherApplication
import com.oplus.weather.quickcard.CardCityBean
import com.oplus.weather.quickcard.provider.IWeatherAppCardDataHandle
import com.oplus.weather.quickcard.bean.WeatherBaseCardBean
import com.oplus.weather.seedlingcard.utils.StatisticsSeedlingUtils
import com.oplus.weather.seedlingcard.utils.WeatherSeedlingCardUtils
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import com.oplus.weather.service.service.AttendCityService
import com.oplus.weather.utils.DebugLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 天气小卡片数据推送管理类
 */
class WeatherSeedlingCardDataHandle(private val taskHandle: ISeedlingCardDataTaskHandle) :
    IWeatherAppCardDataHandle {
    /**
     * Lazy, so the service is only built when an update first needs a city lookup.
     */
    private val attendCityService: AttendCityService by lazy { AttendCityService() }

    companion object {
        private const val TAG = "WeatherSeedlingCardDatHandle"
    }

    override suspend fun callCardWeatherDataToSetting(
        locationKey: String,
        widgetCode: String,
        context: Context,
        cardData: suspend (WeatherBaseCardBean) -> Unit
    ) {
    }


    /**
     * @param formDelete true:删除 false:非删除
     */
    override suspend fun postAppWeatherDataUpdate(locationKeys: List<String>, formDelete: Boolean) {
        val seedlingCardMap = WeatherSeedlingCardUtils.getAllSeedlingCard()

        DebugLog.d(
            TAG,
            "postAppWeatherDataUpdate formDelete $formDelete key size ${locationKeys.size} " +
                    "cardNum =${seedlingCardMap.size}"
        )
        // Looked up once before the loop, so every location card in this pass resolves to the same
        // key. If it is null, location cards resolve to an empty code and are skipped.
        val firstCity = attendCityService.getLocationCity()
        val logStringBuffer = StringBuffer()
        val iterator = seedlingCardMap.entries.iterator()
        while (iterator.hasNext()) {
            val (widgetCode, cardCityBean) = iterator.next()
            val widgetType = getCardType(widgetCode)
            DebugLog.d(
                TAG, "postAppWeatherDataUpdate widgetType:$widgetType seedlingIsLocationCard="
                        + cardCityBean.seedlingCardData?.seedlingIsLocationCard
            )
            // Example: with locationKeys ["A1"], a location card posts with "A1" when the location
            // city key is "A1". A non-location card whose cityCode is "B2" is skipped because "B2"
            // is not in the list.
            val tempCityCode = if (cardCityBean.seedlingCardData?.seedlingIsLocationCard == true) {
                firstCity?.locationKey ?: ""
            } else {
                cardCityBean.cityCode ?: ""
            }
            //更新天气小卡片
            if (locationKeys.contains(tempCityCode) && tempCityCode.isNotEmpty()) {
                DebugLog.d(
                    TAG, "postAppWeatherDataUpdate widget $widgetCode" +
                            " formDelete $formDelete"
                )
                // Pairs are appended with no separator between one pair and the next, so the
                // logged text runs them together.
                logStringBuffer.append(tempCityCode).append(" ").append(widgetCode)
                taskHandle.prePostNewWeatherData(
                    WeatherApplication.getAppContext(),
                    tempCityCode,
                    widgetCode,
                    cardCityBean
                )
            }
        }
        DebugLog.d(TAG, "postAppWeatherDataUpdate $logStringBuffer")
        // A non-empty buffer already implies a non-empty map, so statistics are sent only when at
        // least one card matched.
        if (seedlingCardMap.isNotEmpty() && logStringBuffer.isNotEmpty()) {
            StatisticsSeedlingUtils.statisticsWeatherUpdateData("postAppWeatherData " + "${locationKeys.size} $formDelete  $logStringBuffer")
        }
    }


    override suspend fun postAppCitySortDataUpdate() {
        DebugLog.i(TAG, "app city sort,call postAppCitySortDataUpdate.")
        val allCardCityBeans = WeatherSeedlingCardUtils.getAllSeedlingCard()
        val cityList = linkedMapOf<String, CardCityBean>()
        for ((key, value) in allCardCityBeans) {
            val data = value
            // Only location cards with displayCityType 1 react to a city reorder. The filtered map
            // keeps the original card order.
            if (data.displayCityType == 1 && data.seedlingCardData?.seedlingIsLocationCard == true) {
                cityList[key] = value
            }
        }

        if (cityList.isEmpty()) {
            DebugLog.i(TAG, "app city sort,but sort card is empty skip.")
            return
        }

        DebugLog.d(TAG, "postAppCitySortDataUpdate sort card size :${cityList.size}")
        // Unlike postAppWeatherDataUpdate, this uses the first attended city, not the location
        // city.
        val firstCity = attendCityService.queryFirstAttendCity()
        if (null == firstCity) {
            DebugLog.i(
                TAG,
                "app city sort,but no found first visibility " +
                        "city push null data to card."
            )

            // With no first city, every filtered card is cleared through postNullDataToCard.
            for ((key, value) in cityList) {
                taskHandle.postNullDataToCard(WeatherApplication.getAppContext(), key, value)
            }
        } else {
            DebugLog.ds(
                TAG,
                "postAppCitySortDataUpdate firstCity" +
                        " key ${firstCity.locationKey} " +
                        "${firstCity.cityName} "
            )
            // If the first city is not the location city, no card is posted and the cards keep
            // their current data.
            if (firstCity.locationCity) {
                for ((key, value) in cityList) {
                    DebugLog.d(
                        TAG,
                        "update sort city weather data widgetCode $key"
                    )
                    // The false flag and 10120 are passed through to the task handle unchanged;
                    // their meaning lives in its implementation.
                    taskHandle.postUpdateWeatherTask(
                        WeatherApplication.getAppContext(),
                        key,
                        value,
                        false,
                        10120
                    )
                }
            }
        }
    }

    override suspend fun callCardWeatherToSetting(
        locationKey: String,
        weather: AttendFullWeather,
        context: Context,
        cardData: suspend (WeatherBaseCardBean) -> Unit
    ) {
        // Delegates to the interface's default implementation.
        return super.callCardWeatherToSetting(locationKey, weather, context, cardData)
    }

    override suspend fun pushNullPreviewData(
        locationKey: String,
        context: Context,
        cardData: suspend (WeatherBaseCardBean) -> Unit
    ) {
        return super.pushNullPreviewData(locationKey, context, cardData)
    }
    override fun postUpdateAllCardData() {
        // Fire-and-forget: the method returns at once, and the scan and posting run later on the
        // IO dispatcher inside the task handle's scope.
        taskHandle.getTaskScope().launch {
            withContext(Dispatchers.IO) {
                val logStringBuffer = StringBuilder()
                val seedlingCardMap = WeatherSeedlingCardUtils.getAllSeedlingCard()
                val iterator = seedlingCardMap.entries.iterator()
                while (iterator.hasNext()) {
                    val (widgetCode, cardCityBean) = iterator.next()
                    //更新天气小卡片
                    val tempCityCode = cardCityBean.cityCode ?: ""
                    if (tempCityCode.isNotEmpty()) {
                        logStringBuffer.append(tempCityCode).append(" ").append(widgetCode)
                        taskHandle.postUpdateWeatherTask(
                            WeatherApplication.getAppContext(),
                            widgetCode,
                            cardCityBean,
                            false,
                            10120
                        )
                    }
                }
                DebugLog.d(TAG, "postUpdateAllCardData $logStringBuffer")
                // A non-empty buffer already implies a non-empty map, so statistics are sent only
                // when at least one card was posted.
                if (seedlingCardMap.isNotEmpty() && logStringBuffer.isNotEmpty()) {
                    StatisticsSeedlingUtils.statisticsWeatherUpdateData("postUpdateAllCardData $logStringBuffer")
                }
            }
        }
    }
}
