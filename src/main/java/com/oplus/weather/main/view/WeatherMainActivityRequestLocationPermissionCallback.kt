/*
 * Callback that runs the activity's pending post-permission action and clears it, adding no city.
 * A later invocation finds null and does nothing unless the field is set again.
 */
package com.oplus.weather.main.view

class WeatherMainActivityRequestLocationPermissionCallback(val activity: WeatherMainActivity) : Function0<Unit> {

    /**
     * 尝试请求权限后若存在[WeatherMainActivity.firstRequestLocationPermissionAfterRun]则执行，然后将对应引用
     * 置空
     */
    override fun invoke() {
        // 执行首次请求定位权限后的回调
        activity.firstRequestLocationPermissionAfterRun?.invoke()

        // 执行后即将引用置空
        activity.firstRequestLocationPermissionAfterRun = null
    }
}
