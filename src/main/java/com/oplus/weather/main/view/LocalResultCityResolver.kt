/*
 * Synchronously loads the city for cityId from the repository and merges it into the fragment's
 * cityData, creating an empty CityInfoLocal first if there is none, then returns that object. When
 * this fragment's index equals the activity's cityInfo currentItem, it also stores locationKey as
 * the city manager button's current city code.
 */
package com.oplus.weather.main.view

import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.service.provider.data.WeatherDataRepository

internal class LocalResultCityResolver(
    private val cityId: Int,
    private val fragment: WeatherFragment,
    private val locationKey: String
) : () -> CityInfoLocal? {
    override fun invoke(): CityInfoLocal? {
        // 同步请求数据
        val cityLocal = WeatherDataRepository.getInstance().queryOneCityInfo(cityId)
        if (fragment.cityData == null) {
            DebugLog.d("WeatherFragment", "handleLocalResultCity cityData is null")
            fragment.cityData = CityInfoLocal()
        }
        fragment.cityData?.copyFrom(cityLocal)
        if (fragment.mainActivity?.mainVm != null) {
            if (fragment.mainActivity?.binding?.cityInfo != null && fragment.currentIndex ==
                    fragment.mainActivity?.binding?.cityInfo?.currentItem) {
                fragment.mainActivity?.mainVm?.cityManagerButtonVM?.currentCityCode = locationKey
            }
        }

        return fragment.cityData
    }
}
