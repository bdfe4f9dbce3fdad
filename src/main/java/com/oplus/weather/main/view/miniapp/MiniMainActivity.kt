/*
 * Runs the compact weather screen: a ViewPager2 of per-city MiniWeatherFragment pages with a title
 * bar, a nav dot bar and a weather effect layer, all driven by MainVM and WeatherTitleBarVM.
 * onCreate resets privacy dialog state, reads a widget launch intent, builds the binding and view
 * models, registers page callbacks, data observers, a screen listener and a fold listener, and
 * then loads data. Loading does background setup only when privacy is agreed, then reads the local
 * city list, caps it at 15 and hands it to mainVM. Repository observers keep pages and effects in
 * step with later city and weather changes. When the device unfolds, the fold listener starts
 * WeatherMainActivity on the main display, and onStop finishes the task if the fold state changed
 * or the screen went off.
 */
package com.oplus.weather.main.view.miniapp

import android.app.ActivityOptions
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.garberex.appcompat.theme.COUIThemeOverlay
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.cloudconfig.CloudConfigUtils
import com.oplus.weather.common.osdk.ScreenStatusNativeListener
import com.oplus.weather.databinding.MiniActivityWeatherMainBinding
import com.oplus.weather.ktx.isLocationGranted
import com.oplus.weather.ktx.loadAsync
import com.oplus.weather.ktx.loadSuspendAsync
import com.oplus.weather.ktx.then
import com.oplus.weather.main.amin.TitleBarHorizontalScrollAnimation
import com.oplus.weather.main.amin.WeatherForegroundDrawable
import com.oplus.weather.main.skin.IWeatherEffectController
import com.oplus.weather.main.skin.ProxyWeatherEffectController
import com.oplus.weather.main.utils.Constants
import com.oplus.weather.main.utils.OPushPermissionUtil
import com.oplus.weather.main.utils.WeatherDialogHelper
import com.oplus.weather.main.view.WeatherMainActivity
import com.oplus.weather.main.viewmodel.MainVM
import com.oplus.weather.main.viewmodel.WeatherTitleBarVM
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.privacy.PrivacyManager
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.push.WeatherPushManager
import com.oplus.weather.seedlingcard.utils.StatisticsSeedlingUtils
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.service.location.AutoLocationService
import com.oplus.weather.service.provider.data.AutoAddRemoveLocalCityHelper
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.service.service.WeatherUpdateDataNotifyUtils
import com.oplus.weather.service.sync.CityAssociationLogic
import com.oplus.weather.setting.NotifyPermissionUtils
import com.oplus.weather.setting.realtimeAlert.RealTimeAlertManager
import com.oplus.weather.tts.WeatherTtsManager
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.FoldDevicesUtils
import com.oplus.weather.utils.FoldDisplayUtils
import com.oplus.weather.utils.LiteEventBus
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ResponsiveUIUtils
import com.oplus.weather.utils.TtsBroadcastUtils
import java.lang.ref.WeakReference
import java.util.ArrayList

class MiniMainActivity : AppCompatActivity() {
    /**
     * Created in initViewAndVM and released in onDestroy; every use goes through ?. so calls
     * before creation do nothing.
     */
    private var weatherEffectController: IWeatherEffectController? = null
    lateinit var binding: MiniActivityWeatherMainBinding
    lateinit var mainVM: MainVM
    /**
     * Nullable, but initPagerListener dereferences it with !!, so initViewAndVM must run before
     * initPagerListener, as the order in onCreate ensures.
     */
    var weatherTitleBarVM: WeatherTitleBarVM? = null
    private var titleBarHorizontalAnimation: TitleBarHorizontalScrollAnimation? = null
    /**
     * Read from R.dimen.dimen_12 in initViewAndVM. It is the title bar's autoScrollHeight, and
     * doVerticalScrollAnimation treats any scrollY at or beyond it as being on the second page.
     */
    var pageHeight = 0
    var viewPagerAdapter: MiniCityPagerAdapter? = null
    private var screenListener: ScreenListener? = null
    /**
     * True from onStop until the next onStart; ScreenListener finishes the task on screen-off only
     * while this is true.
     */
    var isStopped = false
    /**
     * Snapshot taken at the end of onCreate; onStop compares it with the current fold status and
     * finishes the task when they differ.
     */
    private var currentFoldStatus: Boolean? = false
    /**
     * Fragments register and unregister themselves here; the list is the broadcast target for
     * onCheckSecondPage and doVerticalScrollCheckSecondPage.
     */
    private val weatherFragments = mutableListOf<MiniWeatherFragment>()
    var isSecondPage: Boolean = false
    /**
     * Set inside handleWidgetLocation's privacy callback; it is run and cleared there at once when
     * a current fragment exists, and otherwise it stays set.
     */
    var fragmentViewCreatedAfterRunnable: Runnable? = null

    /**
     * Unregistered and set to null in onDestroy, so later ?. calls are skipped.
     */
    private var foldDevicesUtils: FoldDevicesUtils? = FoldDevicesUtils()

    /**
     * Set to true by clickFromWidgetHandle when the widget intent carries a "from" extra;
     * handleWidgetLocation does nothing while it is false.
     */
    var isFromWidget = false

    private val cityAssociationLogic by lazy {
        CityAssociationLogic()
    }
    /**
     * One-shot callback: addVirtualCity's location-service dialog invokes it and then clears it,
     * and onDestroy clears it as well.
     */
    var firstRequestLocationPermissionAfterRun: (() -> Unit)? = null

    /**
     * Order matters here. clickFromWidgetHandle runs before initViewAndVM, so mainVM is not yet
     * initialized and its handleWidgetLocation call is skipped; loadCityDataFromLocal covers that
     * case later. initPagerListener needs the binding and the view models from initViewAndVM.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        DebugLog.d(TAG, "Before super.onCreate")
        super.onCreate(savedInstanceState)
        DebugLog.d(TAG, "onCreate:$this")

        // Resets the privacy manager's requesting flag, dialog status and live data, so a new
        // instance does not inherit state left over from an earlier one.
        COUIThemeOverlay.getInstance().applyThemeOverlays(this)
        PrivacyManager.setPrivacyIsRequestingStatus(false)
        PrivacyManager.setCurrentDialogStatus(this, -1)
        PrivacyManager.resetLiveDataValue()

        clickFromWidgetHandle()

        initViewAndVM()

        initPagerListener()

        observerLiveData()

        registerScreenListener()

        loadData()
        // Stores the fold state at creation time; onStop compares against this value.
        currentFoldStatus = ResponsiveUIUtils.instance.getSystemFoldStatus(true)
        LiteEventBus.instance.send("mini_activity_created")
        foldDevicesUtils?.registerFoldListener(this, foldListener)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        DebugLog.d(TAG, "onWindowFocusChanged:$hasFocus")
    }

    /**
     * From onNewIntent the pager jumps to the first page without animation, and the scroll state
     * is reset to the top before the intent is examined. Anything after that runs only for the
     * widget action.
     */
    private fun clickFromWidgetHandle(isOnNewIntent: Boolean = false) {
        DebugLog.d(TAG, "clickFromWidgetHandle.")
        if (isOnNewIntent) {
            binding.cityInfo.setCurrentItem(0, false)
            doVerticalScrollAnimation(0)
            doVerticalScrollCheckSecondPage()
        }

        if (CLICK_FROM_WIDGET_ACTION != intent.action) {
            DebugLog.d(TAG, "clickFromWidgetHandle not click " + "from widget action.")
            return
        }

        // An exception while reading the extra becomes null, so the widget branch is skipped
        // instead of crashing the launch.
        kotlin.runCatching {
            intent.getStringExtra(CLICK_FROM_WIDGET_KEY)
        }.getOrNull()?.let {
            DebugLog.d(TAG, "clickFromWidgetHandle fromSeedlingServiceId $it")
            // 统计来源
            StatisticsSeedlingUtils.statisticsWidgetClickJumpMiniApp(it)
            isFromWidget = true
            PrivacyManager.setPrivacyIsRequestingStatus(false)

            // During onCreate mainVM is still uninitialized, so this branch only runs from
            // onNewIntent; on a cold start loadCityDataFromLocal calls handleWidgetLocation after
            // the city list is set.
            if (isFromWidget && this::mainVM.isInitialized) {
                handleWidgetLocation(mainVM.cityDatas)
            }
        }
    }

    private fun registerScreenListener() {
        screenListener = ScreenListener(WeakReference(this))
        screenListener?.register()
    }

    private fun unRegisterScreenListener() {
        screenListener?.unregister()
    }

    /**
     * Registers two page callbacks. The title bar animation resolves the city name and the
     * drawable period for any position through mainVM lambdas. The second callback syncs the rest
     * of the UI when a page is selected.
     */
    private fun initPagerListener() {
        titleBarHorizontalAnimation = TitleBarHorizontalScrollAnimation(
            binding.cityInfo, weatherTitleBarVM!!,
            { position -> mainVM.getCityNameByPosition(position) },
            { position -> mainVM.getDrawableTypePeriod(position).period }
        )
        // Kept current by onConfigurationChanged, because the horizontal animation needs the real
        // width after a resize.
        titleBarHorizontalAnimation?.screenWidth = DisplayUtils.getScreenWidth(this)
        binding.cityInfo.registerOnPageChangeCallback(titleBarHorizontalAnimation!!)
        binding.cityInfo.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // On each selection this moves the nav dot, redraws the weather effect for the new
            // city, tells the current fragment its index, records the city globally and stops any
            // TTS playback.
            override fun onPageSelected(position: Int) {
                binding.cityNavBar.setCurrentNavIndex(mainVM.getMaxCitySize(), position)
                DebugLog.d(TAG, "before doWeatherUpdateNoGradientAnim")
                weatherEffectController?.updateMainUiByPosition(
                    mainVM, position, true, true, false
                )
                DebugLog.d(TAG, "after doWeatherUpdateNoGradientAnim")
                //加载page页面时，更新fragment列表滑动状态
                obtainCurrentCityFragment()?.onFragmentIndexChanged(position)

                // Constants.currentCityKey and currentCityPos are read by the fold handoff log;
                // when the position has no data they keep their previous values.
                val data = mainVM.getCityDataByPosition(position)
                data?.let {
                    Constants.currentCityKey = it.cityCode
                    Constants.currentCityPos = position
                }?:let {
                    DebugLog.d(TAG, "current city not exits pos: $position")
                }
                TtsBroadcastUtils.audioStop()
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    /**
     * The binding gets this activity as lifecycle owner so its LiveData-bound views update.
     */
    private fun initViewAndVM() {
        binding = DataBindingUtil.setContentView(this, R.layout.mini_activity_weather_main)
        mainVM = ViewModelProvider(this)[MainVM::class.java]
        weatherTitleBarVM = ViewModelProvider(this)[WeatherTitleBarVM::class.java]
        binding.setViewModel(mainVM)
        binding.setWeatherTitleBarModel(weatherTitleBarVM)
        binding.setLifecycleOwner(this)

        weatherEffectController =
            ProxyWeatherEffectController(applicationContext, binding)
        // The effect controller is sized with MINI_SCREEN_HEIGHT for both the foreground drawable
        // and the view, and takes its night variant from the current night mode.
        weatherEffectController?.initView(
            WeatherForegroundDrawable(
                MINI_SCREEN_HEIGHT, LocalUtils.isNightMode()
            ), MINI_SCREEN_HEIGHT
        )
        weatherEffectController?.setNavBackgroundColor(window)

        pageHeight = resources.getDimensionPixelOffset(R.dimen.dimen_12)
        weatherTitleBarVM?.autoScrollHeight = pageHeight

        // Keeps one page on each side of the current one created, so neighbouring fragments exist
        // before a swipe.
        binding.cityInfo.offscreenPageLimit = 1
        viewPagerAdapter = MiniCityPagerAdapter(this)
        // mainVM gets the adapter so that later setCityData and updateCity calls reach the pager.
        mainVM.setAdapter(viewPagerAdapter!!)

        binding.cityInfo.adapter = viewPagerAdapter
    }

    /**
     * Finds the neighbours of cityCode in mainVM.cityDatas and passes them to every registered
     * fragment. Example: codes [A, B, C] with B give (A, B, C); with A give ("", A, B). A code
     * that is absent gives index -1, which yields ("", "", first city).
     */
    fun onCheckSecondPage(cityCode: String) {
        val index = mainVM.cityDatas.indexOfFirst { it.cityCode == cityCode }
        val previousCity = mainVM.cityDatas.getOrNull(index - 1)?.cityCode ?: ""
        val currentCity = mainVM.cityDatas.getOrNull(index)?.cityCode ?: ""
        val nextCity = mainVM.cityDatas.getOrNull(index + 1)?.cityCode ?: ""
        //清除到不在第二页面判断
        weatherFragments.forEach {
            it.onCheckSecondPage(previousCity, currentCity, nextCity)
        }
    }

    /**
     * Called from onResume; on every update notification it runs ObserveDataUpdateEventAction
     * asynchronously.
     */
    private fun observeDataUpdateEvent() {
        WeatherUpdateDataNotifyUtils.addObserver(
            this,
            1
        ) { loadAsync(loader = ObserveDataUpdateEventAction) }
    }

    private fun observerLiveData() {
        PrivacyManager.addObserver(this)
        // For each simple-weather update the data is stored in mainVM first, so the effect redraw
        // for the current page and the dot bar check both see the new values.
        WeatherDataRepository.getInstance().observerCitySimpleWeather(this) {
            DebugLog.ds(TAG, "observerCitySimpleWeather observerCitySimpleWeather:$it")
            mainVM.setSimpleData(it)
            val currentPos: Int = binding.cityInfo.currentItem
            DebugLog.d(TAG, "before doWeatherUpdateNoGradientAnim")
            weatherEffectController?.updateMainUiByPosition(
                mainVM, currentPos, true, true, false
            )
            DebugLog.d(TAG, "after doWeatherUpdateNoGradientAnim")
            isVisibleDotIndictor(mainVM.cityDatas)
        }
        WeatherDataRepository.getInstance().observerCityList(this) { cities: List<CityInfoLocal>? ->
            DebugLog.ds(TAG, "observerCityList observerCitySimpleWeather:$cities")
            // A null or empty city list is replaced by one placeholder local city so the pager
            // always has a page; otherwise simple weather is queried for copies of the list and
            // then handed to ObserverLiveDataAction.
            if (cities.isNullOrEmpty()) {
                mainVM.updateCity(addEmptyLocalCityToList())
            } else {
                loadAsync(loader = QuerySimpleWeatherAction(ArrayList(cities))).then(ObserverLiveDataAction(this, ArrayList(cities)))
            }
        }

        // Registered under this instance's hashCode string; onDestroy releases it with the same
        // key.
        LiteEventBus.instance.with("cloud_config_holographic_update", hashCode().toString()).observe(this) {
            DebugLog.d(TAG, "LiteEventBus.instance.with(EventConstants.CLOUD_CONFIG_HOLOGRAPHIC_UPDATE")
            weatherEffectController?.resetWeatherEffectType()
        }
    }

    /**
     * Only acts for widget launches. The index is 0 when single privacy, location and notification
     * permission are all granted, and 1 otherwise. Example: the placeholder local city has an
     * empty cityCode, so even with index 0 the method goes on to the privacy flow.
     */
    @VisibleForTesting
    fun handleWidgetLocation(city: List<CityInfoLocal>) {
        if (isFromWidget) {
            val index = if (PrivacyStatement.isSinglePrivacyAgreed() && isLocationGranted() && NotifyPermissionUtils.hasNotificationPermission(this)) {
                0
            } else {
                1
            }
            val currentCity = city.firstOrNull { it.isLocalCity }
            // A usable local city with every permission granted needs no further request
            if (currentCity != null && currentCity.cityCode?.isEmpty() != true && index == 0) {
                return
            }
            // Only with full privacy agreed does it start the privacy flow. Its callback prepares
            // a second step that clears the requesting flag and starts the flow again, and runs
            // that step now only if a current fragment already exists.
            if (PrivacyStatement.isPrivacyAgreed()) {
                PrivacyManager.start({
                    val fragment = obtainCurrentCityFragment()
                    fragmentViewCreatedAfterRunnable = Runnable {
                        PrivacyManager.setPrivacyIsRequestingStatus(false)
                        PrivacyManager.start(null, null, 3f)
                    }
                    fragment?.let {
                        fragmentViewCreatedAfterRunnable?.run()
                        fragmentViewCreatedAfterRunnable = null
                    }
                }, null, 2f)
            }
        }
    }

    @VisibleForTesting
    fun loadData() {
        loadSuspendAsync {
            val privacyAgreed = PrivacyStatement.isPrivacyAgreed()
            DebugLog.d(TAG, "PrivacyStatement.isPrivacyAgreed():$privacyAgreed")
            if (privacyAgreed) {
                cityAssociationLogic.doCityAssociation(isForeground = true, scene = 10030)
                val holographicCloudConfig = CloudConfigUtils.instance.getMiniCloudHolographicConfig()
                holographicCloudConfig?.loadConfig()
                // 初始化push
                val context = WeatherApplication.getAppContext()
                WeatherPushManager.pushInit(context)

                // TTS init
                WeatherTtsManager.initTtsEngine(WeatherApplication.getAppContext())
            }
        }.then {
            loadCityDataFromLocal()
        }
    }

    /**
     * Loads cities without blocking the UI, then builds the list the pager shows. Without privacy
     * agreement the task returns an empty list, which leads to the placeholder city. The defaults
     * pass EmptyCityDataLoadedAction to the task and CityDataLoadedCallback as afterAction.
     */
    private fun loadCityDataFromLocal(
        cityCode: String? = null,
        isUnAutoLocal: Int = 0,
        mAction: () -> Unit = EmptyCityDataLoadedAction,
        afterAction: (ArrayList<CityInfoLocal>?) -> Unit = CityDataLoadedCallback,
    ) {
        this.loadSuspendAsync {
            if (PrivacyStatement.isPrivacyAgreed()) {
                loadCityDataFromLocalTask(mAction)
            } else {
                arrayListOf<CityInfoLocal>()
            }
        }.then { cityList ->
            DebugLog.ds(TAG, "loadCityDataFromLocal cityList:$cityList")
            // When there are no cities a placeholder list is used, and the privacy start is
            // deferred until the activity is resumed so it cannot run while the activity is in the
            // background.
            val realCityList: ArrayList<CityInfoLocal> = if (cityList.isNullOrEmpty()) {
                val listCity = addEmptyLocalCityToList(isUnAutoLocal)
                lifecycleScope.launchWhenResumed { loadCityDataPrivacyStart() }
                listCity
            } else {
                val localCity = cityList.firstOrNull()
                // A virtual location city in first position also triggers a privacy task once the
                // activity is resumed.
                if (localCity?.isLocalCity == true && localCity.isVirtualLocationCity) {
                    lifecycleScope.launchWhenResumed { startPrivacyTask() }
                }
                // The pager shows at most 15 cities; for example, 20 stored cities show the first
                // 15 in their stored order.
                if (cityList.size > 15) {
                    ArrayList(cityList.take(15))
                } else {
                    cityList
                }
            }
            isVisibleDotIndictor(realCityList)

            // After the data is set the nav bar is reset to index 0, afterAction receives the
            // final list, and handleWidgetLocation checks it last.
            mainVM.setCityData(realCityList, cityCode)

            mainVM.setNavBarIndex(binding.cityNavBar, 0)
            afterAction(realCityList)
            //流程梳理：空视图时点击添加按钮，添加定位城市成功
            //首次i进应用时，如果已经授权，会添加一次定位城市，这里需要判断，有的话不做处理
            handleWidgetLocation(realCityList)
        }
    }

    /**
     * The location city's name only goes into the title bar while the first page is showing and
     * that page is the local city; a null name is shown as "--".
     */
    fun updateLocationCityTitleBar(cityName: String?) {
        if (binding.cityInfo.currentItem == 0 && mainVM.isLocalCity(0)) {
            weatherTitleBarVM?.setCurrentCityName(cityName ?: "--")
        }
    }

    /**
     * Replaces entry 0 only when it is a local city or has id -1, and only while its cityCode is
     * empty. Example: the placeholder list from addEmptyLocalCityToList gets the located city. A
     * filled entry or a normal city stays as it is.
     */
    fun updateLocationCityInfo(city: CityInfoLocal?) {
        if (city == null || !this::mainVM.isInitialized) {
            return
        }
        if (mainVM.cityDatas.isNullOrEmpty()) {
            return
        }
        val data = mainVM.cityDatas.getOrNull(0) ?: return
        if (data.id != -1 && !data.isLocalCity) {
            return
        }
        if (data.cityCode.isEmpty()) {
            mainVM.cityDatas[0] = city
        }
    }

    /**
     * Builds a one-element list holding the placeholder city titled no_city; isUpdate is passed
     * through to the constructor.
     */
    private fun addEmptyLocalCityToList(isUpdate: Int = 0): java.util.ArrayList<CityInfoLocal> {
        val listCity = java.util.ArrayList<CityInfoLocal>()
        listCity.add(
            CityInfoLocal(-1, -1, getString(R.string.no_city),
                null, null, "", 0, 0,
                true, isUpdate, true, "-1")
        )
        return listCity
    }

    /**
     * Checks the local city data before querying, so the query sees the checked rows; a null
     * result from the repository becomes an empty list.
     */
    internal suspend fun queryCityData(): java.util.ArrayList<CityInfoLocal> {
        AutoAddRemoveLocalCityHelper.checkLocalCityData(this)
        return WeatherDataRepository.getInstance().queryAllSimpleWeather() ?: java.util.ArrayList()
    }

    /**
     * Hides the nav dots when there is only one page and it is either not a local city or has id
     * -1. Example: one normal city hides the dots, one real local city shows them, and an empty
     * list shows them.
     */
    fun isVisibleDotIndictor(list: java.util.ArrayList<CityInfoLocal>) {
        if (list.size == 1 && (!list[0].isLocalCity || list[0].id == -1)) {
            binding.cityNavBar.visibility = View.GONE
        } else {
            binding.cityNavBar.visibility = View.VISIBLE
        }
    }

    /**
     * Lambda that decides whether to ask for notification permission. It does nothing unless the
     * user-need-know statement is agreed. The exp version delegates to the push permission helper;
     * other versions use a first-request path and a later path.
     */
    val finalRequestedNotificationPermission = {
        if (PrivacyStatement.isAgreedUserNeedKnow()) {
            if (AppFeature.isExpVersion) {
                OPushPermissionUtil.doHomeReqPermission(
                    this, true,
                    { NotificationGrantedCallback(this).invoke(true) },
                    NotificationRefusedCallback(this)
                )
            } else {
                // When this returns false, the first notification request has not been made yet.
                val cpuRequestedNotificationPermission = WeatherSettingUtils.getRequestedNotificationPermission()

                SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
                // The default is 0 when no refusal has been stored, so the elapsed time below is
                // huge and counts as past the wait.
                val firstRefusedNotificationTime = SharedPreferenceManager.getSharedPreferences().getLong("first_refused_notification_time", 0).toLong()

                // 2,592,000,000 ms is 30 days. Example: a first refusal 31 days ago gives true,
                // one 10 days ago gives false.
                val isSecondNotification = (System.currentTimeMillis() - firstRefusedNotificationTime) >= 2592000000L

                DebugLog.d(TAG, "requested=${!cpuRequestedNotificationPermission}," +
                        "isSecondNotified=$isSecondNotification," +
                        "firstRefusedNotificationTime=${System.currentTimeMillis() - firstRefusedNotificationTime}")

                // First time: request the permission if it is missing; if it is already granted,
                // only initialize the real-time alert switch.
                if (!cpuRequestedNotificationPermission) {
                    //第一次
                    if (!NotifyPermissionUtils.hasNotificationPermission(this)) {
                        NotifyPermissionUtils.requestNotificationPermission(
                            this,
                            true,
                            NotificationInitCallback,
                            NotificationRefusedFirstTimeCallback(this)
                        )
                    } else {
                        // 普通实况AI提醒开关初始
                        RealTimeAlertManager.initRealTimeAlertEnableStatus()
                    }
                } else {//不是第一次
                    // 普通实况AI提醒开关初始
                    RealTimeAlertManager.initRealTimeAlertEnableStatus()
                    // Later runs: the real-time alert flow gets the first chance to show its own
                    // request. A second notification request follows only if it did not show one,
                    // 30 days have passed, no second refusal is stored and the permission is still
                    // missing.
                    val checkedRealTimeNotifyPermissionReq =
                        RealTimeAlertManager.checkShowRealTimeNotifyPermissionReq(this)
                    if (!checkedRealTimeNotifyPermissionReq) {
                        //第二次
                        SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
                        val secondRefusedNotification = SharedPreferenceManager.getSharedPreferences()
                            .getBoolean("second_refused_notification", false)
                        //第二次没申请过，且通知权限没有被允许
                        if (isSecondNotification && !secondRefusedNotification && !NotifyPermissionUtils.hasNotificationPermission(
                                this
                            )
                        ) {
                            NotifyPermissionUtils.requestNotificationPermission(
                                this,
                                true, NotificationPermissionCallback,
                                NotificationSecondRefusedCallback(secondRefusedNotification,
                                    this)
                            )
                        }
                    }
                }
            }
        } else {
            DebugLog.d(TAG, "not need first show NotificationPermission")
        }
    }

    /**
     * Runs when the fold state changes. Effects are paused when the screen is no longer small. The
     * privacy requesting flag is always cleared. The activity hands off only when the privacy
     * handle status is -1 and a main display was found.
     */
    private var foldListener: ((Boolean) -> Unit) = { isSmallScreen ->
        val secondaryDisplay = FoldDisplayUtils.getSecondaryDisplay()
        val mainDisplay = FoldDisplayUtils.getMainDisplay()
        val secondaryDisplayId = secondaryDisplay?.displayId
        val mainDisplayId = mainDisplay?.displayId
        val currentDialogStatus = PrivacyManager.currentDialogStatus
        val currentHandleStatus = PrivacyManager.currentHandleStatus
        DebugLog.d(TAG, "onScreenChange isSmallScreen " + isSmallScreen +
                ", secondaryDisplay $secondaryDisplayId, mainDisplay $mainDisplayId " +
                "currentDialogStatus: " + currentDialogStatus + " currentHandleStatus: " + currentHandleStatus)

        if (!isSmallScreen) {
            weatherEffectController?.onPause()
        }

        PrivacyManager.setPrivacyIsRequestingStatus(false)

        if (!isSmallScreen && PrivacyManager.currentHandleStatus == -1 &&
            mainDisplay != null
        ) {
            // Continue in the main activity on the main display after unfolding
            (this@MiniMainActivity).apply {
                // launchDisplayId makes the new WeatherMainActivity open on the main display.
                // CLEAR_TOP and the mini-app extras mark it as continuing from here. Both branches
                // build the same intent and differ only in what they log. This activity is not
                // finished here; onStop finishes the task once the fold status differs.
                val options = ActivityOptions.makeBasic()
                options.launchDisplayId = mainDisplay.displayId
                if (AppFeature.isExpVersion) {
                    val intent = Intent().apply { this.setClass(this@MiniMainActivity, WeatherMainActivity::class.java) }
                    DebugLog.d(TAG, "buildMiniAppContinueParams cityPos ${Constants.currentCityPos}")
                    intent.putExtra("launch_from", VALUE_FROM_MINI_APP)
                    intent.putExtra("KEY_FROM_MINI_APP", true)
                    intent.putExtra("key_from_mini_app_by_customize_continue", true)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent, options.toBundle())
                } else {
                    val intent = Intent().apply { this.setClass(this@MiniMainActivity, WeatherMainActivity::class.java) }
                    DebugLog.ds(TAG, "buildMiniAppContinueParams cityKey ${Constants.currentCityKey} cityPos ${Constants.currentCityPos}")
                    intent.putExtra(
                        "launch_from", VALUE_FROM_MINI_APP
                    )
                    intent.putExtra("KEY_FROM_MINI_APP", true)
                    intent.putExtra("key_from_mini_app_by_customize_continue", true)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent, options.toBundle())
                }
            }
        }
    }

    /**
     * With location enabled, the virtual city is added asynchronously and AddVirtualCityCallback
     * gets changeItem and the code, or "" for null. Otherwise the location-service dialog is
     * shown, and its callback runs and clears firstRequestLocationPermissionAfterRun.
     */
    fun addVirtualCity(cityCode: String?, changeItem: Boolean = true) {
        if (AutoLocationService.isLocationEnable(this)) {
            loadSuspendAsync { addVirtualCityTask() }.then(AddVirtualCityCallback(changeItem, this, cityCode ?: ""))
        } else {
            WeatherDialogHelper.getInstance().showCheckLocationServiceDialog(this, true, {
                firstRequestLocationPermissionAfterRun?.invoke()
                firstRequestLocationPermissionAfterRun = null
            })
        }
    }

    /**
     * Increments the shared high-priority dialog counter on WeatherMainActivity, then delegates
     * the request to the current fragment.
     */
    fun requestLocationPermission(after: () -> Unit = {}) {
        WeatherMainActivity.showHighPriorityDialogTimes.incrementAndGet()
        obtainCurrentCityFragment()?.let {
            // In the callback given to the fragment, enabled location leads to
            // ResumeFirstPermissionAndAddCityAction. It runs directly unless isGms showed a
            // dialog, which then receives it as the cancel handler. Disabled location shows the
            // location-service dialog with ResumeFirstPermissionAction.
            it.requestLocationPermission({
                if (AutoLocationService.isLocationEnable(this)) {
                    val onCancel = ResumeFirstPermissionAndAddCityAction(this)
                    if (!isGms(onCancel)) {
                        onCancel()
                    }
                } else {
                    WeatherDialogHelper.getInstance().showCheckLocationServiceDialog(
                        this,
                        true,
                        ResumeFirstPermissionAction(this)
                    )
                }
            }, after = after)
        } ?: kotlin.run {
            // Without a current fragment the requesting flag is cleared so a later call can try
            // again.
            DebugLog.d(TAG, "obtainCurrentCityFragment is null waiting next times")
            PrivacyManager.setPrivacyIsRequestingStatus(false)
        }
    }

    /**
     * Returns true only when it showed the GMS location dialog, which then owns onCancel; on false
     * the caller must run onCancel itself.
     */
    private fun isGms(onCancel: () -> Unit): Boolean {
        return if (AutoLocationService.domesticGmsIsNoOpen(this)) {
            WeatherDialogHelper.getInstance().showCheckLocationServiceGmsDialog(this, true, onCancel)
            true
        } else {
            false
        }
    }

    internal fun isNeedDeleteLastCity() {
        DebugLog.d(TAG, "isNeedDeleteLastCity")
        // The delete check runs asynchronously and its result is not used here.
        loadSuspendAsync { deleteLastCityIfNeededTask() }
    }

    /**
     * Closes open dialogs over the event bus, then moves the nav dot and the pager to the city. An
     * explicit index skips the lookup by code, and an empty cityCode leaves the city manager
     * button's code unchanged.
     */
    internal fun handleCurrentItem(cityCode: String, index: Int? = null, smooth: Boolean = true) {
        LiteEventBus.instance.send("close_dialog")
        val currentIndex = binding.cityInfo.currentItem
        val indexOfCityCode = index ?: mainVM.indexOfCityCode(cityCode)
        if (!TextUtils.isEmpty(cityCode)) {
            mainVM.cityManagerButtonVM.currentCityCode = cityCode
        }
        DebugLog.d(
            TAG,
            "handleCurrentItem index $index currentIndex $currentIndex indexOfCityCode $indexOfCityCode"
        )
        mainVM.setNavBarIndex(binding.cityNavBar, indexOfCityCode)
        // 当切换城市时,需要滑动页面到对应位置
        binding.cityInfo.setCurrentItem(indexOfCityCode, smooth)
    }

    /**
     * Example: with pageHeight 36, scrollY 40 sets isSecondPage to true and scrollY 20 sets it to
     * false. The title bar, nav bar and effect alpha then follow the same scrollY.
     */
    fun doVerticalScrollAnimation(scrollY: Int) {
        isSecondPage = scrollY >= pageHeight
        weatherTitleBarVM?.doVerticalScrollAnimationMiniApp(scrollY, binding.cityNavBar)
        weatherEffectController?.doVerticalScrollCoeAlpha(scrollY)
    }

    /**
     * Changes only the effect alpha; the title bar and isSecondPage stay as they are.
     */
    fun doVerticalScrollCoeAlpha(scrollY: Int) {
        weatherEffectController?.doVerticalScrollCoeAlpha(scrollY)
    }

    /**
     * Returns null when there is no adapter, when no fragment is held for the current position, or
     * when that fragment is not a MiniWeatherFragment.
     */
    fun obtainCurrentCityFragment(): MiniWeatherFragment? {
        return viewPagerAdapter?.getFragmentByPosition(binding.cityInfo.currentItem) as? MiniWeatherFragment
    }

    override fun onRestart() {
        DebugLog.d(TAG, "Before super.onRestart")
        super.onRestart()
        DebugLog.d(TAG, "onRestart")
    }

    override fun onStart() {
        DebugLog.d(TAG, "Before super.onStart")
        super.onStart()
        DebugLog.d(TAG, "onStart")
        // Cleared on every start so ScreenListener does not finish a visible activity.
        isStopped = false
    }

    override fun onResume() {
        DebugLog.d(TAG, "Before super.onResume")
        super.onResume()
        // The data update observer is added on each resume, and the privacy handle status is reset
        // before the effects restart.
        observeDataUpdateEvent()
        PrivacyManager.resetHandleStatus()
        DebugLog.d(TAG, "onResume:$this")
        weatherEffectController?.onStart()
        weatherEffectController?.onResume()
        DebugLog.d(TAG, "after mWeatherEffectView onResume")
    }

    override fun onNewIntent(intent: Intent?) {
        DebugLog.d(TAG, "Before super.onNewIntent")
        super.onNewIntent(intent)
        DebugLog.d(TAG, "onNewIntent")
        // setIntent must come first because clickFromWidgetHandle reads intent, not the parameter.
        setIntent(intent)
        clickFromWidgetHandle(true)
    }

    override fun onPause() {
        DebugLog.d(TAG, "Before super.onPause")
        super.onPause()
        DebugLog.d(TAG, "onPause:$this")
        weatherEffectController?.onPause()
        DebugLog.d(TAG, "after mWeatherEffectView onPause")
        // The location-service dialog is dismissed on pause so it does not stay open over another
        // screen.
        WeatherDialogHelper.getInstance().dismissLocationServiceDialog()
    }

    override fun onStop() {
        DebugLog.d(TAG, "Before super.onStop")
        super.onStop()
        DebugLog.d(TAG, "onStop")
        // A fold change since creation ends the task instead of keeping a stopped activity around.
        if (currentFoldStatus != ResponsiveUIUtils.instance.getSystemFoldStatus(true)) {
            DebugLog.d(TAG, "the phone is folded, finish activity")
            finishAndRemoveTask()
        }
        // If the screen went off before this stop, the privacy dialogs are recycled and the task
        // ends; the reverse order is handled in ScreenListener.onScreenOff.
        if (screenListener?.isScreenOff == true) {
            PrivacyManager.recyclerDialogAndResetStatus()
            finishAndRemoveTask()
            DebugLog.d(TAG, "finish activity when onStop.")
        }
        isStopped = true
    }

    override fun onDestroy() {
        DebugLog.d(TAG, "Before super.onDestroy")
        super.onDestroy()
        DebugLog.d(TAG, "onDestroy:$this")
        // Undoes the registrations from onCreate and onResume, releases the effect controller
        // after the pager views are removed, and drops the fold utility and the pending permission
        // callback.
        LiteEventBus.instance.releaseObserver(hashCode().toString(), this)
        PrivacyManager.removeDataObserver(this)
        PrivacyManager.resetLiveDataValue()
        WeatherDataRepository.getInstance().removeObserver(this)
        binding.cityInfo.removeAllViews()
        weatherEffectController?.release()
        DebugLog.d(TAG, "after mWeatherEffectView release")
        unRegisterScreenListener()
        foldDevicesUtils?.unregisterFoldListener(this)
        foldDevicesUtils = null
        firstRequestLocationPermissionAfterRun = null
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Refreshes the width used by the horizontal title bar animation after a resize or
        // rotation.
        titleBarHorizontalAnimation?.screenWidth = DisplayUtils.getScreenWidth(this)
        DebugLog.d(TAG, "onConfigurationChanged")
    }

    /**
     * Duplicate registration is ignored, so each fragment gets each broadcast once.
     */
    fun addWeatherFragment(fragment: MiniWeatherFragment) {
        if (!weatherFragments.contains(fragment)) {
            weatherFragments.add(fragment)
        }
    }

    fun removeWeatherFragment(fragment: MiniWeatherFragment) {
        if (weatherFragments.contains(fragment)) {
            weatherFragments.remove(fragment)
        }
    }

    /**
     * The default empty cityCode is forwarded unchanged to every registered fragment.
     */
    fun doVerticalScrollCheckSecondPage(cityCode: String = "") {
        weatherFragments.forEach {
            it.doVerticalScrollCheckSecondPage(cityCode)
        }
    }

    companion object {
        private const val TAG = "MiniMainActivity"
        /**
         * Intent action that marks a widget launch; CLICK_FROM_WIDGET_KEY names the extra that
         * carries the source id.
         */
        private const val CLICK_FROM_WIDGET_ACTION = "com.oplus.action.OPLUS_WEATHER_MINI_APP"
        private const val CLICK_FROM_WIDGET_KEY = "from"
        private const val VALUE_FROM_MINI_APP = "miniapp"
        /**
         * Passed as the height for both the foreground drawable and the effect view in
         * initViewAndVM.
         */
        private const val MINI_SCREEN_HEIGHT = 720
    }

    /**
     * Holds the activity through a WeakReference so the screen listener does not keep a destroyed
     * activity alive.
     */
    class ScreenListener(private val activity: WeakReference<MiniMainActivity>) :
        ScreenStatusNativeListener() {

        var isScreenOff = false

        override fun onScreenOn() {
            isScreenOff = false
        }

        /**
         * A screen-off while stopped finishes the task at once. A screen-off before the stop is
         * recorded in isScreenOff and handled in onStop.
         */
        override fun onScreenOff() {
            DebugLog.d(TAG, "onScreenOff")
            isScreenOff = true
            activity.get()?.let {
                if (it.isStopped) {
                    PrivacyManager.recyclerDialogAndResetStatus()
                    it.finishAndRemoveTask()
                    DebugLog.d(TAG, "finish activity when screen off.")
                }
            }
        }
    }
}
