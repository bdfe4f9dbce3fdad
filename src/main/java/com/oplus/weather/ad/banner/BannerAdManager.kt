/*
 * Decides whether the weather app may request and show a banner ad, starts the matching ad SDK,
 * and hands each city's request to BannerAdPresenter. Requests run on a private single-thread
 * coroutine scope. requestAdByCityCode cancels any earlier job and checks shouldShowBannerRequest.
 * It then suspends in initAdSdk until the SDK callback resumes it, and asks the presenter for the
 * city. The checks combine a lazily computed device check, a region list and two stored on/off
 * flags with in-memory overrides; realme devices add a system setting and a seven-day protection
 * window. exitApp clears the presenters and the SDK and resets the init flag, so the next request
 * starts the SDK again.
 */
package com.oplus.weather.ad.banner

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.util.Log
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.oplus.weather.WeatherApplication
import com.oplus.weather.crashhandler.SdkCrashCatchUtils
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.recycler.BindingItem
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.StatisticsUtils
import com.oplus.weather.utils.SystemProp
import com.oplus.weather.utils.TalkbackUtils
import com.ixtavio.cmn.biz.ext.BrandTool
import com.ixtavio.overseas.ad.api.AdLoaderManager
import com.ixtavio.overseas.ad.api.IInitCallback
import com.ixtavio.overseas.ad.api.OapsDownloadConfig
import com.ixtavio.overseas.ad.api.params.InitParams
import com.ixtavio.overseas.ad.strategy.api.response.ChannelAppInfoData
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A process-wide singleton; the request coroutine and callers on other threads share its mutable
 * fields, and only the two setters are synchronized.
 */
@SuppressLint("VisibleForTests")
object BannerAdManager {

    const val TAG_PREFIX = "BANNER_EXP_"
    private const val TAG = TAG_PREFIX + "BannerAdManager"

    /**
     * supportRegionAndLanguage compares the uppercased system region against this list; a region
     * not listed here blocks both banner creation and requests.
     */
    private val SUPPORT_REGION = arrayOf(
        "IN", "ID", "MX", "RU", "TH", "EG", "VN", "PH", "TR", "MY", "DZ",
        "BD", "KZ", "JP", "PK", "TW", "LK", "ZA", "MM", "AE", "CO", "MA", "KH", "BR",
        "SA", "IQ", "SG", "KE", "UZ", "BY", "NP", "LA", "JO", "NG", "IL", "AR", "QA",
        "BO", "HK", "PS", "BH", "GT", "IR", "HN", "EC", "CR", "KG", "TJ", "CL", "PY",
        "SY", "AF", "PER", "AL", "CHL", "VE", "SV", "PA", "GH", "MN", "UY", "DO", "TM",
        "MO", "ET", "ZM", "KR"
    )

    private val SUPPORT_LANGUAGE = arrayOf("EN", "FIL", "IN", "MS", "TH", "VI")

    /**
     * Preference keys that store the network and app flags, so the flags survive a restart while
     * the in-memory copies below are still null.
     */
    private const val SHOW_BANNER_FROM_NETWORK_EXP = "SHOW_BANNER_FROM_NETWORK_EXP"
    private const val SHOW_BANNER_FROM_APP_EXP = "SHOW_BANNER_FROM_APP_EXP"
    private const val EXP_BANNER_SWITCH = true

    /**
     * Settings.System key read on realme devices; a missing entry falls back to RECOMMEND_DEFAULT,
     * which equals RECOMMEND_ENABLED, so the switch counts as on unless the setting is changed.
     */
    private const val SETTINGS_RECOMMEND = "recommend_ad"
    private const val RECOMMEND_DEFAULT = 1
    private const val RECOMMEND_ENABLED = 1

    /**
     * Null means the setter has not run in this process, so the getters read preferences on every
     * call; once a setter runs, the in-memory value wins.
     */
    private var hasShowBannerFromApp: Boolean? = null
    private var hasShowBannerFromNetwork: Boolean? = null
    /**
     * Set to true as soon as an init starts, before its callback fires, and reset only by exitApp.
     */
    private var isInitAdSdk = false
    private var requestJob: Job? = null
    /**
     * SupervisorJob keeps one failed request from cancelling the scope, the single thread runs
     * requests one at a time, and the handler logs uncaught exceptions.
     */
    private val coroutineScope = CoroutineScope(
        SupervisorJob() +
            newSingleThreadContext(TAG) +
            CoroutineExceptionHandler { _, exception ->
                DebugLog.e(TAG, "", exception)
            }
    )

    /**
     * 10 * 1024 * 1024 = 10485760 bytes for Glide's in-memory LRU cache.
     */
    private const val MAX_MEMORY_CACHE = 10 * 1024 * 1024L

    /**
     * Preference key holding the epoch millisecond at which the app was first seen active; the
     * year, month and day constants below form the cutoff before which that time is not stored.
     */
    private const val APP_ACTIVE_TIME = "weather_advert_app_active_time"
    private const val SERVEN_DAYS = 7
    private const val APP_ACTIVIE_TIME_YEAR = 2023
    private const val APP_ACTIVIE_TIME_MONTH = 11
    private const val APP_ACTIVIE_TIME_DAY = 1
    private const val EXP_AD_BANNER_EXPOSURE_FROM_1 = "1"
    private const val EXP_AD_BANNER_EXPOSURE_FROM_0 = "0"
    private const val EVENT_EXP_AD_BANNER_EXPOSURE = "event_exp_ad_banner_exposure"
    private const val EXP_AD_BANNER_EXPOSURE_FROM = "from"

    /**
     * Does nothing without an application context; otherwise installs Glide with the bounded
     * memory cache, so it must run before Glide is used elsewhere.
     */
    fun initGlide() {
        val appContext = WeatherApplication.getAppContext() ?: return
        DebugLog.d(TAG, "init glide start")
        Glide.init(
            appContext,
            GlideBuilder().setMemoryCache(
                LruResourceCache(MAX_MEMORY_CACHE)
            )
        )
        DebugLog.d(TAG, "init glide end")
    }

    @JvmStatic
    fun hasShowBannerFromApp(): Boolean {
        // The early return inside run makes the whole function return false when there is no
        // context; the value read from preferences is not written back to the field.
        val show = hasShowBannerFromApp ?: run {
            val appContext = WeatherApplication.getAppContext() ?: return false
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(appContext)
            SharedPreferenceManager
                .getSharedPreferences()
                .getBoolean(SHOW_BANNER_FROM_APP_EXP, false)
        }
        if (!show) {
            DebugLog.d(TAG, "switch from weather app is close , so not support show ad")
        }
        return show
    }

    @JvmStatic
    private fun hasShowBannerFromNetwork(): Boolean {
        // Same lookup as hasShowBannerFromApp but for the server-driven flag; a missing preference
        // means false.
        val show = hasShowBannerFromNetwork ?: run {
            val appContext = WeatherApplication.getAppContext() ?: return false
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(appContext)
            SharedPreferenceManager
                .getSharedPreferences()
                .getBoolean(SHOW_BANNER_FROM_NETWORK_EXP, false)
        }
        if (!show) {
            DebugLog.d(TAG, "switch from weather server is close , so not support show ad")
        }
        return show
    }

    @JvmStatic
    @SuppressLint("Range")
    private suspend fun initMaxSdk(ctx: Context) {
        // Checked before suspending, so when the SDK is blocked the caller goes on at once without
        // initialization.
        if (!SdkCrashCatchUtils.isCanCallADApi()) {
            DebugLog.i(TAG, "initAdSdk,ad sdk crashed 3 times,disable init sdk")
            return
        }
        suspendCancellableCoroutine<Unit> { continuation ->
            if (isInitAdSdk) {
                continuation.safeResume(Unit)
                return@suspendCancellableCoroutine
            }
            isInitAdSdk = true
            // When Max already reports itself initialized, the caller resumes here and the block
            // below is skipped.
            if (AdHelper.isMaxInitialized) {
                continuation.safeResume(Unit)
            }
            if (!AdHelper.isMaxInitialized) {
                DebugLog.d(TAG, "start init max SDK ")
                val sdkKey = "YOUR_APPLOVIN_SDK_KEY"
                val initConfig = AppLovinSdkInitializationConfiguration.builder(sdkKey, ctx)
                    .setMediationProvider("max")
                    .build()
                val instance = AppLovinSdk.getInstance(ctx)
                instance.settings.isMuted = true
                // The SDK's completion callback resumes the continuation, so requestAdByCityCode
                // waits here until Max finishes; isMaxInitialized is set only after that.
                instance.initialize(initConfig) {
                    DebugLog.d(TAG, "initMaxSDK success")
                    continuation.safeResume(Unit)
                    AdHelper.isMaxInitialized = true
                }
                // Verbose logging is turned on only in develop mode, and the mediation debugger
                // only if the tag is also loggable at DEBUG.
                if (DebugLog.isDevelopMode()) {
                    AppLovinSdk.getInstance(ctx).settings.setVerboseLogging(true)
                    if (Log.isLoggable(TAG, Log.DEBUG)) {
                        AppLovinSdk.getInstance(ctx).showMediationDebugger()
                    }
                }
            }
        }
    }

    @JvmStatic
    private suspend fun initAdSdk(ctx: Context) {
        // Max is chosen only when both the brand check and AdHelper's platform flag hold; every
        // other case uses the AdLoaderManager SDK.
        if (AppFeatureUtils.isRealme() && AdHelper.isMaxPlatform) {
            initMaxSdk(ctx)
        } else {
            initOppoSdk(ctx)
        }
    }

    @JvmStatic
    private suspend fun initOppoSdk(ctx: Context) {
        if (!SdkCrashCatchUtils.isCanCallADApi()) {
            DebugLog.i(TAG, "initAdSdk,ad sdk crashed 3 times,disable init sdk")
            return
        }
        // Shares isInitAdSdk with initMaxSdk, so whichever init runs first marks the SDK as
        // started for both paths.
        suspendCancellableCoroutine<Unit> { continuation ->
            if (isInitAdSdk) {
                continuation.safeResume(Unit)
                return@suspendCancellableCoroutine
            }
            isInitAdSdk = true
            DebugLog.d(TAG, "initAdSdk start")
            val builder = InitParams.Builder(ctx)
            builder.setAppId("YOUR_APP_ID")
            builder.setSystemId("16527")
            builder.setChannel("58106")
            builder.setBrand(BrandTool.getBrand(ctx))
            builder.setRegion(SystemProp.getRegion())
            val oapsDownloadConfig = OapsDownloadConfig.Builder()
            oapsDownloadConfig.setKey("YOUR_OAPS_KEY")
            oapsDownloadConfig.setSecret("YOUR_OAPS_SECRET")
            builder.setOapsDownloadConfig(oapsDownloadConfig.build())
            builder.isBrowser(false)
            builder.setImageDelegate(BannerImageDelegate())
            // Of the four callbacks, only onInitComplete resumes the caller; the strategy, mix-ad
            // and channel callbacks only log.
            AdLoaderManager.getInstance().init(
                builder.build(), object : IInitCallback {
                    override fun onStrategyInitComplete() {
                        DebugLog.d(TAG, "initAdSdk onStrategyInitComplete")
                    }

                    override fun onMixAdInitComplete() {
                        DebugLog.d(TAG, "initAdSdk onMixAdInitComplete")
                    }

                    override fun onChannelInitComplete(code: Int, info: ChannelAppInfoData?) {
                        DebugLog.d(TAG, "initAdSdk onChannelInitComplete")
                    }

                    override fun onInitComplete() {
                        DebugLog.d(
                            TAG,
                            "initAdSdk onInitComplete isDevSDK = ${AdLoaderManager.getInstance().isDevSDK}"
                        )
                        // safeResume skips a continuation already cancelled by requestJob.cancel,
                        // so a late callback does not throw.
                        continuation.safeResume(Unit)
                    }
                }
            )
        }
    }

    /** Resumes only a still active cancellable continuation and logs any failure instead of throwing. */
    internal fun <T> Continuation<T>.safeResume(t: T) {
        try {
            if (this is CancellableContinuation<*> && isActive) {
                resume(t)
            }
        } catch (e: Throwable) {
            DebugLog.e(TAG, "safeResume", e)
        }
    }

    @JvmStatic
    fun clearAll() {
        BannerAdPresenter.clearAll()
    }

    @JvmStatic
    fun exitApp() {
        // Cancelling the request job also cancels any suspended init wait; presenters are cleared
        // even when the SDK may not be called.
        requestJob?.cancel()
        requestJob = null
        BannerAdPresenter.clearAll()
        if (!SdkCrashCatchUtils.isCanCallADApi()) {
            DebugLog.i(TAG, "exitApp ad sdk crashed 3 times ,return")
            return
        }
        val appContext = WeatherApplication.getAppContext() ?: return
        // Exit runs before the flag reset; the reset is skipped when the crash check fails or no
        // context exists, leaving isInitAdSdk unchanged.
        AdLoaderManager.getInstance().exit(appContext)
        isInitAdSdk = false
    }

    @JvmStatic
    fun requestAdByCityCode(cityCode: String, cityName: String, forceUpdate: Boolean) {
        // Only the latest city request survives: a new call cancels the previous job before the
        // crash check, so even a refused call stops the old one.
        requestJob?.cancel()
        if (!SdkCrashCatchUtils.isCanCallADApi()) {
            DebugLog.i(TAG, "requestAdByCityCode  ad sdk crashed 3 times,disable request ad")
            return
        }
        requestJob = coroutineScope.launch {
            // The checks run inside the coroutine, on the scope's thread, just before the SDK is
            // initialized.
            if (!shouldShowBannerRequest()) {
                return@launch
            }
            val context = WeatherApplication.getAppContext() ?: return@launch
            initAdSdk(context)
            DebugLog.d(TAG, "requestAdByCityCode start")
            // The presenter is looked up or created per city code, so repeated requests for one
            // city reuse it.
            val presenter = BannerAdPresenter.getOrCreatePresenter(cityCode, cityName)
            presenter.requestAdByCityCode(context, forceUpdate)
            DebugLog.d(TAG, "requestAdByCityCode end")
        }
    }

    @JvmStatic
    fun createFeedAdItem(ww: WeatherWrapper): BindingItem? {
        // Both talkback checks must be true to suppress the item; with talkback enabled but not in
        // talkback mode, the banner item is still created.
        val isTalkBackMode =
            (
                TalkbackUtils.isTalkbackServiceEnabled(WeatherApplication.getAppContext()) &&
                    TalkbackUtils.isTalkBackMode(WeatherApplication.getAppContext())
                )
        DebugLog.d(TAG, "createFeedAdItem isTalkBackMode: $isTalkBackMode")
        // Uses only the switch checks, not the app flag or sell mode, so an item can exist even
        // when shouldShowBannerRequest later refuses to fetch an ad.
        return if (shouldShowBannerSwitch() && !isTalkBackMode) {
            BannerAdItem(ww)
        } else {
            null
        }
    }

    @JvmStatic
    fun shouldShowBannerRequest(): Boolean {
        // Every condition must hold; for example, a supported device in a listed region with both
        // flags on still gets no request in sell mode.
        return (
            shouldShowBannerSwitch() &&
                hasShowBannerFromApp() &&
                allAdSwitch() &&
                !AppFeatureUtils.isSellMode()
            )
    }

    @JvmStatic
    fun shouldShowBannerSwitch(): Boolean {
        return (supportShowAdForDevice() && supportRegionAndLanguage() && hasShowBannerFromNetwork())
    }

    @JvmStatic
    private fun allAdSwitch(): Boolean {
        // Non-realme devices skip both the system setting and AdHelper's switch.
        if (!AppFeatureUtils.isRealme()) {
            return true
        }
        val advertise =
            Settings.System.getInt(
                WeatherApplication.getAppContext().contentResolver,
                SETTINGS_RECOMMEND,
                RECOMMEND_DEFAULT
            )
        val switch = advertise == RECOMMEND_ENABLED
        DebugLog.d(TAG, "switch from setting app:$switch")
        // Both AdHelper's switch and the system setting must be on.
        return AdHelper.allAdSwitch && switch
    }

    /**
     * Synchronized on the object so the in-memory flag and the stored value change together; with
     * no context the preference write is skipped, but the in-memory value still changes.
     */
    @JvmStatic
    @Synchronized
    fun setShowBannerFromNetwork(open: Boolean) {
        hasShowBannerFromNetwork = open
        WeatherApplication.getAppContext()?.let {
            SharedPreferenceManager.putValue(it, SHOW_BANNER_FROM_NETWORK_EXP, open)
            DebugLog.d(TAG, "setShowBannerFromNetwork = $open")
        }
    }

    @JvmStatic
    @Synchronized
    fun setShowBannerFromApp(open: Boolean) {
        hasShowBannerFromApp = open
        WeatherApplication.getAppContext()?.let {
            SharedPreferenceManager.putValue(it, SHOW_BANNER_FROM_APP_EXP, open)
            DebugLog.d(TAG, "setShowBannerFromApp = $open")
        }
    }

    @JvmStatic
    fun supportShowAdForDevice(): Boolean {
        // Backed by a lazy value, so the result, including the new-machine check, is computed once
        // per process and never checked again.
        return deviceSupportsShowAd
    }

    @JvmStatic
    private fun supportRegionAndLanguage(): Boolean {
        // Uppercasing with Locale.ROOT makes a lowercase region such as "in" match "IN".
        val region = SystemProp.getRegion().uppercase(Locale.ROOT)
        if (region !in SUPPORT_REGION) {
            DebugLog.d(TAG, "this region $region not support show ad")
            return false
        }
        return true
    }

    private val deviceSupportsShowAd by lazy {
        val supportAd = (
            !AppFeatureUtils.isOnePlus() && !AppFeatureUtils.isTabletDevice() &&
                !AppFeatureUtils.isFoldDevice() && !AppFeatureUtils.isHighLevelDevice() &&
                !isNewMachineProtection()
            )
        if (!supportAd) {
            DebugLog.d(TAG, "this device not support show ad")
        }
        supportAd
    }

    /** On realme devices, no ads are shown during the first seven days after activation. */
    fun isNewMachineProtection(): Boolean {
        // Only realme devices get the protection window; all others return false at once.
        if (!AppFeatureUtils.isRealme()) {
            return false
        }
        // For example, if the active time was stored three days ago, the difference is 259200000
        // ms, below 7 * 86400000 = 604800000, so protection applies; a negative difference, from a
        // clock moved back, ends it.
        val time = System.currentTimeMillis() - appActiveTime()
        val supportAd = (
            time in 0 until (SERVEN_DAYS * 24 * 60 * 60 * 1000L)
            )
        DebugLog.d(TAG, "isNewMachineProtection:$supportAd")
        return supportAd
    }

    private fun appActiveTime(): Long {
        var time = SharedPreferenceManager.getLong(
            WeatherApplication.getAppContext(),
            APP_ACTIVE_TIME,
            -1
        )
        // -1 means nothing is stored yet; the current time is then returned and stored, so the
        // first check gives a difference near zero and protection starts now.
        if (time == -1L) {
            val appActiveTime = ZonedDateTime.of(
                APP_ACTIVIE_TIME_YEAR,
                APP_ACTIVIE_TIME_MONTH,
                APP_ACTIVIE_TIME_DAY,
                0,
                0,
                0,
                0,
                ZoneId.systemDefault()
            ).toInstant().toEpochMilli()
            time = System.currentTimeMillis()
            // If the device clock is before the cutoff, nothing is stored, so each later call
            // again returns the current time and protection stays on until the clock passes the
            // cutoff.
            if (time >= appActiveTime) {
                SharedPreferenceManager.putValue(WeatherApplication.getAppContext(), APP_ACTIVE_TIME, time, false)
            } else {
                DebugLog.d(TAG, "active time invalid")
            }
        } else {
            DebugLog.d(TAG, "active time valid")
        }
        return time
    }

    /**
     * Reports the exposure event with from set to "1"; reportExpAdBannerFromOnAdExpose sends the
     * same event with "0", so only that parameter tells the two sources apart.
     */
    fun reportExpAdBannerExposure() {
        val param = mapOf(EXP_AD_BANNER_EXPOSURE_FROM to EXP_AD_BANNER_EXPOSURE_FROM_1)
        StatisticsUtils.onCommon(
            WeatherApplication.getAppContext(),
            EVENT_EXP_AD_BANNER_EXPOSURE,
            param
        )
    }

    fun reportExpAdBannerFromOnAdExpose() {
        val param = mapOf(EXP_AD_BANNER_EXPOSURE_FROM to EXP_AD_BANNER_EXPOSURE_FROM_0)
        StatisticsUtils.onCommon(
            WeatherApplication.getAppContext(),
            EVENT_EXP_AD_BANNER_EXPOSURE,
            param
        )
    }
}
