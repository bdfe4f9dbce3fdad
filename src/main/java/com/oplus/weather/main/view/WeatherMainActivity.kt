package com.oplus.weather.main.view

import android.app.Dialog
import android.os.Build
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.oplus.weather.databinding.ActivityWeatherMainBinding
import com.oplus.weather.ktx.isAccessFineLocationGranted
import com.oplus.weather.main.amin.MainBackgroundSwitchBehavior
import com.oplus.weather.main.amin.TitleBarHorizontalScrollAnimation
import com.oplus.weather.main.base.BaseWeatherMainActivity
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.skin.ThemeUtil
import com.oplus.weather.main.viewmodel.MainVM
import com.oplus.weather.main.viewmodel.WeatherTitleBarVM
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.service.location.AutoLocationService
import com.oplus.weather.street.StreetManager
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.WeatherServiceUtils
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.newSingleThreadContext

open class WeatherMainActivity : BaseWeatherMainActivity() {

    companion object {
        private const val TAG = "WeatherMainActivity"
        private const val MAX_RETRY_COUNT = 4
        private const val DELAY_START_TICKER_TIME = 500L
        private const val PRE_LAUNCH_BROWSER_DELAY_START = 3000L
        const val PRECIPITATION_CLOUDMAP_TIME = 50L
        private const val COUI_TOOL_TIPS_TOP_OFFSET = -9f
        private const val RAINFALL_MAP_DIALOG_TAG = "RainfallMap"
        private var IS_FROM_FIRST_PRIVACY_DIALOG = false
        const val VIEWPAGER2_CALL_ON_RESUME_TIMEOUT = 1000L
        private const val PREVIEW_ACTIVITY = "WeatherPreviewActivity"
        private const val NEED_REQUEST_PERMISSION = "need_request_permission"
        const val KEY_FROM_MINI_APP = "KEY_FROM_MINI_APP"
        const val KEY_FROM_MINI_APP_BY_CUSTOMIZE_CONTINUE = "key_from_mini_app_by_customize_continue"

        /**
         * Held weakly so the static field alone does not keep a finished activity reachable.
         */
        private var mainActivityRef: WeakReference<WeatherMainActivity>? = null

        /**
         * A single thread shared by every instance. Work dispatched here runs one task at a time.
         */
        private val singleThreadCoroutineDispatcher: ExecutorCoroutineDispatcher =
            newSingleThreadContext("weather-binding-items")

        /**
         * Lives in the companion, so the count is shared by all instances. A non-zero value blocks
         * the first-entry weather service location request.
         */
        private var showHighPriorityDialogTimes = AtomicInteger(0)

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

    internal var isPrivacyPolicyAgreed = false

    lateinit var binding: ActivityWeatherMainBinding
    lateinit var mainVM: MainVM
    private var titleBarHorizontalAnimation: TitleBarHorizontalScrollAnimation? = null
    private var mainBackgroundSwitchBehavior: MainBackgroundSwitchBehavior? = null
    private var currCityPosition: Int = 0
    private var bottomAlertDialog: AlertDialog? = null
    private var updateCityCode: String? = null
    private var residentCityFlag = false         //标识常驻城市的状态
    private var haveResidentCity = false
    private var launchFrom = ""
    private var locationPermissionRequesting = false
    private var serviceLocationPermissionRequesting = false
    private var isRequestingPermission = false
    private var interceptCanRequestLocation: ((Boolean) -> Unit)? = null
    private var currentPeriod: Int = 0
    private var addCityWeatherWrapper: WeatherWrapper? = null
    private var needCheckShowLocationRelatedDialog: Boolean = false
    private var firstRequestLocationPermissionAfterRun: (() -> Unit)? = null
    private var doOnPageSelectedAfterActionOnce: (() -> Unit)? = null

    // 召回弹窗的次数
    private var recallDialogTimes = 0

    private var previousPosition = 0
    //push拉回引导手势点击区域，3为默认区域
    private var pushRecallClickArea = 3
    private var isFirstReadTalkBack = true

    private var isAnimReturn = false

    /**
     * Volatile so a write made on one thread is visible to readers on other threads.
     */
    @Volatile
    private var isSearchCityReturn = false

    private var showTime = 0L

    private var canShowSkinChangedTips = true

    //天气云图变化弹窗是否可显示
    private var canShowPrecipitationCloudMapChangedTips = true


    private var isFirstResume = false
    private var noticeType: String? = null
    private var residentCityAddDialog: WeakReference<Dialog>? = null
    lateinit var weatherTitleBarVM: WeatherTitleBarVM
    private var addLocationCityAsResidentCityDialog: WeakReference<AlertDialog>? = null


    private var isEnterMainActivity = false
    internal var otherGuideBlockDialogShowing = false


    private var needRequestPermission = true

    private var defaultOffsetValue = 500
    private val residentCityAddShow: () -> Unit = {}

    private val mainRecycledViewPool by lazy {
        RecyclerView.RecycledViewPool()
    }

    private var currentScrollY = 0

    protected lateinit var cityAdapter: CityPagerAdapter

    private var isFromSeedling = false

    internal var fragmentIndex = 0      //记录viewpager当前展示的fragment位置

    /**
     * A concurrent map so entries can be read and written from different threads without extra
     * locking.
     */
    private val cacheSunAnimPlayTime = ConcurrentHashMap<String, Long>()  //用来缓存日出日落的动画播发时间

    private var locationKeyFromOnNewIntent = ""

    private val weatherFragments: MutableList<WeatherFragment> = arrayListOf()

    private val finalRequestedNotificationPermission: () -> Unit = {}

    private val mPluginHelp by lazy { mainVM?.getWeatherSdk()?.getIOperator() }


    private var isFristOnPageSelected: Boolean = false

    internal val runnable = Runnable { }

    /**
     * 请求天气服务的定位权限
     * @param isFirstEnter 是否第一次进入app
     */
    internal fun requestWeatherServiceLocationPermission(isFirstEnter: Boolean) {
        // Nothing is requested until the privacy statement is agreed. In that case
        // serviceLocationPermissionRequesting keeps whatever value it had.
        if (!PrivacyStatement.isSinglePrivacyAgreed()) {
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
        // Every condition must hold. grant_permission must be 1, and a missing key counts as 1.
        // The weather service must be enabled and its statement agreed. The device must run
        // Android R (API 30) or later. This app must already hold fine location. The service
        // version must support the request, and location must be on. The service itself must still
        // lack fine location. On first entry the request is also held back once any high-priority
        // dialog has been shown.
        val canStartRequest = grantPermission == 1 && !disabled && statementAgreed
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && hasFineLocationPermission
                && weatherServiceLocationPermVersion
                && locationEnable
                && !weatherServiceHasFineLocationPermission
                && (!isFirstEnter || (isFirstEnter && showHighPriorityDialogTimes.get() == 0))

        // Cleared on every check past the privacy guard so an earlier request's state does not
        // linger. It is set again only when a request is actually issued below.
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

        // needRequestPermission can still stop the request when every condition above passes.
        if (canStartRequest && needRequestPermission) {
            serviceLocationPermissionRequesting = true
            LocalUtils.requestLocationPermission(this, LocalUtils.getPackageName())
        }
    }

    /**
     * Sets canShowSkinChangedTips before calling showEnableSkinChangedTips, which runs last and
     * sees the new value.
     */
    private fun resetCanShowSkinChangedTips() {
        // 街道级提示：定位城市有城市码、街道红点开关打开且支持街道级
        val hasStreetTips =
            if ((mainVM.getCurrentLocationCity()?.cityCode ?: "").isNotEmpty()) {
                // Shared preferences must be initialized before they are read.
                SharedPreferenceManager.initSharedPreferencesIfUninitialized(this@WeatherMainActivity)
                // The street red-dot switch defaults to true when it was never stored.
                SharedPreferenceManager.sharedPreferences.getBoolean("show_setting_street_dot", true) &&
                        StreetManager.getServerAndCloudIsSupportStreetLevel(
                            mainVM.getCurrentLocationCity()?.placeDetailStatus ?: -1
                        )
            } else {
                // A null location city or an empty city code means there is no street tip.
                false
            }
        // Repeated here because the branch above initializes only when a city code exists.
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(this@WeatherMainActivity)
        val stateSkinCanCanUse: Boolean =
            SharedPreferenceManager.sharedPreferences.getBoolean("show_enable_skin_changed_tips_new", true)

        // The skin tip flag (default true) together with the theme icon gives true. Otherwise
        // street tips alone decide. For example, a hidden theme icon with street level supported
        // still gives true.
        canShowSkinChangedTips = if (stateSkinCanCanUse && ThemeUtil.isShowThemeIcon(this@WeatherMainActivity)) {
            true
        } else {
            hasStreetTips
        }

        showEnableSkinChangedTips()
    }

}
