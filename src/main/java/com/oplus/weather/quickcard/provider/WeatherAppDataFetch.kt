/*
 * Builds the city lists for the quick-card settings screens and triggers card weather refreshes.
 * Each list method reads cities from the attend-city and hot-city services on the IO dispatcher,
 * then passes the finished lists to callbacks run on the Main dispatcher. The attended-city list
 * gets a placeholder location entry when no location city is stored. Hot cities come either fresh
 * from HotCityService or from the database, and both sources go through one shared handler.
 */
package com.oplus.weather.quickcard.provider

import androidx.annotation.VisibleForTesting
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.quickcard.CardSettingHotCityBean
import com.oplus.weather.quickcard.MineCityBean
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.service.room.entities.HotCity
import com.oplus.weather.service.room.entities.IAttendCity
import com.oplus.weather.service.service.AttendCityService
import com.oplus.weather.service.service.HotCityService
import com.oplus.weather.service.service.WeatherInfoService
import com.oplus.weather.utils.CityNameDegradeUtils
import com.oplus.weather.utils.ObjectConstructInjector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WeatherAppDataFetch : IWeatherAppDataFetch {
    private val weatherDataService by lazy { WeatherInfoService() }
    @VisibleForTesting
    val attendCityService: AttendCityService by lazy {
        ObjectConstructInjector.constructAttendCityService()
    }

    /**
     * The bean list keeps the service's order, and a null city name or key becomes an empty
     * string.
     */
    override suspend fun getAttendCityList(cityData: suspend (cities: MutableList<MineCityBean>) -> Unit) =
        withContext(Dispatchers.IO) {
            val cities: ArrayList<MineCityBean> = ArrayList()
            var hasLocationCity = false
            attendCityService.getAllAttendCity(WeatherDatabaseHelper.CacheAction.CACHE_UNUSED).forEach { city ->
                if (city.locationCity) hasLocationCity = true
                val cityBean = MineCityBean().apply {
                    cityName = city.cityName ?: ""
                    isLocation = city.locationCity
                    locationKey = city.locationKey ?: ""
                }
                cities.add(cityBean)
            }
            // When no attended city is a location city, a virtual location entry is inserted at
            // index 0 and left unchecked. The entry shows the click-to-obtain-location string and
            // has an empty key, so the list still offers a location choice.
            if (hasLocationCity.not()) {
                val cityBean = MineCityBean().apply {
                    cityName = WeatherApplication.getAppContext().resources.getString(
                        R.string.click_obtain_current_location
                    )
                    isLocation = true
                    locationKey = ""
                    isVirtualLocateCity = true
                    isChecked = false
                }
                cities.add(0, cityBean)
            }
            withContext(Dispatchers.Main) {
                cityData(cities)
            }
        }

    override suspend fun getHotCityList(
        countryCode: String,
        local: String,
        requestNewData: Boolean,
        hotCityData: suspend (cities: MutableList<CardSettingHotCityBean>) -> Unit,
        worldHotCityData: suspend (cities: MutableList<CardSettingHotCityBean>) -> Unit
    ) = withContext(Dispatchers.IO) {
        // The handler only uses visible attended cities. Their keys, minus the location city and
        // any blank keys, decide which hot cities start checked. The top list always begins with
        // one location bean, followed by the hot cities for this country.
        val handleCityFunc: suspend (List<HotCity>) -> Unit = { hotCities ->
            val hotCitiesTop = ArrayList<CardSettingHotCityBean>()
            val hotCitiesWorld = ArrayList<CardSettingHotCityBean>()
            val attendCities = attendCityService.getAllAttendCity().filter { it.visibility }
            val locationCity = attendCities.find { it.locationCity }
            val attendCityKeys = attendCities.filter { it.locationCity.not() }
                .map { it.locationKey ?: "" }.filter { it != "" }
            val locationBean = CardSettingHotCityBean().apply {
                isLocation = true
                isChecked = false
            }
            if ((locationCity != null) && (!isVirtualLocationCity(locationCity))) {
                // The location bean is only named and checked for a real location city. A missing
                // or virtual one leaves an unchecked bean with no name.
                locationBean.isChecked = true
                locationBean.cityName = locationCity.cityName ?: ""
                locationBean.locationKey = locationCity.locationKey ?: ""
            }
            hotCitiesTop.add(locationBean)
            val locationCityInfo = WeatherDataRepository.getInstance().queryLocationCity()
            val locationParentLocationKey: String = locationCityInfo?.parentLocationKey ?: ""
            val needFilterInvalidCity =
                CityNameDegradeUtils.needFilterInvalidCity(locationCityInfo?.countryCode)
            hotCities.forEach { hotCity ->
                val cityBean = CardSettingHotCityBean().apply {
                    cityName = hotCity.cityName ?: ""
                    locationKey = hotCity.locationKey ?: ""
                    timeZone = hotCity.timezoneId ?: ""
                    timezoneId = hotCity.timeZone ?: ""
                }
                // A hot city is checked if a non-location attended city has its key. It is also
                // checked if invalid-city filtering applies to the located city's country and the
                // hot city's key equals the located city's parent key. For example, parent key "A"
                // and hot city key "A" give a checked entry.
                if (attendCityKeys.contains(cityBean.locationKey) ||
                    (needFilterInvalidCity && locationParentLocationKey == cityBean.locationKey)
                ) {
                    cityBean.isChecked = true
                }
                // A remark of 0 sends the city to the top list with cityFrom 1, and a remark of 1
                // sends it to the world list with cityFrom 2. Any other remark drops the city from
                // both lists.
                when (hotCity.remark) {
                    0 -> {
                        cityBean.cityFrom = 1
                        hotCitiesTop.add(cityBean)
                    }
                    1 -> {
                        cityBean.cityFrom = 2
                        hotCitiesWorld.add(cityBean)
                    }
                }
            }
            withContext(Dispatchers.Main) {
                // The top list is delivered before the world list, both on the Main dispatcher.
                hotCityData(hotCitiesTop)
                worldHotCityData(hotCitiesWorld)
            }
        }

        if (requestNewData) {
            // This coroutine scope is handed to the service, and its result callback launches a
            // child in that scope to run the handler on IO.
            HotCityService().updateHotCities(
                10000,
                countryCode,
                local,
                this,
            ) { hotCities ->
                launch {
                    withContext(Dispatchers.IO) {
                        handleCityFunc(hotCities)
                    }
                }
            }
        } else {
            // Without a refresh, the stored hot cities for this country code and locale are
            // processed directly.
            val hotCities =
                WeatherDatabaseHelper.getInstance().queryAllHotCityList(countryCode, local)
            handleCityFunc(hotCities)
        }
    }

    // A virtual location city carries placeholder coordinates instead of a real position.
    fun isVirtualLocationCity(locationCity: IAttendCity?): Boolean {
        // A null city gives false, because null never equals -99.0. Both coordinates must match
        // exactly.
        return locationCity?.latitude == -99.0 &&
            locationCity.longitude == -189.0
    }

    override suspend fun updateAttendCityWeather(locationKey: String) {
        // Only triggers the card weather fetch for this key, and its result is discarded.
        weatherDataService.getCardWeatherInfo(locationKey, false)
    }

    companion object {
        const val TAG = "WeatherAppDataFetch"
    }
}
