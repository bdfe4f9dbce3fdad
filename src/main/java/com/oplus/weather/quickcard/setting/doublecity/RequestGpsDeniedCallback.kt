/*
 * Permission result callback that calls doOnDenied only when the location entry exists, is not
 * granted and no guide is coming; a missing entry does nothing.
 */
package com.oplus.weather.quickcard.setting.doublecity

import com.oplus.weather.main.utils.Constants
import com.oplus.weather.permissions.PermissionResult

private class RequestGpsDeniedCallback(private val doOnDenied: () -> Unit) :
    ((Map<String, PermissionResult>) -> Unit) {
    override fun invoke(permissionsStatus: Map<String, PermissionResult>) {
        permissionsStatus[Constants.PermissionField.location.keyPermission]?.apply {
            if (!isGranted && !upcomingGuide) {
                doOnDenied()
            }
        }
    }
}
