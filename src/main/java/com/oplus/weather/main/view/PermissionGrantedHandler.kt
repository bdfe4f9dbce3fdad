/*
 * Permission-result callback that checks the pack's key permission and passes its isFirstRequest
 * flag to doOnGranted.
 */
package com.oplus.weather.main.view

import com.oplus.weather.permissions.PermissionPack
import com.oplus.weather.permissions.PermissionResult

class PermissionGrantedHandler(
    private val requestPack: PermissionPack,
    private val doOnGranted: (Boolean) -> Unit
) : (Map<String, @JvmSuppressWildcards PermissionResult>) -> Unit {
    override fun invoke(it: Map<String, @JvmSuppressWildcards PermissionResult>) {
        val permissionResult: PermissionResult? = it[requestPack.keyPermission]
        // A missing or denied entry leaves doOnGranted uncalled.
        if (permissionResult != null && permissionResult.isGranted) {
            doOnGranted.invoke(permissionResult.isFirstRequest)
        }
    }
}
