package com.oplus.weather.main.view

import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.activity.CityManagerActivity
import com.oplus.weather.ad.AdUtils
import com.oplus.weather.ad.splash.SplashAdManager
import com.oplus.weather.appWidget.TodayWeatherWidgetManager
import com.oplus.weather.ktx.isLocationGranted
import com.oplus.weather.ktx.loadAsync
import com.oplus.weather.ktx.loadSuspendAsync
import com.oplus.weather.ktx.showToast
import com.oplus.weather.ktx.then
import com.oplus.weather.main.base.BaseWeatherMainActivity
import com.oplus.weather.main.utils.BundleUtils
import com.oplus.weather.main.utils.WeatherDialogHelper
import com.oplus.weather.main.view.itemview.QuestionnaireAction
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.privacy.MorningNoticeUpdateHelper
import com.oplus.weather.privacy.PrivacyManager
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.push.WeatherPushManager
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.service.work.WeatherTaskManager
import com.oplus.weather.setting.realtimeAlert.notify.RealTimeNotificationManager
import com.oplus.weather.statistics.StatisticsAdUtils
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

open class WeatherMainActivity: BaseWeatherMainActivity(){

    private val TAG: String = "WeatherMainActivity";

    companion object {
        private var IS_FROM_FIRST_PRIVACY_DIALOG = false
    }

    private val weatherFragments = mutableListOf<WeatherFragment>()
    private var isEnterMainActivity = false

    private var needCheckShowLocationRelatedDialog = false

    private var interceptCanRequestLocation: ((Boolean) -> Unit)? = null

    var isPrivacyPolicyAgreed = false

    var firstRequestLocationPermissionAfterRun: (() -> Unit)? = null

    private var locationKeyFromOnNewIntent: String = ""

    override fun onNewIntent(intent: Intent?) {
        DebugLog.d(TAG, "onNewIntent ${obtainCurrentCityFragment()==null}")
        super.onNewIntent(intent)

        // This is null when the intent is null. Comparing with true treats null as false, so
        // alerts are reset and the default view is not shown.
        val isQueryFromBar = intent?.getBooleanExtra("extra_weather_add", false)
        weatherEffectController?.resetWeatherInfoData(
            isOnNewIntent = true,
            isOnCreate = false,
            needReSetAlert = isQueryFromBar != true,
            isShowDefaultView = isQueryFromBar == true
        )
        WeatherApplication.setMainActivityNewIntent(true)
        needCheckShowLocationRelatedDialog = true

        var fromType: String? = ""
        var seedlingCityKey: String? = ""
        var seedlingCityName: String? = ""
        // Reading extras can throw. Any value not yet read keeps its default ("" or the earlier
        // result) and the flow continues.
        try {
            fromType = intent?.extras?.getString("is_resident")
            seedlingCityKey = intent?.getStringExtra("seedling_city_key")
            seedlingCityName = intent?.getStringExtra("seedling_city_name")
        } catch (e: Throwable) {
            DebugLog.e(TAG, "onNewIntent intent get value err ${e.message}")
        }
        DebugLog.d(
            TAG,"onNewIntent:$isCalendarOpenWeather-----${fromType.equals("yes", true)}----" +
                    "${!seedlingCityKey.isNullOrEmpty()}---${!seedlingCityName.isNullOrEmpty()}------" +
                    "$isInputOpenWeather------${!IS_FROM_FIRST_PRIVACY_DIALOG}"
        )
        // A seedling jump counts only when both the city key and the name are non-empty.
        if (isCalendarOpenWeather || fromType.equals("yes", true)
            || (!seedlingCityKey.isNullOrEmpty() && !seedlingCityName.isNullOrEmpty())
            || isInputOpenWeather
        ) {
            // Dialogs are dismissed and location requests are intercepted only when the previous
            // privacy callback did not just report agreement.
            if (!IS_FROM_FIRST_PRIVACY_DIALOG) {
                PrivacyStatement.recyclerAllDialog()
                WeatherDialogHelper.getInstance().dismissLocationServiceDialog()
                obtainCurrentCityFragment()?.dismissPermissionGuideDialog()

                MorningNoticeUpdateHelper.dismissUpdateDialog()
                // An empty lambda, not null, marks location requests as intercepted.
                interceptCanRequestLocation = {}
            }
        }
        // The flag lives in the companion object, so it survives across instances. It is cleared
        // after one check, which means a privacy agreement skips the dialog dismissal above for
        // only the next new intent.
        IS_FROM_FIRST_PRIVACY_DIALOG = false

        dismissAddResidentCityDialog()
        // This is set before the later steps so that reads of intent, including those in
        // doOnNewIntent, see this intent rather than the old one.
        setIntent(intent)

        PrivacyManager.resetLiveDataValue()
        // The observer is removed before it is added again, so this activity is never registered
        // twice.
        PrivacyManager.removeDataObserver(this)
        PrivacyManager.addObserver(this)
        PrivacyManager.setPrivacyIsRequestingStatus(false)

        handleMiniAppJumpContinue()

        try{
            locationKeyFromOnNewIntent = intent?.getStringExtra("key_location_key") ?: ""
        }catch (e:Throwable){}

        // The city query runs on IO. The list is updated only on Main.
        lifecycleScope.launch(Dispatchers.IO) {
            val cityData = queryCityData()
            withContext(Dispatchers.Main) {
                updateCityList(cityData)
            }
        }

        loadSplash(intent)

        RealTimeNotificationManager.getInstance().uploadNotifyClick(intent)
        TodayWeatherWidgetManager.getInstance().uploadWidgetClick(intent)
    }

    private fun loadSplash(intent: Intent?) {
        // This uses equality, not a bit test: the skip applies only when FLAG_ACTIVITY_NEW_TASK is
        // the sole flag set.
        if (!AppFeatureUtils.isRealme()
            || (intent != null && intent.flags == Intent.FLAG_ACTIVITY_NEW_TASK)
        ) {
            //非Realme机型或仅以FLAG_ACTIVITY_NEW_TASK启动时不去加载开屏广告，并上报对应状态的数据
            StatisticsAdUtils.reportAdRequestEvent(0, 2, 2)
            return
        }
        // Only ACTION_MAIN passes. A null intent also returns here.
        if (Intent.ACTION_MAIN != intent?.action) {
            //不是冷启动，不去加载开屏广告
            StatisticsAdUtils.reportAdRequestEvent(4, 1, 2)
            return
        }
        // A weak reference lets the manager reach this activity without keeping it alive.
        SplashAdManager.setWeatherMainActivityReference(WeakReference(this))
        SplashAdManager.loadAd(false, this) {
            if (SplashAdManager.locationFailed) {
                //开屏广告结束后当前城市定位失败，直接进入城市管理搜索状态
                startCityMangerSearchStateActivity(true)
                if (!PrivacyStatement.isFromClockLocationCity) {
                    showToast(R.string.get_location_failed, this)
                }
            }
        }
    }

    internal fun doOnNewIntent() {

        if (!AppFeature.isExpVersion || WeatherApplication.sRegion != null){
            val unitType = WeatherSettingUtils.SettingDataUnit.getInstance().tempUnitType
            WeatherSettingUtils.putTempUnitSetting(unitType)
        }
        mainVM.setCardInfo(intent)
        setLocationPermissionRequesting(false)
        val currentFragment = obtainCurrentCityFragment()
        val fromType: String? = intent?.extras?.getString("is_resident")
        // "yes" is handled as a resident city. Any other non-empty value marks entry from the
        // clock location city.
        if (!fromType.isNullOrEmpty() && !fromType.equals("yes", true)) {
            //is_resident有值且不是yes时，标记为从时钟定位城市进入
            DebugLog.d(TAG, "doOnNewIntent $fromType" + " isFromClockLocationCity set")
            PrivacyStatement.isFromClockLocationCity = true
        }

        // With no page shown yet, the full privacy flow and the first-time initialisation run, and
        // the method returns before any card or city extras are handled.
        if (currentFragment == null) {
            privacyPolicyDialogAgreed { agree ->
                IS_FROM_FIRST_PRIVACY_DIALOG = agree
                isPrivacyPolicyAgreed = true
                lifecycleScope.launch(Dispatchers.IO) {
                    runPrivacyAgreedWork()
                }
                val appContext = applicationContext
                WeatherPushManager.pushInit(appContext)
                AdUtils.initMixAd(appContext)//初始化广告SDK
                // A worker start failure is only logged, so the rest of the callback still runs.
                try {
                    WeatherTaskManager.startUpWorker()
                }catch (e:Throwable){
                    DebugLog.d(TAG, "startUpdateAllWeatherWorker failed: ${e.message}")
                }
                requestWeatherServiceLocationPermission(false)
                // The first entry goes through onPrivacyPassed. Later entries only reload city
                // data.
                if (!isEnterMainActivity) {
                    onPrivacyPassed(intent, agree)
                } else {
                    initCityData(intent, agree)
                }
            }
            return
        } else {
            val newIntent = intent
            if (newIntent != null) {
                handlerCardJump(newIntent)
                handleSeedlingCardCity(newIntent)
                handleMiniAppContinue(newIntent)
            }
            if (shouldRefreshDataWhenOnNewIntent(currentFragment)) {
                currentFragment.refreshPageData(
                    isShowRefreshIcon = true,
                    needCheckPermission = true,
                    onlyRefreshLocationCity = true,
                    requestFrom = 10300
                )
            }
        }

        // With no extras, only the privacy flow runs and no city is handled.
        val extras = intent?.extras ?: run {
            privacyPolicyDialogAgreed { agree ->
                IS_FROM_FIRST_PRIVACY_DIALOG = agree
                isPrivacyPolicyAgreed = true
                QuestionnaireAction.loadQuestionnaire(this)
                requestWeatherServiceLocationPermission(false)
            }
            return
        }
        val cityCode = extras.getString("city_code")
        if (TextUtils.isEmpty(cityCode)) {
            // CityCode为空，直接返回
            val dialogStatus = shouldCheckCurrentDialogStatus()
            DebugLog.d(TAG, "cityCode is empty dialogStatus: $dialogStatus")
            // With an empty city code, the privacy flow is restarted only when its dialog status
            // is known and its handling status is not.
            if (dialogStatus) {
                PrivacyManager.start(null, null, 2f)
            }
            return
        }

        val cityName = extras.getString("city_name")
        // This is read before the privacy callback, so it reflects the permission at call time,
        // not after the flows that follow.
        val isGranted = isLocationGranted(this)
        privacyPolicyDialogAgreed { agree ->
            isPrivacyPolicyAgreed = true
            QuestionnaireAction.loadQuestionnaire(this)
            requestWeatherServiceLocationPermission(false)
            handleResidentCity(cityCode, cityName, fromType, agree)
            if (isCalendarOpenWeather || isInputOpenWeather) {
                handleCalendarCity(intent)
            }
            // City loading is reported only after the preload finishes.
            this.loadAsync {
                FirstCitiesCache.preloadCityAsync(this)
            }.then {
                FirstCitiesCache.onCityLoaded(
                    this,
                    cityCode,
                    isGranted,
                    mainVM.mIsLocatedAndNoPermission
                )
            }
        }
    }

    private fun notifyFutureDayViewModeChanged(useLineChart: Boolean) {
        val currentFragment = obtainCurrentCityFragment()
        weatherFragments.forEach {
            //遍历通知所有天气页面
            val isCurrentPage = (currentFragment == it)
            it.updateFutureDayViewMode(useLineChart, isCurrentPage)
        }
    }

    fun doVerticalScrollCheckSecondPage(cityCode: String) {
        weatherFragments.forEach {
            it.doVerticalScrollCheckSecondPage(cityCode)
        }
    }

    private fun shouldRefreshDataWhenOnNewIntent(selectFragment: WeatherFragment): Boolean {
        val isNullOrEmpty =
            selectFragment.isNullOrEmptyForCityData() == true
        return isNullOrEmpty && !PrivacyStatement.isShowingForNetWorkDialog(this)
    }

    /**
     * 隐私已同意，但对话框状态已知而处理状态未知时需要重新检查
     */
    private fun shouldCheckCurrentDialogStatus(): Boolean {
        DebugLog.d(TAG, "shouldCheckCurrentDialogStatus ${PrivacyManager.getCurrentDialogStatus()}")
        return (PrivacyStatement.isPrivacyAgreed()
                && PrivacyManager.getCurrentDialogStatus() != -1
                && PrivacyManager.getCurrentHandleStatus() == -1)
    }

    /**
     * 用于天气主页检查隐私状态同时会触发隐私流程
     */
    private fun privacyPolicyDialogAgreed(callback: (Boolean) -> Unit) {
        PrivacyManager.start(callback)
    }

    /**
     * 進入城市管理搜索狀態，條件不滿足時檢查網絡錯誤類型
     */
    fun enterCityManagerSearchState() {
        this.loadSuspendAsync {
            loadCitySearchState()
        }.then { classes ->
            if (LocalUtils.isNetAvailable(this) && classes) {
                DebugLog.d(TAG, "enterCityManagerSearchState enterCity")
                startCityMangerSearchStateActivity()
            } else {
                checkNetworkErrorType()
                firstRequestLocationPermissionAfterRun?.invoke()
                // The callback is cleared after it is invoked, so it runs at most once per
                // assignment.
                firstRequestLocationPermissionAfterRun = null
            }
        }
    }


    /**
     * 進入城市管理搜索狀態
     */
    fun startCityMangerSearchStateActivity(fromFragment: Boolean = false) {
        val intent = Intent(this@WeatherMainActivity, CityManagerActivity::class.java)
        intent.putExtra("city_manager_hold_search_state_param", true)
        intent.putExtra("from_city_manager_param", fromFragment)
        startActivityForResult(
            intent, 101,
            BundleUtils.getExBundle(needFinishBySelf = false)
        )
    }
}
