// Stand-in for the cloud config library's KitHelper: whether configs may be taken from the config kit. The kit is not on
// this device, so kit mode is never used.
package com.heytap.nearx.tangramconfig.strategy

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.datasource.DirConfig
import com.heytap.nearx.tangramconfig.kit.DataCallback

class KitHelper(private val cloudConfig: TangramConfigCtrl, private val dirConfig: DirConfig) {
    fun init() {}

    fun canUseKitMode() = false

    fun notifyProductUpdated(version: Int, callback: DataCallback<String>) {
        callback.callback(null)
    }
}
