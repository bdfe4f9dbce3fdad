/*
 * Declares the config service for the weather_permission code, whose getFile()
 * CloudPermissionConfig observes.
 */
package com.oplus.weather.cloudconfig.permission

import com.heytap.nearx.tangramconfig.anotation.Config
import com.heytap.nearx.tangramconfig.observable.Observable
import java.io.File

@Config(configCode = CloudPermissionConfig.CONFIG_CODE, type = 2)
interface PermissionConfigFileService {
    fun getFile(): Observable<File>
}
