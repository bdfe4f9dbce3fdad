/*
 * Declares the config service for the dialog-interval code; its file observable is what
 * DialogInternalConfig observes.
 */
package com.oplus.weather.cloudconfig.internal

import com.heytap.nearx.tangramconfig.anotation.Config
import com.heytap.nearx.tangramconfig.observable.Observable
import java.io.File

@Config(configCode = DialogInternalConfig.CONFIG_CODE, type = 2)
interface DialogInternalService {

    val file: Observable<File>

}
