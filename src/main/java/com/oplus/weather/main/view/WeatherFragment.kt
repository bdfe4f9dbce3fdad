package com.oplus.weather.main.view

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.oplus.weather.databinding.FragmentWeatherMainBinding
import com.oplus.weather.ktx.then
import com.oplus.weather.ktx.loadSuspendAsync
import com.oplus.weather.main.base.BaseWeatherFragment
import com.oplus.weather.main.model.ADViewModel
import com.oplus.weather.main.view.itemview.iteminfo.ItemHelperOfFDW
import com.oplus.weather.main.view.miniapp.StatisticsMiniAppContinueUtils
import com.oplus.weather.permissions.PermissionFlow
import com.oplus.weather.service.location.LocationServiceHelper
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.widget.pullrefresh.WeatherRefreshHeaderView
import kotlinx.coroutines.Job
import java.lang.ref.WeakReference
import kotlin.math.max

open class WeatherFragment : BaseWeatherFragment() {
    private var canRequestLocation = true
    private var loadTimeDataJob: Job? = null

    @Volatile
    internal var isViewDestroyed = false

    @Volatile
    internal var forceUpdate = false
    private var isFirstCheckSecondPage = false

    //是否使用缓存请求
    private var isUrlCache: Boolean = false
    private var permissionFlowReference: WeakReference<PermissionFlow>? = null

    companion object {
        private const val TAG = "WeatherFragment"

        private const val SEVEN_DAY = "sevenDay"

        private const val RAIN_URL = "rainUrl"
        private const val TODAY_URL = "todayUrl"
        private const val WEATHER_INFO_URL = "weatherInfoUrl"
        private const val LIFE_URL = "lifeUrl"
        private const val AIR_QUALITY_AD_URL = "airQualityAdUrl"
        private const val CCTV_URL = "cctvUrl"
        private const val METEOROLOGY_URL = "meteorologyUrl"
        private const val WARN_WEATHER_URL = "warnWeatherUrl"

        private const val FUTURE_FIFTEENAD_URL = "futureFifteenAd"

        private const val PRE_LAUNCH_BROWSER_DELAY_START = 3000L

        private const val STOP_SVG_LOADING_DELAY = 200L
    }

    private var addCityCreateItemJob: Job? = null
    private var mainActivity: WeatherMainActivity? = null

    internal var fragmentWeatherMainBinding: FragmentWeatherMainBinding? = null
    private var isBigAndSmallScreenChange = false

    internal val adViewModel: ADViewModel by lazy {
        ViewModelProvider(this)[ADViewModel::class.java]
    }

    private var removeVirItemRetryCount = 0

    private var currentPeriod = -1
    private var currentIndex = -1

    private var autoScrollYThreshold = 5

    private var createCallOnResume = false // 标记onCreate生命周期已经调用onResume

    private var locationHelper: LocationServiceHelper? = null

    internal var headerView: WeatherRefreshHeaderView? = null

    /**
     * Fallback for onResume: handleOnResume runs only when the resume handling has not already run
     * (createCallOnResume is false) and the view lifecycle has reached STARTED. The view != null
     * test must come before viewLifecycleOwner, which throws when there is no view.
     */
    private var viewPager2CallOnResumeTimeOutCheck : Runnable = Runnable {
        DebugLog.d(TAG,"call viewPager2CallOnResumeTimeOutCheck $createCallOnResume")
        if (!createCallOnResume && isAdded && view != null && viewLifecycleOwner.lifecycle.currentState
                .isAtLeast(Lifecycle.State.STARTED)
        ) {
            handleOnResume()
        } else {
            DebugLog.w(TAG, "Fragment not added or view is null")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = super.onCreateView(inflater, container, savedInstanceState)
        // A safe cast: if the base class inflated a different binding, this stays null, and every
        // use below is null-tolerant.
        fragmentWeatherMainBinding = viewBinding as? FragmentWeatherMainBinding
        recyclerView = fragmentWeatherMainBinding?.recyclerView
        updateRootViewPadding()
        return root
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        val widthDp = newConfig.screenWidthDp
        val heightDp = newConfig.screenHeightDp
        DebugLog.ds(
            TAG,
            "onConfigurationChanged(widthDp:$widthDp, heightDp:$heightDp, cityName:${cityData?.cityName})"
        )
        // Set before super so the scroll callbacks fired by the relayout pass the isResumed gate
        // in onScrolled.
        isBigAndSmallScreenChange = true
        super.onConfigurationChanged(newConfig)
    }

    private var checkAndShowMorningUpdateDialog : (() -> Unit)? = {
        setCheckAndShowMorningUpdateDialog(null)
        // 判断一下是否展示天气早晚报弹窗
        loadSuspendAsync { checkAndShowMorningUpdateDialogCoroutine() }.then {
            checkAndShowMorningUpdateDialogResult()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        DebugLog.i(TAG, "onViewCreated")

        super.onViewCreated(view, savedInstanceState)

        // The view can be created again for the same fragment, so the flag is reset. It is
        // volatile because other threads read it.
        isViewDestroyed = false
        cityData?.run {
            ItemHelperOfFDW.clearScrollX(id)
        }

        initAdapter()
        onSubViewCreateNormal()
        initRefreshView()
    }

    private fun onSubViewCreateNormal() {
        val mainActivity = activity as? WeatherMainActivity ?: return
        this.mainActivity = mainActivity
        mainActivity.addWeatherFragment(this)

        locationHelper = LocationServiceHelper.getInstance(viewLifecycleOwner, mainActivity)

        // If cityData is null, this passes the text "null".
        recyclerView?.setCityName(cityData?.cityName.toString())
        recyclerView?.setRecycledViewPool(mainActivity.getMainRecycledViewPool())
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                //Step 1  Only if Resumed can scroll
                if (!isResumed && !isBigAndSmallScreenChange) {
                    return
                }

                //@see onScrollStateChanged()
                currentScrollY += dy

                // On the first page a zero-dy callback stops here, so the exposure report below
                // only runs for dx == 0 and dy == 0 on the second page.
                if (dy == 0 && !mainActivity.isSecondPage()) {
                    DebugLog.d(TAG, "recyclerView dy==0 and is first page, return only")
                    return
                }

                // 3: 正在播放刷新动画
                if (dy > 0 && headerView?.getStatus() == 3) {
                    DebugLog.d(
                        TAG,
                        "recyclerView scroll up dy: $dy, stop loading animation"
                    )
                    stopLoadingAnimation(true)
                }

                if (dx == 0 && dy == 0) {
                    reportExposure()
                }
                handlerFilingDownScrollY(recyclerView, dy)

                calculateCurrentScrollY(recyclerView)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                //Step 1 根据是否二级页面，判断当前是否还在一级页面
                //如果Fragment不可见，则不关注滚动结束事件
                val isSecondPage = reallyCurrentScrollY(recyclerView)
                fragmentWeatherMainBinding?.refreshLayout?.let {
                    DebugLog.d(TAG, "onScrollStateChanged moveDistance " + it.moveDistance)
                    if (it.moveDistance == 0) {
                        headerView?.hideTimeSecondRefresh()
                    }
                }

                val oldSecondPage = getMainActivity()?.isSecondPage()
                DebugLog.d(
                    TAG,
                    ("onScrollStateChanged newState $newState isSecondPage $currentScrollY $isSecondPage $oldSecondPage")
                )
                // A negative value from reallyCurrentScrollY means no snap target. Snapping
                // happens only once scrolling is idle, and the second animation is offset by
                // topMargin.
                if (isSecondPage >= 0 && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    currentScrollY = isSecondPage
                    // 执行自动吸附
                    doVerticalScrollAnimation(isSecondPage)
                    doVerticalScrollCoeAnimation(isSecondPage - topMargin)
                }

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    StatisticsMiniAppContinueUtils.updateUserOperateCount()
                }

                // The city manager button state is updated before the isResumed return, so it
                // follows scrolling even when this fragment is not resumed.
                val mainVM = mainActivity.getMainVm()
                mainVM?.cityManagerButtonVM?.setVerticalScroll(newState != RecyclerView.SCROLL_STATE_IDLE)
                if (!isResumed) {
                    //invisible not allowed scroll
                    return
                }

                //Step 2
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val activity = activity
                    if (activity is WeatherMainActivity) {
                        // An empty city code is passed when cityData is null.
                        activity.doVerticalScrollCheckSecondPage(cityData?.cityCode?:"")
                    }
                    reportExposure()
                }
            }
        })


        initObserver()

        // 如果addCityWeatherWrapper数据就绪且属于当前城市，则直接使用
        mainActivity.addCityWeatherWrapper?.let {
            DebugLog.ds(
                TAG,
                "onCreated addCityWeatherWrapper ${cityData?.cityName}  ww =" + it.weatherInfoModel.mCityName
            )
            // The wrapper is consumed once. It is cleared even when it belongs to another city, so
            // a wrapper for another city is dropped, not kept for later.
            if (it.locationKey == cityData?.cityCode) {
                addCityWeatherInfo(it)
            }
            mainActivity.addCityWeatherWrapper = null
        }
        DebugLog.ds(TAG, "onViewCreated : load -> " + cityData?.cityName + " " + this)

        loadWeatherDataFromDatabase()

        //执行mainActivity给的runnable
        val fragmentViewCreatedAfterRunnable = mainActivity.fragmentViewCreatedAfterRunnable
        DebugLog.d(TAG, "onViewCreated : has fragmentViewCreatedAfterRunnable ${fragmentViewCreatedAfterRunnable != null}")
        // The activity's runnable runs at most once and is cleared right after, so the next
        // fragment does not run it again.
        fragmentViewCreatedAfterRunnable?.run()
        mainActivity.fragmentViewCreatedAfterRunnable = null
        observeDataUpdateEvent()

    }

    override fun doBeforeRequest() {
        checkCityData()
    }

    private fun checkCityData() {
        try {
            if (cityData == null) {
                val cityList = mainActivity?.mainVM?.cityDatas ?: arrayListOf()
                // A missing currentItem counts as 0, and negatives are clamped to 0. If the index
                // is past the list end, cityData stays null, but the database load still runs.
                val index = max((mainActivity?.binding?.cityInfo?.currentItem?:0), 0)
                if (cityList.size > index) {
                    cityData = cityList[index]
                }
                DebugLog.d(TAG, "setCityData citData is null  $index  ${cityList.size}")
                loadWeatherDataFromDatabase()
            }
        } catch (e: Exception) {
            DebugLog.e(TAG, "setCityData is null, ${e.message}")
        }
    }

    private fun handlerFilingDownScrollY(recyclerView: RecyclerView, dy: Int) {
        val mainActivity = mainActivity ?: return
        //未进入二级页面时向上惯性滑动，直接滚动到二级页面
        if (!mainActivity.isSecondPage() && dy > 0) {
            if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_SETTLING) { //惯性滑动
                // An upward fling on the first page jumps to pageHeight + autoScrollYThreshold.
                // For example, a page height of 2000 gives 2005, just past the page boundary.
                mainActivity.doVerticalScrollAnimation(mainActivity.getPageHeight() + autoScrollYThreshold, false)
            }
        }
    }

    /**
     * 开始LoadingView动画
     */
    private fun showLoadingAnimation() {
        headerView?.startSvgLoadingView()
    }

    fun stopLoadingAnimation(success: Boolean) {
        // Stopping is delayed by 200 ms. If headerView is null, nothing is posted, so
        // refreshComplete is not called either.
        headerView?.postDelayed({
            headerView?.stopSvgLoadingView(success)
            fragmentWeatherMainBinding?.refreshLayout?.refreshComplete(success)
            notifyIndexOperationsBannerRefreshState(false)
        }, STOP_SVG_LOADING_DELAY)
    }
}
