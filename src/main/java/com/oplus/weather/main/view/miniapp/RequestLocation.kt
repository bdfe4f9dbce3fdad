/*
 * Retries location by clearing the requesting status and restarting the privacy flow.
 */
package com.oplus.weather.main.view.miniapp

import com.oplus.weather.privacy.PrivacyManager

/**
 * 尝试重新定位
 */
object RequestLocation : Function0<Unit> {
    override fun invoke() {
        PrivacyManager.setPrivacyIsRequestingStatus(false)
        PrivacyManager.start(null, null, 3.0f)
    }
}
