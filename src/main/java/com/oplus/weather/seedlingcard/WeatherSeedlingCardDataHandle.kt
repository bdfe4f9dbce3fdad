/*
 * Works out which seedling cards need fresh weather data when the weather app reports an event,
 * and passes each chosen card to the injected task handle. Card-to-city bindings come from the
 * storage manager's map, which is keyed by widget code. The attended-city service supplies the
 * first attended city and the location city. A city sort only touches location cards with display
 * type 1. A data update compares each card's resolved city code with the changed keys, and a full
 * refresh runs on the handle's scope using the IO dispatcher.
 */
package com.oplus.weather.seedlingcard

import android.content.Context
import com.oplus.cardwidget.util.getCardType
import com.oplus.weather.WeatherApplication
import com.oplus.weather.quickcard.bean.WeatherBaseCardBean
import com.oplus.weather.quickcard.provider.IWeatherAppCardDataHandle
import com.oplus.weather.service.service.AttendCityService
import com.oplus.weather.utils.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WeatherSeedlingCardDataHandle(private val taskHandle: ISeedlingCardDataTaskHandle) : IWeatherAppCardDataHandle {

    companion object {
        private const val TAG = "WeatherSeedlingCardDatHandle"
    }

    /**
     * Created on first use, then shared by the sort and data-update paths.
     */
    private val attendCityService: AttendCityService by lazy {
        AttendCityService()
    }

    /**
     * 城市排序,需要实时更新
     */
    override suspend fun postAppCitySortDataUpdate() {
        DebugLog.i(TAG, "app city sort,call postAppCitySortDataUpdate.")
        val context = WeatherApplication.getAppContext()
        val allCard = SeedlingCardCityStorageManager.getInstance(context).allCard
        // Only cards with displayCityType 1 that are flagged as location cards follow the app's
        // city order; a card whose seedlingCardData is null is left out.
        val sortCard = allCard.filter {
            it.value.displayCityType == 1
                    && it.value.seedlingCardData?.seedlingIsLocationCard == true
        }
        if (sortCard.isEmpty()) {
            DebugLog.i(TAG, "app city sort,but sort card is empty skip.")
            return
        }

        DebugLog.d(TAG, "postAppCitySortDataUpdate sort card size :" + sortCard.size)
        val firstCity = attendCityService.queryFirstAttendCity()
        // If there is no first attended city, every matching card is sent null data rather than
        // keeping its old weather.
        if (firstCity == null) {
            DebugLog.i(TAG, "app city sort,but no found first visibility city push null data to card.")
            sortCard.forEach { (widgetCode, cardCity) ->
                taskHandle.postNullDataToCard(WeatherApplication.getAppContext(), widgetCode, cardCity)
            }
            return
        }
        DebugLog.ds(TAG, "postAppCitySortDataUpdate firstCity key ${firstCity.locationKey} ${firstCity.cityName} ")
        // 仅当首个城市为定位城市时更新定位卡
        if (!firstCity.locationCity) {
            return
        }
        // Reached only when the first attended city is the location city; each matching card is
        // queued with its own stored binding.
        sortCard.forEach { (widgetCode, cardCity) ->
            firstCity.locationKey
            DebugLog.d(TAG,"update sort city weather data widgetCode $widgetCode")
            taskHandle.postUpdateWeatherTask(WeatherApplication.getAppContext(), widgetCode, cardCity)
        }
    }

    /**
     * 更新数据，带数据下标
     */
    override suspend fun postAppWeatherDataUpdate(cityKeys: List<String>, formDelete: Boolean) {
        val cardMap =
            SeedlingCardCityStorageManager.getInstance(WeatherApplication.getAppContext()).allCard

        DebugLog.d(TAG, "postAppWeatherDataUpdate formDelete $formDelete key size ${cityKeys.size} cardNum =" + cardMap.size)
        // May be null; its locationKey is used both for location cards and for cards that count as
        // seedling widgets.
        val locationKey = attendCityService.getLocationCity()
        cardMap.forEach {
            val widgetType = getCardType(it.key)
            DebugLog.d(TAG, "postAppWeatherDataUpdate widgetType:$widgetType seedlingIsLocationCard=${it.value.seedlingCardData?.seedlingIsLocationCard}")
            // 定位类型
            val cityCode: String = if (it.value.seedlingCardData?.seedlingIsLocationCard == true) {
                locationKey?.locationKey ?: ""
            } else if (!WeatherSeedlingCardUtils.isSeedlingWidget(it.value.seedlingCardData?.seedlingCardServiceId)) {
                //自定义类型
                it.value.cityCode ?: ""
            } else {
                //常规类型
                locationKey?.locationKey ?: ""
            }
            DebugLog.d(TAG, "postAppWeatherDataUpdate widget ${it.key} formDelete $formDelete")
            // A card updates only if its resolved code is non-empty and in cityKeys. For example,
            // with keys ["A"], a custom card bound to "A" is queued, but a location card is
            // skipped when no location city exists.
            if (cityKeys.contains(cityCode) && cityCode.isNotEmpty()) {
                DebugLog.d(TAG, "postAppWeatherDataUpdate widget ${it.key} formDelete $formDelete")
                taskHandle.postUpdateWeatherTask(WeatherApplication.getAppContext(), it.key, it.value)
            }
        }
    }

    /**
     * The body is empty, so block is never called and nothing is sent to settings.
     */
    override suspend fun callCardWeatherDataToSetting(
        widgetCode: String,
        cityKey: String,
        context: Context,
        block: suspend (weatherData: WeatherBaseCardBean) -> Unit
    ) {
    }

    /**
     * Returns at once. Reading storage and queuing happen later on IO inside the handle's scope,
     * and a card is queued whenever its stored cityCode is non-empty, whatever its type.
     */
    override fun postUpdateAllCardData() {
        taskHandle.taskScope.launch {
            withContext(Dispatchers.IO){
                val cardMap = SeedlingCardCityStorageManager.getInstance(WeatherApplication.getAppContext()).allCard
                cardMap.forEach {
                    val cityCode: String = it.value.cityCode ?: ""
                    if (cityCode.isNotEmpty()) {
                        taskHandle.postUpdateWeatherTask(WeatherApplication.getAppContext(), it.key, it.value)
                    }
                }
            }
        }
    }
}
