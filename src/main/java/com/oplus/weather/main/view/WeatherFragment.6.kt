package com.oplus.weather.main.view

import androidx.lifecycle.lifecycleScope
import com.oplus.weather.cloudconfig.uiconfig.WeatherUiConfigUtils
import com.oplus.weather.databinding.FragmentWeatherMainBinding
import com.oplus.weather.ktx.isLocationGranted
import com.oplus.weather.ktx.loadAsync
import com.oplus.weather.ktx.loadSuspendAsync
import com.oplus.weather.ktx.then
import com.oplus.weather.main.base.BaseWeatherFragment
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.utils.Constants
import com.oplus.weather.main.utils.GuideOpenLocationRelatedPermissionExt
import com.oplus.weather.permissions.PermissionFlow
import com.oplus.weather.permissions.PermissionPack
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.service.provider.model.WeatherInfoModel
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.ObjectConstructInjector
import com.oplus.weather.utils.WeatherDataCheckUtils
import com.oplus.weather.utils.WeatherNotificationManager
import com.oplus.weather.widgetsuggest.WidgetSuggestUtils
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class WeatherFragment : BaseWeatherFragment() {

    companion object {
        private const val TAG = "WeatherFragment"
    }

    private var addCityCreateItemJob: Job? = null
    private var fragmentWeatherMainBinding: FragmentWeatherMainBinding? = null

    /**
     * Volatile because addCityWeatherInfo reads this flag from inside bindingItemScope coroutines.
     */
    @Volatile
    private var isViewDestroyed = false
    private var loadTimeDataJob: Job? = null
    private var mainActivity: WeatherMainActivity? = null
    private var permissionFlowReference: WeakReference<PermissionFlow>? = null

    override fun loadWeatherDataFromDatabase(
        cache: Boolean,
        isFromNetwork: Boolean,
        latitude: Double?,
        longitude: Double?,
        doOnLoaded: (() -> Unit)?
    ) {
        DebugLog.d(TAG, "loadWeatherDataFromDatabase cache:$cache, isFromNetwork:$isFromNetwork, cityData is null:${cityData == null}")

        // 取消旧的数据加载 Job
        if (loadDataJob?.isActive == true) {
            DebugLog.d(TAG, "loadWeatherDataFromDatabase load new task,cancel old task.")
            loadDataJob?.cancel("load new task,cancel old task.")
        }

        // 取消旧的 item 卡片创建 Job
        if (createItemJob?.isActive == true) {
            DebugLog.d(TAG, "loadWeatherDataFromDatabase create new item task,cancel old item create task.")
            createItemJob?.cancel("create new item task,cancel old item create task.")
        }

        // The coroutine keeps only a weak reference to the callback, so the job does not keep it
        // alive. If it has been collected by the time items are created, the callback is simply
        // absent.
        val weakReference = WeakReference(doOnLoaded)
        // With no city data, earlier jobs are still cancelled above, but no new load starts.
        val localCityData = cityData ?: return
        loadDataJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            var weatherWrapper: WeatherWrapper? = null
            val emptyLocationGuideType = GuideOpenLocationRelatedPermissionExt.detectEmptyLocationDataGuideType(context)
            // Any non-zero guide type counts as showing the virtual-location guide.
            val isGuideVirtualLocation = emptyLocationGuideType != 0

            // A virtual location city under the guide gets a blank wrapper with scrolling disabled
            // instead of a database query.
            if (localCityData.isVirtualLocationCity && isGuideVirtualLocation) {
                DebugLog.d(TAG, "loadWeatherDataFromDatabase city is virtual location city ")
                if (fragmentWeatherMainBinding != null) {
                    canScrollVertically = false
                }
                weatherWrapper = WeatherWrapper(WeatherInfoModel()).apply {
                    isVirtualLocationCity = true
                    isLocationCity = true
                    locationKey = ""
                }
            } else {
                if (fragmentWeatherMainBinding != null) {
                    canScrollVertically = true
                }
                weatherWrapper = WeatherDataRepository.instance.queryFullyWeatherByCityId(
                    localCityData.id, localCityData.cityCurrentTime, localCityData.cityTimezone,
                    cache
                )
                // 数据温度单位与本地单位不同时重新获取
                val tempUnitType = WeatherSettingUtils.SettingDataUnit.instance.tempUnitType
                // The query is retried once when it returns nothing or its temperature unit
                // differs from the current setting. The second result is used as is, even if it is
                // still null or mismatched.
                if (weatherWrapper == null || weatherWrapper.currWeatherTempUnitType != tempUnitType) {
                    DebugLog.d(TAG, "loadWeatherDataFromDatabase data temp unit not same local unit,again get.")
                    weatherWrapper = WeatherDataRepository.instance.queryFullyWeatherByCityId(
                        localCityData.id, localCityData.cityCurrentTime, localCityData.cityTimezone,
                        cache
                    )
                }
                DebugLog.d(
                    TAG,
                    "loadWeatherDataFromDatabase currWeatherTempUnitType ${weatherWrapper?.currWeatherTempUnitType} tempUnit $tempUnitType"
                )
                weatherWrapper?.apply {
                    isVirtualLocationCity = false
                }
            }
            if (weatherWrapper != null) {
                //如果是新经纬度的天气 设置ui 经纬度
                if (latitude != null && longitude != null) {
                    weatherWrapper.latitude = latitude
                    weatherWrapper.longitude = longitude
                }
                weatherWrapper.locationKey = localCityData.cityCode
                weatherWrapper.isLocationCity = localCityData.isLocalCity
                weatherWrapper.isSecondPage = getMainActivity()?.isSecondPage() == true
                currentWeather = weatherWrapper
                // The question marker is shown only on the first page, index 0.
                weatherWrapper.isShowQuestion = (currentIndex == 0)

                // 加载天气数据完成后的回调
                loadSuspendAsync {
                    loadWeatherSuspendAsync()
                }
                // 创建 item 卡片
                if (addCityCreateItemJob?.isActive == true) {
                    DebugLog.d(TAG, "loadWeatherDataFromDatabase create new item task,cancel addCityCreateItemJob")
                    addCityCreateItemJob?.cancel("load Weather Data From Database, need cancel")
                }
                createItemJob = bindingItemScope.launch {
                    createWeatherItems(weatherWrapper, localCityData, isFromNetwork, weakReference)
                }
            } else {
                DebugLog.e(TAG, "weatherWrapper is null, maybe no weather info in at local")
                // An existing currentWeather is kept. A blank placeholder is set only when there
                // was no previous weather.
                if (currentWeather == null) {
                    currentWeather = WeatherWrapper(WeatherInfoModel()).apply {
                        // 数据库中没有天气数据时, 置空 locationKey
                        locationKey = ""
                    }
                }
                // When the virtual-location guide applies, the empty-weather fallback is skipped.
                // showEmptyWeatherFallback touches the UI, so it runs on Main.
                if (!isGuideVirtualLocation) {
                    withContext(Dispatchers.Main) {
                        showEmptyWeatherFallback()
                    }
                }
            }
            // This runs whether or not weather data was found. A null wrapper gives a null link
            // here.
            if (isFromNetwork && !WeatherDataCheckUtils.isLinkValid(weatherWrapper?.rainFallAdLink)) {
                getMainActivity()?.initCloudPlugin()
            }
        }
    }

    fun showRefreshUpdateTime() {
        DebugLog.d(TAG, "showRefreshUpdateTime")

        // 取消旧的时间显示 Job
        if (loadTimeDataJob?.isActive == true) {
            DebugLog.d(TAG, "showRefreshUpdateTime load new task,cancel old task.")
            loadTimeDataJob?.cancel("load new task,cancel old task.")
        }

        val localCityData = cityData ?: return
        val isGuideVirtualLocation = GuideOpenLocationRelatedPermissionExt.detectEmptyLocationDataGuideType(context) != 0
        // A virtual location city under the guide has no real data, so no update time is shown.
        if (localCityData.isVirtualLocationCity && isGuideVirtualLocation) return
        loadTimeDataJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // 展示刷新时间
            refreshUpdateTimeData(localCityData, this@WeatherFragment)
        }
    }

    fun addCityWeatherInfo(ww: WeatherWrapper) {
        if (addCityCreateItemJob?.isActive == true) {
            addCityCreateItemJob?.cancel("addCityWeatherInfo create new item task,cancel old item create task.")
        }
        addCityCreateItemJob = bindingItemScope.launch {
            // Cancellation and view destruction are checked both before and after building items.
            // Either can happen while createBindingItems runs.
            ensureActive()
            if (isViewDestroyed) {
                DebugLog.d(TAG, "addCityWeatherInfo: View destroyed, canceling addCityCreateItemJob")
                return@launch
            }
            val sortedDataHolder = WeatherUiConfigUtils.instance.createBindingItems(activity, ww)
            ensureActive()
            if (isViewDestroyed) {
                DebugLog.d(TAG, "addCityWeatherInfo: View destroyed after IO, canceling addCityCreateItemJob")
                return@launch
            }
            // Items are added on Main because this changes the view.
            withContext(Dispatchers.Main) {
                addCityWeatherItems(sortedDataHolder)
            }
        }
    }

    override fun checkNetworkErrorType(){
        val activity = context ?: return
        // Without a context the network-error check is skipped.
        loadAsync(loader = checkNetworkErrorLoader).then(checkNetworkErrorHandler(activity))
    }

    /**
     * 请求定位权限
     */
    fun requestLocationPermission(
        requestPack: PermissionPack = Constants.PermissionField.location,
        doOnGranted: (Map<String, Boolean>) -> Unit,
        doOnDenied: () -> Unit = {},
        after: () -> Unit = {}
    ) {
        // The flow is held weakly and recreated only after it has been collected. Otherwise the
        // same instance is configured and started again.
        if (permissionFlowReference?.get() == null) {
            permissionFlowReference = WeakReference(PermissionFlow())
        }
        permissionFlowReference?.get()?.also { flow ->
            flow.with(childFragmentManager)
            flow.request(requestPack)
            flow.doOnGranted(
                grantedCallback(requestPack, doOnGranted)
            )
            flow.doOnDenied(
                deniedCallback(requestPack, doOnDenied, this)
            )
            flow.doOnResult {
                DebugLog.d(TAG, "requestLocationPermission doOnResult")
                // The requesting flag is set after start below and cleared here once a result
                // arrives.
                getMainActivity()?.locationPermissionRequesting = false
                after()
                getMainActivity()?.also {
                    // The empty notification is sent only when location is still not granted but
                    // notification posting is allowed.
                    if (!isLocationGranted() && ObjectConstructInjector.isPostNotificationGranted(it)) {
                        WeatherNotificationManager.sendEmptyNotification(false)
                    }
                }
            }
            flow.start()
            mainActivity?.locationPermissionRequesting = true
            // The widget suggestion dialog is told another dialog is showing while the permission
            // request is open.
            WidgetSuggestUtils.setHasOtherDialogShowAndCloseWidgetDialog(true)
        }
    }

}
