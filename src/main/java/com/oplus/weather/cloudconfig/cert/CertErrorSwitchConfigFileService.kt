/*
 * Declares the cloud config file service whose configCode matches
 * CertErrorSwitchConfig.CONFIG_CODE, exposing its file as an observable.
 */
package com.oplus.weather.cloudconfig.cert

import com.heytap.nearx.tangramconfig.anotation.Config
import com.heytap.nearx.tangramconfig.observable.Observable
import java.io.File

@Config(configCode = "weather_cert_error_switch",type = 2)
interface CertErrorSwitchConfigFileService {
    val file: Observable<File>
}
