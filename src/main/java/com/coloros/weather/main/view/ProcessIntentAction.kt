/*
 * Shows loading, then routes an intent. The action "none" goes straight to processIntent. Any
 * other action reads the city code and name from the bundle, passes them to the activity and
 * selects that city.
 */
package com.coloros.weather.main.view

import android.content.Intent
import android.os.Bundle

internal class ProcessIntentAction(
    private val activity: WeatherMainActivity,
    private val action: String,
    private val intent: Intent,
    private val fromExternal: Boolean,
    private val bundle: Bundle,
    private val autoSelect: Boolean
) : () -> Unit {
    override fun invoke() = execute()
    private fun execute() {
        activity.showLoading()
        
        // 处理特殊的 intent action
        if (action.equals("none", true)) {
            activity.processIntent(intent, action, fromExternal)
            return
        }
        
        // 处理普通的带 bundle 参数的 action
        val cityCode = bundle.getString("city_code")
        val cityName = bundle.getString("city_name")
        activity.handleCityParams(cityCode, cityName, action, fromExternal)
        // Selection uses the view model's city list, fetched after handleCityParams has run.
        activity.selectCity(cityCode, autoSelect, activity.mainVM.getCityList())
    }
}
