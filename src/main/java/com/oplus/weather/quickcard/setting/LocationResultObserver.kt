/*
 * Reacts to a location result. It first unregisters itself from the location helper. On success it
 * clears stored update info for the result's locationKey and then calls the success callback; on
 * failure it only logs. In both cases the result is posted to the view model's locationResult.
 */
package com.oplus.weather.quickcard.setting

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.oplus.weather.service.WeatherExpireTimeUtils
import com.oplus.weather.service.location.LocationResult
import com.oplus.weather.service.location.LocationServiceHelper
import com.oplus.weather.utils.DebugLog

private class LocationResultObserver(
    private val locationHelper: LocationServiceHelper,
    private val owner: LifecycleOwner,
    private val locationSuccess: (LocationResult) -> Unit,
    private val viewModel: CardSettingViewModel,
) : Observer<LocationResult> {
    override fun onChanged(locationResult: LocationResult) {
        locationHelper.removeCallbackIfSet(this, owner)
        if (locationResult.isSuccess) {
            WeatherExpireTimeUtils.removeWeatherUpdateInfo(locationResult.locationKey)
            locationSuccess(locationResult)
        } else {
            DebugLog.e("CardSettingViewModel", "getCityWeather location error")
        }

        // Posted on both branches, so observers of locationResult also see failed results.
        viewModel.locationResult.postValue(locationResult)
    }
}
