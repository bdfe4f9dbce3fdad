/*
 * Waits 3000 ms without blocking the thread, then pre-launches the browser.
 */
package com.oplus.weather.main.view

import com.oplus.weather.utils.LocalUtils
import kotlinx.coroutines.delay

suspend fun preLaunchBrowserAfterDelay() {
    // 延迟后预加载浏览器
    delay(3000)
    LocalUtils.preLaunchBrowser(true, "")
}
