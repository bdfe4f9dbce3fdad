/*
 * Suspends while handing the empty-bodied LoadCityDataPrivacyCallback to PrivacyManager.start as
 * its callback.
 */
package com.oplus.weather.main.view.miniapp

import com.oplus.weather.privacy.PrivacyManager

suspend fun loadCityDataPrivacyStart() {
    PrivacyManager.start(LoadCityDataPrivacyCallback)
}
