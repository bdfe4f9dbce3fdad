/*
 * Wraps an action that runs when a permission result map shows the location permission refused
 * with no guide coming.
 */
package com.oplus.weather.quickcard.setting

import com.oplus.weather.main.utils.Constants
import com.oplus.weather.permissions.PermissionResult

private class DeniedPermissionCallback(
    private val doOnDenied: () -> Unit
) : (Map<String, @JvmSuppressWildcards PermissionResult>) -> Unit {
    override fun invoke(result: Map<String, PermissionResult>) {
        // A map without a location entry runs nothing, and so does a refusal that still has a
        // guide coming.
        result[Constants.PermissionField.location.keyPermission]?.also { permission ->
            if (!permission.isGranted && !permission.upcomingGuide) {
                doOnDenied()
            }
        }
    }
}
