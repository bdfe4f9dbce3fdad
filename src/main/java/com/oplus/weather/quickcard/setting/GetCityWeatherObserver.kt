/*
 * Handles a location result by unregistering itself, selecting the located city on success, and
 * always publishing the result to the view model's locationResult.
 */
package com.oplus.weather.quickcard.setting

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.oplus.weather.service.WeatherExpireTimeUtils
import com.oplus.weather.service.location.LocationResult
import com.oplus.weather.service.location.LocationServiceHelper
import com.oplus.weather.utils.DebugLog

class GetCityWeatherObserver(private val locationHelper: LocationServiceHelper,
                             private val owner: LifecycleOwner,
                             private val model: CardSettingViewModel,
                             private val isDoubleCitySelect: Boolean) : Observer<LocationResult> {
    override fun onChanged(value: LocationResult) {
        // Detaching first means a later emission is not handled again by this observer.
        locationHelper.removeCallbackIfSet(this, owner)

        if (value.isSuccess) {
            // Clears stored weather update info for the located key before it is selected.
            WeatherExpireTimeUtils.removeWeatherUpdateInfo(value.locationKey)
            model.choseLocationKey(value.locationKey, isDoubleCitySelect)
        } else {
            DebugLog.e("CardSettingViewModel", "getCityWeather location error")
        }
        model.locationResult.postValue(value)
    }
}
