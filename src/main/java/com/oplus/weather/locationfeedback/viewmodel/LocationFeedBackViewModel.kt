/*
 * Builds a location feedback report and uploads it to the feedback service. requestLocation asks
 * LocationServiceHelper for a location and passes the result to success or failure callbacks.
 * uploadFeedbackToFms runs a coroutine that calls getFeedBackContent, then uploads on the main
 * thread. That report reads the public fields selectPoi, selectLocationLatLng and
 * realLocationOppoLatLng as they stand at call time. releaseData tears down the helper and cancels
 * the stored upload job.
 */
package com.oplus.weather.locationfeedback.viewmodel

import android.content.Context

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope

import com.coloros.maplib.model.OppoLatLng
import com.customer.feedback.sdk.FeedbackHelper
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.location.utils.LocationSdkUtils
import com.oplus.weather.main.base.BaseViewModel
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.service.location.LocationResult
import com.oplus.weather.service.location.LocationServiceHelper
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.service.room.entities.IAttendCity
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.ResourcesUtils

import java.lang.ref.WeakReference
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LocationFeedBackViewModel : BaseViewModel() {
    companion object {
        private const val TAG = "LocationFeedBackViewModel"

        private const val PRODUCT_CODE = "20013"
        /**
         * The pattern forces exactly four fraction digits but no integer digit, so 31.23456
         * formats as "31.2346" and 0.5 as ".5000".
         */
        private const val FOUR_DECINMALS = "#.0000"
    }

    /**
     * Only the latest upload is kept here; a second call overwrites it, and releaseData can then
     * no longer cancel the earlier job.
     */
    var job: Job? = null

    var selectLocationLatLng: MutableLiveData<OppoLatLng> = MutableLiveData()

    var selectLocationCity: String = ""

    var selectLocationDistrict: String = ""

    var selectPoi: String = ""

    /**
     * Marked volatile so that a write on one thread is seen by reads on other threads.
     */
    @Volatile
    var currentCity = ""

    @Volatile
    var realLocationOppoLatLng: OppoLatLng? = null

    var locationServiceHelper: LocationServiceHelper? = null

    fun uploadFeedbackToFms(
        weakReference: WeakReference<Context>,
        onResult: ((success: Boolean) -> Unit) = {}
    ) {
        // Building the content is suspending, so it runs inside the coroutine before the upload
        // call.
        job = viewModelScope.launch {
            val feedBackContent = getFeedBackContent()
            // The SDK upload is made on the main dispatcher whatever context the content building
            // ended on.
            withContext(Dispatchers.Main) {
                // weakReference.get() can yield null once the context has been collected, and it
                // is passed on unchanged.
                FeedbackHelper.uploadFeedbackToFms(
                    weakReference.get(),
                    feedBackContent,
                    PRODUCT_CODE,
                    "",
                    callback = object : FeedbackHelper.DataCallBack<String> {
                        override fun onResult(
                            success: Boolean,
                            msg: String?,
                            t: String
                        ) {
                            DebugLog.d(TAG, "uploadFeedbackToFms:success:$success, msg:$msg")
                            onResult(success)
                        }
                    }
                )
            }
        }
    }

    fun requestLocation(
        owner: LifecycleOwner,
        activity: FragmentActivity,
        locationSuccess: ((locationResult: LocationResult) -> Unit) = {},
        locationFailed: (() -> Unit) = {}
    ) {
        locationServiceHelper = LocationServiceHelper.getInstance(owner, activity)
        // The helper is stored so that releaseData can later destroy it with the same owner.
        locationServiceHelper?.requestLocation(
            2,
            false, true
        )?.observe(owner, object : Observer<LocationResult> {
            override fun onChanged(locationResult: LocationResult) {
                // The observer asks the helper to detach it before dispatching, so one delivered
                // result drives the callbacks.
                locationServiceHelper?.removeCallbackIfSet(this, owner)
                // A result that is neither success nor failure calls neither callback.
                if (locationResult.isSuccess) {
                    locationSuccess(locationResult)
                } else if (locationResult.isFailure) {
                    locationFailed()
                    DebugLog.d(TAG, "requestLocation LocationResult:${locationResult.extra}")
                }
            }
        })
    }

    suspend fun getCurrentLocationCityInfo(): IAttendCity? {
        return WeatherDataRepository.getInstance().getLocationCity()
    }

    fun releaseData(owner: LifecycleOwner) {
        locationServiceHelper?.onDestroy(owner)
        // Any throwable from cancelling is logged rather than rethrown, so teardown continues.
        try {
            job?.cancel()
        } catch (e: Throwable) {
            DebugLog.e(TAG, "releaseData An anomaly happened here：${e.message}")
        }
    }

    /**
     * Returns an empty string when there is no location city or the resource lookup yields null.
     */
    suspend fun getFeedBackContent(): String {
        var feedBackContent = ""
        val currentLocationCityInfo = getCurrentLocationCityInfo()
        val decimalFormatSymbols = DecimalFormatSymbols(Locale.US)
        // US symbols keep the decimal separator a dot in every locale, so coordinates read alike
        // in all reports.
        val decimalFormat = DecimalFormat(FOUR_DECINMALS, decimalFormatSymbols)
        currentLocationCityInfo?.let {
            // The placeholders are filled in this order: administrative names, city and place,
            // stored city coordinates, chosen POI, selected and real coordinates, two intercept
            // times and the last location time.
            feedBackContent =
                ResourcesUtils.getString(
                    R.string.location_feed_back_content,
                    "${it.secondaryName.orEmpty()}-${it.tertiaryName.orEmpty()}-${it.cityName.orEmpty()}",
                    "${it.cityName.orEmpty()}-${it.placeName.orEmpty()}",
                    getCurrentLocationLatLngString(decimalFormat, it),
                    selectPoi,
                    getSelectLocationLatLngString(decimalFormat),
                    getRealLocationOppoLatLngString(decimalFormat),
                    SharedPreferenceManager.run {
                        // Preferences are initialised before each read, so the lookup works even
                        // if nothing has set them up yet. A missing key reads as 0.
                        initSharedPreferencesIfUninitialized(WeatherApplication.getAppContext())
                        sharedPreferences.getLong("last_time_intercept_time", 0L)
                    },
                    SharedPreferenceManager.run {
                        initSharedPreferencesIfUninitialized(WeatherApplication.getAppContext())
                        sharedPreferences.getLong("last_accuracy_intercept_time", 0L)
                    },
                    LocationSdkUtils.getLastLocationTime(WeatherApplication.getAppContext())
                ) ?: ""
        }
        return feedBackContent
    }

    fun getCurrentLocationLatLngString(
        decimalFormat: DecimalFormat,
        currentLocationCityInfo: IAttendCity
    ): String {
        try {
            // For example, latitude 22.543096 and longitude 114.057865 give "(22.5431,114.0579)".
            return "(${decimalFormat.format(currentLocationCityInfo.latitude) ?: "_"},${
                decimalFormat.format(
                    currentLocationCityInfo.longitude
                ) ?: "_"
            })"
        } catch (e: Throwable) {
            DebugLog.d(TAG, "getSelectLocationLatLngString error:${e.message}")
        }
        // Reached only when formatting throws. The fallback is not in four-decimal form.
        return "(0.0,0.0)"
    }

    fun getSelectLocationLatLngString(decimalFormat: DecimalFormat): String {
        try {
            // An unset selection falls through to "(0.0,0.0)", the same text as a formatting
            // error.
            selectLocationLatLng.value?.let {
                return "(${decimalFormat.format(it.latitude) ?: "_"},${
                    decimalFormat.format(
                        it.longitude
                    ) ?: "_"
                })"
            }
        } catch (e: Throwable) {
            DebugLog.d(TAG, "getSelectLocationLatLngString error:${e.message}")
        }
        return "(0.0,0.0)"
    }

    fun getRealLocationOppoLatLngString(decimalFormat: DecimalFormat): String {
        try {
            // Same format and fallback as the selected location, so a null real location also
            // reports "(0.0,0.0)".
            this.realLocationOppoLatLng?.let {
                return "(${decimalFormat.format(it.latitude) ?: "_"},${
                    decimalFormat.format(
                        it.longitude
                    ) ?: "_"
                })"
            }
        } catch (e: Throwable) {
            DebugLog.d(TAG, "getRealLocationOppoLatLngString error:${e.message}")
        }
        return "(0.0,0.0)"
    }
}
