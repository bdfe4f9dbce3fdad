/*
 * Decides whether operation (promo) cards and their ad card may show, and where a tap on a card
 * leads, with separate rules for the export build and the domestic build. Visibility checks
 * combine the build flavour, device and tablet UI, language, privacy consent, child space and the
 * cards carried by a WeatherWrapper. Closing a card or the ad card stores a reopen time 24 hours
 * ahead, and the matching visibility getter compares the current time against it. A tap is handled
 * by operationJump, which tries a deep link, then an install page, then a web page.
 */
package com.oplus.weather.indexoperations

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.annotation.VisibleForTesting
import com.oplus.weather.WeatherApplication
import com.oplus.weather.ad.OPPOFeedAdManager
import com.oplus.weather.banner.BannerAdApiUtils
import com.oplus.weather.ktx.putValue
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.plugin.webview.BrowserCommonUtils
import com.oplus.weather.uiconfig.UIConfigManager
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.LanguageCodeUtils
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ObjectConstructInjector
import com.oplus.weather.utils.SecondaryPageUtil
import com.oplus.weather.utils.SettingUtils
import com.oplus.weather.utils.StatisticsInternetServerUtils
import com.oplus.weather.utils.SystemProp
import com.oplus.weather.utils.ViewSeamlessUtils
import com.oplus.weather.utils.ViewUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object IndexOperationsManager {

    private const val TAG = "IndexOperationsManager"

    // 运营卡片循环时间key
    private const val OPERATION_CARD_LOOP_TIME_KEY = "operation_card_loop_time"

    // 运营卡片循环时间(毫秒)
    const val DEFAULT_OPERATION_CARD_TIME = 2000L

    // 运营AD卡片关闭时间key
    private const val OPERATION_AD_CARD_TIME_KEY = "key_operation_ad_card_close_time"

    // 指数运营卡片入口开关
    private const val INDEX_CARD_OPERATIONS_SWITCH = true

    // 运营卡片暂不关闭
    private const val OPERATION_MOVABLE_CLOSE_INTERVAL_TIME = 1000L * 60 * 60 * 24

    // 记录关闭的卡片时间
    private const val OPERATIONS_MOVABLE_CLOSE_TIME_SHARED_NAME = "operations_movable_close_time"

    // 运营卡片网页跳转链接拼接参数
    private const val OPERATION_CARD_LINK_SUFFIX = "from_app_location=weatherOperationCard"

    // 保存关闭时间的shared最大条数
    private const val OPERATION_CLOSE_TIME_ITEM_MAX = 500

    /**
     * Separate preference file that maps each closed card's mark to the time it may reappear;
     * created on first use from the application context.
     */
    private val operationsSharePreference by lazy {
        WeatherApplication.getAppContext().getSharedPreferences(
            OPERATIONS_MOVABLE_CLOSE_TIME_SHARED_NAME,
            Context.MODE_PRIVATE
        )
    }

    /**
     * IO scope with a SupervisorJob, so one failed launch does not cancel later launches from this
     * object.
     */
    private val operationsCoroutineScope by lazy {
        CoroutineScope(Dispatchers.IO + SupervisorJob()).apply {
            coroutineContext + CoroutineExceptionHandler { _, error ->
                DebugLog.e(TAG, "IndexOperationsManager task scope error", error)
            }
        }
    }

    @JvmStatic
    fun getOperationSwitchTime(): Long {
        // The shared preferences must be initialised before the read; an unset key yields the 2000
        // ms default.
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(WeatherApplication.getAppContext())
        return SharedPreferenceManager.sharedPreferences
            .getLong(OPERATION_CARD_LOOP_TIME_KEY, DEFAULT_OPERATION_CARD_TIME)
    }

    @JvmStatic
    fun saveOperationSwitchTime(switchTime: Int) {
        // Tablet devices never store a loop time, so reads on them keep returning the default.
        if (!isSupportOperationDevice) return
        // Values below the default are raised to it: 1500 is stored as 2000, while 3000 is stored
        // as 3000.
        val time: Long = if (switchTime < DEFAULT_OPERATION_CARD_TIME) {
            DEFAULT_OPERATION_CARD_TIME
        } else {
            switchTime.toLong()
        }
        DebugLog.d(TAG, "saveOperationLoopTime  switchTime =$time")
        WeatherApplication.getAppContext().putValue(OPERATION_CARD_LOOP_TIME_KEY, time)
    }

    /**
     * True when the ad card is not in its closed window. An unset key defaults to now, so it
     * passes. After saveOperationsCardAdTime at time T stores T + 86,400,000, a check at T + 1 h
     * gives false, and a check at T + 24 h gives true again.
     */
    fun getAd24HClose(): Boolean {
        val eclipseTime = System.currentTimeMillis()
        SharedPreferenceManager.initSharedPreferencesIfUninitialized(WeatherApplication.getAppContext())
        val timeBeClose = SharedPreferenceManager.sharedPreferences.getLong(OPERATION_AD_CARD_TIME_KEY, eclipseTime)
        return timeBeClose <= eclipseTime
    }

    /**
     * 根据运营卡片类型判断是否天预警气图标
     */
    fun supportShowWeatherWarnTag(ww: WeatherWrapper?): Boolean {
        // Only the export build can hide the tag; the domestic build always returns true.
        if (AppFeature.isExpVersion) {
            if (!exportSupportOperationsFeature()) {
                return true
            }
            if (isShowWarningBubbleWhenOperationCard()) {
                return true
            }
            // The tag is hidden only when a card of cardType 2 is present; a null wrapper or a
            // null card list counts as none.
            val exitsWarnOperationsCard = ww?.operationsCards?.any { item -> item.cardType == 2 } ?: false
            DebugLog.d(TAG, "supportShowWeatherWarnTag exitsWarnOperationsCard $exitsWarnOperationsCard")
            return !exitsWarnOperationsCard
        } else {
            return true
        }
    }

    /**
     * Description:判断是否需要展示运营卡片
     * 当运营卡片没配置或配置为空时设为false
     **/
    fun supportShowIndexOperations(ww: WeatherWrapper?): Boolean {
        // The domestic build needs a supported device, a phone UI, simplified Chinese, a Chinese
        // city and at least one card. The export build needs only a non-tablet device and UI plus
        // at least one card.
        if (!ObjectConstructInjector.isExpVersion()) {
            if (!supportIndexOperationsFeature()) {
                // 1. 当设备为非指数设备一级页组件要去掉该部分
                // 2. 当设备为平板UI 一级页组件要去掉该部分
                return false
            }
            // A null wrapper makes isCnCity false, so no cards are shown.
            val isCnCity = ww?.isCnCity == true
            if (isCnCity) {
                return if (!ww?.operationsCards.isNullOrEmpty()) {
                    true
                } else {
                    val isEmptyMsg = "do not support index operations: operationsCards empty " + "cityId: ${ww?.weatherInfoModel?.mCityId} "
                    DebugLog.d(TAG, isEmptyMsg)
                    false
                }
            } else {
                return false
            }
        } else {
            if (!exportSupportOperationsFeature()) {
                return false
            }
            return exportSupportShowIndexOperations(ww)
        }
    }

    /**
     * Description:判断出海版是否展示运营卡片
     * 当运营卡片没配置或配置为空时设为false
     **/
    @VisibleForTesting
    fun exportSupportShowIndexOperations(ww: WeatherWrapper?): Boolean {
        // A null wrapper or a null or empty card list gives false.
        if (!ww?.operationsCards.isNullOrEmpty()) {
            return true
        } else {
            val isEmptyMsg = "exportSupportShowIndexOperations cityId: ${ww?.weatherInfoModel?.mCityId} operationsCards is null"
            DebugLog.d(TAG, isEmptyMsg)
            return false
        }
    }

    /**
     * Description:判断当前设备是否是符合要求的指数设备
     * 只能是拥有相关运营物料，才能是要求的 设备
     **/
    @VisibleForTesting
    fun supportIndexOperationsFeature(): Boolean {
        // 1. 先判断当前是否是支持的指数设备
        if (!isDomesticOperationDevice) {
            // isDomesticOperationDevice is already false on export builds and tablet devices, so
            // those exit here.
            return false
        }
        // 2. 判断当前是否是平板UI
        if (DisplayUtils.useTabletUI()) {
            return false
        }
        // 3. 判断是否是简体中文
        if (!LanguageCodeUtils.isSimplifiedChineseLanguage()) {
            return false
        }
        return true
    }

    /**
     * 判断是否是支持出海版的指数设备
     */
    @VisibleForTesting
    fun exportSupportOperationsFeature(): Boolean {
        // 1. 判断当前是否为平板设备
        if (AppFeatureUtils.isTabletDevice()) return false
        // 2. 判断是否为平板UI
        if (DisplayUtils.useTabletUI()) return false
        return true
    }

    /**
     * 是否显示运营卡片广告
     */
    @JvmStatic
    fun getOperationsCardAdVisibility(): Boolean {
        if (!ObjectConstructInjector.isSinglePrivacyAgreed()) {
            return false
        } else if (!OPPOFeedAdManager.hasOpenPopularRecommended()) {
            return false
        } else if (!BannerAdApiUtils.hasShowBannerFromApp()) {
            // 不显示广告则不展示运营卡片广告
            return false
        }else if (SystemProp.isChildSpace(WeatherApplication.getAppContext())) {
            DebugLog.d(TAG, "getOperationsCardAdVisibility is child space open, hide operation AD card")
            return false
        } else {
            return getAd24HClose()
        }
    }

    /**
     * 保存广告卡片关闭时间
     */
    @JvmStatic
    fun saveOperationsCardAdTime() {
        // The stored value is the reopen time, now plus 24 hours, not the time of closing;
        // getAd24HClose compares against it.
        val eclipseTime = System.currentTimeMillis() + OPERATION_MOVABLE_CLOSE_INTERVAL_TIME
        WeatherApplication.getAppContext().putValue(OPERATION_AD_CARD_TIME_KEY, eclipseTime)
    }

    /**
     * 保存运营卡片关闭时间
     * 及时删除过期的数据
     */
    @JvmStatic
    fun saveOperationsCloseTimeAndDeleteExpired(cardMark: String) {
        // Runs off the caller's thread, so a getOperationsCardVisibility call made straight after
        // may still see the card as open.
        operationsCoroutineScope.launch(Dispatchers.IO) {
            val localTime = System.currentTimeMillis()
            val editor = operationsSharePreference.edit()
            val usageMap = operationsSharePreference.all
            // Once more than 500 marks are stored, all of them are wiped instead of pruned, which
            // reopens every previously closed card.
            if (usageMap.size > OPERATION_CLOSE_TIME_ITEM_MAX) {
                DebugLog.d(TAG, "saveOperationsCloseTimeAndDeleteExpired $OPERATION_CLOSE_TIME_ITEM_MAX")
                editor.clear()
            } else {
                // Pruning removes entries whose reopen time has passed. Entries whose value is not
                // a Long fall back to now and are removed as well.
                usageMap.forEach { entry ->
                    val expiredTime = entry.value as? Long ?: localTime
                    if (expiredTime <= localTime) {
                        editor.remove(entry.key)
                    }
                }
            }
            // SharedPreferences applies clear() before puts in the same edit, so this entry
            // survives the wipe above.
            editor.putLong(cardMark, localTime + OPERATION_MOVABLE_CLOSE_INTERVAL_TIME)
            editor.apply()
        }
    }

    /**
     * 活动卡片是否展示
     */
    @JvmStatic
    fun getOperationsCardVisibility(cardMark: String): Boolean {
        // Without privacy consent or inside child space, every card is hidden whatever its stored
        // time.
        if (!ObjectConstructInjector.isSinglePrivacyAgreed()) {
            return false
        }
        if (SystemProp.isChildSpace(WeatherApplication.getAppContext())) {
            DebugLog.d(TAG, "getOperationsCardVisibility is child space open , hide movable card")
            return false
        }
        val localTime = System.currentTimeMillis()
        // 默认是展示的，初始值为localTime。返回值> 本地时间时才关闭
        val timeBeClose = operationsSharePreference.getLong(cardMark, localTime)
        return timeBeClose <= localTime
    }


    /**
     * Evaluated once per process; it gates saveOperationSwitchTime.
     */
    val isSupportOperationDevice: Boolean by lazy {
        !AppFeatureUtils.isTabletDevice()
    }

    /**
     * 是否是支持国内运营卡片的设备
     */
    val isDomesticOperationDevice: Boolean by lazy {
        !AppFeature.isExpVersion && !AppFeatureUtils.isTabletDevice()
    }

    /**
     * 跳转
     */
    @JvmStatic
    fun operationJump(context: Context, deepLink: String?, installAppLink: String?, operationUrl: String?): String? {
        // 第一步：deeplink，拉起成功直接拉起，不需要网页兜底
        if (deepLink != null) {
            // Deep links are started with FLAG_ACTIVITY_NEW_TASK; install links are started
            // without it.
            val isJumpSuccess = jumpActivity(context, deepLink, true)
            DebugLog.d(TAG, "operationJump deepLink $isJumpSuccess")
            if (isJumpSuccess) return deepLink
        }
        // 第二步：应用部署页，拉起成功无需网页兜底
        if (installAppLink != null) {
            val isJumpSuccess = jumpActivity(context, installAppLink)
            DebugLog.d(TAG, "operationJump installAppLink $isJumpSuccess")
            if (isJumpSuccess) return installAppLink
        }
        // 第三步：网页兜底，可无条件拉起，url存在即拉起
        if (!operationUrl.isNullOrEmpty()) {
            if (AppFeature.isExpVersion) {
                // The statistics info is stored in a static field on BrowserCommonUtils before the
                // browser starts, so the browser side can read it for this jump.
                val traceId = StatisticsInternetServerUtils.getTraceId("event_operation_card_record")
                val info: BrowserCommonUtils.JumpWebStaticsInfo =
                    BrowserCommonUtils.JumpWebStaticsInfo(
                        traceId,
                        "1",
                        ""
                    )
                BrowserCommonUtils.jumpWebStaticsInfo = info

                // If rewriting the URL throws, the original URL is opened unchanged.
                val tempUrl = runCatching {
                    LocalUtils.getExpTempUrl(operationUrl)
                }.onFailure { e ->
                    DebugLog.e(TAG, "operationJump getExpTempUrl error ", e)
                }.getOrDefault(operationUrl)

                LocalUtils.startBrowserForUrl(
                    0,
                    context,
                    tempUrl,
                    "event_operation_card_record",
                    false,
                    false,
                    true,
                    false
                )
            } else {
                // 拼接后缀区分外链支援信息
                val finalOperationUrl = if (operationUrl.contains("from_app_location")) {
                    // The source parameter is added only once. For example, "page" becomes
                    // "page?from_app_location=weatherOperationCard", "page?id=1" becomes
                    // "page?id=1&from_app_location=weatherOperationCard", and a URL that already
                    // has from_app_location is kept as is.
                    operationUrl
                } else if (operationUrl.contains("?")) {
                    "$operationUrl&$OPERATION_CARD_LINK_SUFFIX"
                } else {
                    "$operationUrl?$OPERATION_CARD_LINK_SUFFIX"
                }
                DebugLog.d(TAG, "finalOperationUrl：$finalOperationUrl")
                SecondaryPageUtil.startJumpToBrowser(context, finalOperationUrl, false)
            }
        }
        return operationUrl
    }

    @SuppressLint("UnsafeImplicitIntentLaunch")
    @JvmStatic
    fun jumpActivity(context: Context, url: String, newTask: Boolean = false): Boolean {
        // Success means only that no exception was thrown: a missing handler or an unparsable URL
        // fails, and the caller then moves on to the next option.
        val result = runCatching {
            val intent = ObjectConstructInjector.constructIntent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(url)
                if (newTask) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            // The seamless start is tried first; a plain startActivity is used only when it
            // reports false.
            if (!ViewSeamlessUtils.startActivityWithSeamless(context, intent)) {
                context.startActivity(intent)
            }
        }.onFailure {
            DebugLog.d(TAG, "jumpActivity Fail! $url")
        }
        return result.isSuccess
    }

    /**
     * 查询运营卡片时，是否是弱红色预警气泡，及准点气图标
     * @return TRUE：弱红色     FALSE：准点气
     */
    fun isShowWarningBubbleWhenOperationCard() : Boolean {
        // Passes the UI config value through: true shows the weak red warning bubble alongside
        // cards, and false keeps the on-time icon.
        val isShowWarnConfig = UIConfigManager.getOperationCardWarningBubbleConfig()
        DebugLog.d(TAG, "isShowWarningBubbleConfig:$isShowWarnConfig")
        return isShowWarnConfig
    }

    /**
     * 判断当前设备版本是否满足运营卡片入口的需求
     */
    @JvmStatic
    fun getIsExportOperationAd(): Boolean {
        if (AppFeature.isExpVersion) {
            // The export build allows the entry only at a font scale of exactly 1.0 and the
            // standard display size; the domestic build always allows it.
            val defaultFont = ViewUtils.getViewFontScale() == 1.0f
            val standardDisplay = SettingUtils.instance.isDisplaySizeStandard(WeatherApplication.getAppContext())
            DebugLog.d(TAG, "getIsExportOperationAd, defaultFont:$defaultFont, standardDisplay:$standardDisplay")
            return defaultFont && standardDisplay
        }
        return true
    }
}
