/*
 * Suspending job that loads the city's full weather from the repository. If the result has a
 * forecast time, it stores that time and the city id on the header view. It then refreshes the
 * update-time display on the main thread. A null query result only logs an error.
 */
package com.oplus.weather.main.view

import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.utils.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShowRefreshUpdateTimeJob(
    private val cityInfo: CityInfoLocal,
    private val fragment: WeatherFragment,
) {
    suspend operator fun invoke() {
        val weatherWrapper = WeatherDataRepository.getInstance().queryFullyWeatherByCityId(
            cityInfo.id,
            cityInfo.cityCurrentTime,
            cityInfo.cityTimezone,
            false
        )
        if (weatherWrapper != null) {
            // An empty forecastTimeSeconds skips the header update but still returns before the
            // error log.
            if (weatherWrapper.weatherInfoModel.forecastTimeSeconds.isNotEmpty()) {
                fragment.headerView?.forecastTimeSecondRefresh = weatherWrapper.weatherInfoModel.forecastTimeSeconds.toLong()
                fragment.headerView?.cityId = cityInfo.id
                withContext(Dispatchers.Main) {
                    // The refresh runs only while the refresh layout's moveDistance is 0 and the
                    // fragment is resumed. A null binding yields null, which is not 0, so the
                    // refresh is skipped.
                    if (fragment.fragmentWeatherMainBinding?.refreshLayout?.moveDistance == 0 && fragment.isResumed) {
                        DebugLog.d("WeatherFragment", "cityId " + cityInfo.id + " showRefreshUpdateTime  refreshUpdateTime")
                        fragment.refreshUpdateTime()
                    }
                }
            }
            return
        }
        DebugLog.e("WeatherFragment", "showRefreshUpdateTime weatherWrapper is null, maybe no weather info in at local")
    }
}
