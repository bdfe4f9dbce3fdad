/*
 * Forwards hot-city updates and city searches to one shared HotCityService and one SearchService,
 * in the caller's coroutine scope or else in this object's own MainScope. A call with any empty
 * text argument is dropped without a callback, and both calls pass the same fixed value 10010
 * along.
 */
package com.oplus.weather.service

import com.oplus.weather.service.service.HotCityService
import com.oplus.weather.service.service.SearchService
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.viewmodel.AddCityViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

object WeatherServiceHelper {

    private val hotCityService = HotCityService()
    private val searchService = SearchService()

    private val mainScope = MainScope()

    fun updateHotCities(countryCode: String, local: String, scope: CoroutineScope = mainScope,
                        success: (Any?) -> Unit) {
        if (countryCode.isNotEmpty() && local.isNotEmpty()) {
            hotCityService.updateHotCities(10010, countryCode, local, scope, success)
        }
    }

    fun searchCity(word: String, language: String, scope: CoroutineScope = mainScope, callback: AddCityViewModel.SearchCityCallback) {
        DebugLog.i("searchCity")
        if (word.isNotEmpty() && language.isNotEmpty()) {
            // Results reach the caller only through callback.doOnNext, so nothing is delivered
            // when doOnNext is null.
            searchService.searchCity(10010, word, language, scope) { searchSet ->
                callback.doOnNext?.invoke(searchSet)
            }
        }
    }

}
