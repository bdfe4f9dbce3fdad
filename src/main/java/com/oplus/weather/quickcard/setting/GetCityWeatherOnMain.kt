/*
 * Runs the location request on the main dispatcher, since observing LiveData with a lifecycle
 * owner must happen on the main thread.
 */
package com.oplus.weather.quickcard.setting

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CardSettingViewModel.getCityWeatherOnMain(owner: LifecycleOwner, usage: FragmentActivity, isDoubleCitySelect: Boolean) {
    withContext(Dispatchers.Main) {
        getCityWeatherLocation(owner, usage, isDoubleCitySelect)
    }
}
