/*
 * Binds the street-level switch config code to a service whose getFile exposes the config file.
 */
package com.oplus.weather.cloudconfig.street

import com.heytap.nearx.tangramconfig.anotation.Config
import com.heytap.nearx.tangramconfig.observable.Observable
import java.io.File

@Config(configCode = StreetConfig.CONFIG_CODE, type = 2)
interface StreetConfigFileService {
    fun getFile(): Observable<File>
}
