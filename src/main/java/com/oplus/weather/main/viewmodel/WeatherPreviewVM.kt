/*
 * Holds the state for previewing one city's weather before it is added. getPreviewWeatherInfo
 * fetches a full weather record through WeatherDataRepository, caches it, derives a CityInfoLocal
 * from it, passes that to setCityData and then posts true to onDataLoaded. The cached record is
 * reused until three minutes have passed or its city locale differs from the current language tag.
 * The add click saves the cached record and reports the result through addObServer, and the cancel
 * click posts true to cancelObserver.
 */
package com.oplus.weather.main.viewmodel

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.common.utils.DebugLog
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.skin.ThemeColor
import com.oplus.weather.service.network.base.NetworkResponse
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.service.provider.data.transformToCityInfoLocalWithWeather
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import com.oplus.weather.utils.LanguageCodeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WeatherPreviewVM : MainVM() {

    val cityTextColor = MutableLiveData(ThemeColor.todayWeatherColor)
    val currentCityName = MutableLiveData("")
    val cancelObserver = MutableLiveData(false)
    val addObServer =  MutableLiveData<String>()
    var localAttendFullWeather : AttendFullWeather? = null
    var cityInfoLocal : CityInfoLocal? = null
    /**
     * Launches on the IO dispatcher because savePreviewFullWeather suspends. If nothing has been
     * loaded yet, the save returns early and addObServer receives nothing.
     */
    val onAddClick: (View) -> Unit = {
        viewModelScope.launch(Dispatchers.IO) {
            savePreviewFullWeather()
        }
    }

    val onCancelClick: (View) -> Unit = {
        cancelObserver.postValue(true)
    }

    val onDataLoaded = MutableLiveData(false)

    companion object {
        private const val TAG = "WeatherPreviewVM"

        // A new fetch happens once the time since the last success reaches this many milliseconds.
        private const val UPDATE_WEATHER_INTERVAL = 180000 //3 * 60 * 1000, 3 mins
    }

    /**
     * Starts at 0, so the first call always fetches: current time minus 0 is far above 180000. It
     * is set only in the success callback, so a failed fetch leaves the next call free to try
     * again.
     */
    private var lastUpdateTime = 0L

    fun getPreviewWeatherInfo(
        locationKey: String,
        successData: (AttendFullWeather?) -> Unit = {},
        failData: (NetworkResponse<*>) -> Unit = {},
    ) {
        try {
            // A missing cache, city or locale counts as unchanged. The comparison ignores case, so
            // "en-us" matches "en-US".
            val isLocaleChanged = localAttendFullWeather?.attendCity?.locale?.let { locale ->
                !locale.equals(LanguageCodeUtils.toLanguageTag(), true)
            } ?: false
            val isNeedUpdate = System.currentTimeMillis() - lastUpdateTime >= UPDATE_WEATHER_INTERVAL

            DebugLog.d(TAG, "getPreviewWeatherInfo, isNeedUpdate:$isNeedUpdate, attendFullWeather is null:${localAttendFullWeather == null}, isLocaleChanged:$isLocaleChanged")
            // Example: the last load was 120000 ms ago and the locale is the same. The cache is
            // then returned through successData and no request is made.
            if (localAttendFullWeather != null && !isLocaleChanged && !isNeedUpdate) {
                DebugLog.d(TAG, "getPreviewWeatherInfo, attendFullWeather is not null and locale not change and time not arrive, no need to update, return local data")
                return successData(localAttendFullWeather)
            }

            WeatherDataRepository.getInstance().getPreviewWeatherInfo(
                locationKey,
                true,
                {
                    // The cache is stored first so that cityInfoLocal is derived from the new
                    // record.
                    localAttendFullWeather = it
                    cityInfoLocal = localAttendFullWeather?.transformToCityInfoLocalWithWeather()
                    // If the transform gives null, setCityData is skipped, but success is still
                    // reported.
                    cityInfoLocal?.let { it1 -> setCityData(arrayListOf(it1)) }
                    successData.invoke(localAttendFullWeather)
                    onDataLoaded.postValue(true)
                    // The timestamp is set last, after the callback and the LiveData post.
                    lastUpdateTime = System.currentTimeMillis()
                },
                failData,
                viewModelScope
            )
        } catch (exception: Throwable) {
            // Exceptions thrown while the request is started are only logged. Neither successData
            // nor failData runs for them.
            DebugLog.e(TAG, "getPreviewWeatherInfo, err:${exception.message}")
        }
    }

    /**
     * Merges the fields of the new record that are present into the cached record, field by field.
     * It returns true if any field was present, even when there is no cached record to write into.
     */
    private fun changeAttendFullWeather(newAttendFullWeather: AttendFullWeather?): Boolean {
        if (newAttendFullWeather == null) return false

        var hasChanged = false
        if (newAttendFullWeather.attendCity != null) {
            hasChanged = true
            localAttendFullWeather?.attendCity = newAttendFullWeather.attendCity
        }
        if (newAttendFullWeather.observeWeather != null) {
            hasChanged = true
            localAttendFullWeather?.observeWeather = newAttendFullWeather.observeWeather
        }
        if (newAttendFullWeather.airQuality != null) {
            hasChanged = true
            localAttendFullWeather?.airQuality = newAttendFullWeather.airQuality
        }
        // An empty list counts the same as null here, so it never clears a list already in the
        // cache.
        if (!newAttendFullWeather.dailyForecastWeathers.isNullOrEmpty()) {
            hasChanged = true
            localAttendFullWeather?.dailyForecastWeathers = newAttendFullWeather.dailyForecastWeathers
        }
        if (!newAttendFullWeather.hourlyForecastWeathers.isNullOrEmpty()) {
            hasChanged = true
            localAttendFullWeather?.hourlyForecastWeathers = newAttendFullWeather.hourlyForecastWeathers
        }
        if (!newAttendFullWeather.lifeIndexes.isNullOrEmpty()) {
            hasChanged = true
            localAttendFullWeather?.lifeIndexes = newAttendFullWeather.lifeIndexes
        }
        if (!newAttendFullWeather.alertSummaries.isNullOrEmpty()) {
            hasChanged = true
            localAttendFullWeather?.alertSummaries = newAttendFullWeather.alertSummaries
        }
        if (newAttendFullWeather.shortRain != null) {
            hasChanged = true
            localAttendFullWeather?.shortRain = newAttendFullWeather.shortRain
        }
        if (!newAttendFullWeather.hotspotCarousels.isNullOrEmpty()) {
            hasChanged = true
            localAttendFullWeather?.hotspotCarousels = newAttendFullWeather.hotspotCarousels
        }
        if (newAttendFullWeather.weatherDataSource != null) {
            hasChanged = true
            localAttendFullWeather?.weatherDataSource = newAttendFullWeather.weatherDataSource
        }
        if (newAttendFullWeather.informationWeather != null) {
            hasChanged = true
            localAttendFullWeather?.informationWeather = newAttendFullWeather.informationWeather
        }
        if (newAttendFullWeather.operationsCards != null) {
            hasChanged = true
            localAttendFullWeather?.operationsCards = newAttendFullWeather.operationsCards
        }
        return hasChanged
    }
    /**
     * Needs a loaded record. On success, observers receive the city's location key, or an empty
     * string if it has none. Failure and thrown exceptions both post an empty string.
     */
    suspend fun savePreviewFullWeather() {
        if (localAttendFullWeather == null) {
            DebugLog.w(TAG, "savePreviewFullWeather, attendFullWeather is null, return!")
            return
        }
        try {
            WeatherDataRepository.getInstance().savePreviewFullWeather(
                localAttendFullWeather!!,
                success = {
                    DebugLog.d(TAG, "savePreviewFullWeather, success!")
                    val locationKey = localAttendFullWeather?.attendCity?.locationKey ?:""
                    addObServer.postValue(locationKey)
                },
                fail = {
                    DebugLog.w(TAG, "savePreviewFullWeather, failed!")
                    addObServer.postValue("")
                }
            )
        } catch (exception: Throwable) {
            DebugLog.e(TAG, "savePreviewFullWeather, err:${exception.message}")
            addObServer.postValue("")
        }

    }

    fun getAddCityWeatherWrapper(): WeatherWrapper?{
        // Both properties are copied to locals so that the null check and the use see the same
        // values, even if the properties are reassigned meanwhile.
        val cityInfo = cityInfoLocal
        val attendFullWeather = localAttendFullWeather
        if(attendFullWeather != null && cityInfo != null){
            return WeatherDatabaseHelper.getInstance().fullWeatherConvertWeatherWrapper(
                cityInfo.cityCurrentTime,
                cityInfo.cityTimezone,
                attendFullWeather
            )
        }
        // Returns null until getPreviewWeatherInfo has succeeded and the transform gave a
        // CityInfoLocal.
        return null
    }

}
