package com.oplus.nearx.cloudconfig.datasource

import com.oplus.nearx.cloudconfig.CloudConfigCtrl
import com.oplus.nearx.cloudconfig.bean.ConfigTrace

/**
 * Subclasses supply logging and per-config tracing; helper actions reach the controller through
 * it.
 */
internal abstract class DataSourceManager(internal val controller: CloudConfigCtrl) {

    companion object

    internal abstract fun print(message: Any, tag: String)

    internal abstract fun trace(configId: String): ConfigTrace
}
