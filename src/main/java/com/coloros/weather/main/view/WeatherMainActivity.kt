/*
 * Hosts the main weather screen: a horizontal pager of per-city pages whose background effect,
 * status bar icons, navigation bar colour and title bar follow the selected city and its vertical
 * scroll. Startup runs through checkNoticeDialog, then checkWeatherServiceEnabled, then
 * handleIntent, which creates the pager adapter on first use and loads the city list through
 * loadCityList; onStart and onNewIntent re-enter the same chain. City lists are fetched off the
 * main thread with runAsync and applied in onResult, where mainVM stores them and updateMainUi
 * restyles the current page. Scroll positions arrive through updatePageIndex, which shares
 * navBarHeight, pageHeightThreshold, secondPage and isNavHidden with the other UI update paths.
 * Intent extras naming a resident or calendar city lead to confirmation dialogs that add the city
 * and move the pager to it.
 */
package com.coloros.weather.main.view

import android.animation.ArgbEvaluator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ExternalLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.HourlyRecyclerView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.coloros.weather.WeatherApplication
import com.coloros.weather.ad.AdManager
import com.coloros.weather.bean.CityData
import com.coloros.weather.data.CityRepository
import com.coloros.weather.data.ServiceManager
import com.coloros.weather.exp.ExperimentHelper
import com.coloros.weather.ext.hasFineLocationPermission
import com.coloros.weather.ext.hasLocationPermission
import com.coloros.weather.ext.onResult
import com.coloros.weather.ext.putPreference
import com.coloros.weather.ext.runAsync
import com.coloros.weather.ext.updateScroll
import com.coloros.weather.ext.updateWeatherEffect
import com.coloros.weather.main.base.BaseActivity
import com.coloros.weather.main.helper.BackgroundEffectDrawable
import com.coloros.weather.main.helper.CityInfoPageListener
import com.coloros.weather.main.helper.CityPagerListener
import com.coloros.weather.main.helper.DefaultCity
import com.coloros.weather.main.utils.CityTipManager
import com.coloros.weather.main.viewmodel.MainViewModel
import com.coloros.weather.main.viewmodel.WeatherTitleBarViewModel
import com.coloros.weather.pref.PreferenceHelper
import com.coloros.weather.privacy.DialogUtils
import com.coloros.weather.resource.ResourceCleaner
import com.coloros.weather.rmad.core.RmadManager
import com.coloros.weather.utils.Analytics
import com.coloros.weather.utils.ConfigHelper
import com.coloros.weather.utils.ConfigHelper2
import com.coloros.weather.utils.DeviceUtils
import com.coloros.weather.utils.DeviceUtils2
import com.coloros.weather.utils.Logger
import com.coloros.weather.utils.NavigationModeHelper
import com.coloros.weather2.R
import com.coloros.weather2.databinding.WeatherMainBinding
import com.garberex.appcompat.dialog.app.COUIAlertDialog
import com.garberex.appcompat.widget.l
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * 主activity
 */
class WeatherMainActivity : BaseActivity() {

    companion object {
        private const val TAG = "WeatherMainActivity"
        private const val REQUEST_CODE_ADD_CITY = 1
        private const val REQUEST_CODE_SETTING = 2
        /**
         * Divisor for the density-scaled 500 in statusPageOffset; at density 3 that gives 3 * 500
         * / 3 = 500 px.
         */
        private const val RATIO_STATUS_BAR_ALPHA = 3.0f
        private const val REQUEST_CODE_LOCATION = 6

        /**
         * Preference flag that stays true until showMeteorologicalGuide builds the guide once and
         * writes false.
         */
        private const val PREF_KEY_SHOW_GUIDE_TIPS = "show_edit_meteorological_guide_tips"
        /**
         * Read as an Int in checkPermissionState with default 1; only the value 1 lets the service
         * location request start.
         */
        private const val S_GRANT_PERMISSION = "grant_permission"
        private const val RAINFALL_MAP_FRAGMENT_TAG = "RainfallMap"
        /**
         * Intent extra: "none" and "yes" (case ignored) mark a city request in processIntent;
         * later "none" goes to handleCalendarCity and any other non-empty value to
         * handleResidentCity, which acts only on "yes".
         */
        private const val EXTRA_IS_RESIDENT_CITY = "is_resident"
        private const val EXTRA_CITY_CODE = "city_code"
        private const val EXTRA_CITY_NAME = "city_name"
        private const val EXTRA_CITY_ID = "city_id"
        private const val EXTRA_CITY_NAME_EN = "city_name_en"
        private const val EXTRA_CITY_NAME_TW = "city_name_tw"
        private const val EXTRA_TIME_ZONE = "time_zone"
        private const val EXTRA_PROVINCE_EN = "province_en"
        private const val EXTRA_COUNTRY_EN = "country_en"
        private const val EXTRA_LOCALE = "locale"
        private const val EXTRA_TIMEZONE_NAME = "timezone_name"
        private const val VALUE_NONE = "none"
        private const val VALUE_YES = "yes"
        private const val EVENT_PAGE_CHANGED = "page_changed"
        private const val EVENT_CLOSE_DIALOG = "close_dialog"
        private const val EVENT_PRIVACY_RESET = "reset_single_privacy"
        private const val WEATHER_SERVICE_PACKAGE_NAME = "com.coloros.weather.service"
        /**
         * Extra in the add-city result naming the city the pager should show afterwards.
         */
        private const val CURRENT_INDEX_CITYCODE = "current_index_citycode"
        /**
         * Boolean extra in the REQUEST_CODE_LOCATION result; when absent it counts as true.
         */
        private const val NEED_REQUEST_PERMISSION = "need_request_permission"
    }

    /**
     * True once the vertical scroll reaches navBarHeight; cleared on every page selection and used
     * to pick the effect drawable's scroll offset.
     */
    private var secondPage = false
    /**
     * Page height in pixels from DeviceUtils2.getPageHeight, first set in initNavigation and
     * refreshed by updateBackgroundEffect; updatePageIndex compares scroll positions against it.
     */
    private var navBarHeight: Int = 0
    /**
     * backgroundType of the page last passed to updateMainUi; setStatusBarAlpha reads it to decide
     * between blended and fixed white icons.
     */
    private var currentCityType = 0
    /**
     * City code stored by setCurrentCityCode and onPageDataChanged, taken once by
     * consumePendingCityCode when loadCityList runs without a code.
     */
    private var pendingCityCode: String? = null
    /**
     * Remembers which status bar style updatePageIndex last applied, so setStatusBarStyle is only
     * called when the style changes.
     */
    private var isNavHidden = false
    private lateinit var binding: WeatherMainBinding
    private lateinit var mainVM: MainViewModel
    private lateinit var weatherTitleBarVM: WeatherTitleBarViewModel
    /**
     * Resources from the config context built in attachBaseContext; getResources prefers them
     * outside lite mode.
     */
    private var baseResources: Resources? = null
    /**
     * Becomes true once the notice dialog callback has run; onStart and onResume do their checks
     * only after that, and isStartChecked reports it.
     */
    private var needStartCheck = false
    private var guideDialog: l? = null
    /**
     * Guard in checkNoticeDialog so a second call cannot stack another notice dialog while one is
     * open.
     */
    private var noticeDialogShowing = false

    /**
     * 表示是否正在请求权限
     */
    private var locationPermissionRequesting = false
    /**
     * Set by checkPermissionState while the service location request is in flight; together with
     * locationPermissionRequesting it keeps onPause from pausing the background view.
     */
    private var serviceLocationPermissionRequesting = false
    /**
     * True from the processIntent call that creates the adapter until the next onResume, which
     * reports it through ConfigHelper2.reportLaunch.
     */
    private var justCreated = false
    /**
     * Set by handleIntent; once true, onStart no longer re-runs the service check.
     */
    private var fromIntent = false
    /**
     * Created on the first processIntent; currentFragment checks isInitialized before touching it.
     */
    private lateinit var cityAdapter: CityPagerAdapter
    //添加常驻城市是否是定位城市标识
    private var residentCityFlag = false

    /**
     * Read once on first access and then cached; showMeteorologicalGuide re-reads the preference,
     * so a false written since still stops the guide.
     */
    private val showGuideTips by lazy {
        PreferenceHelper.init(this)
        PreferenceHelper.getSharedPreferences().getBoolean(PREF_KEY_SHOW_GUIDE_TIPS, true)
    }
    /**
     * Top content margin used only in phone mode; read lazily through the overridden getResources,
     * so it comes from baseResources when that applies.
     */
    private val verticalMargin183 by lazy {
        resources.getDimensionPixelOffset(R.dimen.dimen_183)
    }
    /**
     * Title bar top margin in phone mode.
     */
    private val pageTopOffset207 by lazy {
        resources.getDimensionPixelOffset(R.dimen.dimen_207)
    }
    /**
     * Title bar top margin when not in phone mode.
     */
    private val statusBarHeight24 by lazy {
        resources.getDimensionPixelOffset(R.dimen.dimen_24)
    }
    private val navBarColorMain by lazy {
        resources.getColor(R.color.color_main_navigation_bar)
    }
    /**
     * Built on first access with the navBarHeight of that moment, so initNavigation must set
     * navBarHeight before touching it; later heights reach it through setPageHeight in
     * updateBackgroundEffect.
     */
    private val effectDrawable by lazy {
        BackgroundEffectDrawable(navBarHeight, DeviceUtils2.isSuitPad())
    }
    val layoutManager: RecyclerView.o by lazy {
        RecyclerView.o()
    }

    /**
     * Scroll distance in pixels over which setStatusBarAlpha fades the title icons, and the
     * distance before navBarHeight at which updatePageIndex switches the status bar style; it is
     * only ever lowered, never raised back.
     */
    private var pageHeightThreshold = 500

    private val statusPageOffset by lazy {
        resources.displayMetrics.density * 500f / RATIO_STATUS_BAR_ALPHA
    }

    /**
     * One evaluator reused for every icon tint blend in setStatusBarAlpha.
     */
    private var argbEvaluator = ArgbEvaluator()
    /**
     * Cleared by a REQUEST_CODE_LOCATION result carrying false; while false, checkPermissionState
     * still starts the request but no longer marks it as in flight.
     */
    private var needRequestPermission = true
    /**
     * One-shot flag: only the first page selection plays the fragment's enter animation.
     */
    private var shouldUpdateTitle = true

    /**
     * Non-null while the location-as-resident dialog counts as open; blocks showing a second one.
     */
    private var dialogRef: WeakReference<com.garberex.appcompat.dialog.app.b>? = null
    /**
     * Non-null while the add-resident-city dialog is open; its dismiss listener clears it.
     */
    private var residentDialogRef: WeakReference<Dialog>? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.debug(TAG, "onCreate")
        super.onCreate(savedInstanceState)
        // After a recreate the rainfall map sheet can come back from saved state; it is dismissed
        // instead of being shown again.
        if (savedInstanceState != null) {
            val rainfallFragment = supportFragmentManager.findFragmentByTag(RAINFALL_MAP_FRAGMENT_TAG) as com.garberex.appcompat.panel.COUIBottomSheetDialogFragment?
            rainfallFragment?.dismiss()
        }
        // Services and the city repository are initialised before any view work because later
        // steps query them.
        ServiceManager.getInstance().init()
        CityRepository.getInstance().init(this)
        DeviceUtils2.setStatusBarStyle(this as Activity, true)
        // Order matters: initBinding sets binding and both view models, initNavigation measures
        // navBarHeight before effectDrawable is first built, and initViewModels needs both before
        // attaching page listeners.
        initBinding()
        initNavigation()
        initViewModels()
        registerNavigationModeReceiver()
        observeCityData()
        // Every city load waits for this callback; firstAgree is true only when the notice dialog
        // was shown and accepted just now, and handleIntent passes it on so a first agreement
        // skips the resident and calendar city prompts.
        checkNoticeDialog { firstAgree ->
            needStartCheck = true
            AdManager.init(applicationContext)
            checkWeatherServiceEnabled(
                checkNetWork = true,
                action = {
                    handleIntent(isFirst = firstAgree)
                    checkPermissionState()
                    showActionDialog()
                }
            )
            RmadManager.init()
        }
        lifecycleScope.launch(Dispatchers.c()) {
        }
        // Registered last, after mainVM exists, so onPageDataChanged can act on a privacy reset.
        observeResetPrivacy()
    }

    override fun onConfigFold() {
        super.onConfigFold()
        Logger.debug(TAG, "onConfigFold")
        // Folding passes false as updateBackgroundEffect's first argument and onConfigUnfold
        // passes true; both supply DeviceUtils2.getPhoneRefineForm as the second.
        updateBackgroundEffect(false, DeviceUtils2.getPhoneRefineForm())
    }

    override fun onConfigUnfold() {
        super.onConfigUnfold()
        Logger.debug(TAG, "onConfigUnfold")
        updateBackgroundEffect(true, DeviceUtils2.getPhoneRefineForm())
    }

    /**
     * Only phoneMode decides the margins: phone mode gets verticalMargin183 and pageTopOffset207,
     * otherwise 0 and statusBarHeight24; postValue hands them to the LiveData observers on the
     * main thread later.
     */
    override fun setContentPadding(phoneMode: Boolean, padRefineForm: Int) {
        val verticalMargin = if (phoneMode) verticalMargin183 else 0
        val titleMargin = if (phoneMode) pageTopOffset207 else statusBarHeight24
        mainVM.contentMarginTop.postValue(verticalMargin)
        weatherTitleBarVM.titleMarginTop.postValue(titleMargin)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        var toolBarHeight = 0
        // Recomputes the background for the new configuration; on pads it also re-aims
        // effectDrawable, with navBarHeight as scroll when past the first screen and 0 otherwise,
        // and resets the navigation bar colour in button navigation mode.
        updateBackgroundEffect(!ConfigHelper.getInstance().isFolded(), isInMultiWindowMode)
        if (DeviceUtils2.isSuitPad()) {
            val cityType = mainVM.getCityWeather(binding.cityInfo.currentItem)
            if (secondPage) {
                toolBarHeight = navBarHeight
            }
            effectDrawable.setCityWeather(cityType)
            effectDrawable.setScrollY(toolBarHeight)
            if (!NavigationModeHelper.getInstance().isGestureMode(WeatherApplication.getAppContext())) {
                window?.setNavigationBarColor(com.garberex.appcompat.a.e.b().a())
            }
        }
    }

    override fun hasActionBar(): Boolean {
        return false
    }

    override fun shouldApplyStatusBarStyle(): Boolean {
        return false
    }

    override fun isUiConfigPersistent(): Boolean {
        return true
    }

    override fun onLayoutReady() {
        // Null until processIntent has created the adapter, so the layout-ready signal is dropped
        // before that.
        val fragment = currentFragment()
        fragment?.onHostLayoutReady()
    }

    /**
     * Defaults to the activity's current intent; marking fromIntent keeps onStart from repeating
     * this work.
     */
    fun handleIntent(intent: Intent? = this.intent, isFirst: Boolean = false) {
        fromIntent = true
        ServiceManager.getInstance().init()
        processIntent(intent, isFirst)
        lifecycleScope.launch(Dispatchers.c()) {
        }
    }

    /**
     * Creates the pager adapter only on the first call, detected by the pager having no adapter
     * yet. The intent flag becomes 1 only when this is not a first agreement, the extra is "none"
     * or "yes" and both code and name are present; e.g. is_resident=YES with code and name gives
     * 1, while the same intent right after the notice dialog gives 0.
     */
    private fun processIntent(intent: Intent?, isFirst: Boolean) {
        var isCurrentCity = false
        var isResidentCity = false
        if (binding.cityInfo.adapter == null) {
            justCreated = true
            cityAdapter = CityPagerAdapter(this)
            mainVM.setCityAdapter(cityAdapter)
            binding.cityInfo.adapter = cityAdapter
        }

        val isResidentCityStr = intent?.extras?.getString(EXTRA_IS_RESIDENT_CITY)
        if (!TextUtils.isEmpty(isResidentCityStr)) {
            isResidentCity = (isResidentCityStr.equals(VALUE_NONE, true)
                    || isResidentCityStr.equals(VALUE_YES, true))
        }
        val cityCode = intent?.extras?.getString(EXTRA_CITY_CODE)
        val cityName = intent?.extras?.getString(EXTRA_CITY_NAME)
        if (!isFirst && isResidentCity && !TextUtils.isEmpty(cityCode) && !TextUtils.isEmpty(cityName)) {
            isCurrentCity = true
        }
        val cityFlag = if (isCurrentCity) 1 else 0
        mainVM.setIntentCityFlag(cityFlag)
        // Reloads cities with weather; afterwards the title colour follows the first city's
        // background type and resident handling runs against the loaded list.
        refreshCityList(refresh = true, currentCityType = cityFlag) {
            val city = mainVM.getCityWeather(0)
            weatherTitleBarVM.updateCityType(city.backgroundType)
            handleResidentCityResult(it, intent, isFirst)
        }
    }

    /**
     * 观察天气信息与城市列表的变化
     */
    private fun observeCityData() {
        // Each weather update goes into mainVM and then restyles the page currently shown.
        CityRepository.getInstance().observeWeatherInfo(this) {
            mainVM.updateWeatherInfo(it)
            updateMainUi(binding.cityInfo.currentItem)
        }
        // A non-empty list gets weather filled in off the main thread; an empty or null list is
        // replaced by the single placeholder city so the pager always has a page.
        CityRepository.getInstance().observeCityList(this) { cities ->
            if (!cities.isNullOrEmpty()) {
                runAsync {
                    CityRepository.getInstance().fillCityWeather(cities)
                }.onResult { list ->
                    if (list == null) {
                        return@onResult
                    }
                    mainVM.setCities(list)
                    // The current item can point past a shortened list and then falls back to 0,
                    // e.g. current item 4 with three cities becomes 0; the title is taken from the
                    // unfilled cities list at that index.
                    var currentItem = binding.cityInfo.currentItem
                    if (currentItem >= cities.size) {
                        currentItem = 0
                    }
                    mainVM.updateNavBar(binding.includeTitleBar.cityNavBar, currentItem)
                    weatherTitleBarVM.setTitle(
                        cities[currentItem].cityName ?: getString(R.string.get_location_dialog_title)
                    )
                }
            } else {
                val fakeLocationCity = addEmptyLocalCityToList(0)
                mainVM.setCities(fakeLocationCity)
            }
        }
    }

    /**
     * 一些页面更新工作
     */
    private fun initViewModels() {
        // The first listener receives the background view, effect drawable and pager plus lambdas
        // that read mainVM by position at call time, so they always see the list last passed to
        // setCities; the third lambda runs updateMainUi.
        binding.cityInfo.a(
            CityPagerListener(
                binding.backgroundView,
                effectDrawable,
                binding.cityInfo,
                { currentItemProvider -> mainVM.getCityWeather(currentItemProvider) },
                { currentItemProvider ->
                    mainVM.getEffectInfo(
                        currentItemProvider,
                        ConfigHelper.getInstance().isUnfolded(this),
                        DeviceUtils2.getPhoneRefineForm()
                    )
                },
                { currentItemProvider ->
                    updateMainUi(currentItemProvider)
                }
            )
        )
        // The second listener gets the title bar view model and lambdas for a page's city name and
        // background type.
        binding.cityInfo.a(
            CityInfoPageListener(
                binding.cityInfo, weatherTitleBarVM,
                { currentItemProvider -> mainVM.getCityName(currentItemProvider) },
                { currentItemProvider -> mainVM.getCityWeather(currentItemProvider).backgroundType }
            )
        )

        binding.cityInfo.a(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // A newly selected page starts at the top, so secondPage is cleared; the city state
            // holder, analytics, page indicator and updateMainUi then all follow the new position.
            override fun onPageSelected(position: Int) {
                secondPage = false
                val cityStateHolder = mainVM.getCityStateHolder()
                val cityCodeByPosition = mainVM.getCityCode(position)
                cityStateHolder.updateCityCode(cityCodeByPosition)
                Analytics.getInstance().post(EVENT_PAGE_CHANGED)
                binding.includeTitleBar.cityNavBar.let { t ->
                    t.setPageIndicator(mainVM.getCityCount(), position)
                }
                updateMainUi(position)
                // 首次选中页面时播放进入动画
                if (shouldUpdateTitle) {
                    currentFragment()?.startEnterAnimation(480L)
                    shouldUpdateTitle = false
                }
            }
        })
    }

    private fun initBinding() {
        // View models come from a ViewModelProvider scoped to this activity, so they survive
        // configuration recreation; setting lifecycleOwner lets the layout's LiveData bindings
        // update.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_weather_main)
        val viewModelProvider = ViewModelProvider(this)
        mainVM = viewModelProvider.get(MainViewModel::class.java)
        weatherTitleBarVM = viewModelProvider.get(WeatherTitleBarViewModel::class.java)
        binding.mainVM = mainVM
        binding.titleBarVM = weatherTitleBarVM
        binding.lifecycleOwner = this
    }

    private fun initNavigation() {
        // Measures the page height first; the next line is effectDrawable's first access, so it is
        // built with this height before the background view gets the same value.
        navBarHeight = DeviceUtils2.getPageHeight(this, isInMultiWindowMode)
        binding.backgroundView.foreground = effectDrawable
        binding.backgroundView.setPageHeight(navBarHeight)
        binding.contentLayout.setOnLongTouchListener(
            LongTouchListener(binding.backgroundView)
        )
        // This keeps navBarHeight - pageHeightThreshold at 1 or more, so in updatePageIndex y = 0
        // never counts as scrolled. For example, a page height of 400 lowers the threshold to 399,
        // and the status bar style flips at y = 1. updateBackgroundEffect applies the same rule
        // when navBarHeight changes.
        if (navBarHeight < pageHeightThreshold) {
            pageHeightThreshold = navBarHeight - 1
        }
        if (DeviceUtils.isLiteMode()) {
            // 背景视图消费所有触摸事件
            binding.backgroundView.setOnTouchListener { _, _ -> true }
        }
    }

    /**
     * 观察隐私变更
     */
    fun observeResetPrivacy() {
        // The event is keyed by this instance's hashCode; onDestroy removes the same key.
        Analytics.getInstance().getEvent(EVENT_PRIVACY_RESET, hashCode().toString()).observe(this) {
            onPageDataChanged()
        }
    }

    override fun onStart() {
        Logger.debug(TAG, "onStart")
        super.onStart()
        // Runs only after the notice callback has fired and while no intent has been handled yet.
        if (needStartCheck) {
            if (!fromIntent) {
                checkWeatherServiceEnabled(
                    checkNetWork = true,
                    action = {
                        handleIntent()
                    }
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Launch reporting waits for the notice callback; justCreated tells it whether this resume
        // follows adapter creation and is then cleared, so only that first resume reports true.
        if (needStartCheck) {
            ConfigHelper2.reportLaunch(justCreated)
        }
        if (justCreated) {
            justCreated = false
        }
        binding.backgroundView.onResume()

    }

    override fun onPause() {
        super.onPause()
        Logger.debug(TAG, "locationPermissionRequesting = $locationPermissionRequesting serviceLocationPermissionRequesting = $serviceLocationPermissionRequesting")
        // While either permission flag is set the background view is left running instead of being
        // paused.
        if (locationPermissionRequesting || serviceLocationPermissionRequesting) {
            return
        } else {
            binding.backgroundView.onPause()
        }
    }

    override fun isStartChecked(): Boolean {
        return needStartCheck
    }

    /**
     * Returns null before the first processIntent creates the adapter; otherwise the fragment at
     * the pager's current item, which may itself be null.
     */
    private fun currentFragment(): CityFragment? {
        if (!::cityAdapter.isInitialized) {
            Logger.error(TAG, "obtainCurrentCityFragment cityAdapter isn't init")
            return null
        }
        return cityAdapter.getFragment(binding.cityInfo.currentItem) as CityFragment?
    }

    override fun onNewIntent(intent: Intent?) {
        Logger.debug(TAG, "onNewIntent ${currentFragment() == null}")
        super.onNewIntent(intent)
        // A new intent ends any location permission request this activity was tracking.
        setLocationPermissionRequesting(false)
        // No fragment yet means startup has not finished, so the full startup chain runs with this
        // intent.
        if (currentFragment() == null) {
            checkNoticeDialog { firstAgree ->
                needStartCheck = true
                AdManager.init(applicationContext)
                checkWeatherServiceEnabled(
                    checkNetWork = true,
                    action = {
                        handleIntent(intent, firstAgree)
                    }
                )
            }
        } else {
            val extras = intent?.extras
            // Without extras the default startup check runs again and the method stops after it.
            if (extras == null) {
                checkNoticeDialog {
                    needStartCheck = true
                    checkWeatherServiceEnabled(
                        checkNetWork = true,
                        action = {
                            handleIntent()
                        }
                    )
                }
            }
            if (extras == null) {
                return
            }
            val isResidentCityStr = extras.getString(EXTRA_IS_RESIDENT_CITY)
            if (TextUtils.isEmpty(isResidentCityStr)) {
                return
            }
            // Permission is read now, before the dialogs, and passed to handleLocationCity as its
            // firstAgree argument.
            val permissionGranted = hasLocationPermission()
            checkNoticeDialog { firstAgree ->
                needStartCheck = true
                checkWeatherServiceEnabled(
                    checkNetWork = true,
                    action = {
                        if (isResidentCityStr.equals(VALUE_NONE, true)) {
                            handleCalendarCity(intent, isResidentCityStr, firstAgree)
                        } else {
                            val cityCode = extras.getString(EXTRA_CITY_CODE)
                            handleResidentCity(cityCode, extras.getString(EXTRA_CITY_NAME), isResidentCityStr, firstAgree)
                            // Cities are re-read with weather off the main thread so
                            // handleLocationCity sees the current first city.
                            runAsync {
                                getCities()
                            }.onResult { cities ->
                                handleLocationCity(cityCode, permissionGranted, cities)
                            }
                        }
                    }
                )
            }
        }
    }

    /**
     * The request starts only when all of these hold: single privacy agreed, grant_permission
     * equals 1, not an export build, weather service enabled, statement agreed, API 30 (R) or
     * later, fine location granted, the weather service package available and the service
     * supporting its own location permission.
     */
    private fun checkPermissionState() {
        // 未同意隐私，暂时不进行请求权限操作
        if (!DialogUtils.isSinglePrivacyAgreed()) {
            Logger.notice(TAG, "l privacy is not agree")
            return
        }
        val accessFineLocation = hasFineLocationPermission()
        val disabledWeatherService = DeviceUtils2.isWeatherServiceDisabled()
        val isStatementAgreed = WeatherApplication.isStatementAgreed()
        PreferenceHelper.init(this)
        val grantPermission = PreferenceHelper.getSharedPreferences().getInt(S_GRANT_PERMISSION, 1)
        val weatherServiceLocationPermissionVersion = DeviceUtils2.supportsServiceLocationPermission()
        val canStartRequest = grantPermission == 1 && !ExperimentHelper.isExport() && !disabledWeatherService && isStatementAgreed &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && accessFineLocation &&
                DeviceUtils2.isPackageAvailable(this, WEATHER_SERVICE_PACKAGE_NAME) &&
                weatherServiceLocationPermissionVersion
        // The in-flight flag is reset first and set again only while needRequestPermission holds,
        // so onPause decides from the latest check.
        serviceLocationPermissionRequesting = false
        Logger.debug(
            TAG, "access fine location: $accessFineLocation " +
                    "weather service disabled: $disabledWeatherService " +
                    "statement agreed: $isStatementAgreed " +
                    "grantPermission: $grantPermission " +
                    "serviceLocationPermissionRequesting: $serviceLocationPermissionRequesting " +
                    "needRequestPermission: $needRequestPermission " +
                    "weatherServiceLocationPermVersion: $weatherServiceLocationPermissionVersion " +
                    "canStartRequest: $canStartRequest"
        )
        if (canStartRequest) {
            if (needRequestPermission) {
                serviceLocationPermissionRequesting = true
            }
            DeviceUtils2.startPermissionRequest(this, "com.coloros.weather2")
        }
    }

    /**
     * Runs action with true when the notice dialog had to be shown and its callback fired, and
     * with false straight away when the notice was agreed earlier. A call made while the dialog is
     * open is ignored, action included.
     */
    private fun checkNoticeDialog(action: (Boolean) -> Unit) {
        if (noticeDialogShowing) {
            Logger.debug("already alert user notice dialog`.")
            return
        }
        noticeDialogShowing = true
        if (!DialogUtils.isNoticeAgreed()) {
            DialogUtils.showNoticeDialog(this) {
                noticeDialogShowing = false
                // The first-agreement path records user privacy as not agreed before continuing.
                DialogUtils.setUserPrivacyAgreed(false)
                action.invoke(true)
            }
            return
        }
        noticeDialogShowing = false

        if (DialogUtils.isUserPrivacyAgreed()) {
            DialogUtils.setUserPrivacyAgreed(true)
        } else {
            DialogUtils.setUserPrivacyAgreed(false)
        }
        action.invoke(false)
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        // Config context resources are created once here; getResources returns super's resources
        // until this has run.
        baseResources = DeviceUtils2.createConfigContext(this).resources
    }

    override fun getResources(): Resources {
        // Lite mode always bypasses baseResources.
        if (DeviceUtils.isLiteMode()) {
            return super.getResources()
        }
        return baseResources ?: super.getResources()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger.debug(TAG, "onActivityResult requestCode: $requestCode $resultCode navigationBarColor: ${window?.navigationBarColor}")
        when (requestCode) {
            REQUEST_CODE_ADD_CITY -> {
                if (DeviceUtils2.isSuitPad()) {
                    // On pads a white navigation bar left by the add-city screen is replaced with
                    // the dark common background colour.
                    if (window?.navigationBarColor == Color.WHITE) {
                        window?.navigationBarColor =
                            ContextCompat.getColor(this, R.color.coui_common_background_color_dark)
                    }
                }
                if (resultCode == Activity.RESULT_OK) {
                    // A malformed extra is treated as no code; setCurrentCityCode(null) then
                    // leaves the page choice to setCitiesAndFindIndex with a null target.
                    val currentIndexCode = try {
                        data?.getStringExtra(CURRENT_INDEX_CITYCODE)
                    } catch (ignore: Exception) {
                        null
                    }
                    setCurrentCityCode(currentIndexCode)
                }
            }
            REQUEST_CODE_SETTING -> {
                // Settings may change what a page shows, so the current page refreshes its
                // weather.
                currentFragment()?.refreshWeather()
            }
            REQUEST_CODE_LOCATION -> {
                try {
                    // Missing data or extra counts as true; false also clears the in-flight flag
                    // at once so onPause can pause the background again.
                    needRequestPermission = data?.getBooleanExtra(NEED_REQUEST_PERMISSION, true) ?: true
                    if (!needRequestPermission) {
                        serviceLocationPermissionRequesting = false
                    }
                } catch (ex: Exception) {
                    Logger.debug(TAG, "requestCode: $requestCode cast exp err msg:${ex.message ?: ""}")
                }
                Logger.debug(TAG, "requestCode: $requestCode needRequestPermission: $needRequestPermission serviceLocationPermissionRequesting: $serviceLocationPermissionRequesting")
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     *切换城市数据处理
     */
    fun setCurrentCityCode(currentCode: String?) {
        // The code is parked in pendingCityCode and also passed directly; loadCityList uses the
        // direct one when non-null, leaving the parked copy for the next load without a code. With
        // null both are null.
        pendingCityCode = currentCode
        // Scroll position is reset to the top before the list reloads.
        updatePageIndex(0)
        // When the target is already the current page the page-changed event is posted here
        // directly.
        if (currentCode == mainVM.getCityCode(binding.cityInfo.currentItem)) {
            Analytics.getInstance().post(EVENT_PAGE_CHANGED)
        }
        refreshCityList(cityCode = currentCode) {
            currentFragment()?.resetPage()
            val pageItem = binding.cityInfo.currentItem
            // On page 0 a location city is handed to the fragment after the reload.
            when (pageItem) {
                0 -> {
                    val cityData = it.getOrNull(pageItem)
                    if (cityData?.isLocationCity == true) {
                        currentFragment()?.updateLocationCity(cityData)
                    }
                }
            }

        }
    }

    /**
     * 单独隐私重置后，未同意时删除定位城市并重新加载城市列表
     */
    fun onPageDataChanged() {
        // Returns early while mainVM is not set yet.
        if (!::mainVM.isInitialized) {
            return
        }
        if (mainVM.hasLocalCity()) {
            // Deletion runs off the main thread and only when single privacy is no longer agreed;
            // the follow-up in onResult runs in either case.
            runAsync {
                if (!DialogUtils.isSinglePrivacyAgreed()) {
                    Logger.debug(TAG, "singlePrivacy not agreed, deleted local city!")
                    clearCityDataResolver()
                }
            }.onResult {
                Logger.debug(TAG, "delete local city has local")
                // If the current page is the local city, which may have just been removed, the
                // view model's fallback code is targeted; otherwise the current page's code keeps
                // the user in place.
                val currentCode = if (mainVM.isLocalCity(binding.cityInfo.currentItem)) {
                    mainVM.getFallbackCityCode()
                } else {
                    mainVM.getCityCode(binding.cityInfo.currentItem)
                }
                pendingCityCode = currentCode
                updatePageIndex(0)
                if (currentCode == mainVM.getCityCode(binding.cityInfo.currentItem)) {
                    Analytics.getInstance().post(EVENT_PAGE_CHANGED)
                }
                if (currentCode != null) {
                    // A non-null target clears the local-city pending flag.
                    DialogUtils.setLocalCityPending(false)
                }
                // Reloads with weather, then re-runs the permission check, which returns early
                // while single privacy is not agreed.
                refreshCityList(true, currentCode) {
                    checkPermissionState()
                }
            }
        }
    }

    /**
     * 添加一个占位城市--主要供定位城市使用
     */
    fun addEmptyLocalCityToList(currentCityType: Int = 0): ArrayList<CityData> {
        Logger.debug(TAG, "addEmptyLocalCityToList:$currentCityType")
        // The placeholder's name is the location dialog title and currentCityType goes into the
        // tenth constructor argument; callers always get a one-element list.
        val cityData = CityData(
            -1,
            -1,
            getString(R.string.get_location_dialog_title),
            null,
            null,
            "",
            0L,
            0,
            0,
            currentCityType,
            "1",
            "-1"
        )
        val fakeLocationCity = arrayListOf<CityData>()
        fakeLocationCity.add(cityData)
        return fakeLocationCity
    }

    fun refreshCityList(
        refresh: Boolean = false,
        cityCode: String? = null,
        currentCityType: Int = 0,
        afterAction: (ArrayList<CityData>) -> Unit = {}
    ) {
        // Same as loadCityList with an empty beforeAction; refresh=true reads cities with weather
        // filled in, false reads the stored list only.
        loadCityList(refresh, cityCode, currentCityType, {}, afterAction)
    }

    /**
     * 异步加载城市列表，并定位到指定城市所在的页面
     */
    private fun loadCityList(
        refresh: Boolean = false,
        cityCode: String? = null,
        currentCityType: Int = 0,
        beforeAction: () -> Unit = {},
        afterAction: (ArrayList<CityData>) -> Unit = {}
    ) {
        // beforeAction runs on the background side before the query, so a city it adds is already
        // in the result.
        runAsync {
            beforeAction()
            if (refresh) getCities() else CityRepository.getInstance().queryCities()
        }.onResult { result ->
            val cities = if (result.isNullOrEmpty()) addEmptyLocalCityToList(currentCityType) else result
            val targetCode = consumePendingCityCode(cityCode)
            val index = mainVM.setCitiesAndFindIndex(cities, targetCode)
            Logger.debug(TAG, "index = $index secondPage:$secondPage")
            binding.cityInfo.a(index, false)
            // A reload while scrolled past the first screen resets the scroll to the top.
            if (secondPage) {
                updatePageIndex(0)
            }
            weatherTitleBarVM.setTitle(
                cities[index].cityName ?: getString(R.string.get_location_dialog_title)
            )
            mainVM.updateNavBar(binding.includeTitleBar.cityNavBar, index)
            updateMainUi(index)
            afterAction.invoke(cities)
        }
    }

    /**
     * 未指定城市时使用之前暂存的城市编码
     */
    private fun consumePendingCityCode(cityCode: String?): String? {
        // An explicit code wins and leaves the pending one for later; e.g. pending "A" with
        // argument null returns "A" and clears it, while argument "B" returns "B" and keeps "A".
        var code = cityCode
        if (code == null && pendingCityCode != null) {
            Logger.info(TAG, "change cityCode $code -> $pendingCityCode")
            code = pendingCityCode
            pendingCityCode = null
        }
        return code
    }

    private fun handleResidentCityResult(cities: ArrayList<CityData>, intent: Intent?, firstAgree: Boolean) {
        // Same split as onNewIntent but uses the list just loaded instead of reading cities again:
        // "none" goes to the calendar path, any other non-empty value to the resident path
        // followed by the location-city prompt.
        val bundle = intent?.extras ?: return
        val isResidentCityStr = bundle.getString(EXTRA_IS_RESIDENT_CITY)
        if (TextUtils.isEmpty(isResidentCityStr)) {
            return
        }
        val permissionGranted = hasLocationPermission()
        if (isResidentCityStr.equals(VALUE_NONE, true)) {
            handleCalendarCity(intent, isResidentCityStr, firstAgree)
        } else {
            val cityCode = bundle.getString(EXTRA_CITY_CODE)
            handleResidentCity(cityCode, bundle.getString(EXTRA_CITY_NAME), isResidentCityStr, firstAgree)
            handleLocationCity(cityCode, permissionGranted, cities)
        }
    }

    private fun clearIntentCityCode() {
        // Blanks the city code in the activity's intent, so a later processIntent on that intent
        // finds it empty and does not prompt again.
        intent.putExtra(EXTRA_CITY_CODE, "")
    }

    /**
     * 未在处理常驻城市时，询问是否把定位城市设为常驻城市
     */
    private fun handleLocationCity(cityCode: String?, firstAgree: Boolean, cities: ArrayList<CityData>?) {
        // firstAgree here carries the location permission state from both callers. Returns when
        // handleResidentCity flagged a resident request this round; otherwise the prompt appears
        // only when that value is true and the first city is a location city, and confirming moves
        // to cityCode through setCurrentCityCode.
        Logger.info(TAG, "handleLocationCity cityCode=$cityCode permissionGranted=$firstAgree residentCityFlag=$residentCityFlag")
        if (residentCityFlag) {
            return
        }
        runAsync {
        }.onResult {
            val locationCity = cities?.getOrNull(0)
            if (firstAgree && locationCity?.isLocationCity == true) {
                showAddLocationCityAsResidentCityDialog(
                    locationCity.cityName,
                    { setCurrentCityCode(cityCode) },
                    {}
                )
            }
        }
    }

    /**
     * 更新当前页的背景、导航栏与标题栏
     */
    private fun updateMainUi(currentItem: Int) {
        Logger.debug(TAG, "updateMainUi position:$currentItem secondPage:$secondPage")
        currentFragment()?.onPageShown(currentItem)
        val cityType = mainVM.getCityWeather(currentItem)
        currentCityType = cityType.backgroundType
        // DefaultCity.getEmpty() is compared by identity; for that empty entry the background and
        // fragment keep their current weather type.
        if (cityType !== DefaultCity.getEmpty()) {
            val first = binding.backgroundView.switchWeatherType(
                cityType.weatherType,
                mainVM.getEffectInfo(
                    currentItem,
                    ConfigHelper.getInstance().isUnfolded(this),
                    DeviceUtils2.getPhoneRefineForm()
                )
            )
            // A non-zero result from switchWeatherType is passed on as true.
            binding.backgroundView.updateWeatherEffect(cityType, first != 0)
            currentFragment()?.updateCityType(currentCityType)
        }

        // Gesture navigation and pads style through effectDrawable, with scroll navBarHeight on
        // the second page or 0; button navigation on phones colours the bar directly,
        // navBarColorMain for background type 259 and white otherwise.
        if (NavigationModeHelper.getInstance().isGestureMode(WeatherApplication.getAppContext())) {
            effectDrawable.setCityWeather(cityType)
            effectDrawable.setScrollY(if (secondPage) navBarHeight else 0)
        } else {
            if (!DeviceUtils2.isSuitPad()) {
                if (cityType.backgroundType == 259) {
                    window?.setNavigationBarColor(this.navBarColorMain)
                } else {
                    window?.setNavigationBarColor(Color.WHITE)
                }
            } else {
                effectDrawable.setCityWeather(cityType)
                effectDrawable.setScrollY(if (secondPage) navBarHeight else 0)
            }
        }
        weatherTitleBarVM.updateCityType(cityType.backgroundType)
    }

    /**
     * Blocking: queries, then fills weather into the same list; callers run it inside runAsync.
     */
    private fun getCities(): ArrayList<CityData> {
        val cities = CityRepository.getInstance().queryCities()
        CityRepository.getInstance().fillCityWeather(cities)
        return cities
    }

    private fun clearCityDataResolver() {
        // Removes the local city through the content resolver; called off the main thread from
        // onPageDataChanged.
        CityRepository.getInstance().deleteLocalCity(contentResolver)
    }

    /**
     * Negative y skips the status bar style, background scroll and title updates but still sets
     * the icon tint and effect drawable. Example with navBarHeight 1800 and threshold 500: y=1300
     * applies the style passed as false unless the background type is 259 or the device is a pad;
     * alpha is 0.5 at y=250, 0.8 at y=-100 and 0 at y=600.
     */
    fun updatePageIndex(y: Int) {
        val cityType = mainVM.getCityWeather(binding.cityInfo.currentItem)
        if (y >= 0) {
            if (y >= navBarHeight - pageHeightThreshold && cityType.backgroundType != 259 && !DeviceUtils2.isSuitPad()) {
                if (!isNavHidden) {
                    DeviceUtils2.setStatusBarStyle(this as Activity, false)
                    isNavHidden = true
                }
            } else if (isNavHidden) {
                DeviceUtils2.setStatusBarStyle(this as Activity, true)
                isNavHidden = false
            }
            binding.backgroundView.setScrollOffset(y * 1)
            binding.backgroundView.updateScroll(y)
            weatherTitleBarVM.onScroll(
                y, binding.includeTitleBar.titleView.width, binding.includeTitleBar.titleView.textSize,
                binding.includeTitleBar.cityNavBar
            )
        }
        if (abs(y) <= pageHeightThreshold) {
            setStatusBarAlpha(1 - abs(y).toFloat() / pageHeightThreshold)
        } else {
            setStatusBarAlpha(0f)
        }
        // Becomes true at y equal to navBarHeight, e.g. y=1800 in the example above.
        secondPage = y >= navBarHeight
        effectDrawable.setCityWeather(cityType)
        effectDrawable.setScrollY(y)
    }

    private fun showActionDialog() {
        val dialog = com.valberen.b.c.d.a(this, R.style.Theme_COUI_Dialog_Alert).a()
        if (dialog.b()) {
            dialog.a()
        }
    }

    private fun setStatusBarAlpha(alpha: Float) {
        // ArgbEvaluator blends from black at alpha 0 to white at alpha 1, so the icons are white
        // at the top and turn black as the page scrolls; background type 259 and pads keep them
        // white.
        if (currentCityType != 259 && !DeviceUtils2.isSuitPad()) {
            val color = argbEvaluator.evaluate(
                alpha,
                Color.BLACK,
                Color.WHITE
            ) as Int
            binding.includeTitleBar.addIcon.setColorFilter(color)
            binding.includeTitleBar.menuIcon.setColorFilter(color)
        } else {
            binding.includeTitleBar.addIcon.setColorFilter(Color.WHITE)
            binding.includeTitleBar.menuIcon.setColorFilter(Color.WHITE)
        }
    }

    private fun registerNavigationModeReceiver() {
        // Any navigation mode change recreates the activity on the UI thread, so
        // navigation-dependent styling is rebuilt from onCreate.
        NavigationModeHelper.getInstance().registerNavigationModeReceiver(WeatherApplication.getAppContext()) {
            Logger.debug(TAG, "registerNavigationModeReceiver:$it")
            this.runOnUiThread {
                recreate()
            }
        }
    }

    private fun unregisterNavigationModeReceiver() {
        NavigationModeHelper.getInstance().unregisterNavigationModeReceiver(WeatherApplication.getAppContext())
    }

    override fun onDestroy() {
        // Releases the background view first, then dismisses dialogs still reachable through the
        // weak references and undoes the repository, analytics key and navigation receiver
        // registrations made in onCreate.
        binding.backgroundView.release()
        //清空控件
        binding.cityInfo.removeAllViews()
        residentDialogRef?.get()?.cancel()
        dialogRef?.get()?.b()
        HourlyRecyclerView.a()
        unregisterNavigationModeReceiver()
        CityRepository.getInstance().let {
            it.release(this)
            it.clear()
            it.removeWeatherInfoObservers(this)
        }
        ResourceCleaner.clear()
        CityTipManager.getInstance().release()
        ServiceManager.getInstance().release()
        com.c.a.a.a().b()
        Analytics.getInstance().removeEvent(hashCode().toString(), this)
        CityRepository.getInstance().removeCityListObservers(this)
        HourlyRecyclerView.a()
        layoutManager.a()
        ExternalLiveData<Any>().clear()
        // The binding stops referencing the title bar view model before the activity goes away.
        binding.titleBarVM = null
        super.onDestroy()
    }

    fun updateTitle(cityName: String?) {
        // Applies only on page 0 when it holds the local city; a null name shows "--".
        if (binding.cityInfo.currentItem != 0) {
            return
        }
        if (mainVM.isLocalCity(0)) {
            weatherTitleBarVM.setTitle(cityName ?: "--")
        }
    }

    private fun updateBackgroundEffect(updateTitle: Boolean, immersive: Boolean) {
        // Does nothing until initBinding has set weatherTitleBarVM. Both flags go to getEffectInfo
        // and immersive also to getPageHeight; the new page height reaches the title bar,
        // background view and effect drawable. pageHeightThreshold follows it downward only: a
        // height of 400 lowers 500 to 399, and a later 1800 leaves 399.
        if (::weatherTitleBarVM.isInitialized) {
            Logger.debug(TAG, "updateBackgroundEffect:${binding.cityInfo.currentItem}")
            val city = mainVM.getCityWeather(binding.cityInfo.currentItem)
            val dataWrapper =
                mainVM.getEffectInfo(binding.cityInfo.currentItem, updateTitle, immersive)
            binding.backgroundView.setWeatherType(city.weatherType, dataWrapper)
            binding.backgroundView.updateWeatherEffect(city)
            navBarHeight = DeviceUtils2.getPageHeight(this, immersive)
            if (navBarHeight < pageHeightThreshold) {
                pageHeightThreshold = navBarHeight - 1
            }
            weatherTitleBarVM.setPageHeight(navBarHeight)
            binding.backgroundView.setPageHeight(navBarHeight)
            effectDrawable.setPageHeight(navBarHeight)
        }
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean, newConfig: Configuration?) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig)
        // Multi-window changes the page height, so the background is recomputed with the new
        // window state as the second argument.
        updateBackgroundEffect(!ConfigHelper.getInstance().isFolded(), isInMultiWindowMode)
    }

    fun showMeteorologicalGuide() {
        // Shown at most once: the lazy flag skips work after the first false read, the re-read
        // catches a false written since, and export regions never see it. The flag is written
        // false as soon as the guide is built, and guideDialog is cleared on dismiss.
        if (showGuideTips) {
            PreferenceHelper.init(this)
            val showGuideTips: Boolean =
                PreferenceHelper.getSharedPreferences().getBoolean(PREF_KEY_SHOW_GUIDE_TIPS, true)
            if (showGuideTips && !ExperimentHelper.isExportRegion(this)) {
                guideDialog = l(this).also {
                    it.a(resources.getString(R.string.show_edit_meteorological_guide))
                    it.setOnDismissListener {
                        guideDialog = null
                    }
                    it.a(binding.includeTitleBar.menuIcon)
                    putPreference(PREF_KEY_SHOW_GUIDE_TIPS, false)
                }
            }
        }
    }

    /**
     * Acts only when this is not a first agreement and the intent has both code and name. An
     * unknown city prompts; confirming blanks the intent code, then shows the limit tip when
     * mainVM says no more cities fit, or reloads with the calendar city added in beforeAction and
     * the pager moved to its code. Declining only blanks the code; a city already listed is jumped
     * to directly; any exception is logged and swallowed.
     */
    private fun handleCalendarCity(intent: Intent?, isResidentCity: String?, firstAgree: Boolean) {
        try {
            val cityCode = intent?.getStringExtra(EXTRA_CITY_CODE)
            val cityName = intent?.getStringExtra(EXTRA_CITY_NAME)
            val cityId = intent?.getStringExtra(EXTRA_CITY_ID)
            val cityNameEn = intent?.getStringExtra(EXTRA_CITY_NAME_EN)
            val cityNameTw = intent?.getStringExtra(EXTRA_CITY_NAME_TW)
            val timeZone = intent?.getStringExtra(EXTRA_TIME_ZONE)
            val provinceEn = intent?.getStringExtra(EXTRA_PROVINCE_EN)
            val countryEn = intent?.getStringExtra(EXTRA_COUNTRY_EN)
            val locale = intent?.getStringExtra(EXTRA_LOCALE)
            val timeZoneName = intent?.getStringExtra(EXTRA_TIMEZONE_NAME)
            Logger.info(TAG,
                "handleCalendarCity isResidentCity $isResidentCity" +
                        " firstAgree privacy:$firstAgree" +
                        " cityCode $cityCode" +
                        " cityName $cityName" +
                        " cityId $cityId" +
                        " cityNameEn $cityNameEn" +
                        " cityNameTw $cityNameTw" +
                        " timeZone $timeZone" +
                        " provinceEn $provinceEn" +
                        " countryEn $countryEn" +
                        " locale $locale" +
                        " timeZoneName $timeZoneName"
            )
            if (!firstAgree && !TextUtils.isEmpty(cityCode) && !TextUtils.isEmpty(cityName)) {
                if (!mainVM.containsCity(cityCode)) {
                    showAddResidentCityDialog(cityName, {
                        clearIntentCityCode()
                        if (!mainVM.canAddCity()) {
                            CityTipManager.getInstance().showTip(this)
                            ConfigHelper2.reportAddResidentCity(true)
                        } else {
                            loadCityList(true, cityCode, beforeAction = {
                                CityRepository.getInstance().addCalendarCity(
                                    cityName, cityNameEn, cityCode, timeZone, provinceEn,
                                    countryEn, locale, timeZoneName, cityNameTw
                                )
                            })
                        }
                    }, { clearIntentCityCode() })
                } else {
                    handleResidentCityUpdate(cityCode)
                }
            }
        } catch (e: Exception) {
            Logger.error(TAG, "handleCalendarCity error")
        }
    }

    /**
     * Posts close_dialog first, moves nav bar and pager to the city's index, and resets scroll and
     * page state only when the target is not page 0 and differs from the current page.
     */
    private fun handleResidentCityUpdate(cityCode: String?) {
        // 关闭确认弹窗
        Analytics.getInstance().post(EVENT_CLOSE_DIALOG)
        val currentIndex = binding.cityInfo.currentItem
        val indexOfCityCode = mainVM.indexOfCityCode(cityCode)
        Logger.debug(TAG, "handleResidentCity currentIndex $currentIndex indexOfCityCode $indexOfCityCode")
        // 更新导航栏
        mainVM.updateNavBar(binding.includeTitleBar.cityNavBar, indexOfCityCode)
        binding.cityInfo.a(indexOfCityCode, false)
        // 跳转到常驻城市 且 与当前页面index不同
        if (indexOfCityCode != 0 && indexOfCityCode != currentIndex) {
            updatePageIndex(0)
            currentFragment()?.resetPage()
        }
    }

    /**
     * One dialog at a time: residentDialogRef stays set until the dismiss listener clears it, and
     * empty names are refused. When the activity is finishing or destroyed the dialog is built but
     * never shown and the ref stays null.
     */
    private fun showAddResidentCityDialog(cityName: String?, action: () -> Unit, cancelAction: () -> Unit) {
        if (residentDialogRef != null) {
            return
        }
        if (TextUtils.isEmpty(cityName)) {
            Logger.warn(TAG, "showAddResidentCityDialog, cityName is empty.")
            return
        }
        Analytics.getInstance().post(EVENT_CLOSE_DIALOG)
        val builder = COUIAlertDialog.a(this)
        builder.a(resources.getString(R.string.dlg_add_resident_city_confirm, cityName))
        builder.a(resources.getString(R.string.add)) { _, _ ->
            action()
            ConfigHelper2.reportAddResidentCity(false)
        }
        builder.b(resources.getString(R.string.button_cancel)) { _, _ ->
            cancelAction()
            ConfigHelper2.reportCancelResidentCity()
        }
        builder.a(DialogInterface.OnDismissListener {
            residentDialogRef = null
        })
        if (isFinishing || isDestroyed) {
            return
        }
        residentDialogRef = WeakReference<Dialog>(builder.a()).also { dialogRef ->
            dialogRef.get()?.show()
        }
    }

    private fun showAddLocationCityAsResidentCityDialog(cityName: String?, action: () -> Unit, cancelAction: () -> Unit) {
        // Skipped while a previous dialog's ref is set or the user muted the prompt. In the
        // callback, -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE; either one
        // clears dialogRef and reports isChecked, and every callback stores isChecked as the muted
        // flag, so a checked box keeps later prompts away.
        if (dialogRef != null || DeviceUtils2.isResidentDialogMuted(this)) {
            return
        }
        if (TextUtils.isEmpty(cityName)) {
            Logger.warn(TAG, "showAddLocationCityAsResidentCityDialog, cityName is empty.")
            return
        }
        val title = resources.getString(R.string.dlg_add_location_city_to_resident_city_title, cityName)
        val message = resources.getString(R.string.dlg_add_location_city_to_resident_city_message)
        val dialog = com.garberex.appcompat.dialog.app.b.a(this)
            .a(title).b(message)
            .b(R.string.add).a(R.string.button_cancel)
            .a(true).c(false).b(true)
            .a { which, isChecked ->
                if (which == -2) {
                    cancelAction()
                    ConfigHelper2.reportCancelLocationAsResident(isChecked)
                    dialogRef = null
                } else if (which == -1) {
                    action()
                    ConfigHelper2.reportAddLocationAsResident(isChecked)
                    dialogRef = null
                }
                DeviceUtils2.setResidentDialogMuted(this, isChecked)
            }
        if (isFinishing || isDestroyed) {
            return
        }
        dialogRef = WeakReference(dialog.a())
        dialogRef?.get()?.a()
    }

    private fun handleResidentCity(cityCode: String?, cityName: String?, isResidentCity: String?, firstAgree: Boolean) {
        Logger.info(TAG, "handleResidentCity $cityCode $cityName isResident=$isResidentCity first:$firstAgree")
        // residentCityFlag is reset on every call and set only for a qualifying request: not a
        // first agreement, value "yes" rather than "none", non-empty code and name, and
        // DeviceUtils2.canAddResidentCity. The add flow mirrors handleCalendarCity but adds the
        // city through addResidentCity with the code alone.
        residentCityFlag = false
        if (!firstAgree && isResidentCity.equals(VALUE_YES, true) &&
            !TextUtils.isEmpty(cityCode) && !TextUtils.isEmpty(cityName) && !TextUtils.isEmpty(isResidentCity) &&
            DeviceUtils2.canAddResidentCity(this)
        ) {
            residentCityFlag = true
            if (!mainVM.containsCity(cityCode)) {
                showAddResidentCityDialog(cityName, {
                    clearIntentCityCode()
                    if (!mainVM.canAddCity()) {
                        CityTipManager.getInstance().showTip(this)
                        ConfigHelper2.reportAddResidentCity(true)
                    } else {
                        loadCityList(true, cityCode, beforeAction = {
                            CityRepository.getInstance().addResidentCity(cityCode)
                        })
                    }
                }, { clearIntentCityCode() })
            } else {
                handleResidentCityUpdate(cityCode)
            }
        }
    }

    fun getStatusBarView(): View? {
        // Null until initBinding has run.
        if (::binding.isInitialized) {
            return binding.contentLayout
        }
        return null
    }

    fun dismissGuide() {
        guideDialog?.dismiss()
    }

    fun setLocationPermissionRequesting(state: Boolean) {
        // onPause reads this flag to keep the background running, and onNewIntent resets it to
        // false.
        locationPermissionRequesting = state
    }
}
