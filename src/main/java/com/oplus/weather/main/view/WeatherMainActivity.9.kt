package com.oplus.weather.main.view

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.lifecycleScope
import com.oplus.weather.R
import com.oplus.weather.activity.CityManagerActivity
import com.oplus.weather.ad.splash.SplashAdManager
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.databinding.ActivityWeatherMainBinding
import com.oplus.weather.ktx.isBackgroundLocationGranted
import com.oplus.weather.ktx.isLocationGranted
import com.oplus.weather.ktx.isPostNotificationGranted
import com.oplus.weather.ktx.loadSuspendAsync
import com.oplus.weather.ktx.showToast
import com.oplus.weather.main.base.BaseWeatherMainActivity
import com.oplus.weather.main.utils.Constants
import com.oplus.weather.main.utils.OPushPermissionUtil
import com.oplus.weather.main.viewmodel.MainVM
import com.oplus.weather.main.viewmodel.WeatherTitleBarVM
import com.oplus.weather.privacy.PrivacyManager
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.service.service.UpdateWeatherEvent
import com.oplus.weather.service.service.WeatherUpdateDataNotifyUtils
import com.oplus.weather.setting.NotifyPermissionUtils
import com.oplus.weather.setting.realtimeAlert.notify.DarkModeReceiver
import com.oplus.weather.uiconfig.UIConfigManager
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.ColorTextUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LiteEventBus
import com.oplus.weather.utils.StatisticsInternetServerUtils
import com.oplus.weather.utils.StatisticsUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

class WeatherMainActivity : BaseWeatherMainActivity() {

    lateinit var cityAdapter: CityPagerAdapter
        protected set
    private var showTime: Long = 0
    private var needCheckShowLocationRelatedDialog: Boolean = false
    private var currCityPosition = 0
    private var locationPermissionRequesting = false
    private var serviceLocationPermissionRequesting = false

    private var isFirstResume: Boolean = false
    private var defaultOffsetValue: Int = 500
    private val cacheSunAnimPlayTime: ConcurrentHashMap<String, Long> = ConcurrentHashMap()
    internal lateinit var runnable: Runnable

    private var previousPosition = 0
    internal var isPrivacyPolicyAgreed = false
    private var isEnterMainActivity = false
    internal var otherGuideBlockDialogShowing = false

    private var bottomAlertDialog: AlertDialog? = null
    private var isRequestingPermission: Boolean = false

    private fun initEvent() {
        // hashCode keys each observer to this instance, so a second activity instance registers
        // separately.
        LiteEventBus.getInstance().with("reset_single_privacy", hashCode().toString())
            .observe(this) {
                DebugLog.d("WeatherMainActivity", "LiteEventBus observe RESET_SINGLE_PRIVACY")
                deleteLocalCity()
            }
        LiteEventBus.getInstance()
            .with("flexible_window_resume_home_anim", hashCode().toString())
            .observe(this) {
                DebugLog.d("WeatherMainActivity", "LiteEventBus observe FLEXIBLE_WINDOW_RESUME_HOME_ANIM")
                resumeWeatherEffect()
            }

        LiteEventBus.getInstance().with("mini_activity_created", hashCode().toString())
            .observe(this) {
                DebugLog.d("WeatherMainActivity", "LiteEventBus observe MINI_ACTIVITY_CREATED")
                if (isSecondPage()) {
                    obtainCurrentCityFragment()?.fastScrollToTop()
                }
            }
    }

    override fun initViewModel() {
        super.initViewModel()
        binding = baseBinding as ActivityWeatherMainBinding
        val updateMainUi = viewModelProvider
        mainVM = updateMainUi.get(MainVM::class.java)
        weatherTitleBarVM = updateMainUi.get(WeatherTitleBarVM::class.java)
        binding.viewModel = mainVM
        binding.weatherTitleBarModel = weatherTitleBarVM
        postViewModel(this)
        weatherTitleBarVM.mAttrLiveData.observe(this) {
            val owtInstance = WeatherDataRepository.getInstance()
            // When animation is on, writing false before true gives contentFlow a real change, so
            // observers of a value-change stream see an update even if it already held true.
            if (owtInstance.animationFlow.value as Boolean) {
                owtInstance.contentFlow.value = false
            }
            owtInstance.contentFlow.value = true

            if (ColorTextUtils.isSuitableGdprMaxFontSize()) {
                // Removing the pending runnable before posting keeps only one queued, so repeated
                // attribute changes restart the 500 ms wait instead of running it several times.
                binding.cityInfo.removeCallbacks(runnable)
                binding.cityInfo.postDelayed(runnable, 500)
            }
        }

        if (AppFeatureUtils.isRealme() && AppFeatureUtils.isExport()) {
            // The splash view is created only for launcher (ACTION_MAIN) starts; any other action
            // returns here and skips the rest of the setup in this method.
            if (Intent.ACTION_MAIN == intent?.action) {
                SplashAdManager.createSplashView(this) {
                    if (SplashAdManager.locationFailed) {
                        startCityMangerSearchStateActivity(true)
                        if (!PrivacyStatement.isFromClockLocationCity()) {
                            showToast(R.string.get_location_failed, this)
                        }
                    }
                }
            } else {
                DebugLog.d("WeatherMainActivity", "action= ${intent?.action}")
                return
            }
        }

        if (AppFeatureUtils.isRealme() && !AppFeatureUtils.isExport()) {
            SplashAdManager.reportAdRequestEvent(intent)
        }
    }

    override fun asyncLayoutInflate(): ViewDataBinding? {
        AsyncLayoutInflater(this).inflate(getActivityLayoutRes(), null) { view, _, _ ->
            DebugLog.d("WeatherMainActivity", "asyncLayoutInflate: AsyncLayoutInflater")
            baseBinding = DataBindingUtil.bind(view)
            baseBinding?.root?.also {
                if (it is ViewGroup) {
                    DebugLog.d("WeatherMainActivity", "addView: AsyncLayoutInflater")
                    it.removeAllViews()
                    it.addView(view)
                }
            }

        }
        // The binding returned now comes from the synchronous setContentView; the async inflate
        // callback runs later on the main thread and reassigns baseBinding then.
        return DataBindingUtil.setContentView(this, getActivityLayoutRes())
    }


    override fun initView() {
        super.initView()
        // Light OS keeps two pages on each side of the current city; other builds keep one.
        if (AppFeatureUtils.isLightOs()) {
            binding.cityInfo.offscreenPageLimit = 2
        } else {
            binding.cityInfo.offscreenPageLimit = 1
        }
        // Keeps the offset below the page height, e.g. pageHeight 400 makes it 399; larger pages
        // keep 500.
        if (pageHeight < defaultOffsetValue) {
            defaultOffsetValue = pageHeight - 1
        }
        resetCanShowSkinChangedTips()
    }

    override fun onStart() {
        DebugLog.d("WeatherMainActivity", "onStart")
        super.onStart()
        // onPrivacyPassed runs only while isEnterMainActivity is still false.
        if (isPrivacyPolicyAgreed && !isEnterMainActivity) {
            onPrivacyPassed()
        }
        obtainCurrentCityFragment()?.cityData?.let {
            // A city id of -1 resets the effect data and reloads the location city from the web at
            // the current position.
            if (it.cityId == -1) {
                weatherEffectController?.apply {
                    resetWeatherInfoData(true, true)
                    updateMainUiByPosition(
                        mainVM,
                        currCityPosition,
                        isShowFade = false,
                        isStartActivity = true,
                        isLoadLocCityFromWeb = true
                    )
                    this@WeatherMainActivity.doVerticalScrollCoeAnimation(0, currCityPosition)
                }
            }
        }
        loadSuspendAsync { onStartLoadBlock() }
    }


    suspend fun onStartLoadBlock(){
        if (SystemUtils.shouldLoadWebPage()) {
            mainVM.loadWebCity(false)
            mainVM.loadFootAlert(false)
        }
    }

    override fun onResume() {
        UIConfigManager.getUIConfigFormServer()
        super.onResume()
        // Start of the visible period; onPause reports the time since this mark in milliseconds.
        showTime = System.currentTimeMillis()
        StatisticsInternetServerUtils.reportPageShow("1")
        observeDataUpdateEvent()
        if(isPrivacyPolicyAgreed) {
            // Runs off the main thread and reads needCheckShowLocationRelatedDialog as it stands
            // when the coroutine starts.
            lifecycleScope.launch(Dispatchers.IO) {
                onResumeBlock1()
            }
            StatisticsInternetServerUtils.reportLocationPermissionSwitch(isLocationGranted(this))
            StatisticsInternetServerUtils.reportNotificationPermissionSwitch(
                isPostNotificationGranted(
                    this
                )
            )
            StatisticsUtils.sendStartMainActivityDatas(isFirstResume)
            if (isBackgroundLocationGranted(this)) {
                StatisticsUtils.sendLocationAllTheTime()
            }
            lifecycleScope.launch(Dispatchers.IO) {
                onResumeBlock2()
            }
        }

        // Cleared after sendStartMainActivityDatas, so only the first resume reports true.
        if(isFirstResume) {
            isFirstResume = false
        }


        NotifyPermissionUtils.isNeedDisableReminder(this)

        // The location guide check is armed only with exactly one city, no permission request just
        // finished, and no other guide dialog blocking.
        if (!isRequestingPermission && mainVM.cityDatas.size == 1 && !otherGuideBlockDialogShowing) {
            needCheckShowLocationRelatedDialog = true
        }
        // Cleared on every resume, so the skip above only applies to the resume that follows a
        // permission request.
        isRequestingPermission = false
        LiteEventBus.getInstance().send(
            "guide_location_related_permission_item_change",
            2
        )

        // Once notification permission is granted, the bottom reminder dialog has no purpose and
        // is dismissed.
        if (NotifyPermissionUtils.hasNotificationPermission(this)) {
            bottomAlertDialog?.dismiss()
        }
        if (AppFeatureUtils.isLightOs() && CityManagerActivity.cityContentViewCache == null) {
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    // Checked again inside the coroutine because another resume may have filled
                    // the cache since the outer check.
                    if(CityManagerActivity.cityContentViewCache == null ) {
                        DebugLog.d("WeatherMainActivity", "start city manager view pre inflate")
                        CityManagerActivity.cityContentViewCache = LayoutInflater.from(this@WeatherMainActivity)
                            .inflate(R.layout.city_manager, null, false)
                        DebugLog.d("WeatherMainActivity", "city manager view pre inflate end")
                    }
                } catch (err: Throwable) {
                    // Reset to null on failure so a later resume tries the inflate again.
                    CityManagerActivity.cityContentViewCache = null
                    DebugLog.e("WeatherMainActivity", "city manager view pre inflate err ", err)
                }
            }
        }
        LiteEventBus.getInstance().send("main_activity_resume")

        DarkModeReceiver.darkModeChanged = false
        OPushPermissionUtil.checkNotificationPermissionChange(this)
    }





    suspend fun onResumeBlock2(){

        val cityList = DataBaseManager.getInstance().getAllCitys()
        obtainAllCityDataFragment(cityList)
        if (mainVM.isDataNeedUpdate()) {
            updateMainUiByPosition(currCityPosition)
        }
    }

    suspend fun onResumeBlock1(){
        if (needCheckShowLocationRelatedDialog) {
            // Cleared before any dialog is shown, so one armed check shows at most one guide
            // dialog.
            needCheckShowLocationRelatedDialog = false

            //确认其他弹窗都没显示出来
            if (!PrivacyStatement.dialogIsShowing) {
                showBottomCornerGuideDialog()
            } else {
                // Another dialog is on screen: hide the guide, wait 2 s, then show it again, and
                // show the bottom dialog only if the reminder is still needed.
                lifecycleScope.launch {
                    //如果有弹窗显示 这里要隐藏一下可能在显示中的guideView
                    binding.guideLocationRelatedPermission.hideGuideView()
                    delay(2000)
                    binding.guideLocationRelatedPermission.showGuideView()
                    val view = topVisibleFragment
                    val needDisableReminder =
                        LocationRelatedPermissionGuideView.needDisableReminder(this@WeatherMainActivity, view?.cityData)
                    if (needDisableReminder) {
                        showBottomCornerGuideDialog()
                    }
                }

            }

        } else {
            val view = topVisibleFragment
            val cityData = view?.cityData
            val disableReminder = NotifyPermissionUtils.isNeedDisableReminder(this)
            val needLocationRelatedGuideDialog = LocationRelatedPermissionGuideView.needDisableReminder(this, cityData)
            DebugLog.d("WeatherMainActivity", "needShowBottomSheet disableReminder $disableReminder needLocationRelatedGuideDialog $needLocationRelatedGuideDialog")
            // Nothing is shown here; the flag is armed so the next resume runs the dialog branch.
            if (disableReminder || needLocationRelatedGuideDialog) {
                needCheckShowLocationRelatedDialog = true
            }
        }
    }



    override fun onPause() {
        super.onPause()
        DebugLog.d("WeatherMainActivity", "onPause")
        weatherEffectController?.activityPause()
        StatisticsInternetServerUtils.reportPageTime(
            "1",
            (System.currentTimeMillis() - showTime).toString()
        )
    }

    override fun onStop() {
        super.onStop()
        DebugLog.d(
            "WeatherMainActivity",
            "locationPermissionRequesting = $locationPermissionRequesting serviceLocationPermissionRequesting = $serviceLocationPermissionRequesting"
        )
        // While a location permission request is running or the activity is in a flexible window,
        // the weather effect keeps running instead of pausing.
        if (!locationPermissionRequesting && !serviceLocationPermissionRequesting
            && !Constants.isCurrentActivityFlexible) {
            weatherEffectController?.onPause()
        }
        // Cleared so that a later restart of this same intent is not treated as coming from the
        // mini app.
        intent.putExtra("KEY_FROM_MINI_APP", false)
        clearIntentCityCode()

        PrivacyManager.resetCurrentDialogStatus()
        DebugLog.d("WeatherMainActivity", "onStop")
        mainVm?.cityManagerButtonVM?.apply {
            horizontalScroll = false
            verticalScroll = false
        }
        // Sun animation play times are kept only while the activity is started.
        cacheSunAnimPlayTime.clear()
    }



    /**
     * Returns null until cityAdapter is set, so callers must handle a missing fragment.
     */
    fun obtainCurrentCityFragment(): WeatherFragment? {
        if (!::cityAdapter.isInitialized) {
            DebugLog.e("WeatherMainActivity", "obtainCurrentCityFragment cityAdapter isn't init")
            return null
        }
        return cityAdapter.getFragmentByPosition(binding.cityInfo.currentItem) as WeatherFragment?
    }

    fun scrollToCityFragmentHideRefreshTime() {
        if (!::cityAdapter.isInitialized) {
            DebugLog.e("WeatherMainActivity", "scrollToCityFragmentHideRefreshTime cityAdapter isn't init")
            return
        }
        // Only when the page has changed is the refresh time on the previous page hidden.
        if (previousPosition != binding.cityInfo.currentItem) {
            DebugLog.e("WeatherMainActivity", "previousPosition = $previousPosition")
            (cityAdapter.getFragmentByPosition(previousPosition) as? WeatherFragment)
                ?.hideTimeSecondRefresh()
        }
    }

    internal fun obtainAllCityDataFragment(cities: List<CityInfoLocal>) {
        if (!::cityAdapter.isInitialized) {
            DebugLog.e("WeatherMainActivity", "obtainCityFragment cityAdapter isn't init")
            return
        }
        DebugLog.d("WeatherMainActivity", "obtainAllCityDataFragment cities size ${cities.size}")
        val updateWeatherEvent = UpdateWeatherEvent()
        // The adapter may hold more pages than there are cities
        val itemCount = minOf(cityAdapter.itemCount, cities.size)
        for (i in 0 until itemCount) {
            DebugLog.ds(
                "WeatherMainActivity",
                "obtainAllCityDataFragment name ${cities[i].cityName} key ${cities[i].cityCode}"
            )
            val cityData = (cityAdapter.getFragmentByPosition(i) as WeatherFragment?)?.cityData
            cityData?.apply {
                copyFrom(cities[i])
            }
            // A null city code is stored as an empty string so locationKeyList and cityIdList stay
            // aligned by index.
            updateWeatherEvent.locationKeyList.add(cities[i].cityCode ?: "")
            updateWeatherEvent.cityIdList.add(cities[i].id)
        }
        // This notification leaves the city manager out.
        updateWeatherEvent.includeCityManager = false
        WeatherUpdateDataNotifyUtils.notifyObservers(
            0,
            updateWeatherEvent, false
        )
        val currentItem = binding.cityInfo.currentItem
        // Falls back to page 0 when the pager points past the city list, e.g. currentItem 4 with 3
        // cities gives 0.
        updateMainUiByPosition(if (currentItem >= cities.size) 0 else currentItem)
    }

}
