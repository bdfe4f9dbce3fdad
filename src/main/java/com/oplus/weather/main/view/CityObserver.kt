/*
 * Runs action only when SyncDataToWeatherService reports no deletion and the flag shows no run in
 * progress; the flag is set before action and cleared after it returns, so a nested onChange from
 * action is skipped.
 */
package com.oplus.weather.main.view

import android.database.ContentObserver
import com.oplus.weather.service.service.SyncDataToWeatherService
import com.oplus.weather.utils.DebugLog

/**
 * Runs [action] on content changes, unless a city deletion or a previous run is still in progress.
 */
class CityObserver(val action: () -> Unit, var syncServiceCityDataStarted: Boolean) : ContentObserver(null) {

    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)
        DebugLog.d(TAG, "observerLiveData onChanged")
        if(SyncDataToWeatherService.isDeleting()){
            return
        }
        DebugLog.e(TAG, "observerLiveData onChanged 2")
        if (syncServiceCityDataStarted) {
            DebugLog.e(TAG, "onChange() executing")
            return
        }
        // Passing true to the constructor suppresses every run until a caller clears the flag.
        syncServiceCityDataStarted = true
        action.invoke()
        syncServiceCityDataStarted = false
    }

    companion object {
        private const val TAG = "CityObserver"
    }
}
