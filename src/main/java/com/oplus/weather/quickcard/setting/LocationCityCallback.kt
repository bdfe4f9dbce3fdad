/*
 * Applies a location result to the chooser's location city entry. It clears the virtual and
 * positioning flags, copies the key and name, and then refreshes that row in the mine-city list on
 * the main thread.
 */
package com.oplus.weather.quickcard.setting

import androidx.lifecycle.viewModelScope
import com.oplus.weather.quickcard.MineCityBean
import com.oplus.weather.service.location.LocationResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private class LocationCityCallback(
    private val locationCity: MineCityBean?,
    private val fragment: WeatherCardChoseCityFragment
) : (LocationResult) -> Unit {
    override fun invoke(result: LocationResult) {
        // A null locationCity skips these writes, but the row refresh below still happens.
        locationCity?.isVirtualLocateCity = false
        locationCity?.isPositioning = false
        locationCity?.locationKey = result.locationKey
        locationCity?.cityName = result.cityName
        // Position 1 is the fixed row refreshed, on Dispatchers.Main, so the adapter is updated on
        // the UI thread.
        fragment.viewModel.viewModelScope.launch(Dispatchers.Main) {
            fragment.mineCityAdapter.notifyItemChanged(1)
        }
    }
}
