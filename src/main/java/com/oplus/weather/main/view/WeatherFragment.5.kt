package com.oplus.weather.main.view

import android.content.Intent
import android.provider.Settings
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.ktx.loadAsync
import com.oplus.weather.ktx.loadSuspendAsync
import com.oplus.weather.ktx.then
import com.oplus.weather.main.base.BaseWeatherFragment
import com.oplus.weather.main.utils.WeatherDialogHelper
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.service.location.AutoLocationService
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.service.service.UpdateWeatherEvent
import com.oplus.weather.service.service.WeatherEvent
import com.oplus.weather.service.service.WeatherUpdateDataNotifyUtils
import com.oplus.weather.street.StreetManager
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.StatisticsInternetServerUtils

open class WeatherFragment : BaseWeatherFragment() {

    companion object {
        private const val TAG = "WeatherFragment"
    }

    var mainActivity: WeatherMainActivity? = null

    var checkAndShowMorningUpdateDialog: (() -> Unit)? = null

    /**
     * 处理本地定位结果：加载城市信息后更新标题栏并请求网络数据
     * @param cityId    定位城市cityId
     * @param doRefreshFull 是否强制刷新
     */
    override fun handleLocalResultCity(cityId: Int, lat: Double, lng: Double, locationKey: String, doRefreshFull: Boolean, scene: Int) {
        DebugLog.ds(TAG, "handleLocalResultCity cityId:$cityId ")
        loadAsync {
            // The id and cityCode are written before the callback runs, so the title, city info
            // and network request below all see the located city.
            cityData?.apply {
                id = cityId
                cityCode = locationKey
            }
        }.then { local: CityInfoLocal? ->
            DebugLog.ds(
                TAG,
                "handleLocalResultCity cityId = ${local?.cityId}   cityName = ${local?.cityName}  cityCode = ${local?.cityCode}  cityData?.canShowStreetName = ${cityData?.canShowStreetName()}"
            )
            cityData?.let { cityData ->
                var isShowStreetName = false
                // When street names are allowed, the title is "cityName placeName" (cityName "A"
                // and placeName "B" give "A B") and isShowStreetName becomes true. An empty or
                // null cityName gives a null title. Otherwise the plain cityName is used.
                val titleShowString = if (cityData.canShowStreetName()) {
                    cityData.cityName?.takeIf { it.isNotEmpty() }?.let {
                        isShowStreetName = true
                        "${cityData.cityName} ${cityData.placeName}"
                    }
                } else {
                    cityData.cityName
                }

                StatisticsInternetServerUtils.reportStreetSwitchState(
                    StreetManager.getServerAndCloudIsSupportStreetLevel(cityData.placeDetailStatus), isShowStreetName
                )
                mainActivity?.updateLocationCityTitleBar(titleShowString)
            }
            mainActivity?.updateLocationCityInfo(local)
            requestNetworkData(false, lat, lng, doRefreshFull, true, scene)
            checkAndShowMorningUpdateDialog?.invoke()
        }
    }

    /**
     * Returns true only when location is usable or the activity is not a WeatherMainActivity.
     * Every branch that uses the cached city or shows a dialog returns false.
     */
    override fun checkLocationService(scene: Int): Boolean {
        (activity as? WeatherMainActivity)?.let { activity ->
            val locationEnable = AutoLocationService.isLocationEnable(activity)
            DebugLog.d(TAG, "location switch open: $locationEnable")
            if (!locationEnable) {
                // 已有城市编码时直接使用缓存城市请求数据
                if (cityData?.cityCode?.isNotEmpty() == true) {
                    requestNetworkData(false, scene = scene)
                    checkAndShowMorningUpdateDialog?.invoke()
                    return false
                }
                WeatherDialogHelper.getInstance().showCheckLocationServiceDialog(
                    activity,
                    positiveCallback = {
                        activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    },
                    negativeCallback = {
                        requestNetworkData(false, scene = scene)
                    },
                    cancelCallback = {
                        resetRefreshLayoutAndCityNameOnLocalFailed()
                    }
                )
                return false
            }
            // This check applies to export builds only. Unlike the other two checks, it has no
            // cached-city shortcut, and none of its dialog options requests data.
            if (AppFeature.isExpVersion && !AutoLocationService.isLocationAvailable(activity)
                && AutoLocationService.networkLocationProviderIsGMS()
            ) {
                WeatherDialogHelper.getInstance().showCheckLocationDialog(
                    activity,
                    {
                        activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    },
                    {
                        resetRefreshLayoutAndCityNameOnLocalFailed()
                    }
                )
                return false
            }
            if (AutoLocationService.domesticGmsIsNoOpen(activity)) {
                // 已有城市编码时直接使用缓存城市请求数据
                if (cityData?.cityCode?.isNotEmpty() == true) {
                    requestNetworkData(false, scene = scene)
                    checkAndShowMorningUpdateDialog?.invoke()
                    return false
                }
                WeatherDialogHelper.getInstance().showCheckLocationServiceGmsDialog(
                    activity,
                    positiveCallback = {
                        activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    },
                    cancelCallback = {
                        resetRefreshLayoutAndCityNameOnLocalFailed()
                    },
                    negativeCallback = {
                        requestNetworkData(false, scene = scene)
                    }
                )
                return false
            }
        }
        return true
    }

    override fun observeDataUpdateEvent() {
        // 监听数据更新
        WeatherUpdateDataNotifyUtils.addObserver(this, 0) {
            DebugLog.d(TAG, "observeDataUpdateEvent  WeatherUpdateDataNotifyUtils.addObserver NOTIFY_TYPE_WEATHER_INFO")
            // When opened from the tool, the event's result ends the loading animation whatever
            // the event type or city.
            if (SharedPreferenceManager.getIsFromTool()) {
                loadSuspendAsync {
                    stopLoadingAnimation(it.result)
                }
            } else if (it is UpdateWeatherEvent) {
                // Events with cityType 3 never stop the loading animation or change cityData. A
                // successful one only logs on the async path.
                if (it.cityType == 3) {
                    if (it.result) {
                        loadAsync {
                            DebugLog.d(TAG, "shortcut city weather updated")
                        }
                    }
                } else {
                    // A failed update for any other city type always stops loading and checks the
                    // network error before any city matching.
                    if (!it.result) {
                        stopLoadingAnimation(false)
                        checkNetworkErrorType()
                        return@addObserver
                    }
                    val isCityCodeInvalid = cityData?.cityCode.isNullOrEmpty()
                    val keyExits = (it as WeatherEvent).locationKeyList.any { locationKey ->
                        locationKey == cityData?.cityCode
                    }
                    val idExits = it.cityIdList.any { cityId ->
                        cityId == cityData?.id
                    }
                    val isCurrentUpdate = keyExits || idExits

                    DebugLog.d(TAG, "cityId: ${cityData?.cityId} keyExits $keyExits idExits $idExits isCityCodeInvalid $isCityCodeInvalid")
                    // An update for another city, while this fragment already has a city code,
                    // ends the loading animation as a success but does not show the refresh time.
                    if (!isCurrentUpdate && !isCityCodeInvalid) {
                        DebugLog.d(TAG, "not is current update skip.")
                        stopLoadingAnimation(true)
                        return@addObserver
                    } else if (isCityCodeInvalid) {
                        DebugLog.d(TAG, "flexible first add location city")
                        // With no city code yet, the event's city is adopted only when it carries
                        // exactly one key and one id, so index 0 is unambiguous. This return, and
                        // the virtual-city one below, leave the loading animation running.
                        if (it.locationKeyList.size != 1 || it.cityIdList.size != 1) {
                            DebugLog.d(TAG, "locationKeyList or cityIdList is empty")
                            return@addObserver
                        }

                        if (cityData?.isVirtualLocationCity() == true) {
                            DebugLog.d(TAG, "locationKeyList or cityIdList is empty")
                            return@addObserver
                        }

                        // Storing the key and id lets later events match this city through
                        // keyExits or idExits.
                        cityData?.cityCode = it.locationKeyList[0]
                        cityData?.id = it.cityIdList[0]
                    }
                    loadAsync {
                        stopLoadingAnimation(true)
                        showRefreshUpdateTime()
                    }
                }
            }
        }

        WeatherUpdateDataNotifyUtils.addObserver(this, 4) {
            if (it is WeatherEvent) {
                val currentCity = cityData?.id
                DebugLog.d(TAG, "currentCity:$currentCity, notifyCityList:${it.cityIdList}")
                // Only an update that covers the current city id refreshes the time and marks the
                // home view as inflated.
                if (it.cityIdList.contains(cityData?.id)) {
                    showRefreshUpdateTime()
                    WeatherDataRepository.getInstance().homeViewInflatedFlow.value = true
                }
            }
        }
    }


}
