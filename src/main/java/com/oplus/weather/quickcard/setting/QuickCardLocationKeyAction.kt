/*
 * Chooses how the quick card gets its location key for the city looked up by pair.first. The
 * database lookup runs on the IO dispatcher. If cached weather exists, the key is posted directly.
 * Otherwise the code switches to the main thread, runs the location permission flow and then
 * requests location city weather.
 */
package com.oplus.weather.quickcard.setting

import androidx.lifecycle.lifecycleScope

import com.oplus.weather.service.provider.data.WeatherDatabaseHelper

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class QuickCardLocationKeyAction(
    private val fragment: WeatherCardEditCityFragment,
    private val pair: Pair<String, *>,
    private val needRefreshLocationKey: Boolean
) : () -> Unit {
    override fun invoke() {
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            val cacheEntity = WeatherDatabaseHelper.getInstance().queryCityFullWeather(pair.first)

            //当前城市天气已缓存，直接提交 locationKey，否则申请定位权限后请求定位城市天气
            if (cacheEntity != null && cacheEntity.dailyForecastWeathers?.isNotEmpty() != false) {
                fragment.rpkPostLocationKey(
                    pair.first,
                    needRefreshLocationKey
                )
            } else {
                withContext(Dispatchers.Main) {
                    fragment.handleRpkLocationPermission {
                        fragment.requestLocationCityWeatherFromWeatherService()
                    }
                }
            }
        }
    }
}
