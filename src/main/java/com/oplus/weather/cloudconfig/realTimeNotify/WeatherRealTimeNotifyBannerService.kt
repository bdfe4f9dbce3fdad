/*
 * Declares the cloud config service for weather_exp_realtime_notify, whose getFile exposes the
 * config file as an Observable.
 */
package com.oplus.weather.cloudconfig.realTimeNotify

import com.heytap.nearx.tangramconfig.anotation.Config
import com.heytap.nearx.tangramconfig.observable.Observable
import java.io.File

@Config(configCode = "weather_exp_realtime_notify", type = 2)
interface WeatherRealTimeNotifyBannerService {

    fun getFile(): Observable<File>
}
