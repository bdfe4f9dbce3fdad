/*
 * A policy that never retries: a failed check is only logged, success is ignored, attach keeps
 * just the controller, and the retry time is fixed at 30000.
 */
package com.oplus.nearx.cloudconfig.retry

import android.content.Context
import com.oplus.nearx.cloudconfig.CloudConfigCtrl

class DefaultRetryPolicy : IRetryPolicy {
    private var cloudCtrl: CloudConfigCtrl? = null
    override fun attach(cloudConfigCtrl: CloudConfigCtrl, context: Context, map: Map<String, String>) {
        cloudCtrl = cloudConfigCtrl
    }

    override fun onCheckUpdateFailed(tag: String) {
        cloudCtrl?.logger?.d("DefaultRetryPolicyTAG", "request failed.....default policy catch")
    }

    override fun onRetrySuccess() {}
    override fun getRetryTime(): Long {
        return 30000
    }

}
