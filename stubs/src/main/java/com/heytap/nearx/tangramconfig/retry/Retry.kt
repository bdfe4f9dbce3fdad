// Stand-in for the cloud config library's retry policies: what to do when an update check fails. The default only logs;
// CustomRetryPolicy checks again after a delay, a limited number of times.
package com.heytap.nearx.tangramconfig.retry

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.heytap.nearx.tangramconfig.TangramConfigCtrl

interface IRetryPolicy {
    fun attach(cloudConfigCtrl: TangramConfigCtrl, context: Context, map: Map<String, String>)
    fun onCheckUpdateFailed(tag: String)
    fun onRetrySuccess()
    fun getRetryTime(): Long
}

class DefaultRetryPolicy : IRetryPolicy {
    private var cloudCtrl: TangramConfigCtrl? = null

    override fun attach(cloudConfigCtrl: TangramConfigCtrl, context: Context, map: Map<String, String>) {
        cloudCtrl = cloudConfigCtrl
    }

    override fun onCheckUpdateFailed(tag: String) {
        cloudCtrl?.logger?.d("DefaultRetryPolicy", "request failed: $tag")
    }

    override fun onRetrySuccess() {}

    override fun getRetryTime(): Long = 30000
}

/** Up to [retryCount] further checks, [intervalSeconds] apart. */
class CustomRetryPolicy(private val retryCount: Int, private val intervalSeconds: Long) : IRetryPolicy {
    private var cloudCtrl: TangramConfigCtrl? = null
    private var retried = 0
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    override fun attach(cloudConfigCtrl: TangramConfigCtrl, context: Context, map: Map<String, String>) {
        cloudCtrl = cloudConfigCtrl
    }

    override fun onCheckUpdateFailed(tag: String) {
        val ctrl = cloudCtrl ?: return
        if (retried >= retryCount) return
        retried++
        handler.postDelayed({ ctrl.checkUpdate() }, getRetryTime())
    }

    override fun onRetrySuccess() {
        retried = 0
    }

    override fun getRetryTime(): Long = intervalSeconds * 1000
}
