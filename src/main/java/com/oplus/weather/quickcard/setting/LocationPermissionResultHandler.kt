/*
 * Turns the result map of a location permission request into a follow-up step. It calls loadData
 * only when the location entry reports granted, and it clears the fragment's
 * requestLocationPermission flag whether or not permission was granted.
 */
package com.oplus.weather.quickcard.setting

import com.oplus.weather.main.utils.Constants
import com.oplus.weather.permissions.PermissionResult
import com.oplus.weather.utils.DebugLog

/**
 * RPK 天气卡：添加当前位置相关的流程
 */
private const val TAG = "WeatherCardEditCityFragment"

internal class LocationPermissionResultHandler(
    private val loadData: () -> Unit,
    private val fragment: WeatherCardEditCityFragment
) : (Map<String, PermissionResult>) -> Unit {
    override fun invoke(map: Map<String, PermissionResult>) {
        // If the map has no entry for the location key, the permission counts as denied.
        val isGranted = map[Constants.PermissionField.location.keyPermission]?.isGranted ?: false
        DebugLog.d(TAG, "handleRpkLocationPermission isGranted =$isGranted")
        if (isGranted) loadData()
        fragment.requestLocationPermission = false
    }
}
