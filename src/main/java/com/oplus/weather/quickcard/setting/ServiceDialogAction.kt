/*
 * Either opens the weather service details page (when disabled is true) or opens the service
 * directly. In both cases it then reloads the fragment's quick card data.
 */
package com.oplus.weather.quickcard.setting

import com.oplus.weather.main.base.BaseActivity
import com.oplus.weather.utils.WeatherServiceUtils

internal class ServiceDialogAction(
    private val disabled: Boolean,
    private val activity: BaseActivity,
    private val fragment: WeatherCardEditCityFragment
) : () -> Unit {
    override fun invoke() {
        //天气服务已被禁用时跳转详情页，否则直接开启
        if (disabled) {
            WeatherServiceUtils.gotoWeatherServiceDetailsPage(activity)
        } else {
            WeatherServiceUtils.openWeatherService(activity)
        }
        fragment.loadQuickCardData()
    }
}
