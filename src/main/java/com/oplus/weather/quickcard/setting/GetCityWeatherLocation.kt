/*
 * Starts a location request tied to the given lifecycle owner and hands its results to a
 * GetCityWeatherObserver, which selects the located city.
 */
package com.oplus.weather.quickcard.setting

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.oplus.weather.service.location.LocationReportHelper
import com.oplus.weather.service.location.LocationServiceHelper

internal fun CardSettingViewModel.getCityWeatherLocation(owner: LifecycleOwner, usage: FragmentActivity, isDoubleCitySelect: Boolean) {
    val locationHelper = LocationServiceHelper.getInstance(owner, usage)
    LocationReportHelper.locatingMark(
        3, 1,
        "location trigger"
    )
    val liveData = locationHelper.requestLocation(3, true, true)
    // When the helper returns no LiveData, nothing is observed and no city is selected.
    liveData?.observe(owner,
        GetCityWeatherObserver(locationHelper, owner, this, isDoubleCitySelect)
    )
}
