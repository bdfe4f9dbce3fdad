/*
 * Holds LiveData for the street-level location screen and runs a delayed, one-shot location
 * request. requestLocation waits on an IO coroutine, then switches to Main to get a
 * LocationServiceHelper. It observes the helper's result once and passes it to the caller's
 * callback with a success flag. The helper is kept in locationHelper so releaseData can call its
 * onDestroy for the same owner.
 */
package com.oplus.weather.locationfeedback.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.oplus.weather.main.base.BaseViewModel
import com.oplus.weather.service.location.LocationResult
import com.oplus.weather.service.location.LocationServiceHelper
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.service.room.entities.IAttendCity
import com.oplus.weather.utils.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds street-level location state and requests the current location.
 */
class StreetViewModel : BaseViewModel() {

    companion object {
        private const val TAG = "StreetViewModel"
        /**
         * Wait in milliseconds before the location request starts, which is 1.5 s.
         */
        private const val LOCATION_DELAY = 1500L
    }

    val refreshTimeLiveData = MutableLiveData<String>()
    val currentCityNameLiveData = MutableLiveData<String>()
    val isSupportStreetLiveData = MutableLiveData<Boolean>(true)
    val isRefreshStateLiveData = MutableLiveData<Boolean>(false)

    var locationHelper: LocationServiceHelper? = null
    var isChangedStreetSwitch:Boolean = false
    var isOpenStreetLevel:Boolean = false


    fun requestLocation(
        owner: LifecycleOwner,
        activity: FragmentActivity,
        locationSuccess: (locationResult: LocationResult, isSuccess: Boolean) -> Unit = { _, _ -> }
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // delay suspends rather than blocks, and viewModelScope is cancelled when the
            // ViewModel is cleared, so a cleared model never sends the request.
            delay(LOCATION_DELAY)
            // The helper is created and observed on Main, because LiveData observe must be called
            // on the main thread.
            withContext(Dispatchers.Main) {
                locationHelper = LocationServiceHelper.getInstance(owner, activity)
                locationHelper?.requestLocation(2, true, true)?.observe(
                    owner,
                    object : Observer<LocationResult> {
                        override fun onChanged(value: LocationResult) {
                            // One-shot: stop observing once a result arrives
                            locationHelper?.removeCallbackIfSet(this, owner)
                            // A result that is neither a success nor a failure removes the
                            // observer without invoking the callback.
                            when {
                                value.isSuccess -> {
                                    locationSuccess.invoke(value, true)
                                }

                                value.isFailure -> {
                                    locationSuccess.invoke(value, false)
                                    DebugLog.d(
                                        TAG, "requestLocation LocationResult:${value.extra}"
                                    )
                                }
                            }
                        }
                    }
                )
            }
        }
    }

    suspend fun getCurrentLocationCityInfo(): IAttendCity? =
        WeatherDataRepository.getInstance().getLocationCity()


    /**
     * Does nothing unless requestLocation has already set locationHelper.
     */
    fun releaseData(owner: LifecycleOwner) {
        locationHelper?.onDestroy(owner)
    }

}
