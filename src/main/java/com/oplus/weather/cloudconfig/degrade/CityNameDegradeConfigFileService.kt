/*
 * Declares the cloud config file service matching CityNameDegradeConfig.CONFIG_CODE, exposing the
 * delivered config file as an observable.
 */
package com.oplus.weather.cloudconfig.degrade

import com.heytap.nearx.tangramconfig.anotation.Config
import com.heytap.nearx.tangramconfig.observable.Observable
import java.io.File

@Config(configCode = "weather_city_name_degrade",type = 2)
interface CityNameDegradeConfigFileService {
    val file: Observable<File>
}
