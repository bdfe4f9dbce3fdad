/*
 * Fetches hot cities for a country and locale and converts the response into HotCity entities.
 * updateHotCities attaches success and failure callbacks to a HotCityDataSource before starting
 * the request. The success path runs parseHotCityInfo, which merges the national and world lists
 * after dropping entries that fail a data check.
 */
package com.oplus.weather.service.service

import com.oplus.weather.service.network.HotCityBean
import com.oplus.weather.service.network.HotCityInfoBean
import com.oplus.weather.service.network.base.onFail
import com.oplus.weather.service.network.base.then
import com.oplus.weather.service.network.datasource.HotCityDataSource
import com.oplus.weather.service.room.entities.HotCity
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalDateUtils
import com.oplus.weather.utils.WeatherDataCheckUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class HotCityService {
    companion object {
        const val TAG = "HotCityService"

        fun parseHotCityInfo(
            countryCode: String,
            local: String,
            data: HotCityInfoBean
        ): List<HotCity> {
            DebugLog.d(TAG, "parseHotCityInfo")
            val list: MutableList<HotCity> = mutableListOf()
            // National cities get remark 0 and come first, and world cities get remark 1; a null
            // list counts as empty.
            list.addAll(parseCities(countryCode, 0, local, data.nationalHotCities ?: arrayListOf()))
            list.addAll(parseCities(countryCode, 1, local, data.worldHotCities ?: arrayListOf()))
            return list
        }

        private fun parseCities(
            countryCode: String,
            remark: Int,
            local: String,
            cityList: List<HotCityBean>
        ): List<HotCity> {
            DebugLog.d(TAG, "parseCities")
            val list: MutableList<HotCity> = mutableListOf()
            for (hotCity in cityList) {
                // Entries for which the check returns true are skipped rather than stored.
                if (WeatherDataCheckUtils.checkHotCityAndCastOffIfNeeded(hotCity)) {
                    continue
                }
                val city = HotCity().apply {
                    locationKey = hotCity.locationKey
                    cityName = hotCity.cityName
                    timezoneId = hotCity.timeZone
                    this.remark = remark
                    this.countryCode = countryCode
                    this.locale = local
                    // Must follow the timezoneId assignment above, because timeZone is derived
                    // from it.
                    timeZone = LocalDateUtils.convertTimezoneById(this.timezoneId)
                }
                list.add(city)
            }
            return list
        }
    }

    fun updateHotCities(
            scene: Int = -1, countryCode: String, local: String, scope: CoroutineScope = MainScope(), success: (List<HotCity>) -> Unit
    ) {
        val dataSource = HotCityDataSource(scope)
        // Callbacks are attached first, and updateHotCity is called last, inside also.
        dataSource
            .then {
                success(parseHotCityInfo(countryCode, local, it))
            }.onFail {
            // On failure the caller still gets a callback with an empty list, so success is the
            // single completion path.
            success(emptyList())
        }.also { _ ->
            dataSource.updateHotCity(countryCode, local, scene)
        }
    }
}
