/*
 * Adapts a plain action to a permission result callback. The action runs on every call, whatever
 * the map contains.
 */
package com.oplus.weather.quickcard.setting

import com.oplus.weather.permissions.PermissionResult

private class GuidePermissionCallback(
    private val doOnGuide: () -> Unit
) : (Map<String, @JvmSuppressWildcards PermissionResult>) -> Unit {
    override fun invoke(permissions: Map<String, PermissionResult>) {
        doOnGuide()
    }
}
