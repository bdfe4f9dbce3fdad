/*
 * Answers device and build capability questions for the weather app by reading system feature
 * flags, system properties, the app-feature provider, the package manager and secure settings.
 * Most checks call OplusFeatureConfigManager or AppFeatureProviderUtils inside runCatching, so a
 * missing service or feature is logged and yields false instead of throwing. Answers that should
 * not change during a process are memoized, either in lazy delegates or in nullable Boolean fields
 * that stay null until the first stored read. Several answers are built from others: ad and info
 * eligibility combine the export flag with the tablet and fold checks, and the seamless-animation
 * check chains version, animation level, light OS and window mode.
 */
package com.oplus.weather.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import androidx.annotation.VisibleForTesting
import com.heytap.addon.content.OplusFeatureConfigManager
import com.oplus.coreapp.appfeature.AppFeatureProviderUtils
import com.oplus.stdid.bean.StdIDInfo
import com.oplus.stdid.sdk.StdIDSDK
import com.oplus.weather.BuildConfig
import com.oplus.weather.WeatherApplication
import com.oplus.weather.ad.OPPOFeedAdManager
import com.oplus.weather.common.osdk.SystemPropNativeUtils
import com.oplus.weather.common.osdk.VersionUtils
import com.oplus.weather.common.osdk.WindowNativeUtils
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.wrapper.os.SystemProperties
import java.util.Locale

private const val TAG = "AppFeatureUtils"

private const val FEATURE_MINI_CAPSULE = "com.oplus.software.support.mini_capsule"
private const val FEATURE_RESOLUTION_SWITCH_SUPPORT = "oplus.software.display.resolution_switch_support"
private const val FEATURE_WEATHER_TYPE_FOLD = "oplus.hardware.type.fold"
private const val FEATURE_WEATHER_TYPE_TABLET = "oplus.hardware.type.tablet"
private const val FEATURE_WEATHER_FOLD_REMAP_DISPLAY_DISABLED = "oplus.software.fold_remap_display_disabled"
private const val MACHINE_AD_SUPPORT = "com.oplus.commercial_product_series"
/**
 * Values read from MACHINE_AD_SUPPORT by isHighLevelDevice; MACHINE_LOW is also the fallback when
 * the read fails, so a failure counts as not high level.
 */
private const val MACHINE_HIGH = "G"
private const val MACHINE_LOW = "C"

private const val ANIM_LEVEL_3 = 3
/**
 * Level compared in isMachineLevelAPlus, where only a value exactly equal to this one qualifies.
 */
private const val ANIM_LEVEL_1 = 1

private const val SELL_MODE_PACKAGENAME = "com.oppo.daydreamvideo"
private const val FEATURE_SALE_MODE = "oplus.software.pms_sellmode"

private const val FEATURE_SUPPORT_MINI_APP = "oplus.software.support_secondary_mini_app"

private const val BRAND_OPPO = "oppo"
private const val BRAND_ONE_PLUS = "oneplus"
private const val BUILD_TYPE_OAPM = "oapm"

/**
 * Evaluated once when the file's class loads; true on API 30 and above, that is, anything newer
 * than Q. It picks the provider path in hasSystemFeature and gates hasTwFeature.
 */
private val UPPER_R = Build.VERSION.SDK_INT > Build.VERSION_CODES.Q

private const val FEATURE_PMS_APP_FROZEN = "oplus.software.pms_app_frozen"

/**
 * Q has its own feature name. On R and above, hasNoOutLinkFeature tries the _R_EXPIRE name first
 * and then the _R name.
 */
private const val FEATURE_NO_OUT_LINK_Q = "oppo.customize.weather.no_out_link"
private const val FEATURE_NO_OUT_LINK_R = "com.oplus.weather2.no_out_link"
private const val FEATURE_NO_OUT_LINK_R_EXPIRE = "com.coloros.weather2.no_out_link"
private const val FEATURE_WEATHER_EFFECT_EGG = "oplus.software.weather.effect_egg"
private const val FEATURE_OPLUS_LIGHT_OS = "com.oplus.weather.light_os"
private const val TOP_VOLUME_KEY = "persist.oplus.software.audio.top_volume_key"

/**
 * getOSType values that isSweetPotato matches. OS_TYPE_DEFAULT_VALUE is returned only when the
 * property read throws, so it never matches either light value.
 */
private const val LIGHT_BASE_VALUE = "light_base"
private const val LIGHT_BASE_ENHANCE_VALUE = "light_base_enhance"
private const val OS_TYPE_DEFAULT_VALUE = "OS_TYPE_DEFAULT_VALUE"

/**
 * Secure setting key read in isSystemAdLimit, where a value of 0 means ads are limited.
 */
private const val ADVERTISE_ID_SWITCH = "openid_toggle"

object AppFeatureUtils : AppFeatureProviderUtils() {

    @VisibleForTesting
    const val FEATURE_REGION_TW = "com.oplus.weather2.region_tw"
    @VisibleForTesting
    const val FEATURE_REGION_TW_NEW = "com.oplus.weather2.remove_sensitive_city"

    const val ANIM_LEVEL_FEATURE = "persist.sys.oplus.anim_level"

    const val FEATURE_ANIM_OLD_KEY = "ro.oplus.os_type"

    private const val PERMISSION_SAFE_APP_MANAGER = "com.oplus.permission.safe.APP_MANAGER"

    private const val UMS_PACKAGE_NAME = "com.oplus.pantanal.ums"

    /**
     * Computed from hasNoOutLinkFeature on first access and then reused for the rest of the
     * process; the other lazy flags below behave the same way.
     */
    val noOutLinkFeature: Boolean by lazy { hasNoOutLinkFeature() }

    val regionTwFeature: Boolean by lazy { hasTwFeature() }
    val isSupportFrozen: Boolean by lazy { hasSupportFrozen() }

    val isSupportCapsule: Boolean by lazy { hasCapsule() }

    val isSupportEffectEgg: Boolean by lazy { hasEffectEgg() }

    /**
     * Function form for Java callers. The getter below is renamed with JvmName because a Boolean
     * property named isSupportOplusAd would otherwise get a JVM getter with the same signature as
     * this function.
     */
    fun isSupportOplusAd(): Boolean = isSupportOplusAd

    @get:JvmName("isSupportOplusAdValue")
    val isSupportOplusAd: Boolean by lazy {
        // True only for non-export builds on devices that are neither tablet nor foldable.
        // Evaluating it also fills the tablet and fold cache fields.
        return@lazy !AppFeature.isExpVersion /* 非海外版本 */
                && !isTabletDevice()/* 非平板 */
                && !isFoldDevice()/* 非折叠屏*/
    }

    /**
     * 海外版本,且非平板、非折叠屏
     */
    val isSupportExpInfoDevice: Boolean by lazy {
        // Counterpart of isSupportOplusAd that needs the export flag set. For the same
        // isExpVersion value, a device can satisfy at most one of the two.
        return@lazy AppFeature.isExpVersion /* 海外版本 */
                && !isTabletDevice()/* 非平板 */
                && !isFoldDevice()/* 非折叠屏*/
    }

    @JvmStatic
    fun isExport(): Boolean {
        // Reads the stock image type property with an empty default, so a missing property gives
        // false. The prefix test ignores case, so a value such as "EXPORT_x" also matches.
        return SystemPropNativeUtils.get("ro.oplus.image.my_stock.type", "").startsWith("export", true)
    }

    @JvmStatic
    fun isOnePlusExp(): Boolean {
        // Checks only the export flag; the brand is not consulted.
        return AppFeature.isExpVersion
    }

    @JvmStatic
    fun isOppo(): Boolean {
        // The brand comparison ignores case, as it does in isRealme and isOnePlus.
        return SystemProp.getBrand().equals(BRAND_OPPO, true)
    }

    @JvmStatic
    fun isRealme(): Boolean {
        return SystemProp.getBrand().equals("realme", true)
    }


    @JvmStatic
    fun isOnePlus(): Boolean {
        return SystemProp.getBrand().equals(BRAND_ONE_PLUS, true)
    }

    private fun hasSupportFrozen(): Boolean {
        // Any exception from the feature manager is logged and treated as not supported. The lazy
        // isSupportFrozen keeps the first answer.
        return kotlin.runCatching {
            OplusFeatureConfigManager.getInstance(WeatherApplication.getAppContext()).hasFeature(FEATURE_PMS_APP_FROZEN)
        }.onFailure {
            DebugLog.e(TAG, "no FEATURE_PMS_APP_FROZEN feature")
        }.getOrDefault(false)
    }

    /**
     *  判断是否支持功能
     *  R及以上版本,通过AppFeatureProviderUtils判断
     *  Q版本,使用兼容的代码判断
     *
     *  @param context 上下文
     *  @param featureNameR featureNameR
     *  @param featureNameQ featureNameQ
     */
    private fun hasSystemFeature(context: Context, featureNameR: String, featureNameQ: String): Boolean {
        var hasSystemFeature = false
        // On R and above only featureNameR is consulted, through the provider. On Q the package
        // manager checks featureNameQ when it is non-empty and differs from featureNameR, and
        // otherwise checks featureNameR. For example, hasCapsule passes the same name twice, so on
        // Q it checks FEATURE_MINI_CAPSULE directly.
        if (UPPER_R) {
            /*R及以上通过AppFeatureProviderUtils判断*/
            hasSystemFeature = AppFeatureProviderUtils.isFeatureSupport(context.contentResolver, featureNameR)
        } else {
            /*Q 的 判断featureNameQ 和featureNameR 是否相等,相等的就通过R判断,不相等就通过featureNameQ判断*/
            hasSystemFeature = if (!TextUtils.isEmpty(featureNameQ) && featureNameR != featureNameQ) context.packageManager.hasSystemFeature(featureNameQ) else context.packageManager.hasSystemFeature(featureNameR)
        }
        return hasSystemFeature
    }

    /*有外链开关*/
    private fun hasNoOutLinkFeature(): Boolean {
        /*
        这个feature是区分Q和R的,而且命名不同
        * */
        var hasFeatureNoOutLink = hasSystemFeature(WeatherApplication.getAppContext(), FEATURE_NO_OUT_LINK_R_EXPIRE, FEATURE_NO_OUT_LINK_Q)
        // The plain R name is checked only when the first lookup is false. On Q both calls pass
        // the same Q name, so the second call repeats the first query.
        if (!hasFeatureNoOutLink) {
            hasFeatureNoOutLink =
                hasSystemFeature(WeatherApplication.getAppContext(), FEATURE_NO_OUT_LINK_R, FEATURE_NO_OUT_LINK_Q)
        }
        DebugLog.d(TAG, "hasFeatureNoOutLink -> $hasFeatureNoOutLink")
        return hasFeatureNoOutLink
    }

    /*台湾地区*/
    @VisibleForTesting
    @JvmStatic
    fun hasTwFeature(): Boolean {
        // Returns false below R without touching the provider. On R and above, either the new or
        // the old region key is enough.
        return UPPER_R && (AppFeatureProviderUtils.isFeatureSupport(
            WeatherApplication.getAppContext().contentResolver, FEATURE_REGION_TW_NEW
        ) || AppFeatureProviderUtils.isFeatureSupport(
            WeatherApplication.getAppContext().contentResolver, FEATURE_REGION_TW
        ))
    }

    /**
     *  彩蛋特性
     */
    @VisibleForTesting
    @JvmStatic
    fun hasEffectEgg(): Boolean {
        // Not memoized here; callers that need one stable answer use the lazy isSupportEffectEgg.
        val hasFeatureEffectEgg = kotlin.runCatching {
            OplusFeatureConfigManager.getInstance(WeatherApplication.getAppContext())
                .hasFeature(FEATURE_WEATHER_EFFECT_EGG)
        }.onFailure {
            DebugLog.e(TAG, "no FEATURE_WEATHER_EFFECT_EGG feature")
        }.getOrDefault(false)
        DebugLog.d(TAG, "hasEffectEgg:$hasFeatureEffectEgg")
        return hasFeatureEffectEgg
    }

    /**
     *  是否支持胶囊
     */
    @VisibleForTesting
    @JvmStatic
    fun hasCapsule(): Boolean {

        val hasFeatureCapsule = kotlin.runCatching {
            // This runCatching also covers the Q package-manager path inside hasSystemFeature,
            // which has no guard of its own.
            hasSystemFeature(WeatherApplication.getAppContext(), FEATURE_MINI_CAPSULE, FEATURE_MINI_CAPSULE)
        }.onFailure {
            DebugLog.e(TAG, "no FEATURE_MINI_CAPSULE feature")
        }.getOrDefault(false)

        DebugLog.d(TAG, "hasCapsule:$hasFeatureCapsule")
        return hasFeatureCapsule
    }

    /**
     * Null until the first call, then holds the answer. A false caused by a failed lookup is
     * stored too, so a failure is not retried.
     */
    private var foldDevice: Boolean? = null
    /*是否是折叠屏*/
    @JvmStatic
    fun isFoldDevice(): Boolean {
        foldDevice?.let {
            return it
        }
        val hasFeatureTypeFold = kotlin.runCatching {
            OplusFeatureConfigManager.getInstance(WeatherApplication.getAppContext())
                .hasFeature(FEATURE_WEATHER_TYPE_FOLD)
        }.onFailure {
            DebugLog.e(TAG, "no FEATURE_WEATHER_TYPE_FOLD feature")
        }.getOrDefault(false)
        foldDevice = hasFeatureTypeFold
        return hasFeatureTypeFold
    }

    /**
     * Same cache pattern as foldDevice: the first answer, including a failure's false, is kept.
     */
    private var tabletDevice: Boolean? = null
    /*是否是平板*/
    @JvmStatic
    fun isTabletDevice(): Boolean {
        tabletDevice?.let {
            return it
        }
        val hasFeatureTypeTablet = kotlin.runCatching {
            OplusFeatureConfigManager.getInstance(WeatherApplication.getAppContext())
                .hasFeature(FEATURE_WEATHER_TYPE_TABLET)
        }.onFailure {
            DebugLog.e(TAG, "no FEATURE_WEATHER_TYPE_TABLET feature")
        }.getOrDefault(false)
        tabletDevice = hasFeatureTypeTablet
        return hasFeatureTypeTablet
    }
    /**
     * 是否是禁用显示重映射的折叠屏
     */
    private var remapDisplayDisabledFoldDevice: Boolean? = null
    /**
     * Stores the first result, including false on failure, in remapDisplayDisabledFoldDevice.
     * Unlike the checks around it, this one is not JvmStatic.
     */
    fun isRemapDisplayDisabledFoldDevice(): Boolean {
        remapDisplayDisabledFoldDevice?.let {
            return it
        }
        val hasRemapDisplayDisabledFoldDevice = kotlin.runCatching {
            OplusFeatureConfigManager.getInstance(WeatherApplication.getAppContext())
                .hasFeature(FEATURE_WEATHER_FOLD_REMAP_DISPLAY_DISABLED)
        }.onFailure {
            DebugLog.e(TAG, "no FEATURE_WEATHER_FOLD_REMAP_DISPLAY_DISABLED feature")
        }.getOrDefault(false)
        remapDisplayDisabledFoldDevice = hasRemapDisplayDisabledFoldDevice
        return hasRemapDisplayDisabledFoldDevice
    }
    /**
     * Cache for the function of the same name. The field is private, so no JVM getter is generated
     * to clash with the function.
     */
    private var isSupportMiniApp: Boolean? = null
    @JvmStatic
    fun isSupportMiniApp(): Boolean {
        isSupportMiniApp?.let {
            return it
        }
        val hasMiniApp = kotlin.runCatching {
            OplusFeatureConfigManager.getInstance(WeatherApplication.getAppContext()).hasFeature(FEATURE_SUPPORT_MINI_APP)
        }.onFailure {
            DebugLog.e(TAG, "no FEATURE_SUPPORT_MINI_APP feature")
        }.getOrDefault(false)
        isSupportMiniApp = hasMiniApp
        return hasMiniApp
    }
    /**
     * Returns true when ad tracking should be treated as limited, and true when there is no
     * context. If the OpenID app, Settings and the framework all expose OAID control, the StdID
     * SDK decides. Otherwise the openid_toggle secure setting decides, and if that setting is
     * absent the SDK answer is used anyway.
     */
    @JvmStatic
    fun isSystemAdLimit(): Boolean {
        val context = WeatherApplication.getAppContext()
        if (context == null) {
            DebugLog.e(TAG, "isSystemAdLimit context is null.")
            return true
        }
        // Defaults to limited. adLimit stays true if the SDK is unsupported or throws, and becomes
        // the negation of OUIDStatus only after a successful read.
        val sdkOUIDGet: () -> Boolean = {
            var adLimit = true
            kotlin.runCatching {
                if (StdIDSDK.isSupported()) {
                    adLimit = !StdIDSDK.getStdIds(context, StdIDInfo.Type_OUID).OUIDStatus
                    DebugLog.d(
                        TAG, "isSystemAdLimit get systemLimit status " + adLimit
                                + " thread: " + Thread.currentThread().name
                    )
                } else {
                    DebugLog.d(TAG, "isSystemAdLimit StdIDSDK not support")
                }
            }.onFailure {
                DebugLog.e(TAG, "isSystemAdLimit StdIDSDK get error ", it)
            }
            DebugLog.d(TAG, "isSystemAdLimit sdkOUIDGet adLimit: $adLimit")
            adLimit
        }
        val openIdOaidSupport = adjustOpenIDSupportOAIDControlled(context)
        val settingOaidSupport = adjustSettingSupportOAIDControlled(context)
        val oaidFrameworkSupport = isOAIDFrameworkSupport()
        DebugLog.d(TAG, "isSystemAdLimit openIdSupport: $openIdOaidSupport"
                + ",settingSupport: $settingOaidSupport"
                + ",oaidSupport: $oaidFrameworkSupport"
        )
        // All three probes must succeed. For example, if only the Settings activity is missing,
        // the secure-setting path below is used.
        if (openIdOaidSupport && settingOaidSupport && oaidFrameworkSupport) {
            //走sdk获取广告限制信息
            return sdkOUIDGet()
        }
        //走一般模式获取广告限制信息
        var adLimit = true
        DebugLog.d(TAG, "isSystemAdLimit normal get ad limit status.")
        try {
            // 0 means limited and any other value means not limited; for example, a stored 1 gives
            // false.
            adLimit =
                Settings.Secure.getInt(WeatherApplication.getAppContext().contentResolver, ADVERTISE_ID_SWITCH) == 0
        } catch (e: Settings.SettingNotFoundException) {
            DebugLog.e(TAG, "isSystemAdLimit openid_toggle not found  " + e.message)
            // A missing setting is not read as limited; the SDK answer replaces it.
            return sdkOUIDGet()
        }
        DebugLog.d(TAG, "isSystemAdLimit adLimit: $adLimit")
        return adLimit
    }

    @JvmStatic
    private fun adjustOpenIDSupportOAIDControlled(context: Context): Boolean {
        var res = false
        kotlin.runCatching {
            Intent().run {
                setPackage(OPEN_ID_PACKAGE)
                action = OPEN_ID_OAID_SUPPORT_ACTION
                // resolveActivity returns null when nothing in that package handles the action, so
                // res is true only if the OpenID package has an activity for
                // OPEN_ID_OAID_SUPPORT_ACTION.
                res = resolveActivity(context.packageManager) != null

            }
        }.onFailure {
            DebugLog.e(TAG, "adjustOpenIDSupportOAIDControlled err ", it)
        }
        return res
    }

    @JvmStatic
    private fun adjustSettingSupportOAIDControlled(context: Context): Boolean {
        var res = false
        kotlin.runCatching {
            Intent().run {
                setPackage(SETTING_PACKAGE)
                action = SETTING_OAID_ACTION
                // Same resolve probe, run against the Settings package with SETTING_OAID_ACTION.
                res = resolveActivity(context.packageManager) != null
            }

        }.onFailure {
            DebugLog.e(TAG, "adjustSettingSupportOAIDControlled err ", it)
        }
        return res
    }

    private const val OPEN_ID_OAID_SUPPORT_ACTION = "com.oplus.omes.REQUEST_OAID_PERMISSION"
    private const val OPEN_ID_PACKAGE = "com.heytap.openid"
    private const val SETTING_PACKAGE = "com.android.settings"
    private const val SETTING_OAID_ACTION = "oplus.intent.action.settings.OAID_MAIN"
    @JvmStatic
    private fun isOAIDFrameworkSupport(): Boolean {
        val result = kotlin.runCatching {
            // Reflection probe that succeeds only if the class exists and declares
            // requestOAIDPermission(Activity, int). Int::class.java is the primitive int type, so
            // a method taking Integer would not match.
            val idProviderImpl = Class.forName("com.android.id.impl.IdProviderImpl")
            idProviderImpl.getDeclaredMethod(
                "requestOAIDPermission", Activity::class.java, Int::class.java
            )
        }.onFailure {
            DebugLog.e(TAG, "isOAIDFrameworkSupport err ", it)
        }
        return result.isSuccess
    }

    @JvmStatic
    fun isShowNoticeAd(): Boolean {
        // All three must hold. Because && short-circuits, the language and network checks are
        // skipped when ads are not supported.
        return isSupportOplusAd && LanguageCodeUtils.isSimplifiedChineseLanguage() &&
                OPPOFeedAdManager.hasOpenAdSdkShowScrollFromNetwork()
    }

    /**
     * 海外设备,且地区和语言均为美国时支持
     */
    @JvmStatic
    fun isSupportInformationExp(): Boolean {
        // Devices that are not eligible return here, before the locale is logged.
        if (!isSupportExpInfoDevice) {
            return false

        }
        DebugLog.d(TAG, "region = " + LanguageCodeUtils.getCountry() + "  language =" + LanguageCodeUtils.getLanguage())
        // Country and language are each compared with Locale.US's "US" and "en", ignoring case.
        // For example, en-GB fails the country check and es-US fails the language check.
        if (!LanguageCodeUtils.getCountry().equals(Locale.US.country, true)) {
            //不是美国
            return false
        }
        if (!LanguageCodeUtils.getLanguage().equals(Locale.US.language, true)) {
            //不是美国
            return false
        }
        return true
    }

    @Volatile
    private var oldAnimCached: Boolean? = null
    @JvmStatic
    fun isUseWeatherAnimOld(): Boolean {
        // Below R the old animation is always used and nothing is cached. On R and above the first
        // computed answer is stored; for example, a light_base OS type together with a true light
        // OS feature gives true.
        if (!VersionUtils.isAboveR()) {
            return true
        } else {
            oldAnimCached?.let {
                return it
            }
            // Both inputs keep their own caches, so later calls do not reread the property or the
            // provider. @Volatile makes the stored answer visible to other threads.
            return (isSweetPotato() && isLightOs()).also {
                DebugLog.d(TAG, "isWeatherAnimOldEnabled: $it")
                oldAnimCached = it
            }
        }
    }

    @JvmStatic
    fun isSweetPotato(): Boolean {
        val osType = getOSType()
        // Exact, case-sensitive match against the two light values; an empty property gives false.
        return osType == LIGHT_BASE_VALUE
                || osType == LIGHT_BASE_ENHANCE_VALUE
    }

    @Volatile
    private var osType: String? = null
    @JvmStatic
    private fun getOSType(): String {
        // osType is set only inside a successful read. After a failure the default is returned and
        // the next call reads the property again.
        if (osType != null) {
            DebugLog.d(TAG, "getOSType  already init $osType")
            return osType!!
        }
        val getOSTypeTemp = kotlin.runCatching {

            SystemProperties.get(
                FEATURE_ANIM_OLD_KEY, ""
            ).also {
                osType = it
            }
        }.onFailure { DebugLog.e(TAG, "getOSType fail ${it.message}") }.getOrDefault(OS_TYPE_DEFAULT_VALUE)
        DebugLog.d(TAG, "getOSType $osType")
        return getOSTypeTemp
    }

    @JvmStatic
    @Suppress("DEPRECATION")
    fun isAppInstalledWithPermission(context: Context, packageName: String): Boolean {
        var info: PackageInfo? = null
        var result = false
        kotlin.runCatching {
            // GET_PERMISSIONS fills requestedPermissions. getPackageInfo throws
            // NameNotFoundException for an uninstalled package, which leaves info null and gives
            // false.
            info = context.packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS)
            val permissions = info?.requestedPermissions
            // An installed package that requests no permissions has null requestedPermissions and
            // also gives false.
            result = permissions != null && permissions.contains(PERMISSION_SAFE_APP_MANAGER)
        }.onFailure {
            DebugLog.e(TAG, "isAppInstalled error ${it.message}")
        }
        return if (info != null) { // info不为null 返回是否有权限
            result
        } else { // info = null 返回没安装
            false
        }
    }

    private var isLightOS: Boolean? = null
    @JvmStatic
    fun isLightOs(): Boolean {
        // The answer is cached only when both provider calls succeed; a failure returns false and
        // is retried on the next call.
        isLightOS?.let {
            DebugLog.d(TAG, "isLightOs already init $isLightOS")
            return it
        }
        // Both must hold: the feature key must exist in the provider and its boolean value must be
        // true, with getBoolean defaulting to false.
        val result = kotlin.runCatching {
            val contentResolver = WeatherApplication.getAppContext().contentResolver
            (AppFeatureProviderUtils.isFeatureSupport(
                contentResolver,
                FEATURE_OPLUS_LIGHT_OS
            ) && AppFeatureProviderUtils.getBoolean(contentResolver, FEATURE_OPLUS_LIGHT_OS, false)).also {
                isLightOS = it
            }
        }.onFailure {
            DebugLog.e(TAG, "isLightOs feature get Error ", it)
        }.getOrDefault(false)
        DebugLog.d(TAG, "isLightOs $isLightOS")

        return result
    }


    /**
     * 判断是否是A+ 机器
     */
    @JvmStatic
    fun isMachineLevelAPlus(): Boolean {
        // A failed read falls back to -1, as does a missing property, and -1 never equals
        // ANIM_LEVEL_1, so such devices are not A+.
        val animLevel = kotlin.runCatching {
            SystemProperties.getInt(ANIM_LEVEL_FEATURE, -1)
        }.onFailure {
            DebugLog.e(TAG, "isMachineLevelAPlus:", it)
        }.getOrNull() ?: -1

        DebugLog.d(TAG, "isMachineLevelAPlus, animLevel: $animLevel")
        return animLevel == ANIM_LEVEL_1
    }

    /**
     * 判断是否支持高阶动画
     * <=3,都支持,>3:不支持
     */
    private var isSupportSeamlessFeature: Boolean? = null
    @JvmStatic
    private fun supportSeamlessAnimFeature(): Boolean {
        isSupportSeamlessFeature?.let {
            DebugLog.d(TAG, "isSupportSeamlessFeature already init $isSupportSeamlessFeature")
            return it
        }
        // Nothing is cached on failure. The -1 default for a missing property satisfies animLevel
        // <= 3, so a device without the property counts as supporting the feature, and that true
        // is cached.
        val ret = runCatching {
            val animLevel = SystemProperties.getInt(ANIM_LEVEL_FEATURE, -1)
            DebugLog.d(TAG, "isSupportSeamlessFeature, animLevel: $animLevel")
            (animLevel <= 3).also {
                isSupportSeamlessFeature = it
            }
        }.onFailure {
            DebugLog.e(TAG, "isSupportSeamlessFeature feature get Error ", it)
        }.getOrDefault(false)
        DebugLog.d(TAG, "isSupportSeamlessFeature: $isSupportSeamlessFeature")
        return ret
    }

    /**
     * 是否支持高阶动画 只有android 16 显示
     *
     * 如果是笔记本模式 不显示
     */
    @JvmStatic
    fun isSupportWindowSeamlessAnimation(configuration: Configuration): Boolean {
        // Checks run in order: OS version, animation level, light OS, then window mode. The first
        // one that fails returns false with a warning. The last check depends on the passed
        // configuration, so the overall answer is never cached.
        if (!VersionUtils.isAboveOS16()) {
            DebugLog.w(TAG, "isSupportWindowSeamlessAnimation, not 16 version, not support seamlessAnimation")
            return false
        }
        if (!supportSeamlessAnimFeature()) {
            DebugLog.w(TAG, "isSupportWindowSeamlessAnimation, not support seamlessAnimFeature")
            return false
        }
        // 如果是轻量化系统，不支持
        if (isLightOs()) {
            DebugLog.w(TAG, "isSupportWindowSeamlessAnimation, isLightOs not support seamlessAnimFeature")
            return false
        }
        if (WindowNativeUtils.isScenarioFlexibleMode(configuration)) {
            DebugLog.w(TAG, "isSupportWindowSeamlessAnimation, isScenarioFlexibleMode not support seamlessAnim")
            // 如果是笔记本模式 不显示
            return false
        }
        return true
    }



    @JvmStatic
    fun isMachineAnimHeightCap() : Boolean {
        // Unlike supportSeamlessAnimFeature, a -1 here is not treated as capable; the string form
        // of the property is consulted instead.
        isAnimHightCapability?.let { return it }
        val animLevel = kotlin.runCatching {
            SystemProperties.getInt(ANIM_LEVEL_FEATURE, -1)
        }.onFailure {
            DebugLog.e(TAG, "isMachineLevelAPlus:", it)
        }.getOrNull() ?: -1

        /*
             机器能力小于等于3,都走高阶动画
        *  1:APlus
        * */
        if (animLevel != -1) {
            DebugLog.d(TAG, "isMachineAnimHeightCap animLevel =$animLevel")
            // For example, level 2 gives true and level 5 gives false; either answer is cached.
            return (animLevel <= 3).also { isAnimHightCapability = it }
        }
        // Reached when the numeric read fails or yields -1. An absent property returns the empty
        // default and so gives false.
        val animLevelStr = kotlin.runCatching {
            SystemProperties.get(
                ANIM_LEVEL_FEATURE, ""
            )
        }.onFailure {
            DebugLog.e(TAG, "isMachineLevelAPlus:", it)
        }.getOrNull()
        DebugLog.d(TAG, "isMachineAnimHeightCap string animLevel =$animLevelStr")
        // A null from a failed read also gives false, because equals on a literal with a null
        // argument is false. Only "HIGH" in any case counts as capable.
        return "HIGH".equals(animLevelStr, true).also { isAnimHightCapability = it }
    }

    /**
     * Shared cache for isMachineAnimHeightCap, set on both of its return paths.
     */
    private var isAnimHightCapability: Boolean? = null



    /**
     * 判断是否是高端机器
     */
    @JvmStatic
    fun isHighLevelDevice(): Boolean {
        // Only the brand matched by isRealme can be high level; other brands return false without
        // reading the provider.
        if (!isRealme()) {
            return false
        }
        val machineLevel = kotlin.runCatching {
            AppFeatureProviderUtils.getString(
                WeatherApplication.getAppContext().contentResolver, MACHINE_AD_SUPPORT,
                MACHINE_LOW
            )
        }.onFailure {
            DebugLog.e(TAG, "get machine fail ${it.message}")
        }.getOrDefault(MACHINE_LOW)
        DebugLog.d(TAG, "the machine level is $machineLevel")
        // The comparison ignores case, so "g" or "G" means high, and the default "C" or any other
        // value means not high.
        return machineLevel.equals(MACHINE_HIGH, true)
    }

    /**
     * 是否是销售模式 SellMode
     */
    @JvmStatic
    fun isSellMode(): Boolean {
        // Limited to the same brand as isHighLevelDevice. The presence of SELL_MODE_PACKAGENAME is
        // the signal, and a missing package throws NameNotFoundException, which gives false.
        if (!isRealme()) {
            return false
        }
        return try {
            @Suppress("DEPRECATION")
            val info = WeatherApplication.getAppContext().packageManager.getPackageInfo(
                SELL_MODE_PACKAGENAME,
                131072
            )
            val sellMode = info != null
            DebugLog.d(TAG, "isSellMode:$sellMode")
            sellMode
        } catch (e: PackageManager.NameNotFoundException) {
            DebugLog.e(TAG, "SellMode false")
            false
        }
    }

    /**
     * Unlike isSellMode, this checks a system feature and applies to any brand. The lazy
     * isSaleMode keeps its first answer.
     */
    @JvmStatic
    fun deviceIsSaleMode(): Boolean {
        val isSaleMode = kotlin.runCatching {
            OplusFeatureConfigManager.getInstance(WeatherApplication.getAppContext())
                .hasFeature(FEATURE_SALE_MODE)
        }.onFailure {
            DebugLog.e(TAG, "no sale mode feature")
        }.getOrDefault(false)
        DebugLog.d(TAG, "has feature sale mode:$isSaleMode")
        return isSaleMode
    }

    /**
     * Function form for Java callers; the getter's JvmName avoids a JVM signature clash with this
     * function.
     */
    fun isSaleMode(): Boolean = isSaleMode

    @get:JvmName("isSaleModeValue")
    val isSaleMode: Boolean by lazy { deviceIsSaleMode() }

    /**
     * Same function-and-renamed-getter pairing as isSaleMode.
     */
    fun isOapm(): Boolean = isOapm

    /**
     * Compares the build type compiled into BuildConfig, ignoring case, so only the oapm variant
     * answers true.
     */
    @get:JvmName("isOapmValue")
    val isOapm: Boolean by lazy { BuildConfig.BUILD_TYPE.equals(
        BUILD_TYPE_OAPM, true
    ) }


    /**
     * 是否有显示分辨率的的功能
     */
    @JvmStatic
    fun hasDisplaySwitchFeature(): Boolean {
        // Not cached; each call queries the feature manager again.
        val hasSwitchSupport = kotlin.runCatching {
            OplusFeatureConfigManager.getInstance(WeatherApplication.getAppContext())
                .hasFeature(FEATURE_RESOLUTION_SWITCH_SUPPORT)
        }.onFailure {
            DebugLog.e(TAG, "hasDisplaySwitchFeature no feature")
        }.getOrDefault(false)

        DebugLog.d(TAG, "hasDisplaySwitchFeature has feature:$hasSwitchSupport")
        return hasSwitchSupport
    }


    /**
     * 判断是否是音量键朝上的机器
     */
    @JvmStatic
    fun isVolumeKeyTop(): Boolean {
        // Reads a persisted boolean property with false as the default, so a device without the
        // property is treated as not having a top volume key.
        return SystemPropNativeUtils.getBoolean(TOP_VOLUME_KEY, false).also {
            DebugLog.d(TAG, "isVolumeKeyTop : $it")
        }
    }
}
