/*
 * Backs an add-city screen: it loads hot cities from the repository into LiveData, marks the ones
 * the user already follows, and runs online city searches where only the newest reply is shown.
 * init stores the selection callback, replaces hotCities with a new LiveData and starts a load. A
 * load that finds no domestic or international hot cities asks WeatherServiceHelper for one
 * refresh, whose completion reloads from the repository. Searches wait in a queue of
 * SearchCityCallback objects: a reply from the last queued search filters and publishes its cities
 * into searchCityResult and clears the queue, while an older reply drops itself and every entry
 * before it.
 */
package com.oplus.weather.viewmodel

import android.app.Activity
import android.text.TextUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.oplus.weather.add.model.HotCity
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.ktx.loadAsync
import com.oplus.weather.ktx.then
import com.oplus.weather.service.WeatherServiceHelper
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.utils.CityNameDegradeUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.SystemProp
import java.util.ArrayList

/**
 * State held here outlives the screen's views; onCleared releases the hot-city LiveData, pending
 * searches and results.
 */
class AddCityViewModel : ViewModel() {
    companion object {
        const val TAG = "AddCityViewModel"

        private const val LIST_NUMBER_COLUMNS_WHEN_CHINESE = 4
        private const val LIST_NUMBER_COLUMNS_WHEN_MULTIPLE_LANGUAGES = 3
        private const val POSITION_LOCATION_CITY = 2
        /**
         * Cities with these codes are removed from the international list when
         * LocalUtils.isTaiwan() is true.
         */
        private const val BEI_JING_CITY_CODE = "00399190116413"
        private const val HONG_KONG_CITY_CODE = "00223690114174"
    }

    /**
     * Filled only from the reply of the newest search and read by position through
     * getSearchResultItem.
     */
    var searchCityResult: MutableList<CityInfoLocal> = mutableListOf()

    var savedSearchKey: String? = null
    var savedSearchStatus: Boolean? = null
    var mSearchViewActivated = false
    var holdSearchState: Boolean = false
    var fromFragment: Boolean = false
    var currentSelectCode: String? = null

    /**
     * Nullable because clearHotCities sets it to null in onCleared; init assigns a fresh instance
     * on each call, so observers attached to an earlier instance stop receiving posts.
     */
    var hotCities: MutableLiveData<HotCity>? = MutableLiveData()
    /**
     * Pending online searches in request order, so the last entry is always the most recent
     * request.
     */
    private var searchQueue: MutableList<SearchCityCallback> = mutableListOf()
    /**
     * Kept as a field so onDestroy can reset doOnSelected to this no-op and drop the screen's
     * callback.
     */
    private val emptyDoOnSelected: (String?) -> Unit = {}
    var doOnSelected: (String?) -> Unit = emptyDoOnSelected
    /**
     * Allows one network refresh for empty hot-city data; loadFromDatabase sets it to false after
     * the first empty load, so a refresh that still returns nothing can't trigger another refresh.
     */
    private var isNetworkUpdated = true

    private fun getLocale(): String {
        return LanguageCodeUtils.getLocale()
    }

    /**
     * Region from the system property with OC mapped to CN; used as the country key for both
     * hot-city queries and refreshes.
     */
    val countryCode: String get() {
        var region = SystemProp.getRegion()
        DebugLog.d(TAG, "get countryCode region:$region")
        if (TextUtils.equals("OC", region)) {
            region = "CN"
        }
        return region
    }

    /**
     * Pairs a search key with its reply handler; doOnNext is set to null once the search is
     * dropped from the queue.
     */
    data class SearchCityCallback(
        var searchKey: String,
        var doOnNext: ((List<CityInfoLocal>) -> Unit)?
    )

    /**
     * Keeps the callback until the owner is destroyed, then swaps in the no-op and unregisters the
     * observer; also swaps in a new hotCities LiveData and starts a load.
     */
    fun init(owner: LifecycleOwner, callback: (String?) -> Unit) {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                doOnSelected = emptyDoOnSelected
                owner.lifecycle.removeObserver(this)
            }
        })
        doOnSelected = callback
        hotCities = MutableLiveData()
        loadFromDatabase()
    }

    /**
     * The loadAsync block runs the repository queries and marks followed cities; the then block
     * receives the HotCity it returns and posts it.
     */
    private fun loadFromDatabase() {
        viewModelScope.loadAsync {
            val hot = WeatherDataRepository.getInstance()
                .queryAllHotCities(countryCode, getLocale())
            val userCityList = WeatherDataRepository.getInstance().queryAllAttendCities()

            //update localcity check state
            val locacity = WeatherDataRepository.getInstance().queryLocationCity()
            // The location city's countryCode decides below whether its parent city counts as
            // already added in the international list.
            val locationKey = locacity?.countryCode
            val parentLocationKey = locacity?.parentLocationKey
            // Only a real local city, not a virtual location one, fills the position entry; with
            // canShowStreetName(), cityName A and placeName B give "A B".
            userCityList.firstOrNull { it != null && it.isLocalCity && !it.isVirtualLocationCity }
                ?.let {
                    DebugLog.d(TAG, "hasPositionCity")
                    hot?.locateCityInfo?.hasPositionCity = true
                    hot?.locateCityInfo?.locateCityName = it.run {
                        if (canShowStreetName()) {
                            "$cityName $placeName"
                        } else {
                            cityName
                        }
                    }
                }

            // update exist
            val userCityCode = ArrayList<String?>(userCityList.size)
            userCityList.forEach { (userCityCode.add(it?.cityCode)) }
            hot?.domeCities?.run {
                mapNotNull { city ->
                    return@mapNotNull if (userCityCode.contains(city.cityCode)) city else null
                }.forEach { it.isExist = true }
            }
            // When the location's country needs invalid-city filtering, the hot city matching the
            // location's parent key gets isExist set as if it were followed.
            val needFilterInvalidCity =
                CityNameDegradeUtils.needFilterInvalidCity(locationKey)
            hot?.inteCities?.run {
                mapNotNull { city ->
                    return@mapNotNull if (
                        userCityCode.contains(city.cityCode) ||
                        (needFilterInvalidCity && parentLocationKey == city.cityCode)
                    ) {
                        city
                    } else {
                        null
                    }
                }.forEach { it.isExist = true }
            }

            // Replaces inteCities with a new filtered list instead of changing the old one.
            if (LocalUtils.isTaiwan() && hot != null) {
                hot.inteCities = hot.inteCities.filterNot {
                    BEI_JING_CITY_CODE.equals(it.cityCode, ignoreCase = true) ||
                        HONG_KONG_CITY_CODE.equals(it.cityCode, ignoreCase = true)
                }.toMutableList()
            }

            return@loadAsync hot
        }.then { hot ->
            if (hot != null) {
                // Only the first empty load calls updateFromServiceBridge; its callback reloads,
                // and since the flag is false by then, a second empty result is just posted.
                if (hot.domeCities.isNullOrEmpty() && hot.inteCities.isNullOrEmpty()) {
                    if (isNetworkUpdated) {
                        updateFromServiceBridge()
                    }
                    isNetworkUpdated = false
                    DebugLog.d(TAG, "not has any hot city, reset network flag.")
                }
                DebugLog.d(TAG, "load hot cities end")
                hotCities?.postValue(hot)
            } else {
                DebugLog.e(TAG, "loadFromDatabase hotCities is null.")
            }
        }
    }

    /**
     * Requests a hot-city refresh for the current region and locale and reloads from the
     * repository when it reports back; calling this directly skips the isNetworkUpdated check.
     */
    fun updateFromServiceBridge() {
        DebugLog.d(TAG, "updateFromServiceBridge")
        WeatherServiceHelper.updateHotCities(
            countryCode,
            getLocale()
        ) { loadFromDatabase() }
    }

    /**
     * The callback joins the queue before the search starts, so queue order matches request order;
     * every reply goes through syncSearchQueueByLatestPriority.
     */
    fun searchCityOnLine(
        activity: Activity,
        searchKey: String,
        updateUiCallback: (String, List<CityInfoLocal>) -> Unit,
    ) {
        val searchCityCallback = SearchCityCallback(searchKey, null)
        searchCityCallback.doOnNext =
            { citys -> syncSearchQueueByLatestPriority(activity, searchCityCallback, citys, updateUiCallback) }
        searchQueue.add(searchCityCallback)
        WeatherServiceHelper.searchCity(searchKey, getLocale(), viewModelScope, searchCityCallback)
    }

    /**
     * Locks on the view model so queue lookups and removals from different replies don't
     * interleave. Example: searches "a", "ab", "abc" are queued; if "ab" replies first (index 1,
     * last index 2), "a" and "ab" are removed, leaving "abc"; when "abc" replies it is last, so
     * its cities are shown and the queue is cleared. A reply whose callback is no longer queued
     * returns early.
     */
    @Synchronized
    private fun syncSearchQueueByLatestPriority(
        activity: Activity,
        searchCityCallback: SearchCityCallback,
        citys: List<CityInfoLocal>,
        updateUiCallback: (String, List<CityInfoLocal>) -> Unit,
    ) {
        if (searchQueue.isNullOrEmpty()) {
            return
        }

        val searchCityIndex = searchQueue.indexOf(searchCityCallback)
        if (searchCityIndex == -1) {
            return
        }

        if (searchCityIndex == searchQueue.lastIndex) {
            viewModelScope.loadAsync {
                val location = WeatherDataRepository.getInstance().queryLocationCity()
                var nearCityCodes: List<CityInfoLocal> = citys
                // If the location's country needs filtering, cities whose code equals the
                // location's locationKey or parentLocationKey are dropped from the results.
                if (!location?.countryCode.isNullOrEmpty() &&
                    CityNameDegradeUtils.needFilterInvalidCity(location?.countryCode)
                ) {
                    nearCityCodes = citys.run {
                        filter { c ->
                            location?.run {
                                c.cityCode != locationKey && c.cityCode != parentLocationKey
                            } ?: true
                        }
                    }
                }
                return@loadAsync nearCityCodes
            }.then {
                // Replaces earlier results as a whole before handing the search key and list to
                // the UI callback.
                searchCityResult.clear()
                searchCityResult.addAll(it)
                updateUiCallback.invoke(searchCityCallback.searchKey, it)
            }
            // Cleared in this call rather than in then, so replies from older searches find
            // themselves absent and return early.
            searchQueue.clear()
        } else {
            // Drop this search and every older one still waiting
            val removeList = mutableListOf<SearchCityCallback>()
            searchQueue.forEachIndexed { index, sccb ->
                if (index <= searchCityIndex) {
                    // Nulling doOnNext leaves the dropped search with no handler to call.
                    sccb.doOnNext = null
                    removeList.add(sccb)
                }
            }
            if (!removeList.isNullOrEmpty()) {
                searchQueue.removeAll(removeList)
                removeList.clear()
            }
        }
    }

    /**
     * Resets the position entry and every hot city to not added, then reposts the same HotCity
     * object.
     */
    fun removeAllHotCityChoseStatus() {
        viewModelScope.loadAsync {
            val hot = hotCities?.value
            hot?.locateCityInfo?.hasPositionCity = false
            hot?.domeCities?.forEach { it.isExist = false }
            hot?.inteCities?.forEach { it.isExist = false }
            hot
        }.then { hot ->
            if (hot != null) {
                hotCities?.postValue(hot)
            } else {
                DebugLog.e(TAG, "removeAllHotCityChoseStatus hotCities is null.")
            }
        }
    }

    /**
     * Changes the current value in place without posting it; the position entry is reset only when
     * the removed city is the local one.
     */
    fun removeHotCityChoseStatus(removeCity: CityInfoLocal) {
        hotCities?.value?.let { hot ->
            if (removeCity.isLocalCity) {
                hot.locateCityInfo?.hasPositionCity = false
            }
            hot.domeCities.forEach {
                if (it.cityCode == removeCity.cityCode) it.isExist = false
            }
            hot.inteCities.forEach {
                if (it.cityCode == removeCity.cityCode) it.isExist = false
            }
        }
    }

    // Updates the location entry and the exist state of the hot cities from the user's cities
    fun updateAttentionCity(attendCities: ArrayList<CityInfoLocal>?) {
        // A null list leaves the state untouched, while an empty list clears the position entry
        // and every isExist flag.
        if (hotCities == null || attendCities == null) {
            DebugLog.w(TAG, "hot city is null, can't update!")
            return
        }
        viewModelScope.loadAsync {
            val hot = hotCities?.value
            var isDirty = false
            var result: HotCity? = null

            // The first element is treated as the location entry whatever it is; an empty city
            // name clears the position entry.
            val currentLocation = attendCities.getOrNull(0)
            if (currentLocation != null) {
                val locationName = currentLocation.cityName ?: ""
                if (locationName.isEmpty()) {
                    DebugLog.d(TAG, "updateAttentionCity location city name is empty")
                    hot?.locateCityInfo?.hasPositionCity = false
                    hot?.locateCityInfo?.locateCityName = ""
                } else {
                    // A virtual location city doesn't count as a position city
                    hot?.locateCityInfo?.hasPositionCity =
                        currentLocation.isLocalCity && !currentLocation.isVirtualLocationCity
                    hot?.locateCityInfo?.locateCityName = currentLocation.run {
                        if (canShowStreetName()) {
                            "$cityName $placeName"
                        } else {
                            cityName
                        }
                    }
                }
            } else {
                hot?.locateCityInfo?.hasPositionCity = false
                hot?.locateCityInfo?.locateCityName = ""
            }

            val userCityCode = ArrayList<String?>(attendCities.size)
            attendCities.forEach { (userCityCode.add(it.cityCode)) }

            // isDirty becomes true only when an isExist flag flips; position-entry changes alone
            // leave it false, so those stay unposted.
            hot?.domeCities?.forEach { city ->
                if (userCityCode.contains(city.cityCode)) {
                    if (!city.isExist) {
                        isDirty = true
                        city.isExist = true
                    }
                } else {
                    if (city.isExist) {
                        isDirty = true
                        city.isExist = false
                    }
                }
            }

            hot?.inteCities?.forEach { city ->
                if (userCityCode.contains(city.cityCode)) {
                    if (!city.isExist) {
                        isDirty = true
                        city.isExist = true
                    }
                } else {
                    if (city.isExist) {
                        isDirty = true
                        city.isExist = false
                    }
                }
            }
            // A null result makes the then block log instead of posting.
            if (isDirty) result = hot
            return@loadAsync result
        }.then { hot ->
            if (hot != null) {
                hotCities?.postValue(hot)
            } else {
                DebugLog.e(TAG, "updateAttentionCity hotCities is null.")
            }
        }
    }

    /**
     * Returns whether anything was removed.
     */
    fun clearSearchResult(): Boolean {
        if (searchCityResult.isNullOrEmpty()) {
            return false
        }
        searchCityResult.clear()
        return true
    }

    /**
     * Nulls every handler before clearing, so replies still pending have nothing to call.
     */
    fun clearSearchQueue() {
        if (!searchQueue.isNullOrEmpty()) {
            searchQueue.forEach { sccb -> sccb.doOnNext = null }
            searchQueue.clear()
        }
    }

    fun isSearchResultEmpty(): Boolean {
        return searchCityResult.isNullOrEmpty()
    }

    /**
     * Returns null only when the list is empty; an index outside the list still throws from the
     * list access.
     */
    fun getSearchResultItem(position: Int): CityInfoLocal? {
        if (isSearchResultEmpty()) {
            return null
        }
        return searchCityResult[position]
    }

    /**
     * Releases hot cities first, then drops pending searches and results.
     */
    override fun onCleared() {
        super.onCleared()
        DebugLog.d(TAG, "onCleared")
        clearHotCities()
        clearSearchQueue()
        clearSearchResult()
    }

    /**
     * After this, each hotCities?. call does nothing until init assigns a new LiveData.
     */
    fun clearHotCities() {
        hotCities = null
    }
}
