package com.oplus.weather.main.view

import android.annotation.SuppressLint
import androidx.lifecycle.Observer
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.ktx.isLocationGranted
import com.oplus.weather.location.LocationSdk
import com.oplus.weather.main.base.BaseWeatherFragment
import com.oplus.weather.main.utils.GuideOpenLocationRelatedPermissionExt
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.privacy.PrivacyManager
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.service.location.LocationReportHelper
import com.oplus.weather.service.location.LocationResult
import com.oplus.weather.service.location.LocationServiceHelper
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.service.service.WeatherInfoService
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocationTimeUtil
import com.oplus.weather.utils.WeatherNotificationManager

open class WeatherFragment : BaseWeatherFragment() {
    private var mainActivity: WeatherMainActivity? = null

    private var canRequestLocation: Boolean = false
    private var locationHelper: LocationServiceHelper? = null
    var checkAndShowMorningUpdateDialog: (() -> Unit)? = null

    private fun requestLocationInner(
        showState: Boolean,
        isAddLocationCity: Boolean,
        doRefreshFull: Boolean,
        forceLocation: Boolean,
        scene: Int = -1,
        coords: Pair<Double, Double>? = null
    ) {
        if (PrivacyStatement.isSinglePrivacyAgreed) {
            // True only on the exp version, so the activity's notification-permission flag is
            // copied only there.
            if (checkRequestNotificationPermission()) {
                mainActivity?.run {
                    firstRequestLocationPermissionAfterRun = finalRequestedNotificationPermission
                }
            }
            requestLocationImpl(
                showState,
                isAddLocationCity,
                forceLocation = forceLocation,
                scene = scene,
                coords = coords
            )
        } else {
            DebugLog.d(
                TAG,
                "request location check privacy: ${PrivacyStatement.isWithdrawPrivacy}, ${getCityData()?.isLocalCity}"
            )
            // Without the single privacy agreement, the privacy flow starts only when adding a
            // location city and the current city is the local one. Otherwise no location is
            // requested at all. On success it retries with forceLocation true, and
            // isAddLocationCity takes the default from the base declaration.
            if (isAddLocationCity && getCityData()?.isLocalCity == true) {
                PrivacyManager.start(
                    successCall = {
                        requestLocationImpl(
                            showState,
                            doRefreshFull = doRefreshFull,
                            forceLocation = true,
                            scene = scene,
                            coords = coords
                        )
                    },
                    failureCall = {
                        onLocalFailed()
                    },
                    2.0f
                )
            }
            // Cleared on every path without agreement, whether or not the privacy flow was
            // started.
            PrivacyStatement.isWithdrawPrivacy = false
        }
    }

    @SuppressLint("VisibleForTests")
    private fun checkRequestNotificationPermission(): Boolean {
        if(!AppFeature.isExpVersion){
            return false
        }
        return true
    }

    private suspend fun canRequestLocation(): Boolean {
        var result = true
        val isOnlyLocalCity =
            WeatherDataRepository.getInstance().onlyLocalCity()
        val type = GuideOpenLocationRelatedPermissionExt
            .detectEmptyLocationDataGuideType(activity)
        DebugLog.d(
            TAG, "city data location city  " +
                    "$type  $isOnlyLocalCity  ${getCityData()?.isVirtualLocationCity} ${mainActivity?.needCheckShowLocationRelatedDialog}"
        )
        // A non-zero guide type blocks the request. The one exception is when only the local city
        // exists and the activity still wants the location dialog check. That flag is cleared
        // here, so the exception applies once.
        if (type != 0) {
            result = false
            if (mainActivity == null && activity is WeatherMainActivity) {
                (activity as? WeatherMainActivity)?.let {
                    mainActivity = it
                }
            }

            if (isOnlyLocalCity && mainActivity?.needCheckShowLocationRelatedDialog == true) {
                result = true
                mainActivity?.needCheckShowLocationRelatedDialog = false
            }
        }
        DebugLog.d(TAG, "requestLocation $result")

        // The interceptor may override the result. A true second value marks it as one-shot, and
        // it is dropped after this use.
        mainActivity?.interceptCanRequestLocation?.let {
            val pair = it.invoke(result)
            result = pair.first
            if (pair.second) {
                mainActivity?.interceptCanRequestLocation = null
            }
            DebugLog.d(TAG, "requestLocation intercept result ${result}")
        }
        return result
    }

    /**
     * 实际执行定位请求
     */
    override fun requestLocationImpl(
        showState: Boolean,
        isAddLocationCity: Boolean,
        doRefreshFull: Boolean,
        forceLocation: Boolean,
        scene: Int,
        coords: Pair<Double, Double>?
    ) {

        val hasLocalPermission = isLocationGranted()
        DebugLog.d(TAG, "requestLocation location permission: $hasLocalPermission, coors: ${coords != null}")
        if (hasLocalPermission) {
            if (showState) {
                showLoadingAnimation()
                mainActivity?.updateLocationCityTitleBar(
                    getResourcesString(R.string.get_location_dialog_message)
                )
            }
            // While a locate is already running, this call does nothing beyond the loading state
            // above; it does not observe that request's result.
            if (!LocationSdk.isLocating) {
                val hasLocationService = checkLocationService(scene)
                if (hasLocationService) {
                    DebugLog.d(TAG, "start get location")
                    val successCall = { cityId: Int, lat: Double, lng: Double, locationKey: String ->
                        DebugLog.d(TAG, "on local success")
                        handleLocalResultCity(cityId, lat, lng, locationKey, doRefreshFull, scene)
                    }
                    val failedCall = {
                        DebugLog.d(TAG, "local failed.")
                        checkAndShowMorningUpdateDialog?.invoke()
                        onLocalFailed()
                    }
                    // The result observer is bound to viewLifecycleOwner, so it is only registered
                    // while the fragment is added and stops delivering once the view is destroyed.
                    if (isAdded) {
                        LocationReportHelper.locatingMark(
                            2,
                            1,
                            "location trigger"
                        )
                        removeVirtualLocateCityItem()
                        if (locationHelper == null) {
                            (activity as? WeatherMainActivity)?.let { activity ->
                                locationHelper = LocationServiceHelper.getInstance(viewLifecycleOwner, activity)
                            }
                        }

                        val liveData = locationHelper!!.requestLocation(
                            2,
                            forceLocation = forceLocation,
                            coords = coords
                        )

                        liveData?.observe(viewLifecycleOwner, object : Observer<LocationResult> {
                            override fun onChanged(result: LocationResult) {
                                // This observer is handed back to the helper before the result is
                                // acted on, so the rest of this method runs with it already passed
                                // to removeCallbackIfSet.
                                locationHelper!!.removeCallbackIfSet(this, viewLifecycleOwner)
                                if (result.isSuccess) {
                                    successCall(
                                        result.cityId,
                                        result.latitude,
                                        result.longitude,
                                        result.locationKey
                                    )
                                    // The located position is saved as last location info only
                                    // when the caller supplied explicit coordinates.
                                    coords?.run {
                                        LocationSdk.saveLastLocationInfo(
                                            WeatherApplication.getAppContext(),
                                            result.latitude,
                                            result.longitude
                                        )
                                    }
                                } else if (result.isFailure) {
                                    failedCall()
                                    // Besides the normal failure path, a failed locate also posts
                                    // an empty notification.
                                    WeatherNotificationManager.sendEmptyNotification(true)
                                }
                                LocationTimeUtil.locationResult(result, false)
                            }
                        })
                    }
                }
            }
        } else {
            DebugLog.d(TAG, "no has location permission. start request. $isAddLocationCity")
            activity ?: return

            // The permission prompt is reached only when the flag is set or the current city has
            // no code. Otherwise the existing city data is refreshed from the network instead.
            if (canRequestLocation || getCityData()?.cityCode.isNullOrEmpty()) {
                canRequestLocation = false
                // When the city has no code and this is not an add-location-city request, nothing
                // further happens.
                if (isAddLocationCity) {
                    mainActivity?.run {
                        firstRequestLocationPermissionAfterRun = finalRequestedNotificationPermission
                    }
                    // 只有用户手动触发定位的, 才要去弹窗

                    requestLocationPermission(
                        successCallback = {
                            requestLocationImpl(true, true, doRefreshFull, false, scene, null)
                        },
                        failureCallback = {
                            DebugLog.d(TAG, "user was rejected permission.")
                            var cityCode = getCityData()?.cityCode
                            if (cityCode.isNullOrEmpty()) {
                                // A rejection with no city code leaves nothing to show, so it goes
                                // down the failure path. With a code, the existing city is still
                                // refreshed.
                                onLocalFailed()
                            } else {
                                showLoadingAnimation()
                                checkAndShowMorningUpdateDialog?.invoke()
                                requestNetworkData(
                                    false,
                                    forceUpdate = doRefreshFull, scene = scene
                                )
                            }
                        }
                    )
                }
            } else {
                checkAndShowMorningUpdateDialog?.invoke()
                // 有之前定位的数据, 则继续开始自动更新数据
                requestNetworkData(
                    false,
                    forceUpdate = doRefreshFull, scene = scene
                )
            }
        }
    }

    override fun requestNetworkData(
        useCache: Boolean,
        lat: Double?,
        lng: Double?,
        forceUpdate: Boolean,
        forceChangeNotify: Boolean,
        scene: Int
    ) {
        var forceUpdateValue = forceUpdate
        // For the local city, a pending updateLocationKey forces a full update, whatever
        // forceUpdate the caller passed.
        if (getCityData()?.isLocalCity == true) {
            val updateKey = WeatherInfoService.updateLocationKey
            if (!updateKey.isNullOrEmpty()) {
                DebugLog.d(
                    TAG,
                    "WeatherInfoService isUpdateOperationData ${WeatherInfoService.updateLocationKey}"
                )
                forceUpdateValue = true
            }
        }

        super.requestNetworkData(useCache, lat, lng, forceUpdateValue, forceChangeNotify, scene)

        // Only scene 10200 is reported to the ad request as a locale scene.
        val isLocaleScene = (scene == 10200)
        val cityCode = this.getCityData()?.cityCode ?: ""
        val cityName = this.getCityData()?.cityName ?: ""

        // The ad request is skipped without a city code; an empty city name is still passed
        // through.
        if (cityCode.isNotEmpty()) {
            adViewModel.requestExpAD(isLocale = isLocaleScene, cityName, cityCode)
        }
    }

    companion object {
        private const val TAG = "WeatherFragment"
    }
}
