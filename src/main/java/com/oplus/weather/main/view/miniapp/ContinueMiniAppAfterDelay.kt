/*
 * Waits 50 ms, then continues the mini app privacy flow if the fragment still returns a context.
 */
package com.oplus.weather.main.view.miniapp

import com.oplus.weather.privacy.PrivacyManager
import kotlinx.coroutines.delay

/**
 * 延迟后继续小程序流程
 */
suspend fun continueMiniAppAfterDelay(fragment: MiniWeatherFragment) {
    delay(50)
    fragment.context?.let {
        PrivacyManager.miniAppContinue(it)
    }
}
