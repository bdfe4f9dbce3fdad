/*
 * Holds at most one jump that waits while the banner is scrolling. When scrolling is reported as
 * finished, the jump runs once and is dropped. The state lives in an unsynchronized singleton, so
 * every caller shares one callback slot.
 */
package com.oplus.weather.indexoperations

object BannerItemDelayJumpUtil {
    private var isBannerScrolling = false
    var delayJumpCallback: DelayJumpCallback? = null

    @JvmStatic
    fun setBannerScrolling(isBannerScrolling: Boolean) {
        this.isBannerScrolling = isBannerScrolling
        // Setting scrolling to true leaves the callback pending. The callback is cleared after it
        // runs, so it fires at most once.
        if (delayJumpCallback != null && !isBannerScrolling) {
            delayJumpCallback?.onDelayJump()
            delayJumpCallback = null
        }
    }

    @JvmStatic
    fun clear() {
        isBannerScrolling = false
        delayJumpCallback = null
    }

    @JvmStatic
    fun clearCallback() {
        delayJumpCallback = null
    }

    @JvmStatic
    fun isBannerScrolling(): Boolean {
        return isBannerScrolling
    }

    fun interface DelayJumpCallback {
        fun onDelayJump()
    }
}
