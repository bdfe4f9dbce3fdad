/*
 * Action that does nothing when invoked, for callers that need a no-argument callback.
 */
package com.oplus.weather.main.view.miniapp

object RequestLocationPermissionAction2 : Function0<Unit> {
    override fun invoke() {
        // 无需处理
    }
}
