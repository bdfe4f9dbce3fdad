/*
 * If the location permission result in the map is granted, passes its first-request flag to
 * doOnGranted and then sets a dismiss callback on the panel.
 */
package com.oplus.weather.activity

import com.oplus.weather.main.utils.Constants
import com.oplus.weather.permissions.PermissionResult

class GpsGrantedListener(
    private val doOnGranted: (Boolean) -> Unit,
    private val panel: AddCityPanel
) : (Map<*, *>) -> Unit {
    override fun invoke(map: Map<*, *>) {
        val gpsPermissionResult = map[Constants.PermissionField.location.keyPermission] as PermissionResult?
        if (gpsPermissionResult?.isGranted == true) {
            doOnGranted(gpsPermissionResult.isFirstRequest)
            // The stored callback gives null to the view model's doOnSelected, and does nothing if
            // either of them is null.
            panel.doOnDismissCallback = {
                panel.viewModel?.doOnSelected?.invoke(null)
            }
        }
    }
}
