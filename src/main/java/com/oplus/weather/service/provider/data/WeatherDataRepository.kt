/*
 * Acts as the single shared entry point through which screens read and change followed cities and
 * their weather, putting one WeatherDatabaseHelper and two lazily built services behind plain
 * calls. Reads go straight to the helper, while updateAllCityInfo and updateCitiesSimpleWeather
 * post query results into two LiveData holders that screens subscribe to through the observer
 * methods. City writes go to AttendCityService or the helper, and network refreshes go to
 * WeatherInfoService. savePreviewFullWeather runs a fixed order: store or update the city, resolve
 * its row id, stamp that id on every weather record, write the weather, record expiry times, then
 * notify observers. Three boolean StateFlows are merged into one readiness signal.
 */
package com.oplus.weather.service.provider.data

import android.annotation.SuppressLint
import android.util.SparseArray
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ExternalLiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.oplus.weather.add.model.HotCity
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.ktx.loadSuspendAsync
import com.oplus.weather.ktx.then
import com.oplus.weather.main.model.SimpleWeather
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.service.WeatherExpireTimeUtils
import com.oplus.weather.service.network.CityInfoBean
import com.oplus.weather.service.network.base.NetworkResponse
import com.oplus.weather.service.room.entities.IAttendCity
import com.oplus.weather.service.room.entities.ServiceAttendCity
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import com.oplus.weather.service.service.AttendCityService
import com.oplus.weather.service.service.UpdateWeatherEvent
import com.oplus.weather.service.service.WeatherInfoService
import com.oplus.weather.service.service.WeatherUpdateDataNotifyUtils
import com.oplus.weather.service.updateweatherpoint.UpdateWeatherPoint
import com.oplus.weather.service.updateweatherpoint.UpdateWeatherPointConst
import com.oplus.weather.service.updateweatherpoint.UpdateWeatherReportHelper
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.ObjectConstructInjector
import java.util.Arrays
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

/**
 * 负责数据加载逻辑的单例
 * 统一UI数据，数据库，网络数据的管理来源
 *
 */
class WeatherDataRepository private constructor() {
    /**
     * Filled only by updateCitiesSimpleWeather, which skips a null query result, so observers keep
     * the last posted value instead of receiving null from there.
     */
    private val allCitiesSimpleWeatherLiveData = ExternalLiveData<SparseArray<SimpleWeather>?>()

    /**
     * Filled only by updateAllCityInfo; observers registered through observerCityList see each
     * list that method posts.
     */
    private val allCitiesLiveData = ExternalLiveData<ArrayList<CityInfoLocal>>()

    /**
     * This one helper instance serves every query and most writes in the class, including those
     * made through the two services' callers here.
     */
    @VisibleForTesting
    val weatherDatabaseHelper: WeatherDatabaseHelper = WeatherDatabaseHelper.getInstance()

    val contentFlow = MutableStateFlow(false)

    val animationFlow = MutableStateFlow(false)

    val homeViewInflatedFlow = MutableStateFlow(false)

    /**
     * Emits true only while all three flags are true. For example, content=true, animation=true,
     * inflated=false gives false, and then setting homeViewInflatedFlow to true makes it emit
     * true. Because StateFlows always hold a value, the first emission is false.
     */
    val combinedFlow: Flow<Boolean> = combine(contentFlow, animationFlow, homeViewInflatedFlow) { content, animation, inflated ->
        content && animation && inflated
    }

    /**
     * Built on first access and then shared by every getWeatherDataFromNetwork call, with
     * needFailNotifyFront already set to true before it is first returned.
     */
    @VisibleForTesting
    val weatherInfoService by lazy { WeatherInfoService().also { it.needFailNotifyFront = true } }

    @VisibleForTesting
    val attendCityService by lazy { AttendCityService() }

    companion object {
        /**
         * The SYNCHRONIZED lazy makes concurrent getInstance callers receive the same object, and
         * the private constructor leaves this as the only way to create one.
         */
        private val INSTANCE by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { WeatherDataRepository() }

        private const val TAG = "DatabaseRepository"

        @JvmStatic
        fun getInstance(): WeatherDataRepository {
            return INSTANCE
        }
    }

    /**
     * 图标的简要天气，包含了当前的天气状况，温度，风格，风速）
     */
    fun observerCitySimpleWeather(lifecycleOwner: LifecycleOwner, observer: Observer<SparseArray<SimpleWeather>?>) {
        allCitiesSimpleWeatherLiveData.observe(lifecycleOwner, observer)
    }

    /**
     * 观察城市变化，主要在城市列表变动的时候回调
     *
     * @param lifecycleOwner
     * @param observer
     */
    fun observerCityList(lifecycleOwner: LifecycleOwner, observer: Observer<ArrayList<CityInfoLocal>>) {
        allCitiesLiveData.observe(lifecycleOwner, observer)
    }

    /**
     * 移除生命周期观察者
     *
     * @param lifecycleOwner
     */
    fun removeObserver(lifecycleOwner: LifecycleOwner) {
        // Detaches every observer this owner placed on either holder, whether it came from
        // observerCitySimpleWeather or observerCityList.
        allCitiesSimpleWeatherLiveData.removeObservers(lifecycleOwner)
        allCitiesLiveData.removeObservers(lifecycleOwner)
    }

    /**
     * The database query runs on the caller's thread, and only the result is handed to the
     * LiveData.
     */
    fun updateAllCityInfo() {
        val allCities = weatherDatabaseHelper.queryAllAttendCitiesToLocal()
        allCitiesLiveData.postValue(allCities)
    }

    /**
     * Runs the same query as updateAllCityInfo but returns the list directly and leaves the
     * LiveData untouched.
     */
    fun syncQueryAllCityInfo(): ArrayList<CityInfoLocal>? {
        return weatherDatabaseHelper.queryAllAttendCitiesToLocal()
    }

    fun queryOneCityInfo(cityId: Int?): CityInfoLocal? {
        // Returns null when cityId is null or no full weather is stored for it. Otherwise the
        // stored full record is converted into a CityInfoLocal that carries its weather.
        return cityId?.let { id -> weatherDatabaseHelper.queryFullWeatherByCity(id)?.let { it.transformToCityInfoLocalWithWeather() } }
    }

    /**
     * 从网络中更新某个城市的数据
     * 更新后将天气数据缓存到数据库，触发观察者，使得城市列表更新
     *
     * @param attendId 待更新的城市id
     * @param useCache 未使用，更新时固定不使用缓存
     * @param forceUpdate 是否强制更新
     * @param isChangeCityList 是否是改变城市排序后引起的天气更新
     * @param forceChangeNotify 是否强制发送广播
     */
    fun getWeatherDataFromNetwork(
        attendId: Int,
        useCache: Boolean = false,
        forceUpdate: Boolean = true,
        isChangeCityList: Boolean = false,
        forceChangeNotify: Boolean = false,
        scene: Int = -1,
    ) {
        // The other flags and scene pass through unchanged to the shared service; scene defaults
        // to -1 when the caller gives none.
        weatherInfoService.updateWeatherInfoFromCityId(attendId, false, forceUpdate, isChangeCityList, forceChangeNotify, scene)
    }

    fun getPreviewWeatherInfo(
        locationKey: String,
        forceUpdate: Boolean,
        successData: (AttendFullWeather?) -> Unit = {},
        failData: (NetworkResponse<*>) -> Unit = {},
        scope: CoroutineScope,
    ) {
        // Builds a fresh WeatherInfoService bound to the caller's scope on every call instead of
        // using the shared instance, so the request follows that scope. Results arrive only
        // through successData or failData, and both default to no-ops.
        WeatherInfoService(scope).getPreviewWeatherInfo(locationKey, forceUpdate, successData, failData)
    }

    fun updateCitiesSimpleWeather() {
        val simpleSparseCitiesWeather = weatherDatabaseHelper.queryAllSimpleCityWeather()
        // A null result leaves the LiveData as it was rather than clearing it.
        if (simpleSparseCitiesWeather != null) {
            allCitiesSimpleWeatherLiveData.postValue(simpleSparseCitiesWeather)
        }
    }

    /**
     * 获取已关注的城市
     *
     * @param useCache 是否只从缓存读取
     * @return 关注的城市列表信息
     */
    fun getAttendCities(useCache: Boolean = true): java.util.ArrayList<CityInfoLocal>? {
        // useCache=true maps to CACHE_ONLY and false maps to CACHE_PRIORITY_HIGH.
        return weatherDatabaseHelper.queryAllAttendCitiesToLocal(if (useCache) WeatherDatabaseHelper.CacheAction.CACHE_ONLY else WeatherDatabaseHelper.CacheAction.CACHE_PRIORITY_HIGH)
    }

    fun hasResidentCity(): Boolean {
        return weatherDatabaseHelper.hasResidentCity()
    }

    suspend fun getLocationCity(): IAttendCity? {
        return weatherDatabaseHelper.getLocationCity()
    }

    fun addLocationCityAsResidentCity(cityCode: String?) {
        // A null or empty code is logged and ignored, so no database write happens.
        if (cityCode.isNullOrEmpty()) {
            DebugLog.d(TAG, "addLocationCityAsResidentCity cityCode is null Or empty")
            return
        }
        weatherDatabaseHelper.addLocationCityAsResidentCity(cityCode)
    }

    /**
     * 判断是否需要添加虚拟城市
     *
     * @return 如果已有定位城市，则不再添加虚拟城市
     */
    suspend fun handleVirtualCity(): Boolean {
        // Asks for the location city with useCache = false rather than the default lookup.
        val locationCity = weatherDatabaseHelper.getLocationCity(useCache = false)
        // Returns true only for an existing, visible location city. When the city is missing or
        // hidden, a virtual location city is added and false is returned.
        if (locationCity?.visibility == true) {
            DebugLog.d(TAG, "already has locate city, give up add virtual city.")
            return true
        } else {
            attendCityService.addVirtualLocationCity()
        }
        return false
    }

    /**
     * 添加常驻城市
     * @param city 城市
     */
    suspend fun addCalendarCityToAttendCity(city: CityInfoLocal) {
        // Goes through saveAttentionCity with isLocationCity=false, so the city is stored with the
        // ordinary attended type 2.
        saveAttentionCity(false, city)
    }

    @SuppressLint("Range")
    fun handleResidentCityBeforeGetCityTimeZone(activity: FragmentActivity, cityCode: String?, cityName: String?, action: () -> Unit) {
        // Both timezone values stay null when no resident service city matches or the query
        // throws; handle is still called with those nulls.
        var mCityTimeZone: String? = null
        var mCityTimeZoneId: String? = null
        // runCatching only logs a query failure, so the insert and the action still go ahead.
        runCatching {
            val serviceAttendCityEntity: ServiceAttendCity? = weatherDatabaseHelper.queryResidentServiceCity(cityCode ?: "")
            if (serviceAttendCityEntity != null) {
                mCityTimeZone = serviceAttendCityEntity.timeZone
                mCityTimeZoneId = serviceAttendCityEntity.timezoneName
                DebugLog.ds(TAG, "timeZone = $mCityTimeZone timeZoneId = $mCityTimeZoneId")
            }
        }.onFailure {
            DebugLog.e(TAG, "handleResidentCityBeforeGetCityTimeZone", it)
        }
        handle(activity, cityCode, cityName, mCityTimeZone, mCityTimeZoneId, action)
    }

    private fun handle(activity: FragmentActivity, cityCode: String?, mCityName: String?, mCityTimeZone: String?, mCityTimeZoneId: String?, action: () -> Unit) {
        // The loader does the database work through the activity's loadSuspendAsync, and action is
        // chained with then so it follows the loader.
        activity.loadSuspendAsync(loader = {
            handleResidentCityFromClock(cityCode, mCityName, mCityTimeZone, mCityTimeZoneId)
        }).then {
            action()
        }
    }

    private fun handleResidentCityFromClock(cityCode: String?, mCityName: String?, mCityTimeZone: String?, mCityTimeZoneId: String?) {
        // Inserts only when no city with this code exists. An existing city is left exactly as it
        // is, so repeated calls do not create duplicates.
        if (weatherDatabaseHelper.queryCityByCityCode(cityCode) == null) {
            // The new city is marked as resident, attended, visible and manually added, but not as
            // a location city, and it carries the timezone values looked up earlier.
            var iAttendCity = IAttendCity.create()
            iAttendCity.locationKey = cityCode
            iAttendCity.residentCity = true
            iAttendCity.cityName = mCityName
            iAttendCity.locationCity = false
            iAttendCity.attendCity = true
            iAttendCity.visibility = true
            iAttendCity.isManuallyAdd = true
            iAttendCity.timeZone = mCityTimeZone
            iAttendCity.timezoneId = mCityTimeZoneId
            weatherDatabaseHelper.updateAttendCity(iAttendCity, true, true)
        }
    }

    /**
     * 根据绝对后台定义的cityCode
     *
     * @param cityCode 城市key
     * @return 返回attendCityId
     */
    fun findAttendCityIdByCityCode(cityCode: String): Int {
        return weatherDatabaseHelper.findAttendCityIdByCityCode(cityCode)
    }

    /**
     * 根据城市id查询城市信息
     *
     * @param cityId 城市id
     * @return 返回城市信息
     */
    fun queryCityInfoById(cityId: Int): CityInfoLocal? {
        // Returns null when no attended city has this id.
        return weatherDatabaseHelper.queryAttendCityById(cityId)?.let { it.transformToCityInfoLocal() }
    }

    suspend fun updateAttendCitySort(
        sort: Int,
        serviceCityId: Int,
        locationKey: String,
        notifyDataChanged: Boolean = true,
    ): Boolean {
        return attendCityService.updateAttendCitySort(sort, serviceCityId, locationKey, notifyDataChanged)
    }

    suspend fun updateLocationInvisibleCityToAttendCity(locationKey: String?) {
        if (locationKey.isNullOrEmpty()) return
        // Only a city that is both hidden and a location city is changed. It becomes a visible,
        // attended, non-location city and is written back. A null or empty key, or a city in any
        // other state, leads to no write.
        weatherDatabaseHelper.queryCityByCityCode(locationKey)?.takeIf {
            !it.visibility && it.locationCity
        }?.apply {
            visibility = true
            attendCity = true
            locationCity = false
            weatherDatabaseHelper.updateAttendCity(this, false, true)
        }
    }

    suspend fun deleteAttendCity(locationKey: String, notifyDataChanged: Boolean = true): Boolean =
        attendCityService.removeAttendCity(locationKey, notify = notifyDataChanged)

    suspend fun deleteAttendCities(locationKeys: List<String>, notifyDataChanged: Boolean = true): Boolean =
        attendCityService.removeAttendCities(locationKeys, notifyDataChanged)

    suspend fun hideLocationCity(): Boolean = attendCityService.removeAttendCity("", true)

    suspend fun deleteLocationCity(): Boolean = weatherDatabaseHelper.deleteLocationCity()

    /**
     * 查询所有热门城市
     *
     * @param countryCode 国家码
     * @param local 当前语言码
     */
    fun queryAllHotCities(countryCode: String, local: String): HotCity? {
        return weatherDatabaseHelper.queryAllHotCities(countryCode, local)
    }

    /**
     * 添加关注城市
     *
     * @param isLocationCity 是否是定位城市
     * @param city 城市信息
     */
    suspend fun saveAttentionCity(isLocationCity: Boolean, city: CityInfoLocal?) {
        // A null city is ignored. Otherwise it is converted to a CityInfoBean and handled by the
        // overload below.
        if (city == null) return
        val cityInfo = city.transformToCityInfoBean()
        saveAttentionCity(isLocationCity, cityInfo)
    }

    /**
     * 添加关注城市
     *
     * @param isLocationCity 是否是定位城市
     * @param city 城市信息
     */
    suspend fun saveAttentionCity(isLocationCity: Boolean, city: CityInfoBean?) {
        if (city == null) return
        // 定位城市类型为0，普通关注城市为2
        val cityType = if (isLocationCity) 0 else 2
        attendCityService.addAttendCity(city, cityType, true, true)
    }

    /**
     * 保存预览加载的预取中数据
     * @param attendFullWeather 加载的城市天气信息
     */
    // 即时将该城市天气信息入库，保证在切换到列表时，该城市信息存在：先添加城市，再并入内存中的天气信息到数据库，再通知观察者进行加载数据
    // 当点击添加时，将预览页（从网络）界面的临时天气存到数据库
    suspend fun savePreviewFullWeather(
        attendFullWeather: AttendFullWeather,
        success: () -> Unit = {},
        fail: () -> Unit = {},
    ) {
        DebugLog.d(TAG, "savePreviewFullWeather")
        // Without attendCity there is no location key to store under, so the method returns
        // without calling success or fail.
        if (attendFullWeather.attendCity == null) {
            DebugLog.w(TAG, "savePreviewFullWeather, attendFullWeather.attendCity is null")
            return
        }
        // The payload carries only the city code and is used for the failure reports below.
        val payload = UpdateWeatherPoint.Payload()
        payload.addCityInfo(UpdateWeatherPoint.Payload.CityInfo().also { it.cityCode = attendFullWeather.attendCity?.locationKey })
        val existCity = weatherDatabaseHelper.queryCityByLocationKey(attendFullWeather.attendCity?.locationKey)
        // A missing city gives -1 for both ids, which forces the add branch below.
        val existCityId = existCity?.id ?: -1
        val serviceCityId = existCity?.serviceCityId ?: -1
        DebugLog.d(TAG, "savePreviewFullWeather, existCity:${existCityId > 0}, " +
            " existCityId:$existCityId  serviceCityId:$serviceCityId")
        // The stored row is reused only when both ids are positive. For example, id 5 with
        // serviceCityId 0 falls through to addAttendCity. Copying the ids onto the preview city
        // makes updateAttendCity target the existing row.
        val ret = if (serviceCityId > 0 && existCityId > 0) {
            attendFullWeather.attendCity!!.id = existCityId
            attendFullWeather.attendCity!!.serviceCityId = serviceCityId
            attendCityService.updateAttendCity(attendFullWeather.attendCity!!, true)
        } else {
            attendCityService.addAttendCity(attendFullWeather.attendCity!!)
        }
        // On a failed add or update, fail runs and a NOT_FOUND_CITY mark is reported; the weather
        // is never written.
        if (!ret) {
            DebugLog.w(TAG, "savePreviewFullWeather, addAttendCity or updateAttendCity failed!")
            fail.invoke()
            UpdateWeatherReportHelper.updateWeatherMark(
                UpdateWeatherPointConst.Scene.SCENE_PREVIEW_DATA_WEATHER,
                UpdateWeatherPointConst.Step.STEP_UPDATE_WEATHER_HANDLE_RESULT,
                UpdateWeatherPointConst.ExtraCode.EXTRA_CODE_UPDATE_COMPLETE_NOT_FOUND_CITY,
                payload
            )
            return
        }

        // A new city's id is not returned by addAttendCity, which yields only a Boolean, so it is
        // read back by location key. An existing city reuses existCityId.
        val cityId = when {
            existCityId > 0 -> existCityId
            else -> weatherDatabaseHelper.queryFullWeatherByLocationKey(attendFullWeather.attendCity?.locationKey)?.attendCity?.id ?: -1
        }
        // A failed read-back is reported exactly like a failed add, including fail and the
        // NOT_FOUND_CITY mark.
        if (cityId < 0) {
            DebugLog.w(TAG, "savePreviewFullWeather, cityId < 0, queryFullWeatherByLocationKey failed")
            fail.invoke()
            UpdateWeatherReportHelper.updateWeatherMark(
                UpdateWeatherPointConst.Scene.SCENE_PREVIEW_DATA_WEATHER,
                UpdateWeatherPointConst.Step.STEP_UPDATE_WEATHER_HANDLE_RESULT,
                UpdateWeatherPointConst.ExtraCode.EXTRA_CODE_UPDATE_COMPLETE_NOT_FOUND_CITY,
                payload
            )
            return
        }
        DebugLog.d(TAG, "savePreviewFullWeather, addAttendCity or updateAttendCity success, cityId:$cityId")
        // Every child record gets the resolved id so that updateWeather stores them under this
        // city. Null single records and null lists are skipped.
        attendFullWeather.attendCity?.id = cityId
        attendFullWeather.observeWeather?.cityId = cityId
        attendFullWeather.airQuality?.cityId = cityId
        attendFullWeather.dailyForecastWeathers?.forEach {
            it.cityId = cityId
        }
        attendFullWeather.hourlyForecastWeathers?.forEach {
            it.cityId = cityId
        }
        attendFullWeather.lifeIndexes?.forEach {
            it.cityId = cityId
        }
        attendFullWeather.alertSummaries?.forEach {
            it.cityId = cityId
        }
        attendFullWeather.shortRain?.cityId = cityId
        attendFullWeather.hotspotCarousels?.forEach {
            it.cityId = cityId
        }
        attendFullWeather.weatherDataSource?.cityId = cityId
        attendFullWeather.informationWeather?.cityId = cityId
        attendFullWeather.operationsCards?.forEach {
            it.cityId = cityId
        }
        attendFullWeather.minutelyRain?.cityId = cityId
        val result = weatherDatabaseHelper.updateWeather(attendFullWeather)
        DebugLog.d(TAG, "savePreviewFullWeather, updateWeather result:$result")
        if (result) {
            // Each list's expiry is taken from its first element, and a missing record, a null
            // first element or an empty list leaves the default. Single records fall back to 0
            // when they or their expiry are null.
            val item = WeatherExpireTimeUtils.WeatherExpireTime()
            item.obwExpireTime = attendFullWeather.observeWeather?.expireTime ?: 0
            if (attendFullWeather.dailyForecastWeathers != null
                && attendFullWeather.dailyForecastWeathers!!.isNotEmpty()) {
                item.dfwExpireTime = attendFullWeather.dailyForecastWeathers!![0]?.expireTime ?: 0
            }
            if (attendFullWeather.hourlyForecastWeathers != null
                && attendFullWeather.hourlyForecastWeathers!!.isNotEmpty()) {
                item.hfwExpireTime = attendFullWeather.hourlyForecastWeathers!![0]?.expireTime ?: 0
            }
            item.aqExpireTime = attendFullWeather.airQuality?.expireTime ?: 0
            if (attendFullWeather.alertSummaries != null
                && attendFullWeather.alertSummaries!!.isNotEmpty()) {
                item.alertExpireTime = attendFullWeather.alertSummaries!![0]?.expireTime ?: 0
            }
            if (attendFullWeather.lifeIndexes != null
                && attendFullWeather.lifeIndexes!!.isNotEmpty()) {
                item.lifeIndexExpireTime = attendFullWeather.lifeIndexes!![0]?.expireTime ?: 0
            }
            item.rainFallExpireTime = attendFullWeather.shortRain?.expireTime ?: 0
            if (attendFullWeather.hotspotCarousels != null
                && attendFullWeather.hotspotCarousels!!.isNotEmpty()) {
                item.hotpotExpireTime = attendFullWeather.hotspotCarousels!![0]?.expireTime ?: 0
            }
            item.minutelyExpireTime = attendFullWeather.minutelyRain?.expireTime ?: 0
            item.lastCityUpdateTime = System.currentTimeMillis()

            // The expiry entry is keyed by the city's location key, and a null key is passed as an
            // empty string.
            WeatherExpireTimeUtils.updateWeatherUpdateInfo(attendFullWeather.attendCity!!.locationKey ?: "", item)

            // Describes one successful update of this city, with cityType 2 matching the ordinary
            // attended type used in saveAttentionCity.
            val updateResult = UpdateWeatherEvent().apply {
                this.result = true
                cityIdList.add(attendFullWeather.attendCity!!.id)
                locationKeyList.add(attendFullWeather.attendCity!!.locationKey ?: "")
                cityType = 2
            }

            // success is called only after observers have been notified.
            WeatherUpdateDataNotifyUtils.notifyObservers(0, updateResult, true)
            success.invoke()
        } else {
            // The city row may already exist at this point, but the weather write failed, so the
            // report uses NOT_FOUND_WEATHER instead of NOT_FOUND_CITY.
            fail.invoke()
            UpdateWeatherReportHelper.updateWeatherMark(
                UpdateWeatherPointConst.Scene.SCENE_PREVIEW_DATA_WEATHER,
                UpdateWeatherPointConst.Step.STEP_UPDATE_WEATHER_HANDLE_RESULT,
                UpdateWeatherPointConst.ExtraCode.EXTRA_CODE_UPDATE_COMPLETE_NOT_FOUND_WEATHER,
                payload
            )
        }
    }

    suspend fun isAttendCity(cityCode: String?) =
        weatherDatabaseHelper.isAttendCity(cityCode)

    fun queryAllAttendCities(): List<CityInfoLocal> {
        // Always returns a list, which is empty when the helper returns null.
        return ObjectConstructInjector.constructArrayList<CityInfoLocal>().apply {
            weatherDatabaseHelper.queryAllAttendCitiesToLocal()?.let { addAll(it) }
        }
    }

    suspend fun onlyLocalCity(): Boolean {
        val iAttendCities = weatherDatabaseHelper.queryAllAttendCities()
        // Returns true for no cities or a single location city. For example, [location] gives
        // true, [location, other] gives false and [other] gives false.
        return iAttendCities.isEmpty() ||
            (iAttendCities.size == 1 && iAttendCities.first().locationCity)
    }

    fun queryLocationCity(): IAttendCity? {
        return weatherDatabaseHelper.queryLocationCity()
    }

    suspend fun noLocaledCity(): Boolean {
        val firstAttendCity = weatherDatabaseHelper.queryFirstAttendCity()
        // Returns true when there is no first city, when it is not a location city, or when its
        // key is null or empty.
        return firstAttendCity?.locationCity != true || firstAttendCity.locationKey.isNullOrEmpty()
    }

    fun queryAttendCities(): List<IAttendCity> {
        return weatherDatabaseHelper.queryAllAttendCities()
    }

    fun queryInvalidCities(): List<IAttendCity?>? {
        return weatherDatabaseHelper.queryInvalidCities()
    }

    fun querySimpleWeather(cities: java.util.ArrayList<CityInfoLocal>?): java.util.ArrayList<CityInfoLocal>? {
        // A null or empty input is returned as it was.
        if (cities == null || cities.isEmpty()) return cities
        // Ids are gathered in list order for one batch query instead of one query per city.
        val cityIds = IntArray(cities.size)
        cities.forEachIndexed { ind, it ->
            cityIds[ind] = it.id
        }
        val cityIdsString = Arrays.toString(cityIds)
        DebugLog.d(TAG, "querySimpleWeather:$cityIdsString")
        val sparseSimpleWeather = weatherDatabaseHelper.querySimpleCityWeatherByCityIds(cityIds)
        // The cities in the list are changed in place. A city missing from the result gets null
        // from the SparseArray lookup, and a null result leaves every city unchanged.
        if (sparseSimpleWeather != null) {
            cities.forEach {
                it.todayWeather = sparseSimpleWeather[it.id]
            }
        }
        return cities
    }

    fun querySimpleWeatherByCityIds(cityIds: List<Int>?): java.util.ArrayList<CityInfoLocal>? {
        // A null or empty id list returns null, unlike querySimpleWeather, which hands back its
        // input.
        if (cityIds == null || cityIds.isEmpty()) return null
        DebugLog.d(TAG, "querySimpleWeather:$cityIds")
        return weatherDatabaseHelper.queryCityLocalInfoByCityIds(cityIds)
    }

    fun queryAllCityInfo(): java.util.ArrayList<CityInfoLocal>? {
        return null
    }

    fun queryAllSimpleWeather(): java.util.ArrayList<CityInfoLocal>? {
        var citiesInfo: java.util.ArrayList<CityInfoLocal>? = null

        // A null city list is treated as empty, and checkAndAddLocationCityData runs on the list
        // before conversion.
        weatherDatabaseHelper.queryFullWeathers { cityList ->
            val fullCityWeathers = cityList ?: ArrayList()
            weatherDatabaseHelper.checkAndAddLocationCityData(fullCityWeathers)
            citiesInfo = fullCityWeathers.transformToCityInfoLocalWithWeathers()
        }

        // citiesInfo is assigned only inside the callback, so this is non-null only if the
        // callback ran before queryFullWeathers returned.
        return citiesInfo
    }

    /**
     * 根据城市id，查询该id的所有天气信息
     *
     * @param cityId 城市id
     * @param cityTimeZone 城市时区
     * @return 返回城市天气信息
     */
    fun queryFullyWeatherByCityId(cityId: Int, cityCurrentTimeMills: Long, cityTimeZone: Float, cache: Boolean): WeatherWrapper? {

        // Passes the id, the city's current time and its timezone offset straight to the helper.
        return weatherDatabaseHelper.queryFullyWeatherData(cityId, cityCurrentTimeMills, cityTimeZone)
    }
}
