package com.oplus.weather.main.view

import androidx.lifecycle.Lifecycle
import com.google.gson.GsonBuilder
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.ad.splash.SplashAdManager
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.databinding.FragmentWeatherMainBinding
import com.oplus.weather.indexoperations.BannerItemDelayJumpUtil
import com.oplus.weather.indexoperations.IndexOperationsItem
import com.oplus.weather.ktx.httpLink
import com.oplus.weather.ktx.loadSuspendAsync
import com.oplus.weather.ktx.then
import com.oplus.weather.ktx.showToast
import com.oplus.weather.main.base.BaseWeatherFragment
import com.oplus.weather.main.utils.Constants
import com.oplus.weather.main.utils.GuideOpenLocationRelatedPermissionExt
import com.oplus.weather.permissions.PermissionFlow
import com.oplus.weather.permissions.PermissionFragment
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.service.location.LocationServiceHelper
import com.oplus.weather.service.service.WeatherUpdateDataNotifyUtils
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LiteEventBus
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.LocationTimeUtil
import com.oplus.weather.widget.pullrefresh.WeatherRefreshHeaderView
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import java.lang.ref.WeakReference

private const val TAG = "WeatherFragment"

open class WeatherFragment : BaseWeatherFragment() {

    private var currentIndex = -1

    private var isUrlCache = false

    internal var fragmentWeatherMainBinding: FragmentWeatherMainBinding? = null

    /**
     * 标记 Fragment 视图是否已销毁
     * 用于协程中检查，避免使用已销毁的视图资源
     * 使用 @Volatile 保证多线程可见性
     */
    @Volatile
    internal var isViewDestroyed = false

    /**
     * 协程 Job 引用：跟踪添加新城市时创建 weather item 的协程任务
     * 在 Fragment 销毁时可以被取消
     */
    private var addCityCreateItemJob: Job? = null

    /**
     * 协程 Job 引用：跟踪加载时间数据的协程任务
     * 在 Fragment 销毁时可以被取消
     */
    private var loadTimeDataJob: Job? = null

    var headerView: WeatherRefreshHeaderView? = null
    private var mainActivity: WeatherMainActivity? = null
    private var locationHelper: LocationServiceHelper? = null

    /**
     * 权限流对象的弱引用，防止内存泄漏
     */
    private var permissionFlowReference: WeakReference<PermissionFlow>? = null

    /**
     * 关闭权限引导弹窗
     */
    fun dismissPermissionGuideDialog() {
        DebugLog.d(TAG, "dismissPermissionGuideDialog ${permissionFlowReference?.get()}")
        // The weak reference may never have been set or may already be cleared. In that case the
        // dialog is dismissed through the child PermissionFragment found by its tag, if one
        // exists.
        if (permissionFlowReference?.get() == null) {
            val permissionFragment =
                childFragmentManager.findFragmentByTag("PERMISSION_FRAGMENT") as? PermissionFragment
            permissionFragment?.dismissGuideDialogIfShowing()
        } else {
            permissionFlowReference?.get()?.dismissGuideDialog()
        }
    }

    private fun getResourcesString(id: Int): String = WeatherApplication.getAppContext().getString(id)

    fun onLocalFailed(autoStartToAddActivity: Boolean = true) {
        loadSuspendAsync { loadLocalFailedState() }.then { isStart ->
            resetRefreshLayoutAndCityNameOnLocalFailed()
            val lifecycleState = getMainActivity()?.lifecycle?.currentState
            val cityId = getCityData()?.cityId
            DebugLog.d(
                TAG,
                "onLocalFailed start cityManagerActivity lifecycle: $lifecycleState" +
                    "cityData?.cityId = $cityId"
            )
            // This stays false when there is no activity. It is true only when the activity is
            // RESUMED and this page holds the placeholder city whose cityId is -1.
            val isRunToAddCityManagerActivity = getMainActivity()?.lifecycle?.currentState?.let {
                it == Lifecycle.State.RESUMED && getCityData()?.cityId == -1
            } ?: false
            // The city search page opens only when all four hold: the network is up, the caller
            // allows it, loadLocalFailedState returned true and the check above passed.
            if (LocalUtils.isNetAvailable(getMainActivity()) && autoStartToAddActivity && isStart
                && isRunToAddCityManagerActivity
            ) {
                if (AppFeatureUtils.isRealme()) {
                    // The location failure is always recorded for the splash ad. The city search
                    // page and the toast are skipped while the splash is showing.
                    SplashAdManager.setLocationFailed(true)
                    if (!SplashAdManager.getSplashShow()) {
                        getMainActivity()?.startCityMangerSearchStateActivity(true)
                        if (!PrivacyStatement.isFromClockLocationCity) {
                            showToast(R.string.get_location_failed, context)
                        }
                    }
                } else {
                    getMainActivity()?.startCityMangerSearchStateActivity(true)
                    if (!PrivacyStatement.isFromClockLocationCity) {
                        showToast(R.string.get_location_failed, context)
                    }
                }
            } else {
                checkNetworkErrorType()
                // The pending first-permission callback runs at most once, because it is cleared
                // right after it is invoked.
                getMainActivity()?.run {
                    firstRequestLocationPermissionAfterRun?.invoke()
                }
                getMainActivity()?.firstRequestLocationPermissionAfterRun = null
            }
        }


    }

    override fun onStop() {
        super.onStop()
        LocationTimeUtil.destroy()
    }


    /**
     * 定位失败时停止定位城市的加载动画，并按需将标题重置为定位城市文案
     */
    fun resetRefreshLayoutAndCityNameOnLocalFailed() {
        // The loading animation is stopped only for the location city. Whether the title is reset
        // depends on loadResetRefreshState.
        if (getCityData()?.isLocalCity == true) {
            stopLoadingAnimation(false)
        }
        loadSuspendAsync { loadResetRefreshState() }.then {
            DebugLog.d(TAG, "resetRefreshLayoutAndCityNameOnLocalFailed it $it")
            if (it) {
                getMainActivity()?.updateLocationCityTitleBar(getResourcesString(R.string.location_city_title))
            }
        }
    }

    fun notifyIndexOperationsBannerRefreshState(refreshing: Boolean) {
        DebugLog.d(TAG, "notifyIndexOperationsBannerRefreshState refresh state $refreshing")
        // Only IndexOperationsItem entries get the refresh state. Other items are skipped.
        getBindingAdapter()?.data?.forEach { item ->
            if (item is IndexOperationsItem) {
                item.mainViewRefreshState(refreshing)
            }
        }
    }


    /**
     * Teardown order matters here. The flag is set and the jobs are cancelled first, so coroutines
     * that check isViewDestroyed or get cancelled stop using the view while the fields below are
     * being cleared.
     */
    override fun onDestroyView() {
        DebugLog.d(TAG,
            "onDestroyView is loc city:${getCityData()?.isLocalCity}  ${hashCode()}  currentIndex =$currentIndex")
        
        // 标记视图已销毁
        isViewDestroyed = true
        
        // 取消所有协程任务：防止在视图销毁后继续执行
        // 注意：协程可能在异步调用中运行，取消不会阻塞 onDestroyView()
        val jobsToCancel = listOfNotNull(
            createItemJob,
            addCityCreateItemJob,
            loadDataJob,
            loadTimeDataJob
        )
        if (jobsToCancel.isNotEmpty()) {
            jobsToCancel.forEach { job ->
                try {
                    // 取消操作是异步的，不会阻塞调用线程
                    if (job.isActive) {
                        job.cancel("Fragment onDestroyView")
                    }
                } catch (e: Exception) {
                    // 即使取消失败也不应该影响主流程
                    DebugLog.e(TAG, "onDestroyView: error cancelling job", e)
                }
            }
            // The jobs are nulled only when at least one was non-null. When the list is empty, all
            // four references are already null.
            createItemJob = null
            addCityCreateItemJob = null
            loadDataJob = null
            loadTimeDataJob = null
            DebugLog.d(TAG, "onDestroyView: all coroutine jobs cancelled (async cleanup will continue in background)")
        }
        
        // 移除 view 上的超时检查 runnable
        view?.removeCallbacks(viewPager2CallOnResumeTimeOutCheck)
        
        // 从主 Activity 中移除当前 Fragment
        mainActivity?.removeWeatherFragment(this)
        
        // 释放事件总线上的观察者
        LiteEventBus.getInstance().releaseObserver(hashCode().toString(), viewLifecycleOwner)
        
        // 停止 header 加载动画并释放引用（在 super.onDestroyView() 之前）
        headerView?.stopSvgLoadingView(false)
        headerView = null
        
        LocationServiceHelper.release(viewLifecycleOwner)


        locationHelper?.onDestroy(viewLifecycleOwner)
        // 释放活动引用和定位助手
        mainActivity = null
        locationHelper = null

        WeatherUpdateDataNotifyUtils.removeObserver(lifecycle, 0)
        WeatherUpdateDataNotifyUtils.removeObserver(lifecycle, 4)
        // 清理该城市对应的广告
        getCityData()?.let {
            // A missing city code or name is passed to clearAD as an empty string, never as null.
            val cityCode = it.cityCode ?: ""
            val cityName = it.cityName ?: ""
            getAdViewModel().clearAD(cityCode, cityName)
        }

        // The binding and recyclerView are cleared only after super.onDestroyView(), so they stay
        // reachable for the whole teardown above.
        super.onDestroyView()
        DebugLog.d(TAG, "bindingItemScope cancel and set null")
        
        // 清理 binding 中的引用，释放视图资源
        fragmentWeatherMainBinding?.refreshLayout?.setOnRefreshListener(null)
        fragmentWeatherMainBinding?.refreshLayout?.setOnOverScrollListener(null)
        recyclerView = null
        fragmentWeatherMainBinding = null

        // 清理 Banner 延迟跳转的缓存
        BannerItemDelayJumpUtil.clear()
    }

    override fun onDestroy() {
        // 通知权限流对象销毁
        permissionFlowReference?.get()?.onDestroy()
        super.onDestroy()
    }

    /**
     * 调用后预拉起浏览器
     * 首页缓存所有H5页面的url
     */
    internal fun urlCache() {
        // This runs at most once per fragment, and only for the page that is the current item of
        // cityInfo.
        if (isUrlCache || mainActivity == null || mainActivity?.binding == null ||
            currentIndex != mainActivity?.binding?.cityInfo?.currentItem
        ) {
            return
        }
        val weatherWrapper = getCurrentWeather()
        weatherWrapper?.let {
            val urlMap = mutableMapOf<String, Any>()
            val adUrl = it.weatherInfoModel.mDailyDetailsAdLink
            val tabletDevice = AppFeatureUtils.isTabletDevice()
            // On tablets the today URL is an empty string.
            val todayUrl = if (!tabletDevice) LocalUtils.getByDayUrl(adUrl, 0) else ""
            urlMap["todayUrl"] = todayUrl
            val sevenDayList = mutableListOf<String>()
            // If futures is null, sevenDay is sent as an empty list.
            it.futures?.forEachIndexed { index, future ->
                sevenDayList.add(LocalUtils.getByDayUrl(adUrl, future.dateIndex))
            } ?: DebugLog.e(TAG, "parseFutureData error , futures is null.")

            urlMap["sevenDay"] = sevenDayList
            val futureFifteenAdUrl = it.weatherInfoModel.mFutureFifteenAdLink
            urlMap["futureFifteenAd"] =
                if (futureFifteenAdUrl.isNullOrEmpty()) "" else LocalUtils.getH5StringBuffer(futureFifteenAdUrl).toString()
            urlMap["warnWeatherUrl"] = LocalUtils.getWarnWeatherUrl(weatherWrapper)
            urlMap["rainUrl"] = LocalUtils.getRainfallUrL(weatherWrapper)
            urlMap["cctvUrl"] =
                LocalUtils.getCctvWeatherForecastUrl(mainActivity, weatherWrapper)
            val airQualityAdUrl = it.weatherInfoModel.mAirQualityAdLink
            // The air quality link is kept only when httpLink() accepts it. Otherwise an empty
            // string is sent.
            urlMap["airQualityAdUrl"] =
                if (airQualityAdUrl.httpLink()) it.weatherInfoModel.mAirQualityAdLink else ""
            urlMap["meteorologyUrl"] = LocalUtils.getMeteorologyUrl(weatherWrapper)
            urlMap["weatherInfoUrl"] = LocalUtils.getWeatherInfoUrl(weatherWrapper)
            urlMap["lifeUrl"] = LocalUtils.getLifeListUrl(weatherWrapper)
            LocalUtils.preLaunchBrowser(true,
                GsonBuilder().disableHtmlEscaping().create().toJson(urlMap))
            // The flag is set only after the map is built. If weatherWrapper is null, a later call
            // tries again.
            isUrlCache = true
        } ?: DebugLog.d(TAG, "weatherWrapper is null  ")
    }


    fun fastScrollToTop() {
        scrollToTop()
    }


    /**
     * 检查临时定位城市item是否需要移除
     */
    fun virtualLocateCityItemRemove() {
        val guideType =
            GuideOpenLocationRelatedPermissionExt.detectEmptyLocationDataGuideType(context)
        DebugLog.d(TAG,
            "checkVirtualLocateCityItemRemove exits guideType: $guideType ${getCityData()?.isVirtualLocationCity} need notify remove.")
        // The temporary location city item is removed only when the detected guide type is 0.
        if (guideType == 0) {
            removeVirtualLocateCityItem()
        }
    }

    fun reloadPageData(first: CityInfoLocal) {
        DebugLog.d(TAG, "reloadPageData")

        // An empty CityInfoLocal is created first so that copyFrom always has a target.
        if (getCityData() == null) {
            DebugLog.d(TAG, "reloadPageData cityData is null")
            setCityData(CityInfoLocal())
        }
        getCityData()?.copyFrom(first)
        // The data is always copied. The database reload happens only when this fragment is
        // resumed or the current activity is flexible.
        if (isResumed || Constants.isCurrentActivityFlexible) {
            DebugLog.i(TAG, "reloadPageData isResumed")
            loadWeatherDataFromDatabase(true, true)
        }
    }


}
