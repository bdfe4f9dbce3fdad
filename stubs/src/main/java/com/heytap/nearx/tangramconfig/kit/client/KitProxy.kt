// Stand-in for the cloud config kit's client KitProxy. The kit is a system service that is not on this device, so it is
// never supported and a registration fails.
package com.heytap.nearx.tangramconfig.kit.client

import android.content.Context
import com.heytap.nearx.tangramconfig.kit.callback.IpcCallback

class KitProxy(private val productId: String) {
    fun isSupportCloudCtrlKit(context: Context): Boolean = false

    fun registerCallback(context: Context, productIds: String, callback: IpcCallback<String>) {
        callback.onFailed(IllegalStateException("cloud config kit not available for $productId"))
    }
}
