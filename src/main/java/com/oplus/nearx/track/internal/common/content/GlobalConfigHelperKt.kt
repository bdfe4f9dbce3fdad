@file:JvmName("GlobalConfigHelperKt")

package com.oplus.nearx.track.internal.common.content

/**
 * Runs [block] only when local test device mode or logging is enabled.
 */
inline fun safeLogWithUrl(crossinline block: () -> Unit) {
    // When both flags are off, the block never runs, so any message it builds is never created.
    if (GlobalConfigHelper.enableLocalTestDeviceMode || GlobalConfigHelper.enableLog)
        block.invoke()
}
