/*
 * Stores the followed cities and their weather in a Room database through one shared instance, and
 * answers reads from an in-memory list of AttendFullWeather. queryFullWeathers rebuilds that list
 * under a lock when the volatile syncWeather flag is set: it sorts the rows, drops duplicate
 * location cities and moves the location city to the front. Most lookups then read a copy of the
 * list through an afterAction callback. Writes go through lazily created query, insert, update and
 * delete helpers and then set syncWeather, so the next read reloads from the database.
 * updateWeather replaces a city's weather sections in one transaction, and
 * fullWeatherConvertWeatherWrapper turns a cached city into the display model.
 */
package com.oplus.weather.service.provider.data

import android.icu.util.Calendar
import android.text.TextUtils
import android.util.SparseArray
import androidx.annotation.VisibleForTesting
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.indexoperations.IndexOperationsManager
import com.oplus.weather.indexoperations.IndexOperationsRecordHelper
import com.oplus.weather.location.utils.LocationSdkUtils
import com.oplus.weather.main.model.SimpleWeather
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.utils.Constants
import com.oplus.weather.main.view.itemview.WeatherTagItemCreator
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.seedlingcard.utils.WeatherSeedlingCardUtils
import com.oplus.weather.service.WeatherExpireTimeUtils
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.service.provider.data.impl.WeatherDataDeleteImpl
import com.oplus.weather.service.provider.data.impl.WeatherDataInsertImpl
import com.oplus.weather.service.provider.data.impl.WeatherDataQueryImpl
import com.oplus.weather.service.provider.data.impl.WeatherDataUpdateImpl
import com.oplus.weather.service.provider.data.inner.IWeatherDataWrapper
import com.oplus.weather.service.provider.model.WeatherInfoModel
import com.oplus.weather.service.room.RoomDbHelper
import com.oplus.weather.service.room.entities.AssociationAttendCity
import com.oplus.weather.service.room.entities.DailyForecastWeather
import com.oplus.weather.service.room.entities.HotCity
import com.oplus.weather.service.room.entities.HourlyForecastWeather
import com.oplus.weather.service.room.entities.IAttendCity
import com.oplus.weather.service.room.entities.LifeIndex
import com.oplus.weather.service.room.entities.MinutelyRain
import com.oplus.weather.service.room.entities.ObserveWeather
import com.oplus.weather.service.room.entities.ResidentServiceCity
import com.oplus.weather.service.room.entities.ServiceAttendCity
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import com.oplus.weather.service.service.IWeatherDataConvert
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.CityNameDegradeUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.FutureDayExpandRecordHelper
import com.oplus.weather.utils.LocalDateUtils
import com.oplus.weather.utils.OperationExpiredTimeHelper
import com.oplus.weather.utils.VersionCompatibleUtils
import com.oplus.weather.utils.WeatherDataUtils
import com.oplus.weather.utils.WeatherInfoMd5Helper
import kotlin.LazyThreadSafetyMode
import kotlin.jvm.JvmStatic
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext

/**
 * The constructor is private, so getInstance is the only way to reach the helper. The cache, the
 * flag and the lock below are therefore shared by every caller and every thread.
 */
class WeatherDatabaseHelper private constructor() {
    /**
     * Chooses how queryFullWeathers reads. CACHE_UNUSED goes straight to the database and leaves
     * the cache and the flag untouched. CACHE_ONLY hands back whatever the cache holds, even when
     * it is stale or empty. CACHE_PRIORITY_HIGH, the default, reloads the cache first when
     * syncWeather is set.
     */
    enum class CacheAction{
        CACHE_UNUSED,//不使用缓存
        CACHE_ONLY,//只使用缓存
        CACHE_PRIORITY_HIGH//高优先使用缓存
    }

    /**
     * Marks weatherCaches as stale. It starts true, so the first CACHE_PRIORITY_HIGH read loads
     * from the database. It is cleared only inside queryFullWeathers while lock is held, and write
     * methods set it afterwards. It is volatile because writers set it without taking lock.
     */
    @Volatile private var syncWeather : Boolean = true

    /**
     * Holds the cached rows of the followed cities in display order, with the location city first
     * after a reload. Clearing, reloading and the per-city clearCity*Cache edits all happen under
     * lock. queryFullWeathers returns this list itself and passes a shallow ArrayList clone of it
     * to afterAction.
     */
    private val weatherCaches by lazy {
        ArrayList<AttendFullWeather>()
    }

    /**
     * Each database helper is built on first use. This class only orders their calls and keeps
     * syncWeather in step with what they change.
     */
    private val query by lazy {
        WeatherDataQueryImpl()
    }

    private val insert by lazy {
        WeatherDataInsertImpl()
    }

    /**
     * Marked visible for tests, so tests can reach the same update helper that the write methods
     * below use.
     */
    @VisibleForTesting
    val update by lazy {
        WeatherDataUpdateImpl()
    }

    private val delete by lazy {
        WeatherDataDeleteImpl()
    }

    /**
     * Supplies the converters that fullWeatherConvertWeatherWrapper calls to copy city, daily,
     * observed, air, hotspot, hourly, alert and life-index data into display models.
     */
    val weatherDataWrapper: IWeatherDataWrapper by lazy {
        WeatherDataWrapperImplFactory()
    }

    /**
     * A main-dispatcher scope named after this class. deleteExceedCities launches its IO work
     * here, so that work outlives the caller, and nothing in this class cancels the scope.
     */
    val mainScope : CoroutineScope = MainScope() + CoroutineName("WeatherDatabaseHelper")

    /**
     * Leaves at most one location city in a sorted list and keeps the first real one. The first
     * pass counts location cities. If there is more than one and the first is the virtual
     * placeholder, that one is removed from the list only. Every later location city is removed
     * from the list, its key loses its update time and its row is deleted. Example: virtual A,
     * real B and real C give lctCount 3. A is removed, B is kept, and C is removed and deleted.
     */
    private fun clearRepeatLctCity(cities : ArrayList<AttendFullWeather>){
        // The second pass walks with an explicit iterator so entries can be removed during the
        // walk without a concurrent-modification error.
        val it = cities.iterator()
        val removeLctCities = ArrayList<AttendFullWeather>()
        var lctCount = 0
        // This first pass only counts location cities. The virtual-first rule below applies only
        // when the count is above one, so a lone placeholder survives.
        cities.forEach { weathInfo->
            val city = weathInfo.attendCity
            if(city?.locationCity == true){
                lctCount ++
            }
        }
        val reWriteRemove = ArrayList<String>()
        var removeCount = 0
        var firstLct = 0
        while (it.hasNext()) {
            val weathInfo = it.next()
            val city = weathInfo.attendCity
            if (city?.locationCity == true) {
                if(lctCount > 1 && firstLct == 0 && isVirtualLocationCity(weathInfo.attendCity)) {
                    // 存在多个定位城市时，第一个定位城市若为虚拟定位城市则移除
                    removeLctCities.add(weathInfo)
                    it.remove()
                    removeCount++
                    DebugLog.d(TAG, "clearRepeatLctCity remove virtualLocation lct city!")
                    // firstLct is not advanced after dropping the placeholder. The next real
                    // location city therefore still counts as the first and is kept.
                    continue
                }
                // Every location city after the kept one is removed. Only these later ones are
                // deleted from the database, and only when their key is non-empty; the dropped
                // placeholder is never deleted there.
                if (firstLct != 0) {
                    removeLctCities.add(weathInfo)
                    it.remove()
                    weathInfo.attendCity?.locationKey?.let {  lctKey ->
                        if(!TextUtils.isEmpty(lctKey)){
                            reWriteRemove.add(lctKey)
                        }
                    }
                    removeCount++
                }
                firstLct++
            }
        }
        if (reWriteRemove.isNotEmpty()) {
            // When AppFeature.isExpVersion is set, the keys are left out of the log line.
            // Otherwise they are logged through the flagged logger.
            if (AppFeature.isExpVersion) {
                DebugLog.d(TAG, "clearRepeatLctCity remove repeat Lct city")
            } else {
                DebugLog.d(true, TAG, "clearRepeatLctCity remove repeat Lct city: $reWriteRemove")
            }
            // A failure here is only logged. The duplicates are already gone from the list that
            // will be cached. If the rows stayed in the database, the next reload finds them and
            // removes them again.
            try {
                WeatherExpireTimeUtils.removeWeatherUpdateInfo(*reWriteRemove.toTypedArray())
                delete.deleteAttendCitiesByLocationKey(reWriteRemove)
            } catch (e: Throwable) {
                DebugLog.d(TAG, "clearRepeatLctCity remove repeat Lct city err ${e.message}")
            }
        }
        DebugLog.d(TAG, "clearRepeatLctCity cities size: ${cities.size} removeCount: ${removeCount} lctCount: ${lctCount} removeLctCities size: ${removeLctCities.size}")
    }

    /**
     * 删除城市
     * @param excludeLocationCity 是否排除定位城市
     */
    fun deleteAttendCitiesByLocationKeys(locationKeys: List<String>,
                                         excludeLocationCity: Boolean = true): Boolean {
        DebugLog.ds(TAG, "deleteAttendCitiesByLocationKeys:  " + excludeLocationCity)
        // Looks up the keys through the cache plus the destination-only rows, then gives each key
        // one of three outcomes. A location city is kept when excludeLocationCity is true. A city
        // with destinationCity == 1 is demoted instead of deleted. Every other key loses its
        // update time and its row. The return value is the delete helper's result for the
        // remaining keys.
        val cities = queryCityByLocationKeys(locationKeys)
        val removeList = ArrayList<String>()
        removeList.addAll(locationKeys)
        cities.forEach { city ->
            if (excludeLocationCity && city.locationCity){
                (locationKeys as MutableCollection<String?>).remove(city.locationKey)
                (removeList as MutableCollection<String?>).remove(city.locationKey)
            }else if (city.destinationCity == 1) {
                // Demoting keeps the row. updateAttendCityToDestinationCity clears the attended,
                // visible, location and manual flags, sets sort to -1 and writes the row back with
                // an update.
                updateAttendCityToDestinationCity(city)
                (removeList as MutableCollection<String?>).remove(city.locationKey)
            }
        }
        WeatherExpireTimeUtils.removeWeatherUpdateInfo(*removeList.toTypedArray())
        val result = delete.deleteAttendCitiesByLocationKey(removeList)
        // The flag is set whatever the delete returned, so the next cached read reloads.
        syncWeather = true
        return result
    }

    /**
     * Guards weatherCaches and the check-then-clear of syncWeather. clearCache and the
     * clearCity*Cache methods also take it, so they never run in the middle of a reload.
     */
    private val lock = Any()

    /**
     * 查询所有的天气信息
     */
    fun queryFullWeathers(
        cache: CacheAction = CacheAction.CACHE_PRIORITY_HIGH,
        afterAction: (ArrayList<AttendFullWeather>?) -> Unit = {}): List<AttendFullWeather>? {
        DebugLog.d(true, TAG, "queryFullWeathers start:${Thread.currentThread()} cache: $cache")
        // In the cached modes afterAction runs inside the lock and receives a shallow clone, so
        // callers can filter it without changing the shared list. The returned list is
        // weatherCaches itself and can be cleared by a later reload. The lookups below take their
        // result inside afterAction for that reason.
        when (cache) {
            CacheAction.CACHE_UNUSED -> {
                // This branch reads straight from the database. It does not sort or deduplicate,
                // and it never touches the cache or syncWeather. afterAction gets a fresh list,
                // which is empty when the query returns null, while the method returns the query
                // result, possibly null.
                val newWeathers = query.queryAllCityFullWeather()
                val resultWeathers = ArrayList<AttendFullWeather>()
                newWeathers?.let { resultWeathers.addAll(it) }
                afterAction(resultWeathers)
                return newWeathers
            }
            CacheAction.CACHE_ONLY -> {
                // This branch never reloads. Before the first cached read, or right after
                // clearCache, it returns an empty list.
                synchronized(lock) {
                    afterAction(weatherCaches.clone() as? ArrayList<AttendFullWeather>)
                    DebugLog.d(TAG, "queryFullWeathers end")
                    return weatherCaches
                }
            }
            else -> {
                DebugLog.d(true, TAG, "queryFullWeathers :$syncWeather")
                // The full database read runs inside the lock, only while the flag is set.
                synchronized(lock) {
                    DebugLog.d(true, TAG, "queryFullWeathers synchronized $syncWeather")
                    // The cache is rebuilt only while syncWeather is true. Every write path in
                    // this class sets it back to true, so the next read reloads from the database
                    // instead of serving stale rows. The flag is cleared just before the locked
                    // read below, so a write that commits during that read leaves it set.
                    if (syncWeather) {
                        //记录第一个定位城市的locationKey;
                        val oldLctKey = weatherCaches.firstOrNull { weather -> weather.attendCity?.locationCity == true }?.attendCity?.locationKey ?: ""
                        // The cache is emptied before the read. If the query then yields nothing,
                        // the cache stays empty and the flag stays cleared until a write sets it
                        // again.
                        weatherCaches.clear()
                        syncWeather = false
                        // The safe cast treats a result that is not an ArrayList like null, which
                        // leaves the cache empty.
                        val newWeathers = query.queryAllCityFullWeather() as? ArrayList<AttendFullWeather>
                        newWeathers?.let { list ->
                            if (list.size > 1) {
                                // Sorting by attendCity.sort puts cities in the user's order.
                                // Because sortBy places null keys first, entries without a city
                                // move to the front.
                                list.sortBy { weather -> weather.attendCity?.sort }
                            }
                            // The order of these steps matters. Deduplication must see the sorted
                            // list, so the kept location city is the one with the lowest sort, and
                            // only then is it moved to index 0.
                            clearRepeatLctCity(list)//清理 最多一个已设置的定位城市
                            sortNewWeathersLctToFirst(list)//新查询的定位城市 放入第一位
                            weatherCaches.addAll(list)
                            //定位城市发生变化时，重置定位相关记录
                            val newLctKey = weatherCaches.firstOrNull { weather -> weather.attendCity?.locationCity == true }?.attendCity?.locationKey ?: ""
                            // Both keys fall back to the same empty value when no location city
                            // exists, so gaining or losing a location city also counts as a
                            // change. On a change, the place-id change flag is saved as false and
                            // the last location weather request time is saved as 0.
                            if (!TextUtils.equals(oldLctKey, newLctKey)) {
                                DebugLog.d(TAG, "queryFullWeathers loc change reset LocationPlaceIdChange and LocationRequestWeatherTime")
                                LocationSdkUtils.saveLocationPlaceIdChange(WeatherApplication.getAppContext(), false)
                                LocationSdkUtils.saveLocationRequestWeatherTime(WeatherApplication.getAppContext(), 0L)
                            }
                        }
                    }
                    afterAction(weatherCaches.clone() as? ArrayList<AttendFullWeather>)
                    DebugLog.d(true, TAG, "queryFullWeathers end weatherCaches size ${weatherCaches.size}")
                    return weatherCaches
                }
            }
        }
    }

    /**
     * 将新加载的数据中，拥有定位城市的 放入第一位
     */
    private fun sortNewWeathersLctToFirst(newWeathers: ArrayList<AttendFullWeather>){
        if(newWeathers.isEmpty()){
            DebugLog.d(TAG, "sortNewWeathersLctToFirst cities is empty")
            return
        }
        DebugLog.d(true, TAG, "sortNewWeathersLctToFirst size: ${newWeathers.size}")
        // Only the first location city found moves to index 0, and the other entries keep their
        // relative order. A list that already starts with a location city is left as it is.
        val isFirstLctCity = newWeathers.first().attendCity?.locationCity ?: false
        val exitsLctCity = newWeathers.firstOrNull { weather -> weather.attendCity?.locationCity == true }
        DebugLog.d(true, TAG, "sortNewWeathersLctToFirst isFirstLctCity: ${isFirstLctCity} exitsLctCity: ${exitsLctCity != null}")
        if(exitsLctCity != null && !isFirstLctCity){
            DebugLog.d(TAG, "sortNewWeathersLctToFirst exits lct city.")
            newWeathers.remove(exitsLctCity)
            newWeathers.add(0, exitsLctCity)
        }
    }

    /**
     * Recognises the placeholder by the exact coordinate pair that checkAndAddLocationCityData
     * assigns. A null city gives false.
     */
    private fun isVirtualLocationCity(attendCity: IAttendCity?): Boolean {
        return attendCity?.latitude == -99.0
                && attendCity?.longitude == -189.0
    }

    /**
     * 查询指定城市天气信息
     */
    fun queryFullWeatherByCity(cityId : Int): AttendFullWeather? {
        DebugLog.d(TAG,"queryFullWeatherByCity: $cityId")
        var queryFullWeather : AttendFullWeather? = null
        // The cache is searched first. On a miss, the city is read from the database by id with
        // the flag true, and its association row is used as attendCity. A hit from that fallback
        // clears the cache, so the next read reloads and includes the city. The method returns
        // clone() of the match rather than the cached object.
        queryFullWeathers(afterAction = { weathers ->
            queryFullWeather = weathers?.firstOrNull { weather -> weather.attendCity?.id == cityId }
        })
        if (queryFullWeather == null) {
            DebugLog.i(true, TAG, "queryFullWeatherByCity query backup of weather app $cityId")
            queryFullWeather = query.queryCityFullWeather(cityId, true)
            queryFullWeather?.attendCity = queryFullWeather?.associationAttendCity
            if (queryFullWeather != null) {
                clearCache()
            }
        }
        DebugLog.d(true, TAG, "queryFullWeatherByCity end id: " + queryFullWeather?.attendCity?.id)
        return queryFullWeather?.clone()
    }

    /**
     * 查询定位城市天气信息: @param visibility : des --> true 可见城市，false不可见城市，null 全部
     */
    fun queryLocationFullWeather(visibility: Boolean? = true): AttendFullWeather? {
        DebugLog.d(true,TAG,"queryLocationFullWeather: $visibility")
        var queryFullWeather : AttendFullWeather? = null
        // visibility filters the location cities: true or false must equal city.visibility, and
        // null accepts any. Example: with true and only an invisible location city in the cache,
        // the result is null.
        queryFullWeathers(afterAction = { weathers ->
            queryFullWeather = weathers?.firstOrNull { weather ->
                val city = weather.attendCity
                city?.locationCity == true && (visibility == null || city.visibility == visibility)
            }
        })
        DebugLog.d(true, TAG, "queryLocationFullWeather end id: ${queryFullWeather?.attendCity?.id}")
        return queryFullWeather?.clone()
    }

    /**
     * 通过locationKey直接查询数据库
     */
    fun queryFullWeatherByLocationKeyFromDataBase(locationKey: String?): AttendFullWeather? {
        DebugLog.ds(TAG,"queryFullWeatherByLocationKeyFromDataBase: $locationKey")
        var queryFullWeather : AttendFullWeather? = null
        // This skips the cache entirely and never clears it. A null or blank key returns null
        // without any query.
        if(!locationKey.isNullOrBlank()){
            queryFullWeather = query.queryCityFullWeather(locationKey, true)
            queryFullWeather?.attendCity = queryFullWeather?.associationAttendCity
            DebugLog.d(true, TAG, "queryFullWeatherByLocationKeyFromDataBase weather end cityId: " + queryFullWeather?.attendCity?.id)
        }
        return queryFullWeather?.clone()
    }

    /**
     * 根据locationKey查询天气数据
     */
    fun queryFullWeatherByLocationKey(locationKey: String?): AttendFullWeather? {
        DebugLog.ds(TAG,"queryFullWeatherByLocationKey: $locationKey")
        var queryFullWeather : AttendFullWeather? = null
        if(!locationKey.isNullOrBlank()){
            queryFullWeathers(afterAction = { weathers ->
                queryFullWeather = weathers?.firstOrNull { weather -> weather.attendCity?.locationKey == locationKey }
            })
            // Uses the same cache-then-database fallback as queryFullWeatherByCity, keyed by
            // locationKey. A database hit clears the cache, and a blank key skips both lookups.
            if (queryFullWeather == null) {
                DebugLog.i(TAG, "queryFullWeatherByLocationKey query backup of weather app")
                queryFullWeather = query.queryCityFullWeather(locationKey,true)
                queryFullWeather?.attendCity = queryFullWeather?.associationAttendCity
                if (queryFullWeather != null) {
                    clearCache()
                }
            }
            DebugLog.d(true, TAG, "queryFullWeatherByLocationKey weather end cityId: " + queryFullWeather?.attendCity?.id)
        }
        return queryFullWeather?.clone()
    }

    /**
     * 查询第一个天气(定位城市优先)
     */
    fun queryFirstCityWeather(): AttendFullWeather? {
        DebugLog.d(TAG,"queryFirstCityWeather")
        var queryFullWeather: AttendFullWeather? = null
        // After a reload the cache starts with the location city when one exists, so this returns
        // that city before any manually added one. When nothing is cached after the read, it
        // returns null.
        queryFullWeathers(afterAction = { weathers ->
            queryFullWeather = weathers?.firstOrNull()
        })
        DebugLog.d(TAG, "queryFirstCityWeather cityId: ${queryFullWeather?.attendCity?.id}")
        return queryFullWeather?.clone()
    }

    /**
     * 根据城市ID列表查询天气信息
     */
    fun querySimpleCityWeatherByCityIds(cityIds: IntArray): SparseArray<SimpleWeather>? {
        DebugLog.d(true,TAG,"querySimpleCityWeatherByCityIds: $cityIds")
        var weatherSparseArray: SparseArray<SimpleWeather>? = null
        // Results keep cache order, not the order of cityIds. Ids that are not cached are missing
        // from the result, and entries whose attendCity is null never match.
        queryFullWeathers(afterAction = { newWeathers ->
            val resultWeathers = ArrayList<AttendFullWeather>()
            newWeathers?.filterTo(resultWeathers) { weather ->
                weather.attendCity?.id?.let { id -> cityIds.contains(id) } == true
            }
            weatherSparseArray = resultWeathers.transformToSimpleWeathers()
        })
        DebugLog.d(true, TAG, "querySimpleCityWeatherByCityIds simple size: ${weatherSparseArray?.size()}")
        return weatherSparseArray
    }

    fun queryCityLocalInfoByCityIds(cityIds: List<Int>): ArrayList<CityInfoLocal>? {
        DebugLog.d(true,TAG,"queryCityLocalInfoByCityIds: $cityIds")
        var cityList: ArrayList<CityInfoLocal>? = null
        // Each matching city is converted together with its weather. The callback always runs, so
        // the result is an empty list rather than null when nothing matches.
        queryFullWeathers(afterAction = { newWeathers ->
            val resultCities = ArrayList<CityInfoLocal>()
            newWeathers?.forEach { weather ->
                weather.attendCity?.takeIf { city -> cityIds.contains(city.id) }?.let {
                    resultCities.add(weather.transformToCityInfoLocalWithWeather())
                }
            }
            cityList = resultCities
        })
        DebugLog.d(true, TAG, "queryCityLocalInfoByCityIds city size: ${cityList?.size}")
        return cityList
    }

    /**
     * 查询全部城市
     */
    fun queryAllSimpleCityWeather(): SparseArray<SimpleWeather>? {
        DebugLog.d(TAG,"queryAllSimpleCityWeather")
        var weatherSparseArray: SparseArray<SimpleWeather>? = null
        // checkAndAddLocationCityData works on the clone. A placeholder location city with id -1
        // is therefore added only to this result, never to the cache or the database.
        queryFullWeathers(afterAction = { newWeathers->
            val resultWeathers = newWeathers ?: ArrayList()
            checkAndAddLocationCityData(resultWeathers)
            weatherSparseArray = resultWeathers.transformToSimpleWeathers()
        })
        DebugLog.d(true, TAG, "queryAllSimpleCityWeather simple size: ${weatherSparseArray?.size()}")
        return weatherSparseArray
    }

    /**
     * 查询指定城市完整的天气信息
     */
    fun queryFullyWeatherData(
        cityId: Int,
        currentCityTime: Long,
        cityTimezone: Float
    ): WeatherWrapper? {
        val localTempUnit = WeatherSettingUtils.SettingDataUnit.instance.tempUnitType
        DebugLog.d(TAG,"queryFullyWeatherData, $cityId temp unit $localTempUnit")
        val fullWeather = queryFullWeatherByCity(cityId) ?: return null
        // Returns null for a city that cannot be found, or when the daily or hourly list is
        // present but empty. A null list is allowed through and is later converted as an empty
        // list.
        if ((fullWeather.dailyForecastWeathers != null && fullWeather.dailyForecastWeathers?.isEmpty() == true) ||
            (fullWeather.hourlyForecastWeathers != null && fullWeather.hourlyForecastWeathers?.isEmpty() == true)) {
            //全天天气和24小时天气存在但是为空，返回null
            DebugLog.e(TAG, "queryFullyWeatherData, daily or hourly is empty,return null.")
            return null
        }
        return fullWeatherConvertWeatherWrapper(currentCityTime, cityTimezone, fullWeather)
    }

    fun fullWeatherConvertWeatherWrapper(currentCityTime: Long,
                                         cityTimezone: Float,
                                         fullWeather: AttendFullWeather): WeatherWrapper {
        // Builds a WeatherWrapper from one city's rows. First a WeatherInfoModel is filled from
        // today's and tomorrow's daily rows and from the city, observed, air and hotspot data.
        // Then the wrapper gets the daily, hourly, alert, rain, location and life-index data. A
        // city without an id is converted with id 0.
        val cityId = fullWeather.attendCity?.id ?: 0
        val attendCity = fullWeather.attendCity
        val observeWeather = fullWeather.observeWeather
        val airQuality = fullWeather.airQuality
        val hotspotCarousels = fullWeather.hotspotCarousels
        val weatherDataSource = fullWeather.weatherDataSource
        //今天的0点日期
        val todayDate = observeWeather?.todayDate ?: -1L
        //今天天气
        val todayForecastWeather: DailyForecastWeather? = WeatherDataUtils.getTodayForecastWeather(todayDate, fullWeather.dailyForecastWeathers, attendCity?.timeZone)
        //明天的0点日期
        val tomorrowDate = if (observeWeather?.todayDate != null) {
            // Tomorrow is today's midnight plus one calendar day in the default zone of Calendar,
            // not plus a fixed 24 hours. When there is no observed date, both day lookups use -1.
            val todayTime = Calendar.getInstance()
            todayTime.timeInMillis = observeWeather.todayDate ?: 0L
            todayTime.add(Calendar.DATE, 1)//+1天:明日 0点
            todayTime.timeInMillis
        } else -1L
        //明天天气
        val tomorrowForecastWeather: DailyForecastWeather? = WeatherDataUtils.getTodayForecastWeather(tomorrowDate, fullWeather.dailyForecastWeathers, attendCity?.timeZone)
        //城市信息转换
        val weatherInfoModel = WeatherInfoModel()
        // Missing daily times become 0 and missing names become empty, so these model fields are
        // never null. The moon phase fields stay nullable.
        weatherInfoModel.mCityName = attendCity?.cityName ?: ""
        weatherInfoModel.mPlaceName = attendCity?.placeName ?: ""
        weatherInfoModel.mSunriseTime = todayForecastWeather?.sunriseTime  ?: 0
        weatherInfoModel.mSunsetTime = todayForecastWeather?.sunSetTime ?: 0
        weatherInfoModel.mTomorrowSunriseTime = tomorrowForecastWeather?.sunriseTime ?: 0
        weatherInfoModel.mMoonriseTime = todayForecastWeather?.moonriseTime ?: 0
        weatherInfoModel.mMoonsetTime = todayForecastWeather?.moonsetTime ?: 0
        weatherInfoModel.mMoonPhase = todayForecastWeather?.moonPhase
        weatherInfoModel.mMoonPhaseCode = todayForecastWeather?.moonPhaseCode
        weatherInfoModel.mCityId = cityId
        weatherDataWrapper.weatherInfoModelWrapper().cityToWeatherInfo(weatherInfoModel, attendCity)//城市
        weatherDataWrapper.weatherInfoModelWrapper().dailyToWeatherInfo(weatherInfoModel, todayForecastWeather)//每日预测
        weatherDataWrapper.weatherInfoModelWrapper().obToWeatherInfo(weatherInfoModel, observeWeather)//实时天气
        weatherDataWrapper.weatherInfoModelWrapper().airToWeatherInfo(weatherInfoModel, airQuality)//空气质量
        // Hotspot carousel data is copied into the model only when AppFeature.isExpVersion is set.
        if(AppFeature.isExpVersion){
            weatherDataWrapper.weatherInfoModelWrapper().hotspotToWeatherInfo(weatherInfoModel, hotspotCarousels) //热点轮播卡片
        }

        // The country code comparison ignores case, so both cn and CN mark the city as CN. A null
        // code gives false.
        val isCNCity = "CN".equals(attendCity?.countryCode, ignoreCase = true)
        val weatherWrapper = WeatherWrapper(
            weatherInfoModel = weatherInfoModel,
            currentCityLocalTimeMills = currentCityTime,
            cityTimezone = cityTimezone,
            isCnCity = isCNCity
        )
        //转换每日天气
        weatherWrapper.futures = weatherDataWrapper.weatherWrapper().futuresWeatherToWeatherWrapper(fullWeather.dailyForecastWeathers ?: listOf(), cityTimezone)
        //转换每小时天气
        weatherDataWrapper.weatherWrapper().hourlyWeatherToWeatherWrapper(weatherWrapper, fullWeather.hourlyForecastWeathers ?: listOf())
        //转换预警
        if (!weatherInfoModel.mAlertHomeDesc.isNullOrEmpty()) {
            // Alert summaries are converted only when the earlier model conversion left a
            // non-empty mAlertHomeDesc. Otherwise the wrapper gets no alerts, even when summaries
            // are stored.
            weatherDataWrapper.weatherWrapper().warnWeatherToToWeatherWrapper(weatherWrapper,  fullWeather.alertSummaries ?: listOf())
        }
        // The unit is read from the settings at conversion time, so it matches the settings even
        // when this method is called directly rather than through queryFullyWeatherData.
        weatherWrapper.currWeatherTempUnitType = WeatherSettingUtils.SettingDataUnit.instance.tempUnitType//更新温度单位
        DebugLog.d(true, TAG, " queryFullyWeatherData city id $cityId unit type ${weatherWrapper.currWeatherTempUnitType} futures size ${weatherWrapper.futures?.size ?: 0}")

        //降雨预警
        val rain = fullWeather.shortRain
        // The short-rain notice sets rainfallId, rainfallInfo and rainFallAdLink. When
        // AppFeature.isExpVersion is set, the block below can replace the id and the info with the
        // default rain title.
        if (rain != null) {
            weatherWrapper.rainfallId = rain.descId
            weatherWrapper.rainfallInfo = rain.notice
            weatherWrapper.rainFallAdLink = rain.adLink
            DebugLog.ds(
                true, TAG,
                "rain.descId = ${rain.descId},rain.notice = ${rain.notice},rain.adLink = ${rain.adLink}"
            )
        }

        DebugLog.d(true, TAG, "fullWeatherConvertWeatherWrapper weather.notices size:" + weatherWrapper.noticeChildBaseBean?.notices?.size)

        //外销版本：根据今日/明日降水概率显示降雨提示
        if (AppFeature.isExpVersion) {
            // Inside this block, tomorrowForecastWeather is the daily list sorted by time and
            // hides the single row above. Index 1 of the sorted list is used as the next day.
            val tomorrowForecastWeather = fullWeather.dailyForecastWeathers?.sortedBy { daily -> daily.time }
            if (todayForecastWeather != null) {
                val rain = todayForecastWeather.precipitationProbability?.toInt()
                // Probabilities are truncated to Int. Example: today 45.7 becomes 45, which is at
                // least 30, so the observed ad link and the default rain title are set. Today 0
                // with tomorrow 30 gives the same result. Today 10 with tomorrow 80 leaves the
                // wrapper unchanged.
                if (rain != null) {
                    // A missing second row or a missing probability counts as 0, so it can never
                    // trigger the second rule.
                    val tomorrowRain = tomorrowForecastWeather?.getOrNull(1)?.precipitationProbability?.toInt() ?: 0
                    DebugLog.d("needShowRainfall  rain = $rain  tomorrow rain = $tomorrowRain")
                    //当日降水概率≥30%
                    if(rain >= 30){
                        weatherWrapper.rainfallLink = weatherWrapper.weatherInfoModel.mObservedAdLink
                        weatherWrapper.rainfallId = 0
                        weatherWrapper.rainfallInfo = WeatherTagItemCreator.DEFAULT_RAIN_FALL_TITLE
                    }
                    //当日降水概率为0 && 明日降水概率≥30%
                    if(rain == 0 && tomorrowRain >= 30){
                        weatherWrapper.rainfallLink = weatherWrapper.weatherInfoModel.mObservedAdLink
                        weatherWrapper.rainfallId = 0
                        weatherWrapper.rainfallInfo = WeatherTagItemCreator.DEFAULT_RAIN_FALL_TITLE
                    }
                }
            }
        }

        weatherWrapper.locationKey = attendCity?.locationKey
        weatherWrapper.latitude = attendCity?.latitude
        weatherWrapper.longitude = attendCity?.longitude
        weatherWrapper.isLocationCity = attendCity?.locationCity?:false
        weatherWrapper.geoHash = attendCity?.geoHash
        // The data source becomes -1 when no source row is stored.
        weatherWrapper.weatherDataSource = weatherDataSource?.dataSource?:-1
        // informationWeather and operationsCards are copied only when the device feature checks
        // allow them. Otherwise the wrapper keeps its own values for these fields.
        if(AppFeatureUtils.isSupportExpInfoDevice) {
            weatherWrapper.informationWeather = fullWeather.informationWeather
        }
        if(IndexOperationsManager.isSupportOperationDevice){
            weatherWrapper.operationsCards = fullWeather.operationsCards
        }
        if (fullWeather.shortRain != null ) weatherWrapper.shortRain = fullWeather.shortRain
        if (fullWeather.minutelyRain != null) weatherWrapper.minutelyRain = fullWeather.minutelyRain
        weatherDataWrapper.weatherWrapper().lifeIndexToWeatherWrapper(weatherWrapper, fullWeather.lifeIndexes ?: listOf())
        if(null != attendCity){
            // Resets the notice and warning carousel positions stored for this city's key to 0
            // each time the city is converted. A null key is stored under an empty key.
            Constants.cacheNoticeLoopPos.put(attendCity.locationKey ?: "",0)
            Constants.cacheWarnLoopPos.put(attendCity.locationKey ?: "",0)
        }
        return weatherWrapper
    }

    //更新城市天气数据：存在旧数据时先删除再插入
    fun updateWeather(weather: AttendFullWeather): Boolean {
        DebugLog.ds(TAG,"updateWeather start:${weather.hashCode()}")
        // updateResult stays false unless the transaction body runs to the end. A missing city, an
        // id that cannot be assigned, or a rolled-back write all return false.
        val updateResult = Ref.BooleanRef()
        weather.attendCity?.let {
            DebugLog.ds(true, TAG, "updateWeather synchronized started ${it.cityName}")
            // The city id is settled before any weather is written. A city not yet in the database
            // is saved first without changing its sort, and the method returns false if that
            // leaves no positive id. For a stored city, an id that is not positive or cannot be
            // found is replaced by the stored id.
            val localCity = queryCityByLocationKey(it.locationKey)
            if (localCity == null) {
                if (AppFeature.isExpVersion) {
                    DebugLog.d(TAG, "updateWeather attend_city not found for city, ensure insert first")
                } else {
                    DebugLog.d(TAG, "updateWeather attend_city not found for locationKey=${it.locationKey}, ensure insert first")
                }
                val originalCityId = it.id
                updateAttendCity(it, true, false)
                if (it.id <= 0) {
                    DebugLog.e(TAG, "updateAttendCity failed to set valid city.id, original=$originalCityId, current=${it.id}")
                    return false
                } else {
                    DebugLog.d(TAG, "updateAttendCity succeeded, city.id=${it.id}")
                }
            } else {
                if (it.id <= 0 || queryAttendCityById(it.id) == null) {
                    DebugLog.d(TAG, "updateWeather city.id invalid or not in db, sync id from local city id=${localCity.id}")
                    it.id = localCity.id
                }
            }
            // The resolved id is passed to the weather object before any row is written, so the
            // inserts below carry this id.
            weather.setValidCityIdForAllEntities(it.id)
            DebugLog.d(TAG, "updateWeather weatherCaches size  ${weatherCaches.size}")
            // The old data is read through the cache before the transaction starts. Each section
            // below deletes old rows only when this snapshot shows some.
            val oldWeather = queryFullWeatherByCity(it.id)
            runCatching { RoomDbHelper.instance.runInTransaction {
                // The catch rethrows, so the transaction rolls back, and runCatching keeps the
                // exception from callers. updateResult is the only failure signal returned to them.
                try {
                    // Observed weather, the daily list, the hourly list and minutely rain are
                    // replaced only when present: a null new section leaves the old rows in place.
                    // From airQuality through operationsCards, a null new section also deletes the
                    // old rows.
                    weather.observeWeather?.let { observeWeather ->
                        oldWeather?.let {  oldObserName ->
                            if (null != oldObserName.observeWeather) {
                                DebugLog.d(TAG, "updateWeather observeWeather delete old")
                                delete.deleteObserveWeatherByCityId(it.id)
                            }
                        }
                        DebugLog.d(TAG, "updateWeather observeWeather insert")
                        insert.insertObserveWeather(observeWeather)
                    }
                    // A new list that is non-null but empty still clears the old rows and then
                    // inserts nothing.
                    weather.dailyForecastWeathers?.let { dailyForecastWeathers ->
                        oldWeather?.let { oldDailyName ->
                            if (oldDailyName.dailyForecastWeathers?.isNotEmpty() == true) {
                                DebugLog.d(TAG, "updateWeather dailyForecastWeathers delete old")
                                delete.deleteDailyWeatherByCityId(it.id)
                            }
                        }
                        DebugLog.d(TAG, "updateWeather dailyForecastWeathers insert")
                        insert.insertDailyWeather(dailyForecastWeathers)
                    }
                    weather.hourlyForecastWeathers?.let { hourlyForecastWeathers ->
                        oldWeather?.let { oldDailyWeather ->
                            if (oldDailyWeather.hourlyForecastWeathers?.isNotEmpty() == true) {
                                DebugLog.d(TAG, "updateWeather hourlyForecastWeathers delete old")
                                delete.deleteHourlyWeatherByCityId(it.id)
                            }
                        }
                        DebugLog.d(TAG, "updateWeather hourlyForecastWeathers insert")
                        insert.insertHourlyWeather(hourlyForecastWeathers)
                    }
                    weather.airQuality?.let { airQuality ->
                        oldWeather?.let { oldDailyWeather ->
                            if (null != oldDailyWeather.airQuality) {
                                DebugLog.d(TAG, "updateWeather airQuality delete old")
                                delete.deleteAirQualityByCityId(it.id)
                            }
                        }
                        DebugLog.d(TAG, "updateWeather airQuality insert")
                        insert.insertAirQuality(airQuality)
                    }?:run {
                        DebugLog.d(TAG, "updateWeather airQuality is null")
                        oldWeather?.let { oldDailyWeather ->
                            if (null != oldDailyWeather.airQuality) {
                                delete.deleteAirQualityByCityId(it.id)
                            }
                        }
                    }
                    weather.alertSummaries?.let { alertSummary ->
                        oldWeather?.let { oldDailyWeather ->
                            if (oldDailyWeather.alertSummaries?.isNotEmpty() == true) {
                                DebugLog.d(TAG, "updateWeather alertSummaries delete old")
                                delete.deleteAlertInfoByCityId(it.id)
                            }
                        }
                        DebugLog.d(TAG, "updateWeather alertSummaries insert")
                        insert.insertAlertInfo(alertSummary)
                    }?: run {
                        oldWeather?.let { oldDailyWeather ->
                            if (oldDailyWeather.alertSummaries?.isNotEmpty() == true) {
                                delete.deleteAlertInfoByCityId(it.id)
                            }
                        }
                    }
                    weather.shortRain?.let { shortRain ->
                        oldWeather?.let { oldDailyWeather ->
                            if (null != oldDailyWeather.shortRain) {
                                DebugLog.d(TAG, "updateWeather shortRain delete old")
                                delete.deleteShortRainByCityId(it.id)
                            }
                        }
                        DebugLog.d(TAG, "updateWeather shortRain insert")
                        insert.insertShortRain(shortRain)
                    }?:run {
                        DebugLog.d(TAG, "updateWeather shortRain is null")
                        oldWeather?.let { oldDailyWeather ->
                            if (null != oldDailyWeather.shortRain) {
                                delete.deleteShortRainByCityId(it.id)
                            }
                        }
                    }
                    weather.lifeIndexes?.let { lifeIndexes ->
                        oldWeather?.let { oldDailyWeather ->
                            if (oldDailyWeather.lifeIndexes?.isNotEmpty() == true) {
                                DebugLog.d(TAG, "updateWeather lifeIndexes delete old size: ${oldDailyWeather.lifeIndexes?.size}")
                                delete.deleteLifeIndexByCityId(it.id)
                            }
                        }
                        DebugLog.d(TAG, "updateWeather lifeIndexes insert new size: ${lifeIndexes.size}")
                        insert.insertLifeIndex(lifeIndexes)
                    }?: run {
                        oldWeather?.let { oldDailyWeather ->
                            if (oldDailyWeather.lifeIndexes?.isNotEmpty() == true) {
                                delete.deleteLifeIndexByCityId(it.id)
                            }
                        }
                    }
                    weather.hotspotCarousels?.let { hotspotCarousels ->
                        oldWeather?.let { oldDailyWeather ->
                            if (oldDailyWeather.hotspotCarousels?.isNotEmpty() == true) {
                                DebugLog.d(TAG, "updateWeather hotspotCarousels delete old")
                                delete.deleteHotspotCarouselByCityId(it.id)
                            }
                        }
                        DebugLog.d(TAG, "updateWeather hotspotCarousels insert")
                        insert.insertHotspotCarousel(hotspotCarousels)
                    }?: run {
                        oldWeather?.let { oldDailyWeather ->
                            if (oldDailyWeather.hotspotCarousels?.isNotEmpty() == true) {
                                delete.deleteHotspotCarouselByCityId(it.id)
                            }
                        }
                    }
                    weather.weatherDataSource?.let { weatherDataSource ->
                        oldWeather?.let { oldDailyWeather ->
                            if (null != oldDailyWeather.weatherDataSource) {
                                delete.deleteWeatherDataSource(it.id)
                            }
                        }
                        DebugLog.d(TAG, "insertWeatherDataSource ${weatherDataSource.cityId}")
                        insert.insertWeatherDataSource(weatherDataSource)
                    }?: run {
                        oldWeather?.let { oldDailyWeather ->
                            if (null != oldDailyWeather.weatherDataSource) {
                                delete.deleteWeatherDataSource(it.id)
                            }
                        }
                    }
                    weather.informationWeather?.let { weatherInfo ->
                        oldWeather?.let { oldDailyWeather ->
                            if (null != oldDailyWeather.informationWeather) {
                                delete.deleteInformationWeather(it.id)
                            }
                        }
                        DebugLog.d(TAG, "insertInformationWeather ${weatherInfo.informationTitle} ${weatherInfo.cityId}")
                        insert.insertInformationWeather(weatherInfo)
                    }?: run {
                        oldWeather?.let { oldDailyWeather ->
                            if (null != oldDailyWeather.informationWeather) {
                                delete.deleteInformationWeather(it.id)
                            }
                        }
                    }
                    weather.operationsCards?.let { operationsCards ->
                        oldWeather?.let { oldDailyWeather ->
                            if (null != oldDailyWeather.operationsCards) {
                                delete.deleteOperationsCard(it.id)
                            }
                        }
                        insert.insertOperationsCard(operationsCards)
                        DebugLog.d(TAG, "insertOperationsCard  cityId  =${it.id}  size =${operationsCards.size}")
                    }?: run {
                        oldWeather?.let { oldDailyWeather ->
                            if (null != oldDailyWeather.operationsCards) {
                                delete.deleteOperationsCard(it.id)
                                DebugLog.d(TAG, "deleteOperationsCard  cityId  =${it.id}")
                            }
                        }
                    }
                    // After minutely rain is stored, the observed weather is rewritten from it
                    // when the weather service supports grid points and the minutely code is not
                    // -1. The observed row is read back from the database, and
                    // weather.observeWeather is replaced with it.
                    weather.minutelyRain?.let { minutelyRain ->
                        oldWeather?.let { oldDailyWeather ->
                            if (null != oldDailyWeather.minutelyRain) {
                                DebugLog.d(TAG, "updateWeather minutelyRain delete old")
                                delete.deleteMinutelyRain(it.id)
                            }
                        }
                        DebugLog.d(TAG, "updateWeather minutelyRain insert")

                        insert.insertMinutelyRain(minutelyRain)
                        val isWSGridPoint = VersionCompatibleUtils.isWeatherServiceSupportGridPoint (WeatherApplication.getAppContext())
                        DebugLog.d(TAG, "isWeatherServiceSupportGridPoint:$isWSGridPoint")
                        val observeWeather = query.queryObserveWeather(it.id)
                        if(isWSGridPoint && null != observeWeather && minutelyRain.weatherCode != -1){
                            DebugLog.d(TAG, "updateWeather, minutelyRain modify observeWeather, weatherCode=${minutelyRain.weatherCode} weatherDesc=${minutelyRain.weatherDesc}")
                            observeWeather.weatherCode = minutelyRain.weatherCode
                            observeWeather.weatherDesc = minutelyRain.weatherDesc
                            weather.observeWeather = observeWeather
                            update.updateObserveWeather(observeWeather)
                        }
                        // Hourly calibration runs inside the same transaction, so its hourly
                        // updates roll back together with the rest if anything later throws.
                        calibrateHourlyWeather(it, minutelyRain)
                    }
                    updateResult.element = true
                    DebugLog.d(TAG, "updateWeather attend city weather info success")
                } catch (e: Throwable) {
                    DebugLog.e(TAG, "updateWeather runInTransaction err", e)
                    updateResult.element = false
                    throw e
                }
            } }
            // The flag is set whether or not the transaction succeeded. A rolled-back write leaves
            // the database unchanged, so the reload simply reads the same rows.
            syncWeather = true
        } ?: run {
            DebugLog.e(TAG, "updateWeather attend city is null!")
        }
        DebugLog.d(TAG, "updateWeather end " + weather.attendCity?.id)
        return updateResult.element
    }

    private fun calibrateHourlyWeather(city: IAttendCity, minutelyRain: MinutelyRain) {
        // Overwrites hourly weather codes with minutely codes, but only for a location city, only
        // when AppFeature.isExpVersion is not set, and only when the weather service supports
        // minutely changes. Minutely point i sits at the forecast start, rounded down to the
        // minute, plus i minutes. A point is used only if it is after now, at most two hours ahead
        // and on a whole hour, and only with a positive code that differs from the stored one.
        val isSupport = VersionCompatibleUtils.isWeatherServiceSupportMinutelyModify(WeatherApplication.getAppContext())
        if (isSupport && city.locationCity && !AppFeature.isExpVersion) {
            val hourlyList = query.queryHourlyForecastWeatherData(city.id).orEmpty().filter { it.time != null }
            // Rows without a time are filtered out first. Map keys are the times in seconds, and
            // when two rows fall in the same second, the last one wins.
            val hourlyTimeMap = hourlyList.associateBy { it.time!! / 1000 }

            val curTimestamp = System.currentTimeMillis()
            val currentTimeSec = curTimestamp / 1000
            val twoHoursLaterSec = currentTimeSec + 2 * 60 * 60
            // Integer division drops the seconds. Example: a start of 3590 gives 3540, so index 1
            // lands on 3600, which is on the hour.
            val originalTimeSec = minutelyRain.forecastTimeSeconds / 60 * 60

            DebugLog.d(TAG, "calibrateHourlyWeather start hourlyTimeMap=${hourlyTimeMap.size} currentTimeSec=$currentTimeSec originalTimeSec=$originalTimeSec maxTime=$twoHoursLaterSec")

            val modifiedHourlyList = mutableListOf<HourlyForecastWeather>()
            val weatherDataConvert = IWeatherDataConvert.createWeatherDataConvert()

            // 遍历逐分钟降雨数据中的天气代码
            minutelyRain.weatherList?.forEachIndexed { index, weatherCode ->
                val predictionTimeSec = originalTimeSec + index * 60
                // 仅处理当前时间之后，且在未来2小时之内，且为整点数据的预测点
                if (predictionTimeSec > currentTimeSec && predictionTimeSec <= twoHoursLaterSec && LocalDateUtils.isWholeHour(predictionTimeSec)) {
                    if (weatherCode != null && weatherCode > 0) {
                        hourlyTimeMap[predictionTimeSec]?.let { hourlyForecast: HourlyForecastWeather ->
                            if (hourlyForecast.weatherCode != weatherCode) {
                                DebugLog.d(TAG, "calibrateHourlyWeather update hourly timeSec=$predictionTimeSec oldCode=${hourlyForecast.weatherCode} newCode=$weatherCode index=$index")
                                hourlyForecast.weatherCode = weatherCode
                                // The description comes from the convert helper. It becomes null
                                // when no helper is created.
                                hourlyForecast.weatherDesc = weatherDataConvert?.weatherCodeToDesc(weatherCode)
                                modifiedHourlyList.add(hourlyForecast)
                            }
                        }
                    }
                }
            }

            // Only the rows that changed are written, and no write happens when nothing changed.
            if (modifiedHourlyList.isNotEmpty()) {
                update.updateHourlyWeather(modifiedHourlyList)
                DebugLog.d(TAG, "calibrateHourlyWeather updateHourlyWeather success count=${modifiedHourlyList.size}")
            }
        }
    }

    /**
     * 生活指数
     */
    fun updateLifeIndexes(attendCity: IAttendCity?, lifeIndexes: List<LifeIndex>?,): Boolean {
        DebugLog.ds(TAG, "updateLifeIndexes start:${lifeIndexes?.hashCode() ?: 0}")
        val updateResult = Ref.BooleanRef()
        attendCity?.let {
            DebugLog.ds(TAG, "updateLifeIndexes synchronized started ${it.cityName}")
            DebugLog.d(TAG, "updateLifeIndexes weatherCaches size  ${weatherCaches.size}")
            // Applies the same rule as the life-index section of updateWeather, for life indexes
            // alone. A list replaces the old rows and null clears them. With no city the method
            // writes nothing and returns false, and any failure rolls back and also returns false.
            val oldWeather = queryFullWeatherByCity(it.id)
            runCatching { RoomDbHelper.instance.runInTransaction {
                try {
                    lifeIndexes?.let { indexes ->
                        oldWeather?.let { oldDailyWeather ->
                            if (oldDailyWeather.lifeIndexes?.isNotEmpty() == true) {
                                DebugLog.d(TAG, "updateWeather lifeIndexes delete old size: ${oldDailyWeather.lifeIndexes?.size}")
                                delete.deleteLifeIndexByCityId(it.id)
                            }
                        }
                        DebugLog.d(TAG, "updateWeather lifeIndexes insert new size: ${indexes.size}")
                        insert.insertLifeIndex(indexes)
                    } ?: run {
                        oldWeather?.let { oldDailyWeather ->
                            if (oldDailyWeather.lifeIndexes?.isNotEmpty() == true) {
                                delete.deleteLifeIndexByCityId(it.id)
                            }
                        }
                    }
                    updateResult.element = true
                    DebugLog.d(TAG, "updateLifeIndexes attend city weather info success")
                } catch (e: Throwable) {
                    DebugLog.e(TAG, "updateLifeIndexes runInTransaction err:${e.message}")
                    updateResult.element = false
                    throw e
                }
            } }
            syncWeather = true
        } ?: run {
            DebugLog.e(TAG, "updateLifeIndexes attend city is null!")
        }
        DebugLog.d(TAG, "updateLifeIndexes end ${attendCity?.id}")
        return updateResult.element
    }

    /**
     * 更新实时天气信息
     */
    fun updateObserveWeather(observeWeather: ObserveWeather) {
        // Writes directly, without the old-versus-new comparison that updateWeather makes, then
        // marks the cache stale.
        update.updateObserveWeather(observeWeather)
        syncWeather = true
    }

    fun queryCityByCityCode(locationKey: String?): IAttendCity? {
        DebugLog.ds(TAG,"queryCityByCityCode:" + locationKey)
        var attendCity: IAttendCity? = null
        // The argument is treated as a locationKey. A match counts only when the city is both
        // attended and visible, so hidden or destination-only rows give null. A cache miss can
        // fall back to the database and clear the cache.
        queryFullWeatherByLocationKey(locationKey)?.let { weather->
            attendCity = weather.attendCity?.let { city->
                if(city.attendCity && city.visibility) city else null
            }
        }
        return attendCity
    }

    /**
     * 查询城市
     */
    fun queryCityByLocationKey(locationKey: String?): IAttendCity? {
        DebugLog.ds(TAG,"queryCityByLocationKey:" + locationKey)
        // Always reads the database and bypasses the cache. Write methods use this to find
        // existing rows, so they see rows that the cache may not hold yet.
        return locationKey?.let { query.queryCityFullWeather(locationKey) }?.attendCity
    }

    /**
     * 服务表查询
     */
    fun queryServiceAttendCity(cityCode: String): ServiceAttendCity? {
        return query.queryServiceAttendCity(cityCode)
    }

    /**
     * 查询指定城市完整的天气信息
     */
    fun queryCityFullWeather(locationKey: String?): AttendFullWeather? {
        return locationKey?.let { query.queryCityFullWeather(locationKey) }
    }

    /**
     * 根据locationKey查询目的地城市天气信息
     */
    fun queryDestinationWeatherByLocationKey(locationKey: String?): AttendFullWeather? {
        // No destination filter is applied here. Any stored row with this key is returned,
        // straight from the database.
        DebugLog.ds(TAG,"queryCityByLocationKey:" + locationKey)
        return locationKey?.let { query.queryCityFullWeather(locationKey) }
    }

    fun queryCityByLocationKeys(locationKeys: List<String>,
                                useCache: Boolean = true): List<IAttendCity> {
        DebugLog.ds(TAG,"queryCityByLocationKeys:${locationKeys as? MutableList<String>}")
        val resultList = ArrayList<IAttendCity>()
        // An empty key list returns at once without touching the cache. Otherwise the result lists
        // the cached matches in cache order, followed by the matching destination-only rows from
        // the database.
        if(locationKeys.isEmpty()) return resultList
        queryFullWeathers(afterAction = { weathers ->
            weathers?.forEach { weather ->
                weather.attendCity?.let { city ->
                    if (locationKeys.contains(city.locationKey)) {
                        resultList.add(city)
                    }
                }
            }
        })
        resultList.addAll(query.queryOnlyDestinationFlagCity().filter { city->
            locationKeys.contains(city.locationKey)
        })
        return resultList
    }

    fun queryOnlyDestinationFlayCities() : List<IAttendCity>{
        return query.queryOnlyDestinationFlagCity()
    }

    /**
     * 查询所有城市
     */
    fun queryAllAttendCities(cache: CacheAction = CacheAction.CACHE_PRIORITY_HIGH): ArrayList<IAttendCity> {
        val cities = ArrayList<IAttendCity>()
        // CACHE_UNUSED reads only the visible cities from the database. The cached modes return
        // every city the cache holds, in cache order.
        if (cache == CacheAction.CACHE_UNUSED) {
            DebugLog.d(TAG, "queryAllAttendCities not use cache.")
            val attendCities = query.queryAllVisibilityCities()
            attendCities?.let { resultCities->
                cities.addAll(resultCities)
            }
            DebugLog.d(TAG, "queryAllAttendCities cities size ${cities.size}.")
            return cities
        }
        queryFullWeathers(cache, afterAction = { weathers ->
            weathers?.forEach { weather ->
                weather.attendCity?.let { city -> cities.add(city) }
            }
        })
        DebugLog.d(true, TAG, "queryAllAttendCities:" + cities.size)
        return cities
    }

    fun queryFirstAttendCity() : IAttendCity? {
        return queryFirstCityWeather()?.attendCity
    }

    fun queryLastAttendCity() : IAttendCity? {
        var attendFullWeather : AttendFullWeather? = null
        // Takes the last entry of the sorted cache. sortInc uses it to place a new city after it.
        queryFullWeathers(afterAction = { weathers ->
            attendFullWeather = weathers?.lastOrNull()
        })
        return attendFullWeather?.attendCity
    }

    fun isAttendCity(cityCode: String?) : Boolean {
        return queryCityByCityCode(cityCode) != null
    }

    /**
     * 查询所有城市并转换为本地城市信息
     */
    fun queryAllAttendCitiesToLocal(cache: CacheAction = CacheAction.CACHE_PRIORITY_HIGH): ArrayList<CityInfoLocal>? {
        val cityList = ArrayList<CityInfoLocal>()
        DebugLog.d(TAG, "queryAllAttendCitiesToLocal cache:$cache")
        queryFullWeathers(cache, afterAction = { newWeathers ->
            val resultWeathers = newWeathers ?: ArrayList<AttendFullWeather>()
            resultWeathers.let {weathers->
                checkAndAddLocationCityData(weathers)
                DebugLog.d(TAG, "queryAllAttendCitiesToLocal: ${weathers.size}" )
                for (info in weathers) {
                    info.takeIf { it.attendCity != null }?.let { fullInfo->
                        fullInfo.attendCity?.let {  attendCity->
                            val cityLocal: CityInfoLocal = attendCity.transformToCityInfoLocal()
                            cityList.add(cityLocal)
                        }
                    }
                }
            }
        })
        // checkAndAddLocationCityData adds a placeholder location city to the copy when none
        // exists. The list therefore holds at least that one entry.
        return if (cityList.isEmpty()) null else cityList
    }

    /**
     * 查询城市
     */
    fun queryAttendCityById(cityId: Int): IAttendCity? {
        DebugLog.ds(TAG,"queryAttendCityById:" + cityId)
        return queryFullWeatherByCity(cityId)?.attendCity
    }

    fun getCityCount(): Int {
        // Counts the cached list, which after a reload holds at most one location city and no
        // placeholder.
        return queryFullWeathers()?.size ?: 0
    }

    fun getLocationCity(visibility: Boolean? = null, useCache: Boolean = true): IAttendCity? {
        // With useCache false, the location city is read from the database and visibility is
        // ignored.
        return if(useCache) {
            queryLocationFullWeather(visibility)?.attendCity
        } else {
            query.queryLocationCity()
        }
    }

    fun queryResidentCity(): IAttendCity?{
        return query.queryResidentCity()
    }

    fun queryResidentServiceCity(cityCode: String): ServiceAttendCity?{
        return query.queryResidentCityByCity(cityCode)
    }

    fun findAttendCityIdByCityCode(cityCode: String): Int {
        // Returns -1 when the key does not belong to an attended, visible city.
        return queryCityByCityCode(cityCode)?.id?: -1
    }

    fun updateAttendCity(city: IAttendCity, add: Boolean = true, sortInc: Boolean = true): Boolean {
        DebugLog.ds(TAG, "updateAttendCity: ${city.cityName}")
        DebugLog.d(TAG, "updateAttendCity: ${city.hashCode()} add:$add, sortInc:$sortInc ${city.alertHomeDesc}, loc:${city.locationCity}")
        var result: Boolean
        // Saves one city keyed by locationKey. When sortInc is true, the city is first placed
        // after the last cached city. With no stored row, add chooses insert or update and the
        // result is true. If a stored row has another id and is not the location city, that row
        // and its update time are deleted. The city then takes the stored destinationCity before
        // the update. Example: city id 7 whose key is stored under id 3 deletes row 3 and updates
        // row 7.
        if (sortInc) {//排在最后一个城市之后
            sortInc(city)
        }
        val localCity = queryCityByLocationKey(city.locationKey)
        DebugLog.ds(TAG, "localCity is null result = ${localCity == null}  destinationCity =${localCity?.destinationCity}")
        DebugLog.ds(true, TAG, "updateAttendCity: $city")
        if (localCity == null) {
            if (add) insert.insertAttendCity(city) else update.updateAttendCity(city)
            result = true
        } else {
            if (localCity.id != city.id && !localCity.locationCity) {
                DebugLog.ds(true, TAG, "need delete same city ${localCity.id}  ${localCity.locationKey}")
                delete.deleteAttendCities(mutableListOf(localCity))
                localCity.locationKey?.let { locationKey -> WeatherExpireTimeUtils.removeWeatherUpdateInfo(locationKey) }
            }
            city.destinationCity = localCity.destinationCity
            result = update.updateAttendCity(city)
        }
        if (result) {
            syncWeather = true
        }
        DebugLog.d(TAG, "updateAttendCity result $result: end")
        return result
    }

    fun updateDestinationCity(city: IAttendCity, add: Boolean = true): Boolean {
        DebugLog.ds(true, TAG, "updateDestinationCity: ${city.cityName}")
        // An insert counts as success without checking the outcome. An update returns the helper's
        // result, and only a success marks the cache stale.
        val result: Boolean = if (add) {
            insert.insertAttendCity(city)
            true
        } else {
            update.updateAttendCity(city)
        }
        if (result) {
            syncWeather = true
        }
        DebugLog.d(TAG, "updateDestinationCity result $result: end")
        return result
    }
    //更新定位城市为可见
    fun updateLocationCityToVisible() {
        update.updateLocationCityToVisible()
        syncWeather = true
    }

    suspend fun updateAttendCitySort(sort: Int, serviceCityId: Int, locationKey: String) :Boolean{
        DebugLog.ds(TAG,"updateAttendCitySort: " + locationKey + ", " + serviceCityId + ", sort:" + sort)
        val result = update.updateAttendCitySort(sort, serviceCityId, locationKey)
        if(result) {
            syncWeather = true
        }
        return result
    }

    fun updateCitySortIncrement() {
        DebugLog.d(TAG, "updateCitySortIncrement result ${update.updateCitySortIncrement()}")
        syncWeather = true
    }

    fun deleteAndInsertLocationCity(city: IAttendCity) {
        DebugLog.ds(TAG, "deleteAndInsertCity: insert ${city.cityName}")
        // Clears the stored update time for the key, so no earlier update time remains for the new
        // location city.
        insert.deleteAndInsertLocationCity(city)//本地insert
        city.locationKey?.let { locationKey ->
            WeatherExpireTimeUtils.removeWeatherUpdateInfo(locationKey)//清空天气数据更新时间
        }
        syncWeather = true
    }

    fun deleteAttendCity(locationKey: String): Boolean {
        DebugLog.ds(TAG,"deleteAttendCity: $locationKey")
        val localCity = queryCityByLocationKey(locationKey)
        var result: Boolean
        // A destination city is demoted instead of deleted and counts as success. Otherwise its
        // update time is cleared and its row deleted, passing along whether it was the location
        // city, which is null when no row exists.
        if (localCity != null && localCity.destinationCity == 1) {
            DebugLog.ds(TAG, "attend city is destination, need add ${localCity.cityName}")
            updateAttendCityToDestinationCity(localCity)
            result = true
        } else {
            WeatherExpireTimeUtils.removeWeatherUpdateInfo(locationKey)//删除前清空城市天气数据更新时间
            result = delete.deleteAttendCity(locationKey, localCity?.locationCity)
        }
        syncWeather = true
        return result
    }

    fun deleteAttendCityOrDestination(city: IAttendCity) {
        DebugLog.ds(TAG,"deleteAttendCityOrDestination: ${city.locationKey}")
        // Deletes without the destination check that deleteAttendCity makes, and clears the update
        // time only after a successful delete. A null key deletes nothing but still marks the
        // cache stale.
        city.locationKey?.let { localKey->
            val result = delete.deleteAttendCity(localKey, city.locationCity)
            DebugLog.d(TAG,"deleteAttendCityOrDestination result: $result")
            if(result){
                WeatherExpireTimeUtils.removeWeatherUpdateInfo(localKey)
            }
        }
        syncWeather = true
    }

    fun updateAttendCityById(city: IAttendCity): Boolean {
        DebugLog.ds(TAG,"updateAttendCityById: $city")
        val result = update.updateAttendCityById(city)
        syncWeather = true
        return result
    }

    private fun updateAttendCityToDestinationCity(attendCity : IAttendCity?) {
        // Turns the city into a hidden destination-only row by clearing the attended, visible,
        // location and manual flags and setting sort to -1. It is written with an update, not an
        // insert, and the passed object is changed as well.
        attendCity?.let {
            it.attendCity = false
            it.visibility = false
            it.locationCity = false
            it.isManuallyAdd = false
            it.sort = -1
            updateDestinationCity(it, false)
        }
    }

    fun deleteAttendCities(cities: List<IAttendCity>): Boolean {
        DebugLog.ds(TAG,"deleteAttendCity: " + cities.size)
        val removeCities = ArrayList<IAttendCity>()
        var result: Boolean
        // For each city, the carousel positions for its key are dropped first. Then the city is
        // demoted when destinationCity == 1, or queued for deletion otherwise. If handling one
        // city throws, the error is logged and the same choice is tried again, so one bad entry
        // does not stop the rest.
        for (city in cities) {
            try {
                val locationKey = city.locationKey ?: ""
                if (Constants.cacheNoticeLoopPos.get(locationKey) != null) {
                    Constants.cacheNoticeLoopPos.remove(locationKey)
                }
                if (Constants.cacheWarnLoopPos.get(locationKey) != null) {
                    Constants.cacheWarnLoopPos.remove(locationKey)
                }

                if (city.destinationCity == 1) {
                    updateAttendCityToDestinationCity(city)
                } else {
                    removeCities.add(city)
                }
            } catch (e: Throwable) {
                DebugLog.e(TAG, "deleteAttendCity error: ", e)
                if (city.destinationCity == 1) {
                    updateAttendCityToDestinationCity(city)
                } else {
                    removeCities.add(city)
                }
            }
        }
        result = delete.deleteAttendCities(removeCities)
        syncWeather = true
        return result
    }

    fun deleteLocationCity(): Boolean {
        // The location city is read from the database, not the cache. A destination location city
        // is demoted and counts as success.
        val locationCity = query.queryLocationCity()
        DebugLog.d(TAG,"deleteLocationCity(), destinationCity:${locationCity?.destinationCity}")
        var result: Boolean
        if (locationCity != null && locationCity.destinationCity == 1) {
            updateAttendCityToDestinationCity(locationCity)
            result = true
            syncWeather = true
        }else{
            result = delete.deleteLocationCity()
            if(result){
                syncWeather = true
            }
        }
        return  result
    }

    fun deleteResidentCity(){
        // Deletes through the delete helper only and does not mark the cache stale.
        DebugLog.ds(TAG,"deleteResidentCity")
        delete.deleteResidentCity()
    }

    fun deleteDestinationCity(){
        DebugLog.d(TAG,"deleteDestinationCity")
        val removeCities = ArrayList<IAttendCity>()
        val cities = query.queryDestinationCity()
        // Only destination rows whose destination info has expired are handled. An expired row
        // that is also attended loses its destination flag and is updated in place. One that is
        // not attended loses its update time and is deleted through the destination-only delete.
        for (city in cities) {
            val locationKey = city.locationKey ?: ""
            if (!WeatherSeedlingCardUtils.hasDestinationInfoExpired(locationKey)) {
                DebugLog.d(TAG, "deleteDestinationCity destination has no expired time")
                continue
            }
            if (city.attendCity) {
                city.destinationCity = 0
                updateAttendCity(city, add = false, sortInc = false)
            } else {
                city.locationKey?.let { localKey ->
                    WeatherExpireTimeUtils.removeWeatherUpdateInfo(localKey)
                }
                removeCities.add(city)
            }
        }
        delete.deleteOnlyDestinationFlagCity(removeCities)
    }

    fun hasResidentCity() : Boolean {
        return query.hasResidentCity()
    }

    fun addLocationCityAsResidentCity(locationKey: String) {
        // Copies the cached location city, visible or not, into the resident table only when its
        // key equals locationKey. Otherwise nothing is written.
        val lctCity = getLocationCity()
        if (lctCity == null) {
            DebugLog.d(TAG, "addLocationCityAsResidentCity lctCity is null")
            return
        }
        if (!TextUtils.equals(lctCity.locationKey, locationKey)) {
            DebugLog.d(TAG, "addLocationCityAsResidentCity lctCity is not same.")
            return
        }
        val residentServiceCity =
            ResidentServiceCity.changeDataToResidentCity(lctCity)
        insert.insertResidentCityToService(ResidentServiceCity.createResidentContentValues(residentServiceCity))
    }

    fun updateHotCity(countryCode: String, local: String, hotCities: List<HotCity>) {
        update.updateHotCity(countryCode, local, hotCities)
    }

    fun queryAllHotCityList(countryCode: String, local: String): List<HotCity> {
        return query.queryAllHotCityList(countryCode, local)
    }

    fun queryAllHotCities(countryCode: String, local: String) =
         query.queryAllHotCities(countryCode, local)

    fun clearCache() {
        DebugLog.d(TAG, "clearCache")
        // Empties the cache and marks it stale under lock, so the next CACHE_PRIORITY_HIGH read
        // reloads. CACHE_ONLY reads made in between see an empty list.
        synchronized(lock) {
            weatherCaches.clear()
            syncWeather = true
        }
    }

    /**
     * 只清除缓存中指定城市的 minutelyRain 数据
     */
    fun clearCityMinutelyRainCache(cityId: Int) {
        DebugLog.d(TAG, "clearCityMinutelyRainCache: $cityId")
        // Changes only the cached entry for this id. It leaves the database and syncWeather alone
        // and does nothing when the id is not cached; the next reload restores the field from the
        // database.
        synchronized(lock) {
            weatherCaches.firstOrNull { it.attendCity?.id == cityId }?.apply {
                minutelyRain = null
                DebugLog.d(TAG, "clearCityMinutelyRainCache: cleared minutelyRain for cityId $cityId")
            }
        }
    }

    /**
     * 只清除缓存中指定城市的 shortRain 数据
     */
    fun clearCityShortRainCache(cityId: Int) {
        DebugLog.d(TAG, "clearCityShortRainCache: $cityId")
        // Follows the same rule as clearCityMinutelyRainCache, for shortRain: only the cached
        // object changes, and a reload brings the stored value back.
        synchronized(lock) {
            weatherCaches.firstOrNull { it.attendCity?.id == cityId }?.apply {
                shortRain = null
                DebugLog.d(TAG, "clearCityShortRainCache: cleared shortRain for cityId $cityId")
            }
        }
    }

    /**
     * 只清除缓存中指定城市的 alertSummaries 数据
     */
    fun clearCityAlertSummaryCache(cityId: Int) {
        DebugLog.d(TAG, "clearCityAlertSummaryCache: $cityId")
        // Follows the same rule for alertSummaries, which affects only cached reads until the next
        // reload.
        synchronized(lock) {
            weatherCaches.firstOrNull { it.attendCity?.id == cityId }?.apply {
                alertSummaries = null
                DebugLog.d(TAG, "clearCityAlertSummaryCache: cleared alertSummaries for cityId $cityId")
            }
        }
    }

    private fun sortInc(attendCity: IAttendCity) {
        // The new sort is the last cached city's sort plus one, or 1 when the cache is empty.
        // Example: a last sort of 4 gives 5. Because it reads the cache, a pending stale flag
        // triggers a reload first.
        val maxSortCity = queryLastAttendCity()
        maxSortCity?.let {
            attendCity.sort = (it.sort + 1)
        } ?: run {
            attendCity.sort = 1
        }
    }

    /**
     * 查询服务表所有城市
     */
    fun queryServiceAttendCityList(): List<ServiceAttendCity> {
        return query.queryAllServiceAttendCities()
    }

    fun deleteServiceAttendCityAndWeatherInfoById(id: Int): Int {
        return delete.deleteServiceAttendCityById(id)
    }

    fun deleteServiceAttendCityList(cities: List<ServiceAttendCity>): Boolean {
        // Returns true only if each city's delete removed at least one row. An empty list gives
        // true, since 0 equals 0.
        var result = 0
        for (city in cities) {
            DebugLog.ds(TAG,"deleteServiceAttendCityList id:${city.id} " +
                    "name:${city.cityName}")
            if (delete.deleteServiceAttendCityById(city.id) > 0) {
                result++
            }
        }
        DebugLog.ds(TAG,"deleteServiceAttendCityList await:${cities.size} result:${result}")
        return result == cities.size
    }

    /**
     * 删除服务表所有城市
     */
    fun deleteAllServiceAttendCites(): Boolean {
        // Returns true when at least one row was removed, so an already empty table gives false.
        return delete.deleteAllServiceAttendCity() > 0
    }

    fun updateServiceAttendCityList(cities: List<ServiceAttendCity>): Boolean {
        // Uses the same all-or-nothing count as deleteServiceAttendCityList, based on the rows
        // updated for each city.
        var result = 0
        for (city in cities) {
            DebugLog.ds(TAG,"deleteServiceAttendCityList id:${city.id} " +
                    "name:${city.cityName}")
            if (update.updateAttendCityToService(city) > 0) {
                result++
            }
        }
        DebugLog.ds(TAG,"deleteServiceAttendCityList await:${cities.size} result:${result}")
        return result == cities.size
    }

    fun insertServiceAttendCityList(cities: List<ServiceAttendCity>): Boolean {
        // Counts the successful inserts and returns true only when every insert succeeded. An
        // empty list gives true.
        var result = 0
        for (city in cities) {
            DebugLog.ds(TAG,"insertServiceAttendCityList id:${city.id} " +
                    "name:${city.cityName}")
            if (insert.insertAttendCityToService(city)) {
                result++
            }
        }
        DebugLog.ds(TAG,"insertServiceAttendCityList await:${cities.size} result:${result}")
        return result == cities.size
    }

    fun queryAssociationAttendCityList() =
        RoomDbHelper.instance.associationAttendCityDao().queryAttendCities()

    fun deleteAssociationAttendCityList(waitDeleteList: List<AssociationAttendCity>): Int {
        // Writes go straight to the association table through its DAO, then the cache is marked
        // stale.
        val result = RoomDbHelper.instance.associationAttendCityDao().delete(waitDeleteList)
        syncWeather = true
        return result
    }

    fun queryInvalidCities() =
        query.queryInvalidCities()

    fun invisibleAttendCityByCode(parentLocationKey: String) {
        // Marks the parent city invalid with valid = -1. Unknown keys, and cities that
        // CityNameDegradeUtils counts as CN, are left alone.
        val parentCity = queryCityByLocationKey(parentLocationKey)
        if (parentCity == null || CityNameDegradeUtils.isCNCity(parentCity.countryCode)) {
            return
        }
        parentCity.valid = -1
        update.updateAttendCity(parentCity)
        syncWeather = true
    }

    fun visibleAttendCityByCode(parentLocationKey: String, needDeleteNow: Boolean = true): Boolean {
        // Sets valid back to 0 on every invalid city except the parent key, and returns false when
        // there was none to change. With needDeleteNow false it returns true and leaves trimming
        // to the caller. Otherwise it starts deleteExceedCities in the background and returns
        // false.
        val allVisitCities = ArrayList<IAttendCity>()
        val allInvalidCities: List<IAttendCity>? = queryInvalidCities()
        if (allInvalidCities != null) {
            for (city in allInvalidCities) {
                if (city.locationKey != parentLocationKey) {
                    city.valid = 0
                    allVisitCities.add(city)
                }
            }
        }
        if (allVisitCities.size == 0) return false
        update.updateAttendCity(allVisitCities)
        syncWeather = true
        if (!needDeleteNow) {
            return true
        }
        deleteExceedCities()
        return false
    }

    fun visibleAllHideCities(needDeleteNow: Boolean = true) : Boolean {
        // Returns false when the invalid-city query gives null or nothing. Otherwise every invalid
        // city gets valid 0 and the return value follows the same needDeleteNow rule as
        // visibleAttendCityByCode.
        val allInvalidCities = queryInvalidCities() ?: return false
        for (city in allInvalidCities) {
            city.valid = 0
        }
        if (allInvalidCities.isNotEmpty()) {
            update.updateAttendCity(allInvalidCities)
            syncWeather = true
            if (!needDeleteNow) return true
            deleteExceedCities()
        }
        return false
    }

    /**
     * 删除可见城市中排在第15个之后的城市，可见城市数量不超过15时不删除
     */
    fun deleteExceedCities() {
        // Runs on the IO dispatcher inside mainScope and returns at once, so callers cannot wait
        // for it. takeLast follows the order of the database list. Example: 18 visible cities
        // delete the last 3. The per-key records are cleared only for non-empty keys and only when
        // the delete succeeds, while syncWeather is set either way.
        mainScope.launch(Dispatchers.IO) {
            val allVisibilityCities = query.queryAllVisibilityCities()
            allVisibilityCities?.takeIf { it.size > 15 }?.let { cities->
                val exceedCities = cities.takeLast(cities.size - 15)
                val deleted = delete.deleteAttendCities(exceedCities)
                val locationKeys = exceedCities.map { weather -> weather.locationKey ?: "" }
                val removes = locationKeys.filter {  it.isNotEmpty() }
                if (deleted) {
                    if(FutureDayExpandRecordHelper.hasRecordFutureDayExpandStatus()){
                        FutureDayExpandRecordHelper.removeFutureDayExpandStatus(removes)
                    }
                }
                if (deleted) {
                    IndexOperationsRecordHelper.removeIndexOperationBannerPos(removes)
                    WeatherInfoMd5Helper.removeMd5(removes)
                    OperationExpiredTimeHelper.removeOperationRequestSucTime(removes)
                }
                syncWeather = true
                withContext(Dispatchers.Main){
                }
            }
        }
    }

    fun queryLocationCity(): IAttendCity? {
        return query.queryLocationCity()
    }

    fun insertAssociationAttendCityList(waitInsertList: List<AssociationAttendCity>) {
        RoomDbHelper.instance.associationAttendCityDao().insert(waitInsertList)
        syncWeather = true
    }

    fun updateAssociationAttendCityList(waitUpdateList: List<AssociationAttendCity>) {
        val updateResult = RoomDbHelper.instance.associationAttendCityDao().update(waitUpdateList)
        DebugLog.d(TAG ,"updateAssociationAttendCityList update size =${waitUpdateList.size} update result =${updateResult}")
        syncWeather = true
    }

    fun checkAndAddLocationCityData(newWeathers: ArrayList<AttendFullWeather>) {
        // When the list has no location city, puts a placeholder at index 0. It has id -1, sort 0,
        // visible and attended flags, the virtual-placeholder mark, the coordinates that
        // isVirtualLocationCity checks, the localized location title as its name, and observed
        // weather with DEFAULT_WEATHER_CODE_NUMBER. Only the passed list changes; nothing is
        // written to the database.
        val locationWeather = newWeathers.firstOrNull { weather -> weather.attendCity?.locationCity == true }
        if (locationWeather == null) {
            DebugLog.d(TAG,"checkAndAddLocationCityData add vir city.")
            val defaultLocationCity = IAttendCity.create().apply {
                latitude = -99.0
                longitude = -189.0
                locationCity = true
                attendCity = true
                visibility = true
                virtualPlaceholderLocationCity = true
                sort = 0
                id = -1
                isManuallyAdd = false
                cityName = WeatherApplication.getAppContext().resources.getString(R.string.location_city_title)
                locationKey = ""
            }
            val defaultFullWeather = AttendFullWeather()
            val observeWeather = ObserveWeather()
            observeWeather.weatherCode = DEFAULT_WEATHER_CODE_NUMBER
            defaultFullWeather.attendCity = defaultLocationCity
            if(defaultLocationCity is AssociationAttendCity){
                defaultFullWeather.associationAttendCity = defaultLocationCity
            }
            defaultFullWeather.observeWeather = observeWeather
            newWeathers.add(0, defaultFullWeather)
        }
    }

    fun queryAssociationLocationCity(): List<AssociationAttendCity>? {
        return RoomDbHelper.instance.associationAttendCityDao().queryMultiLocationCity()
    }

    fun queryAssociationVisibileLocationCity(): AssociationAttendCity? {
        // Returns the first stored location city that is both attended and visible, read from the
        // association table rather than the cache.
        return queryAssociationLocationCity()?.filter{ it.attendCity && it.visibility}?.firstOrNull()
    }

    companion object {
        private const val TAG = "WeatherDatabaseHelper"
        private const val DEFAULT_WEATHER_CODE_NUMBER = 56

        @JvmStatic
        fun getInstance() = INSTANCE

        /**
         * INSTANCE is created once under a synchronized lazy, so concurrent first calls to
         * getInstance share one helper and one cache.
         */
        private val INSTANCE by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { WeatherDatabaseHelper() }
    }
}
