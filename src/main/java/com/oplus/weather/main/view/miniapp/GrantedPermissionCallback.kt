/*
 * Permission callback that runs the action only when the location permission's result is granted,
 * passing whether this was its first request.
 */
package com.oplus.weather.main.view.miniapp

import com.oplus.weather.main.utils.Constants
import com.oplus.weather.permissions.PermissionResult

class GrantedPermissionCallback(
    private val doOnGranted: (Boolean) -> Unit
) : (Map<String, PermissionResult>) -> Unit {
    override fun invoke(it: Map<String, PermissionResult>) {
        val result = it[Constants.PermissionField.location.keyPermission]
        // A missing location entry gives null here, which counts as not granted.
        if (result?.isGranted == true)
            doOnGranted(result.isFirstRequest)
    }
}
