/*
 * Declares the cloud-config service for code weather_exp_notify_config, whose getFile() delivers
 * the configuration file as an Observable.
 */
package com.oplus.weather.cloudconfig.expnotify

import com.heytap.nearx.tangramconfig.anotation.Config
import com.heytap.nearx.tangramconfig.observable.Observable
import java.io.File

@Config(configCode = "weather_exp_notify_config", type = 2)
interface ExpNotifyConfigFileService {
    fun getFile(): Observable<File>
}
