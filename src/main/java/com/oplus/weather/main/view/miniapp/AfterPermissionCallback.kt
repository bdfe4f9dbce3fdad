/*
 * Wraps a no-argument action as a permission-result callback that ignores the results it receives.
 */
package com.oplus.weather.main.view.miniapp

import com.oplus.weather.permissions.PermissionResult

class AfterPermissionCallback(private val after: () -> Unit) : (Map<String, PermissionResult>) -> Unit {
    override fun invoke(it: Map<String, PermissionResult>) {
        after()
    }
}
