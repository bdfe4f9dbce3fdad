/*
 * Handles the Boolean outcome of a city update, but only on tablets. On failure it offers a
 * confirm dialog to delete the city or refresh the list. On success it points the city nav bar at
 * that city.
 */
package com.coloros.weather.main.view

import android.text.TextUtils
import com.coloros.weather.common.CityData
import com.coloros.weather.utils.DeviceUtils2

internal class CityNavUpdateCallback(
    private val cityList: ArrayList<CityData>?,
    private val cityCode: String,
    private val updateFlag: Boolean,
    private val activity: WeatherMainActivity
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) = handleResult(result)
    
    private fun handleResult(result: Boolean) {
        val cityData = if (cityList.isNullOrEmpty()) null else cityList.last()
        // True only when the last city is default and cityCode contains its code as a substring,
        // e.g. "101" inside "101,202". A null or empty list gives false.
        val shouldHandleFailure = cityData?.let {
            it.isDefault() && 
            !TextUtils.isEmpty(cityCode) && 
            cityCode.contains(it.getCityCode())
        } ?: false
        
        if (updateFlag && DeviceUtils2.isTablet(activity) && shouldHandleFailure) {
            if (!result) {
                activity.showConfirmDialog(
                    cityData?.getCityName(),
                    DeleteCityAction(cityCode),
                    RefreshAfterFailureAction(activity)
                )
            } else {
                // Skipped when the view model no longer holds cityCode, so the index lookup and
                // binding never run for a missing city.
                if (activity.mainVM.hasCity(cityCode)) {
                    val index = activity.mainVM.indexOfCity(cityCode)
                    activity.mainVM.bindNavBar(activity.binding.includeTitleBar.cityNavBar, index)
                    activity.binding.cityNavBar.setSelection(index, false)
                }
            }
        }
    }
}
