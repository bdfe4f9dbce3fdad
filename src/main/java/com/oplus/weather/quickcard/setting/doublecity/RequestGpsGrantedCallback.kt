/*
 * Permission result callback that passes the entry's isFirstRequest flag to doOnGranted when
 * location is granted; a missing or denied entry does nothing.
 */
package com.oplus.weather.quickcard.setting.doublecity

import com.oplus.weather.main.utils.Constants
import com.oplus.weather.permissions.PermissionResult

private class RequestGpsGrantedCallback(private val doOnGranted: (Boolean) -> Unit) :
    ((Map<String, PermissionResult>) -> Unit) {
    override fun invoke(permissionsStatus: Map<String, PermissionResult>) {
        permissionsStatus[Constants.PermissionField.location.keyPermission]?.apply {
            if (isGranted) {
                doOnGranted(isFirstRequest)
            }
        }
    }
}
