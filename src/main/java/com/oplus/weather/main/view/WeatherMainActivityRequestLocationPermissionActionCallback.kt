/*
 * Callback that runs the activity's pending post-permission action if one is set and clears it. It
 * then always asks the activity to add a virtual city, passing null and false.
 */
package com.oplus.weather.main.view

class WeatherMainActivityRequestLocationPermissionActionCallback(val activity: WeatherMainActivity) : Function0<Unit> {
    /**
     * 尝试请求权限后若存在[WeatherMainActivity.firstRequestLocationPermissionAfterRun]则执行，然后将对应引用
     * 置空，最后添加虚拟城市
     */
    override fun invoke() {
        // 执行首次请求定位权限后的回调
        activity.firstRequestLocationPermissionAfterRun?.invoke()

        // 执行后即将引用置空
        activity.firstRequestLocationPermissionAfterRun = null

        // 添加虚拟城市
        activity.addVirtualCity(null, false)
    }
}
