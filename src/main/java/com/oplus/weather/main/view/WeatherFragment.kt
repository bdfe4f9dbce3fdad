/*
 * Shows one city's weather as a vertically scrolling card list inside WeatherMainActivity's city
 * pager, and runs that page's location, network refresh, ads and pull-to-refresh header.
 * onViewCreated sets up the scroll listener, the event-bus observers and the data-update
 * observers, then reads the city's weather from the database. loadWeatherDataFromDatabase turns
 * that weather into currentWeather and starts item building on bindingItemScope. A refresh calls
 * requestLocation, which for location cities passes privacy, permission and location-service
 * checks before handleLocalResultCity fills cityData and calls requestNetworkData; the update
 * notification then rereads the data and stops the header animation. cityData, currentWeather,
 * currentScrollY and the four load jobs are shared by these paths: each new load cancels the job
 * it replaces, and onDestroyView cancels all of them.
 */
package com.oplus.weather.main.view

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.GsonBuilder
import com.oplus.questionnaire.utils.IgnoreChecker
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.ad.internal.OPPOInternalAdManager
import com.oplus.weather.ad.splash.SplashAdManager
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.cloudconfig.uiconfig.WeatherUiConfigUtils
import com.oplus.weather.core.base.handler.IViewStateHandler
import com.oplus.weather.databinding.FragmentWeatherMainBinding
import com.oplus.weather.indexoperations.BannerController
import com.oplus.weather.indexoperations.BannerItemDelayJumpUtil
import com.oplus.weather.indexoperations.IndexOperationsItem
import com.oplus.weather.ktx.httpLink
import com.oplus.weather.ktx.isLocationGranted
import com.oplus.weather.ktx.loadAsync
import com.oplus.weather.ktx.loadSuspendAsync
import com.oplus.weather.ktx.showToast
import com.oplus.weather.ktx.then
import com.oplus.weather.location.LocationSdk
import com.oplus.weather.main.base.BaseWeatherFragment
import com.oplus.weather.main.model.ADViewModel
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.recycler.BindingAdapter
import com.oplus.weather.main.recycler.ItemPeriod
import com.oplus.weather.main.utils.Constants
import com.oplus.weather.main.utils.GuideOpenLocationRelatedPermissionExt
import com.oplus.weather.main.utils.WeatherDialogHelper
import com.oplus.weather.main.view.itemview.GuideOpenLocationRelatedPermissionItem
import com.oplus.weather.main.view.itemview.QuestionnaireItem
import com.oplus.weather.main.view.itemview.VirtualLocateCityItem
import com.oplus.weather.main.view.itemview.iteminfo.ItemHelperOfFDW
import com.oplus.weather.main.view.miniapp.StatisticsMiniAppContinueUtils
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.permissions.PermissionFlow
import com.oplus.weather.permissions.PermissionFragment
import com.oplus.weather.permissions.PermissionPack
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.privacy.MorningNoticeUpdateHelper
import com.oplus.weather.privacy.PrivacyManager
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.service.location.AutoLocationService
import com.oplus.weather.service.location.LocationReportHelper
import com.oplus.weather.service.location.LocationResult
import com.oplus.weather.service.location.LocationServiceHelper
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.service.provider.model.WeatherInfoModel
import com.oplus.weather.service.service.UpdateWeatherEvent
import com.oplus.weather.service.service.WeatherEvent
import com.oplus.weather.service.service.WeatherInfoService
import com.oplus.weather.service.service.WeatherUpdateDataNotifyUtils
import com.oplus.weather.street.StreetManager
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LiteEventBus
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.LocationTimeUtil
import com.oplus.weather.utils.ObjectConstructInjector
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.StatisticsInternetServerUtils
import com.oplus.weather.utils.StatisticsUtils
import com.oplus.weather.utils.WeatherDataCheckUtils
import com.oplus.weather.utils.WeatherNotificationManager
import com.oplus.weather.widget.WeatherRecyclerView
import com.oplus.weather.widget.pullrefresh.PullRefreshLayout
import com.oplus.weather.widget.pullrefresh.WeatherRefreshHeaderView
import com.oplus.weather.widgetsuggest.WidgetSuggestUtils
import java.lang.ref.WeakReference
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class WeatherFragment : BaseWeatherFragment() {
    /**
     * Gate for the no-permission branch of requestLocationImpl. While it is true, or whenever the
     * city has no code, that branch may prompt for permission and sets this to false; after that
     * it goes straight to requestNetworkData. Nothing in this class sets it back to true.
     */
    private var canRequestLocation = true
    /**
     * Job that shows the refresh time through ShowRefreshUpdateTimeJob. showRefreshUpdateTime
     * cancels a running one before it starts the next, and onDestroyView cancels and clears it.
     */
    private var loadTimeDataJob: Job? = null

    @Volatile
    internal var isViewDestroyed = false

    @Volatile
    internal var forceUpdate = false
    /**
     * One-shot guard for doFirstCheckSecondPage. It is set once the list has items and a
     * LinearLayoutManager, and nothing here clears it, so that first alignment happens once per
     * fragment instance.
     */
    private var isFirstCheckSecondPage = false

    //是否使用缓存请求
    private var isUrlCache: Boolean = false
    /**
     * The flow is held weakly, so it can be collected between requests. requestLocationPermission
     * builds a new one when the reference is empty, and dismissPermissionGuideDialog then falls
     * back to the PermissionFragment found by tag.
     */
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

        /**
         * Milliseconds that stopLoadingAnimation waits before it stops the header animation and
         * completes the refresh layout.
         */
        private const val STOP_SVG_LOADING_DELAY = 200L
    }

    /**
     * Builds items from a wrapper the activity hands over for a newly added city, through
     * addCityWeatherInfo. loadWeatherDataFromDatabase cancels it once a database read returns
     * weather, so that read replaces the handed-over data.
     */
    private var addCityCreateItemJob: Job? = null
    var mainActivity: WeatherMainActivity? = null

    /**
     * Non-null only between onCreateView and onDestroyView. Several methods test it, rather than
     * the view, before they change the scrolling state.
     */
    internal var fragmentWeatherMainBinding: FragmentWeatherMainBinding? = null
    /**
     * Set on every configuration change and never cleared here. Once it is true, onScrolled keeps
     * adding to currentScrollY even while the fragment is not resumed.
     */
    private var isBigAndSmallScreenChange = false

    /**
     * Scoped to this fragment, so each city page keeps its own ad state. It is created on first
     * access.
     */
    internal val adViewModel: ADViewModel by lazy {
        ViewModelProvider(this)[ADViewModel::class.java]
    }

    /**
     * Lets removeVirtualLocateCityItem fall back to one database reload when the virtual city card
     * cannot be removed. The counter is never reset, so that reload happens at most once per
     * fragment.
     */
    private var removeVirItemRetryCount = 0

    /**
     * Starts at -1, so the first call to onPeriodChanged always differs from it and is applied.
     */
    private var currentPeriod = -1
    /**
     * This page's position in the city pager, -1 until onFragmentIndexChanged runs. Comparing it
     * with cityInfo.currentItem tells whether this page is the one on screen. Position 0 is the
     * only one that shows the questionnaire.
     */
    var currentIndex = -1

    /**
     * Extra pixels added past pageHeight when an upward fling on the first page jumps to the
     * second page. With a pageHeight of 1200 the target is 1205.
     */
    private var autoScrollYThreshold = 5

    private var createCallOnResume = false // 标记onCreate生命周期已经调用onResume

    /**
     * Obtained for the view lifecycle in onSubViewCreateNormal and obtained again in
     * requestLocationImpl if it is missing. onDestroyView releases and clears it.
     */
    private var locationHelper: LocationServiceHelper? = null

    /**
     * Created in initRefreshView and cleared in onDestroyView. The scroll listener and
     * handleOnResume read its status, so every use goes through a null-safe call.
     */
    internal var headerView: WeatherRefreshHeaderView? = null

    /**
     * Fallback for a resume the pager did not deliver. onStart posts it with a one-second delay
     * when there are exactly two cities. If handleOnResume has not run by then and the view
     * lifecycle is at least STARTED, the fallback runs it. handleOnResume and onDestroyView remove
     * the pending post.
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
        // The base class inflates the layout. The safe cast yields null if the binding is of
        // another type, which leaves recyclerView null as well.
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
        // The flag is set before the base class handles the change, so scroll callbacks caused by
        // the new layout are counted in currentScrollY even when the page is not resumed.
        isBigAndSmallScreenChange = true
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Self-clearing lambda: the first invoke sets the property to null. Every later
     * checkAndShowMorningUpdateDialog?.invoke() from the location, permission or failure paths
     * then does nothing, so the morning notice check runs at most once per fragment. The check
     * goes through loadSuspendAsync, and MorningUpdateDialogShower receives its result.
     */
    var checkAndShowMorningUpdateDialog : (() -> Unit)? = {
        checkAndShowMorningUpdateDialog = null
        // 判断一下是否展示天气早晚报弹窗
        loadSuspendAsync { MorningNoticeUpdateHelper.checkNeedShowUpdateDialog() }.then(
            MorningUpdateDialogShower(this)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        DebugLog.i(TAG, "onViewCreated")

        super.onViewCreated(view, savedInstanceState)

        // Reset for a view that is recreated on the same fragment, since onDestroyView set it to
        // true.
        isViewDestroyed = false
        // Clears what ItemHelperOfFDW keeps for this city id before the new view's items are
        // bound.
        cityData?.run {
            ItemHelperOfFDW.clearScrollX(id)
        }

        // The adapter exists before onSubViewCreateNormal starts the database load and item
        // building. initRefreshView comes last and hands recyclerView to the header.
        initAdapter()
        onSubViewCreateNormal()
        initRefreshView()
    }

    private fun onSubViewCreateNormal() {
        // Without a WeatherMainActivity host the method returns here. No scroll listener,
        // observers, database load or data-update observer are then set up for this view.
        val mainActivity = activity as? WeatherMainActivity ?: return
        this.mainActivity = mainActivity
        mainActivity.addWeatherFragment(this)

        locationHelper = LocationServiceHelper.getInstance(viewLifecycleOwner, mainActivity)

        // Calling toString on a null name gives the text "null".
        recyclerView?.cityName = cityData?.cityName.toString()
        // All city pages share the activity's view pool, so card views can be reused across pages.
        recyclerView?.setRecycledViewPool(mainActivity.mainRecycledViewPool)
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // currentScrollY holds the sum of dy since the last snap. Upward scrolls stop a
            // running refresh animation, and on the first page an upward fling becomes a jump to
            // the second page.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                //Step 1  Only if Resumed can scroll
                if (!isResumed && !isBigAndSmallScreenChange) {
                    return
                }

                //@see onScrollStateChanged()
                currentScrollY += dy

                // A zero dy on the first page skips the animation stop, exposure, fling handling
                // and scroll-position calculation.
                if (dy == 0 && !mainActivity.isSecondPage) {
                    DebugLog.d(TAG, "recyclerView dy==0 and is first page, return only")
                    return
                }

                // 3: 正在播放刷新动画
                if (dy > 0 && headerView?.status == 3) {
                    DebugLog.d(
                        TAG,
                        "recyclerView scroll up dy: $dy, stop loading animation"
                    )
                    stopLoadingAnimation(true)
                }

                // Reached only on the second page, because a zero dy on the first page returned
                // above. RecyclerView reports (0, 0) after a layout pass, and this refreshes
                // exposure for whatever is now visible.
                if (dx == 0 && dy == 0) {
                    reportExposure()
                }
                handlerFilingDownScrollY(recyclerView, dy)

                calculateCurrentScrollY(recyclerView)
            }

            // When the list goes idle the page snaps and the city-manager button state is updated.
            // The second-page check and exposure reporting follow only while the fragment is
            // resumed.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                //Step 1 根据是否二级页面，判断当前是否还在一级页面
                //如果Fragment不可见，则不关注滚动结束事件
                val isSecondPage = reallyCurrentScrollY(recyclerView)
                // Once the pull distance is back to zero, the header's second refresh-time line is
                // hidden.
                fragmentWeatherMainBinding?.refreshLayout?.let {
                    DebugLog.d(TAG, "onScrollStateChanged moveDistance " + it.moveDistance)
                    if (it.moveDistance == 0) {
                        headerView?.hideTimeSecondRefresh()
                    }
                }

                val oldSecondPage = mainActivity?.isSecondPage
                DebugLog.d(
                    TAG,
                    ("onScrollStateChanged newState $newState isSecondPage $currentScrollY $isSecondPage $oldSecondPage")
                )
                // The value named isSecondPage is an Int here. A non-negative value at
                // SCROLL_STATE_IDLE becomes the new currentScrollY and the target of both snap
                // animations, with the coe one shifted up by topMargin. For example, 300 with a
                // topMargin of 100 animates to 300 and to 200.
                if (isSecondPage >= 0 && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    currentScrollY = isSecondPage
                    // 执行自动吸附
                    doVerticalScrollAnimation(isSecondPage)
                    doVerticalScrollCoeAnimation(isSecondPage - topMargin)
                }

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    StatisticsMiniAppContinueUtils.updateUserOperateCount()
                }

                val mainVM = mainActivity.mainVm
                // The button view model sees vertical scrolling for every state except idle, which
                // includes dragging and settling.
                mainVM?.cityManagerButtonVM?.isVerticalScroll = newState != RecyclerView.SCROLL_STATE_IDLE
                if (!isResumed) {
                    //invisible not allowed scroll
                    return
                }

                //Step 2
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When the list is idle and the fragment is resumed, this city's code goes to
                    // the activity's doVerticalScrollCheckSecondPage (an empty string when
                    // cityData has none), and the visible cards are reported.
                    val activity = activity
                    if (activity is WeatherMainActivity) {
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
            // The handed-over wrapper is used only if its location key matches this city. It is
            // cleared either way, so no later page picks it up.
            if (it.locationKey == cityData?.cityCode) {
                addCityWeatherInfo(it)
            }
            mainActivity.addCityWeatherWrapper = null
        }
        DebugLog.ds(TAG, "onViewCreated : load -> " + cityData?.cityName + " " + this)

        // Reads the weather from the database with the default arguments. This load and the
        // handed-over wrapper can both start item jobs, and this one cancels the other once it has
        // data.
        loadWeatherDataFromDatabase()

        //执行mainActivity给的runnable
        val fragmentViewCreatedAfterRunnable = mainActivity.fragmentViewCreatedAfterRunnable
        DebugLog.d(TAG, "onViewCreated : has fragmentViewCreatedAfterRunnable ${fragmentViewCreatedAfterRunnable != null}")
        // The runnable the activity leaves for the next created view runs once and is then
        // cleared.
        fragmentViewCreatedAfterRunnable?.run()
        mainActivity.fragmentViewCreatedAfterRunnable = null
        observeDataUpdateEvent()

    }

    override fun doBeforeRequest() {
        // Fills a missing cityData before the base class sends a request.
        checkCityData()
    }

    private fun checkCityData() {
        try {
            if (cityData == null) {
                val cityList = mainActivity?.mainVM?.cityDatas ?: arrayListOf()
                // The pager position is clamped to at least 0, and a missing pager counts as 0. If
                // the list is shorter, for example position 2 with two cities, cityData stays null
                // and the load below only cancels running jobs before it returns.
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
        if (!mainActivity.isSecondPage && dy > 0) {
            // On the first page, dy > 0 while the list is settling means an upward fling. Instead
            // of letting the fling coast, the activity animates straight to pageHeight plus
            // autoScrollYThreshold.
            if (recyclerView.scrollState == RecyclerView.SCROLL_STATE_SETTLING) { //惯性滑动
                mainActivity.doVerticalScrollAnimation(mainActivity.pageHeight + autoScrollYThreshold, false)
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
        // The stop is posted through the header view 200 ms later. If headerView is null nothing
        // is posted, so neither the refresh layout nor the banners are reset. The lambda reads
        // headerView and the binding again when it runs, so after onDestroyView clears them those
        // steps are skipped.
        headerView?.postDelayed({
            headerView?.stopSvgLoadingView(success)
            fragmentWeatherMainBinding?.refreshLayout?.refreshComplete(success)
            notifyIndexOperationsBannerRefreshState(false)
        }, STOP_SVG_LOADING_DELAY)
    }

    /**
     * Each subscription is keyed by this fragment's hashCode string, the same key that
     * onDestroyView passes to releaseObserver. Only the page at pager position 0, or a location
     * city, subscribes to the location-related events; the rest apply to every page.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun initObserver() {
        if (mainActivity?.binding?.cityInfo?.currentItem == 0 || cityData?.isLocalCity == true) {
            LiteEventBus.instance
                .with("passive_location_data_type", hashCode().toString())
                .observe(viewLifecycleOwner) { _state ->
                    val result: LocationResult = _state as? LocationResult ?: return@observe
                    DebugLog.d("WeatherFragment", "on passive location data changed")
                    // Passive location results reuse the active success path with doRefreshFull
                    // set to false. Values that are not a LocationResult are ignored.
                    handleLocalResultCity(
                        result.cityId,
                        result.latitude,
                        result.longitude,
                        result.locationKey,
                        false,
                        result.scene
                    )
                }

            // This observer is tied to the fragment's own lifecycle rather than the view's. For a
            // location city, a change to the street-level switch reloads the city data and title.
            // A payload of true also requests fresh network data.
            LiteEventBus.instance
                .with("street_level_switch_changed", hashCode().toString())
                .observe(this) {
                    if (cityData?.isLocalCity == true) {
                        loadAsync(loader = InitCityDataAction(this)).then(CityTitleUpdateAction(this))
                        if (it is Boolean && it) {
                            requestNetworkData(
                                false,
                                scene = 10300
                            )
                        }
                    }
                }
        }

        LiteEventBus.instance
            .with("page_changed", hashCode().toString())
            .observe(viewLifecycleOwner) {
                DebugLog.d("WeatherFragment", "on page changed, should scroll to 0,0")
                // Closes the rainfall map and returns to the top. Nothing happens once
                // mainActivity has been cleared.
                val itemView = mainActivity ?: return@observe
                bindingAdapter?.dismissRainfallMap(itemView)
                scrollToTop()
            }
        LiteEventBus.instance
            .with("unit_changed", hashCode().toString())
            .observe(viewLifecycleOwner) {
                DebugLog.d("WeatherFragment", "unit changed, load data from db")
                // After a unit change the page is reloaded with cache and isFromNetwork both
                // false, so the cards are rebuilt in the new unit.
                loadWeatherDataFromDatabase(false, false)
            }

        LiteEventBus.instance
            .with("close_ad_item", hashCode().toString())
            .observe(viewLifecycleOwner) {
                // If no weather is loaded yet, the whole page is loaded from the database.
                // Otherwise the existing weather is rebuilt into items through updateBindingItems.
                if (currentWeather == null) {
                    loadWeatherDataFromDatabase(true)
                } else {
                    updateBindingItems(activity)
                }
            }

        LiteEventBus.instance
            .with("close_dialog", hashCode().toString())
            .observe(viewLifecycleOwner) {
                // The network dialog is released only when privacy was not entered from the clock
                // location path and currentDialogStatus is -1. The permission guide dialog is
                // dismissed in either case.
                if (!PrivacyStatement.isFromClockLocationCity
                    && PrivacyManager.currentDialogStatus == -1) {
                    PrivacyStatement.releaseNetWorkDialog()
                }
                dismissPermissionGuideDialog()
            }

        LiteEventBus.instance
            .with("page_card_bg_change", hashCode().toString())
            .observe(viewLifecycleOwner) {
                DebugLog.d("WeatherFragment", "page card bg change,call recyclerView adapter notifyDataSetChanged")
                // A card background change affects every row, so the whole adapter is rebound.
                recyclerView?.adapter?.notifyDataSetChanged()
            }

        LiteEventBus.instance
            .with("switches_popular_recommended", hashCode().toString())
            .observe(viewLifecycleOwner) { _state ->
                val cityId: String? = cityData?.cityCode
                val cityName: String = cityData?.cityName ?: ""
                // Pages without a city code ignore the switch. Any change refreshes the ad view.
                // Only switching on (true) requests the exp ad and the resume ads, and passes
                // whether this page is the one on screen.
                if (!cityId.isNullOrEmpty()) {
                    DebugLog.d(
                        "WeatherFragment",
                        "${cityData?.cityName}, EventConstants.SWITCHES_POPULAR_RECOMMENDED = $_state"
                    )
                    bindingAdapter?.refreshAdView()
                    if (_state as? Boolean == true) {
                        adViewModel.requestExpAD(true, cityName, cityId)
                        val isVisibleToUser = mainActivity?.binding?.cityInfo?.currentItem == currentIndex
                        adViewModel.requestAdWhenResume(true, cityName, cityId, isVisibleToUser)
                    }
                }
            }

        LiteEventBus.instance
            .with("popular_recommended_close_feed_ad", hashCode().toString())
            .observe(viewLifecycleOwner) { _state ->
                val tag: String = cityData?.cityCode ?: ""
                // The payload is a city code. Only the page whose code equals it refreshes its ad
                // view, and a page without a code never does.
                if (tag.isEmpty() || tag != _state) {
                    return@observe
                }
                (bindingAdapter)?.refreshAdView()
            }

        LiteEventBus.instance
            .with("popular_recommended_close_feed_ad", hashCode().toString())
            .observe(viewLifecycleOwner) { _state ->
                val tag: String = cityData?.cityCode ?: ""
                if (tag.isEmpty() || tag != _state) {
                    return@observe
                }
                (bindingAdapter)?.refreshAdView()
            }

        LiteEventBus.instance
            .with("guide_location_related_permission_item_change", hashCode().toString())
            .observe(viewLifecycleOwner) { _state ->
                if (cityData?.isLocalCity != false && cityData?.isVirtualLocationCity != true) {
                    // The check passes for a location city that is not virtual, and also while
                    // cityData is null, because null is unequal to both false and true. Payload 1
                    // removes the guide card, and payload 2 rebuilds it through
                    // GuideLocationPermissionUpdate. Other values and non-Int payloads are
                    // ignored.
                    if (_state !is Int) {
                        return@observe
                    }
                    DebugLog.d("WeatherFragment", "observe GUIDE_LOCATION_RELATED_PERMISSION_ITEM_CHANGE receive event $_state")
                    when(_state) {
                        1 -> {
                            var itemIndex: Int = -1
                            bindingAdapter?.apply {
                                // The loop keeps the last matching index, so with two guide cards
                                // only the lower one is removed.
                                data.forEachIndexed { index, item ->
                                    if (item is GuideOpenLocationRelatedPermissionItem) {
                                        itemIndex = index
                                    }
                                }
                                DebugLog.d("WeatherFragment", "event EVENT_REMOVE_GUIDE_ITEM itemIndex $itemIndex")
                                if (itemIndex != -1) {
                                    // The adapter is notified first, then the entry is removed
                                    // from itemDataList. If that list is not a MutableList, only
                                    // the notification happens.
                                    notifyItemRemoved(itemIndex)
                                    (itemDataList as? MutableList)?.removeAt(itemIndex)
                                }
                            }
                        }
                        2 -> {
                            DebugLog.d("WeatherFragment", "event EVENT_REFRESH_GUIDE_ITEM")
                            loadSuspendAsync { GuideLocationPermissionUpdate(this@WeatherFragment)() }
                        }
                        else -> {}
                    }
                } else {
                    DebugLog.d("WeatherFragment", "observe receive event $_state not locate city.")
                    return@observe
                }
            }

        LiteEventBus.instance
            .with("real_time_notify_remove_card", hashCode().toString())
            .observe(viewLifecycleOwner) { _state ->
                bindingAdapter?.data?.forEach {
                    // Each IndexOperationsItem on the page drops its real-time notification entry.
                    if (it is IndexOperationsItem) {
                        it.removeRealTimeNotifyItem()
                    }
                }
            }
    }

    // 移除虚拟定位城市卡片
    internal fun removeVirtualLocateCityItem() {
        // Loading a virtual location city turns vertical scrolling off, so removing its card turns
        // scrolling back on.
        if (fragmentWeatherMainBinding != null) {
            canScrollVertically = true
        }
        var adapter = (recyclerView?.adapter as? BindingAdapter)
        // Prefers bindingAdapter and falls back to whatever adapter the list holds.
        adapter = if (bindingAdapter != null) {
            bindingAdapter
        } else {
            adapter
        }

        DebugLog.d("WeatherFragment", "removeVirtualLocateCityItem binding exits: ${fragmentWeatherMainBinding != null} " +
                "size:${adapter?.data?.size} ")
        adapter?.let {
            // As with the guide card, the last matching index is kept.
            var itemIndex: Int = -1
            it.data.forEachIndexed { index, item ->
                if (item is VirtualLocateCityItem) {
                    itemIndex = index
                }
            }
            DebugLog.d("WeatherFragment", "removeVirtualLocateCityItem itemIndex $itemIndex")
            if (itemIndex != -1) {
                // On success the method returns here. A failure, or having no virtual card at all,
                // falls through to the retry below.
                kotlin.runCatching {
                    it.notifyItemRemoved(itemIndex)
                    (itemDataList as? MutableList)?.removeAt(itemIndex)
                }.onFailure {
                    DebugLog.e("WeatherFragment", "removeVirtualLocateCityItem onFailure ${it.message}")
                }.onSuccess {
                    return
                }
            }
            // The retry is a single database reload with cache and isFromNetwork false. It runs
            // only while the adapter still has items, and only once per fragment, because the
            // counter is never reset.
            if (removeVirItemRetryCount == 0 && it.data.isNotEmpty()) {
                removeVirItemRetryCount++
                loadWeatherDataFromDatabase(false, false)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun onPeriodChanged(period: Int) {
        // Does nothing without a view or when the period is unchanged. Otherwise each ItemPeriod
        // item gets the new period and the whole list is rebound.
        if (fragmentWeatherMainBinding != null && currentPeriod != period) {
            currentPeriod = period
            itemDataList?.let { list ->
                list.forEach { item ->
                    if (item is ItemPeriod) {
                        item.changePeriod(currentPeriod)
                    }
                }
                recyclerView?.adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onStart() {
        super.onStart()

        DebugLog.d("WeatherFragment", "onStart  ${hashCode()}   currentIndex =$currentIndex  currentScrollY =$currentScrollY")
        val index: Int = currentIndex
        // Only pager position 0 shows the questionnaire. Its card is rebound while IgnoreChecker
        // reports the ignore period.
        if (index == 0) {
            DebugLog.d("WeatherFragment", "refresh Question item")
            bindingAdapter?.data?.forEach { item ->
                if (item is QuestionnaireItem) {
                    if (IgnoreChecker.isInIgnorePeriod(WeatherApplication.getAppContext())){
                        DebugLog.e("WeatherFragment", "refresh Question item")
                        bindingAdapter!!.notifyItemChanged(bindingAdapter!!.data.indexOf(item))
                    }
                }
            }
        }

        // If the pager has not triggered handleOnResume yet and there are exactly two cities, the
        // fallback check is posted for one second later.
        if (!createCallOnResume) {
            mainActivity?.mainVM?.cityDatas?.let {
                if (it.size == 2) {
                    view?.postDelayed(viewPager2CallOnResumeTimeOutCheck, 1000L)
                }
            }
        }
    }

    override fun onResume() {
        val id = cityData?.id
        val head1viewStatus: Int? = headerView?.status

        DebugLog.d("WeatherFragment", "onResume cityId: $id headViewStatus:$head1viewStatus")
        super.onResume()
        // The base class resumes first. Without a view, nothing else runs.
        if (view == null) {
            DebugLog.w("WeatherFragment", "View is null in onResume")
            return
        }
        cityData?.let {
            // Outside the exp version, a city with placeType 7 and a non-empty name reports a page
            // show.
            if (!AppFeature.isExpVersion && it.placeType == 7) {
                it.cityName?.let { name ->
                    if (name.isNotEmpty()) {
                        StatisticsInternetServerUtils.reportPageShow("1", it.cityName)
                    }
                }
            }
        }
        handleOnResume()
    }

    private fun handleOnResume() {
        // Shared by onResume and the timeout fallback. It removes the pending fallback, marks the
        // resume as delivered, refreshes rainfall and ads, and stops any running header animation
        // as success.
        if (!isAdded || view == null) {
            DebugLog.w(TAG, "Fragment not added or view is null in handleOnResume")
            return
        }
        (activity as? WeatherMainActivity)?.run {
            // The activity's onCheckSecondPage receives this city's code, or an empty string.
            onCheckSecondPage(cityData?.cityCode ?: "")
        }
        StatisticsUtils.setCityScrollEvent(false)
        if (!createCallOnResume && (mainActivity?.mainVM?.cityDatas?.size == 2)) {
            view?.removeCallbacks(viewPager2CallOnResumeTimeOutCheck)
        }
        createCallOnResume = true
        refreshPrecipitationForecast()

        //refresh AD
        val binding = mainActivity?.binding
        // True only when this page's index equals the pager's current item. The ad request uses it
        // to tell whether the page is on screen.
        val currentInfoFragment =
            mainActivity != null && binding != null && binding.cityInfo != null && currentIndex == binding.cityInfo!!.currentItem
        val cityCode = cityData?.cityCode ?: ""
        val cityName = cityData?.cityName ?: ""
        if (cityCode.isNotEmpty()) {
            adViewModel.requestAdWhenResume(
                false,
                cityName,
                cityCode,
                currentInfoFragment
            )
        }
        if (AppFeature.isExpVersion) {
            // In the exp version, exposure is posted to the list so it runs after the current
            // resume work. The resume flag limits it to visibility notifications.
            fragmentWeatherMainBinding?.recyclerView?.post {
                reportExposure(true)
            }
        }
        // Status 3 and status 2 both end the animation as success.
        if (headerView?.status == 3) {
            stopLoadingAnimation(true)
        } else if (headerView?.status == 2) {
            stopLoadingAnimation(true)
        }
        cityData?.run {
            DebugLog.ds(
                TAG,
                "onResume locationCity.placeDetailStatus:${this.placeDetailStatus}   ,  $this"
            )
            var needRequest = false
            if (!this.cityCode.isNullOrEmpty()) {
                // For a location city whose street level is supported and switched on, a missing
                // place (placeDetailStatus -1 or an empty placeId) triggers a forced relocation
                // without the loading state.
                if (StreetManager.getServerAndCloudIsSupportStreetLevel(this.placeDetailStatus) && StreetManager.isStreetLevelOpened() && this.isLocalCity) {
                    needRequest = (this.placeDetailStatus == -1 ||
                            this.placeId.isNullOrEmpty())
                }
                if (!this.cityCode.isNullOrEmpty() && needRequest) {
                    // Request location again to obtain the missing street-level place.
                    requestLocation(
                        showState = false,
                        forceLocation = true,
                        scene = 10300
                    )
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun onFragmentIndexChanged(index: Int) {
        if (AppFeature.isExpVersion) {
            DebugLog.d(TAG, "onFragmentIndexChanged index ${index}, cityCode = ${cityData?.cityCode}")
        } else {
            DebugLog.d(TAG, "onFragmentIndexChanged index ${index}, name = ${cityData?.cityName}")
        }
        // Moving to position 0 rebuilds the items, because isShowQuestion ties the questionnaire
        // to that position.
        if (currentIndex != index) {
            currentIndex = index
            if (currentIndex == 0) {
                updateBindingItems(activity)
            }

        }

        fragmentWeatherMainBinding?.recyclerView?.run {
            DebugLog.ds(
                TAG,
                "onFragmentIndexChanged index ${index}, name = ${cityData?.cityName} scrollY =${currentScrollY}"
            )
            // The coe animation target is currentScrollY minus topMargin, clamped at 0. With
            // currentScrollY 40 and topMargin 100, it animates to 0.
            doVerticalScrollCoeAnimation(Math.max(0, currentScrollY - topMargin))
        }
    }

    private fun currentFragmentIndex(): Int {
        // Returns -1 when the activity or its view model is missing; otherwise it returns whatever
        // indexOfCityCode gives.
        return mainActivity?.mainVM?.indexOfCityCode(cityData?.cityCode) ?: -1
    }

    private fun getHeaderViewLayoutParams(): FrameLayout.LayoutParams {
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // With blur support, the header's top margin is the title bar height plus a negative
        // divider margin, falling back to dimen_95 when that height is 0 or less. Without blur
        // support it is dimen_0. The start margin is always dimen_16.
        var topDistance = if (mainActivity?.isSupportBlur == true) {
            if (mainActivity != null) {
                if ((mainActivity?.getTitleBarHeight() ?: 0) > 0) {
                    DebugLog.d(
                        TAG,
                        "getHeaderViewLayoutParams, top is from getTitleBarHeight"
                    )
                    mainActivity!!.getTitleBarHeight() + resources.getDimensionPixelSize(R.dimen.dimen_divider_line_margin_negative)
                } else {
                    DebugLog.w(
                        TAG,
                        "getHeaderViewLayoutParams, top is from defalut"
                    )
                    resources.getDimensionPixelSize(R.dimen.dimen_95)
                }
            } else {
                DebugLog.w(
                    TAG,
                    "getHeaderViewLayoutParams, top is from defalut"
                )
                resources.getDimensionPixelSize(R.dimen.dimen_95)
            }
        } else {
            resources.getDimensionPixelSize(R.dimen.dimen_0)
        }
        layoutParams.topMargin = topDistance

        DebugLog.d(TAG, "getHeaderViewLayoutParams, topMargin:${topMargin}")
        layoutParams.marginStart = resources.getDimensionPixelSize(R.dimen.dimen_16)
        return layoutParams
    }

    private fun initRefreshView() {
        val pullRefreshLayout = fragmentWeatherMainBinding?.refreshLayout
        pullRefreshLayout?.let {
            // The header is added to the fragment's root view with the margins above, and is then
            // set as the refresh layout's header.
            headerView = WeatherRefreshHeaderView(it.context)
            headerView?.pullRefreshLayout = pullRefreshLayout
            headerView?.run {
                this@WeatherFragment.recyclerView?.let { recycler -> this.recyclerView = recycler }
            }
            fragmentWeatherMainBinding?.cityFragmentRootView?.addView(
                headerView,
                getHeaderViewLayoutParams()
            )

            it.setHeaderView(headerView)
            it.setOnRefreshListener(object : PullRefreshLayout.OnRefreshListener {
                override fun onLoading() {
                }

                override fun onRefresh() {
                    // A pull on a page that is not resumed does nothing. For a location city the
                    // activity's hotspot is reset first and the refresh forces a new location.
                    // Every refresh uses scene 10200, sets forceUpdate and tells the banners a
                    // refresh is running; stopLoadingAnimation later ends that state.
                    if (!isResumed) {
                        return
                    }
                    if (currentWeather?.isLocationCity == true) {
                        val mainActivity = mainActivity
                        mainActivity?.let {
                            it.mainVM?.run {
                                this.setHotSpot(0)
                                this.hotspotEndVisibility = false
                            }
                        }
                    }
                    refreshPageData(
                        forceLocation = currentWeather?.isLocationCity == true,
                        scene = 10200
                    )
                    setPullInfoRefresh(true)
                    forceUpdate = true

                    notifyIndexOperationsBannerRefreshState(true)
                }
            })
            // The overscroll distance goes to the activity as whole pixels, and only while the
            // fragment is resumed.
            it.setOnOverScrollListener { scrollY: Float ->
                if (isResumed) {
                    mainActivity?.doOverScroll(scrollY.toInt())
                }
            }

        }

    }

    override fun isUpdateLocation(): Boolean {
        DebugLog.d(
            TAG,
            "isUpdateLocation ${mainActivity?.needCheckShowLocationRelatedDialog} ${mainActivity?.mainVM?.cityDatas?.size} ${cityData?.isVirtualLocationCity}"
        )
        // A virtual location city reports that location should update, and stamps the loaded time,
        // when the activity wants the location dialog checked and only one city exists. Other
        // cases use the base class decision.
        if (cityData?.isVirtualLocationCity == true) {
            if (mainActivity?.needCheckShowLocationRelatedDialog == true && mainActivity?.mainVM?.cityDatas?.size == 1) {
                updateLoadedTimeMills()
                return true
            }
        }

        return super.isUpdateLocation()
    }

    fun otherGuideBlockDialogHandlerAfterAction() {
        // Only for a city that is both local and virtual: the activity is told to check the
        // location dialog, and a forced location with the loading state starts.
        if (cityData?.isLocalCity == true && cityData?.isVirtualLocationCity == true) {
            mainActivity?.needCheckShowLocationRelatedDialog = true
            requestLocation(showState = true, forceLocation = true, scene = 10300)
        }
    }

    /**
     * Several checks run in order before any location attempt. A missing permission is reported. A
     * pending return from city search cancels this one request and clears its flag. The
     * continue-by-system extra is read and reset, so it counts only once. canRequestLocation then
     * chooses between a real location request and a plain network request followed by the morning
     * dialog check.
     */
    override fun requestLocation(
        showState: Boolean,
        isAddLocationCity: Boolean,
        doRefreshFull: Boolean,
        forceLocation: Boolean,
        scene: Int,
        coords: Pair<Double, Double>?
    ) {
        if (!isLocationGranted()) {
            StatisticsInternetServerUtils.reportLocationResult("1")
        }
        if (mainActivity?.isSearchCityReturn == true) {
            mainActivity?.isSearchCityReturn = false
            DebugLog.d(
                TAG,
                "requestLocation interrupt, reason city search return"
            )
            return
        }

        DebugLog.d(
            TAG,
            "request location: showAnim:$showState, add location city:$isAddLocationCity"
        )
        var isFromContinueBySystem = false
        runCatching {
            isFromContinueBySystem =
                mainActivity?.intent?.getBooleanExtra("is_from_continue_by_system", false) ?: false
            mainActivity?.intent?.putExtra("is_from_continue_by_system", false)
        }.onFailure {
            DebugLog.d(TAG, "An error occurred while parsing data")
        }

        // The infix or evaluates both sides without short-circuiting. After a system continue, a
        // missing privacy consent or a missing permission ends the request with the refresh state
        // reset.
        if (isFromContinueBySystem && (!PrivacyStatement.isSinglePrivacyAgreed or !isLocationGranted())
        ) {
            DebugLog.d(
                TAG,
                "is first from system continue and not has SinglePrivacyAgreed or not has location permission"
            )
            resetRefreshLayoutAndCityNameOnLocalFailed()
            return
        }

        loadSuspendAsync {
            canRequestLocation()
        }.then({ canRequestLocation ->
            if (canRequestLocation) {
                // Exceptions from requestLocationInner are logged rather than thrown out of the
                // callback.
                kotlin.runCatching {
                    requestLocationInner(
                        showState, isAddLocationCity, doRefreshFull, forceLocation, scene, coords
                    )
                }.onFailure {
                    DebugLog.e(TAG, "call requestLocationInner error ", it)
                }
            } else {
                requestNetworkData(false, null, null, doRefreshFull, true, scene)
                checkAndShowMorningUpdateDialog?.invoke()
            }
        })
    }

    private fun requestLocationInner(
        showState: Boolean,
        isAddLocationCity: Boolean,
        doRefreshFull: Boolean,
        forceLocation: Boolean,
        scene: Int = -1,
        coords: Pair<Double, Double>? = null
    ) {
        // With privacy agreed, exp builds first store the activity's notification-permission step
        // as the action to run after the first location permission request. Without consent, only
        // an add-location request for a local city shows the privacy flow: agreeing forces
        // location, and disagreeing ends as a location failure. isWithdrawPrivacy is cleared in
        // every case without consent.
        if (PrivacyStatement.isSinglePrivacyAgreed) {
            if (checkRequestNotificationPermission()) {
                mainActivity?.run {
                    firstRequestLocationPermissionAfterRun = finalRequestedNotificationPermission
                }
            }
            requestLocationImpl(
                showState,
                isAddLocationCity,
                forceLocation = forceLocation,
                scene = scene,
                coords = coords
            )
        } else {
            DebugLog.d(
                TAG,
                "request location check privacy: ${PrivacyStatement.isWithdrawPrivacy}, ${cityData?.isLocalCity}"
            )
            if (isAddLocationCity && cityData?.isLocalCity == true) {
                PrivacyManager.start(
                    onAgree = {
                        requestLocationImpl(
                            showState,
                            doRefreshFull = doRefreshFull,
                            forceLocation = true,
                            scene = scene,
                            coords = coords
                        )
                    },
                    onDisagreed = {
                        onLocalFailed()
                    },
                    2.0f
                )
            }
            PrivacyStatement.isWithdrawPrivacy = false
        }
    }

    @SuppressLint("VisibleForTests")
    private fun checkRequestNotificationPermission(): Boolean {
        // True only in the exp version.
        if(!AppFeature.isExpVersion){
            return false
        }
        return true
    }

    private suspend fun canRequestLocation(): Boolean {
        // Location is blocked while detectEmptyLocationDataGuideType reports a guide type other
        // than 0. The exception is when only the local city exists and the activity asked for the
        // location dialog check, and that exception consumes the activity's flag. For example,
        // type 1 with only the local city and the flag set gives true and clears the flag. The
        // activity's interceptor may then replace the result, and it removes itself when the
        // pair's second value is true.
        var result = true
        val isOnlyLocalCity =
            WeatherDataRepository.getInstance().onlyLocalCity()
        val type = GuideOpenLocationRelatedPermissionExt
            .detectEmptyLocationDataGuideType(activity)
        DebugLog.d(
            TAG, "city data location city  " +
                    "$type  $isOnlyLocalCity  ${cityData?.isVirtualLocationCity} ${mainActivity?.needCheckShowLocationRelatedDialog}"
        )
        if (type != 0) {
            result = false
            // mainActivity is filled in here if the view has not been set up yet but the host is a
            // WeatherMainActivity.
            if (mainActivity == null && activity is WeatherMainActivity) {
                (activity as? WeatherMainActivity)?.let {
                    mainActivity = it
                }
            }

            if (isOnlyLocalCity && mainActivity?.needCheckShowLocationRelatedDialog == true) {
                result = true
                mainActivity?.needCheckShowLocationRelatedDialog = false
            }
        }
        DebugLog.d(TAG, "requestLocation $result")

        mainActivity?.interceptCanRequestLocation?.let {
            val pair = it.invoke(result)
            result = pair.first
            if (pair.second) {
                mainActivity?.interceptCanRequestLocation = null
            }
            DebugLog.d(TAG, "requestLocation intercept result ${result}")
        }
        return result
    }

    /**
     * 实际执行定位请求
     */
    override fun requestLocationImpl(
        showState: Boolean,
        isAddLocationCity: Boolean,
        doRefreshFull: Boolean,
        forceLocation: Boolean,
        scene: Int,
        coords: Pair<Double, Double>?
    ) {

        // With permission, the loading state and the "getting location" title appear when
        // showState asks for them. Nothing more happens while LocationSdk is already locating, or
        // when checkLocationService returns false (that method may already have requested network
        // data).
        val hasLocalPermission = isLocationGranted()
        DebugLog.d(TAG, "requestLocation location permission: $hasLocalPermission, coors: ${coords != null}")
        if (hasLocalPermission) {
            if (showState) {
                showLoadingAnimation()
                mainActivity?.updateLocationCityTitleBar(
                    getResourcesString(R.string.get_location_dialog_message)
                )
            }
            if (!LocationSdk.isLocating()) {
                val hasLocationService = checkLocationService(scene)
                if (hasLocationService) {
                    DebugLog.d(TAG, "start get location")
                    val successCall = { cityId: Int, lat: Double, lng: Double, locationKey: String ->
                        DebugLog.d(TAG, "on local success")
                        handleLocalResultCity(cityId, lat, lng, locationKey, doRefreshFull, scene)
                    }
                    val failedCall = {
                        DebugLog.d(TAG, "local failed.")
                        checkAndShowMorningUpdateDialog?.invoke()
                        onLocalFailed()
                    }
                    // Requires the fragment to be attached, since the observer below uses
                    // viewLifecycleOwner. The virtual city card is removed before locating starts.
                    if (isAdded) {
                        LocationReportHelper.locatingMark(
                            2,
                            1,
                            "location trigger"
                        )
                        removeVirtualLocateCityItem()
                        if (locationHelper == null) {
                            (activity as? WeatherMainActivity)?.let { activity ->
                                locationHelper = LocationServiceHelper.getInstance(viewLifecycleOwner, activity)
                            }
                        }

                        val liveData = locationHelper!!.requestLocation(
                            2,
                            forceLocation = forceLocation,
                            givenCoordinates = coords
                        )

                        // The observer removes itself on the first result, so each request is
                        // handled once. Success updates the city and, when coordinates were given,
                        // saves the result as the last location. Failure runs the failure path and
                        // posts an empty notification. Every result is passed to LocationTimeUtil.
                        liveData?.observe(viewLifecycleOwner, object : Observer<LocationResult> {
                            override fun onChanged(result: LocationResult) {
                                locationHelper!!.removeCallbackIfSet(this, viewLifecycleOwner)
                                if (result.isSuccess) {
                                    successCall(
                                        result.cityId,
                                        result.latitude,
                                        result.longitude,
                                        result.locationKey
                                    )
                                    coords?.run {
                                        LocationSdk.saveLastLocationInfo(
                                            WeatherApplication.getAppContext(),
                                            result.latitude,
                                            result.longitude
                                        )
                                    }
                                } else if (result.isFailure) {
                                    failedCall()
                                    WeatherNotificationManager.sendEmptyNotification(true)
                                }
                                LocationTimeUtil.locationResult(result, false)
                            }
                        })
                    }
                }
            }
        } else {
            DebugLog.d(TAG, "no has location permission. start request. $isAddLocationCity")
            // Without permission and without an activity, nothing happens.
            activity ?: return

            // The first call on this fragment, or any call for a city without a code, may prompt.
            // A prompt is shown only for an add-location request, so other calls here just clear
            // the flag. Later calls fall to the else branch and refresh the known city over the
            // network.
            if (canRequestLocation || cityData?.cityCode.isNullOrEmpty()) {
                canRequestLocation = false
                if (isAddLocationCity) {
                    // Granting reruns this method with the loading state shown and forceLocation
                    // false. Denial fails the location for a city without a code; otherwise it
                    // shows loading and refreshes the known city.
                    mainActivity?.run {
                        firstRequestLocationPermissionAfterRun = finalRequestedNotificationPermission
                    }
                    // 只有用户手动触发定位的, 才要去弹窗

                    requestLocationPermission(
                        doOnGranted = {
                            requestLocationImpl(true, true, doRefreshFull, false, scene, null)
                        },
                        doOnDenied = {
                            DebugLog.d(TAG, "user was rejected permission.")
                            var cityCode = cityData?.cityCode
                            if (cityCode.isNullOrEmpty()) {
                                onLocalFailed()
                            } else {
                                showLoadingAnimation()
                                checkAndShowMorningUpdateDialog?.invoke()
                                requestNetworkData(
                                    false,
                                    forceUpdate = doRefreshFull, scene = scene
                                )
                            }
                        }
                    )
                }
            } else {
                checkAndShowMorningUpdateDialog?.invoke()
                // 有之前定位的数据, 则继续开始自动更新数据
                requestNetworkData(
                    false,
                    forceUpdate = doRefreshFull, scene = scene
                )
            }
        }
    }

    override fun requestNetworkData(
        useCache: Boolean,
        lat: Double?,
        lng: Double?,
        forceUpdate: Boolean,
        forceChangeNotify: Boolean,
        scene: Int
    ) {
        var forceUpdateValue = forceUpdate
        // For a location city, a pending WeatherInfoService.updateLocationKey forces the update
        // whatever the caller asked.
        if (cityData?.isLocalCity == true) {
            val updateKey = WeatherInfoService.updateLocationKey
            if (!updateKey.isNullOrEmpty()) {
                DebugLog.d(
                    TAG,
                    "WeatherInfoService isUpdateOperationData ${WeatherInfoService.updateLocationKey}"
                )
                forceUpdateValue = true
            }
        }

        super.requestNetworkData(useCache, lat, lng, forceUpdateValue, forceChangeNotify, scene)

        // After the base request, cities with a code request the exp ad. The flag is true for
        // scene 10200, the scene the pull-to-refresh listener passes.
        val isLocaleScene = (scene == 10200)
        val cityCode = this.cityData?.cityCode ?: ""
        val cityName = this.cityData?.cityName ?: ""

        if (cityCode.isNotEmpty()) {
            adViewModel.requestExpAD(isLocaleScene, cityName, cityCode)
        }
    }

    /**
     * 处理本地定位结果：加载城市信息后更新标题栏并请求网络数据
     * @param cityId    定位城市cityId
     * @param doRefreshFull 是否强制刷新
     */
    override fun handleLocalResultCity(cityId: Int, lat: Double, lng: Double, locationKey: String, doRefreshFull: Boolean, scene: Int) {
        DebugLog.ds(TAG, "handleLocalResultCity cityId:$cityId ")
        // After the apply block, loadAsync's result is cityData itself (null if there is none), so
        // local and cityData are the same object in the callback.
        loadAsync {
            // The id and cityCode are written before the callback runs, and the rest (name, place)
            // is taken from the saved located city, so the title, city info and network request
            // below all see the located city.
            cityData?.apply {
                id = cityId
                cityCode = locationKey
                copyFrom(WeatherDataRepository.getInstance().queryCityInfoById(cityId))
            }
        }.then { local: CityInfoLocal? ->
            DebugLog.ds(
                TAG,
                "handleLocalResultCity cityId = ${local?.cityId}   cityName = ${local?.cityName}  cityCode = ${local?.cityCode}  cityData?.canShowStreetName = ${cityData?.canShowStreetName()}"
            )
            cityData?.let { cityData ->
                var isShowStreetName = false
                // When street names are allowed, the title is cityName and placeName joined by a
                // space, and the street flag is reported as shown; an empty cityName gives a null
                // title. Otherwise the plain city name is used.
                val titleShowString = if (cityData.canShowStreetName()) {
                    cityData.cityName?.takeIf { it.isNotEmpty() }?.let {
                        isShowStreetName = true
                        "${cityData.cityName} ${cityData.placeName}"
                    }
                } else {
                    cityData.cityName
                }

                StatisticsInternetServerUtils.reportStreetSwitchState(
                    StreetManager.getServerAndCloudIsSupportStreetLevel(cityData.placeDetailStatus), isShowStreetName
                )
                mainActivity?.updateLocationCityTitleBar(titleShowString)
            }
            mainActivity?.updateLocationCityInfo(local)
            // Network data is requested with the located coordinates only after the title and the
            // city info are updated. The morning dialog check follows.
            requestNetworkData(false, lat, lng, doRefreshFull, true, scene)
            checkAndShowMorningUpdateDialog?.invoke()
        }
    }

    /**
     * Returns true when location may go ahead, including when the host is not a
     * WeatherMainActivity. If the location switch is off, or domesticGmsIsNoOpen holds, a city
     * with a code is refreshed directly; otherwise a dialog is shown, whose cancel action
     * refreshes the city and whose dismiss action resets the refresh state.
     */
    override fun checkLocationService(scene: Int): Boolean {
        (activity as? WeatherMainActivity)?.let { activity ->
            val locationEnable = AutoLocationService.isLocationEnable(activity)
            DebugLog.d(TAG, "location switch open: $locationEnable")
            if (!locationEnable) {
                // 已有城市编码时直接使用缓存城市请求数据
                if (cityData?.cityCode?.isNotEmpty() == true) {
                    requestNetworkData(false, scene = scene)
                    checkAndShowMorningUpdateDialog?.invoke()
                    return false
                }
                WeatherDialogHelper.getInstance().showCheckLocationServiceDialog(
                    activity,
                    onCancel = {
                        requestNetworkData(false, scene = scene)
                    },
                    onDismiss = {
                        resetRefreshLayoutAndCityNameOnLocalFailed()
                    }
                )
                return false
            }
            // This case applies only to exp builds. Its dialog can open the system location
            // settings, and it never refreshes the known city directly.
            if (AppFeature.isExpVersion && !AutoLocationService.isLocationAvailable(activity)
                && AutoLocationService.networkLocationProviderIsGMS()
            ) {
                WeatherDialogHelper.getInstance().showCheckLocationDialog(
                    activity,
                    {
                        activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                    },
                    {
                        resetRefreshLayoutAndCityNameOnLocalFailed()
                    }
                )
                return false
            }
            if (AutoLocationService.domesticGmsIsNoOpen(activity)) {
                // 已有城市编码时直接使用缓存城市请求数据
                if (cityData?.cityCode?.isNotEmpty() == true) {
                    requestNetworkData(false, scene = scene)
                    checkAndShowMorningUpdateDialog?.invoke()
                    return false
                }
                WeatherDialogHelper.getInstance().showCheckLocationServiceGmsDialog(
                    activity,
                    onDismiss = {
                        resetRefreshLayoutAndCityNameOnLocalFailed()
                    },
                    onCancel = {
                        requestNetworkData(false, scene = scene)
                    }
                )
                return false
            }
        }
        return true
    }

    /**
     * Two observers are registered here, for notify types 0 and 4. onDestroyView removes both by
     * type.
     */
    override fun observeDataUpdateEvent() {
        // 监听数据更新
        WeatherUpdateDataNotifyUtils.addObserver(this, 0) {
            DebugLog.d(TAG, "observeDataUpdateEvent  WeatherUpdateDataNotifyUtils.addObserver NOTIFY_TYPE_WEATHER_INFO")
            // When launched from the tool, the result only ends the loading animation, as success
            // or failure.
            if (SharedPreferenceManager.getIsFromTool()) {
                loadSuspendAsync {
                    stopLoadingAnimation(it.result)
                }
            } else if (it is UpdateWeatherEvent) {
                // Events with cityType 3 are only logged.
                if (it.cityType == 3) {
                    if (it.result) {
                        loadAsync {
                            DebugLog.d(TAG, "shortcut city weather updated")
                        }
                    }
                } else {
                    // A failed update stops the animation as failure and shows the network error
                    // type.
                    if (!it.result) {
                        stopLoadingAnimation(false)
                        checkNetworkErrorType()
                        return@addObserver
                    }
                    val isCityCodeInvalid = cityData?.cityCode.isNullOrEmpty()
                    // An update concerns this page when its location key list contains this city's
                    // code, or its city id list contains this city's id.
                    val keyExits = (it as WeatherEvent).locationKeyList.any { locationKey ->
                        locationKey == cityData?.cityCode
                    }
                    val idExits = it.cityIdList.any { cityId ->
                        cityId == cityData?.id
                    }
                    val isCurrentUpdate = keyExits || idExits

                    DebugLog.d(TAG, "cityId: ${cityData?.cityId} keyExits $keyExits idExits $idExits isCityCodeInvalid $isCityCodeInvalid")
                    // Updates for other cities end this page's animation as success without
                    // reloading.
                    if (!isCurrentUpdate && !isCityCodeInvalid) {
                        DebugLog.d(TAG, "not is current update skip.")
                        stopLoadingAnimation(true)
                        return@addObserver
                    } else if (isCityCodeInvalid) {
                        DebugLog.d(TAG, "flexible first add location city")
                        // A page without a city code adopts the event's key and id. This happens
                        // only when the event names exactly one of each and the city is not
                        // virtual, for example a newly added location city receiving one key and
                        // one id.
                        if (it.locationKeyList.size != 1 || it.cityIdList.size != 1) {
                            DebugLog.d(TAG, "locationKeyList or cityIdList is empty")
                            return@addObserver
                        }

                        if (cityData?.isVirtualLocationCity() == true) {
                            DebugLog.d(TAG, "locationKeyList or cityIdList is empty")
                            return@addObserver
                        }

                        cityData?.cityCode = it.locationKeyList[0]
                        cityData?.id = it.cityIdList[0]
                    }
                    // The page reads its city's weather again before the loading animation ends.
                    loadAsync(loader = RefreshCitiesAction(this)).then {
                        stopLoadingAnimation(true)
                        showRefreshUpdateTime()
                    }
                }
            }
        }

        WeatherUpdateDataNotifyUtils.addObserver(this, 4) {
            // Type 4 events that list this city's id show the refresh time and set the
            // repository's homeViewInflatedFlow to true.
            if (it is WeatherEvent) {
                val currentCity = cityData?.id
                DebugLog.d(TAG, "currentCity:$currentCity, notifyCityList:${it.cityIdList}")
                if (it.cityIdList.contains(cityData?.id)) {
                    showRefreshUpdateTime()
                    WeatherDataRepository.getInstance().homeViewInflatedFlow.value = true
                }
            }
        }
    }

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
            // Old jobs are cancelled before the cityData check, so a call made without a city
            // still stops running loads.
            DebugLog.d(TAG, "loadWeatherDataFromDatabase load new task,cancel old task.")
            loadDataJob?.cancel("load new task,cancel old task.")
        }

        // 取消旧的 item 卡片创建 Job
        if (createItemJob?.isActive == true) {
            DebugLog.d(TAG, "loadWeatherDataFromDatabase create new item task,cancel old item create task.")
            createItemJob?.cancel("create new item task,cancel old item create task.")
        }

        // The callback is held weakly, so a lambda with no other strong reference can be collected
        // before item building finishes.
        val weakReference = WeakReference(doOnLoaded)
        val localCityData = cityData ?: return
        // Runs on the IO dispatcher in the view's lifecycleScope, which cancels the job when the
        // view is destroyed.
        loadDataJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            var weatherWrapper: WeatherWrapper? = null
            val emptyLocationGuideType = GuideOpenLocationRelatedPermissionExt.detectEmptyLocationDataGuideType(context)
            val isGuideVirtualLocation = emptyLocationGuideType != 0

            // A virtual location city with an active guide gets an empty placeholder wrapper. The
            // list stops scrolling vertically until removeVirtualLocateCityItem turns scrolling
            // back on.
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
                weatherWrapper = WeatherDataRepository.getInstance().queryFullyWeatherByCityId(
                    localCityData.id, localCityData.cityCurrentTime, localCityData.cityTimezone,
                    cache
                )
                // 数据温度单位与本地单位不同时重新获取
                val tempUnitType = WeatherSettingUtils.SettingDataUnit.instance.tempUnitType
                // A missing result, or one stored in a different temperature unit from the current
                // setting, triggers one more read with the same arguments.
                if (weatherWrapper == null || weatherWrapper.currWeatherTempUnitType != tempUnitType) {
                    DebugLog.d(TAG, "loadWeatherDataFromDatabase data temp unit not same local unit,again get.")
                    weatherWrapper = WeatherDataRepository.getInstance().queryFullyWeatherByCityId(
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
                    // The wrapper takes the new coordinates if they are given, then this city's
                    // key and location flag and the activity's second-page state. It becomes
                    // currentWeather before the items are built, and its questionnaire flag
                    // follows pager position 0.
                    weatherWrapper.latitude = latitude
                    weatherWrapper.longitude = longitude
                }
                weatherWrapper.locationKey = localCityData.cityCode
                weatherWrapper.isLocationCity = localCityData.isLocalCity
                weatherWrapper.isSecondPage = mainActivity?.isSecondPage == true
                currentWeather = weatherWrapper
                weatherWrapper.showQuestion = (currentIndex == 0)

                // 加载天气数据完成后的回调
                loadSuspendAsync {
                    // urlCacheAfterDelay is started separately and does not hold up item building.
                    urlCacheAfterDelay()
                }
                // 创建 item 卡片
                if (addCityCreateItemJob?.isActive == true) {
                    DebugLog.d(TAG, "loadWeatherDataFromDatabase create new item task,cancel addCityCreateItemJob")
                    addCityCreateItemJob?.cancel("load Weather Data From Database, need cancel")
                }
                // An item job started while the database was read (updateBindingItems) builds from
                // the weather shown before.
                createItemJob?.cancel("load Weather Data From Database, need cancel")
                // The new item job works on bindingItemScope from the wrapper and city snapshot
                // taken above.
                createItemJob = bindingItemScope.launch {
                    loadBindingItems(this@WeatherFragment, weatherWrapper, localCityData, isFromNetwork, weakReference)
                }
            } else {
                DebugLog.e(TAG, "weatherWrapper is null, maybe no weather info in at local")
                // With no stored weather, a placeholder with an empty location key is set only
                // when currentWeather is null, so an earlier currentWeather is kept. The
                // empty-weather fallback is shown on the main thread unless the guide is active.
                if (currentWeather == null) {
                    currentWeather = WeatherWrapper(WeatherInfoModel()).apply {
                        // 数据库中没有天气数据时, 置空 locationKey
                        locationKey = ""
                    }
                }
                if (!isGuideVirtualLocation) {
                    withContext(Dispatchers.Main) {
                        showEmptyWeatherFallback()
                    }
                }
            }
            // After a network-triggered load, a rainfall ad link that fails isLinkValid makes the
            // activity initialise the cloud plugin.
            if (isFromNetwork && !WeatherDataCheckUtils.isLinkValid(weatherWrapper?.rainFallAdLink)) {
                mainActivity?.initCloudPlugin()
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

        // Skipped without a city, and for a virtual location city while the guide is active. The
        // time job runs on IO in the view's lifecycleScope.
        val localCityData = cityData ?: return
        val isGuideVirtualLocation = GuideOpenLocationRelatedPermissionExt.detectEmptyLocationDataGuideType(context) != 0
        if (localCityData.isVirtualLocationCity && isGuideVirtualLocation) return
        loadTimeDataJob = viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // 展示刷新时间
            ShowRefreshUpdateTimeJob(localCityData, this@WeatherFragment)()
        }
    }

    fun addCityWeatherInfo(ww: WeatherWrapper) {
        if (addCityCreateItemJob?.isActive == true) {
            addCityCreateItemJob?.cancel("addCityWeatherInfo create new item task,cancel old item create task.")
        }
        addCityCreateItemJob = bindingItemScope.launch {
            // The item job checks for cancellation and for a destroyed view both before and after
            // createBindingItems. It applies the result on the main thread through
            // AddCityWeatherInfoUpdate.
            ensureActive()
            if (isViewDestroyed) {
                DebugLog.d(TAG, "addCityWeatherInfo: View destroyed, canceling addCityCreateItemJob")
                return@launch
            }
            val sortedDataHolder = WeatherUiConfigUtils.getInstance().createBindingItems(activity, ww)
            ensureActive()
            if (isViewDestroyed) {
                DebugLog.d(TAG, "addCityWeatherInfo: View destroyed after IO, canceling addCityCreateItemJob")
                return@launch
            }
            withContext(Dispatchers.Main, AddCityWeatherInfoUpdate(this@WeatherFragment, sortedDataHolder))
        }
    }

    override fun checkNetworkErrorType(){
        // Needs a context. NetworkErrorToastShower shows the provider's result as a toast.
        val activity = context ?: return
        loadAsync(loader = NetworkErrorTypeProvider).then(NetworkErrorToastShower(activity))
    }

    /**
     * 请求定位权限
     */
    fun requestLocationPermission(
        requestPack: PermissionPack = Constants.PermissionField.location,
        doOnGranted: (Boolean) -> Unit,
        doOnDenied: () -> Unit = {},
        after: () -> Unit = {}
    ) {
        // One PermissionFlow is reused while its weak reference holds and is rebuilt otherwise.
        // locationPermissionRequesting stays true from start until the result arrives, and the
        // widget suggestion dialog is told that another dialog is showing.
        if (permissionFlowReference?.get() == null) {
            permissionFlowReference = WeakReference(PermissionFlow())
        }
        permissionFlowReference?.get()?.also { flow ->
            flow.with(childFragmentManager)
            flow.request(requestPack)
            flow.doOnGranted(
                PermissionGrantedHandler(requestPack, doOnGranted)
            )
            flow.doOnDenied(
                PermissionDeniedHandler(requestPack, doOnDenied, this)
            )
            flow.doOnResult {
                DebugLog.d(TAG, "requestLocationPermission doOnResult")
                mainActivity?.locationPermissionRequesting = false
                after()
                mainActivity?.also {
                    // After any result, if location is still not granted but notifications are, an
                    // empty notification is sent.
                    if (!isLocationGranted() && ObjectConstructInjector.isPostNotificationGranted(it)) {
                        WeatherNotificationManager.sendEmptyNotification(false)
                    }
                }
            }
            flow.start()
            mainActivity?.locationPermissionRequesting = true
            WidgetSuggestUtils.setHasOtherDialogShowAndCloseWidgetDialog(true)
        }
    }

    /**
     * 关闭权限引导弹窗
     */
    fun dismissPermissionGuideDialog() {
        DebugLog.d(TAG, "dismissPermissionGuideDialog ${permissionFlowReference?.get()}")
        // Without a live flow, the guide dialog is dismissed through the PermissionFragment
        // registered under the "PERMISSION_FRAGMENT" tag.
        if (permissionFlowReference?.get() == null) {
            val permissionFragment =
                childFragmentManager.findFragmentByTag("PERMISSION_FRAGMENT") as? PermissionFragment
            permissionFragment?.dismissGuideDialogIfShowing()
        } else {
            permissionFlowReference?.get()?.dismissGuideDialog()
        }
    }

    /**
     * Uses the application context, so it still works after the fragment is detached.
     */
    private fun getResourcesString(id: Int): String = WeatherApplication.getAppContext().getString(id)

    fun onLocalFailed(autoStartToAddActivity: Boolean = true) {
        // OnLocalFailedJob's result decides whether opening the city manager is allowed. The
        // refresh state is reset first in either case.
        loadSuspendAsync { OnLocalFailedJob()() }.then { isStart ->
            resetRefreshLayoutAndCityNameOnLocalFailed()
            val lifecycleState = mainActivity?.lifecycle?.currentState
            val cityId = cityData?.cityId
            DebugLog.d(
                TAG,
                "onLocalFailed start cityManagerActivity lifecycle: $lifecycleState" +
                    "cityData?.cityId = $cityId"
            )
            // The search page opens only with network available, autoStartToAddActivity set, the
            // job's approval, the activity resumed and a cityId of -1. For example, a resumed
            // activity with cityId 5 takes the else branch.
            val isRunToAddCityManagerActivity = mainActivity?.lifecycle?.currentState?.let {
                it == Lifecycle.State.RESUMED && cityData?.cityId == -1
            } ?: false
            if (LocalUtils.isNetAvailable(mainActivity) && autoStartToAddActivity && isStart
                && isRunToAddCityManagerActivity
            ) {
                // In this branch the splash ad manager is told that location failed. The search
                // page and the toast are skipped while a splash is showing.
                if (AppFeatureUtils.isRealme()) {
                    SplashAdManager.locationFailed = true
                    if (!SplashAdManager.splashShow) {
                        mainActivity?.startCityMangerSearchStateActivity(true)
                        // The failure toast is skipped when privacy came from the clock location
                        // path.
                        if (!PrivacyStatement.isFromClockLocationCity) {
                            showToast(R.string.get_location_failed, context)
                        }
                    }
                } else {
                    mainActivity?.startCityMangerSearchStateActivity(true)
                    if (!PrivacyStatement.isFromClockLocationCity) {
                        showToast(R.string.get_location_failed, context)
                    }
                }
            } else {
                // Otherwise the network error type is shown, and the activity's pending
                // after-permission step runs once and is cleared.
                checkNetworkErrorType()
                mainActivity?.run {
                    firstRequestLocationPermissionAfterRun?.invoke()
                }
                mainActivity?.firstRequestLocationPermissionAfterRun = null
            }
        }


    }

    override fun onStop() {
        super.onStop()
        // Location timing state is released whenever the page stops.
        LocationTimeUtil.destroy()
    }


    /**
     * 定位失败时停止定位城市的加载动画，并按需将标题重置为定位城市文案
     */
    fun resetRefreshLayoutAndCityNameOnLocalFailed() {
        // Only a location city has a running refresh to stop here. The title goes back to the
        // location-city text only when ResetLocalFailedJob returns true.
        if (cityData?.isLocalCity == true) {
            stopLoadingAnimation(false)
        }
        loadSuspendAsync { ResetLocalFailedJob()() }.then {
            DebugLog.d(TAG, "resetRefreshLayoutAndCityNameOnLocalFailed it $it")
            if (it) {
                mainActivity?.updateLocationCityTitleBar(getResourcesString(R.string.location_city_title))
            }
        }
    }

    fun notifyIndexOperationsBannerRefreshState(refreshing: Boolean) {
        DebugLog.d(TAG, "notifyIndexOperationsBannerRefreshState refresh state $refreshing")
        // Tells each IndexOperationsItem whether the page is refreshing. initRefreshView passes
        // true and stopLoadingAnimation passes false.
        bindingAdapter?.data?.forEach { item ->
            if (item is IndexOperationsItem) {
                item.mainViewRefreshState(refreshing)
            }
        }
    }


    override fun onDestroyView() {
        // Teardown order: isViewDestroyed is raised first so running coroutines can see it. Jobs,
        // callbacks, bus observers, the header, location helpers and data observers are released
        // next, and the refresh listeners and binding are cleared after super.onDestroyView.
        DebugLog.d(TAG,
            "onDestroyView is loc city:${cityData?.isLocalCity}  ${hashCode()}  currentIndex =$currentIndex")
        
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
        // cancel does not block. The job fields are nulled only when at least one job existed.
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
        LiteEventBus.instance.releaseObserver(hashCode().toString(), viewLifecycleOwner)
        
        // 停止 header 加载动画并释放引用（在 super.onDestroyView() 之前）
        headerView?.stopSvgLoadingView(false)
        // The header animation is stopped as failure and the reference dropped before the base
        // class destroys the view.
        headerView = null
        
        LocationServiceHelper.release(viewLifecycleOwner)


        // locationHelper is shut down for this view lifecycle before both the activity reference
        // and the helper are cleared.
        locationHelper?.onDestroy(viewLifecycleOwner)
        // 释放活动引用和定位助手
        mainActivity = null
        locationHelper = null

        // Removes both data-update observers registered in observeDataUpdateEvent, by type.
        WeatherUpdateDataNotifyUtils.removeObserver(lifecycle, 0)
        WeatherUpdateDataNotifyUtils.removeObserver(lifecycle, 4)
        // 清理该城市对应的广告
        cityData?.let {
            // Clears this city's ads, passing empty strings for a missing code or name.
            val cityCode = it.cityCode ?: ""
            val cityName = it.cityName ?: ""
            adViewModel.clearAD(cityCode, cityName)
        }

        super.onDestroyView()
        DebugLog.d(TAG, "bindingItemScope cancel and set null")
        
        // 清理 binding 中的引用，释放视图资源
        fragmentWeatherMainBinding?.refreshLayout?.setOnRefreshListener(null)
        fragmentWeatherMainBinding?.refreshLayout?.setOnOverScrollListener(null)
        recyclerView = null
        // From here on fragmentWeatherMainBinding is null, which the binding checks elsewhere rely
        // on.
        fragmentWeatherMainBinding = null

        // 清理 Banner 延迟跳转的缓存
        BannerItemDelayJumpUtil.clear()
    }

    /**
     * The permission flow, if still referenced, is destroyed along with the fragment rather than
     * with the view.
     */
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
        // Runs once per fragment, guarded by isUrlCache, and only for the page currently on screen
        // in the pager.
        if (isUrlCache || mainActivity == null || mainActivity?.binding == null ||
            currentIndex != mainActivity?.binding?.cityInfo?.currentItem
        ) {
            return
        }
        val weatherWrapper = currentWeather
        weatherWrapper?.let {
            val urlMap = mutableMapOf<String, Any>()
            val adUrl = it.weatherInfoModel.mDailyDetailsAdLink
            val tabletDevice = AppFeatureUtils.isTabletDevice()
            // Tablets get an empty today URL.
            val todayUrl = if (!tabletDevice) LocalUtils.getByDayUrl(adUrl, 0) else ""
            urlMap["todayUrl"] = todayUrl
            val sevenDayList = mutableListOf<String>()
            // forEachIndexed returns Unit, so the elvis branch runs only when futures is null.
            // Each future adds the URL for its dateIndex.
            it.futures?.forEachIndexed { index, future ->
                sevenDayList.add(LocalUtils.getByDayUrl(adUrl, future.dateIndex))
            } ?: DebugLog.e(TAG, "parseFutureData error , futures is null.")

            urlMap["sevenDay"] = sevenDayList
            val futureFifteenAdUrl = it.weatherInfoModel.mFutureFifteenAdLink
            // A null or empty fifteen-day link stays an empty string; otherwise it goes through
            // getH5StringBuffer.
            urlMap["futureFifteenAd"] =
                if (futureFifteenAdUrl.isNullOrEmpty()) "" else LocalUtils.getH5StringBuffer(futureFifteenAdUrl).toString()
            urlMap["warnWeatherUrl"] = LocalUtils.getWarnWeatherUrl(weatherWrapper)
            urlMap["rainUrl"] = LocalUtils.getRainfallUrL(weatherWrapper)
            urlMap["cctvUrl"] =
                LocalUtils.getCctvWeatherForecastUrl(mainActivity, weatherWrapper)
            val airQualityAdUrl = it.weatherInfoModel.mAirQualityAdLink
            // The air-quality link is kept only when httpLink() accepts it.
            urlMap["airQualityAdUrl"] =
                if (airQualityAdUrl.httpLink()) it.weatherInfoModel.mAirQualityAdLink else ""
            urlMap["meteorologyUrl"] = LocalUtils.getMeteorologyUrl(weatherWrapper)
            urlMap["weatherInfoUrl"] = LocalUtils.getWeatherInfoUrl(weatherWrapper)
            urlMap["lifeUrl"] = LocalUtils.getLifeListUrl(weatherWrapper)
            LocalUtils.preLaunchBrowser(true,
                GsonBuilder().disableHtmlEscaping().create().toJson(urlMap))
            // The flag is set only when a wrapper was present. With currentWeather null, a later
            // call tries again.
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
            "checkVirtualLocateCityItemRemove exits guideType: $guideType ${cityData?.isVirtualLocationCity} need notify remove.")
        // The virtual city card is removed only when the guide type is 0.
        if (guideType == 0) {
            removeVirtualLocateCityItem()
        }
    }

    fun reloadPageData(first: CityInfoLocal) {
        DebugLog.d(TAG, "reloadPageData")

        // The existing city object is overwritten in place, so holders of the same reference see
        // the new city. A missing object is created first.
        if (cityData == null) {
            DebugLog.d(TAG, "reloadPageData cityData is null")
            cityData = CityInfoLocal()
        }
        cityData?.copyFrom(first)
        // The page is reloaded with cache and isFromNetwork true only when the fragment is resumed
        // or Constants.isCurrentActivityFlexible is set.
        if (isResumed || Constants.isCurrentActivityFlexible) {
            DebugLog.i(TAG, "reloadPageData isResumed")
            loadWeatherDataFromDatabase(true, true)
        }
    }

    fun refreshPrecipitationForecast() {
        (activity as? WeatherMainActivity)?.refreshPrecipitationForecast()
    }

    private fun reportExposure(isResumeScene: Boolean = false) {
        // Only a GridLayoutManager list is reported. With nothing visible, both positions are -1;
        // the single pass finds no view for -1 and skips it.
        val layoutManager = recyclerView?.layoutManager as? GridLayoutManager ?: return
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
            val itemData = itemDataList?.getOrNull(i)
            val layoutRes = itemData?.getLayoutResourceId()
            val itemView = layoutManager.findViewByPosition(i)
            // Items whose view is not on screen are skipped.
            if (itemView?.getGlobalVisibleRect(Rect()) != true) continue
            // In the export version the resume scene only notifies visibility, without reporting exposure
            if (AppFeature.isExpVersion) {
                (itemData as? IViewStateHandler)?.onViewVisible(itemView)
                // In the exp version, visible IViewStateHandler items are notified, and on resume
                // nothing else is reported.
                if (isResumeScene) {
                    continue
                }
            }
            // The layout resource id selects the report: the internal ad banner event, the exp ad
            // banner exposure, or the guide card's own report.
            if (layoutRes != null && layoutRes == OPPOInternalAdManager.layoutResourceId) {
                DebugLog.d(TAG, "report ad banner exposure")
                StatisticsUtils.onCommon(WeatherApplication.getAppContext(), "event_ad_banner_exposure")
            } else if (layoutRes != null && layoutRes == adViewModel.getExpAdLayoutResourceId()) {
                adViewModel.reportExpAdBannerExposure()
            } else if (layoutRes != null && layoutRes == GuideOpenLocationRelatedPermissionItem.getLayoutId() || layoutRes == GuideOpenLocationRelatedPermissionItem.getSingleLayoutId()) {
                (itemData as? GuideOpenLocationRelatedPermissionItem)?.let {
                    it.reportExposure()
                }
            }
            if (i == lastVisibleItemPosition) {
                break
            }
        }
    }

    fun onCheckSecondPage(left: String, center: String, right: String) {
        // For a page whose city code is none of the three given, the list jumps straight to the
        // state that matches the activity: item 0 at the top on the first page, item 1 on the
        // second. With blur support, the second page's offset is support_blur_top_space_height
        // minus top_space_height. currentScrollY then becomes topMargin on the second page, or 0
        // otherwise.
        val act = activity as? WeatherMainActivity ?: return
        val cityCode = cityData?.cityCode ?: return
        if (cityCode != left && cityCode != center && cityCode != right) {
            val recyclerView = fragmentWeatherMainBinding?.recyclerView ?: return
            val adapter = recyclerView.adapter ?: return
            if (adapter.itemCount < 1) {
                return
            }
            val linearLayoutManager = (recyclerView.layoutManager as? LinearLayoutManager) ?: return
            if (!act.isSupportBlur) {
                val offset = if (act.isSecondPage) { 1 } else { 0 }
                linearLayoutManager.scrollToPositionWithOffset(offset, 0)
            } else {
                // 用于表示是否是二级页，二级页的话的排版稍许的不同
                if (act.isSecondPage) {
                    val offsetValue = ResourcesUtils.getDimensionPixelSize(act, R.dimen.support_blur_top_space_height) -
                            ResourcesUtils.getDimensionPixelSize(act, R.dimen.top_space_height)
                    linearLayoutManager.scrollToPositionWithOffset(1, offsetValue)
                    DebugLog.ds(TAG, "onCheckSecondPage,act.isSecondPage:${act.isSecondPage}," +
                            "${cityData?.cityName}, offset:$offsetValue")
                } else {
                    linearLayoutManager.scrollToPositionWithOffset(0, 0)
                }
            }
            // 用于表示是否是二级页，二级页的话的排版稍许的不同
            currentScrollY = if (act.isSecondPage) {
                topMargin
            } else {
                0
            }
            DebugLog.ds(TAG, "onCheckSecondPage end: isSecondPage ${act.isSecondPage} " +
                    "Y=$currentScrollY ${cityData?.cityName}")
        }
    }

    fun doVerticalScrollCheckSecondPage(center: String) {
        // The same realignment, applied to every page except the one whose code equals center.
        // Pages without a code or without items are left alone.
        val act = activity as? WeatherMainActivity ?: return
        val cityCode = cityData?.cityCode ?: return
        if (cityCode == center) {
            return
        }

        val recyclerView = fragmentWeatherMainBinding?.recyclerView ?: return
        val adapter = recyclerView.adapter ?: return
        if (adapter.itemCount < 1) {
            return
        }
        val linearLayoutManager = (recyclerView.layoutManager as? LinearLayoutManager) ?: return
        if (!act.isSupportBlur) {
            val offset = if (act.isSecondPage) { 1 } else { 0 }
            linearLayoutManager.scrollToPositionWithOffset(offset, 0)
        } else {
            // 用于表示是否是二级页，二级页的话的排版稍许的不同
            if (act.isSecondPage) {
                val offsetValue = ResourcesUtils.getDimensionPixelSize(act, R.dimen.support_blur_top_space_height) -
                        ResourcesUtils.getDimensionPixelSize(act, R.dimen.top_space_height)
                linearLayoutManager.scrollToPositionWithOffset(1, offsetValue)
                DebugLog.ds(TAG, "doVerticalScrollCheckSecondPage,act.isSecondPage:${act.isSecondPage}," +
                        "${cityData?.cityName}, offset:$offsetValue")
            } else {
                linearLayoutManager.scrollToPositionWithOffset(0, 0)
            }
        }
        // 用于表示是否是二级页，二级页的话的排版稍许的不同
        currentScrollY = if (act.isSecondPage) {
            topMargin
        } else {
            0
        }
        DebugLog.ds(TAG, "doVerticalScrollCheckSecondPage end:  ${act.isSecondPage} $currentScrollY ${cityData?.cityName}")
    }

    override fun doFirstCheckSecondPage() {
        // 该方法用于，首次进入二级页
        if (isFirstCheckSecondPage) {
            // The same realignment, done once per fragment and posted so it runs after the list's
            // pending layout.
            return
        }
        val act = activity as? WeatherMainActivity ?: return
        val recyclerView = fragmentWeatherMainBinding?.recyclerView ?: return
        val adapter = recyclerView.adapter ?: return
        if (adapter.itemCount < 1) {
            return
        }
        val linearLayoutManager = (recyclerView.layoutManager as? LinearLayoutManager) ?: return
        isFirstCheckSecondPage = true
        recyclerView.post {
            if (!act.isSupportBlur) {
                val offset = if (act.isSecondPage) { 1 } else { 0 }
                linearLayoutManager.scrollToPositionWithOffset(offset, 0)
            } else {
                // 用于表示是否是二级页，二级页的话的排版稍许的不同
                if (act.isSecondPage) {
                    val offsetValue = ResourcesUtils.getDimensionPixelSize(act, R.dimen.support_blur_top_space_height) -
                            ResourcesUtils.getDimensionPixelSize(act, R.dimen.top_space_height)
                    linearLayoutManager.scrollToPositionWithOffset(1, offsetValue)
                    DebugLog.ds(TAG, "doFirstCheckSecondPage,act.isSecondPage:${act.isSecondPage}," +
                            "${cityData?.cityName}, offset:$offsetValue")
                } else {
                    linearLayoutManager.scrollToPositionWithOffset(0, 0)
                }
            }
            // 用于表示是否是二级页，二级页的话的排版稍许的不同
            currentScrollY = if (act.isSecondPage) {
                topMargin
            } else {
                0
            }
        }
    }

    fun refreshUpdateTime() {
        headerView?.forecastTimeSecondRefreshText()
    }

    fun isNullOrEmptyForCityData():Boolean{
        // True when cityData is null or its code is empty.
        return cityData?.cityCode.isNullOrEmpty()
    }

    override fun getBindingRecyclerView(): WeatherRecyclerView? {
        return fragmentWeatherMainBinding?.recyclerView
    }

    override fun getBindingRefreshLayout(): PullRefreshLayout? {
        return fragmentWeatherMainBinding?.refreshLayout
    }

    override fun isSecondPage(): Boolean {
        return mainActivity?.isSecondPage == true
    }

    override fun doVerticalScrollAnimation(scrollY: Int) {
        mainActivity?.doVerticalScrollAnimation(scrollY)
    }

    override fun doVerticalScrollCoeAnimation(scrollY: Int) {
        // The activity's animation also receives this page's index from currentFragmentIndex.
        mainActivity?.doVerticalScrollCoeAnimation(scrollY, currentFragmentIndex())
    }

    override fun getPageHeight(): Int = mainActivity?.pageHeight ?: 0

    override fun stopOperationFoldLoop(isTablet: Boolean) {
        // Applies only on tablets, and only to the page whose city code matches the one at the
        // activity's current position. It stops the banner loop for this city id.
        if (!isTablet || cityData?.cityCode.isNullOrEmpty()) {
            return
        }
        val viewModel = mainActivity?.mainVM
        val currentCityCode = if (viewModel != null) {
            viewModel.getCurrentCityCode(mainActivity?.currCityPosition ?: -1)
        } else {
            null
        }
        if (currentCityCode != cityData?.cityCode) {
            return
        }
        val bannerController = BannerController.getBannerController(cityData?.id ?: -1)
        bannerController?.stopLoop()
        DebugLog.d(TAG, "stopOperationFoldLoop ${cityData?.cityId}  ${bannerController.hashCode()}")
    }

    fun hideTimeSecondRefresh() {
        DebugLog.d(TAG,"hideTimeSecondRefresh")
        headerView?.hideTimeSecondRefresh()
    }

    fun scrollRecyclerView(distance: Float) {
        // The distance is truncated toward zero, so 12.9 scrolls 12 pixels.
        recyclerView?.smoothScrollBy(0, distance.toInt())
    }

    override fun isShowQuestion(hideQuestion: Boolean): Boolean {
        // The questionnaire shows only at pager position 0, and only when it is not hidden.
        return currentIndex == 0 && !hideQuestion
    }

    override fun layoutRes(): Int {
        return R.layout.fragment_weather_main
    }
}
