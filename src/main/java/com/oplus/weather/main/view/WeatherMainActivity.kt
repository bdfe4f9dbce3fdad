package com.oplus.weather.main.view

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.annotation.ColorInt
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AlertDialog
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import androidx.core.content.edit
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ExternalLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.garberex.appcompat.dialog.COUIAlertDialogBuilder
import com.garberex.appcompat.dialog.COUISecurityAlertDialogBuilder
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment
import com.lanratro.haptic.AACHapticUtils
import com.oplus.questionnaire.utils.CacheUtil
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.activity.CityManagerActivity
import com.oplus.weather.ad.AdUtils
import com.oplus.weather.ad.OPPOFeedAdManager
import com.oplus.weather.ad.internal.OPPOInternalAdManager
import com.oplus.weather.ad.splash.SplashAdManager
import com.oplus.weather.appWidget.TodayWeatherWidgetManager
import com.oplus.weather.banner.BannerAdApiUtils
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.card.CardCityDataUpdateManager
import com.oplus.weather.cloudconfig.uiconfig.WeatherUiConfigUtils
import com.oplus.weather.databinding.ActivityWeatherMainBinding
import com.oplus.weather.indexoperations.BannerItemDelayJumpUtil
import com.oplus.weather.indexoperations.IndexOperationsRecordHelper
import com.oplus.weather.ktx.isAccessFineLocationGranted
import com.oplus.weather.ktx.isBackgroundLocationGranted
import com.oplus.weather.ktx.isLocationGranted
import com.oplus.weather.ktx.isPostNotificationGranted
import com.oplus.weather.ktx.loadAsync
import com.oplus.weather.ktx.loadSuspendAsync
import com.oplus.weather.ktx.showToast
import com.oplus.weather.ktx.then
import com.oplus.weather.location.LocationSdk
import com.oplus.weather.main.amin.DEFAULT_TYPE_PERIOD
import com.oplus.weather.main.amin.MainAlphaPageTransformer
import com.oplus.weather.main.amin.MainBackgroundSwitchBehavior
import com.oplus.weather.main.amin.TitleBarHorizontalScrollAnimation
import com.oplus.weather.main.amin.WeatherTypePeriod
import com.oplus.weather.main.base.BaseWeatherMainActivity
import com.oplus.weather.main.model.CloudPluginRainfallMap
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.skin.ThemeColor
import com.oplus.weather.main.skin.ThemeUtil
import com.oplus.weather.main.utils.BackgroundBlurUtils
import com.oplus.weather.main.utils.BundleUtils
import com.oplus.weather.main.utils.Constants
import com.oplus.weather.main.utils.GuideOpenLocationRelatedPermissionExt
import com.oplus.weather.main.utils.OPushPermissionUtil
import com.oplus.weather.main.utils.Period
import com.oplus.weather.main.utils.PluginHelp
import com.oplus.weather.main.utils.WeatherDialogHelper
import com.oplus.weather.main.view.itemview.QuestionnaireAction
import com.oplus.weather.main.view.miniapp.StatisticsMiniAppContinueUtils
import com.oplus.weather.main.viewmodel.MainVM
import com.oplus.weather.main.viewmodel.WeatherTitleBarVM
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.permissions.PermissionBlockGuideExt
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.plugin.webview.BrowserCommonUtils
import com.oplus.weather.privacy.MorningNoticeUpdateHelper
import com.oplus.weather.privacy.PrivacyManager
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.push.WeatherPushManager
import com.oplus.weather.quickcard.CardCityStorageManager
import com.oplus.weather.seedlingcard.SeedlingCardCityStorageManager
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.service.location.AutoLocationService
import com.oplus.weather.service.provider.data.AutoAddRemoveLocalCityHelper
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.service.service.UpdateWeatherEvent
import com.oplus.weather.service.service.WeatherUpdateDataNotifyUtils
import com.oplus.weather.service.work.WeatherTaskManager
import com.oplus.weather.setting.NotifyPermissionUtils
import com.oplus.weather.setting.realtimeAlert.RealTimeAlertManager
import com.oplus.weather.setting.realtimeAlert.notify.DarkModeReceiver
import com.oplus.weather.setting.realtimeAlert.notify.RealTimeNotificationManager
import com.oplus.weather.shortcut.WeatherShortcutManager
import com.oplus.weather.statistics.StatisticsAdUtils
import com.oplus.weather.street.StreetManager
import com.oplus.weather.tts.WeatherTtsManager
import com.oplus.weather.uiconfig.UIConfigManager
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.CityNameUtil
import com.oplus.weather.utils.ColorTextUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.FutureDayViewModeHelper
import com.oplus.weather.utils.JumpActivityUtils
import com.oplus.weather.utils.LiteEventBus
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.OS16OnBackPressedAdaptUtil
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.utils.SettingUtils
import com.oplus.weather.utils.StatisticsInternetServerUtils
import com.oplus.weather.utils.StatisticsUtils
import com.oplus.weather.utils.TtsBroadcastUtils
import com.oplus.weather.utils.ViewSeamlessUtils
import com.oplus.weather.utils.WeatherServiceUtils
import com.oplus.weather.widgetsuggest.WidgetSuggestUtils
import com.valberen.sauaar.client.SauSelfUpdateAgent
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.withContext

/**
 * Overrides the base activity's hooks (initViewModel, initView, observerLiveData,
 * asyncLayoutInflate, the scroll and background effect callbacks) and keeps all page, dialog and
 * permission state for the screen in the fields below. Many fields are flags written in one
 * lifecycle step and consumed in another, so the order in which onCreate, onStart, onResume,
 * onActivityResult and onNewIntent set and clear them matters when changing any of them.
 */
open class WeatherMainActivity : BaseWeatherMainActivity() {

    /**
     * Companion members are process-wide: a recreated activity sees the values the previous
     * instance left behind. onCreate resets showHighPriorityDialogTimes to 0, and handleIntentData
     * and onNewIntent reset IS_FROM_FIRST_PRIVACY_DIALOG after reading it, so neither carries over
     * into the next launch.
     */
    companion object {
        private const val TAG = "WeatherMainActivity"
        private const val MAX_RETRY_COUNT = 4
        private const val DELAY_START_TICKER_TIME = 500L
        private const val PRE_LAUNCH_BROWSER_DELAY_START = 3000L
        const val PRECIPITATION_CLOUDMAP_TIME = 50L
        private const val COUI_TOOL_TIPS_TOP_OFFSET = -9f
        private const val RAINFALL_MAP_DIALOG_TAG = "RainfallMap"
        /**
         * Set from the flag handed to the privacy callback in onCreate and doOnNewIntent. While
         * true, the cross-app launch handling in handleIntentData and onNewIntent leaves the
         * privacy and location dialogs in place; both methods set it back to false after reading,
         * so it affects one intent only.
         */
        private var IS_FROM_FIRST_PRIVACY_DIALOG = false
        const val VIEWPAGER2_CALL_ON_RESUME_TIMEOUT = 1000L
        private const val PREVIEW_ACTIVITY = "WeatherPreviewActivity"
        private const val NEED_REQUEST_PERMISSION = "need_request_permission"
        const val KEY_FROM_MINI_APP = "KEY_FROM_MINI_APP"
        const val KEY_FROM_MINI_APP_BY_CUSTOMIZE_CONTINUE = "key_from_mini_app_by_customize_continue"
        private const val POST_NOTIFICATION = "android.permission.POST_NOTIFICATIONS"

        /**
         * Weak so that this process-wide holder never keeps a destroyed activity alive; onCreate
         * points it at the new instance and onDestroy clears it.
         */
        var mainActivityRef: WeakReference<WeatherMainActivity>? = null

        /**
         * A dispatcher backed by one dedicated thread, so coroutines sent to it run one after
         * another and never overlap.
         */
        val singleThreadCoroutineDispatcher: ExecutorCoroutineDispatcher =
            newSingleThreadContext("weather-binding-items")

        /**
         * Counts high-priority permission prompts started in this activity.
         * requestLocationPermission increments it; on a first entry,
         * requestWeatherServiceLocationPermission only asks while the count is still 0, so the
         * weather service prompt does not stack on top of a location prompt. onCreate resets it to
         * 0.
         */
        var showHighPriorityDialogTimes = AtomicInteger(0)

        /**
         * 第一次拒绝通知权限的时间
         */
        const val FIRST_REFUSED_NOTIFICATION_TIME = "first_refused_notification_time"

        /**
         * 首次拒绝通知权限
         */
        const val FIRST_REFUSED_NOTIFICATION = "first_refused_notification"

        /**
         * 第二次拒绝通知权限的时间
         */
        const val SECOND_REFUSED_NOTIFICATION_TIME = "second_refused_notification_time"

        /**
         * 第二次拒绝通知权限
         */
        const val SECOND_REFUSED_NOTIFIATION = "second_refused_notification"
        /**
         * Holds the same key string as SECOND_REFUSED_NOTIFIATION, so both names read and write
         * one preference entry. It is written true when the second notification request is denied
         * and the system will no longer show a rationale, which stops that request path for good.
         */
        private const val SECOND_REFUSED_NOTIFICATION = "second_refused_notification"

        /**
         * 取消通知回召窗口标志
         */
        private const val SECOND_REFUSE_ALREADY_BLOCKED = "second_refuse_already_blocked"

        /**
         * 每次拒绝之后召回间隔，单位毫秒
         */
        const val PUSH_RECALL_TIME = 30 * 24 * 60 * 60 * 1000L

        /**
         * 上次弹第几次召回窗口
         */
        const val REFUSED_PUSH_RECALL_TIMES = "refused_push_recall_times"

        /**
         * 上次弹窗回召的时间
         */
        const val REFUSED_PUSH_RECALL_TIME = "refused_push_recall_time"
    }

    /**
     * Only the privacy callbacks set this to true. It gates onPrivacyPassed in onStart, the
     * privacy-dependent reporting and IO work in onResume, and canUploadStatistics.
     */
    internal var isPrivacyPolicyAgreed = false

    lateinit var binding: ActivityWeatherMainBinding
    lateinit var mainVM: MainVM
    private var titleBarHorizontalAnimation: TitleBarHorizontalScrollAnimation? = null
    private var mainBackgroundSwitchBehavior: MainBackgroundSwitchBehavior? = null
    /**
     * Index of the selected page, written in onPageSelected. doVerticalScrollCoeAnimation only
     * drives the effect alpha when the given position equals this value, so scrolls reported by
     * off-screen pages are ignored.
     */
    var currCityPosition: Int = 0
    private var bottomAlertDialog: AlertDialog? = null
    /**
     * A city code waiting to be selected. changeCityCode hands it to updateMainCity once when that
     * call has no code of its own, and clears it in the same step.
     */
    private var updateCityCode: String? = null
    /**
     * Set by handleResidentCity and, as a side effect, by isCalendarOpenWeather and
     * isInputOpenWeather. While true, handleLocationCity returns at once, so the resident or
     * calendar city flow is not overridden by the location city flow.
     */
    private var residentCityFlag = false         //标识常驻城市的状态
    /**
     * Set when a resident-city dialog has been prepared; residentCityAddShow shows it and clears
     * the flag, so the dialog is shown at most once per preparation.
     */
    private var haveResidentCity = false
    var launchFrom = ""
    /**
     * While true, residentCityAddShow waits, onStop keeps the weather effect running, and
     * showAddResidentCityDialog does not show immediately. doOnNewIntent resets it to false.
     */
    var locationPermissionRequesting = false
    /**
     * True only between starting the weather service's location request and the next evaluation or
     * a request-code-6 result saying no request is needed. onStop keeps the effect running while
     * it is true.
     */
    private var serviceLocationPermissionRequesting = false
    var isRequestingPermission = false
    /**
     * When not null, it holds one of the interceptor objects assigned on cross-app launches and in
     * handleLocationCity, and marks location requests from the pages as intercepted.
     */
    var interceptCanRequestLocation: ((Boolean) -> Pair<Boolean, Boolean>)? = null
    private var currentPeriod: Int = 0
    var addCityWeatherWrapper: WeatherWrapper? = null
    /**
     * Set in onCreate, onNewIntent and in onResume under conditions; onResumeBlock1 consumes it
     * and, when it was set, clears it before deciding whether to show the bottom guide dialog.
     */
    var needCheckShowLocationRelatedDialog: Boolean = false

    /**
     * One-shot callback: each caller that runs it sets it back to null right after. It is often
     * pointed at finalRequestedNotificationPermission so the notification request follows the
     * location flow.
     */
    var firstRequestLocationPermissionAfterRun: (() -> Unit)? = null
    /**
     * Run by the next onPageSelected and then cleared. handleLocationCity uses it to defer work
     * until the pager has actually moved to the first page.
     */
    var doOnPageSelectedAfterActionOnce: (() -> Unit)? = null

    // 召回弹窗的次数
    private var recallDialogTimes = 0

    /**
     * Page that was selected before the latest selection; scrollToCityFragmentHideRefreshTime
     * hides the refresh time on that page.
     */
    private var previousPosition = 0
    //push拉回引导手势点击区域，3为默认区域
    // 1: 开启 2: 取消
    private var pushRecallClickArea = 3
    /**
     * Cleared after the first onPageSelected, so the automatic announcement of today's weather
     * happens once per activity instance.
     */
    private var isFirstReadTalkBack = true //第一次进入并读取选中城市天气信息

    /**
     * Set by mainCityChange, which already reloads the city list. The next onActivityResult with
     * request code 1 consumes it and returns early so the list is not reloaded twice;
     * onConfigurationChanged skips its re-selection while it is set.
     */
    private var isAnimReturn = false

    /**
     * Volatile, so a read from another thread sees the latest write. onActivityResult for request
     * 101 sets it true when the search screen returned without a selected city.
     */
    @Volatile
    var isSearchCityReturn = false

    /**
     * Timestamp taken in onResume; onPause reports the elapsed milliseconds as the page time.
     */
    private var showTime = 0L

    /**
     * Recomputed by resetCanShowSkinChangedTips; showEnableSkinChangedTips only shows the tips
     * when it is true and never hides them.
     */
    private var canShowSkinChangedTips = true

    //天气云图变化弹窗是否可显示
    private var canShowPrecipitationCloudMapChangedTips = true


    /**
     * Set true only when initCityData creates the adapter; the first onResume passes it to the
     * start report and then clears it.
     */
    private var isFirstResume = false
    var noticeType: String? = null

    /**
     * Weak, so this field alone never keeps the dialog; pendingResidentCityAddDialog holds the
     * strong reference until the dialog is dismissed or accepted.
     */
    private var residentCityAddDialog: WeakReference<Dialog>? = null
    lateinit var weatherTitleBarVM: WeatherTitleBarVM
    private var addLocationCityAsResidentCityDialog: WeakReference<AlertDialog>? = null


    private var isEnterMainActivity = false
    /**
     * While true, onResume does not re-arm needCheckShowLocationRelatedDialog.
     */
    internal var otherGuideBlockDialogShowing = false

    // Keeps the resident city dialog alive until it is dismissed.
    private var pendingResidentCityAddDialog: Dialog? = null


    /**
     * Taken from the need_request_permission extra of the request-code-6 result, defaulting to
     * true. When false, requestWeatherServiceLocationPermission no longer starts its request.
     */
    private var needRequestPermission = true

    /**
     * Clamped in initView to one pixel below pageHeight when the page is shorter than 500; for
     * example, a pageHeight of 400 gives 399.
     */
    private var defaultOffsetValue = 500

    /**
     * Shows the dialog at most once per haveResidentCity = true. It waits while location
     * permission is being requested and skips a finishing or destroyed activity. A strong
     * reference keeps the dialog until it is dismissed.
     */
    private val residentCityAddShow: () -> Unit = {
        if (!locationPermissionRequesting && haveResidentCity && !isFinishing && !isDestroyed) {
            DebugLog.d(TAG, " residentCityAddDialog have =${residentCityAddDialog?.get()}")
            // Marks that another dialog is showing and closes the widget suggestion dialog, so the
            // two never appear together; the same call precedes the other dialogs in this file.
            WidgetSuggestUtils.setHasOtherDialogShowAndCloseWidgetDialog(true)
            residentCityAddDialog?.get()?.show()
            // Clearing the flag turns a second invocation, for example from the network dialog's
            // dismiss action after a direct call, into a no-op.
            haveResidentCity = false
        }
    }

    /**
     * Created on first access and cleared in onDestroy. Being one instance per activity, any
     * RecyclerViews handed this pool reuse view holders among each other.
     */
    val mainRecycledViewPool by lazy {
        RecyclerView.RecycledViewPool()
    }

    private var currentScrollY = 0

    /**
     * Created once in initCityData when the pager has no adapter yet. Methods that look up pages
     * check isInitialized first, because page lookups can arrive before city data has loaded.
     */
    lateinit var cityAdapter: CityPagerAdapter
        protected set

    private var isFromSeedling = false

    /**
     * Written by updateMainUiByPosition with the position it was given.
     */
    var fragmentIndex = 0      //记录viewpager当前展示的fragment位置
        private set

    /**
     * Concurrent map, so it can be touched from more than one thread; cleared in updateMainCity,
     * onStop and onDestroy so cached play times never outlive a city list change or a stop.
     */
    private val cacheSunAnimPlayTime = ConcurrentHashMap<String, Long>()  //用来缓存日出日落的动画播发时间

    /**
     * Captured in onNewIntent; handlerCardJump falls back to it when the intent has no location
     * key or city id, then clears it so it is used only once.
     */
    private var locationKeyFromOnNewIntent = ""

    /**
     * Registry of live pages kept by addWeatherFragment and removeWeatherFragment, without
     * duplicates; used to broadcast the future-day view mode, vertical scroll checks and
     * second-page checks to every page.
     */
    private val weatherFragments: MutableList<WeatherFragment> = arrayListOf()

    /**
     * Does nothing until the user-need-know statement is agreed. Export builds hand the request to
     * OPushPermissionUtil. Otherwise: if the permission was never requested, it is requested now
     * unless already granted, in which case only the real-time alert status is initialised. If it
     * was requested before, and the real-time alert check does not take over, it is asked once
     * more after thirty days since the first refusal, provided the second-refusal flag is unset
     * and the permission is still missing.
     */
    internal val finalRequestedNotificationPermission: () -> Unit = {
        if (PrivacyStatement.isAgreedUserNeedKnow) {
            if (AppFeature.isExpVersion) {
                OPushPermissionUtil.doHomeReqPermission(
                    this@WeatherMainActivity, true,
                    {
                        EnableNotificationPermissionCallback(this@WeatherMainActivity).invoke(true)
                    },
                    DeclineNotificationPermissionAction(this@WeatherMainActivity),
                )
            } else {
                val requested = WeatherSettingUtils.getRequestedNotificationPermission()
                // apply returns SharedPreferenceManager itself, so sp is the manager, initialised
                // before the reads below.
                val sp = SharedPreferenceManager.apply {
                    initSharedPreferencesIfUninitialized(this@WeatherMainActivity)
                }
                val firstRefusedNotificationTime = sp
                    .sharedPreferences
                    .getLong(FIRST_REFUSED_NOTIFICATION_TIME, 0L)
                // Ask again once 30 days have passed since the first refusal
                val isSecondNotified = System.currentTimeMillis() - firstRefusedNotificationTime >= 2592000000L

                DebugLog.d(TAG, "requested=${!requested},isSecondNotified=$isSecondNotified"
                        + ",firstRefusedNotificationTime=${System.currentTimeMillis() - firstRefusedNotificationTime}"
                        + ",shouldShowRequestPermissionRationale=" + shouldShowRequestPermissionRationale(POST_NOTIFICATION)
                )
                // requested is false: this is the first request on this install.
                if (!requested) {
                    if (!NotifyPermissionUtils.hasNotificationPermission(this@WeatherMainActivity)) {
                        DebugLog.d(TAG, "finalRequestedNotificationPermission 2")
                        WidgetSuggestUtils.setHasOtherDialogShowAndCloseWidgetDialog(true)
                        NotifyPermissionUtils.requestNotificationPermission(
                            context = this@WeatherMainActivity,
                            isHomePage = true,
                            doOnGranted = PresetNoticeOnCallback,
                            doOnDenied = RefusedFirstTimeAction(this@WeatherMainActivity),

                        )
                    } else {
                        RealTimeAlertManager.initRealTimeAlertEnableStatus()
                    }
                } else {
                    RealTimeAlertManager.initRealTimeAlertEnableStatus()
                    // Only when this check returns false does the second-request path below run.
                    if (!RealTimeAlertManager.checkShowRealTimeNotifyPermissionReq(this@WeatherMainActivity)) {
                        sp.initSharedPreferencesIfUninitialized(this@WeatherMainActivity)
                        val secondRefusedNoNotification =
                            (sp.sharedPreferences).getBoolean(SECOND_REFUSED_NOTIFICATION, false)
                        if (isSecondNotified
                            && !secondRefusedNoNotification
                            && !NotifyPermissionUtils.hasNotificationPermission(this@WeatherMainActivity)
                        ) {
                            // Recorded before asking: if the system already will not show a
                            // rationale, the key that showConditionFour reads is set.
                            if (!shouldShowRequestPermissionRationale(POST_NOTIFICATION)) {
                                SharedPreferenceManager.putValue(
                                    this@WeatherMainActivity,
                                    SECOND_REFUSE_ALREADY_BLOCKED,
                                    true)
                            }
                            WidgetSuggestUtils.setHasOtherDialogShowAndCloseWidgetDialog(true)
                            NotifyPermissionUtils.requestNotificationPermission(
                                context = this@WeatherMainActivity,
                                isHomePage = true,
                                doOnGranted = PresetNoticeOnGrantCallback,
                                doOnDenied = {
                                    if (!secondRefusedNoNotification) {
                                        if (!shouldShowRequestPermissionRationale(POST_NOTIFICATION)) {
                                            (sp.sharedPreferences)
                                                    .edit { putBoolean(SECOND_REFUSED_NOTIFICATION, true) }
                                        } else {
                                            (sp.sharedPreferences)
                                                    .edit { putLong(FIRST_REFUSED_NOTIFICATION_TIME, System.currentTimeMillis()) }
                                        }
                                    }
                                },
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
     * Created on first use; onDestroy calls its onDestroy, which creates it then if nothing used
     * it before.
     */
    private val mPluginHelp by lazy {
        PluginHelp(this)
    }
    /**
     * The first onPageSelected after start does not announce the page, since the initial selection
     * is announced by the today-weather announcement instead.
     */
    private var isFristOnPageSelected = true

    /**
     * Restarts the title city name marquee once with its current text. initViewModel posts it 500
     * ms after each title attribute change when the font size check passes, removing any earlier
     * post first so only the latest runs.
     */
    val runnable: Runnable = Runnable {
        CityNameUtil.startMarqueeOnce(
            binding.includeTitleBar.currentCityName,
            binding.includeTitleBar.currentCityName.text.toString()
        )
    }

    /**
     * Set by handleMiniAppContinue when no page fragment exists yet, so the location request can
     * run once a page view is created; run immediately and cleared when a fragment already exists.
     */
    var fragmentViewCreatedAfterRunnable: Runnable? = null

    /**
     * 请求天气服务的定位权限
     * @param isFirstEnter 是否第一次进入app
     */
    internal fun requestWeatherServiceLocationPermission(isFirstEnter: Boolean) {
        if (!PrivacyStatement.isSinglePrivacyAgreed) {
            DebugLog.i(TAG, "l privacy is not agree")
            return
        }
        val hasFineLocationPermission = isAccessFineLocationGranted()
        val disabled = WeatherServiceUtils.isWeatherServiceDisabled()
        val statementAgreed = WeatherServiceUtils.isWeatherServiceStatementAgreed()
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
        val grantPermission =
            SharedPreferenceManager.sharedPreferences.getInt("grant_permission", 1)
        val weatherServiceLocationPermVersion =
            WeatherServiceUtils.weatherServiceVersionExceedRequestLocationPerm(this)
        val locationEnable = AutoLocationService.isLocationEnable(this)
        val weatherServiceHasFineLocationPermission =
            LocalUtils.hasFineLocationPermission(this, "com.coloros.weather.service")
        // grant_permission defaults to 1, so a missing preference allows the request. On a first
        // entry the request also needs showHighPriorityDialogTimes to be 0: with one location
        // prompt already started the count is 1 and canStartRequest is false. On later calls
        // isFirstEnter is false and the count is ignored.
        val canStartRequest = grantPermission == 1 && !disabled && statementAgreed
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && hasFineLocationPermission
                && weatherServiceLocationPermVersion
                && locationEnable
                && !weatherServiceHasFineLocationPermission
                && (!isFirstEnter || (isFirstEnter && showHighPriorityDialogTimes.get() == 0))

        // Reset before deciding, so a true left from an earlier call does not linger when no
        // request is made this time.
        serviceLocationPermissionRequesting = false

        DebugLog.d(
            TAG,
            "canStartRequest：$canStartRequest " +
                    "\ngrantPermission：$grantPermission " +
                    "\ndisabled：$disabled " +
                    "\nisWeatherServiceStatementAgreed：$statementAgreed " +
                    "\nBuild.VERSION.SDK_INT >= Build.VERSION_CODES.R：${Build.VERSION.SDK_INT >= Build.VERSION_CODES.R} " +
                    "\nisAccessFineLocationGranted：$hasFineLocationPermission" +
                    " \nweatherServiceLocationPermVersion：$weatherServiceLocationPermVersion" +
                    " \nweatherServiceHasFineLocationPermission：$weatherServiceHasFineLocationPermission" +
                    " \nlocationEnable：$locationEnable" +
                    " \nisFirstEnter：$isFirstEnter" +
                    " \nshowHighPriorityDialogTimes：${showHighPriorityDialogTimes.get()}"
        )

        if (canStartRequest && needRequestPermission) {
            // Set before the request starts, so the onStop that follows, while the permission
            // screen is in front, keeps the weather effect running.
            serviceLocationPermissionRequesting = true
            LocalUtils.requestLocationPermission(this, LocalUtils.getPackageName())
        }
    }

    /**
     * The skin tips show when the skin tip preference is unset or true and the theme icon is
     * shown; otherwise they show only for street tips, which need a located city with a city code,
     * the street dot preference on and street level supported for its placeDetailStatus (-1 when
     * unknown). For example, with the skin preference false, a located city with a code, the
     * street dot on and street level supported, the tips still show.
     */
    private fun resetCanShowSkinChangedTips() {
        // 街道级提示：定位城市有城市码、街道红点开关打开且支持街道级
        val hasStreetTips =
            if ((mainVM.getCurrentLocationCity()?.cityCode ?: "").isNotEmpty()) {
                SharedPreferenceManager.initSharedPreferencesIfUninitialized(this@WeatherMainActivity)
                SharedPreferenceManager.sharedPreferences.getBoolean("show_setting_street_dot", true) &&
                        StreetManager.getServerAndCloudIsSupportStreetLevel(
                            mainVM.getCurrentLocationCity()?.placeDetailStatus ?: -1
                        )
            } else {
                false
            }
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(this@WeatherMainActivity)
        val stateSkinCanCanUse: Boolean =
            SharedPreferenceManager.sharedPreferences.getBoolean("show_enable_skin_changed_tips_new", true)

        canShowSkinChangedTips = if (stateSkinCanCanUse && ThemeUtil.isShowThemeIcon(this@WeatherMainActivity)) {
            true
        } else {
            hasStreetTips
        }

        showEnableSkinChangedTips()
    }

    /**
     * The more tip is hidden only when the skin tip does not apply and the street tip does not
     * either: with the skin preference true but no theme icon, and the street dot preference
     * false, it is hidden. The settings tip depends on the street dot preference alone.
     */
    fun hideMoreRedTip() {
        var isSupportCity = false
        if (mainVM.getCurrentLocationCity() != null && (mainVM.getCurrentLocationCity())?.cityCode.isNullOrEmpty().not()) {
                SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
                if (SharedPreferenceManager.sharedPreferences.getBoolean("show_setting_street_dot", true)) {
                    isSupportCity = StreetManager.getServerAndCloudIsSupportStreetLevel(mainVM.getCurrentLocationCity()?.placeDetailStatus ?: -1)
                }

        }
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
        val isFirstShowSkinChangedTips = SharedPreferenceManager.sharedPreferences.getBoolean("show_enable_skin_changed_tips_new", true)
        if (isFirstShowSkinChangedTips.not() || ThemeUtil.isShowThemeIcon(this).not()) {
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
            val showStreetDot: Boolean = SharedPreferenceManager.sharedPreferences.getBoolean("show_setting_street_dot", true)
            if (showStreetDot.not() || isSupportCity.not()) {
                binding.includeTitleBar.moreTips.visibility = View.GONE
            }
        }

        SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
        val showStreetDot: Boolean = SharedPreferenceManager.sharedPreferences.getBoolean("show_setting_street_dot", true)
        if (showStreetDot.not()) {
            binding.includeTitleBar.settingsTips.visibility = View.GONE
        }
    }

    /**
     * Dispatches on the request code. Codes 2, 7 and 8 further branch on
     * GuideOpenLocationRelatedPermissionExt.openSettingFrom, recorded when the settings page was
     * opened, and reset it to 0 afterwards so a later result is not read with a stale value.
     * super.onActivityResult runs last, after all handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val originNavigationBarColor = window?.navigationBarColor
        DebugLog.d("WeatherMainActivity", "onActivityResult requestCode: $requestCode $resultCode navigationBarColor: $originNavigationBarColor openSettingFrom:${GuideOpenLocationRelatedPermissionExt.openSettingFrom}")
        if (requestCode == 1) {
            val windowsParams = window
            // Restores the navigation bar background after returning from the city list screen.
            weatherEffectController?.setNavCommonBackgroundColor(windowsParams)
            // mainCityChange already reloaded the list for this return, so the result is skipped
            // once.
            if (isAnimReturn) {
                isAnimReturn = false
                return
            }
            if (resultCode == Activity.RESULT_OK) {
                // A failure reading the extra yields null; onCityListUpdated then passes null on,
                // and mainVM.setCityData chooses the page without a requested code.
                val cityCode = try {
                    data?.getStringExtra("current_index_citycode")
                } catch (e: Exception) {
                    null
                }
                onCityListUpdated(cityCode)
            }
        } else if (requestCode == 2) {
            // Branches on the value stored when the settings page was opened; the location service
            // state is re-read now, because the user may have changed it there.
            when (GuideOpenLocationRelatedPermissionExt.openSettingFrom) {
                101 -> {
                    if (AutoLocationService.isLocationEnable(this)) {
                        LiteEventBus.instance.send("guide_location_related_permission_item_change", 2)
                        GuideOpenLocationRelatedPermissionExt.tipsClickAllowAction(this, GuideOpenLocationRelatedPermissionExt.detectGuideType(this), true)
                    }
                }
                102 -> {
                    val detectGuideType = GuideOpenLocationRelatedPermissionExt.detectGuideType(this)
                    if (AutoLocationService.isLocationEnable(this)) {
                        LiteEventBus.instance.send("guide_location_related_permission_item_change", 2)
                        GuideOpenLocationRelatedPermissionExt.tipsClickSingleScrollSettingAction(this, detectGuideType, true)
                    } else {
                        GuideOpenLocationRelatedPermissionExt.tipsClickRejectedAction(this, detectGuideType, true)
                    }
                }
                104 -> {
                    // Runs directly when location is off or the domesticGmsIsNoOpen check holds;
                    // otherwise the empty-location guide is shown again with its cancel handler.
                    val action: () -> Unit = WeatherMainActivityOnActivityResultAction
                    if (AutoLocationService.isLocationEnable(this)) {
                        if (AutoLocationService.domesticGmsIsNoOpen(this)) {
                            action.invoke()
                        } else {
                            GuideOpenLocationRelatedPermissionExt.onEmptyLocationDataGuideClicked(this, 4, false, true, onCancel = GuideOpenLocationRelatedPermissionExt.onEmptyLocationDataGuideOnCancel)
                        }
                    } else {
                        action.invoke()
                    }
                }
                else -> {
                    // Default branch: the current page is refreshed with a location update. If
                    // location is now enabled, the pending first-location callback runs, either at
                    // once or, when the show_gms_activity_result_sp preference is true (its
                    // default) and domesticGmsIsNoOpen holds, as the cancel action of the dialog
                    // isGms shows.
                    WeatherDialogHelper.getInstance().dismissLocationServiceDialog()
                    val currentCityFragmentNew = obtainCurrentCityFragment()
                    if (currentCityFragmentNew != null) {
                        currentCityFragmentNew.refreshPageData(needUpdateLocation = true)
                    }

                    if (AutoLocationService.isLocationEnable(this)) {
                        val action = {
                            firstRequestLocationPermissionAfterRun?.invoke()
                            firstRequestLocationPermissionAfterRun = null
                        }

                        SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
                        val isShowGmsActivityResultSharedPreferences =
                            SharedPreferenceManager.sharedPreferences.getBoolean(
                                "show_gms_activity_result_sp",
                                true
                            )
                        if (isShowGmsActivityResultSharedPreferences && AutoLocationService.domesticGmsIsNoOpen(this)) {
                            isGms(action)
                        } else {
                            action.invoke()
                        }
                    }
                }
            }
            GuideOpenLocationRelatedPermissionExt.openSettingFrom = 0
        } else if (requestCode == 7) {
            when (GuideOpenLocationRelatedPermissionExt.openSettingFrom) {
                // Each branch re-checks the location permission now, since the user may or may not
                // have granted it in settings.
                1 -> {
                    if (isLocationGranted()) {
                        GuideOpenLocationRelatedPermissionExt.onEmptyLocationDataGuideClicked(this, 1, PrivacyManager.isSecondaryScreen(this), true)
                    }
                }
                2 -> {
                    if (isLocationGranted()) {
                        LiteEventBus.instance.send("guide_location_related_permission_item_change", 2)
                        GuideOpenLocationRelatedPermissionExt.tipsClickAllowAction(this, GuideOpenLocationRelatedPermissionExt.detectGuideType(this), true)
                    }
                }
                3 -> {
                    val detectGuideType = GuideOpenLocationRelatedPermissionExt.detectGuideType(this)
                    if (isLocationGranted()) {
                        LiteEventBus.instance.send("guide_location_related_permission_item_change", 2)
                        GuideOpenLocationRelatedPermissionExt.tipsClickSingleScrollSettingAction(this, detectGuideType, true)
                    } else {
                        GuideOpenLocationRelatedPermissionExt.tipsClickRejectedAction(this, detectGuideType, true)
                    }
                }
                5 -> {
                    if (isLocationGranted()) {
                        GuideOpenLocationRelatedPermissionExt.onEmptyLocationDataGuideClicked(this, 4, false, true, onCancel = GuideOpenLocationRelatedPermissionExt.onEmptyLocationDataGuideOnCancel)
                    } else {
                        GuideOpenLocationRelatedPermissionExt.onEmptyLocationDataGuideOnCancel?.invoke(4, 2, GuideOpenLocationRelatedPermissionExt.openSettingFrom)
                    }
                }
            }
            GuideOpenLocationRelatedPermissionExt.openSettingFrom = 0
        } else if (requestCode == 8) {
            val detectGuideType = GuideOpenLocationRelatedPermissionExt.detectGuideType(this)
            when (GuideOpenLocationRelatedPermissionExt.openSettingFrom) {
                7 -> {
                    // These branches check fine location specifically, unlike the request-code-7
                    // branches above, which check any location grant.
                    if (isAccessFineLocationGranted()) {
                        GuideOpenLocationRelatedPermissionExt.tipsClickAllowAction(this, detectGuideType, true)
                    }
                }
                8 -> {
                    if (isAccessFineLocationGranted()) {
                        GuideOpenLocationRelatedPermissionExt.tipsClickSingleScrollSettingAction(this, detectGuideType, true)
                    } else {
                        GuideOpenLocationRelatedPermissionExt.tipsClickRejectedAction(this, detectGuideType, true)
                    }
                }
            }
            GuideOpenLocationRelatedPermissionExt.openSettingFrom = 0
        } else if (requestCode == 6) {
            try {
                // A missing extra or a null intent keeps the default true.
                needRequestPermission = data?.getBooleanExtra("need_request_permission", true) ?: true

                if (needRequestPermission.not()) {
                    // No request needed: clearing the flag lets onStop pause the weather effect
                    // again.
                    serviceLocationPermissionRequesting = false
                } else {
                    WidgetSuggestUtils.setHasOtherDialogShowAndCloseWidgetDialog(true)
                }

                DebugLog.d("WeatherMainActivity", "requestCode: $requestCode needRequestPermission: $needRequestPermission serviceLocationPermissionRequesting: $serviceLocationPermissionRequesting")
            } catch (e: Exception) {
                DebugLog.d("WeatherMainActivity", "needRequestPermission_requestCode: ${e.message}")
            }
        } else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            // Request 101 comes from startCityMangerSearchStateActivity. isSearchCityReturn is
            // true when the user came back without selecting a city.
            val isFromCityMgr = data?.getBooleanExtra("from_city_manager_param", false) ?: false
            val hasSelect = data?.getBooleanExtra("city_manager_search_selected_param", false) ?: false
            val cityCode = data?.getStringExtra("city_manager_search_select_code_param")
            isSearchCityReturn = hasSelect.not()
            DebugLog.d("WeatherMainActivity", "request search city return hasSelect =$hasSelect cityCode =$cityCode from${isFromCityMgr}")
            searchCityFinishOperation(cityCode,hasSelect, isFromCityMgr)
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 上报 SP 中记录的单项隐私操作事件，上报后清空该记录
     */
    fun checkUploadSinglePrivacyAction() {
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
        val privacyAction = SharedPreferenceManager.sharedPreferences.getString("event_single_privacy_op", "") as String

        if (privacyAction.isEmpty()) {
            DebugLog.d("WeatherMainActivity", "checkUploadSinglePrivacyAction not exits new single privacy action.")
            return
        }

        StatisticsUtils.reportPrivacySingleOPEvent(privacyAction)
        SharedPreferenceManager.putValue(this, "event_single_privacy_op", "")
    }

    /**
     * Decides whether to show the recall dialog on API 33 and above. It reads the two refusal
     * times, the second-refusal and blocked flags, the last recall time and the recall count,
     * turns each time into a thirty-day-passed flag, and shows the dialog when any of the five
     * conditions holds.
     */
    private fun pushReCallPermissionT() {
        if (AppFeature.isExpVersion) {
            // 外销版本不弹出推送召回弹框
            return
        }
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
        val firstRefusedTime = SharedPreferenceManager.sharedPreferences.getLong(
            "first_refused_notification_time",
            0L
        )
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
        val secondRefusedTime = SharedPreferenceManager.sharedPreferences.getLong(
            "second_refused_notification_time",
            0L
        )
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
        val isSecondRefused = SharedPreferenceManager.sharedPreferences.getBoolean(
            "second_refused_notification",
            false
        )
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
        val lastRefusedPushRecallTime = SharedPreferenceManager.sharedPreferences.getLong(
            "refused_push_recall_time",
            0L
        )
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
        // Stored in the field for logging and the conditions below; showPushRecallDialog reads the
        // count from preferences again before incrementing it.
        recallDialogTimes = SharedPreferenceManager.sharedPreferences.getInt("refused_push_recall_times", 0)

        // 2592000000 毫秒即 30 天
        val firstRefusedTimePassed = System.currentTimeMillis() - firstRefusedTime >= 2592000000L
        val secondRefusedTimePassed = System.currentTimeMillis() - secondRefusedTime >= 2592000000L
        val pushRecallTimePassed = System.currentTimeMillis() - lastRefusedPushRecallTime >= 2592000000L
        val isCurrentNotificationPermission = WeatherSettingUtils.getRequestedNotificationPermission()
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
        val isSecondRefusedAlreadyBlocked = SharedPreferenceManager.sharedPreferences.getBoolean(
            "second_refuse_already_blocked",
            false
        )
        DebugLog.d(
            "WeatherMainActivity",
            "recallDialogTimes=$recallDialogTimes, requested=$isCurrentNotificationPermission," +
                    " blocked=$isSecondRefusedAlreadyBlocked, firstRefusedTimePassed=$firstRefusedTimePassed," +
                    " isSecondRefused=$isSecondRefused, secondRefusedTimePassed=$secondRefusedTimePassed," +
                    " pushRecallTimePassed=$pushRecallTimePassed," +
                    " shouldShowRequestPermissionRationale=${shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)}"
        )

        /**
         * 满足以下任一条件时弹出推送召回弹框：
         * 0. 已申请过通知权限但从未记录拒绝时间，距上次召回超过一个月，召回次数小于四次
         * 1. 已申请过通知权限且二次拒绝，各时间间隔均超过一个月，召回次数小于四次
         * 2. 系统仍可展示权限说明，各时间间隔均超过一个月，召回次数在一到三次之间
         * 3. 系统仍可展示权限说明，两次拒绝时间均已记录且超过一个月，从未召回过
         */
        val showConditionZero =
            !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS) &&
                    firstRefusedTime == 0L &&
                    secondRefusedTime == 0L &&
                    isCurrentNotificationPermission &&
                    pushRecallTimePassed && recallDialogTimes < 4

        val showConditionOne =
            !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS) &&
                    (firstRefusedTime != 0L || secondRefusedTime != 0L) &&
                    firstRefusedTimePassed && secondRefusedTimePassed && pushRecallTimePassed &&
                    recallDialogTimes < 4 &&
                    isCurrentNotificationPermission && isSecondRefused

        val showConditionTwo =
            shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS) &&
                    (firstRefusedTime != 0L || secondRefusedTime != 0L) &&
                    firstRefusedTimePassed && secondRefusedTimePassed && pushRecallTimePassed &&
                    recallDialogTimes > 0 && recallDialogTimes < 4

        val showConditionThree =
            shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS) &&
                    firstRefusedTime != 0L && secondRefusedTime != 0L &&
                    firstRefusedTimePassed && secondRefusedTimePassed &&
                    lastRefusedPushRecallTime == 0L && recallDialogTimes < 4

        /**
         * 已申请过通知权限且二次拒绝后已被系统屏蔽，
         * 各时间间隔均超过一个月，召回次数小于四次
         */
        val showConditionFour =
            !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS) &&
                    (firstRefusedTime != 0L || secondRefusedTime != 0L) &&
                    firstRefusedTimePassed && secondRefusedTimePassed && pushRecallTimePassed &&
                    recallDialogTimes < 4 &&
                    isCurrentNotificationPermission && isSecondRefusedAlreadyBlocked

        DebugLog.d(
            "WeatherMainActivity",
            "showConditionZero: $showConditionZero showConditionOne: $showConditionOne" +
                    " showConditionTwo: $showConditionTwo showConditionThree: $showConditionThree" +
                    " showConditionFour: $showConditionFour"
        )
        // For example: no rationale, first refusal 40 days ago, second 35 days ago, no recall yet,
        // count 0, requested and second-refused both true, so condition one holds and the dialog
        // shows. Either button then stores count 1 and the time now, so pushRecallTimePassed keeps
        // every condition except three false for thirty days; condition three also needs no recall
        // time, so it no longer applies. Once the count reaches 4, every condition fails.
        if (showConditionZero || showConditionOne || showConditionTwo || showConditionThree || showConditionFour) {
            showPushRecallDialog()
        }
    }

    /**
     * First runs the notification request flow, with firstRequestLocationPermissionAfterRun
     * pointing at it while it runs and cleared afterwards. Then, on domestic builds where the
     * user-need-know statement is agreed but notifications are still off, API 33 and above use
     * pushReCallPermissionT, and older APIs use the single condition below.
     */
    private fun pushRecallPermission() {
        if (PrivacyStatement.isSinglePrivacyAgreed) {
            firstRequestLocationPermissionAfterRun = finalRequestedNotificationPermission
            finalRequestedNotificationPermission.invoke()
            firstRequestLocationPermissionAfterRun = null
        }
        if (AppFeature.isExpVersion) return
        if (PrivacyStatement.isAgreedUserNeedKnow && !NotifyPermissionUtils.hasNotificationPermission(this)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pushReCallPermissionT()
            } else {
                SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
                val firstRecallTime = SharedPreferenceManager.sharedPreferences.getLong(
                    "first_refused_notification_time",
                    0L
                )
                SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
                val secondRecallTime = SharedPreferenceManager.sharedPreferences.getLong(
                    "second_refused_notification_time",
                    0L
                )
                SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
                val refusedPushRecallTime = SharedPreferenceManager.sharedPreferences.getLong(
                    "refused_push_recall_time",
                    0L
                )
                SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
                recallDialogTimes = SharedPreferenceManager.sharedPreferences.getInt(
                    "refused_push_recall_times",
                    0
                )
                // At least 30 days since the recall dialog was last refused
                val isPassed = (System.currentTimeMillis() - refusedPushRecallTime
                        >= 2592000000L)
                val hasRequestedNotification =
                    WeatherSettingUtils.getRequestedNotificationPermission()
                DebugLog.d(
                    "WeatherMainActivity",
                    "recallDialogTimes=" + recallDialogTimes
                        + ", requested=" + hasRequestedNotification
                        + "pushRecallTimePassed=" + isPassed
                        + ", shouldShowRequestPermissionRationale=" +
                        shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
                )
                // Shows the dialog only when no refusal time was ever stored, the permission was
                // never requested through this app, thirty days have passed since the last recall
                // (or none happened) and fewer than four recalls were shown.
                val showConditionFour =
                    (!shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
                            && firstRecallTime == 0L && secondRecallTime == 0L
                            && !hasRequestedNotification && isPassed && recallDialogTimes < 4)
                DebugLog.d("WeatherMainActivity", "showConditionFour: $showConditionFour")
                if (showConditionFour) {
                    showPushRecallDialog()
                }
            }
        }
    }

    override fun doOnApplyWindowInsets(insets: WindowInsetsCompat) {
        // Insets can arrive before initViewModel has set binding, so they are ignored until then.
        if (this::binding.isInitialized) {
            // Ignoring visibility keeps the padding stable when the system bars are hidden
            // temporarily.
            val systemBarsInset = insets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.systemBars())
            DebugLog.d("WeatherMainActivity", "systemBars insets = $systemBarsInset")
            val leftInset = systemBarsInset.left
            val bottomInset = systemBarsInset.bottom
            val rightInset = systemBarsInset.right

            // Only a bottom inset larger than dimen_30 becomes bottom padding of the pager; a
            // smaller one, for example a thin gesture bar, leaves the padding at 0 so content
            // reaches the bottom edge.
            if (bottomInset > resources.getDimension(R.dimen.dimen_30)) {
                binding.cityInfo.setPadding(
                    binding.cityInfo.paddingLeft, binding.cityInfo.paddingTop,
                    binding.cityInfo.paddingRight,
                    bottomInset
                )
            } else {
                binding.cityInfo.setPadding(
                    binding.cityInfo.paddingLeft, binding.cityInfo.paddingTop,
                    binding.cityInfo.paddingRight, 0
                )
            }

            // Side insets become margins on the pager and padding on the title bar, so both stay
            // clear of side bars, for example in landscape.
            var params = binding.cityInfo.layoutParams as ViewGroup.MarginLayoutParams
            params.leftMargin = leftInset
            params.rightMargin = rightInset
            binding.cityInfo.layoutParams = params

            binding.includeTitleBar.root.setPadding(
                leftInset, binding.includeTitleBar.root.paddingTop,
                rightInset, binding.includeTitleBar.root.paddingBottom
            )
        }
    }

    /**
     * Registers four page callbacks, which ViewPager2 calls in registration order: the background
     * switch behaviour, the title bar horizontal animation, the selection handler and the
     * scroll-state handler. The first two keep references in fields so onDestroy can unregister
     * them. Needs binding, mainVM and weatherTitleBarVM, so onCreate calls it after
     * super.onCreate.
     */
    private fun initPagerListener() {
        mainBackgroundSwitchBehavior = MainBackgroundSwitchBehavior(
            weatherEffectController,screenForegroundDrawable,
            binding.cityInfo, {currentItem ->
                mainVM.getDrawableTypePeriod(currentItem)
            }, {position, needAlphaAnimation ->
                    updateMainUiByPosition(position, needAlphaAnimation)
            })
        binding.cityInfo.registerOnPageChangeCallback(mainBackgroundSwitchBehavior!!)
        titleBarHorizontalAnimation = TitleBarHorizontalScrollAnimation(binding.cityInfo,weatherTitleBarVM,{ currentItem ->
            mainVM.getCityNameByPosition(currentItem)
        },{ currentItem ->
            mainVM.getDrawableTypePeriod(currentItem).period
        })
        // Set here and again in onConfigurationChanged, so the title animation always uses the
        // current screen width.
        titleBarHorizontalAnimation?.screenWidth = DisplayUtils.getScreenWidth(this@WeatherMainActivity)
        binding.cityInfo.registerOnPageChangeCallback(titleBarHorizontalAnimation!!)
        binding.cityInfo.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // previousPosition is captured before currCityPosition takes the new value, so the
                // refresh time is hidden on the page being left.
                previousPosition = currCityPosition
                scrollToCityFragmentHideRefreshTime()
                currCityPosition = position
                mainVM.cityManagerButtonVM.currentCityCode = mainVM.getCurrentCityCode(position)
                if (!isSecondPage) {
                    LiteEventBus.instance.send("page_changed")
                }
                binding.includeTitleBar.cityNavBar.setCurrentNavIndex(
                    mainVM.getMaxCitySize(),
                    position
                )
                val cityData = obtainCurrentCityFragment()?.cityData
                // A cityId of -1 marks a page without located data. That value is passed as both
                // forceWeatherAnim and resetSinglePrivacy, and isSelected is false, so no delayed
                // toggle animation is posted from here.
                val isGPSInvalid =
                    (obtainCurrentCityFragment()?.cityData?.cityId == -1)
                updateMainUiByPosition(position, false, isGPSInvalid, isGPSInvalid)
                if(isFirstReadTalkBack) {
                    //首次进入选中的城市天气，进行TalkBack播报
                    obtainCurrentCityFragment()?.autoAccessTodayGeneral(480)
                    isFirstReadTalkBack = false
                }
                // One-shot: cleared right after running so later selections do not repeat it.
                doOnPageSelectedAfterActionOnce?.invoke()
                doOnPageSelectedAfterActionOnce = null

                val city = cityData?.cityName ?: ""
                val currBannerPos = IndexOperationsRecordHelper.getIndexOperationBannerPos(city)
                val cityId = cityData?.cityId
                val allCitySize = mainVM.getMaxCitySize()
                DebugLog.d("WeatherMainActivity", "doOnPageSelected cityId: $cityId index currBannerPos $currBannerPos  $allCitySize")
                obtainCurrentCityFragment()?.startIndexOperationsBanner(currBannerPos)
                StatisticsMiniAppContinueUtils.updateUserOperateCount()
                val code = cityData?.cityCode.toString()
                StatisticsInternetServerUtils.reportSlide("1", code)
                if(!isFristOnPageSelected) {
                    // For the second of three pages, "2" and "3" are formatted into
                    // page_position_new after the city name; a missing adapter counts as one page.
                    binding.cityInfo.announceForAccessibility(cityData?.cityName + " " + String.format(
                        resources.getString(R.string.page_position_new),
                        (position + 1).toString(),
                        (binding.cityInfo.adapter?.itemCount ?: 1).toString()
                    ));
                }
                isFristOnPageSelected = false
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }
        })

        //滑动切换城市后停止播报
        binding.cityInfo.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {
                // Stops playback when scrolling settles on a city other than the one being read
                // aloud. The button model is told a horizontal scroll is in progress for every
                // state except idle.
                val cityCode = obtainCurrentCityFragment()?.cityData?.cityCode ?: ""
                DebugLog.d("WeatherMainActivity", "doOnPageScrollStateChanged = $state, cityData = $cityCode")
                if (state == ViewPager2.SCROLL_STATE_IDLE && TtsBroadcastUtils.currentPlayCityCode != cityCode) {
                    //当前城市与正在播报的城市不一致时停止播报
                    DebugLog.d("WeatherMainActivity", "doOnPageScrollStateChanged audioStop")
                    TtsBroadcastUtils.audioStop()
                }
                mainVm?.cityManagerButtonVM?.isHorizontalScroll = state != ViewPager2.SCROLL_STATE_IDLE
            }

        })

        binding.cityInfo.setPageTransformer(MainAlphaPageTransformer())
    }

    /**
     * Tells every non-visible page which cities surround the given code. If the code is not found,
     * index is -1: previous and current become empty strings and next becomes the first city's
     * code. The page at the pager's current item is skipped.
     */
    fun onCheckSecondPage(cityCode: String) {
        val index = mainVM.cityDatas.indexOfFirst { it.cityCode == cityCode }
        val preCityCode = mainVM.cityDatas.getOrNull(index - 1)?.cityCode ?: ""
        val currentCityCode = mainVM.cityDatas.getOrNull(index)?.cityCode ?: ""
        val nextCityCode = mainVM.cityDatas.getOrNull(index + 1)?.cityCode ?: ""
        val currentFragment =
            cityAdapter.getFragmentByPosition(binding.cityInfo.currentItem) as WeatherFragment?
        weatherFragments?.forEach { it ->
            if (currentFragment != null && currentFragment == it) {
                //跳过当前展示的
                return@forEach;
            }
            it.onCheckSecondPage(preCityCode, currentCityCode, nextCityCode)
        }
    }

    fun otherGuideBlockDialogHandlerAfterAction() {
        obtainCurrentCityFragment()?.otherGuideBlockDialogHandlerAfterAction()
    }

    private fun observeDataUpdateEvent() {
        // Registered on each onResume; the callback starts the daily data report and the
        // followed-city notifier on background loads.
        WeatherUpdateDataNotifyUtils.addObserver(this, 1) {
          loadAsync {
              LoppyUtils.reportDataDaily()
          }
          loadAsync(loader = AttendCityUpdateNotifier)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        DebugLog.d("WeatherMainActivity", "onWindowFocusChanged $hasFocus")
    }

    /**
     * The try covers only starting the coroutine; reportFollowCitiesList itself runs later on the
     * IO dispatcher.
     */
    internal fun reportFollowCities () {
        try {
            lifecycleScope.launch(Dispatchers.IO) {
                reportFollowCitiesList()
            }
        }catch (error: Throwable) {
            DebugLog.e("WeatherMainActivity", "reportFollowCities error: ${error.message}")
        }

    }

    @SuppressLint("SuspiciousIndentation")
    override fun onCreate(savedInstanceState: Bundle?) {
        DebugLog.d(TAG, "onCreate")
        DebugLog.i(TAG, "Build.VERSION.SDK_INT " + Build.VERSION.SDK_INT)

        showHighPriorityDialogTimes.set(0)
        needCheckShowLocationRelatedDialog = true

        mainActivityRef = WeakReference(this)

        // Makes sure a process-wide application context exists before anything that reads it runs.
        if (WeatherApplication.getAppContext() == null) {
            DebugLog.e(TAG, "getAppContext is null set application $application")
            WeatherApplication.setsAppContext(application)
        }

        WeatherApplication.setMainActivityNewIntent(true)

        super.onCreate(savedInstanceState)
        StreetManager.initStreetSettings(this)
        PrivacyManager.resetLiveDataValue()
        PrivacyManager.setPrivacyIsRequestingStatus(false)

        // 异常恢复时关闭 dialog
        if (savedInstanceState != null) {
            val rainfallMapDialog =
                    supportFragmentManager.findFragmentByTag("RainfallMap") as COUIBottomSheetDialogFragment?
            rainfallMapDialog?.dismiss()
        }

        // Reads the card information from the launching intent before the pager listeners and
        // mini-app jump handling run.
        mainVM.setCardInfo(this.intent)
        initPagerListener()
        handleMiniAppJumpContinue()
        // While the user-need-know statement is not agreed, other dialogs are marked as showing,
        // which keeps the widget suggestion dialog closed.
        WidgetSuggestUtils.setHasOtherDialogShowAndCloseWidgetDialog(!PrivacyStatement.isAgreedUserNeedKnow)
        // Runs when privacy is agreed, at once if already agreed, or later once the user agrees;
        // the flag says whether the agreement came from the first privacy dialog.
        privacyPolicyDialogAgreed { isFromFirstPrivacyDialog ->
            IS_FROM_FIRST_PRIVACY_DIALOG = isFromFirstPrivacyDialog
            isPrivacyPolicyAgreed = true
            lifecycleScope.launch(Dispatchers.IO) {
                initAfterCreate()
            }
            AdUtils.initMixAd(applicationContext)
            OPPOFeedAdManager.init(applicationContext)
            OPPOInternalAdManager.initOaps()
            BrowserCommonUtils.initBrowserCommonSDK(applicationContext)
            WeatherPushManager.pushInit(applicationContext)
            WeatherTtsManager.initTtsEngine(applicationContext, )
            TtsBroadcastUtils.removeOldPcmFiles(applicationContext)

            // A worker start failure is only logged, so it never aborts the rest of the startup.
            runCatching {
                WeatherTaskManager.startUpWorker()
            }.onFailure {
                DebugLog.d(TAG, "startUpdateAllWeatherWorker failed: ${it.message}")
            }
            checkWeatherServiceEnabled(
                callback = WeatherMainActivityOnCreateAction(this, isFromFirstPrivacyDialog)
            )
        }
        initEvent()
        FutureDayViewModeHelper.setOnModeChangedListener { useLineChart ->
            notifyFutureDayViewModeChanged(useLineChart)
        }
        WeatherShortcutManager.dynamicInitShortcuts(this)
        initBlurView()
        // Runs on every create; the notification flow and recall checks inside gate themselves on
        // the privacy flags.
        pushRecallPermission()

        RealTimeNotificationManager.getInstance().uploadNotifyClick(intent)
        TodayWeatherWidgetManager.getInstance().uploadWidgetClick(intent)

        // 开屏广告是否开起过
        enablePreBackRootViewAnim(SplashAdManager.splashShow)
        initViewSeamlessCover()

    }

    private fun initBlurView() {
        // A safe cast: if the pager's parent uses other layout params, lp is null and the rule and
        // margin changes are skipped.
        val lp = binding?.cityInfo?.layoutParams as? RelativeLayout.LayoutParams
        // With blur support the pager sits directly below R.id.main with no top margin and the
        // divider is hidden; the blur view starts gone and controlBlurViewVisibility shows it only
        // after scrolling past its threshold.
        if (isSupportBlur) {
            binding.includeTitleBar.dividerLine.visibility = View.GONE
            binding?.blurView?.visibility = View.GONE
            lp?.apply {
                addRule(RelativeLayout.BELOW, R.id.main)
                topMargin = 0
            }
            binding?.cityInfo?.layoutParams = lp
            binding?.blurView?.let { blurView ->
                BackgroundBlurUtils.setMaskGradientBlur(
                    blurView
                )
            }
        } else {// 隐藏模糊
            binding.includeTitleBar.dividerLine.visibility = View.VISIBLE
            binding?.blurView?.visibility = View.GONE
            lp?.apply {
                addRule(RelativeLayout.BELOW, R.id.include_title_bar)
                // Without blur the pager sits below the title bar, pulled up by the negative
                // divider margin, and the divider line stays visible.
                topMargin =
                    ResourcesUtils.getDimensionPixelSize(
                        this@WeatherMainActivity,
                        R.dimen.dimen_divider_line_margin_negative
                    )
            }

            binding?.cityInfo?.layoutParams = lp
        }
    }

    /**
     * Bottom dialog asking for what the page still misses: notification permission for the
     * reminders first, otherwise the location related permission or service. Callable from any
     * thread.
     */
    fun showBottomCornerGuideDialog() {
        runOnUiThread {
            if (isFinishing || isDestroyed) {
                return@runOnUiThread
            }
            // Both needs are checked on the UI thread at show time; if neither notifications nor
            // any location guide is needed, nothing is shown.
            val needNotification = NotifyPermissionUtils.isNeedDisableSwitch(this)
            val guideType = GuideOpenLocationRelatedPermissionExt.detectGuideType(this)
            if (!needNotification && guideType == GuideOpenLocationRelatedPermissionExt.GUIDE_NOT_NEED_TYPE) {
                return@runOnUiThread
            }
            val builder = COUIAlertDialogBuilder(this@WeatherMainActivity, R.style.COUIAlertDialog_Bottom)
            if (needNotification) {
                builder.setTitle(resources.getString(R.string.color_runtime_notify_dialog_title))
                builder.setMessage(resources.getString(R.string.weather_push_recall_switch_desc))
                builder.setPositiveButton(R.string.google_location_guide_dailog_btn_right) { _, _ ->
                    JumpActivityUtils.toAppNotificationSettingPager(this@WeatherMainActivity, 9)
                }
                builder.setNegativeButton(R.string.button_cancel) { dialog, _ -> dialog.dismiss() }
            } else {
                builder.setMessage(GuideOpenLocationRelatedPermissionExt.defineTopGuideTipsText(this, guideType))
                builder.setPositiveButton(R.string.google_location_guide_dailog_btn_right) { _, _ ->
                    GuideOpenLocationRelatedPermissionExt.tipsClickAllowAction(this@WeatherMainActivity, guideType)
                }
                builder.setNegativeButton(R.string.button_cancel) { _, _ ->
                    GuideOpenLocationRelatedPermissionExt.tipsClickRejectedAction(this@WeatherMainActivity, guideType)
                }
            }
            // Kept in a field so onResume can dismiss it once notification permission has been
            // granted.
            bottomAlertDialog = builder.show()
            WidgetSuggestUtils.setHasOtherDialogShowAndCloseWidgetDialog(true)
        }
    }

    private fun showPushRecallDialog() {
        // The notice type is only reported when the screen was launched from a push.
        StatisticsInternetServerUtils.reportWeatherMainPushRecall(
            launchFrom,
            if (launchFrom == "push") noticeType else null
        )
        val builder =
            COUIAlertDialogBuilder(this@WeatherMainActivity, R.style.COUIAlertDialog_Bottom)
        builder.setTitle(resources.getString(R.string.color_runtime_notify_dialog_title))
        builder.setMessage(resources.getString(R.string.weather_push_recall_switch_desc))
        // Both buttons read the stored recall count, add one and save it with the current time, so
        // each answer starts a new thirty-day wait and moves the count towards the cap of four;
        // for example, a stored 2 becomes 3.
        builder.setPositiveButton(R.string.google_location_guide_dailog_btn_right, { dialog, _ ->
            pushRecallClickArea = 1
            StatisticsInternetServerUtils.reportWeatherMainPushRecallClick(
                launchFrom,
                if (launchFrom == "push") noticeType else null,
                "1"
            )
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
            recallDialogTimes = SharedPreferenceManager.sharedPreferences.getInt("refused_push_recall_times", 0)
            DebugLog.d(TAG, "showPushRecallDialog recallDialogTimes=${recallDialogTimes}")
            ++recallDialogTimes
            SharedPreferenceManager.putValue(this, "refused_push_recall_times", recallDialogTimes)
            SharedPreferenceManager.putValue(this, "refused_push_recall_time", System.currentTimeMillis())
            JumpActivityUtils.toAppNotificationSettingPager(this@WeatherMainActivity, 9)
        }, false)
        builder.setNegativeButton(R.string.button_cancel, { dialog, _ ->
            pushRecallClickArea = 2
            StatisticsInternetServerUtils.reportWeatherMainPushRecallClick(
                launchFrom,
                if (launchFrom == "push") noticeType else null,
                "2"
            )
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(this)
            recallDialogTimes = SharedPreferenceManager.sharedPreferences.getInt("refused_push_recall_times", 0)
            DebugLog.d(TAG, "showPushRecallDialog recallDialogTimes=${recallDialogTimes}")
            ++recallDialogTimes
            SharedPreferenceManager.putValue(this, "refused_push_recall_times", recallDialogTimes)
            SharedPreferenceManager.putValue(this, "refused_push_recall_time", System.currentTimeMillis())
            dialog.dismiss()
        })

        // Not cancelable, so only the two buttons close it, and each of them records the recall.
        builder.setCancelable(false)
        builder.setBlurBackgroundDrawable(false)
        bottomAlertDialog = builder.show()
        WidgetSuggestUtils.setHasOtherDialogShowAndCloseWidgetDialog(true)
    }

    private fun mainCityChange(cityCode: String) {
        // Restarts the background effect and its navigation bar colour before the list reloads,
        // then marks isAnimReturn so the following request-code-1 result is skipped.
        weatherEffectController.apply {
            this?.setNavBackgroundColor(window)
            this?.onStart()
            this?.onResume()
        }
        isAnimReturn = true
        audioStop(cityCode)
        onCityListUpdated(cityCode)
    }

    /**
     * Stops speech only when another city is being read and a play request is active
     * (requestPlaying is not 0).
     */
    private fun audioStop(cityCode: String?) {
        if ((TtsBroadcastUtils.currentPlayCityCode != cityCode) && TtsBroadcastUtils.requestPlaying.get() != 0
        ) {
            TtsBroadcastUtils.audioStop()
        }
    }

    /**
     * With a real city (cityId not -1), builds a new list from the current cities plus the new one
     * when no city with the same code is present, stores its weather wrapper and code, selects it
     * through updateMainCity with resetSinglePrivacy true and stops speech for other cities. A
     * missing or placeholder city falls back to mainCityChange with the event's city code.
     */
    private fun mainAddCity(addCityWeatherInfo: AddCityWeatherInfo) {
        weatherEffectController?.resetWeatherInfoData(
            true, false,
            false, true
        )

        addCityWeatherInfo.cityInfo?.takeIf { it.cityId != -1 }?.let {
            val cityInfo: CityInfoLocal = it
            val cityList   = mainVM.cityDatas
            DebugLog.ds(TAG, "mainAddCity ${cityInfo.cityName}  cityId =${cityInfo.cityId} currentCityInfos =${cityList.size}")
            val havaAdd = !cityList.isNullOrEmpty() && cityList.any {
                (it.cityCode == cityInfo.cityCode)
            }

            val currentCityInfos = ArrayList<CityInfoLocal>()
            currentCityInfos.addAll(cityList)
            if (!havaAdd) {
                currentCityInfos.add(cityInfo)
                if (currentCityInfos.isNullOrEmpty()) {
                    currentCityInfos.addAll(addEmptyLocalCityToList(0))
                }
            }
            addCityWeatherWrapper = addCityWeatherInfo.weatherWrapper

            updateCityCode = cityInfo.cityCode

            updateMainCity(cityInfo.cityCode, currentCityInfos, true)
            audioStop(updateCityCode)
        } ?: run {
            DebugLog.d(TAG, "mainAddCity handle mainCityChange ${addCityWeatherInfo.cityCode}")
            mainCityChange(addCityWeatherInfo.cityCode)
        }

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The window background is resolved again from the new configuration, for example after a
        // dark mode switch.
        val nightColor = this.getColor(R.color.city_add_default_color)
        window.decorView.setBackgroundColor(nightColor)
        titleBarHorizontalAnimation?.screenWidth = DisplayUtils.getScreenWidth(this)
        postViewModel(newConfigContext)
        // In night mode the foreground drawable is re-applied with the current page's period and
        // the scroll offset: pageHeight on the second page, otherwise 0.
        if (LocalUtils.isNightMode()) {
            val typePeriod = mainVM.getDrawableTypePeriod(binding.cityInfo.currentItem)
            val deltaVerticalScroll = if ( isSecondPage) pageHeight else 0
            screenForegroundDrawable.setCurrentTypePeriod(typePeriod)
            screenForegroundDrawable.animateVerticalScroll(deltaVerticalScroll)
        }
        // On fold and tablet devices in right-to-left layout, jumping to page 0 and back without
        // animation, posted after the current layout pass, makes the pager lay out the current
        // page again; it is skipped on page 0 and while isAnimReturn is set.
        if ((AppFeatureUtils.isFoldDevice() || AppFeatureUtils.isTabletDevice()) && newConfig.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            val currentItem = binding.cityInfo.currentItem
            if (currentItem > 0) {
                if (!isAnimReturn) {
                    binding.cityInfo.post {
                        binding.cityInfo.setCurrentItem(0, false)
                        binding.cityInfo.setCurrentItem(currentItem, false)
                    }
                }
            }
        }
        PrivacyManager.onConfigurationChanged(newConfig, this)
        initViewSeamlessCover()
    }

    private fun postViewModel(configContext: Context? = null) {
        val context = ResourcesUtils.requireNonNull(configContext)
        // postValue makes these updates safe to call from any thread; the margin comes from the
        // given configuration context.
        mainVM.parentLayoutPadding.postValue(0)
        val margin = ResourcesUtils.getDimensionPixelSize(context, R.dimen.weather_responsive_ui_margin)
        weatherTitleBarVM.titleMargin.postValue(margin)
    }

    internal fun onPrivacyPassed(intent: Intent? = this.intent, privacyPassed: Boolean = false) {
        DebugLog.d("WeatherMainActivity", "onPrivacyPassed, firstAgreePrivacy:$privacyPassed")

        // initCityData runs only once per activity instance; the IO task below runs on every call.
        if (!isEnterMainActivity) {
            isEnterMainActivity = true
            initCityData(intent, privacyPassed)
        } else {
            DebugLog.d("WeatherMainActivity", "onPrivacyPassed skip duplicate initCityData")
        }

        lifecycleScope.launch(Dispatchers.IO) {
            onPrivacyPassedTask()
        }
    }

    /**
     * Cloud configs load first; the browser preload follows after its delay.
     */
    private suspend fun onPrivacyPassedTask() {
        loadPrivacyPassedConfigs()
        preLaunchBrowserAfterDelay()
    }

    /**
     * Does nothing on a destroyed activity. The adapter is created only the first time.
     * isJumpedFromCalendar is 1 only when privacy was not just agreed, is_resident is "none" or
     * "yes", and both city_code and city_name are non-empty; that value marks the virtual local
     * city and, if the stored list is empty, the placeholder city.
     */
    open fun initCityData(intent: Intent?, firstAgreePrivacy: Boolean) {
        if (isDestroyed) {
            return
        }
        if (binding.cityInfo.adapter == null) {
            // Keeps the pager from restoring its own saved position, so the index chosen from city
            // data always wins.
            binding.cityInfo.setSaveEnabled(false)
            isFirstResume = true
            cityAdapter = CityPagerAdapter(this)
            // The view model gets the adapter before the pager does, so pages created by the pager
            // can already find their data.
            mainVM.setAdapter(cityAdapter)
            binding.cityInfo.setAdapter(cityAdapter)
        }
        val isResidentCity = intent?.extras?.getString("is_resident")?.run {
            !TextUtils.isEmpty(this) && (this.equals("none", true) || this.equals("yes", true))
        }
        val cityCode = intent?.extras?.getString("city_code")
        val cityName = intent?.extras?.getString("city_name")
        val isJumpedFromCalendar = if (firstAgreePrivacy || isResidentCity != true || TextUtils.isEmpty(
                cityCode
            ) || TextUtils.isEmpty(cityName)
        ) {
            0
        } else {
            1
        }

        mainVM.updateVirtualLocalCity(isJumpedFromCalendar)

        loadCityDataFromLocal(
            isUnAutoLocal = isJumpedFromCalendar
        ) { cityList ->
            //更新背景color和气象type
            val typePeriod = mainVM.getDrawableTypePeriod(0)
            // The title bar night type is taken from page 0 before the intent is applied, which
            // may select another page.
            weatherTitleBarVM.setNightType(typePeriod.period)

            handleIntentData(cityList, intent, firstAgreePrivacy)
            weatherEffectController?.resetWeatherInfoData(false, true)
        }
    }

    /**
     * 观察LiveData
     */
    override fun observerLiveData() {
        // Event bus observers are keyed by this instance's hashCode, which lets onDestroy release
        // exactly these subscriptions.
        PrivacyManager.addObserver(this)
        WeatherDataRepository.getInstance().observerCitySimpleWeather(this) { simpleWeatherList ->
            DebugLog.ds("WeatherMainActivity", "observerCitySimpleWeather changed, simpleWeatherList:$simpleWeatherList")
            mainVM.setSimpleData(simpleWeatherList)
            // Redraws the current page with the new simple weather data.
            updateMainUiByPosition(binding.cityInfo.currentItem)
        }
        WeatherDataRepository.getInstance().observerCityList(this) { cityList ->
            DebugLog.ds("WeatherMainActivity", "observerCityList changed, cityList:$cityList")
            // With no located or saved city, the title and the current page fall back to a
            // placeholder city and MainVM holds only that placeholder.
            if (cityList.isNullOrEmpty()) {
                val cityName = getString(R.string.get_location_dialog_title)
                //没有定位城市和记忆城市，清除界面数据
                weatherTitleBarVM.setCurrentCityName(cityName)
                val defCityList = addEmptyLocalCityToList()
                obtainCurrentCityFragment()?.apply {
                    reloadPageData(defCityList[0])
                }
                mainVM.updateCity(defCityList)
                return@observerCityList
            }
            // The non-empty list is queried off the main thread, then applied by
            // ObserverCityListApplier.
            loadSuspendAsync {
                observerCityDataQuery()
            }.then(ObserverCityListApplier(this, cityList))
        }
        LiteEventBus.instance.with("main_city_change", hashCode().toString()).observe(this) {
            if (it is String) {
                DebugLog.d("WeatherMainActivity", " LiteEventBus.instance.with(EventConstants.MAIN_CITY_CHANGE")
                mainCityChange(it)
            }
        }
        LiteEventBus.instance.with("main_city_add", hashCode().toString()).observe(this) {
            if (it is AddCityWeatherInfo) {
                DebugLog.d("WeatherMainActivity", "LiteEventBus.instance.with(EventConstants.MAIN_CITY_ADD")
                mainAddCity(it)
            }
        }
        LiteEventBus.instance.with("reset_cur_page_scroll_status", hashCode().toString()).observe(this) {
            this@WeatherMainActivity.isSecondPage = false
            doVerticalScrollCheckSecondPage("")
        }
        LiteEventBus.instance.with("cloud_config_holographic_update", hashCode().toString()).observe(this) {
            DebugLog.d("WeatherMainActivity", "observe EventConstants.CLOUD_CONFIG_HOLOGRAPHIC_UPDATE")
            weatherEffectController?.resetWeatherEffectType()
        }
        LiteEventBus.instance.with("cloud_config_changed_start_location", hashCode().toString()).observe(this) {
            DebugLog.d("WeatherMainActivity", "cloud config changed value is false, start location")
            obtainCurrentCityFragment()?.requestLocation(false, forceLocation = true, scene = 10300)
        }
        LiteEventBus.instance.with("cloud_street_config_changed_update_setting", hashCode().toString()).observe(this) {
            val isStreetEnable = it as? Boolean
            DebugLog.d("WeatherMainActivity", "cloud config changed value is false, update street level settings and start location $isStreetEnable")
            // A payload that is not a Boolean is ignored.
            isStreetEnable?: return@observe
            if (isStreetEnable) {
                StreetManager.updateStreetSwitchConfigToLocal()
            } else {
                StreetManager.updateStreetLevelOpenStatus(false)
            }
            obtainCurrentCityFragment()?.requestLocation(false, forceLocation = false, scene = 10300)
        }
        LiteEventBus.instance.with("cloud_plugin_rain_fall_panel", hashCode().toString()).observe(this) {
            (it as? CloudPluginRainfallMap)?.let {
                mPluginHelp.install(it)
            }
        }
        LiteEventBus.instance.with("config_change_recreate_event", hashCode().toString()).observe(this) {
            DebugLog.d("WeatherMainActivity", "CONFIG_CHANGE_RECREATE_EVENT")
            this.recreate()
        }
        lifecycleScope.launch {
            // Emissions closer together than 500 ms collapse to the last one. collectLatest
            // cancels an onCombinedFlowChanged still running when a newer value arrives.
            WeatherDataRepository.getInstance().combinedFlow.debounce(500).collectLatest {
                onCombinedFlowChanged(it)
            }
        }
    }

    /**
     * Reports the launch source, then, for cross-app launches not coming from the first privacy
     * dialog, clears the privacy and location dialogs and sets the location interceptor. Card,
     * seedling card and mini-app extras are handled next, then the launch source code is settled,
     * and finally a city_code extra goes through the resident, calendar and location city
     * handlers.
     */
    private fun handleIntentData(cityList: ArrayList<CityInfoLocal>, data: Intent?, firstAgreePrivacy: Boolean) {
        var launchFrom: String? = null
        try {
            launchFrom = data?.getStringExtra("launch_from")
            if ("from_card" == launchFrom) {
                StatisticsInternetServerUtils.reportWeatherAppOpenFrom("1", "")
                // A card launch is reported as open-from "1" and recorded as launch source "0" for
                // setEventLaunchFrom.
                launchFrom = "0"
            }
            if ("from_notify" == launchFrom) {
                val type = data?.getStringExtra("notify_type") ?: ""
                StatisticsInternetServerUtils.reportWeatherAppOpenFrom("3", type)
            }
        } catch (e: Exception) {
            launchFrom = ""
        }
        var isResidentCity: String? = ""
        var isSeedling: String? = ""
        var seedlingCityName: String? = ""
        kotlin.runCatching {
            isResidentCity = data?.getStringExtra("is_resident")
            isSeedling = data?.getStringExtra("seedling_city_key")
            seedlingCityName = data?.getStringExtra("seedling_city_name")
        }.exceptionOrNull()?.let {
            DebugLog.e("WeatherMainActivity", "handleIntentData intent get value err ${it.message}")
        }
        DebugLog.d(
            "WeatherMainActivity",
            "handleIntentData:${isCalendarOpenWeather()}-----${
                isResidentCity
                    .equals("yes", true)
            }----${!TextUtils.isEmpty(isSeedling)}---${!TextUtils.isEmpty(seedlingCityName)}------${isInputOpenWeather()}------${!IS_FROM_FIRST_PRIVACY_DIALOG}"
        )
        // isCalendarOpenWeather and isInputOpenWeather also set residentCityFlag when they return
        // true, which later makes handleLocationCity return early.
        if ((isCalendarOpenWeather()
                || isResidentCity.equals("yes", true)
                || (!TextUtils.isEmpty(isSeedling)
                        && !TextUtils.isEmpty(seedlingCityName)) || isInputOpenWeather()
            ) && !IS_FROM_FIRST_PRIVACY_DIALOG) {
            //清除隐私声明弹窗
            PrivacyStatement.recyclerAllDialog()

            //跨APP跳转天气过来打开，如果不是刚安装打开天气APP的情况，定位权限授权弹窗直接跳过
            WeatherDialogHelper.getInstance().dismissLocationServiceDialog()
            val obtainCurrentCityFragment = obtainCurrentCityFragment()
            obtainCurrentCityFragment?.dismissPermissionGuideDialog()
            interceptCanRequestLocation = IntentDataDefaultPair
        }
        IS_FROM_FIRST_PRIVACY_DIALOG = false
        if (data != null) {
            handlerCardJump(data)
            handleSeedlingCardCity(data,firstAgreePrivacy)
            handleMiniAppContinue(data)
        }
        DebugLog.d("WeatherMainActivity", "launchFrom:$launchFrom")
        var launchFrom1 = launchFrom

        val hostId = data?.getIntExtra("hostId", 0)
        // Any is_resident value counts as a clock launch and replaces the launch source with "2",
        // even after a card launch set "0".
        if (isFromClockLocationCity(data)) {
            launchFrom1 = "2"
            StatisticsInternetServerUtils.reportWeatherAppOpenFrom("2", "")
        }
        if (launchFrom1.isNullOrEmpty()) {
            StatisticsInternetServerUtils.reportWeatherAppOpenFrom("0", "")
        }
        // A seedling card launch with no other source is recorded as "7".
        if (isFromSeedling && launchFrom1.isNullOrEmpty()) {
            launchFrom1 = "7"
        }
        // getIntExtra defaults to 0, so hostId is null only when data is null, and the launch
        // source is set for any intent.
        hostId?.run {
            StatisticsUtils.setEventLaunchFrom(launchFrom1, hostId)
        }
        val extras = data?.extras ?: return
        val cityKey = extras.getString("city_code")
        if (TextUtils.isEmpty(cityKey)) {
            return
        }
        val cityName = extras.getString("city_name")
        val locationGranted = isLocationGranted()
        // cityKey was checked non-empty above. handleResidentCity runs before handleLocationCity
        // because it sets residentCityFlag, which handleLocationCity reads.
        handleResidentCity(cityKey!!, cityName, isResidentCity, firstAgreePrivacy)
        if (isCalendarOpenWeather() || isInputOpenWeather()) {
            handleCalendarCity(data, firstAgreePrivacy)
        }
        handleLocationCity(cityKey, locationGranted, cityList)
    }


    private fun isFromClockLocationCity(data: Intent?): Boolean {
        try {
            // True for any is_resident value, including "yes" and "none"; a failure reading the
            // extra gives false.
            return data?.getStringExtra("is_resident") != null
        } catch (e: Exception) {
        }
        return false
    }

    internal fun clearIntentCityCode() {
        // The string extras are blanked rather than removed. Later reads treat empty as absent
        // through TextUtils.isEmpty. A notification's city id (city_id) is removed.
        intent.putExtra("city_code", "")
        intent.putExtra("key_location_key", "")
        intent.removeExtra("city_id")
    }

    private fun initEvent() {
        // All three observers are keyed by this instance's hashCode, like those in
        // observerLiveData.
        LiteEventBus.instance.with("reset_single_privacy", hashCode().toString())
            .observe(this) {
                DebugLog.d("WeatherMainActivity", "LiteEventBus observe RESET_SINGLE_PRIVACY")
                deleteLocalCity()
            }
        LiteEventBus.instance
            .with("flexible_window_resume_home_anim", hashCode().toString())
            .observe(this) {
                DebugLog.d("WeatherMainActivity", "LiteEventBus observe FLEXIBLE_WINDOW_RESUME_HOME_ANIM")
                resumeWeatherEffect()
            }

        LiteEventBus.instance.with("mini_activity_created", hashCode().toString())
            .observe(this) {
                DebugLog.d("WeatherMainActivity", "LiteEventBus observe MINI_ACTIVITY_CREATED")
                // On the second page, the current page jumps back to the top when the mini
                // activity is created.
                if (isSecondPage) {
                    obtainCurrentCityFragment()?.fastScrollToTop()
                }
            }
    }

    override fun initViewModel() {
        super.initViewModel()
        // baseBinding must already hold this layout's binding when the view models are set up,
        // since binding is needed right below.
        binding = baseBinding as ActivityWeatherMainBinding
        val updateMainUi = getViewModelProvider()
        mainVM = updateMainUi.get(MainVM::class.java)
        weatherTitleBarVM = updateMainUi.get(WeatherTitleBarVM::class.java)
        binding.viewModel = mainVM
        binding.weatherTitleBarModel = weatherTitleBarVM
        postViewModel(this)
        weatherTitleBarVM.mAttrLiveData.observe(this) {
            val owtInstance = WeatherDataRepository.getInstance()
            // A StateFlow does not emit when set to an equal value, so contentFlow is first set to
            // false while animationFlow is true, and collectors then see a change when it becomes
            // true.
            if (owtInstance.animationFlow.value) {
                owtInstance.contentFlow.value = false
            }
            owtInstance.contentFlow.value = true

            if (ColorTextUtils.isSuitableGdprMaxFontSize()) {
                binding.cityInfo.removeCallbacks(runnable)
                binding.cityInfo.postDelayed(runnable, 500)
            }
        }

        if (AppFeatureUtils.isRealme() && AppFeatureUtils.isExport()) {
            // On the builds selected by the two AppFeatureUtils checks, a launcher start shows the
            // splash view; when location failed behind it, the city search opens, with a toast
            // unless the launch came from a clock location city.
            if (Intent.ACTION_MAIN == intent?.action) {
                SplashAdManager.createSplashView(this) {
                    if (SplashAdManager.locationFailed) {
                        startCityMangerSearchStateActivity(true)
                        if (!PrivacyStatement.isFromClockLocationCity) {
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
        // Returns the binding from the synchronous setContentView; the async inflater's callback
        // later binds its own inflated copy of the same layout to baseBinding.
        AsyncLayoutInflater(this).inflate(activityLayoutRes, null) { view, _, _ ->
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
        return DataBindingUtil.setContentView(this, activityLayoutRes)
    }


    override fun initView() {
        super.initView()
        if (AppFeatureUtils.isLightOs()) {
            // The pager keeps this many pages alive on each side of the current one: two on light
            // OS builds, one otherwise.
            binding.cityInfo.offscreenPageLimit = 2
        } else {
            binding.cityInfo.offscreenPageLimit = 1
        }
        if (pageHeight < defaultOffsetValue) {
            defaultOffsetValue = pageHeight - 1
        }
        resetCanShowSkinChangedTips()
    }

    override fun onStart() {
        DebugLog.d("WeatherMainActivity", "onStart")
        super.onStart()
        // When privacy was agreed before the activity entered, the city data is loaded here once.
        if (isPrivacyPolicyAgreed && !isEnterMainActivity) {
            onPrivacyPassed()
        }
        // A page whose city has id -1 gets its effect reset and redrawn for the current position,
        // and the effect alpha scrolled back to the top.
        obtainCurrentCityFragment()?.cityData?.let {
            if (it.cityId == -1) {
                weatherEffectController?.apply {
                    resetWeatherInfoData(true, true)
                    updateMainUiByPosition(
                        mainVM,
                        currCityPosition,
                        false,
                        true,
                        true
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
        // The UI configuration is requested before super.onResume.
        UIConfigManager.getUIConfigFormServer()
        super.onResume()
        showTime = System.currentTimeMillis()
        StatisticsInternetServerUtils.reportPageShow("1")
        observeDataUpdateEvent()
        // Reporting and the two IO blocks need privacy to be agreed.
        if(isPrivacyPolicyAgreed) {
            lifecycleScope.launch(Dispatchers.IO) {
                onResumeBlock1()
            }
            StatisticsInternetServerUtils.reportLocationPermissionSwitch(isLocationGranted())
            StatisticsInternetServerUtils.reportNotificationPermissionSwitch(
                isPostNotificationGranted()
            )
            StatisticsUtils.sendStartMainActivityDatas(isFirstResume)
            if (isBackgroundLocationGranted()) {
                StatisticsUtils.sendLocationAllTheTime()
            }
            lifecycleScope.launch(Dispatchers.IO) {
                onResumeBlock2()
            }
        }

        if(isFirstResume) {
            isFirstResume = false
        }


        NotifyPermissionUtils.isNeedDisableReminder(this)

        // With exactly one city, no permission request in flight and no other guide dialog
        // showing, the next onResumeBlock1 checks again whether the bottom guide dialog is needed.
        if (!isRequestingPermission && mainVM.cityDatas.size == 1 && !otherGuideBlockDialogShowing) {
            needCheckShowLocationRelatedDialog = true
        }
        // A resume caused by returning from a permission dialog skips the re-arm above only once.
        isRequestingPermission = false
        LiteEventBus.instance.send(
            "guide_location_related_permission_item_change",
            2
        )

        if (NotifyPermissionUtils.hasNotificationPermission(this)) {
            bottomAlertDialog?.dismiss()
        }
        // On light OS builds the city manager layout is inflated ahead of time on the IO
        // dispatcher; the check repeats inside the coroutine in case another resume filled the
        // cache first, and a failure leaves the cache null so the next resume tries again.
        if (AppFeatureUtils.isLightOs() && CityManagerActivity.cityContentViewCache == null) {
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    if(CityManagerActivity.cityContentViewCache == null ) {
                        DebugLog.d("WeatherMainActivity", "start city manager view pre inflate")
                        CityManagerActivity.cityContentViewCache = LayoutInflater.from(this@WeatherMainActivity)
                            .inflate(R.layout.city_manager, null, false)
                        DebugLog.d("WeatherMainActivity", "city manager view pre inflate end")
                    }
                } catch (err: Throwable) {
                    CityManagerActivity.cityContentViewCache = null
                    DebugLog.e("WeatherMainActivity", "city manager view pre inflate err ", err)
                }
            }
        }
        LiteEventBus.instance.send("main_activity_resume")

        DarkModeReceiver.isDarkModeChanged = false
        OPushPermissionUtil.checkNotificationPermissionChange(this)
    }





    /**
     * Reads all cities from the database off the main thread, then copies them into the pages and
     * redraws the current one on the main thread.
     */
    suspend fun onResumeBlock2(){

        val cityList = DataBaseManager.getInstance().getAllCitys()
        withContext(Dispatchers.Main) {
            obtainAllCityDataFragment(cityList)
            if (mainVM.isDataNeedUpdate()) {
                updateMainUiByPosition(currCityPosition)
            }
        }
    }

    /**
     * Launched on the IO dispatcher; showBottomCornerGuideDialog switches to the UI thread itself.
     * When the check was armed and a network dialog is showing, the guide view is hidden, shown
     * again after 2000 ms on the lifecycle scope, and the dialog follows if the reminder is still
     * needed.
     */
    suspend fun onResumeBlock1(){
        if (needCheckShowLocationRelatedDialog) {
            needCheckShowLocationRelatedDialog = false

            //确认其他弹窗都没显示出来
            if (!PrivacyStatement.isShowingForNetWorkDialog(this)) {
                showBottomCornerGuideDialog()
            } else {
                lifecycleScope.launch {
                    //如果有弹窗显示 这里要隐藏一下可能在显示中的guideView
                    binding.guideLocationRelatedPermission.hideGuideView()
                    delay(2000)
                    binding.guideLocationRelatedPermission.showGuideView()
                    val view = obtainCurrentCityFragment()
                    val needDisableReminder =
                        LocationRelatedPermissionGuideView.needDisableReminder(this@WeatherMainActivity, view?.cityData)
                    if (needDisableReminder) {
                        showBottomCornerGuideDialog()
                    }
                }

            }

        } else {
            // When the check was not armed, nothing is shown here; it is only re-armed for the
            // next resume if notifications or a location guide are needed.
            val view = obtainCurrentCityFragment()
            val cityData = view?.cityData
            val disableReminder = NotifyPermissionUtils.isNeedDisableSwitch(this)
            val needLocationRelatedGuideDialog = LocationRelatedPermissionGuideView.needDisableReminder(this, cityData)
            DebugLog.d("WeatherMainActivity", "needShowBottomSheet disableReminder $disableReminder needLocationRelatedGuideDialog $needLocationRelatedGuideDialog")
            if (disableReminder || needLocationRelatedGuideDialog) {
                needCheckShowLocationRelatedDialog = true
            }
        }
    }



    override fun onPause() {
        super.onPause()
        DebugLog.d("WeatherMainActivity", "onPause")
        weatherEffectController?.activityPause()
        // For example, a resume at 10:00:00.000 and a pause at 10:00:05.250 report "5250".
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
        // The effect keeps running while either location prompt is in flight or in the flexible
        // window mode.
        if (!locationPermissionRequesting && !serviceLocationPermissionRequesting
            && !Constants.isCurrentActivityFlexible) {
            weatherEffectController?.onPause()
        }
        // Clears the mini-app and city extras so a later resume or recreation does not repeat the
        // same jump.
        intent.putExtra("KEY_FROM_MINI_APP", false)
        clearIntentCityCode()

        PrivacyManager.resetCurrentDialogStatus()
        DebugLog.d("WeatherMainActivity", "onStop")
        mainVm?.cityManagerButtonVM?.apply {
            isHorizontalScroll = false
            isVerticalScroll = false
        }
        cacheSunAnimPlayTime.clear()
    }



    fun obtainCurrentCityFragment(): WeatherFragment? {
        if (!::cityAdapter.isInitialized) {
            DebugLog.e("WeatherMainActivity", "obtainCurrentCityFragment cityAdapter isn't init")
            return null
        }
        // Null when the adapter has no fragment at the current position yet.
        return cityAdapter.getFragmentByPosition(binding.cityInfo.currentItem) as WeatherFragment?
    }

    fun scrollToCityFragmentHideRefreshTime() {
        if (!::cityAdapter.isInitialized) {
            DebugLog.e("WeatherMainActivity", "scrollToCityFragmentHideRefreshTime cityAdapter isn't init")
            return
        }
        if (previousPosition != binding.cityInfo.currentItem) {
            DebugLog.e("WeatherMainActivity", "previousPosition = $previousPosition")
            (cityAdapter.getFragmentByPosition(previousPosition) as? WeatherFragment)
                ?.hideTimeSecondRefresh()
        }
    }

    /**
     * Copies the fresh city data into each page's cityData object in place and collects the codes
     * and ids for an update notification that leaves out the city manager. With five pages and
     * three cities, only the first three pages are updated; a current item at or past the city
     * count falls back to page 0 for the redraw.
     */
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
            updateWeatherEvent.locationKeyList.add(cities[i].cityCode ?: "")
            updateWeatherEvent.cityIdList.add(cities[i].id)
        }
        updateWeatherEvent.includeCityManager = false
        WeatherUpdateDataNotifyUtils.notifyObservers(
            0,
            updateWeatherEvent, false
        )
        val currentItem = binding.cityInfo.currentItem
        updateMainUiByPosition(if (currentItem >= cities.size) 0 else currentItem)
    }

    override fun onNewIntent(intent: Intent?) {
        // The new intent's extras are read directly; setIntent comes later, after the dialog
        // handling.
        DebugLog.d(TAG, "onNewIntent ${obtainCurrentCityFragment()==null}")
        super.onNewIntent(intent)

        val isQueryFromBar = intent?.getBooleanExtra("extra_weather_add", false)
        // A launch from the bar (extra_weather_add true) and any other launch pass opposite values
        // for the last two flags.
        weatherEffectController?.resetWeatherInfoData(
            true,
            false,
            isQueryFromBar != true,
            isQueryFromBar == true
        )
        WeatherApplication.setMainActivityNewIntent(true)
        needCheckShowLocationRelatedDialog = true

        var fromType: String? = ""
        var seedlingCityKey: String? = ""
        var seedlingCityName: String? = ""
        try {
            fromType = intent?.extras?.getString("is_resident")
            seedlingCityKey = intent?.getStringExtra("seedling_city_key")
            seedlingCityName = intent?.getStringExtra("seedling_city_name")
        } catch (e: Throwable) {
            DebugLog.e(TAG, "onNewIntent intent get value err ${e.message}")
        }
        DebugLog.d(
            TAG,"onNewIntent:${isCalendarOpenWeather()}-----${fromType.equals("yes", true)}----" +
                    "${!seedlingCityKey.isNullOrEmpty()}---${!seedlingCityName.isNullOrEmpty()}------" +
                    "${isInputOpenWeather()}------${!IS_FROM_FIRST_PRIVACY_DIALOG}"
        )
        // Cross-app launches close the privacy, location service, permission guide and morning
        // notice dialogs, unless the launch follows the first privacy dialog.
        if (isCalendarOpenWeather() || fromType.equals("yes", true)
            || (!seedlingCityKey.isNullOrEmpty() && !seedlingCityName.isNullOrEmpty())
            || isInputOpenWeather()
        ) {
            if (!IS_FROM_FIRST_PRIVACY_DIALOG) {
                PrivacyStatement.recyclerAllDialog()
                WeatherDialogHelper.getInstance().dismissLocationServiceDialog()
                obtainCurrentCityFragment()?.dismissPermissionGuideDialog()

                MorningNoticeUpdateHelper.dismissUpdateDialog()
                // An interceptor, not null, marks location requests as intercepted.
                interceptCanRequestLocation = WeatherMainActivityOnNewIntentPair
            }
        }
        IS_FROM_FIRST_PRIVACY_DIALOG = false

        dismissAddResidentCityDialog()
        setIntent(intent)

        // The privacy LiveData is reset and this observer is registered again, so the new intent
        // goes through the privacy flow afresh.
        PrivacyManager.resetLiveDataValue()
        PrivacyManager.removeDataObserver(this)
        PrivacyManager.addObserver(this)
        PrivacyManager.setPrivacyIsRequestingStatus(false)

        handleMiniAppJumpContinue()

        try{
            // Kept for handlerCardJump, which uses it when the new intent itself names no city.
            locationKeyFromOnNewIntent = intent?.getStringExtra("key_location_key") ?: ""
        }catch (e:Throwable){}

        // Cities are queried off the main thread and applied to the pages on the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            val cityData = queryCityData()
            withContext(Dispatchers.Main) {
                applyNewIntentCities(cityData)
            }
        }

        loadSplash(intent)

        RealTimeNotificationManager.getInstance().uploadNotifyClick(intent)
        TodayWeatherWidgetManager.getInstance().uploadWidgetClick(intent)
    }

    /**
     * The flags must equal FLAG_ACTIVITY_NEW_TASK exactly: an intent carrying that flag plus any
     * other passes this check. Only a launcher start goes on to load the splash ad, and each
     * skipped case reports its own status codes.
     */
    private fun loadSplash(intent: Intent?) {
        if (!AppFeatureUtils.isRealme()
            || (intent != null && intent.flags == Intent.FLAG_ACTIVITY_NEW_TASK)
        ) {
            //非Realme机型或仅以FLAG_ACTIVITY_NEW_TASK启动时不去加载开屏广告，并上报对应状态的数据
            StatisticsAdUtils.reportAdRequestEvent(0, 2, 2)
            return
        }
        if (Intent.ACTION_MAIN != intent?.action) {
            //不是冷启动，不去加载开屏广告
            StatisticsAdUtils.reportAdRequestEvent(4, 1, 2)
            return
        }
        SplashAdManager.weatherMainActivityReference = WeakReference(this)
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

    /**
     * Without a current page, the whole setup waits in a privacy callback and ends in
     * onPrivacyPassed or initCityData. Otherwise card, seedling and mini-app jumps are handled and
     * an empty page is refreshed. Then the extras decide: none, or no city_code, end after a
     * privacy check; a city code goes through the resident, calendar and location city handlers
     * once privacy is agreed.
     */
    internal fun doOnNewIntent() {

        // The temperature unit setting is saved again unless this is an export build with no
        // region set.
        if (!AppFeature.isExpVersion || WeatherApplication.sRegion != null){
            val unitType = WeatherSettingUtils.SettingDataUnit.instance.tempUnitType
            WeatherSettingUtils.putTempUnitSetting(unitType)
        }
        mainVM.setCardInfo(intent)
        locationPermissionRequesting = false
        val currentFragment = obtainCurrentCityFragment()
        val fromType: String? = intent?.extras?.getString("is_resident")
        // "none" also marks a clock location city; "yes" and a missing value leave the flag
        // unchanged.
        if (!fromType.isNullOrEmpty() && !fromType.equals("yes", true)) {
            //is_resident有值且不是yes时，标记为从时钟定位城市进入
            DebugLog.d(TAG, "doOnNewIntent $fromType" + " isFromClockLocationCity set")
            PrivacyStatement.isFromClockLocationCity = true
        }

        if (currentFragment == null) {
            privacyPolicyDialogAgreed { agree ->
                IS_FROM_FIRST_PRIVACY_DIALOG = agree
                isPrivacyPolicyAgreed = true
                lifecycleScope.launch(Dispatchers.IO) {
                    initSdkAndLoadQuestionnaire(this@WeatherMainActivity)
                }
                val appContext = applicationContext
                WeatherPushManager.pushInit(appContext)
                AdUtils.initMixAd(appContext)//初始化广告SDK
                try {
                    WeatherTaskManager.startUpWorker()
                }catch (e:Throwable){
                    DebugLog.d(TAG, "startUpdateAllWeatherWorker failed: ${e.message}")
                }
                requestWeatherServiceLocationPermission(false)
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
                currentFragment.refreshPageData(scene = 10300)
            }
        }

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
            if (dialogStatus) {
                PrivacyManager.start(null, null, 2f)
            }
            return
        }

        val cityName = extras.getString("city_name")
        val isGranted = isLocationGranted()
        privacyPolicyDialogAgreed { agree ->
            isPrivacyPolicyAgreed = true
            QuestionnaireAction.loadQuestionnaire(this)
            requestWeatherServiceLocationPermission(false)
            handleResidentCity(cityCode, cityName, fromType, agree)
            if (isCalendarOpenWeather() || isInputOpenWeather()) {
                handleCalendarCity(intent)
            }
            // All cities are read on a background load before HandleLocationCityCallback decides
            // about the location city.
            this.loadAsync(loader = SyncQueryAllCityInfo).then(
                HandleLocationCityCallback(this, cityCode, isGranted)
            )
        }
    }

    private fun notifyFutureDayViewModeChanged(useLineChart: Boolean) {
        val currentFragment = obtainCurrentCityFragment()
        weatherFragments.forEach {
            //遍历通知所有天气页面
            val isCurrentPage = (currentFragment == it)
            // Each page is told whether it is the current one when switching between the line
            // chart and the list.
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
        DebugLog.d(TAG, "shouldCheckCurrentDialogStatus ${PrivacyManager.currentDialogStatus}")
        return (PrivacyStatement.isPrivacyAgreed
                && PrivacyManager.currentDialogStatus != -1
                && PrivacyManager.currentHandleStatus == -1)
    }

    /**
     * 用于天气主页检查隐私状态同时会触发隐私流程
     */
    private fun privacyPolicyDialogAgreed(callback: (Boolean) -> Unit) {
        // The callback runs when privacy is agreed, which may be at once or after the privacy
        // dialogs.
        PrivacyManager.start(callback)
    }

    /**
     * 進入城市管理搜索狀態，條件不滿足時檢查網絡錯誤類型
     */
    fun enterCityManagerSearchState() {
        // Opens the city search only when the network is available and the repository reports only
        // a local city; otherwise the network error is shown and the pending first-location
        // callback runs once.
        this.loadSuspendAsync {
            WeatherDataRepository.getInstance().onlyLocalCity()
        }.then { classes ->
            if (LocalUtils.isNetAvailable(this) && classes) {
                DebugLog.d(TAG, "enterCityManagerSearchState enterCity")
                startCityMangerSearchStateActivity()
            } else {
                checkNetworkErrorType()
                firstRequestLocationPermissionAfterRun?.invoke()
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
        // Request code 101 brings the result back to onActivityResult, where
        // searchCityFinishOperation handles it.
        startActivityForResult(
            intent, 101,
            BundleUtils.getExBundle(false)
        )
    }

    private fun checkNetworkErrorType() {
        loadAsync(loader = NetworkErrorTypeProvider).then {
            // An empty string means no error to show.
            if ("" != it) {
                showToast(it, this)
            }
        }
    }

    /**
     * Increments the high-priority dialog counter first, so a first-entry weather service request
     * made afterwards does not show on top. On grant, with location services on, the follow-up
     * action runs directly, or as the cancel action of the dialog isGms shows; with location
     * services off, the location service dialog is shown instead. On denial, a page without a city
     * code is marked as failed to locate.
     */
    fun requestLocationPermission(
        after: () -> Unit = {}
    ) {
        showHighPriorityDialogTimes.incrementAndGet()
        obtainCurrentCityFragment()?.requestLocationPermission(
            doOnGranted = { _ ->
                if (AutoLocationService.isLocationEnable(this)) {
                    val action = WeatherMainActivityRequestLocationPermissionActionCallback(this)
                    if (!isGms(action)) {
                        action()
                    }
                } else {
                    WeatherDialogHelper.getInstance().showCheckLocationServiceDialog(
                        this, onCancel = WeatherMainActivityRequestLocationPermissionCallback(this)
                    )
                }
            },
            doOnDenied = {
                DebugLog.d(TAG, "user was rejected permission.")
                obtainCurrentCityFragment()?.run {
                    if (cityData?.cityCode.isNullOrEmpty()) {
                        onLocalFailed()
                    }
                }
            },
            after = after
        )
    }

    /**
     * Returns true when it showed the dialog, in which case the caller's action runs only when
     * that dialog is cancelled.
     */
    private fun isGms(onCancel: () -> Unit): Boolean {
        if (AutoLocationService.domesticGmsIsNoOpen(this)) {
            WeatherDialogHelper.getInstance().showCheckLocationServiceGmsDialog(
                this, false, onCancel
            )
            return true
        }
        return false
    }

    private fun onCityListUpdated(cityCode: String?) {
        DebugLog.d(TAG, "onCityListUpdated")
        // Stored so updateMainCity can fall back to it; the call below also passes it directly.
        updateCityCode = cityCode
        doVerticalScroll(binding.cityInfo.currentItem)
        LiteEventBus.instance.send("page_changed")
        // After loading, a local city on page 0 is reloaded into that page, since its data may
        // have changed while the list screen was open.
        loadCityDataFromLocal(cityCode = cityCode, afterAction = {
            val index = binding.cityInfo.currentItem
            if (index == 0) {
                val cityInfoLocal = it.getOrNull(index)
                if (cityInfoLocal?.isLocalCity() == true) {
                    obtainCurrentCityFragment()?.reloadPageData(cityInfoLocal)
                }
            }
        })
    }

    private fun searchCityFinishOperation(
        cityCode: String?,
        hasSelect: Boolean,
        fromFragment: Boolean
    ) {
        // A selection without a code requests a new location; a selection with a code reloads the
        // list and turns to that city. Only a page that is added to its activity is touched. The
        // delayed follow-up runs in every case.
        if (hasSelect) {
            obtainCurrentCityFragment()?.let { currentCityFragment ->
                if (currentCityFragment.isAdded) {
                    if (cityCode == null) {
                        obtainCurrentCityFragment()?.requestLocation(true)
                    } else {
                        onCityListUpdated(cityCode)
                    }
                }
            }
        }
        onDelayExecution(fromFragment)
    }

    private fun onDelayExecution(isSearchCliCompleted: Boolean) {
        // Posted so it runs after the current frame. When single privacy is agreed the
        // notification request runs once; a search opened from a page also checks the morning
        // update dialog.
        binding.main.post {
            if (PrivacyStatement.isSinglePrivacyAgreed) {
                firstRequestLocationPermissionAfterRun = finalRequestedNotificationPermission
            }

            DebugLog.d(
                TAG,
                "onDelayExecution ${PrivacyStatement.isSinglePrivacyAgreed} ${firstRequestLocationPermissionAfterRun.hashCode()}"
            )
            firstRequestLocationPermissionAfterRun?.invoke()
            firstRequestLocationPermissionAfterRun = null

            if (isSearchCliCompleted) {
                obtainCurrentCityFragment()?.checkAndShowMorningUpdateDialog?.invoke()
            }
        }
    }

    /**
     * Runs only when the view model is ready and a local city exists. When single privacy is not
     * agreed, the located city is hidden, cards and shortcuts are updated and the title colours
     * reset. In every case the list is then reloaded with resetSinglePrivacy true, keeping the
     * current city unless it was the local one.
     */
    @VisibleForTesting
    fun deleteLocalCity() {
        if (this::mainVM.isInitialized && mainVM.hasLocalCity()) {
            loadSuspendAsync(
                loader = {
                    if (!PrivacyStatement.isSinglePrivacyAgreed) {
                        DebugLog.d(TAG, "singlePrivacy not agreed, deleted local city!")
                        updateLocatedCityToInvisible()
                        if (CardCityStorageManager.getInstance(this@WeatherMainActivity).getCardSize() > 0 || SeedlingCardCityStorageManager.getInstance(
                                this@WeatherMainActivity
                            ).getCardSize() > 0
                        ) {
                            CardCityDataUpdateManager.postLocationCityDeleted()
                            CardCityDataUpdateManager.postAppCitySortDataUpdate()
                        }
                        WeatherShortcutManager.dynamicInitShortcuts(
                            this@WeatherMainActivity, true
                        )

                        weatherTitleBarVM.mAttrLiveData.value?.let {
                            it.cityTextColor?.set(ThemeColor.todayWeatherColor)
                        }
                        updateTitleButtonColor(ThemeColor.todayWeatherColor)
                    }
                }
            ).then {
                DebugLog.d(TAG, "delete local city has local")
                // A local current city gives null, so mainVM.setCityData chooses the page; any
                // other city keeps its code.
                val cityCode = if (mainVM.isLocalCity(binding.cityInfo.currentItem)) {
                    null
                } else {
                    mainVM.getCurrentCityCode(binding.cityInfo.currentItem)
                }
                updateCityCode = cityCode
                mainVM.cityManagerButtonVM.currentCityCode = updateCityCode
                doVerticalScroll(binding.cityInfo.currentItem)
                // Only when a non-local city stays selected is page_changed sent, since cityCode
                // is null otherwise.
                if (cityCode == mainVM.getCurrentCityCode(binding.cityInfo.currentItem)) {
                    LiteEventBus.instance.send("page_changed")
                }
                cityCode?.let {
                    PrivacyStatement.isWithdrawPrivacy = false
                }

                loadCityDataFromLocal(true, cityCode, afterAction = ScrollToTopAfterDelete(this))
            }
        }
    }

    private fun addEmptyLocalCityToList(isUnAutoLocal: Int = 0): ArrayList<CityInfoLocal> {
        // Builds a one-item list holding a placeholder city titled with the get-location string,
        // passing isUnAutoLocal through. Callers use it whenever no city is stored, so index 0
        // always exists.
        val localCity = CityInfoLocal(
            -1,
            -1,
            this.getString(R.string.get_location_dialog_title),
            null,
            null,
            "",
            0L,
            0,
            true,
            isUnAutoLocal,
            true,
            "-1"
        )
        val data = ArrayList<CityInfoLocal>()
        data.add(localCity)
        return data
    }

    internal fun isVisibleDotIndictor(cities: ArrayList<CityInfoLocal>) {
        // A single saved city that is not a local city hides the dot indicator but keeps its
        // space; a located city or more than one city shows it.
        if (cities.size == 1 && !cities[0].isLocalCity()) {
            binding.includeTitleBar.cityNavBar.visibility = View.INVISIBLE
        } else {
            binding.includeTitleBar.cityNavBar.visibility = View.VISIBLE
        }
    }

    // Without a firstAction, NoOpCityLoadStart is run first.
    internal fun loadCityDataFromLocal(
        resetSinglePrivacy: Boolean = false, cityCode: String? = null,
        isUnAutoLocal: Int = 0,
        firstAction: () -> Unit = NoOpCityLoadStart,
        afterAction: (ArrayList<CityInfoLocal>) -> Unit = {}
    ) {
        DebugLog.d(TAG, "loadCityDataFromLocal")
        loadSuspendAsync {
            runFirstActionThenQueryCityData(firstAction)
        }.then { result ->
            DebugLog.d(TAG, "size ${result?.size}")
            // An empty or null result becomes the placeholder list, so updateMainCity always has a
            // city at index 0.
            val cities = if (result.isNullOrEmpty()) {
                addEmptyLocalCityToList(isUnAutoLocal)
            } else {
                result
            }
            updateMainCity(cityCode, cities, resetSinglePrivacy)
            afterAction(cities)
        }
    }

    private fun updateMainCity(
        cityCode: String?, cityInfos: ArrayList<CityInfoLocal>,
        resetSinglePrivacy: Boolean = false, isAddCity: Boolean = false
    ) {
        // The cached animation times are cleared because the page positions may now belong to
        // other cities.
        cacheSunAnimPlayTime.clear()
        val code: String? = changeCityCode(cityCode)

        // The view model stores the list and returns the index of the requested code.
        val index = mainVM.setCityData(cityInfos, code)
        DebugLog.d(TAG, "updateMainCity index = $index secondPage:${isSecondPage}")
        isVisibleDotIndictor(cityInfos)
        binding.cityInfo.setCurrentItem(index, false)
        // 第二页保持垂直滚动
        if (isSecondPage && !isAddCity) {
            doVerticalScroll(index)
        }
        // With a street name allowed, the title joins city and place names with a space, for
        // example "A B", or falls back to the get-location string when the city name is empty;
        // otherwise the plain city name, with the same fallback for null.
        val cityName = if (cityInfos[index].canShowStreetName()) {
            if (cityInfos[index].cityName.isNullOrEmpty()) {
                this.getString(R.string.get_location_dialog_title)
            } else {
                "${cityInfos[index].cityName} ${cityInfos[index].placeName}"
            }
        } else {
            cityInfos[index].cityName ?: this.getString(R.string.get_location_dialog_title)
        }
        weatherTitleBarVM.setCurrentCityName(cityName)
        mainVM.setNavBarIndex(binding.includeTitleBar.cityNavBar, index)
        // forceWeatherAnim is true here so the effect is redrawn even when the index does not
        // change.
        updateMainUiByPosition(index, forceWeatherAnim = true, resetSinglePrivacy = resetSinglePrivacy)
    }

    // Falls back to the pending updateCityCode (and clears it) when no city code is given.
    private fun changeCityCode(cityCode: String?): String? {
        var code: String? = cityCode
        if (null == code && null != updateCityCode) {
            DebugLog.ds(TAG, "change cityCode null, updateCityCode -> $updateCityCode")
            code = updateCityCode
            updateCityCode = null
        }
        return code
    }

    /**
     * Records the position, tells the current page, and, once the page has real weather (not
     * DEFAULT_TYPE_PERIOD), updates the background effect and posts the reusable toggle-animation
     * runnable 200 ms later when isSelected is true. The foreground drawable follows in gesture
     * navigation or night mode; the navigation bar, title night type, second-page title and button
     * colours follow the period's colour.
     */
    fun updateMainUiByPosition(
        position: Int,
        isSelected: Boolean = true,
        forceWeatherAnim: Boolean = false,
        resetSinglePrivacy: Boolean = false,
        testDrawableTypePeriod: WeatherTypePeriod? = null
    ) {
        DebugLog.d(
            TAG,
            "updateMainUi position:$position secondPage:${isSecondPage} forceWeatherAnim =${forceWeatherAnim}")
        fragmentIndex = position
        obtainCurrentCityFragment()?.onFragmentIndexChanged(position)
        val currentModel = mainVM.getDrawableTypePeriod(position)
        currentPeriod = currentModel.period
        if (currentModel != DEFAULT_TYPE_PERIOD) {
            weatherEffectController?.updateMainUiByPosition(mainVM, position,
                SharedPreferenceManager.getIsFromTool(),
                forceWeatherAnim, resetSinglePrivacy)

            // The single runnable is cleared and reused, so a newer selection replaces the target
            // of any earlier pending one.
            toggleCityAnimEffectRunnable?.clear()

            if(toggleCityAnimEffectRunnable == null){
                toggleCityAnimEffectRunnable = ToggleCityTransformAnimEffectRunnable()
            }
            if (isSelected) {
                toggleCityAnimEffectRunnable?.let {
                    it.position = position
                    it.drawableTypePeriod = currentModel
                    binding.main?.postDelayed(it, 200)
                }
            }
        }
        if(SettingUtils.instance.isGestureNavMode(this)){
            val dis = if (isSecondPage) pageHeight else 0
            screenForegroundDrawable.setCurrentTypePeriod(currentModel)
            screenForegroundDrawable.animateVerticalScroll(dis)
        }else if (LocalUtils.isNightMode()) {
            val dis = if (isSecondPage) pageHeight else 0
            screenForegroundDrawable.setCurrentTypePeriod(currentModel)
            screenForegroundDrawable.animateVerticalScroll(dis)
        }

        weatherEffectController?.setNavMainBackgroundColor(window, currentModel)

        weatherTitleBarVM.setNightType(currentModel.period)
        if (isSecondPage) {
            weatherTitleBarVM.doSecondTitleBar(binding.includeTitleBar.currentCityName.width, binding.includeTitleBar.cityNavBar)
        }

        val titleBarColor = ThemeColor.getTodayWeatherColor(currentPeriod)
        weatherTitleBarVM.mAttrLiveData.value?.cityTextColor?.set(titleBarColor)
        updateTitleButtonColor(titleBarColor)
    }

    suspend fun queryCityData(): ArrayList<CityInfoLocal>? {
        // The local city data is checked before all simple weather is queried.
        AutoAddRemoveLocalCityHelper.checkLocalCityData(this)
        return WeatherDataRepository.getInstance().queryAllSimpleWeather()
    }


    private suspend fun updateLocatedCityToInvisible() {
        WeatherDataRepository.getInstance().hideLocationCity()
    }

    /**
     * Resets the scroll animations to the top; the argument is passed as the page position for the
     * effect alpha.
     */
    private fun doVerticalScroll(disy: Int = 0) {
        doVerticalScrollAnimation(0)
        doVerticalScrollCoeAnimation(0, disy)
    }

    /**
     * isSecondPage turns true once scrollY reaches top_space_height: with a threshold of 300 px, a
     * scrollY of 320 means the second page. Negative values skip the effect and title animation
     * but still update the foreground drawable and the blur.
     */
    override fun doVerticalScrollAnimation(scrollY: Int, animSurfaceView: Boolean) {
        currentScrollY = scrollY
        val currentModel = mainVM.getDrawableTypePeriod(binding.cityInfo?.currentItem ?: 0)
        if (scrollY >= 0) {
            if (animSurfaceView) {
                weatherEffectController?.doVerticalScrollAnimation(scrollY)
            }
            val currentNameTextSize = binding.includeTitleBar?.currentCityName?.textSize ?: 0.0f
            weatherTitleBarVM.doVerticalScrollAnimation(scrollY, binding.includeTitleBar?.currentCityName?.width ?: 0,
                currentNameTextSize, binding.includeTitleBar.cityNavBar)
        }
        isSecondPage = scrollY >= ResourcesUtils.getDimensionPixelSize(this@WeatherMainActivity, R.dimen.top_space_height)
        screenForegroundDrawable.setCurrentTypePeriod(currentModel)
        screenForegroundDrawable.animateVerticalScroll(scrollY)
        controlBlurViewVisibility(scrollY, false)
    }

    override fun doVerticalScrollCoeAnimation(scrollY: Int, position: Int) {
        // Only the selected page may drive the effect alpha.
        if (scrollY >= 0 && position == currCityPosition) {
            weatherEffectController?.doVerticalScrollCoeAlpha(scrollY)
        }
    }

    fun doOverScroll(overScrollY: Int) {
        controlBlurViewVisibility(overScrollY, true)
    }

    /**
     * 用来控制模糊背景 blurView 的显示与隐藏
     */
    private fun controlBlurViewVisibility(scrollY: Int, isOverScrollCall: Boolean) {
        // With a threshold of 100 px, an overscroll call while currentScrollY is 150 returns at
        // once and leaves the blur view as the last normal scroll set it.
        if (isSupportBlur) {
            val dis = ResourcesUtils.getDimensionPixelSize(this@WeatherMainActivity, R.dimen.scroll_dis_blur_enable)
            if(isOverScrollCall && currentScrollY > dis){
                DebugLog.d(TAG,"controlBlurViewVisibility, currentScrollY > dis, return!")
                return
            }
            if(scrollY > dis) {
                if (binding.blurView?.visibility != View.VISIBLE) {
                    binding.blurView?.visibility = View.VISIBLE
                    DebugLog.d(TAG, "controlBlurViewVisibility, scrollY > dis, to visible, isOverScrollCall:$isOverScrollCall")
                }
            } else  {
                if (binding.blurView?.visibility != View.GONE) {
                    binding.blurView?.visibility = View.GONE
                    DebugLog.d(TAG, "controlBlurViewVisibility, scrollY > dis, to gone, isOverScrollCall:$isOverScrollCall")
                }
            }
        }
    }

    fun checkNewVersion() {
        val sauSelfUpdateAgent = SauSelfUpdateAgent.SauSelfUpdateBuilder(this, R.style.COUIAlertDialog_Center)
            .build()
        // Only checks for an update when the update agent reports that it is supported.
        if (sauSelfUpdateAgent.isSupportSauUpdate) {
            sauSelfUpdateAgent.sauCheckSelfUpdate()
        }
    }

    private fun setTitleButtonColor(offset: Float) {
        val period = currentPeriod
        // A night period outside system dark mode gets the theme colour for the buttons; every
        // other case gets white.
        val isNight: Boolean = Period.getNightTime(period) && !LocalUtils.isNightMode()
        val titleButtonColor = if (isNight) {
            ThemeColor.todayWeatherColor
        } else {
            Color.WHITE
        }
        updateTitleButtonColor(titleButtonColor)
    }

    /**
     * Null until initViewModel has set mainVM, which lets callbacks that may run early skip
     * safely.
     */
    val mainVm: MainVM?
        get() {
            if (this::mainVM.isInitialized) {
                return mainVM
            }
            return null
        }

    override fun onDestroy() {
        DebugLog.d(TAG, "onDestroy")
        mainRecycledViewPool.clear()
        BannerItemDelayJumpUtil.clearCallback()
        // The pager callbacks are unregistered before super.onDestroy, while binding is still set.
        if (null != titleBarHorizontalAnimation) {
            binding.cityInfo?.unregisterOnPageChangeCallback(titleBarHorizontalAnimation!!)
        }
        mainBackgroundSwitchBehavior?.run { binding.cityInfo.unregisterOnPageChangeCallback(this) }
        super.onDestroy()
        MorningNoticeUpdateHelper.dismissUpdateDialog()
        mainActivityRef = null
        PrivacyManager.removeDataObserver(this@WeatherMainActivity)
        CacheUtil.release()
        firstRequestLocationPermissionAfterRun = null
        cacheSunAnimPlayTime.clear()
        residentCityAddDialog?.get()?.cancel()
        addLocationCityAsResidentCityDialog?.get()?.dismiss()
        WeatherDialogHelper.getInstance().onDestroy()
        LiteEventBus.instance.releaseObserver(hashCode().toString(), this@WeatherMainActivity)
        WeatherDataRepository.getInstance().removeObserver(this@WeatherMainActivity)
        ExternalLiveData<Any>().clear()
        fragmentViewCreatedAfterRunnable = null
        LocalUtils.preLaunchBrowser(false, "")
        // Exit and cache cleanups that end the app's session run only when the activity is
        // finishing, not on a configuration recreation.
        if (isFinishing) {
            BannerAdApiUtils.exitApp()
        }
        mPluginHelp.onDestroy()
        AACHapticUtils.getInstance().quit()
        SplashAdManager.destroy()
        WeatherTtsManager.releaseEngine()
        WeatherTtsManager.releaseAudioPlayer()
        TtsBroadcastUtils.clearListener()
        TtsBroadcastUtils.clearCurrentPlayCityCode()
        CityManagerActivity.cityContentViewCache = null
        LocationSdk.stopPassiveLocation()
        binding.includeTitleBar.currentCityName.removeCallbacks(runnable)
        FutureDayViewModeHelper.setOnModeChangedListener(null)
        if (isFinishing) {
            WeatherUiConfigUtils.getInstance().clearCache()
        }
        if (isFinishing) {
            DebugLog.d(TAG, "isFinishing")
            RealTimeAlertManager.reset()
        }
        WidgetSuggestUtils.onDestroy()
        OPushPermissionUtil.isPermissionRequestInProgress = false
        OPushPermissionUtil.isRecallDialogShowing = false
    }

    /**
     *
     * @param cityName locationName
     */
    fun updateLocationCityTitleBar(cityName: String?, isChangedStreetLevel: Boolean = false) {
        if (binding.cityInfo?.currentItem == 0 && mainVM.isLocalCity(0)) {
            weatherTitleBarVM.setCurrentCityName(cityName ?: "--")
            if(isChangedStreetLevel && cityName != null) {
                DebugLog.d(TAG, "setCityNameMarqueeOnce(updateLocationCityTitleBar )")
                CityNameUtil.startMarqueeOnce(binding.includeTitleBar.currentCityName, cityName)
            }
            resetCanShowSkinChangedTips()
        }
    }

    /**
     * Replaces the first city only when it is a placeholder (id -1) or a local city whose code is
     * still empty, so a located city with a code is never overwritten.
     */
    fun updateLocationCityInfo(cityInfoLocal: CityInfoLocal?) {
        if (cityInfoLocal == null || !this::mainVM.isInitialized || mainVM.cityDatas == null || mainVM.cityDatas.isEmpty()) {
            return
        }
        mainVM.cityDatas.getOrNull(0)?.let {
            if (it.id == -1 || it.isLocalCity) {
                if (it.cityCode.isEmpty()) {
                    mainVM.cityDatas?.set(0, cityInfoLocal)
                }
            }
        }
    }


    /**
     * Does nothing until the title bar view model exists. The page height is refreshed first; on
     * tablets the method stops there. On the second page the foreground and title are moved to the
     * second-page state before the effect is updated.
     */
    override fun updateBackgroundEffect(useTablet: Boolean, isSplitScreen: Boolean) {
        if (this::weatherTitleBarVM.isInitialized) {
            DebugLog.d(TAG, "updateBackgroundEffect:${binding.cityInfo?.currentItem}")
            val currentModel = mainVM.getDrawableTypePeriod(binding.cityInfo?.currentItem ?: 0)
            val additionWeatherInfoImpl = mainVM.getAnimWeatherInfo(binding.cityInfo?.currentItem ?: 0, useTablet, isSplitScreen)
            pageHeight = LocalUtils.getWeatherNavHeight(this@WeatherMainActivity)
            screenForegroundDrawable.setPageHeight(pageHeight)
            if (useTablet) {
                return
            }
            if (isSecondPage) {
                screenForegroundDrawable.animateVerticalScroll(pageHeight)
                weatherTitleBarVM.doSecondTitleBar(
                    binding.includeTitleBar!!.currentCityName.width,
                    binding.includeTitleBar!!.cityNavBar
                )
                setTitleButtonColor(0.0f)
            }

            weatherEffectController?.updateBackgroundEffect(currentModel, additionWeatherInfoImpl,
                pageHeight, isSecondPage)
        }
    }

    override fun smoothFragmentScrollToTop() {
        obtainCurrentCityFragment()?.smoothScrollToTop()
    }

    override val bindingCityInfo: ViewGroup?
        get() {
            if (this::binding.isInitialized) {
                return binding.cityInfo
            }
            return null
        }

    override fun getViewModel(): MainVM? {
        var viewModel: MainVM? = null
        if (this::mainVM.isInitialized) {
            viewModel = mainVM
        }
        return viewModel
    }

    fun showEnableSkinChangedTips() {
        // Only shows the tips; hiding is done by hideMoreRedTip.
        if (canShowSkinChangedTips) {
            DebugLog.d(TAG, "showEnableSkinChangedTips")
            binding.includeTitleBar.moreTips.visibility = View.VISIBLE
            binding.includeTitleBar.settingsTips.visibility = View.VISIBLE
        }
    }

    /**
     * Resets residentCityFlag, then, when privacy was not just agreed, is_resident is "yes", name
     * and code are present and the dual clock is enabled, sets it and looks the city up off the
     * main thread: an existing city is selected, otherwise the add dialog is offered while fewer
     * than 15 cities are stored. With 14 cities the dialog shows; with 15 nothing happens.
     */
    private fun handleResidentCity(cityCode: String?, cityName: String?, isResidentCity: String?, firstAgreePrivacy: Boolean) {
        DebugLog.ds("WeatherMainActivity", "handleResidentCity cityCode=$cityCode cityName=$cityName" +
                " isResidentCity=$isResidentCity firstAgreePrivacy:$firstAgreePrivacy")
        residentCityFlag = false
        if (!firstAgreePrivacy && isResidentCity.equals("yes", true)) {
            if (!TextUtils.isEmpty(cityCode) && !TextUtils.isEmpty(cityName) &&
                !TextUtils.isEmpty(isResidentCity) && LocalUtils.isDualClockEnabled(this)) {
                residentCityFlag = true
                lifecycleScope.launch(Dispatchers.IO) {
                    val cityList: ArrayList<CityInfoLocal> = queryCityData() ?: arrayListOf()
                    val existed: Boolean = cityList.any { it.cityCode == cityCode}
                    val residentCityAdd: Boolean = cityList.size < 15
                    withContext(Dispatchers.Main) {
                        if (existed) {
                            handleCurrentItem(cityCode)
                        } else if (residentCityAdd) {
                            showAddResidentCityDialog(cityName)
                        }
                    }
                }
            }
        }
    }

    internal fun handleLocationCity(cityCode: String?, permissionGranted: Boolean, it: ArrayList<CityInfoLocal>?) {
        DebugLog.ds("WeatherMainActivity", "handleLocationCity cityCode=$cityCode permissionGranted=$permissionGranted" +
                " residentCityFlag=$residentCityFlag")

        // A resident or calendar city flow is already handling this launch.
        if (residentCityFlag) {
            return
        }

        val localCity = if (!it.isNullOrEmpty()) it.first() else null
        if (localCity?.isLocalCity == true) {
            StatisticsUtils.onCommon(WeatherApplication.getAppContext(), "event_is_location_city_on_start")
        }
        // The first city only counts as the intent's location city when it is a visible located
        // city whose code equals the intent's code.
        val isLocationCityExisted =
            (null != localCity) && (localCity.isVisibleLocaledCity == true) &&
                    (!TextUtils.isEmpty(cityCode) && cityCode.equals(localCity.cityCode))

        if (LocalUtils.isDualClockEnabled(this@WeatherMainActivity)) {
            DebugLog.ds("WeatherMainActivity", "handleLocationCity  isLocationCityExisted = $isLocationCityExisted")

            // When the location city is missing, the location interceptor is set for the first
            // page, directly if it is current, or after the pager has moved there. The
            // notification request is queued to run after the location flow.
            if (!isLocationCityExisted) {
                if (binding.cityInfo.currentItem == 0) {
                    interceptCanRequestLocation = LocationCityFirstPair
                    this.otherGuideBlockDialogHandlerAfterAction()
                } else {
                    doOnPageSelectedAfterActionOnce =
                        {
                            this.interceptCanRequestLocation = LocationCityNestedPair
                            this.otherGuideBlockDialogHandlerAfterAction()
                        }
                    this.handleCurrentItem(null, null, false)
                }
                firstRequestLocationPermissionAfterRun = finalRequestedNotificationPermission
            } else if (permissionGranted) {
                // With the location city present and permission granted, a resident city check
                // decides whether to offer adding the location city as resident, or just to select
                // the city when its code exists.
                val lastCity = loadAsync(loader = HasResidentCityCheck)
                lastCity.then { hasResidentCity ->
                    DebugLog.ds("WeatherMainActivity", "handleLocationCity  hasResidentCity = $hasResidentCity")
                    if (!hasResidentCity) {
                        showAddLocationCityAsResidentCityDialog(
                            localCity?.cityName,
                            { handleCurrentItem(cityCode) },
                            {
                                if (mainVM.isCityCodeExisted(cityCode)) {
                                    handleCurrentItem(cityCode)
                                }
                            }
                        )
                    } else if (mainVM.isCityCodeExisted(cityCode)) {
                        handleCurrentItem(cityCode, null, false)
                    }
                }
                PrivacyStatement.isFromClockLocationCity = false
            }
        }
    }

    internal fun isNeedDeleteLastCity() {
        DebugLog.d("WeatherMainActivity", "isNeedDeleteLastCity")
        // Runs the over-limit check on a background load.
        loadSuspendAsync { deleteLastCityIfOverLimit() }
    }

    fun addVirtualCity(cityCode: String?, changeItem: Boolean = true) {
        // With location services off, only the location service dialog is shown. Otherwise, once a
        // virtual city is added, either the given city is selected or the list is refreshed.
        if (AutoLocationService.isLocationEnable(this)) {
            loadSuspendAsync { WeatherDataRepository.getInstance().handleVirtualCity() }.then { virtualCityAdded ->
                if (virtualCityAdded) {
                    if (changeItem) {
                        handleCurrentItem(cityCode)
                    } else {
                        mainVM.refreshCityList()
                    }
                }
            }
        } else {
            WeatherDialogHelper.getInstance().showCheckLocationServiceDialog(this)
        }
    }

    /**
     * 处理当前显示的天气地点卡片
     *
     * 若传递cityCode,则根据cityCode找到index，若传递index,则不再
     * 查找，直接使用传递的index。
     */
    internal fun handleCurrentItem(cityCode: String?, index: Int? = null, smooth: Boolean = false) {
        //关闭已有弹窗
        LiteEventBus.instance.send("close_dialog")
        val lastIndex = binding.cityInfo.currentItem
        // An explicit index wins over the code lookup.
        val targetIndex = index ?: mainVM.indexOfCityCode(cityCode)
        if (!TextUtils.isEmpty(cityCode)) {
            mainVM.cityManagerButtonVM.currentCityCode = cityCode
        }
        DebugLog.d("WeatherMainActivity", "handleCurrentItem index $index currentIndex $lastIndex indexOfCityCode $targetIndex")
        val isRestarted = weatherEffectController?.resetWeatherInfoData(
            false,
            true
        )
        // When the effect was restarted and the page does not change, setCurrentItem will not
        // trigger onPageSelected, so the effect is updated directly here.
        if (isRestarted == true && targetIndex == lastIndex) {
            val newDrawType = mainVM.getDrawableTypePeriod(targetIndex)
            currentPeriod = newDrawType.period
            if (newDrawType != DEFAULT_TYPE_PERIOD) {
                DebugLog.d("WeatherMainActivity", "updateMainUiByPosition $targetIndex")
                weatherEffectController?.updateMainUiByPosition(
                    mainVM,
                    targetIndex,
                    false,
                    true,
                    false
                )
            }
        }
        mainVM.setNavBarIndex(binding.includeTitleBar.cityNavBar, targetIndex)
        binding.cityInfo.setCurrentItem(targetIndex, smooth)
        // A negative index or an unchanged page skips the scroll reset.
        if (targetIndex >= 0 && targetIndex != lastIndex) {
            doVerticalScroll(targetIndex)
            obtainCurrentCityFragment()?.fastScrollToTop()
        }
    }

    private fun dismissAddResidentCityDialog() {
        residentCityAddDialog?.get()?.let {
            if (it.isShowing) {
                // Clearing the dismiss message stops the dismiss listener from running, so the
                // dismiss callback is skipped and the field is cleared here instead.
                residentCityAddDialog?.get()?.setDismissMessage(null)
                residentCityAddDialog?.get()?.dismiss()
                residentCityAddDialog = null
            }
        }
    }

    /**
     * Closes any earlier resident dialog first and returns for an empty name. The dialog is
     * created only while the activity is alive, then shown at once unless the network dialog is
     * up, in which case it waits for that dialog's dismissal, or a location request is in flight.
     */
    internal fun showAddResidentCityDialog(
        cityName: String?,
        function: () -> Unit = {},
        cancelAction: () -> Unit = {},
        dismiss: () -> Unit = {},
    ) {
        dismissAddResidentCityDialog()
        if (TextUtils.isEmpty(cityName)) {
            DebugLog.w("WeatherMainActivity", "showAddResidentCityDialog, cityName is empty.")
            return
        }
        LiteEventBus.instance.send("close_dialog")
        val alertDialogBuilder: COUIAlertDialogBuilder = COUIAlertDialogBuilder(this)
        alertDialogBuilder.setTitle(
            this.resources.getString(
                R.string.dlg_add_resident_city_confirm,
                cityName
            )
        )
        alertDialogBuilder.setPositiveButton(
            this@WeatherMainActivity.resources.getString(R.string.add)
        ) { _, _: Int ->
            residentCityAddDialog?.get()?.setDismissMessage(null)
            residentCityAddDialog = null
            pendingResidentCityAddDialog = null
            function()
            StatisticsUtils.setAddResidentCityAddEvent(false)
        }.setNegativeButton(
            this@WeatherMainActivity.resources.getString(R.string.button_cancel)
        ) { _, _: Int ->
            cancelAction()
            StatisticsUtils.setAddResidentCityCancelEvent()
        }
        // Runs on cancel and other dismissals, releasing both references so a new dialog can be
        // prepared.
        alertDialogBuilder.setOnDismissListener {
            dismiss()
            residentCityAddDialog = null
            pendingResidentCityAddDialog = null
        }

        if (!this.isFinishing && !this.isDestroyed) {
            val dialog = alertDialogBuilder.create()
            pendingResidentCityAddDialog = dialog
            residentCityAddDialog = WeakReference(dialog)
        }

        this@WeatherMainActivity.haveResidentCity = true

        // if network dialog is shown, show after it is dismissed
        if (PrivacyStatement.isShowingForNetWorkDialog(this@WeatherMainActivity)) {
            DebugLog.d("WeatherMainActivity","showAddResidentCityDialog netWorkDialog showing")
            PrivacyStatement.onSingleAgreePrivacyDialogDismissAction(residentCityAddShow)
        } else {
            if (!this@WeatherMainActivity.locationPermissionRequesting) {
                DebugLog.d("WeatherMainActivity","showAddResidentCityDialog locationPermissionRequesting no")
                residentCityAddShow()
            }
        }
    }

    private fun showAddLocationCityAsResidentCityDialog(
        cityName: String?,
        function: () -> Unit = {},
        cancelAction: () -> Unit
    ) {
        // While a dialog is already held, a new request counts as cancelled.
        if (addLocationCityAsResidentCityDialog != null) {
            cancelAction()
            return
        }

        // Once the user chose not to be reminded, the request counts as cancelled.
        if(LocalUtils.getNoNeedRemindFlagOfResidentCityDialog(this)){
            DebugLog.d("WeatherMainActivity", "showAddLocationCityAsResidentCityDialog noNeedRemind return")
            cancelAction()
            return
        }
        if (TextUtils.isEmpty(cityName)) {
            DebugLog.w("WeatherMainActivity", "showAddLocationCityAsResidentCityDialog, cityName is empty.")
            return
        }

        val title = this.resources.getString(
            R.string.dlg_add_location_city_to_resident_city_title,
            cityName
        )
        val message = this.resources.getString(
            R.string.dlg_add_location_city_to_resident_city_message
        )

        val alertDialogBuilder = COUISecurityAlertDialogBuilder(this)
            alertDialogBuilder.setTitle(title)
            alertDialogBuilder.setMessage(message)
            alertDialogBuilder.setPositiveString(R.string.add)
            alertDialogBuilder.setNegativeString(R.string.button_cancel)
            alertDialogBuilder.setHasCheckBox(true)
            alertDialogBuilder.setShowStatementText(false)
            // The checkbox starts checked; whichever button is pressed, its state is saved as the
            // no-need-remind flag, and the dialog reference is cleared for both buttons.
            alertDialogBuilder.setChecked(true)
            alertDialogBuilder.setOnSelectedListener { which, isChecked ->
                DebugLog.d("WeatherMainActivity", "showAddLocationCityAsResidentCityDialog isChecked：$isChecked which: $which")
                when (which) {
                    DialogInterface.BUTTON_POSITIVE -> {
                        function()
                        StatisticsUtils.setAddLocationCityAsResidentCityAddEvent(isChecked)
                        addLocationCityAsResidentCityDialog = null
                    }
                    DialogInterface.BUTTON_NEGATIVE -> {
                        cancelAction()
                        StatisticsUtils.setAddLocationCityAsResidentCityCancelEvent(isChecked)
                        addLocationCityAsResidentCityDialog = null
                    }
                    else -> {}
                }
                LocalUtils.setNoNeedRemindFlagOfResidentCityDialog(this, isChecked)
            }
        if (this.isFinishing || this.isDestroyed) {
            return
        } else {
            try {
                addLocationCityAsResidentCityDialog = WeakReference(alertDialogBuilder.create())
                addLocationCityAsResidentCityDialog?.get()?.show()
                // The dialog is created and shown inside try so a show failure is only logged.
                alertDialogBuilder.updateViewAfterShown()
            }catch (throwable: Throwable) {
                DebugLog.e("WeatherMainActivity", "showAddLocationCityAsResidentCityDialog show error " + throwable.message)
            }
        }
    }

    fun getRootLayout(): View? {
        return if (this::binding.isInitialized) {
            binding.main
        } else {
            null
        }
    }

    /**
     * 处理卡片跳转逻辑
     * */
    private fun handlerCardJump(intent: Intent) {
        DebugLog.d("WeatherMainActivity", "handlerCardJump")
        try {
            // Without a location key, a notification's city id (city_id) names the page to turn to.
            val locationKey = intent.getStringExtra("key_location_key").orEmpty().ifEmpty {
                // For example, with no key_location_key and a city_id of 12, the city whose cityId
                // is 12 gives the code; no match or no city_id gives an empty key.
                val cityId = if (intent.hasExtra("city_id")) intent.getLongExtra("city_id", 0L) else null
                mainVM.cityDatas.find { it.cityId.toLong() == cityId }?.cityCode.orEmpty()
            }
            DebugLog.ds("WeatherMainActivity", "locationKey = $locationKey locationKeyFromOnNewIntent = $locationKeyFromOnNewIntent")
            if (locationKey.isEmpty()) {
                DebugLog.d("WeatherMainActivity", "handlerCardJump locationKey is empty")
                // An empty key falls back to the key captured in onNewIntent, used once.
                if (locationKeyFromOnNewIntent.isNotEmpty()) {
                    handleCurrentItem(locationKeyFromOnNewIntent)
                    locationKeyFromOnNewIntent = ""
                }
                return
            }
            handleCurrentItem(locationKey)
            // The city extras are blanked once used, so the same jump is not repeated.
            clearIntentCityCode()
        } catch (e: Exception) {
            DebugLog.e("WeatherMainActivity", "handlerCardJump", e)
        }
    }


    /**
     * 处理miniApp继续的跳转
     * */
    private fun handleMiniAppContinue(intent: Intent) {
        try {
            val isFromMiniApp = intent.getBooleanExtra("KEY_FROM_MINI_APP", false)
            val isFromCustomContinue = intent.getBooleanExtra("key_from_mini_app_by_customize_continue", false)
            if (!isFromMiniApp) {
                DebugLog.d("WeatherMainActivity", "handleMiniAppContinue locationKey is empty or not miniApp continue")
                return
            }
            DebugLog.d("WeatherMainActivity", "handleMiniAppContinue getCurrentDialogStatus ${PrivacyManager.currentDialogStatus}")
            // The location request is only scheduled once both privacy agreements are in place and
            // the dialog status has reached 4 or more.
            if (PrivacyStatement.isPrivacyAgreed && PrivacyStatement.isSinglePrivacyAgreed && PrivacyManager.currentDialogStatus >= 4) {
                DebugLog.d("WeatherMainActivity", "handleMiniAppContinue call requestLocationPermission")
                val fragment = obtainCurrentCityFragment()
                fragmentViewCreatedAfterRunnable = Runnable {
                    requestLocationPermission()
                }

                if (fragment != null) {
                    fragmentViewCreatedAfterRunnable!!.run()
                    fragmentViewCreatedAfterRunnable = null
                }

            }

            DebugLog.d("WeatherMainActivity", "handleMiniAppContinue isFromCustomContinue:$isFromCustomContinue")

            // A custom continue turns to the city in Constants.currentCityKey; otherwise a handle
            // status of 9 clears the privacy dialogs. The handle status is reset either way.
            if (isFromCustomContinue) {
                LiteEventBus.instance.send("set_play_icon")
                handleCurrentItem(Constants.currentCityKey, smooth = false)
            } else {
                if (PrivacyManager.currentHandleStatus == 9) {
                    PrivacyStatement.recyclerAllDialog()
                }
                DebugLog.d("WeatherMainActivity", "handleMiniAppContinue is not by Customize Continue ,so not need handleCurrentItem")
            }
            PrivacyManager.resetHandleStatus()
            StatisticsMiniAppContinueUtils.registerStatisticsMiniAppContinueHandler()
        } catch (throwable: Throwable) {
            DebugLog.e("WeatherMainActivity", "handleMiniAppContinue error ${throwable.message}")
        }
    }

    /**
     * 处理miniApp继续的跳转
     * */
    private fun handleMiniAppJumpContinue() {
        // A handle status of -1 means nothing to open; each other listed value opens its own page
        // or settings screen, and values not listed do nothing.
        if (PrivacyManager.currentHandleStatus == -1) {
            DebugLog.d("WeatherMainActivity", "handleMiniAppContinue not need jump")
            return
        }
        when (PrivacyManager.currentHandleStatus) {
            5 -> JumpActivityUtils.toWeatherUserAgreementPage(this)
            6 -> {
                if (AppFeature.isExpVersion) {
                    if (BannerAdApiUtils.shouldShowBannerSwitch()) {
                        JumpActivityUtils.toWeatherPersonalServiceProtectionPolicyPage(this)
                    } else {
                        JumpActivityUtils.toWeatherPrivacyPolicyPage(this)
                    }
                } else {
                    JumpActivityUtils.toWeatherPrivacyPolicyPage(this)
                }
            }
            7 -> JumpActivityUtils.toWeatherServicePrivacyPolicyPage(this)
            8 -> JumpActivityUtils.toInformationSharePage(this)
            9 -> enterCityManagerSearchState()
            10 -> {
                PermissionBlockGuideExt.toPermissionGuide(
                    this,
                    listOf(Manifest.permission.ACCESS_COARSE_LOCATION)
                )
            }
            11 -> JumpActivityUtils.startLocationSettingsActivity(this)
            12 -> JumpActivityUtils.startLocationSettingsActivity(
                this,
                true
            )
        }
    }


    /**
     * Returns when privacy was just agreed or name or code is missing. Otherwise the list is read
     * off the main thread and CalendarCityFlow runs on the main thread with whether the city
     * exists and whether fewer than 15 cities are stored.
     */
    private fun handleCalendarCity(data: Intent?, firstAgreePrivacy: Boolean = false) {
        DebugLog.d("WeatherMainActivity", "handleCalendarCity")
        try {
            val cityCode = data?.getStringExtra("city_code")
            val cityName = data?.getStringExtra("city_name")
            DebugLog.ds(
                "WeatherMainActivity",
                "handleCalendarCity cityCode $cityCode cityName $cityName firstAgreePrivacy $firstAgreePrivacy")

            if (firstAgreePrivacy) {
                return
            }
            if (cityCode.isNullOrEmpty() || cityName.isNullOrEmpty()) {
                return
            }
            lifecycleScope.launch(Dispatchers.IO) {
                val cityList = queryCityData() ?: arrayListOf()
                val contains = cityList.any { it.cityCode == cityCode }
                val isCityNumMax = cityList.size < 15
                withContext(Dispatchers.Main) {
                    CalendarCityFlow(contains, this@WeatherMainActivity, cityName, cityCode, isCityNumMax)()
                }
            }
        } catch (e: Exception) {
            DebugLog.e("WeatherMainActivity", "handleCalendarCity error", e)
        }
    }


    fun updateTitleButtonColor(@ColorInt color: Int) {
        // The same colour filter is applied to the three title bar buttons.
        binding.includeTitleBar.cityManagerBtn.setColorFilter(color)
        binding.includeTitleBar.tempSettingBtn.setColorFilter(color)
        binding.includeTitleBar.moreBtn.setColorFilter(color)
    }

    /**
     * isFromSeedling stays true when a location card selects its city and returns; in the other
     * path it is cleared right after the lookup starts. handleIntentData reads it next, so only
     * the location card case gives launch source "7". The list lookup runs off the main thread and
     * the check runs on it.
     */
    private fun handleSeedlingCardCity(data: Intent?, firstAgreePrivacy: Boolean = false) {
        DebugLog.d("WeatherMainActivity", "handleSeedlingCardCity")
        try {
            val cityCode = data?.getStringExtra("seedling_city_key")
            val cityName = data?.getStringExtra("seedling_city_name")
            val isLocation = data?.getStringExtra("seedling_is_location")
            DebugLog.ds(
                "WeatherMainActivity",
                "handleSeedlingCardCity cityCode $cityCode cityName $cityName firstAgreePrivacy $firstAgreePrivacy" +
                        "  isLocation $isLocation")

            if (firstAgreePrivacy) {
                return
            }
            if (cityCode.isNullOrEmpty() || cityName.isNullOrEmpty()) {
                isFromSeedling = false
                return
            }
            isFromSeedling = true

            if (isLocation == "seedling_location_card") {
                handleCurrentItem(cityCode)
                return
            }

            lifecycleScope.launch(Dispatchers.IO) {
                val cityList = queryCityData() ?: arrayListOf()
                val contains = cityList.any { it.cityCode == cityCode }
                val isCityNumMax = cityList.size < 15
                withContext(Dispatchers.Main) {
                    checkSeedlingCardCity(contains, cityName, cityCode, isCityNumMax)
                }
            }
            isFromSeedling = false
        } catch (e: Exception) {
            DebugLog.e("WeatherMainActivity", "handleCalendarCity error", e)
        }
    }

    private fun resumeWeatherEffect() {
        weatherEffectController?.let {
            // A playing or released background animation is left alone; only an idle one is
            // restarted.
            if (it.isBackGroundAnimIsPlaying() || it.isBackGroundAnimIsRelease()) {
                return
            }
            it.onStart()
        }
    }

    override val bindingIncludeTitleBar: ViewDataBinding?
        get() {
            if (::binding.isInitialized) {
                return binding.includeTitleBar
            }
            return null
        }

    override val bindingMain: View?
        get() {
            if (::binding.isInitialized) {
                return binding.main
            }
            return null
        }

    /**
     * 问卷收起和展开
     */
    fun questionnaireChange(hideQuestion: Boolean = false) {
        // Only page 0 is updated.
        if (!this::cityAdapter.isInitialized) {
            DebugLog.w("WeatherMainActivity", "questionnaireChange, cityAdapter isn't init")
            return
        }
        DebugLog.d("WeatherMainActivity", "questionnaireChange with hideQuestion:$hideQuestion")
        val fragment = cityAdapter.getFragmentByPosition(0) as? WeatherFragment
        fragment?.updateBindingItems(this, hideQuestion)
    }

    fun addWeatherFragment(fragment: WeatherFragment) {
        // Duplicates are ignored, so a page registered twice is notified once.
        if (!weatherFragments.contains(fragment)) {
            weatherFragments.add(fragment)
        }
    }

    fun removeWeatherFragment(fragment: WeatherFragment) {
        if (weatherFragments.contains(fragment)) {
            weatherFragments.remove(fragment)
        }
    }

    private fun isCalendarOpenWeather(): Boolean {
        try {
            val bundle = intent.extras
            // Only an is_resident value of "none" outside an input-method launch counts; a true
            // result also sets residentCityFlag.
            val isCalendar =
                "none".equals(bundle?.getString("is_resident"), true)
                        && !isInputOpenWeather()

            if (isCalendar) {
                residentCityFlag = true
            }
            return isCalendar
        } catch (throwable: Throwable) {
            DebugLog.e("WeatherMainActivity", "isCalendarOpenWeather error:${throwable.message}")
            return false
        }
    }

    private fun isInputOpenWeather(): Boolean {
        var launchFrom = ""
        try {
            launchFrom = intent?.getStringExtra("launch_from") ?: ""
        } catch (throwable: Throwable) {
            // fall back to an empty launch source
        }
        // Either of the two input-method launch values counts; a true result also sets
        // residentCityFlag.
        val inputFrom = launchFrom == "from_sogou_input"
                || launchFrom == "from_baidu_input"
        if (inputFrom) {
            residentCityFlag = true
        }
        return inputFrom
    }

    fun initCloudPlugin() {
        mPluginHelp.wifiUpdatePlugin()
    }

    fun refreshPrecipitationForecast() {
        val fragment = obtainCurrentCityFragment()
        if (fragment != null) {
            val currentWeather = fragment.currentWeather
            if (currentWeather != null) {
                // The cloud map button shows only when the current weather supports it and has a
                // non-zero city id; requestLayout lets the title row re-measure after the change.
                val visibility =
                    if (currentWeather.isSupportPrecipitationCloudMap() && currentWeather.weatherInfoModel.mCityId != 0)
                        View.VISIBLE
                    else
                        View.GONE
                binding.includeTitleBar.precipitationCloudMapBtn.visibility = visibility
                binding.includeTitleBar.linMore.requestLayout()
            }
        }
    }

    fun getTitleBarHeight(): Int {
        val titleBarRoot = binding.includeTitleBar.titleBarRoot
        // Returns 0 before the title bar has been measured.
        return titleBarRoot.measuredHeight
    }

    /**
     * 将竖向RecyclerView的滑动距离传递给当前城市的WeatherFragment
     */
    fun scrollRecyclerView(distance: Float) {
        obtainCurrentCityFragment()?.scrollRecyclerView(distance)
    }

    override val activityLayoutRes = R.layout.activity_weather_main
    override fun taskBarRootView(): View? = null

    fun enablePreBackRootViewAnim(disable: Boolean) {
        DebugLog.d("WeatherMainActivity", "enablePreBackRootViewAnim disable $disable")
        // Export builds that would enable the animation let the widget suggestion check decide
        // instead; the back animation then either shows that dialog or opens the card settings
        // screen.
        var finalDisable = disable
        // 外销版本且未禁用时，由是否可以弹出小组件推荐弹窗决定
        if (AppFeature.isExpVersion && !disable) {
            finalDisable = WidgetSuggestUtils.canWidgetSuggestDialog()
        }
        DebugLog.d("WeatherMainActivity", "enablePreBackRootViewAnim finalDisable $finalDisable")
        enableRootViewBackAnim(finalDisable, 0) {
            if (finalDisable) {
                widgetSuggestDialog()
            } else {
                mainVM.startCardSettingActivity(this)
            }
        }
    }

    override fun canUploadStatistics(): Boolean {
        // Statistics may be uploaded only after the privacy policy is agreed.
        return isPrivacyPolicyAgreed
    }

    /***
     * 返回拦截弹窗显示
     */
    internal fun widgetSuggestDialog(dismiss: (() -> Unit)? = null): Boolean {
        // Non-export builds never show the widget suggestion dialog here, so back handling
        // continues.
        if (!AppFeature.isExpVersion) {
            return false
        }
        return WidgetSuggestUtils.showWidgetSuggestDialog(
            this@WeatherMainActivity,
            1,
            dismiss,
        )
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // While the splash ad is showing, the back key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && SplashAdManager.splashShow) {
            return true
        }
        // Before OS 16, back first shows the widget suggestion dialog when it can, and otherwise
        // opens the card settings screen before default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && !OS16OnBackPressedAdaptUtil.isAboveOS16()) {
            if (widgetSuggestDialog()) {
                return true
            }
            mainVM.startCardSettingActivity(this)
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun initViewSeamlessCover() {
        // Re-read on create and after every configuration change, since the title bar size can
        // differ.
        ViewSeamlessUtils.getTopAndBottomCoverPercent(
            findViewById<View>(R.id.include_title_bar),
        )
    }
}
