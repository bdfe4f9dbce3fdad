/*
 * Suspends while the app config manager runs its cold-start fetch.
 */
package com.oplus.weather.main.view

import com.oplus.weather.service.network.config.AppConfigManager

suspend fun fetchConfigOnResume() {
    AppConfigManager.fetchOnColdStart()
}
