/*
 * Runs a city search through SearchDataSource and hands the matches to a callback as CityInfoLocal
 * objects. searchCity cancels a search that is still active and then builds a pipeline: map
 * converts results and drops flagged ones, then removes the location city on IO when required and
 * delivers on Main, and onFail delivers an empty list. The searching flag and searchJob persist
 * across calls: searching is set true just before startSearch and cleared when a result or failure
 * arrives, and delivery happens only while it is true. resultToCityInfoLocal copies a network bean
 * into a CityInfoLocal and derives its timezone fields.
 */
package com.oplus.weather.service.service

import android.net.Uri
import android.text.TextUtils
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.service.network.CityInfoBean
import com.oplus.weather.service.network.base.map
import com.oplus.weather.service.network.base.onFail
import com.oplus.weather.service.network.base.then
import com.oplus.weather.service.network.datasource.SearchDataSource
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.utils.CityNameDegradeUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalDateUtils
import com.oplus.weather.utils.WeatherDataCheckUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.withContext

class SearchService {

    companion object {

        const val TAG = "SearchService"

    }

    /**
     * True from startSearch until the first result or failure; the then-stage skips delivery when
     * it is false.
     */
    private var searching = false

    /**
     * Read from the data source right after startSearch; it stays null if the request exposes no
     * job.
     */
    private var searchJob: Job? = null

    /**
     * When no scope is passed, each call creates its own MainScope.
     */
    fun searchCity(
        scene: Int,
        word: String,
        language: String,
        scope: CoroutineScope = MainScope(),
        supportTourist:Boolean = true,
        success: (list: List<CityInfoLocal>) -> Unit
    ) {
        // A previous search may still be running; cancel it before starting a new one
        if (searching && searchJob?.isActive == true) {
            // The cancel runs only when the flag is set and the job is still active.
            searching = false
            searchJob?.cancel()
        }
        val search = SearchDataSource(scope)
        // Results are kept in their original order; any bean flagged by
        // checkSearchAndCastOffIfNeeded is skipped.
        search.map { list ->
            val cityList = arrayListOf<CityInfoLocal>()
            list.forEach{
                if (WeatherDataCheckUtils.checkSearchAndCastOffIfNeeded(it)){
                    return@forEach // continue
                }
                cityList.add(resultToCityInfoLocal(data = it))
            }
            cityList
        }.then { list ->
            // Filter on the IO thread, then deliver the result on the main thread
            if (searching) {
                searching = false
                // For example, if the location city has locationKey "A" and parentLocationKey "P",
                // results with cityCode "A" or "P" are removed. This filter applies only when the
                // country code is non-empty and needFilterInvalidCity accepts it.
                val mCityList = withContext(Dispatchers.IO) {
                    val locationCity = WeatherDataRepository.getInstance().queryLocationCity()
                    val needFilterInvalidCity = !(locationCity?.countryCode).isNullOrEmpty() && CityNameDegradeUtils.needFilterInvalidCity(locationCity?.countryCode)
                    if (needFilterInvalidCity && locationCity != null) {
                        list.filter { city ->
                            city.cityCode != locationCity.locationKey && city.cityCode != locationCity.parentLocationKey
                        }
                    } else {
                        list
                    }
                }
                withContext(Dispatchers.Main) { success(mCityList) }
            }
        }.onFail {
            // 结束搜索状态
            searching = false
            DebugLog.e(TAG, "searchCity -> onFail")
            // A failure reaches the same callback as an empty list, so callers cannot tell it
            // apart from a search with no matches.
            success(emptyList())
        }

        // The flag is set before the request starts, so a result that arrives immediately still
        // passes the check in then.
        searching = true
        search.startSearch(Uri.decode(word), language, scene, supportTourist)
        // The job is read only now because the request is created by startSearch.
        searchJob = search.netWorkRequest?.job
    }

    fun resultToCityInfoLocal(data: CityInfoBean): CityInfoLocal {
        return with(data) {
            CityInfoLocal().apply {
                cityNameEn = enName
                cityCode = locationKey
                cityNameLocal = cityName
                cityCountry = countryName
                cityCountryEn = countryEnName
                cityProvince = secondaryName
                cityProvinceEn = secondaryEnName
                this.timezoneId = timezone
                setCityCountryID(countryID)
                // When timezoneId is empty, both timezone fields keep their defaults.
                if (!TextUtils.isEmpty(this.timezoneId)) {
                    this.timeZone = LocalDateUtils.convertTimezoneById(this.timezoneId)
                    // The converted string is parsed as a float, so "5.5" gives 5.5f; a
                    // non-numeric value leaves timezoneOffset unchanged and is only logged.
                    try {
                        this.timezoneOffset = this.timeZone.toFloat()
                    } catch (e: NumberFormatException) {
                        DebugLog.e(TAG, "timeZone NumberFormatException")
                    }
                }
                cityParent = tertiaryName
                cityParentEn = tertiaryEnName
                pid = parentLocationKey
                placeId = data.placeId
                placeName = data.placeName
                placeType = data.placeType
                placeDetailStatus = data.placeDetailStatus
            }
        }

    }

}
