/*
 * Wraps an action that runs when a permission result map shows the location permission granted,
 * and passes on whether that was the first request.
 */
package com.oplus.weather.quickcard.setting

import com.oplus.weather.main.utils.Constants
import com.oplus.weather.permissions.PermissionResult

private class GrantedPermissionCallback(
    private val doOnGranted: (Boolean) -> Unit
) : (Map<String, @JvmSuppressWildcards PermissionResult>) -> Unit {
    override fun invoke(result: Map<String, PermissionResult>) {
        // Results with no location entry, or with it refused, are ignored.
        result[Constants.PermissionField.location.keyPermission]?.also { permission ->
            if (permission.isGranted) {
                doOnGranted(permission.isFirstRequest)
            }
        }
    }
}
