/*
 * Base fragment that inflates a data-binding layout for one city and, on each resume while
 * visible, decides how to refresh that city's weather. onResume runs refreshWithCondition: the
 * first pass calls lazyInit directly, and later passes first check on the IO dispatcher whether
 * the device moved past the configured thresholds. lazyInit passes its flags to refreshPageData,
 * which routes to the subclass's requestLocation, to a background database fix-up for a local city
 * whose id is -1, or to requestNetworkData. The first-refresh flag and lastLoadedTimeMills are
 * shared across these calls and throttle full refreshes and location updates. Subclasses supply
 * the layout, location and loading hooks.
 */
package com.oplus.weather.main.base

import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.coroutineScope
import androidx.viewbinding.ViewBinding
import com.oplus.weather.WeatherApplication
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.location.LocationSdk
import com.oplus.weather.location.utils.LocationSdkUtils
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.privacy.PrivacyManager
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.service.network.cache.CityInfoCacheManager
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.utils.DebugLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * [Fragment] with ViewBinding
 */
abstract class AndroidXLazyFragment : Fragment() {

    companion object {
        private const val TAG: String = "AndroidXLazyFragment"

        /**
         * Creates the fragment through its no-arg constructor by reflection, so any class passed
         * here needs one. The city is stored in the arguments under "city_data", which
         * onCreateView reads back.
         */
        fun <T : AndroidXLazyFragment> newInstance(city: CityInfoLocal, fragmentClass: Class<T>): T {
            val fragment = fragmentClass.getDeclaredConstructor().newInstance()
            val bundle = Bundle()
            bundle.putSerializable("city_data", city)
            fragment.arguments = bundle
            return fragment
        }

    }

    /**
     * Elapsed-realtime stamp of the last load that counted as a location update. Zero means
     * nothing has loaded for the current view, and onDestroyView resets it to zero.
     */
    private var lastLoadedTimeMills: Long = 0

    var lastRefreshLat: Double? = null // 上次刷新的数据的经纬度
    var lastRefreshLng: Double? = null
    /**
     * Set to true by the first isRefreshFull call and never reset, so only the first refresh of
     * this fragment instance is a full one.
     */
    private var isAfterFirstRefresh: Boolean = false

    var cityData: CityInfoLocal? = null

    var viewBinding: ViewBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        cityData = arguments?.get("city_data") as CityInfoLocal
        if (AppFeature.isExpVersion) {
            DebugLog.d(TAG, "onCreateView：${cityData?.cityCode}")
        } else {
            DebugLog.d(TAG, "onCreateView：${cityData?.cityName}")
        }
        // The layout id comes from the subclass. The root is not attached here because the
        // fragment manager adds the returned view itself.
        this.viewBinding = DataBindingUtil.inflate(inflater, layoutRes(), container, false)
        return viewBinding?.root
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the checks inside refreshWithCondition are what keep
        // repeated resumes from reloading without need.
        refreshWithCondition()
        observeDataUpdateEvent()
    }

    /**
     * 校验触发刷新的条件，如果满足条件则触发刷新
     */
    fun refreshWithCondition() {
        // 子类拦截加载时不触发刷新
        if (interceptLoad()) {
            return
        }
        // 隐藏状态不刷新
        if (isHidden) {
            return
        }
        // After the first refresh, the location-change check runs on IO because it queries the
        // location SDK, and lazyInit then runs back on Main. The first refresh goes straight
        // through with no coordinates.
        if (isAfterFirstRefresh) {
            lifecycle.coroutineScope.launch(Dispatchers.IO) {
                val coords = tryRefreshOnHotStartLocationChangeAsync()
                withContext(Dispatchers.Main) {
                    // Trace: if the location changed, the check has just stamped
                    // lastLoadedTimeMills, so isUpdateLocation sees a gap near zero and returns
                    // false. The non-null coords still send refreshPageData down the location
                    // path, and isRefreshFull returns false because the first refresh already
                    // happened.
                    lazyInit(isRefreshFull(), isUpdateLocation(), coords)
                }
            }
        } else {
            lazyInit(isRefreshFull(), isUpdateLocation())
        }
    }

    /**
     * 拦截加载，子类可重写以阻止加载
     */
    open fun interceptLoad(): Boolean = false

    /**
     * 延迟加载数据（在可见时加载）
     * @param doRefreshFull 是否全量刷新
     * @param doUpdateLocation 是否更新定位
     * @param coords 定位坐标（可选）
     */
    fun lazyInit(doRefreshFull: Boolean, doUpdateLocation: Boolean, coords: Pair<Double, Double>? = null) {
        // When shouldLazyInit is false, the call does nothing but sets the flag, so only the next
        // call refreshes.
        if (PrivacyManager.shouldLazyInit) {
            refreshPageData(
                useCache = true,
                checkIsUpdate = true,
                needUpdateLocation = doUpdateLocation,
                doRefreshFull = doRefreshFull,
                forceChangeNotify = true,
                scene = 10300,
                coords = coords
            )
        }
        PrivacyManager.shouldLazyInit = true
    }

    /**
     * 决定是否更新定位（通过时间间隔判断）
     */
    @VisibleForTesting
    open fun isUpdateLocation(): Boolean {
        // The check has a side effect: returning true also restamps the time. The threshold 180000
        // ms is three minutes. Example: last load at 100000 and now 250000 gives a gap of 150000,
        // so false; now 300000 gives 200000, which is over the threshold, so true and the stamp
        // becomes 300000.
        if (lastLoadedTimeMills == 0L ||
            SystemClock.elapsedRealtime() - lastLoadedTimeMills > 180000L) {
            updateLoadedTimeMills()
            return true
        }
        return false
    }

    /**
     * 尝试在热启动时根据定位变化刷新（异步版本）
     * @return 定位坐标 Pair<lat, lon>
     */
    private fun tryRefreshOnHotStartLocationChangeAsync(): Pair<Double, Double>? {
        // 策略开关未开启，不执行
        if (!CityInfoCacheManager.isDynamicRefreshFeatureEnabled()) {
            // Each null return means the caller refreshes without coordinates.
            return null
        }
        val context = WeatherApplication.getAppContext() ?: return null
        // 权限未授予，不执行
        if (!LocationSdkUtils.isLocationPermissionGranted(context)) {
            return null
        }
        // 获取阈值配置
        val (latThreshold, lonThreshold) = CityInfoCacheManager.getLocationThresholds()
        // 检查定位变化是否超过阈值
        val (hasChanged, coords) = LocationSdk.checkLocationChangeOnHotStartWithCoords(
            context, latThreshold, lonThreshold)
        if (!hasChanged) {
            return null
        }
        // 确保 Fragment 仍然附加到 Activity
        if (!isAdded) {
            return null
        }
        // 定位有变化，更新加载时间
        updateLoadedTimeMills()
        return coords
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    fun updateLoadedTimeMills() {
        lastLoadedTimeMills = SystemClock.elapsedRealtime()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resetting to zero lets the next created view treat its first isUpdateLocation call as
        // due.
        lastLoadedTimeMills = 0L
    }

    /**
     * 是否全量刷新（首次刷新为全量刷新）
     */
    @VisibleForTesting
    fun isRefreshFull(): Boolean {
        // The first call returns true and sets the flag; every later call returns false.
        return if (!isAfterFirstRefresh) {
            isAfterFirstRefresh = true
            true
        } else {
            false
        }
    }

    /**
     * 刷新页面数据
     * @param useCache 是否使用缓存
     * @param checkIsUpdate 是否检查是否需要更新
     * @param needUpdateLocation 是否需要更新定位
     * @param doRefreshFull 是否全量刷新
     * @param forceLocation 是否强制定位
     * @param forceChangeNotify 是否强制通知变更
     * @param scene 场景标识
     * @param coords 定位坐标（可选）
     */
    fun refreshPageData(
        useCache: Boolean = false,
        checkIsUpdate: Boolean = false,
        needUpdateLocation: Boolean = true,
        doRefreshFull: Boolean = true,
        forceLocation: Boolean = false,
        forceChangeNotify: Boolean = false,
        scene: Int = -1,
        coords: Pair<Double, Double>? = null
    ) {
        DebugLog.d(TAG, "refreshPageData needUpdateLocation=$needUpdateLocation,doRefreshFull=$doRefreshFull")
        doBeforeRequest()
        // 如果需要更新定位或有坐标传入，且是本地城市或强制定位，则尝试定位
        if (needUpdateLocation || coords != null) {
            if (cityData?.isVisibleLocalCity() == true ||
                (forceLocation && PrivacyStatement.isSinglePrivacyAgreed())) {
                DebugLog.d(TAG, "refreshPageData isVisibleLocalCity: $checkIsUpdate ${cityData?.isUpdate()}")
                // With a city code, the location is requested without showing state. Without one,
                // state is shown and location is forced, and isAddLocationCity is false only when
                // checkIsUpdate is set and isUpdate() equals 1.
                if (cityData?.cityCode.orEmpty().isNotEmpty()) {
                    // 本地定位城市已有城市码，直接请求定位
                    requestLocation(false, doRefreshFull = doRefreshFull, forceLocation = needUpdateLocation || forceLocation, scene = scene, coords = coords)
                } else {
                    if (checkIsUpdate && cityData != null && cityData?.isUpdate() == 1) {
                        requestLocation(true, false, doRefreshFull = doRefreshFull, forceLocation = true, scene = scene, coords = coords)
                    } else {
                        requestLocation(true, doRefreshFull = doRefreshFull, forceLocation = true, scene = scene, coords = coords)
                    }
                }
                return
            }
        }
        DebugLog.d(TAG, "refreshPageData isVisibleLocalCity: ${cityData?.isVisibleLocalCity()}")
        // A local city with id -1 has no id to request by, so the located weather is read from the
        // database on IO. Its id and location key are adopted only when the record has observed
        // weather and an attendCity id other than -1, and updateAllCityInfo then spreads the
        // change. The method returns either way without a network request.
        if (cityData?.id == -1 && cityData?.isLocalCity() == true) {
            // 本地城市且id为-1时，从数据库查询定位城市数据并更新
            DebugLog.d(TAG, "refreshPageData handle id -1 and localCity scene.")
            lifecycle.coroutineScope.launch(Dispatchers.IO) {
                val locateWeather = WeatherDatabaseHelper.getInstance().queryLocationFullWeather(true)
                val locateCityId = locateWeather?.attendCity?.id
                DebugLog.d(TAG, "refreshPageData locateWeather id :$locateCityId.")
                if (locateWeather != null && locateWeather.attendCity?.id != -1 && locateWeather.observeWeather != null) {
                    DebugLog.d(TAG, "refreshPageData handle update locate data.")
                    cityData?.id = locateWeather.attendCity?.id ?: -1
                    cityData?.cityCode = locateWeather.attendCity?.locationKey.orEmpty()
                    WeatherDataRepository.getInstance().updateAllCityInfo()
                }
            }
            return
        }
        // The full-refresh flag becomes the repository's forceUpdate.
        requestNetworkData(useCache, forceUpdate = doRefreshFull, scene = scene, forceChangeNotify = forceChangeNotify)
    }

    /**
     * 检查定位服务
     */
    abstract fun checkLocationService(scene: Int = -1) : Boolean

    /**
     * 检查网络错误类型
     */
    abstract fun checkNetworkErrorType()

    /**
     * 请求前的操作
     */
    abstract fun doBeforeRequest()

    /**
     * 请求定位
     */
    abstract fun requestLocation(
        showState: Boolean,
        isAddLocationCity: Boolean = true,
        doRefreshFull: Boolean = true,
        forceLocation: Boolean = false,
        scene: Int = -1,
        coords: Pair<Double, Double>? = null,
    )

    /**
     * 请求定位实现
     */
    abstract fun requestLocationImpl(
        showState: Boolean,
        isAddLocationCity: Boolean = true,
        doRefreshFull: Boolean = true,
        forceLocation: Boolean = false,
        scene: Int = -1,
        coords: Pair<Double, Double>? = null,
    )

    /**
     * 观察数据更新事件
     */
    abstract fun observeDataUpdateEvent()

    /**
     * 从数据库加载天气数据
     */
    abstract fun loadWeatherDataFromDatabase(
        cache: Boolean = false,
        isFromNetwork: Boolean = false,
        latitude: Double? = null,
        longitude: Double? = null,
        doOnLoaded: (() -> Unit)? = null,
    )

    /**
     * 请求网络数据
     */
    open fun requestNetworkData(
        useCache: Boolean,
        lat: Double? = null,
        lng: Double? = null,
        forceUpdate: Boolean = true,
        forceChangeNotify: Boolean = false,
        scene: Int = -1
    ) {
        // The coordinates are stored before the null check, even when null, so a call without
        // coordinates clears the last refresh position.
        this.lastRefreshLat = lat
        this.lastRefreshLng = lng
        val currentCityData = cityData
        if (currentCityData == null) {
            DebugLog.d(TAG, "cityData is null")
            return
        }
        // The request is keyed only by the city id; the coordinates passed in are not forwarded.
        WeatherDataRepository.getInstance().getWeatherDataFromNetwork(
            currentCityData.id,
            useCache,
            forceUpdate,
            forceChangeNotify = forceChangeNotify,
            scene = scene
        )
    }

    /**
     * 处理定位结果
     */
    abstract fun handleLocalResultCity(
        cityId: Int,
        lat: Double,
        lng: Double,
        locationKey: String,
        doRefreshFull: Boolean,
        scene: Int = -1
    )

    /**
     * 布局资源ID
     */
    abstract fun layoutRes(): Int
}
