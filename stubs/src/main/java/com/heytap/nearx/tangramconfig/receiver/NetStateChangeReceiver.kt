// Stand-in for the cloud config library's NetStateChangeReceiver: checks for updates when the network comes back.
package com.heytap.nearx.tangramconfig.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.heytap.nearx.tangramconfig.TangramConfigCtrl

class NetStateChangeReceiver(private val cloudConfig: TangramConfigCtrl) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (cloudConfig.isNetworkAvailable()) cloudConfig.checkUpdate()
    }
}
