/*
 * Sends city search queries through the base data source and turns the returned city beans into
 * CityInfo objects. startSearch writes the word and language into the inherited params map, adding
 * the tourist flag only when AppFeature.isExpVersion is false, and hands the map to
 * startNetWorkRequest. The results are not returned from startSearch. resultToCityInfo is a
 * separate mapping step with no state that a caller applies to a list of beans.
 */
package com.oplus.weather.service.network.datasource

import com.coloros.aidl.CityInfo
import com.heytap.weather.constant.BusinessConstants
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.service.network.CityIDMappingBean
import com.oplus.weather.service.network.CityInfoBean
import com.oplus.weather.service.network.base.WeatherBaseDataSource
import com.oplus.weather.utils.DebugLog
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class SearchDataSource(scope: CoroutineScope = MainScope()) :
    WeatherBaseDataSource<List<CityInfoBean>>(BusinessConstants.RequestMethodEnum.SEARCH.value, scope) {

    override var scope : CoroutineScope = scope

    fun startSearch(word: String, language: String, scene: Int = -1, supportTourist: Boolean = true) {
        DebugLog.i(TAG, "startSearch start")
        DebugLog.ds(
            TAG,
            "[Search Params] >>>> country = [" + Locale.getDefault().country + "], language = [" + language + "], word = [" + word
                    + "]"
        )
        params[PARAMS_WORD] = word
        params[PARAMS_LANGUAGE] = language
        if (!AppFeature.isExpVersion) {
            params[PARAMS_SUPPORT_TOURIST] = supportTourist
        }
        startNetWorkRequest(params, scene = scene)
    }

    /**
     * Builds a new list in input order with one CityInfo per bean, so an empty input gives an
     * empty list. cityName fills both the English and the local city name. The region, country,
     * province and parent-city fields each take separate local and English values from the bean.
     */
    fun resultToCityInfo(data: List<CityInfoBean>): List<CityInfo> {
        val result = arrayListOf<CityInfo>()
        data.forEach {
            val city = CityInfo()
            city.cityNameEn = it.cityName
            city.locationKey = it.locationKey
            city.cityNameLocal = it.cityName
            city.setRegionNameLocal(it.regionName)
            city.setRegionNameEn(it.regionEnName)
            city.countryNameLocal = it.countryName
            city.countryNameEn = it.countryEnName
            city.provinceNameLocal = it.secondaryName
            city.provinceNameEn = it.secondaryEnName
            city.timeZoneId = it.timezone
            city.parentCityNameLocal = it.tertiaryName
            city.parentCityNameEn = it.tertiaryEnName
            // Every converted city is stamped with the current version reported by
            // CityIDMappingBean.
            city.setIsNewCityCode(CityIDMappingBean.getCurrentVersion())
            city.parentCityId = it.parentLocationKey
            city.setPlaceId(it.placeId)
            city.setPlaceType(it.placeType)
            city.setPlaceName(it.placeName)
            city.setPlaceDetailStatus(it.placeDetailStatus)
            result.add(city)
        }
        return result
    }

    companion object {
        const val PARAMS_WORD = "word"
        const val PARAMS_LANGUAGE = "language"
        const val PARAMS_SUPPORT_TOURIST = "supportTourist"
        const val TAG = "SearchDataSource"
    }

}
