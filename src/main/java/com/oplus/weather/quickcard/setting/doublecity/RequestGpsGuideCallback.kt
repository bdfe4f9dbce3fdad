/*
 * Permission result callback that calls doOnGuide on every call, whatever the map holds.
 */
package com.oplus.weather.quickcard.setting.doublecity

import com.oplus.weather.permissions.PermissionResult

private class RequestGpsGuideCallback(private val doOnGuide: () -> Unit) :
    ((Map<String, PermissionResult>) -> Unit) {
    override fun invoke(permissions: Map<String, PermissionResult>) {
        doOnGuide()
    }
}
