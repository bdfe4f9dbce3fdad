/*
 * Declares the cloud config file service matching DoubleCitySearchTouristConfig.CONFIG_CODE and
 * exposes the delivered file as an observable.
 */
package com.oplus.weather.cloudconfig.doublecity

import com.heytap.nearx.tangramconfig.anotation.Config
import com.heytap.nearx.tangramconfig.observable.Observable
import java.io.File

@Config(configCode = "weather_double_city_tourist_switch",type = 2)
interface DoubleCitySearchTouristConfigFileService {
    val file: Observable<File>
}
