/*
 * Starts a child coroutine on the IO dispatcher in the receiver scope, which builds a
 * PostWeatherCardInfoUpdate for the given cities and invokes it.
 */
package com.oplus.weather.service.service

import com.oplus.weather.service.network.WeatherInfoBaseBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun CoroutineScope.postWeatherCardInfoUpdateScope(cityList: List<WeatherInfoBaseBean>) {
    // launch returns at once, so the caller does not wait for the post to finish.
    launch(Dispatchers.IO) {
        PostWeatherCardInfoUpdate(cityList)()
    }
}
