// Stand-in for the cloud config library's DiscreteTimeManager: spreads update checks over a random delay when the app asks
// for it, and limits how often such delayed checks may run.
package com.heytap.nearx.tangramconfig.datasource

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.util.SPUtils
import java.util.Random

class DiscreteTimeManager(private val cloudConfig: TangramConfigCtrl) {
    private var enabled = false
    private var maxDelayMs = DEFAULT_MAX_DELAY_MS
    private var lastRequestKey = ""
    private var discreteTime = -1L

    /** defaultParams: the largest delay in seconds; blank keeps the default. */
    fun initProductTimeParams(enable: Boolean, intervalKey: String, lastKey: String, defaultParams: String) {
        enabled = enable
        lastRequestKey = lastKey
        val stored = SPUtils.getSpString(intervalKey, defaultParams)
        stored.toLongOrNull()?.takeIf { it > 0 }?.let { maxDelayMs = it * 1000 }
    }

    fun enableRandomTimeRequest() = enabled

    /** A delayed check may run once per [MIN_GAP_MS]. */
    fun isAllowRequestWithLimit(): Boolean {
        val now = System.currentTimeMillis()
        if (now - SPUtils.getSpLong(lastRequestKey, 0L) < MIN_GAP_MS) return false
        SPUtils.updateSpLong(lastRequestKey, now)
        return true
    }

    fun getDiscreteTime(): Long {
        if (discreteTime < 0) discreteTime = (Random().nextDouble() * maxDelayMs).toLong()
        return discreteTime
    }

    fun clearDiscreteTimes() {
        discreteTime = -1L
    }

    companion object {
        private const val DEFAULT_MAX_DELAY_MS = 60_000L
        private const val MIN_GAP_MS = 2 * 60_000L
    }
}
