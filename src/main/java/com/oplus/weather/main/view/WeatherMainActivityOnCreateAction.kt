/*
 * Callable that requests the weather service location permission, runs privacy-passed handling
 * with the stored flag, and then starts the startup statistics upload in a coroutine.
 */
package com.oplus.weather.main.view

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WeatherMainActivityOnCreateAction(
    private val activity: WeatherMainActivity,
    private val privacyPassed: Boolean
) : () -> Unit {

    override fun invoke() {
        activity.requestWeatherServiceLocationPermission(true)
        // The first parameter keeps its default value
        activity.onPrivacyPassed(privacyPassed = privacyPassed)
        // The statistics run on Dispatchers.Default, off the main thread, and are cancelled along
        // with the activity's lifecycle scope.
        activity.lifecycleScope.launch(Dispatchers.Default) {
            activity.uploadStartupStatistics()
        }
    }
}
