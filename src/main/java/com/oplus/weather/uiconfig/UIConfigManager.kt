/*
 * Pulls remote UI switches and JSON configs from a server-config SDK, saves the raw values in
 * shared preferences, and hands them back to the UI through lazily cached getters. initSDK sets up
 * and starts the SDK, and both its initialized callback and its change listener call
 * getUIConfigFormServer. On an IO coroutine, that method checks for an export build, privacy
 * consent, network, and a 24-hour-or-upgrade gate, then runs every fetchX method in turn. Each
 * fetchX reads one key through getConfigValue and passes the string to a saveX method. The saveX
 * method writes the LOCAL_ preference, raises a has-new-config flag on change, and rewrites
 * SP_KEY_GET_UI_CONFIG_TIME, which the 24-hour gate reads.
 */
package com.oplus.weather.uiconfig

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.google.gson.Gson
import com.heytap.browser.tools.CustomUserAgent
import com.oplus.serverconfig.Config
import com.oplus.serverconfig.UnifiedServerConfig
import com.oplus.serverconfig.impl.PbParseFactoryImpl
import com.oplus.serverconfig.listener.IConfigChangeListener
import com.oplus.serverconfig.listener.IInitializedCallback
import com.oplus.serverconfig.listener.IKkuaHelper
import com.oplus.serverconfig.listener.IStatisticsReportCallback
import com.oplus.weather.BuildConfig
import com.oplus.weather.WeatherApplication
import com.oplus.weather.ad.model.BannerInfoVOs
import com.oplus.weather.ad.model.LifeAdvicesConfigVO
import com.oplus.weather.ad.model.ScrollbarInfoVOs
import com.oplus.weather.crashhandler.SdkCrashCatchUtils
import com.oplus.weather.ktx.putValue
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.street.StreetManager
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.Constants
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.LocalDateUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.NetworkUtil
import com.oplus.weather.utils.ObjectConstructInjector
import com.oplus.weather.utils.StatisticsUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * As a Kotlin object, the preference-backed caches and retryCount below are process-wide state.
 * Every caller and every IO coroutine launched here shares them.
 */
object UIConfigManager {

    private const val TAG = "UIConfigManager"

    /**
     * Keys come in pairs. Each KEY_ name is the item requested from the server through
     * getConfigValue. The matching LOCAL_ name is the shared-preference key where the raw server
     * string is kept for the getters.
     */
    const val LOCAL_LIFE_ADVICES = "local_life_advices"
    const val KEY_LIFE_ADVICES = "life_advice_config"

    const val LOCAL_SCROLLBAR = "local_scrollbar"
    const val KEY_SCROLLBAR = "scrollbar-config"

    const val LOCAL_DAY_15_EXPAND_SWITCH = "local_day_15_expand_switch"
    const val KEY_DAY_15_EXPAND_SWITCH = "day_15_expand_switch"

    const val LOCAL_OPERATION_CARD_WARNING_BUBBLE_SWITCH = "local_operation_card_warning_bubble"
    const val KEY_OPERATION_CARD_WARNING_BUBBLE_SWITCH = "operation_card_warning_bubble"

    private const val LOCAL_OBW_CLICK_EXTENDED_SWITCH = "local_obw_click_extended_switch"
    private const val KEY_OBW_CLICK_EXTENDED_SWITCH = "obw_click_extended_switch"

    const val LOCAL_BANNER = "local_banner"
    const val KEY_BANNER = "banner-config"

    private const val LOCAL_BANNER_AD_CLEAR_CACHE_LOGIC_EFFECTIVE_SWITCH = "local_banner_ad_clear_cache_logic_effective_switch"
    private const val KEY_BANNER_AD_CLEAR_CACHE_LOGIC_EFFECTIVE_SWITCH = "banner_ad_clear_cache_logic_effective_switch"

    const val LOCAL_FEATURE_DAY_CHART_STYLE = "local_feature_day_chart_style"
    const val KEY_FEATURE_DAY_CHART_STYLE = "feature_day_chart_style"


    /**
     * In-memory caches of the parsed preferences. Null means not loaded yet, or the last load
     * found nothing, and each getter loads on first use. The save methods write only preferences
     * and never these fields, except saveDayChartStyleConfig, which also sets dayChartStyleConfig.
     */
    @Volatile
    @VisibleForTesting
    var lifeAdvicesConfig: LifeAdvicesConfigVO? = null
    @Volatile
    @VisibleForTesting
    var scrollbarConfig: ScrollbarInfoVOs? = null
    @Volatile
    @VisibleForTesting
    var bannerConfig: BannerInfoVOs? = null
    /**
     * Stays null unless the stored string equals "true". Any other stored value makes
     * getLocalDay15ExpandConfig reread preferences on every call.
     */
    @Volatile
    @VisibleForTesting
    var day15ExpandConfig: Boolean? = null
    @Volatile
    @VisibleForTesting
    var dayChartStyleConfig: DayChartStyleConfigVO? = null
    /**
     * Only ever set to true, and only when the stored string is "1". Otherwise it stays null and
     * the getter rereads preferences each time.
     */
    @Volatile
    @VisibleForTesting
    var operationCardWarningBubbleConfig: Boolean? = null

    // 请求服务端次数，用于异常时重试
    @Volatile
    var retryCount = 0

    /**
     * Holds the version code recorded after the last completed fetch round. A larger current
     * version code lets getUIConfigFormServer bypass the 24-hour gate.
     */
    const val KEY_WEATHER_APP_VERSION = "key_weather_app_version"

    const val APP_ID = "weather"

    /**
     * Caps the background fetchDay15ExpandSwitch retries launched by getLocalDay15ExpandConfig. A
     * retry starts only while retryCount is below this value, and this object only ever increments
     * retryCount.
     */
    private const val MAX_RETRY_COUNT = 5

    /**
     * Used both as the server key and as the preference key for the saved boolean.
     */
    private const val KEY_STREET_LEVEL_SWITCH = "street_level_switch"

    /**
     * Starts from the persisted street-level switch read in init and is updated by
     * saveStreetLevelConfig. Outside code can read it but not assign it.
     */
    @Volatile
    var streetSwitchStatus = false
        private set

    private const val KEY_HOT_RECOMMENDED_SWITCH = "hot_recommend_switch"
    private const val KEY_WONDERFUL_RECOMMENDED_SWITCH = "wonderful_recommend_switch"

    /**
     * Reads the boolean saved by saveRecommendSwitch under the server key itself. Defaults to true
     * while the server has never supplied a non-empty value.
     */
    fun getHotRecommendSwitch(context: Context): Boolean {
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
        return SharedPreferenceManager.sharedPreferences.getBoolean(KEY_HOT_RECOMMENDED_SWITCH, true)
    }

    /**
     * Same lookup as getHotRecommendSwitch for the second recommend key, also defaulting to true.
     */
    fun getWonderfulRecommendSwitch(context: Context): Boolean {
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
        return SharedPreferenceManager.sharedPreferences.getBoolean(KEY_WONDERFUL_RECOMMENDED_SWITCH, true)
    }

    /**
     * Runs when the object is first touched, so the street-level switch comes from preferences
     * (false if never saved) before any server fetch updates it.
     */
    init {
        val context = WeatherApplication.getAppContext()
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
        streetSwitchStatus = SharedPreferenceManager.sharedPreferences.getBoolean(KEY_STREET_LEVEL_SWITCH, false)
    }


    /**
     * Configures and starts the server-config SDK. It returns early for export builds, when
     * SdkCrashCatchUtils forbids calls, or when the SDK already reports init. Any Throwable,
     * including one thrown from the SDK, is logged and swallowed, so the app keeps running without
     * remote config.
     */
    @JvmStatic
    fun initSDK() {
        try {
            if (ObjectConstructInjector.isExpVersion()) {
                DebugLog.d(TAG, "export version, skip init server config sdk.")
                return
            }
            if (!SdkCrashCatchUtils.isCanCallABTestApi()) {
                DebugLog.d(TAG, "abtest sdk is crashed 3 times, disable initialization")
                return
            }
            if (UnifiedServerConfig.getInstance().isInit()) {
                DebugLog.w(TAG, "server config sdk has been initialized, not init repeat!")
                return
            }
            DebugLog.d(TAG, "start init server config sdk.")
            val context = WeatherApplication.getAppContext()
            val config = Config.build().create()
            config.debug = AppFeatureUtils.isOapm
            // Joins host and endpoint with exactly one slash. An address ending in "/" gets the
            // path appended directly, and one without gets "/" inserted first, so both end in
            // /common/setting/getConfig.
            val address = BuildConfig.HostConfig.getAddress()
            if (address.endsWith("/")) {
                config.configApiPath = "${address}common/setting/getConfig"
            } else {
                config.configApiPath = "$address/common/setting/getConfig"
            }

            // 设置定时从服务加载整包策略
            config.autoCheckBackground = true
            // 设置客户端定时轮询时间
            config.fastRefreshEnable = false
            // Background checking stays on at a 7,200,000 ms (two-hour) polling time, while fast
            // refresh and static files are turned off.
            config.staticFileEnable = false
            config.pollingTime = 7200000L  // 2h * 60min * 60s * 1000ms

            // 设置kkua
            config.kkuaHelper = object : IKkuaHelper {
                // The SDK pulls the user-agent string through this helper. Any exception from the
                // user-agent library is logged and an empty string is returned instead of
                // propagating into the SDK.
                override fun getKkua(): String {
                    return try {
                        CustomUserAgent.getInstance().getKKBrowserUAV3(context)
                    } catch (e: Exception) {
                        DebugLog.d(TAG, "Get kkua error by ${e.message}.")
                        ""
                    }
                }
            }

            // Both reporting hooks are empty, so SDK statistics events are not forwarded anywhere
            // from here.
            config.statisticsCallback = object : IStatisticsReportCallback{
                override fun onEventReport(
                    context: Context,
                    appId: String,
                    eventType: String,
                    eventId: String,
                    eventMap: Map<String, String>
                ) {
                }

                override fun onReportSDKInit(appId: String, appKey: String, appSecret: String) {
                }

            }
            // Fires once the SDK finishes init. This is the earliest point at which
            // getUIConfigFormServer can pass its isInit check.
            config.initializedCallback = object : IInitializedCallback{
                override fun initialized() {
                    DebugLog.d(TAG, "server config sdk initialized")
                    getUIConfigFormServer()
                }
            }
            // 注册配置监听
            UIConfigManager.registerListener(object : IConfigChangeListener{
                // Only a non-empty key list triggers a refetch, and that refetch still goes
                // through the 24-hour and version gates in getUIConfigFormServer. A change pushed
                // soon after a successful fetch is therefore not pulled until the gate opens.
                override fun onConfigChange(
                    changeConfigKeys: List<String>,
                    sidMap: Map<String, String>
                ) {
                    DebugLog.d(TAG, "changeConfigKeys:$changeConfigKeys, sidMap:$sidMap")
                    // 有改变的配置，主动拉取一次配置
                    if (changeConfigKeys.isNotEmpty()) {
                        getUIConfigFormServer()
                    }
                }

            })
            // The change listener is registered before init is invoked. registerListener itself
            // does nothing when SdkCrashCatchUtils forbids SDK calls.
            UnifiedServerConfig.getInstance().init(context, APP_ID, PbParseFactoryImpl(), config)
        } catch (e : Throwable) {
            DebugLog.d(TAG, "init server config sdk failed by ${e.message}.")
        }
    }

    /**
     * Entry point for a fetch round. It returns immediately and does the work on Dispatchers.IO
     * inside a new MainScope, so callers on the main thread never wait on the SDK or on preference
     * writes.
     */
    @JvmStatic
    @Suppress("ComplexMethod")
    fun getUIConfigFormServer() {
        DebugLog.w(TAG, "getUIConfigFormServer current version:16.40.4")
        MainScope().launch(Dispatchers.IO) {
            val isAbTestInitialized = UnifiedServerConfig.getInstance().isInit()
            DebugLog.d(TAG, "server config sdk has been initialized:$isAbTestInitialized")
            // These checks run in this order, and each one ends the round with only a log line:
            // SDK not initialized, export build, privacy not agreed, no network.
            if (!isAbTestInitialized) {
                DebugLog.w(TAG, "server config sdk not init finished, skip get uiConfig from server!")
                return@launch
            }
            if (ObjectConstructInjector.isExpVersion()) {
                DebugLog.d(TAG, "export version, skip get uiConfig from server.")
                return@launch
            }
            if (!ObjectConstructInjector.isPrivacyAgreed()) {
                DebugLog.d(TAG, "privacy disagree, skip get uiConfig from server.")
                return@launch
            }
            if (!NetworkUtil.isNetworkAvailable()) {
                DebugLog.d(TAG, "network unavailable, skip get uiConfig from server.")
                return@launch
            }

            val context = WeatherApplication.getAppContext()
            val verCode = LocalUtils.getVerCode()
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
            // Also true on first run, because a missing stored version reads as 0. For example, a
            // stored 100 against a current 101 counts as an upgrade and forces a fetch even inside
            // the 24-hour window.
            val isAppVersionUpdate = verCode >
                    SharedPreferenceManager.sharedPreferences.getInt(
                        KEY_WEATHER_APP_VERSION,
                        0
                    )
            DebugLog.d(TAG, "isAppVersionUpdate:$isAppVersionUpdate")
            // A round proceeds when more than 24 hours have passed since SP_KEY_GET_UI_CONFIG_TIME
            // or the app was upgraded. Otherwise nothing is fetched.
            if (!meet24hLimit() && !isAppVersionUpdate) {
                return@launch
            }

            DebugLog.d(TAG, "start fetch uiConfig form server.")
            // The fetches run one after another, and most rewrite SP_KEY_GET_UI_CONFIG_TIME: 0 for
            // an empty answer, the current time for a usable one. The timestamp seen by the next
            // meet24hLimit check is whatever the last writing fetch stored. Each fetch wraps its
            // read and save in its own catch, so one failing key does not stop the rest.
            fetchLifeAdvices()
            fetchScrollbar()
            fetchBanner()
            fetchDay15ExpandSwitch()
            fetchOperationCardWarningBubbleSwitch()
            fetchBannerAdClearCacheLogicEffectiveSwitch()
            fetchObwClickExtendedSwitch()
            fetchSettingSwitch()
            fetchStreetLevelConfig()
            fetchDayChartStyleConfig()

            // Recorded only after all fetches have run. A round stopped by any early return leaves
            // the old version stored, so the upgrade gate stays open until a round reaches this
            // point.
            context.putValue(
                KEY_WEATHER_APP_VERSION,
                LocalUtils.getVerCode()
            )
        }
    }

    /**
     * Unlike the other fetches, an empty answer here leaves SP_KEY_GET_UI_CONFIG_TIME untouched
     * instead of resetting it to 0.
     */
    @VisibleForTesting
    fun fetchDayChartStyleConfig() {
        try {
            val json = getConfigValue(
                KEY_FEATURE_DAY_CHART_STYLE,
                ""
            )
            DebugLog.d(TAG, "fetchDayChartStyleConfig(), json:$json")
            saveDayChartStyleConfig(json)
        } catch (e: Throwable) {
            DebugLog.e(TAG, "fetchDayChartStyleConfig failed.", e)
        }
    }

    /**
     * Marks the fetch time before parsing, so malformed JSON still counts as fetched for the
     * 24-hour gate. A non-null parsed object is persisted as the raw JSON and also set as the
     * in-memory cache, so getLocalDayChartStyleConfig sees it at once. When Gson yields null,
     * nothing is stored.
     */
    @VisibleForTesting
    fun saveDayChartStyleConfig(json: String) {
        val context = WeatherApplication.getAppContext()
        if (json.isEmpty()) {
            DebugLog.d(TAG, "get empty day chart style config from server.")
            return
        }
        context.putValue(
            Constants.SP_KEY_GET_UI_CONFIG_TIME,
            System.currentTimeMillis()
        )
        try {
            val jsonVO = Gson().fromJson(json, DayChartStyleConfigVO::class.java)
            jsonVO?.let {
                context.putValue(
                    LOCAL_FEATURE_DAY_CHART_STYLE, json
                )
                dayChartStyleConfig = it
            }
        } catch (e: Throwable) {
            DebugLog.e(TAG, "saveDayChartStyleConfig parse error.", e)
        }
    }

    /**
     * 获取云控 用于获取支持路街道的配置开关 是否处于开启状态
     */
    private fun fetchStreetLevelConfig() {
        // Once the user has picked a street or district level, the server switch is no longer
        // read. streetSwitchStatus and the stored value keep their last state.
        if (StreetManager.getIsUsedStreetLevel()) {
            DebugLog.d(TAG, "user has choose street level or district level, skip fetchStreetLevelConfig")
            return
        }
        try {
            val value = getConfigValue(KEY_STREET_LEVEL_SWITCH, "")
            DebugLog.d(TAG, "fetchStreetLevelConfig(), KEY_STREET_LEVEL_SWITCH:$value")
            saveStreetLevelConfig(value)
        } catch (e: Throwable) {
            DebugLog.w(TAG, "fetch or saveStreetLevelConfig failed.", e)
        }
    }

    /**
     * Only the exact string "1" turns the switch on. "0", "true" or any other non-empty value
     * stores false. An empty value stores nothing but resets the fetch time to 0, reopening the
     * 24-hour gate unless a later fetch writes a newer time.
     */
    private fun saveStreetLevelConfig(value: String) {
        val currentTime = System.currentTimeMillis()
        val context = WeatherApplication.getAppContext()
        if (value.isEmpty()) {
            DebugLog.d(TAG, "get empty saveStreetLevelConfig response from server.")
            context.putValue(
                Constants.SP_KEY_GET_UI_CONFIG_TIME,
                0L
            )
            return
        }
        context.putValue(
            Constants.SP_KEY_GET_UI_CONFIG_TIME,
            currentTime
        )
        context.putValue(
            KEY_STREET_LEVEL_SWITCH,
            value == "1"
        )
        streetSwitchStatus = value == "1"
    }


    /**
     * Reads the two recommend switches independently, each in its own try, so a failure on the
     * first does not skip the second.
     */
    private fun fetchSettingSwitch() {
        try {
            val value = getConfigValue(KEY_HOT_RECOMMENDED_SWITCH, "")
            DebugLog.d(TAG, "fetchSettingSwitch(), KEY_HOT_RECOMMENDED_ENABLED:$value")
            saveRecommendSwitch(KEY_HOT_RECOMMENDED_SWITCH, value)
        } catch (e: Throwable) {
            DebugLog.w(TAG, "fetch or saveBanner failed.", e)
        }

        try {
            val value = getConfigValue(KEY_WONDERFUL_RECOMMENDED_SWITCH, "")
            DebugLog.d(TAG, "fetchSettingSwitch(), KEY_WONDERFUL_RECOMMENDED_SWITCH:$value")
            saveRecommendSwitch(KEY_WONDERFUL_RECOMMENDED_SWITCH, value)
        } catch (e: Throwable) {
            DebugLog.w(TAG, "fetch or saveBanner failed.", e)
        }
    }

    /**
     * Persists the switch as a boolean under the server key itself, which is what the two
     * recommend getters read. "1" gives true and other non-empty strings give false. An empty
     * value keeps the previous boolean and resets the fetch time to 0.
     */
    private fun saveRecommendSwitch(key: String, value: String) {
        val currentTime = System.currentTimeMillis()
        val context = WeatherApplication.getAppContext()
        if (value.isEmpty()) {
            DebugLog.d(TAG, "get empty saveRecommendSwitch response from server.")
            context.putValue(
                Constants.SP_KEY_GET_UI_CONFIG_TIME,
                0L
            )
            return
        }
        context.putValue(
            Constants.SP_KEY_GET_UI_CONFIG_TIME,
            currentTime
        )
        context.putValue(
            key,
            value == "1"
        )
    }

    /**
     * Does nothing when SdkCrashCatchUtils forbids SDK calls, so in that state the listener is
     * never registered.
     */
    fun registerListener(listener: IConfigChangeListener) {
        if (!SdkCrashCatchUtils.isCanCallABTestApi()) {
            DebugLog.i("registerListener  cloud config sdk crashed 3 times, return")
            return
        }
        UnifiedServerConfig.getInstance().registerConfigChangeListener(listener)
    }

    /**
     * Returns a fresh empty list when SDK calls are forbidden or the SDK is not initialized.
     * Otherwise it returns a mutable copy of the SDK's config list.
     */
    fun getAllConfigs(): MutableList<String> {
        if (!SdkCrashCatchUtils.isCanCallABTestApi()) {
            DebugLog.i("getAllConfigs  cloud config sdk crashed 3 times, return mutableListOf")
            return mutableListOf()
        }
        val unifiedServerConfig = UnifiedServerConfig.getInstance()
        if (unifiedServerConfig.isInit()) {
            return unifiedServerConfig.getAllConfigs().toMutableList()
        }
        return mutableListOf()
    }

    /**
     * Every fetchX goes through here, always with an empty default. That default comes back when
     * calls are forbidden or the SDK is not initialized, and the save methods then treat it as an
     * empty answer. Each call also fetches and logs the whole config list before the single-key
     * lookup.
     */
    @VisibleForTesting
    fun getConfigValue(key: String, default: String): String {
        if (!SdkCrashCatchUtils.isCanCallABTestApi()) {
            DebugLog.i("getConfigValue  cloud config sdk crashed 3 times, return default")
            return default
        }
        val unifiedServerConfig = UnifiedServerConfig.getInstance()
        if (unifiedServerConfig.isInit()) {
            val allConfig = unifiedServerConfig.getAllConfigs()
            DebugLog.d(TAG, "allConfig:$allConfig")
            return unifiedServerConfig.getConfigValue(key, default)
        }
        return default
    }

    /**
     * Tablets, and fold devices currently showing the tablet UI, skip this key, leaving the stored
     * switch and fetch time as they were. A fold device in phone UI still fetches it.
     */
    @VisibleForTesting
    fun fetchOperationCardWarningBubbleSwitch() {
        // 如果是平板，不需要执行fetchOperationCardWarningBubble
        if (AppFeatureUtils.isTabletDevice()) {
            DebugLog.w(TAG, "tabletDevice, OperationCardWarningBubbleConfig not get uiConfig from server.")
            return
        }
        // 是折叠屏并且用大屏适配要跳过fetchOperationCardWarningBubble
        if (AppFeatureUtils.isFoldDevice() && DisplayUtils.useTabletUI()) {
            DebugLog.w(TAG, "foldDevice and largeUi, OperationCardWarningBubbleConfig not get uiConfig from server.")
            return
        }
        try {
            val value = getConfigValue(KEY_OPERATION_CARD_WARNING_BUBBLE_SWITCH, "")
            DebugLog.d(TAG, "fetchOperationCardWarningBubbleSwitch(), value:$value")
            saveOperationCardWarningBubbleSwitch(value)
        } catch (e: Throwable) {
            DebugLog.e(TAG, "fetch or fetchOperationCardWarningBubbleSwitch failed.", e)
        }
    }


    /**
     * Uses the same device gating as fetchOperationCardWarningBubbleSwitch: tablets and fold
     * devices in tablet UI skip it.
     */
    @VisibleForTesting
    fun fetchBannerAdClearCacheLogicEffectiveSwitch() {
        // 如果是平板，不需要执行fetchBannerAdClearCacheLogicEffectiveSwitch
        if (AppFeatureUtils.isTabletDevice()) {
            DebugLog.w(TAG, "tabletDevice, BannerAdClearCacheLogicEffectiveSwitch not get uiConfig from server.")
            return
        }
        // 是折叠屏并且用大屏适配要跳过fetchBannerAdClearCacheLogicEffectiveSwitch
        if (AppFeatureUtils.isFoldDevice() && DisplayUtils.useTabletUI()) {
            DebugLog.w(TAG, "foldDevice and largeUi, BannerAdClearCacheLogicEffectiveSwitch not get uiConfig from server.")
            return
        }
        try {
            val value = getConfigValue(KEY_BANNER_AD_CLEAR_CACHE_LOGIC_EFFECTIVE_SWITCH, "")
            DebugLog.d(TAG, "fetchBannerAdClearCacheLogicEffectiveSwitch(), value:$value")
            saveBannerAdClearCacheLogicEffectiveSwitch(value)
        } catch (e: Throwable) {
            DebugLog.e(TAG, "fetch or fetchBannerAdClearCacheLogicEffectiveSwitch failed.", e)
        }
    }

    /**
     * Has no device gating. getLocalDay15ExpandConfig's retry also calls this directly, which
     * bypasses the privacy, network and 24-hour checks in getUIConfigFormServer.
     */
    @VisibleForTesting
    fun fetchDay15ExpandSwitch() {
        try {
            val value = getConfigValue(KEY_DAY_15_EXPAND_SWITCH, "")
            DebugLog.d(TAG, "fetchDay15ExpandSwitch(), value:$value")
            saveDay15ExpandSwitch(value)
        } catch (e: Throwable) {
            DebugLog.e(TAG, "fetch or fetchDay15ExpandSwitch failed.", e)
        }
    }

    /**
     * Fetches the raw switch string with no device gating. getObwClickExtendedSwitch later treats
     * only "1" as on.
     */
    @VisibleForTesting
    fun fetchObwClickExtendedSwitch() {
        try {
            val value = getConfigValue(KEY_OBW_CLICK_EXTENDED_SWITCH, "")
            DebugLog.d(TAG, "fetchObwClickExtendedSwitch(), value:$value")
            saveObwClickExtendedSwitch(value)
        } catch (e: Throwable) {
            DebugLog.e(TAG, "fetch or fetchObwClickExtendedSwitch failed.", e)
        }
    }

    /**
     * Skips every fold device, not only those in tablet UI. This matches getLocalScrollbarConfig,
     * which returns null on the same devices.
     */
    fun fetchScrollbar() {
        // 如果是平板，不需要执行fetchScrollbar
        if (AppFeatureUtils.isTabletDevice() || AppFeatureUtils.isFoldDevice()) {
            DebugLog.w(TAG, "tabletDevice or fold device, ScrollbarConfig not get uiConfig from server.")
            return
        }
        try {
            val json = getConfigValue(KEY_SCROLLBAR, "")
            DebugLog.d(TAG, "fetchScrollbar(), json:$json")
            saveScrollbar(json)
        } catch (e: Throwable) {
            DebugLog.w(TAG, "fetch or saveScrollbar failed.", e)
        }
    }

    /**
     * Malformed JSON makes Gson throw inside saveLifeAdvices, and the catch here logs it. The
     * throw comes before any write, so the fetch time is left unchanged.
     */
    private fun fetchLifeAdvices() {
        try {
            val json = getConfigValue(KEY_LIFE_ADVICES, "")
            DebugLog.d(TAG, "fetchLifeAdvices(), json:$json")
            saveLifeAdvices(json)
        } catch (e: Throwable) {
            DebugLog.w(TAG, "fetch or saveLifeAdvices failed.", e)
        }
    }

    /**
     * Same fold and tablet gating as fetchScrollbar. A malformed JSON answer is caught here with
     * no preference written.
     */
    fun fetchBanner() {
        // 如果是平板，不需要执行fetchBanner
        if (AppFeatureUtils.isTabletDevice() || AppFeatureUtils.isFoldDevice()) {
            DebugLog.w(TAG, "tabletDevice or fold device, BannerConfig not get uiConfig from server.")
            return
        }
        try {
            val json = getConfigValue(KEY_BANNER, "")
            DebugLog.d(TAG, "fetchBanner(), json:$json")
            saveBanner(json)
        } catch (e: Throwable) {
            DebugLog.w(TAG, "fetch or saveBanner failed.", e)
        }
    }

    /**
     * Stores the raw string rather than a boolean, and raises the has-new-config flag only when
     * the string differs from the stored one. getOperationCardWarningBubbleConfig later clears
     * that flag and reports once. Re-sending the same value refreshes the fetch time but leaves
     * the flag as it was.
     */
    @VisibleForTesting
    fun saveOperationCardWarningBubbleSwitch(value: String) {
        val currentTime = System.currentTimeMillis()
        val context = WeatherApplication.getAppContext()
        if (value.isEmpty()) {
            DebugLog.d(TAG, "get empty OperationCardWarningBubbleSwitch response from server.")
            context.putValue(
                Constants.SP_KEY_GET_UI_CONFIG_TIME,
                0L
            )
            return
        }
        context.putValue(
            Constants.SP_KEY_GET_UI_CONFIG_TIME,
            currentTime
        )
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
        val localOperationCardWarningBubbleSwitch = SharedPreferenceManager.sharedPreferences
            .getString(LOCAL_OPERATION_CARD_WARNING_BUBBLE_SWITCH, "") as String

        if (localOperationCardWarningBubbleSwitch != value) {
            context.putValue(
                LOCAL_OPERATION_CARD_WARNING_BUBBLE_SWITCH,
                value
            )
            context.putValue(
                Constants.SP_KEY_HAS_NEW_CONFIG_FOR_OPERATION_CARD_WARNING_BUBBLE,
                true
            )
            DebugLog.d(TAG, "operationCardWarningBubbleSwitch has new config when saveOperationCardWarningBubbleSwitch.")
        }
    }

    /**
     * Same change-only write as saveOperationCardWarningBubbleSwitch but with no has-new-config
     * flag. getBannerAdClearCacheLogicEffectiveSwitch reads the stored string on every call.
     */
    @VisibleForTesting
    fun saveBannerAdClearCacheLogicEffectiveSwitch(value: String) {
        val currentTime = System.currentTimeMillis()
        val context = WeatherApplication.getAppContext()
        if (value.isEmpty()) {
            DebugLog.d(TAG, "get empty OperationCardWarningBubbleSwitch response from server.")
            context.putValue(
                Constants.SP_KEY_GET_UI_CONFIG_TIME,
                0L
            )
            return
        }
        context.putValue(
            Constants.SP_KEY_GET_UI_CONFIG_TIME,
            currentTime
        )
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
        val localBannerAdClearCacheLogicEffectiveSwitch = SharedPreferenceManager.sharedPreferences
            .getString(LOCAL_BANNER_AD_CLEAR_CACHE_LOGIC_EFFECTIVE_SWITCH, "") as String

        if (localBannerAdClearCacheLogicEffectiveSwitch != value) {
            context.putValue(
                LOCAL_BANNER_AD_CLEAR_CACHE_LOGIC_EFFECTIVE_SWITCH,
                value
            )
            DebugLog.d(TAG, "operationCardWarningBubbleSwitch has new config when saveOperationCardWarningBubbleSwitch.")
        }
    }

    /**
     * Same change-only write as the banner-ad switch, also without a has-new-config flag.
     */
    @VisibleForTesting
    fun saveObwClickExtendedSwitch(value: String) {
        val currentTime = System.currentTimeMillis()
        val context = WeatherApplication.getAppContext()
        if (value.isEmpty()) {
            DebugLog.d(TAG, "get empty OperationCardWarningBubbleSwitch response from server.")
            context.putValue(
                Constants.SP_KEY_GET_UI_CONFIG_TIME,
                0L
            )
            return
        }
        context.putValue(
            Constants.SP_KEY_GET_UI_CONFIG_TIME,
            currentTime
        )
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
        val localObwClickExtendedSwitch = SharedPreferenceManager.sharedPreferences
            .getString(LOCAL_OBW_CLICK_EXTENDED_SWITCH, "") as String

        if (localObwClickExtendedSwitch != value) {
            context.putValue(
                LOCAL_OBW_CLICK_EXTENDED_SWITCH,
                value
            )
            DebugLog.d(TAG, "operationCardWarningBubbleSwitch has new config when saveOperationCardWarningBubbleSwitch.")
        }
    }

    /**
     * Unlike the sibling saves, the fetch time is written after the comparison rather than before
     * it. The raw string is kept, and getLocalDay15ExpandConfig enables the feature only for the
     * exact text "true". A server value of "1" is therefore stored and flagged as new but still
     * reads as off.
     */
    @VisibleForTesting
    @Suppress("ComplexCondition")
    fun saveDay15ExpandSwitch(value: String) {
        val currentTime = System.currentTimeMillis()
        val context = WeatherApplication.getAppContext()
        if (value.isEmpty()) {
            DebugLog.d(TAG, "get empty Day15ExpandSwitch response from server.")
            context.putValue(
                Constants.SP_KEY_GET_UI_CONFIG_TIME,
                0L
            )
            return
        }
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
        val localDay15ExpandSwitch = SharedPreferenceManager.sharedPreferences
            .getString(LOCAL_DAY_15_EXPAND_SWITCH, "") as String

        DebugLog.d(TAG, "saveDay15ExpandSwitch, localValue:$localDay15ExpandSwitch, newValue:$value")
        if (localDay15ExpandSwitch != value && value.isNotEmpty()) {
            context.putValue(
                LOCAL_DAY_15_EXPAND_SWITCH,
                value
            )
            context.putValue(
                Constants.SP_KEY_HAS_NEW_CONFIG_FOR_DAY_15,
                true
            )
            DebugLog.d(TAG, "day 15 expand has new config when saveDay15ExpandSwitch.")
        }
        context.putValue(
            Constants.SP_KEY_GET_UI_CONFIG_TIME,
            currentTime
        )
    }

    /**
     * Gson returns null for an empty input, so an empty server answer takes the null branch and
     * resets the fetch time to 0. New and stored configs are compared on lifeAdvicesConfigVO with
     * equals. With nothing stored the left side is null, so any non-null field counts as new, and
     * the raw JSON string is what gets stored.
     */
    @VisibleForTesting
    fun saveLifeAdvices(lifeAdvicesJson: String) {
        val currentTime = System.currentTimeMillis()
        val context = WeatherApplication.getAppContext()
        val jsonVO = Gson().fromJson(lifeAdvicesJson, LifeAdvicesConfigVO::class.java)
        if (jsonVO == null) {
            DebugLog.d(TAG, "get null lifeAdvices response from server.")
            context.putValue(
                Constants.SP_KEY_GET_UI_CONFIG_TIME,
                0L
            )
            return
        }
        context.putValue(
            Constants.SP_KEY_GET_UI_CONFIG_TIME,
            currentTime
        )
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
        val localJson = SharedPreferenceManager.sharedPreferences
            .getString(LOCAL_LIFE_ADVICES, "") as String

        val localLifeAdvices = if (localJson.isNotEmpty()) {
            Gson().fromJson(localJson, LifeAdvicesConfigVO::class.java)
        } else {
            null
        }
        if (localLifeAdvices?.lifeAdvicesConfigVO != jsonVO.lifeAdvicesConfigVO) {
            context.putValue(LOCAL_LIFE_ADVICES, lifeAdvicesJson)
            context.putValue(Constants.SP_KEY_HAS_NEW_CONFIG_FOR_LIFE_ADVICES, true)
            DebugLog.d(TAG, "lifeAdvices has new config when saveLifeAdvices.")
        }
    }

    /**
     * Same flow as saveLifeAdvices, comparing on bannerInfos. It writes only preferences, so a
     * bannerConfig already cached by getLocalBannerConfig keeps its older value.
     */
    @VisibleForTesting
    @Suppress("ComplexCondition")
    fun saveBanner(bannerJson: String) {
        val currentTime = System.currentTimeMillis()
        val context = WeatherApplication.getAppContext()
        val jsonVO = Gson().fromJson(bannerJson, BannerInfoVOs::class.java)
        if (jsonVO == null) {
            DebugLog.d(TAG, "get null banner response from server.")
            context.putValue(
                Constants.SP_KEY_GET_UI_CONFIG_TIME,
                0L
            )
            return
        }
        context.putValue(
            Constants.SP_KEY_GET_UI_CONFIG_TIME,
            currentTime
        )
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
        val localJson = SharedPreferenceManager.sharedPreferences
            .getString(LOCAL_BANNER, "") as String

        val localBanner = if (localJson.isNotEmpty()) {
            Gson().fromJson(localJson, BannerInfoVOs::class.java)
        } else {
            null
        }
        if (localBanner?.bannerInfos != jsonVO.bannerInfos) {
            context.putValue(LOCAL_BANNER, bannerJson)
            context.putValue(Constants.SP_KEY_HAS_NEW_CONFIG_FOR_BANNER, true)
            DebugLog.d(TAG, "bannerInfo has new config when saveBanner.")
        }
    }

    /**
     * Same flow as saveBanner, comparing on scrollbarInfo. It also sends a success statistic
     * whenever a non-null config parses, whether or not the config changed.
     */
    @VisibleForTesting
    @Suppress("ComplexCondition")
    fun saveScrollbar(scrollbarJson: String) {
        val currentTime = System.currentTimeMillis()
        val context = WeatherApplication.getAppContext()
        val jsonVO = Gson().fromJson(scrollbarJson, ScrollbarInfoVOs::class.java)
        if (jsonVO == null) {
            DebugLog.d(TAG, "get null scrollbar response from server.")
            context.putValue(
                Constants.SP_KEY_GET_UI_CONFIG_TIME,
                0L
            )
            return
        }
        context.putValue(
            Constants.SP_KEY_GET_UI_CONFIG_TIME,
            currentTime
        )
        StatisticsUtils.getUIConfigSuccess(context, "16040004")
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
        val localJson = SharedPreferenceManager.sharedPreferences
            .getString(LOCAL_SCROLLBAR, "") as String

        val localScrollbar = if (localJson.isNotEmpty()) {
            Gson().fromJson(localJson, ScrollbarInfoVOs::class.java)
        } else {
            null
        }

        if (localScrollbar?.scrollbarInfo != jsonVO.scrollbarInfo) {
            context.putValue(LOCAL_SCROLLBAR, scrollbarJson)
            context.putValue(Constants.SP_KEY_HAS_NEW_CONFIG_FOR_NOTICE, true)
            DebugLog.d(TAG, "scrollbarInfo has new config when saveScrollbar.")
        }
    }

    /**
     * Needs at least 15 future entries in every case. Export builds ignore the remote switch,
     * while other builds also need getLocalDay15ExpandConfig to return true. For example, 15
     * futures with a stored "true" allow expansion, but 14 futures do not, and neither does a
     * missing switch, which also starts a background refetch.
     */
    @JvmStatic
    fun isAllow15DayExpand(ww: WeatherWrapper): Boolean {
        if (ww.futures == null) {
            DebugLog.d(TAG, "ww.futures is null")
            return false
        }
        DebugLog.d(TAG, "AppFeature.isExpVersion:${AppFeature.isExpVersion}")
        return if (AppFeature.isExpVersion) {
            ww.futures!!.size >= 15
        } else {
            val supportDay15ExpandConfig = getLocalDay15ExpandConfig()
            DebugLog.d(TAG, "supportDay15ExpandConfig:$supportDay15ExpandConfig")
            val futureDaySize = ww.futures!!.size
            DebugLog.d(TAG, "futureDaySize:$futureDaySize")
            supportDay15ExpandConfig && futureDaySize >= 15
        }
    }

    /**
     * Parses the stored banner JSON once and caches it, and a parse failure leaves the cache null
     * so the next call tries again. The banner has-new-config flag is copied into Constants only
     * on that loading pass, not on cached calls.
     */
    @JvmStatic
    @Synchronized
    fun getLocalBannerConfig(): BannerInfoVOs? {
        // 如果是平板，不需要执行getLocalBannerConfig并返回null
        if (AppFeatureUtils.isFoldDevice() || AppFeatureUtils.isTabletDevice()) {
            DebugLog.d(TAG, "is not support this device")
            return null
        }
        if (bannerConfig == null) {
            val context = WeatherApplication.getAppContext()
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)

            val jsonStr = SharedPreferenceManager.sharedPreferences
                .getString(LOCAL_BANNER, "") as String
            DebugLog.d(TAG, "getLocalBannerConfig jsonStr:$jsonStr")
            if (jsonStr.isEmpty()) {
                return null
            }

            try {
                bannerConfig = Gson().fromJson(jsonStr, BannerInfoVOs::class.java)
            } catch (e: Throwable) {
                DebugLog.d(TAG, "getLocalBannerConfig json error.")
            }
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
            Constants.hasNewConfig_Banner = SharedPreferenceManager.sharedPreferences.getBoolean(
                Constants.SP_KEY_HAS_NEW_CONFIG_FOR_BANNER, false)
        }
        return bannerConfig
    }

    /**
     * Uncached: reads the stored string on every call. Only "1" means on, and an empty or missing
     * value means off.
     */
    @JvmStatic
    @Synchronized
    fun getBannerAdClearCacheLogicEffectiveSwitch(): Boolean {
        val context = WeatherApplication.getAppContext()
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)

        val switch = SharedPreferenceManager.sharedPreferences
            .getString(LOCAL_BANNER_AD_CLEAR_CACHE_LOGIC_EFFECTIVE_SWITCH, "") as String
        DebugLog.d(TAG, "getBannerAdClearCacheLogicEffectiveSwitch switch:$switch")
        if (switch.isEmpty()) {
            return false
        }
        return switch == "1"
    }


    /**
     * Loads the stored 15-day switch under the object lock. An empty value resets the fetch time
     * to 0 and launches a background fetch while retryCount is below MAX_RETRY_COUNT. Every call
     * that finds the value empty launches another coroutine, and each coroutine increments the
     * count only after its fetch.
     */
    @JvmStatic
    @Synchronized
    fun getLocalDay15ExpandConfig(): Boolean {
        if (day15ExpandConfig == null) {
            val context = WeatherApplication.getAppContext()
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)

            val day15Expand = SharedPreferenceManager.sharedPreferences
                .getString(LOCAL_DAY_15_EXPAND_SWITCH, "") as String
            DebugLog.d(TAG, "getLocalDay15ExpandConfig day15Expand:$day15Expand")
            if (day15Expand.isEmpty()) {
                DebugLog.d(TAG, "getLocalDay15ExpandConfig empty, retry fetch and reset time, retryCount:$retryCount")
                context.putValue(
                    Constants.SP_KEY_GET_UI_CONFIG_TIME,
                    0L
                )
                MainScope().launch(Dispatchers.IO) {
                    if (retryCount < MAX_RETRY_COUNT) {
                        fetchDay15ExpandSwitch()
                        retryCount += 1
                    } else {
                        DebugLog.d(TAG, "getLocalDay15ExpandConfig empty, retry count == max, not retry")
                    }
                }
                return false
            }

            // Only "true" is cached. Any other non-empty value leaves the cache null, and the
            // method returns false.
            if (day15Expand == "true") {
                day15ExpandConfig = true
            }
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
            val hasNewConfig = SharedPreferenceManager.sharedPreferences.getBoolean(
                Constants.SP_KEY_HAS_NEW_CONFIG_FOR_DAY_15, false)
            // The flag is cleared before reporting, so the statistic goes out once per stored
            // change even though a non-"true" value reloads on every call.
            if (hasNewConfig) {
                DebugLog.d(TAG, "hasNewConfig, reportConfig")
                SharedPreferenceManager.putValue(
                    WeatherApplication.getAppContext(),
                    Constants.SP_KEY_HAS_NEW_CONFIG_FOR_DAY_15, false)
                StatisticsUtils.reportADConfigSuc(WeatherApplication.getAppContext(), "3", day15Expand)
            }
        }
        return day15ExpandConfig ?: false
    }

    /**
     * Falls back to a new DayChartStyleConfigVO(false) when nothing is stored or parsing fails.
     * That fallback is not cached, so the preference is read again on the next call.
     */
    @JvmStatic
    @Synchronized
    fun getLocalDayChartStyleConfig(): DayChartStyleConfigVO {
        if (dayChartStyleConfig == null) {
            val context = WeatherApplication.getAppContext()
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)

            val style = SharedPreferenceManager.sharedPreferences
                .getString(LOCAL_FEATURE_DAY_CHART_STYLE, "") as String
            if (style.isEmpty()) {
                return DayChartStyleConfigVO(false)
            }
            try {
                dayChartStyleConfig = Gson().fromJson(style, DayChartStyleConfigVO::class.java)
            } catch (e: Throwable) {
                DebugLog.d(TAG, "getLocalDayChartStyleConfig parse error.")
            }
        }
        return dayChartStyleConfig ?: DayChartStyleConfigVO(false)
    }

    /**
     * "1" caches true, while any other non-empty value returns false without caching. The
     * has-new-config flag is checked only after a non-empty value is found, then cleared and
     * reported once with the raw string.
     */
    @JvmStatic
    @Synchronized
    fun getOperationCardWarningBubbleConfig(): Boolean {
        if (operationCardWarningBubbleConfig == null) {
            val context = WeatherApplication.getAppContext()
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)

            val switch = SharedPreferenceManager.sharedPreferences
                .getString(LOCAL_OPERATION_CARD_WARNING_BUBBLE_SWITCH, "") as String
            DebugLog.d(TAG, "getOperationCardWarningBubbleConfig switch:$switch")
            if (switch.isEmpty()) {
                return false
            }

            if (switch == "1") {
                operationCardWarningBubbleConfig = true
            }

            // 云控看板拉取数据成功上报
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
            val hasNewConfig = SharedPreferenceManager.sharedPreferences.getBoolean(
                Constants.SP_KEY_HAS_NEW_CONFIG_FOR_OPERATION_CARD_WARNING_BUBBLE, false)
            if (hasNewConfig) {
                DebugLog.d(TAG, "hasNewConfig, reportConfig")
                SharedPreferenceManager.putValue(
                    WeatherApplication.getAppContext(),
                    Constants.SP_KEY_HAS_NEW_CONFIG_FOR_OPERATION_CARD_WARNING_BUBBLE, false)
                StatisticsUtils.reportADConfigSuc(WeatherApplication.getAppContext(), "4", switch)
            }
        }
        return operationCardWarningBubbleConfig ?: false
    }

    /**
     * Neither cached nor synchronized: reads preferences on every call, with only "1" meaning on.
     */
    @JvmStatic
    fun getObwClickExtendedSwitch(): Boolean {
        val context = WeatherApplication.getAppContext()
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)

        val switch = SharedPreferenceManager.sharedPreferences
            .getString(LOCAL_OBW_CLICK_EXTENDED_SWITCH, "") as String
        DebugLog.d(TAG, "getObwClickExtendedSwitch switch:$switch")
        if (switch.isEmpty()) {
            return false
        }
        return switch == "1"
    }

    /**
     * Mirrors getLocalBannerConfig for the scrollbar JSON, copying the notice has-new-config flag
     * into Constants on the loading pass.
     */
    @JvmStatic
    @Synchronized
    fun getLocalScrollbarConfig(): ScrollbarInfoVOs? {
        // 如果是平板或者折叠屏，不需要执行getLocalScrollbarConfig并返回null
        if (AppFeatureUtils.isFoldDevice() || AppFeatureUtils.isTabletDevice()) {
            DebugLog.d(TAG, "is not support this device")
            return null
        }
        if (scrollbarConfig == null) {
            val context = WeatherApplication.getAppContext()
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)

            val jsonStr = SharedPreferenceManager.sharedPreferences
                .getString(LOCAL_SCROLLBAR, "") as String
            DebugLog.d(TAG, "getLocalScrollbarConfig jsonStr:$jsonStr")
            if (jsonStr.isEmpty()) {
                return null
            }

            try {
                scrollbarConfig = Gson().fromJson(jsonStr, ScrollbarInfoVOs::class.java)
            } catch (e: Throwable) {
                DebugLog.d(TAG, "getLocalScrollbarConfig json error.")
            }
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
            Constants.hasNewConfig_Notice = SharedPreferenceManager.sharedPreferences.getBoolean(
                Constants.SP_KEY_HAS_NEW_CONFIG_FOR_NOTICE, false)
        }
        return scrollbarConfig
    }

    /**
     * Same lazy load as the other getters, holding the class monitor through an explicit
     * synchronized block. There is no device gating and no has-new-config handling here.
     */
    @JvmStatic
    fun getLocalLifeAdvicesConfig(): LifeAdvicesConfigVO? {
        synchronized(UIConfigManager::class.java) {
            if (lifeAdvicesConfig == null) {
                val context = WeatherApplication.getAppContext()
                SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)

                val jsonStr = SharedPreferenceManager.sharedPreferences
                    .getString(LOCAL_LIFE_ADVICES, "") as String
                DebugLog.d(TAG, "getLocalLifeAdvicesConfig jsonStr:$jsonStr")
                if (jsonStr.isEmpty()) {
                    return null
                }

                try {
                    lifeAdvicesConfig = Gson().fromJson(jsonStr, LifeAdvicesConfigVO::class.java)
                } catch (e: Throwable) {
                    DebugLog.d(TAG, "getLocalLifeAdvicesConfig json error.")
                }
            }
            return lifeAdvicesConfig
        }
    }

    /**
     * Uses the absolute difference, so a stored time more than 24 hours in the future also opens
     * the gate. A stored 0, written after an empty answer, makes the difference the full current
     * epoch time, so the check passes.
     */
    private fun meet24hLimit(): Boolean {
        // 24h之内只能请求一次
        val context = WeatherApplication.getAppContext()
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
        val lastGetTime = SharedPreferenceManager.sharedPreferences.getLong(
            Constants.SP_KEY_GET_UI_CONFIG_TIME, 0L)
        // 86,400,000 ms is 24 × 60 × 60 × 1000. A stored time 23 hours ago gives 82,800,000 and
        // blocks the fetch, while one 25 hours ago gives 90,000,000 and allows it.
        if (abs(System.currentTimeMillis() - lastGetTime) > 86400000L) {
            return true
        } else {
            DebugLog.d(TAG, "can only be fetch once a day,lastGetTime:${LocalDateUtils.formatLocationDate(lastGetTime)}")
            return false
        }
    }
}
