/*
 * Config service interface bound by @Config to code weather_ui_host; getFile emits the
 * configuration File through an Observable.
 */
package com.oplus.weather.cloudconfig.uiconfig

import com.heytap.nearx.tangramconfig.anotation.Config
import com.heytap.nearx.tangramconfig.observable.Observable

import java.io.File

@Config(type = 2, configCode = "weather_ui_host")
interface UiConfigFileService {

    fun getFile(): Observable<File>

}
