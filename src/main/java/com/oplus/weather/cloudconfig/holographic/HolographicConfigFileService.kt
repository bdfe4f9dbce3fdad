/*
 * Declares the observable config file for the holographic config code, bound through the Config
 * annotation.
 */
package com.oplus.weather.cloudconfig.holographic

import com.heytap.nearx.tangramconfig.anotation.Config
import com.heytap.nearx.tangramconfig.observable.Observable
import java.io.File

@Config(configCode = CloudHolographicConfig.CONFIG_CODE, type = 2)
interface HolographicConfigFileService {
    val file: Observable<File>
}
