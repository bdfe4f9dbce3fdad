package com.oplus.nearx.cloudconfig.datasource

import com.oplus.nearx.cloudconfig.CloudConfigCtrl
import com.oplus.nearx.cloudconfig.bean.ConfigData
import com.oplus.nearx.cloudconfig.bean.ConfigTrace

/**
 * Subclasses supply logging, per-config tracing and the handling of update results and failures;
 * helper actions reach the controller through it.
 */
internal abstract class DataSourceManager(internal val controller: CloudConfigCtrl) {

    companion object

    internal abstract fun print(message: Any, tag: String)

    internal abstract fun trace(configId: String): ConfigTrace

    internal abstract fun onResult(configData: ConfigData)

    internal abstract fun onFailure(throwable: Throwable)
}
