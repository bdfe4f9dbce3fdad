/*
 * Callable object that calls the registered empty-location guide cancel callback, if there is one,
 * with 4, 1 and the recorded open-setting source. With no callback it does nothing.
 */
package com.oplus.weather.main.view

import com.oplus.weather.main.utils.GuideOpenLocationRelatedPermissionExt

object WeatherMainActivityOnActivityResultAction : () -> Unit {
    override fun invoke() {
        GuideOpenLocationRelatedPermissionExt.onEmptyLocationDataGuideOnCancel?.let {
            it(
                4,
                1,
                GuideOpenLocationRelatedPermissionExt.openSettingFrom
            )
        }
    }
}
