/*
 * Binds the street-level check distance config code to a service whose getFile exposes the config
 * file as an Observable.
 */
package com.oplus.weather.cloudconfig.street

import com.heytap.nearx.tangramconfig.anotation.Config
import com.heytap.nearx.tangramconfig.observable.Observable
import java.io.File

@Config(configCode = StreetDistanceConfig.CONFIG_CODE, type = 2)
interface StreetDistanceConfigFileService {
    fun getFile(): Observable<File>
}
