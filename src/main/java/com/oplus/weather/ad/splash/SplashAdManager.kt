/*
 * Decides whether a splash ad may be shown at app start, requests it from the feed ad SDK and lays
 * it over the launching activity's content view. loadAd runs the gates in order: enableSplash's
 * device, switch and privacy checks, then the windowed show count and the minimum interval, both
 * read through SharedPreferenceManager. A passing call stores the context, builds the request and
 * view factory, and hands adCallBack to FeedAdNative. onFeedAdLoad then builds a full-screen
 * container, binds the first returned ad into it and records the show. The listener's close
 * callback ends in destroy, which reports timing, removes the container, frees the ad and drops
 * the context; since all state sits in this singleton, a second load overwrites the first one's
 * fields.
 */
package com.oplus.weather.ad.splash

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.ad.OPPOFeedAdManager
import com.oplus.weather.main.view.WeatherMainActivity
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.statistics.StatisticsAdUtils
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.ixtavio.ca.biz.cmn.splash.ui.api.factory.SplashAdParams
import com.ixtavio.ca.biz.cmn.splash.ui.api.factory.SplashAdViewFactory
import com.ixtavio.ca.biz.cmn.splash.ui.api.view.SplashAdView
import com.ixtavio.feed.api.FeedAdManager
import com.ixtavio.feed.api.FeedAdNative
import com.ixtavio.feed.api.RecyclerAdHelper
import com.ixtavio.feed.api.ad.UniqueAd
import com.ixtavio.feed.api.params.AdConfigs
import com.ixtavio.feed.api.params.AdInteractionListener
import com.ixtavio.feed.api.params.AdRequest
import java.lang.ref.WeakReference
import java.time.ZoneId
import java.time.ZonedDateTime
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object SplashAdManager {
    private const val TAG = "SplashAdManager"
    private const val SYSTEM_ID = "16527"
    private const val MODULE_ID = "weather_firstscreen"
    private const val SCENES_ID = 210
    private const val SETTINGS_RECOMMEND = "recommend_ad"
    private const val RECOMMEND_ENABLED = 1  //开启
    private const val RECOMMEND_DEFAULT = 1  //默认启用
    private const val TIME_OUT = 1500L  //毫秒
    private const val STATUS_SUCCESS = 1  //展示成功
    private const val STATUS_NEW_MACHINE = 2  //新机保护
    private const val STATUS_HIGH_DIVCE = 3  //高端机
    private const val STATUS_OTHER = 99  //其他原因
    private const val STATUS_CLOUD_SWITCH_CLOSE = 6  //云控开关关闭
    private const val STATUS_RECOMMON_SWITCH_CLOSE = 7
    private const val STATUS_PERSONALITY_SWITCH_CLOSE = 8 // 最大个性化协议或长尾大盘开关非开
    private const val STATUS_SHOW_COUNT = 10  //到达单日上限
    private const val STATUS_SHOW_TIME = 11  //未达到间隔界限时间
    private const val STAUS_EXPOSURE_NO_REQUEST = 2
    private const val STAUS_EXPOSURE_NO_AD = 3
    private const val KEY_SPLASH_AD_SHOW_LAST_TIME = "splash_ad_show_last_time"  //上次展示时间
    private const val KEY_SPLASH_AD_MAIN_SHOW = "splash_ad_main_show_count"  //自然量单日广告展示次数
    private const val KEY_SPLASH_AD_OTHER_CHANNEL_SHOW = "splash_ad_other_channel_show_count"//非自然量单日广告展示次数
    private const val DELAY_CLICK_CLOSE_TIME = 300L  //点击后关闭广告的延时时间

    /**
     * First ad of the last successful load; destroy frees it through feedAdNative by its adUid.
     */
    @SuppressLint("StaticFieldLeak")
    private var uniqueAd: UniqueAd? = null
    private var splashAdViewFactory: SplashAdViewFactory? = null
    @SuppressLint("StaticFieldLeak")
    private var context: Context? = null
    private var adContainer: FrameLayout? = null
    /**
     * Chooses which daily counter recordParams increments; loadAd is the only place in this object
     * that sets it, always to true.
     */
    private var fromMainScreen = false
    /**
     * These timestamps and responseResult (1 on load, 0 on error) feed the request events in
     * adCallBack and the timing event sent by destroy.
     */
    private var requestTime = 0L
    private var responseTime = 0L
    private var responseResult = 0
    private var exposureTime = 0L
    /**
     * Set by onAdClick so onAdClose delays teardown; loadAd and destroy reset it to false.
     */
    private var isClickClose = false
    private var clickTime = 0L
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, the length of a show-count window.
     */
    private const val ONE_DAY = 24 * 60 * 60 * 1000L
    @SuppressLint("StaticFieldLeak")
    private var feedAdNative: FeedAdNative? = null
    /**
     * Used only to wait out the click-close delay off the main thread.
     */
    private val jobScope by lazy { CoroutineScope(Dispatchers.IO) }
    /**
     * Weak so this singleton doesn't keep the main activity alive; splashShow's setter does
     * nothing when it is unset or already collected.
     */
    var weatherMainActivityReference: WeakReference<WeatherMainActivity>? = null

    /**
     * Public so other code can override them; the defaults allow 3 shows per window and 5 × 60,000
     * = 300,000 ms between shows.
     */
    var splash_switch: Boolean = true
    var splash_main_max_count: Int = DEFAULT_MAX_SHOW_COUNT
    var splash_ad_show_time_interval: Long = DEFAULT_TIME_INTERVAL * ONE_MINUTES
    private var splash_other_channel_max_count: Int = 0
    var locationFailed = false
    /**
     * Every write also forwards the value to the main activity's enablePreBackRootViewAnim, so
     * both stay in step.
     */
    var splashShow = false
        set(value) {
            field = value
            weatherMainActivityReference?.get()?.enablePreBackRootViewAnim(value)
        }

    /**
     * The window runs from the last show time, not from midnight: if the last show was 25 hours
     * ago the stored count is zeroed and 0 returned, otherwise the stored count is read. With no
     * stored time the default is now, elapsed time is about zero, and the stored count (default 0)
     * is used.
     */
    private fun mainScreenCount(): Int {
        val context = WeatherApplication.getAppContext()
        /* 判断是否已经超过了24h,超过了，清除数据，重新计数 */
        val showTime = SharedPreferenceManager.getLong(
            context,
            KEY_SPLASH_AD_SHOW_LAST_TIME,
            System.currentTimeMillis()
        )
        if ((System.currentTimeMillis() - showTime) > ONE_DAY) {
            SharedPreferenceManager.putValue(
                context, KEY_SPLASH_AD_MAIN_SHOW, 0 //累积次数清零
            )
            return 0
        } else {
            // Ensures sharedPreferences is loaded before it is read directly.
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
            return SharedPreferenceManager.sharedPreferences.getInt(KEY_SPLASH_AD_MAIN_SHOW, 0)
        }
    }

    /**
     * Same windowed counter as mainScreenCount for the other-channel key; both windows share one
     * last-show timestamp, so a show from either channel keeps both counts alive.
     */
    private fun otherChannelCount(): Int {
        val context = WeatherApplication.getAppContext()
        /* 判断是否已经超过了24h,超过了，清除数据，重新计数 */
        val showTime = SharedPreferenceManager.getLong(
            context,
            KEY_SPLASH_AD_SHOW_LAST_TIME,
            System.currentTimeMillis()
        )
        if ((System.currentTimeMillis() - showTime) > ONE_DAY) {
            SharedPreferenceManager.putValue(
                context, KEY_SPLASH_AD_OTHER_CHANNEL_SHOW, 0 //累积次数清零
            )
            return 0
        } else {
            SharedPreferenceManager.initSharedPreferencesIfUninitialized(context)
            return SharedPreferenceManager.sharedPreferences.getInt(KEY_SPLASH_AD_OTHER_CHANNEL_SHOW, 0)
        }

    }

    /**
     * Passed to RecyclerAdHelper, so these callbacks fire for the bound splash view.
     */
    private val splashAdInteractionListener = object : AdInteractionListener() {
        override fun onAdShow(view: View, uniqueAd: UniqueAd, map: Map<String, String>?) {
            DebugLog.d(TAG, "onAdShow")
        }

        // Only marks the click; the teardown happens when the SDK later calls onAdClose.
        override fun onAdClick(view: View, uniqueAd: UniqueAd, map: Map<String, String>?) {
            isClickClose = true
            clickTime = System.currentTimeMillis()
            DebugLog.d(TAG, "onAdClick")
        }

        // Returns the same fixed value for every advertorial page request, whatever the url.
        override fun openAdvertorialH5(view: View, uniqueAd: UniqueAd, url: String?, map: Map<String, String>?): Int {
            return 3
        }

        override fun onAdClose(
            view: View,
            uniqueAd: UniqueAd,
            type: Int,
            msg: String?,
            map: Map<String, String>?
        ) {
            DebugLog.d(TAG, "onAdClose")
            // After a click, teardown waits DELAY_CLICK_CLOSE_TIME (300 ms) on the IO scope and
            // then runs destroy on the main thread; any other close destroys at once on the
            // calling thread.
            if (isClickClose){//点击关闭时进行延时
                jobScope.launch {
                    delay(DELAY_CLICK_CLOSE_TIME)
                    withContext(Dispatchers.Main){
                        destroy()
                    }
                }
            } else {
                destroy()
            }
        }
    }

    private val adCallBack = object : FeedAdNative.IFeedAdListener {
        // A failed load only reports STATUS_OTHER with response result 0; no view is built and
        // destroy is not called here.
        override fun onError(errorCode: Int, msg: String?) {
            responseTime = System.currentTimeMillis()
            responseResult = 0  //失败
            DebugLog.e(TAG, "code: $errorCode, message: $msg")
            StatisticsAdUtils.reportAdRequestEvent(
                1, //闪屏广告
                1, // 自然量
                STATUS_OTHER,
                requestTime,
                responseResult,
                responseTime
            )
        }

        // Only the first ad in the list is used; an empty list ends the load with no statistics
        // event.
        override fun onFeedAdLoad(adList: List<UniqueAd>) {
            responseTime = System.currentTimeMillis()
            responseResult = 1  //成功
            DebugLog.d(
                TAG, "onFeedAdLoad ads size = " + adList.size +
                        ",Thread=" + Thread.currentThread()
            )
            if (adList.isNotEmpty()) {
                feedAdNative?.let {
                    uniqueAd = adList[0]
                    if (uniqueAd == null) {
                        StatisticsAdUtils.reportAdRequestEvent(
                            1, 1, STAUS_EXPOSURE_NO_AD,
                            requestTime,
                            responseResult,
                            responseTime
                        )
                        return
                    }
                    val mContext = context
                    // A non-Activity context skips display without any statistics event.
                    if (mContext is Activity) {
                        // Depends on splashAdViewFactory, which createRequest sets, so the request
                        // must have gone through loadAd first.
                        val recyclerHelper = createRecyclerAdHelper()
                        try {
                            // Replaces any earlier container with a fresh hidden one on this
                            // activity's content view.
                            createContainer(mContext)
                            adContainer?.let { parent ->
                                val viewType = recyclerHelper?.getItemViewType(uniqueAd!!.adUid) ?: -1
                                val holderView = recyclerHelper?.createHolderView(parent, viewType)
                                if (holderView is SplashAdView) {
                                    recyclerHelper?.bindHolderView(holderView, uniqueAd!!.adUid)
                                    // An invalid bound view is reported as no ad, and the
                                    // container stays GONE over the content.
                                    if (holderView.isValid()){
                                        //此处设置主页展示标记，防止在加载界面的时候笼罩广告
                                        splashShow = true
                                        // The container becomes visible only after validation
                                        // passes, so a rejected ad never shows as an empty
                                        // overlay.
                                        parent.visibility = View.VISIBLE
                                        parent.addView(
                                            holderView,
                                            FrameLayout.LayoutParams(
                                                FrameLayout.LayoutParams.MATCH_PARENT,
                                                FrameLayout.LayoutParams.MATCH_PARENT
                                            )
                                        )
                                        exposureTime = System.currentTimeMillis()
                                        // Persists the show time and bumps the daily count only
                                        // for an ad that was actually attached.
                                        recordParams()
                                        // 上报成功事件
                                        StatisticsAdUtils.reportAdRequestEvent(
                                            1, 1, STATUS_SUCCESS,
                                            requestTime,
                                            responseResult,
                                            responseTime
                                        )
                                        DebugLog.d(TAG,"success show splash")
                                    }else{
                                        StatisticsAdUtils.reportAdRequestEvent(
                                            1, 1, STAUS_EXPOSURE_NO_AD,
                                            requestTime,
                                            responseResult,
                                            responseTime
                                        )
                                    }
                                }
                            }
                        } catch (e: Throwable) {
                            // Any failure while building or attaching the view is only logged; no
                            // request event is sent.
                            DebugLog.e(TAG, "add splash view fail")
                        }
                    }
                }
            }
        }
    }

    /**
     * The timestamp is written before the count is read, so the 24-hour check inside
     * mainScreenCount or otherChannelCount sees an elapsed time near zero and returns the stored
     * count; an expired window must already have been reset by an earlier read, such as the one in
     * loadAd.
     */
    private fun recordParams() {
        val context = WeatherApplication.getAppContext()
        //////记录上次展示时间//////////////
        SharedPreferenceManager.putValue(
            context, KEY_SPLASH_AD_SHOW_LAST_TIME, System.currentTimeMillis()
        )
        //////记录单日广告累积次数//////////////
        if (fromMainScreen) {
            val count = mainScreenCount()
            SharedPreferenceManager.putValue(
                context, KEY_SPLASH_AD_MAIN_SHOW, count + 1
            )
        } else {
            val count = otherChannelCount()
            SharedPreferenceManager.putValue(
                context, KEY_SPLASH_AD_OTHER_CHANNEL_SHOW, count + 1
            )
        }
    }

    /**
     * Computed once per process: test position ids when the AppFeatureUtils device check passes
     * and the OAPM check, debug logging for the "Weather" tag or the test-environment flag is on;
     * an empty string when the device check fails.
     */
    private val splashPosId by lazy {
        if (AppFeatureUtils.isRealme()) {
            if (AppFeatureUtils.isOapm() || Log.isLoggable("Weather", Log.DEBUG) || OPPOFeedAdManager.isAllowAdTestEnvPosId()) {
                REALME_SPLASH_POS_IDS_STR_TEST
            } else {
                REALME_SPLASH_POS_IDS_STR
            }
        } else {
            ""
        }
    }

    /**
     * Builds a new helper for each load from the current feedAdNative, the view factory and
     * splashAdInteractionListener.
     */
    private fun createRecyclerAdHelper(): RecyclerAdHelper? {
        if (feedAdNative == null && splashAdViewFactory == null) return null
        val builder = AdConfigs.Builder()
        builder.setAutoPlayType(1).setPlayWithMute(1)
        return RecyclerAdHelper(feedAdNative!!, splashAdViewFactory!!, splashAdInteractionListener, builder.build())
    }

    /**
     * Protection applies when the elapsed time since appActiveTime lies in [0, 604,800,000 ms): an
     * activation 3 days ago gives 259,200,000 ms and blocks the ad, while a negative elapsed time,
     * from a clock moved back, does not.
     */
    private fun isNewMachineProtection(): Boolean {
        if (!AppFeatureUtils.isRealme()) { //非realme
            return false
        }
        val toalTime = System.currentTimeMillis() - appActiveTime()
        return toalTime in 0 until (7 * 24 * 3600 * 1000L)
    }

    /**
     * Returns the stored first-activation time, or 0 when the AppFeatureUtils device check fails.
     * On the first call it returns the current time and stores it only if the clock is at or past
     * the cutoff built from the APP_ACTIVIE_TIME_* constants; otherwise nothing is saved, the next
     * call tries again, and the elapsed time of about zero keeps new-machine protection on.
     */
    @JvmStatic
    fun appActiveTime(): Long {
        if (!AppFeatureUtils.isRealme()) {
            return 0
        }
        val context = WeatherApplication.getAppContext()
        var activeTime = SharedPreferenceManager.getLong(context, APP_ACTIVE_TIME, -1L)
        if (activeTime == -1L) {
            val activeTimeDefault =
                ZonedDateTime.of(APP_ACTIVIE_TIME_YEAR, APP_ACTIVIE_TIME_MONTH, APP_ACTIVIE_TIME_DAY, 0, 0, 0, 0, ZoneId.systemDefault()).toInstant()
                    .toEpochMilli()
            activeTime = System.currentTimeMillis()
            if (activeTime >= activeTimeDefault) {
                SharedPreferenceManager.putValue(
                    WeatherApplication.getAppContext(),
                    APP_ACTIVE_TIME,
                    activeTime, false
                )
            } else {
                DebugLog.d(TAG, "active time invalid")
            }
        } else {
            DebugLog.d(TAG, "active time valid")
        }
        return activeTime
    }

    /**
     * Returns silently unless every gate passes. enableSplash reports its own reason; the count
     * and interval gates report STATUS_SHOW_COUNT and STATUS_SHOW_TIME. The stored count is read
     * through mainScreenCount, which also resets an expired window.
     */
    fun loadAd(isColdStart: Boolean = true, context: Context, callBack: (() -> Unit)?) {
        if (!enableSplash()) return

        //需要启动图且未达到上限
        val count = mainScreenCount()
        if (count >= splash_main_max_count) {
            StatisticsAdUtils.reportAdRequestEvent(
                STATUS_SHOW_COUNT, 1, STAUS_EXPOSURE_NO_REQUEST
            )
            DebugLog.d(
                TAG,
                "load stop, show count " + count + ", max show count:" + splash_main_max_count
            )
            return
        }

        val lastShowTime = getLastShowTime()
        val showTimeInterval = System.currentTimeMillis() - lastShowTime
        // With the default 300,000 ms interval, a show 120,000 ms ago stops the load. An elapsed
        // time of 0, as when no show is stored and getLastShowTime returns now, or a negative one
        // falls outside the range and lets the request go ahead.
        if (showTimeInterval in 1 until splash_ad_show_time_interval) {
            //未达到可展示间隔时间
            DebugLog.d(
                TAG,
                "load stop, show time " + (System.currentTimeMillis() - lastShowTime) + " ,time interval:" + splash_ad_show_time_interval
            )
            StatisticsAdUtils.reportAdRequestEvent(STATUS_SHOW_TIME, 1, STAUS_EXPOSURE_NO_REQUEST)
            return
        }

        // Shared state is only overwritten once every gate has passed, so a blocked call leaves a
        // shown ad's fields intact.
        this.context = context
        this.fromMainScreen = true
        this.isClickClose = false
        // 请求
        try {
            // One FeedAdNative is created lazily and reused for all later loads.
            if (feedAdNative == null) {
                feedAdNative = FeedAdManager.getInstance(context).createAdNative()
            }
            val request = createRequest()
            feedAdNative?.loadFeedAd(request, adCallBack)
            requestTime = System.currentTimeMillis()
            StatisticsAdUtils.reportAdRequestEvent(
                1, //闪屏广告
                1, // 自然量
                0
            )
        } catch (e: Throwable) {
            DebugLog.e(TAG, "init FeedAdManager error")
        }
    }

    /**
     * With no stored time the current time is returned, which loadAd reads as an elapsed time near
     * zero.
     */
    private fun getLastShowTime(): Long {
        val context = WeatherApplication.getAppContext()
        return SharedPreferenceManager.getLong(
            context,
            KEY_SPLASH_AD_SHOW_LAST_TIME,
            System.currentTimeMillis()
        )
    }

    /**
     * A missing setting counts as enabled, because RECOMMEND_DEFAULT equals RECOMMEND_ENABLED.
     */
    private fun switchOpen(): Boolean {
        val context = WeatherApplication.getAppContext()
        return Settings.System.getInt(
            context.contentResolver,
            SETTINGS_RECOMMEND,
            RECOMMEND_DEFAULT
        ) == RECOMMEND_ENABLED
    }

    /**
     * Any single failing condition blocks the ad. The device check, the OPPOFeedAdManager
     * recommendation flag, ad support, the cloud and settings switches, new-machine protection, a
     * high-level device, and both privacy agreements are all tested.
     */
    private fun enableSplash(): Boolean {
        val switchOpen = switchOpen()
        val newMachineProtection = isNewMachineProtection()
        val highLevelDevice = AppFeatureUtils.isHighLevelDevice()
        val personalityPrivacy = PrivacyStatement.isPersonalitySinglePrivacyAgreed()
        val openPopularRecommended = OPPOFeedAdManager.hasOpenPopularRecommended()
        val notSupport = !AppFeatureUtils.isRealme() || !splash_switch || !openPopularRecommended ||
                !AppFeatureUtils.isSupportOplusAd() || !switchOpen || newMachineProtection ||
                highLevelDevice || !PrivacyStatement.isPrivacyAgreed() ||
                !personalityPrivacy
        if (notSupport) {
            DebugLog.d(
                TAG, "not support ad, isNewMachine=" + newMachineProtection +
                        ", isHighDevice=" + highLevelDevice +
                        ", popularRecommended=" + openPopularRecommended +
                        ", personalitySinglePrivacy=" + personalityPrivacy +
                        ", splash_switch=" + splash_switch
            )
            // Only the first matching reason, in this order, is reported; blocks due to the device
            // check, ad support or the privacy agreements send no event.
            when {
                newMachineProtection -> {
                    // 上报新机保护
                    StatisticsAdUtils.reportAdRequestEvent(
                        STATUS_NEW_MACHINE, 1, STAUS_EXPOSURE_NO_REQUEST
                    )
                }
                highLevelDevice -> {
                    // 上报高端机
                    StatisticsAdUtils.reportAdRequestEvent(
                        STATUS_HIGH_DIVCE, 1, STAUS_EXPOSURE_NO_REQUEST
                    )
                }
                !splash_switch -> {
                    // 上报云控开关关闭
                    StatisticsAdUtils.reportAdRequestEvent(
                        STATUS_CLOUD_SWITCH_CLOSE, 1, STAUS_EXPOSURE_NO_REQUEST
                    )
                }
                !switchOpen -> {
                    // 上报推荐服务关闭
                    StatisticsAdUtils.reportAdRequestEvent(
                        STATUS_RECOMMON_SWITCH_CLOSE, 1, STAUS_EXPOSURE_NO_REQUEST
                    )
                }
                // The personality status code is sent here for the popular-recommendation flag,
                // not for the personality privacy check.
                !openPopularRecommended -> {
                    // 上报个性化
                    StatisticsAdUtils.reportAdRequestEvent(
                        STATUS_PERSONALITY_SWITCH_CLOSE, 1, STAUS_EXPOSURE_NO_REQUEST
                    )
                }
            }
        }
        return !notSupport
    }

    /**
     * Each request builds a new view factory and stores it in splashAdViewFactory, which
     * onFeedAdLoad later passes to RecyclerAdHelper.
     */
    private fun createRequest(): AdRequest {
        val splashParams: SplashAdParams = SplashAdParams.Builder()
            .setSplashBottomLogo(R.drawable.ad_splash_bottom_logo)
            .setAdClickAfterAdClose(false)
            .build()
        splashAdViewFactory = SplashAdViewFactory(splashParams)
        val adRequest = AdRequest.Builder()
            .setPosIds(splashPosId)
            .setModuleId(MODULE_ID)
            .setScenesId(SCENES_ID)
            .setSystemId(SYSTEM_ID)
            .setTimeout(TIME_OUT)
            .setAdViewFactory(splashAdViewFactory)
            .build()
        return adRequest
    }

    /**
     * A container from an earlier call that is still under this activity's content view is
     * detached and emptied first; the new one always starts GONE at full size, and adContainer
     * keeps its old value if adding fails.
     */
    private fun createContainer(activity: Activity) {
        DebugLog.d(TAG, "createContainer")
        val decorView = activity.window.decorView
        val decorContent = decorView.findViewById<View>(Window.ID_ANDROID_CONTENT)
        val contentParent = decorContent as ViewGroup
        try {
            adContainer?.let {
                if (contentParent.indexOfChild(it) != -1) {
                    contentParent.removeView(adContainer)
                    adContainer?.removeAllViews()
                }
            }
            val container = FrameLayout(activity)
            container.visibility = View.GONE
            contentParent.addView(
                container,
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
            adContainer = container
        } catch (e: Throwable) {
            DebugLog.d(TAG, "create splash ad fail")
        }
    }

    /**
     * Reports the timing event first, while splashShow and isClickClose still describe this
     * session, then resets them and tears down the view.
     */
    fun destroy() {
        DebugLog.d(TAG, "destroy")
        StatisticsAdUtils.reportAdTimeEvent(requestTime, responseResult, responseTime, splashShow, exposureTime, isClickClose, clickTime)
        splashShow = false
        isClickClose = false
        try {
            adContainer?.let { fl ->
                val parent = fl.parent
                if (parent is ViewGroup) {
                    parent.removeView(fl)
                }
                fl.removeAllViews()
            }
            adContainer = null

            // The ad is freed only when both feedAdNative and uniqueAd are set.
            feedAdNative?.let { feedAdNative ->
                uniqueAd?.let { uniqueAd ->
                    feedAdNative.freeFeedAd(uniqueAd.adUid)
                }
            }
            context = null
        } catch (e: Throwable) {
            DebugLog.e(TAG, "destroy exception")
        }
    }

    /**
     * ACTION_MAIN marks a launch from the home screen; any other action, or a null intent, is
     * reported as the other channel.
     */
    fun reportAdRequestEvent(intent: Intent?) {
        //自启上报
        if (intent?.action == Intent.ACTION_MAIN) {
            StatisticsAdUtils.reportAdRequestEvent(
                0, //开机自启广告
                2, //realme
                2
            )
        }
        //其他渠道上报
        else {
            StatisticsAdUtils.reportAdRequestEvent(
                0, //开机自启广告
                4, //other
                2
            )
        }
    }

    fun createSplashView(activity: Activity, callBack: () -> Unit) {
    }

    private const val APP_ACTIVE_TIME = "weather_advert_app_active_time"
    private const val APP_ACTIVIE_TIME_YEAR = 2023
    private const val APP_ACTIVIE_TIME_MONTH = 11
    private const val APP_ACTIVIE_TIME_DAY = 1

    /**
     * One minute in ms, 60,000; the default interval is DEFAULT_TIME_INTERVAL times this.
     */
    const val ONE_MINUTES = 1000L * 60L
    private const val SERVEN_DAYS = 7 //天
    const val DEFAULT_TIME_INTERVAL = 5  //分钟
    private const val DEFAULT_MAX_SHOW_COUNT = 3  //最大展示次数

    private const val REALME_SPLASH_POS_IDS_STR = "207838_207899_2274222_2274229" //开机自启posId
    private const val REALME_SPLASH_POS_IDS_STR_TEST = "18622_18725_459005_458051" //开机自启联调环境posId
}
