/*
 * Declares a config service, bound through @Config to code "ad_config" with type 2, whose config
 * arrives as an observable file.
 */
package com.oplus.weather.ad

import com.heytap.nearx.tangramconfig.anotation.Config
import com.heytap.nearx.tangramconfig.observable.Observable

import java.io.File

@Config(configCode = "ad_config", type = 2)
interface AdConfigFileService {

    /**
     * @return Observable<File>
     */
    fun getFile() : Observable<File>
}
