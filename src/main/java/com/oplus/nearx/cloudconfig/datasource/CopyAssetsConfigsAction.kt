/*
 * Adapts a DataSourceManager into a function from config id to ConfigTrace; invoking it simply
 * returns the manager's trace for that id.
 */
package com.oplus.nearx.cloudconfig.datasource

import com.oplus.nearx.cloudconfig.bean.ConfigData
import com.oplus.nearx.cloudconfig.bean.ConfigTrace
import java.util.concurrent.CopyOnWriteArrayList

internal class CopyAssetsConfigsAction(
    private val manager: DataSourceManager,
    private val successConfigs: CopyOnWriteArrayList<ConfigData>
) : (String) -> ConfigTrace {

    override operator fun invoke(configId: String): ConfigTrace {
        return manager.trace(configId)
    }
}
