/*
 * Holds process-wide state for a feed ad SDK: the application context and a cached FeedAdNative,
 * both set up by init and reused by the other calls. init builds InitConfigs from the platform
 * version and package name, hands them to FeedAdManager, then creates the native ad handle;
 * getFeedAdNative rebuilds that handle on demand if it is missing. The SDK-facing calls ask
 * SdkCrashCatchUtils.isCanCallADApi first and back off when it returns false. Per-city ad work
 * goes to the feed ad presenter, and resume, pause and createFeedAdItem do nothing until init has
 * stored the context.
 */
package com.oplus.weather.ad.internal

import android.annotation.SuppressLint
import android.content.Context
import android.os.Looper
import android.util.Log
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.fenrenia.oaps.api.Oaps
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.ad.internal.presenter.OPPOFeedAdPresenter
import com.oplus.weather.ad.internal.view.OPPOFeedAdItem
import com.oplus.weather.crashhandler.SdkCrashCatchUtils
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.recycler.BindingItem
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.SystemProp
import com.ixtavio.feed.api.FeedAdManager
import com.ixtavio.feed.api.FeedAdNative
import com.ixtavio.feed.api.params.ImageLoader
import com.ixtavio.feed.api.params.InitConfigs
import com.ixtavio.feed.api.params.WebInteractionListener
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus

/**
 * Lint is told to ignore the static Context; init stores only the application context.
 */
@SuppressLint("StaticFieldLeak")
object OPPOInternalAdManager {

    /**
     * Read once when the object is first used; together with AppFeatureUtils.isOapm it decides
     * whether init turns on the SDK debug log.
     */
    private val DEBUG = Log.isLoggable("Weather", Log.DEBUG)

    const val TAG = "OPPOInternalAdManager"

    /**
     * Default market pair, used by both config builders whenever no more specific branch matches.
     */
    const val APP_STORE_DOWNLOAD_KEY = "YOUR_MARKET_KEY"
    const val APP_STORE_DOWNLOAD_SECRET = "YOUR_MARKET_SECRET"

    /**
     * Read only by createAdInitConfig, for the package held in wein on Android Q.
     */
    const val APP_STORE_DOWNLOAD_KEY_Q = "YOUR_MARKET_KEY_Q"
    const val APP_STORE_DOWNLOAD_SECRET_Q = "YOUR_MARKET_SECRET_Q"

    /**
     * Passed unchanged to setSystemId in every config.
     */
    private const val SYSTEM_ID = "YOUR_SYSTEM_ID"

    /**
     * The WEATHER secret is used only by the second Android P branch; every other case takes
     * WEATHER2.
     */
    private const val OPEN_PLATFORM_APP_SECRET_WEATHER = "YOUR_OPEN_PLATFORM_APP_SECRET_WEATHER"
    private const val OPEN_PLATFORM_APP_SECRET_WEATHER2 = "YOUR_OPEN_PLATFORM_APP_SECRET_WEATHER2"

    /**
     * Instant values for every case that is not one of the two Android P branches.
     */
    private const val INSTANT_ORIGIN_NORMAL = "YOUR_INSTANT_ORIGIN"
    private const val INSTANT_SECRET_NORMAL = "YOUR_INSTANT_SECRET"

    /**
     * Passed to setWxAppId in every branch.
     */
    const val WX_APP_ID = "YOUR_WX_APP_ID"

    /**
     * Scope used only by runBackground and runMain to switch threads; nothing in this object
     * cancels it.
     */
    private val mainScope = MainScope() + CoroutineName(TAG)

    // Application context, set in init()
    private lateinit var context: Context

    /**
     * Volatile so a handle written by init on one thread is visible to getFeedAdNative on another;
     * null until one of them creates it.
     */
    @Volatile
    var feedAdNative: FeedAdNative? = null

    /**
     * The context is stored before the crash guard, so even a rejected init lets resume, pause and
     * createFeedAdItem pass their isInitialized checks. If createAdInitConfig returns null,
     * FeedAdManager.init is skipped but initFeedAdNative still runs.
     */
    fun init(ctx: Context) {
        DebugLog.d(TAG, "init ad sdk")
        this.context = ctx.applicationContext

        if (!SdkCrashCatchUtils.isCanCallADApi()) {
            DebugLog.d(TAG, "init SDK crash count more than 3 times,reject init")
            return
        }
        if (DEBUG || AppFeatureUtils.isOapm()) {
            DebugLog.d(TAG, "is debug or oapm version, FeedAdManager enableDebugLog")
            FeedAdManager.getInstance(this.context).enableDebugLog()
        }
        createAdInitConfig()?.let {
            FeedAdManager.getInstance(this.context).init(it)
        }
        initFeedAdNative(this.context)
    }

    /**
     * Same persistent-storage config that getFeedAdNative builds when no handle is cached.
     */
    private fun initFeedAdNative(context: Context) {
        val config = FeedAdNative.Config.Builder().apply {
            setPersistentStorage(true)
        }.build()
        feedAdNative = FeedAdManager.getInstance(context).createAdNative(config)
    }

    /**
     * Synchronized so callers racing on a null handle create only one FeedAdNative through this
     * method. Returns null whenever the crash guard refuses, even if a handle is already cached;
     * otherwise returns the cached handle, or builds, stores and returns a new one. The default
     * argument means callers need not pass a context.
     */
    @Synchronized
    fun getFeedAdNative(context: Context = WeatherApplication.getAppContext()): FeedAdNative? {
        if (!SdkCrashCatchUtils.isCanCallADApi()) {
            DebugLog.i("getFeedAdNative ad sdk crashed 3 times, return")
            return null
        }

        return feedAdNative ?: FeedAdNative.Config.Builder().apply {
            setPersistentStorage(true)
        }.build().let {
            FeedAdManager.getInstance(context).createAdNative(it)
        }.also {
            feedAdNative = it
        }
    }

    /**
     * Does nothing when getFeedAdNative returns null, so a refused or missing handle is ignored
     * silently.
     */
    fun freeFeedAd(adUid: String) {
        getFeedAdNative()?.freeFeedAd(adUid)
    }

    /**
     * Gets or creates the presenter for this city and passes forceUpdate to it unchanged.
     */
    fun requestAdsByCityCode(cityCode: String, cityName: String, forceUpdate: Boolean) {
        OPPOFeedAdPresenter.getOrCreatePresenter(cityCode, cityName).requestAds(forceUpdate)
    }

    /**
     * Returns null until init has stored the context, so callers must cope with a missing ad row.
     */
    fun createFeedAdItem(ww: WeatherWrapper): BindingItem? {
        return if (::context.isInitialized) {
            OPPOFeedAdItem(ww)
        } else null
    }

    /**
     * Resumes the ad SDK.
     */
    fun resumeAdSdk() {
        // The isInitialized check comes before the crash guard, so calls made before init log
        // nothing and return.
        if (::context.isInitialized) {
            DebugLog.d(TAG, "resume ad sdk")

            if (!SdkCrashCatchUtils.isCanCallADApi()) {
                DebugLog.i("resumeAdSdk ad sdk crashed 3 times, return")
                return
            }
            FeedAdManager.getInstance(context).resume()
        }
    }

    /**
     * Pauses the ad SDK.
     */
    fun pauseAdSdk() {
        // Same order as resumeAdSdk: no-op before init, then the crash guard, then
        // FeedAdManager.pause.
        if (::context.isInitialized) {
            DebugLog.d(TAG, "pause ad sdk")
            if (!SdkCrashCatchUtils.isCanCallADApi()) {
                DebugLog.i("pauseAdSdk ad sdk crashed 3 times, return")
                return
            }

            FeedAdManager.getInstance(context).pause()
        }
    }

    /**
     * Clearing the city's presenter state is left entirely to the presenter's own clear.
     */
    fun clear(cityCode: String, cityName: String) {
        OPPOFeedAdPresenter.clear(cityCode, cityName)
    }

    /**
     * Chooses credentials by platform version and package name. On Android P with the package in
     * wein, the P_WEATHER2 values are used. On Android P with the other weather package, the
     * P_WEATHER values are used. On Android Q with the wein package, the normal instant values go
     * with the Q market pair, and every other case takes the normal values. The crash guard runs
     * only after this choice and then returns null instead of a config.
     */
    private fun createAdInitConfig(): InitConfigs? {
        val key: String
        val secret: String

        // 快应用
        val instantOrgin: String
        val instantSecret: String

        val wein = "com.coloros.weather2"

        val oplatformAppSecret: String

        // Only the first matching branch applies, so an Android P device never reaches the Q
        // check.
        if (SystemProp.isAndroidP() && LocalUtils.getPackageName() == wein) {
            instantOrgin = INSTANT_ORIGIN_P_WEATHER2
            instantSecret = INSTANT_SECRET_P_WEATHER2
            key = APP_STORE_DOWNLOAD_KEY_P_WEATHER2
            secret = APP_STORE_DOWNLOAD_SECRET_P_WEATHER2
            oplatformAppSecret = OPEN_PLATFORM_APP_SECRET_WEATHER2
        } else if (SystemProp.isAndroidP() && LocalUtils.getPackageName() == "com.coloros.weather") {
            instantOrgin = INSTANT_ORIGIN_P_WEATHER
            instantSecret = INSTANT_SECRET_P_WEATHER
            key = APP_STORE_DOWNLOAD_KEY_P_WEATHER
            secret = APP_STORE_DOWNLOAD_SECRET_P_WEATHER
            oplatformAppSecret = OPEN_PLATFORM_APP_SECRET_WEATHER
        } else {
            instantOrgin = INSTANT_ORIGIN_NORMAL
            instantSecret = INSTANT_SECRET_NORMAL
            if (SystemProp.isAndroidQ() && LocalUtils.getPackageName() == wein) {
                key = APP_STORE_DOWNLOAD_KEY_Q
                secret = APP_STORE_DOWNLOAD_SECRET_Q
                oplatformAppSecret = OPEN_PLATFORM_APP_SECRET_WEATHER2
            } else {
                key = APP_STORE_DOWNLOAD_KEY
                secret = APP_STORE_DOWNLOAD_SECRET
                oplatformAppSecret = OPEN_PLATFORM_APP_SECRET_WEATHER2
            }
        }

        if (!SdkCrashCatchUtils.isCanCallADApi()) {
            DebugLog.i("createAdInitConfig ad sdk crashed 3 times, return")
            return null
        }

        return InitConfigs.Builder().apply {
            // Ad images load through Glide and decode as RGB_565, which uses 2 bytes per pixel
            // instead of 4 for ARGB_8888.
            setImageLoader(object : ImageLoader() {
                override fun loadImage(
                    imageView: ImageView,
                    httpUrl: String,
                    options: ImageLoader.Options?,
                ): Boolean {
                    var request = Glide.with(imageView)
                        .load(httpUrl).format(DecodeFormat.PREFER_RGB_565)
                    // A placeholder drawable wins over a resource id, and an id of 0 or less sets
                    // no placeholder; the error image follows the same rule. Null options skip
                    // both.
                    options?.let {
                        val drawable = it.placeholderDrawable
                        val placeholderRes = it.placeholderRes
                        if (drawable != null) {
                            request = request.placeholder(drawable)
                        } else if (placeholderRes > 0) {
                            request = request.placeholder(placeholderRes)
                        }

                        val errorDraw = it.errorDrawable
                        val errorRes = it.errorRes

                        if (errorDraw != null) {
                            request = request.error(errorDraw)
                        } else if (errorRes > 0) {
                            request = request.error(errorRes)
                        }
                    }
                    request.into(imageView)

                    // Returns true for every call, including ones with null options.
                    return true
                }

                // Clearing through Glide cancels any pending load for this view and releases what
                // it holds.
                override fun cancelLoad(imageView: ImageView) {
                    Glide.with(imageView).clear(imageView)
                }
            })

            setWebInteractionListener(object : WebInteractionListener() {

                // Both callbacks return 3 for every input without opening anything.
                override fun openDeeplink(
                    context: Context,
                    deeplink: String,
                    from: Int,
                    extra: MutableMap<String, String>?,
                ): Int = 3

                override fun openShare(
                    context: Context,
                    shareData: WebInteractionListener.ShareData,
                    from: Int,
                    target: Int,
                    extra: MutableMap<String, String>?,
                ): Int = 3
            })
            // The values chosen above are set here. Isolated market download is turned off and the
            // market auth token flag is turned on.
            setInstantOrigin(instantOrgin)
            setInstantSecret(instantSecret)
            setWxAppId(WX_APP_ID)
            setMarketKey(key)
            setMarketSecret(secret)
            setMarketIsolatedDownload(false)
            setSystemId(SYSTEM_ID)
            setOpenPlatformAppSecret(oplatformAppSecret)
            setMarketAuthToken(true)
        }.build()
    }

    /**
     * On the main thread the work moves to the IO dispatcher and this returns at once. On any
     * other thread it runs inline, so callers cannot count on it being asynchronous.
     */
    fun runBackground(runnable: () -> Unit) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            mainScope.launch(Dispatchers.IO) { runnable() }
        } else runnable()
    }

    /**
     * Mirrors runBackground: runs inline on the main thread, and otherwise posts to
     * Dispatchers.Main and returns before the runnable has run.
     */
    fun runMain(runnable: () -> Unit) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.invoke()
        } else mainScope.launch(Dispatchers.Main) { runnable() }
    }

    /**
     * Lets Java callers use this as a static method. The branches match the market-key choice in
     * createAdInitConfig but have no Q case, so Android Q with the wein package gets the default
     * pair, and no crash guard is checked.
     */
    @JvmStatic
    fun initOaps() {
        val key: String
        val secret: String
        val weather2 = "com.coloros.weather2"
        if (SystemProp.isAndroidP() && LocalUtils.getPackageName() == weather2) {
            key = APP_STORE_DOWNLOAD_KEY_P_WEATHER2
            secret = APP_STORE_DOWNLOAD_SECRET_P_WEATHER2
        } else if (SystemProp.isAndroidP() && LocalUtils.getPackageName() == "com.coloros.weather") {
            key = APP_STORE_DOWNLOAD_KEY_P_WEATHER
            secret = APP_STORE_DOWNLOAD_SECRET_P_WEATHER
        } else {
            key = APP_STORE_DOWNLOAD_KEY
            secret = APP_STORE_DOWNLOAD_SECRET
        }

        Oaps.init(key, secret)
    }

    /**
     * The layout id also serves as the view type of the ad row, which is what isFeedAdView
     * compares against.
     */
    val layoutResourceId = R.layout.item_ad_feed_oppo
    fun isFeedAdView(viewType: Int): Boolean = viewType == layoutResourceId

    /**
     * Used on Android P with the package held in wein, both by createAdInitConfig and by initOaps.
     */
    const val APP_STORE_DOWNLOAD_KEY_P_WEATHER2 = "YOUR_MARKET_KEY_P_WEATHER2"

    const val APP_STORE_DOWNLOAD_SECRET_P_WEATHER2 = "YOUR_MARKET_SECRET_P_WEATHER2"

    // 快应用 P
    private const val INSTANT_ORIGIN_P_WEATHER2 = "YOUR_INSTANT_ORIGIN_P_WEATHER2"

    /**
     * Read only in the first Android P branch of createAdInitConfig, together with the origin
     * above.
     */
    private const val INSTANT_SECRET_P_WEATHER2 = "YOUR_INSTANT_SECRET_P_WEATHER2"

    /**
     * Used on Android P with the other weather package, both by createAdInitConfig and by
     * initOaps.
     */
    const val APP_STORE_DOWNLOAD_KEY_P_WEATHER = "YOUR_MARKET_KEY_P_WEATHER"

    const val APP_STORE_DOWNLOAD_SECRET_P_WEATHER = "YOUR_MARKET_SECRET_P_WEATHER"

    // 快应用 P
    private const val INSTANT_ORIGIN_P_WEATHER = "YOUR_INSTANT_ORIGIN_P_WEATHER"
    /**
     * Read only in the second Android P branch of createAdInitConfig, together with the origin
     * above.
     */
    private const val INSTANT_SECRET_P_WEATHER = "YOUR_INSTANT_SECRET_P_WEATHER"
}
