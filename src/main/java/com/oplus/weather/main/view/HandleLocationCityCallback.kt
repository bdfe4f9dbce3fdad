package com.oplus.weather.main.view

private class HandleLocationCityCallback(
    private val activity: WeatherMainActivity,
    private val cityCode: String,
    private val permissionGranted: Boolean
) : (ArrayList<HotCityInfo>?) -> Unit {
    override fun invoke(allCityInfo: ArrayList<HotCityInfo>?) {
        // A null list skips location handling; an empty list is still passed on.
        if (allCityInfo != null) {
            activity.handleLocationCity(cityCode, permissionGranted, allCityInfo)
        }
    }
}
