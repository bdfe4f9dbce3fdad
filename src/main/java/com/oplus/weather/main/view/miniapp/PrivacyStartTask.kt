/*
 * Starts the privacy flow, passing the callback that initialises push and TTS.
 */
package com.oplus.weather.main.view.miniapp

import com.oplus.weather.privacy.PrivacyManager

suspend fun startPrivacyTask() {
    PrivacyManager.start(PushAndTtsInitCallback)
}
