/*
 * Answers compatibility questions about the weather service app and the clock app by reading their
 * installed version codes or manifest meta-data from PackageManager, and opens the service's
 * privacy statement screen. Two object-level fields cache version codes, with -1 meaning unknown
 * or not installed; getAppVersionCode fills both getters, and every version check shown here
 * passes cache = false, so it re-queries and refreshes the cache on each call. Each check compares
 * that code against fixed thresholds, so a missing service (-1) fails every lower-bound check and
 * passes every upper-bound check. The meta-data checks skip the cache and query on each call.
 */
package com.oplus.weather.utils

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import com.oplus.weather.WeatherApplication
import com.oplus.weather.main.base.BaseActivity
import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.privacy.PrivacyManager
import kotlin.jvm.JvmStatic

object VersionCompatibleUtils {
    const val TAG = "VersionCompatibleUtils"

    const val WEATHER_SERVICE_APP_PACKAGE_NAME = "com.coloros.weather.service"
    private const val WEATHER_SERVICE_VER_CODE_13_0_6 = 13000006L
    private const val WEATHER_SERVICE_VER_CODE_13_1_4 = 13001004L
    private const val WEATHER_SERVICE_VER_CODE_16_2_2 = 16002002
    private const val CLOCK_APP_PACKAGE_NAME = "com.coloros.alarmclock"
    private const val CLOCK_APP_PACKAGE_NAME_ONEPLUS = "com.oneplus.deskclock"
    private const val WEATHER_SERVICE_VER_CODE_8_3_2 = 8003002L
    private const val WEATHER_SERVICE_VER_CODE_13_0_2 = 13000002L
    const val EXTRA_LAUNCH_SOURCE = "oplus.intent.extra.launchsouce"
    /**
     * Lower bound shared by the range checks below; WEATHER_SERVICE_BRANCH_MERGE_VER_CODE is both
     * the exclusive top of the 13 mid range and the lower bound of the branch-merge check.
     */
    private const val WEATHER_SERVICE_BRAND_MERGE_VER_CODE = 13000002L
    private const val WEATHER_SERVICE_BRANCH_MERGE_VER_CODE = 13002000L
    private const val WEATHER_SERVICE_VER_CODE_15_0_0 = 15003000L
    private const val WEATHER_SERVICE_VER_CODE_16_12_2 = 16012002L
    /**
     * Cached service version code; -1 means not yet read or package not found, so a missing
     * package is queried again on the next cached read.
     */
    private var weatherServiceAppVersionCode: Long = -1

    /**
     * Same caching rule as the service code, but filled from whichever of the two clock packages
     * is found first.
     */
    private var clockVersionCode: Long = -1

    private const val META_DATA_WEATHER_SERVICE_SUPPORT_GRID_POINT = "support_grid_point"
    private const val META_DATA_WEATHER_SERVICE_SUPPORT_STREET_LEVEL = "SupportStreetLevel"
    private const val META_DATA_WEATHER_SERVICE_SUPPORT_MINUTELY_MODIFY = "support_minutely_modify"
    private const val ACTION_STATEMENT_WEATHER_SERVICE_PRIVACY = "com.oplus.weather.serivce.PRIVACY"

    /**
     * Opens the weather service's privacy statement activity. On a secondary screen it launches
     * directly. Otherwise, when checkServiceEnable is true, the launch runs only as the callback
     * of BaseActivity.checkWeatherServiceEnabled, so a context that is not a BaseActivity launches
     * nothing. Passing false skips that check.
     */
    @JvmStatic
    fun toWeatherServicePrivacyPage(context: Context, checkServiceEnable : Boolean = true) {
        if (PrivacyManager.isSecondaryScreen(context)) {
            startActivity(context, WEATHER_SERVICE_APP_PACKAGE_NAME, ACTION_STATEMENT_WEATHER_SERVICE_PRIVACY)
        } else {
            if (checkServiceEnable) {
                val activity = context as? BaseActivity
                activity?.checkWeatherServiceEnabled(true) {
                    startActivity(context, WEATHER_SERVICE_APP_PACKAGE_NAME, ACTION_STATEMENT_WEATHER_SERVICE_PRIVACY)
                }
            } else {
                startActivity(context, WEATHER_SERVICE_APP_PACKAGE_NAME, ACTION_STATEMENT_WEATHER_SERVICE_PRIVACY)
            }
        }
    }

    /**
     * Builds an implicit intent for the action and starts it only if some activity resolves it. An
     * unresolved intent and an exception from startActivity are both logged, not thrown, so
     * callers get no sign of failure.
     */
    @JvmStatic
    private fun startActivity(context: Context, pkgName: String, action: String) {
        val intent = Intent(action)
        // The package restriction is applied only from Android R onward; on older releases any app
        // declaring the action can resolve the intent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            intent.setPackage(pkgName)
        }
        if (intent.resolveActivity(context.packageManager) != null) {
            try {
                context.startActivity(intent)
            } catch (exception: Exception) {
                DebugLog.e(TAG,"start to pkg : $pkgName action : $action page error.")
            }
        } else {
            DebugLog.e(TAG,"start to pkg : $pkgName action : $action not found.")
        }
    }
    /**
     * Returns the package's longVersionCode, or -1 when PackageManager reports the package as not
     * found; the cached getters and threshold checks below rely on that -1 value.
     */
    @JvmStatic
    fun getAppVersionCode(context: Context, packageName: String): Long {
        val versionCodeTmp: Long = try {
            val packageInfo = context.packageManager.getPackageInfo(
                packageName, 0
            )
            packageInfo.longVersionCode
        } catch (ex: PackageManager.NameNotFoundException) {
            DebugLog.e(
                TAG, "NameNotFoundException $packageName app version code get fail."
            )
            -1L
        }
        DebugLog.d(TAG, "getAppVersionCode packageName $packageName versionCode $versionCodeTmp")
        return versionCodeTmp
    }

    /**
     * Reads through to PackageManager when nothing is cached or cache is false, and stores the
     * result even when it is -1. Example: a first call finds 13001000 and stores it; later calls
     * with cache = true return it without a lookup until a cache = false call replaces it.
     */
    @JvmStatic
    fun getWeatherServiceVersionCode(context: Context, cache: Boolean = true): Long {
        if (weatherServiceAppVersionCode == -1L || !cache) {
            weatherServiceAppVersionCode =
                getAppVersionCode(context, WEATHER_SERVICE_APP_PACKAGE_NAME)
            DebugLog.d(TAG, "get real weather service version code $weatherServiceAppVersionCode")
        }
        DebugLog.d(TAG, "getWeatherServiceVersionCode $weatherServiceAppVersionCode")
        return weatherServiceAppVersionCode
    }

    @JvmStatic
    fun isWeatherServiceVersion13Above(context: Context): Boolean {
        return getWeatherServiceVersionCode(context, false) >= WEATHER_SERVICE_BRAND_MERGE_VER_CODE
    }

    /**
     * True for codes in the half-open range from 13000002 up to but not including 13002000:
     * 13001999 passes, while 13002000 fails here and passes
     * isWeatherServiceVersionBranchMergeAbove instead.
     */
    @JvmStatic
    fun isWeatherServiceVersion13Mid(context: Context): Boolean {
        val versionCodeTmp = getWeatherServiceVersionCode(context, false)
        DebugLog.d(TAG, "weather service version: $versionCodeTmp")
        // 范围
        return versionCodeTmp in WEATHER_SERVICE_BRAND_MERGE_VER_CODE..< WEATHER_SERVICE_BRANCH_MERGE_VER_CODE
    }

    @JvmStatic
    fun isWeatherServiceVersionBranchMergeAbove(context: Context): Boolean {
        return getWeatherServiceVersionCode(context, false) >= WEATHER_SERVICE_BRANCH_MERGE_VER_CODE
    }

    @JvmStatic
    fun isWeatherServiceSharedWarnLink(context: Context): Boolean {
        return getWeatherServiceVersionCode(context, false) >= WEATHER_SERVICE_VER_CODE_15_0_0
    }

    /**
     * 该版本范围内的天气服务暂不支持id更新
     */
    @JvmStatic
    fun isWeatherServiceCannotUpdateWithId(context: Context): Boolean {
        // Both ends are inclusive, so 13000002 and 13000006 return true and 13000007 returns
        // false; a missing service (-1) returns false.
        val versionCodeTmp = getWeatherServiceVersionCode(context, false)
        DebugLog.d(TAG, "weather service version: $versionCodeTmp")
        // 范围
        return versionCodeTmp in WEATHER_SERVICE_BRAND_MERGE_VER_CODE..WEATHER_SERVICE_VER_CODE_13_0_6
    }

    /**
     * 该版本范围内的天气服务只支持只用定位 or 只用关注
     */
    @JvmStatic
    fun isWeatherServiceOnlyLocateOrAttendWithId(context: Context): Boolean {
        // Same inclusive pattern with a higher top: 13001004 still returns true and 13001005 does
        // not.
        val versionCodeTmp = getWeatherServiceVersionCode(context, false)
        DebugLog.d(TAG, "weather service version: $versionCodeTmp")
        // 范围
        return versionCodeTmp in WEATHER_SERVICE_BRAND_MERGE_VER_CODE..WEATHER_SERVICE_VER_CODE_13_1_4
    }

    /**
     * 低版本天气服务不支持利用GeoHash计算城市ID
     */
    @JvmStatic
    fun isWeatherServiceNoGeoHash(context: Context): Boolean {
        // An uninstalled service yields -1, which is below the threshold, so this reports no
        // GeoHash support.
        val versionCodeTmp = getWeatherServiceVersionCode(context, false)
        DebugLog.d(TAG, "weather service version: $versionCodeTmp")
        return versionCodeTmp < WEATHER_SERVICE_VER_CODE_8_3_2
    }

    /**
     * 低版本天气服务不支持街道级城市
     */
    @JvmStatic
    fun isWeatherServiceNotSupportStreetLevel(context: Context): Boolean {
        val versionCodeTmp = getWeatherServiceVersionCode(context, false)
        DebugLog.d(TAG, "weather service version: $versionCodeTmp")
        // A missing service (-1) also counts as lacking street-level support.
        return versionCodeTmp < WEATHER_SERVICE_VER_CODE_16_2_2
    }

    @JvmStatic
    fun isWeatherServiceSupportCertSwitch(context: Context):Boolean{
        val versionCodeTmp = getWeatherServiceVersionCode(context, false)
        DebugLog.d(TAG, "isWeatherServiceNotSupportCertSwitch weather service version: $versionCodeTmp")
        return versionCodeTmp >= WEATHER_SERVICE_VER_CODE_16_12_2
    }
    /**
     * 外置天气服务是否支持格点
     */
    @JvmStatic
    fun isWeatherServiceSupportGridPoint(context: Context): Boolean{
        // Reads a boolean flag from the service's manifest meta-data. A null meta-data bundle or a
        // missing key gives false. Any Throwable, including a missing package, is logged and also
        // gives false.
        return try {
            val serviceApp = context.packageManager.getApplicationInfo(WEATHER_SERVICE_APP_PACKAGE_NAME, PackageManager.GET_META_DATA)
            val data = serviceApp.metaData
            return data != null && data.getBoolean(META_DATA_WEATHER_SERVICE_SUPPORT_GRID_POINT)
        } catch (e: Throwable) {
            DebugLog.e(TAG, "isWeatherServiceSupportGridPoint err =" + e.message)
            false
        }

    }

    /**
     * 外置天气服务是否支持分钟级修改
     */
    @JvmStatic
    fun isWeatherServiceSupportMinutelyModify(context: Context): Boolean{
        // Same lookup as the grid-point check, reading the minutely-modify flag instead.
        return try {
            val serviceApp = context.packageManager.getApplicationInfo(WEATHER_SERVICE_APP_PACKAGE_NAME, PackageManager.GET_META_DATA)
            val data = serviceApp.metaData
            return data != null && data.getBoolean(META_DATA_WEATHER_SERVICE_SUPPORT_MINUTELY_MODIFY)
        } catch (e: Throwable) {
            DebugLog.e(TAG, "isWeatherServiceSupportMinutelyModify err =" + e.message)
            false
        }

    }

    /**
     * Tries the primary clock package first and falls back to the other package only when that
     * lookup returns -1. If neither is installed, -1 is cached and the next call tries again.
     */
    @JvmStatic
    fun getClockVersionCode(context: Context, cache: Boolean = true): Long {
        if (clockVersionCode == -1L || !cache) {
            clockVersionCode = getAppVersionCode(context, CLOCK_APP_PACKAGE_NAME)
            if (clockVersionCode == -1L) {
                clockVersionCode = getAppVersionCode(context, CLOCK_APP_PACKAGE_NAME_ONEPLUS)
            }
            DebugLog.d(TAG, "get real weather service version code $clockVersionCode")
        }
        DebugLog.d(TAG, "getClockVersionCode $clockVersionCode")
        return clockVersionCode
    }


    /**
     * Returns false when no application context is available. When AppFeature.isExpVersion is
     * true, both a service code of at least 13002018 and a clock code of at least 13010000 are
     * required; otherwise only the clock threshold applies. Example: service 13002000 with clock
     * 13010000 gives false in the first case and true in the second.
     */
    @JvmStatic
    fun supportMorningNotify(): Boolean {
        val context = WeatherApplication.getAppContext() ?: run {
            DebugLog.d(TAG, "Get the context is empty")
            return false
        }
        val serviceVersionCode = getWeatherServiceVersionCode(context, false)
        val clockVersionCode = getClockVersionCode(context, false)
        return if (AppFeature.isExpVersion) {
            val hasAutonomy = serviceVersionCode >= 13002018 && clockVersionCode >= 13010000
            hasAutonomy
        } else {
            clockVersionCode >= 13010000
        }
    }

    @JvmStatic
    fun enableRainAndWarnNotifyWithoutMorning(): Boolean {
        val context = WeatherApplication.getAppContext()
        val clockVersionCode = getClockVersionCode(context, false)
        // True when the clock code is below 13010000, including -1 when no clock package is found.
        // For the same clock code, this is the opposite of supportMorningNotify when
        // AppFeature.isExpVersion is false.
        val tipVersionCode = 13010000
        return if (clockVersionCode < tipVersionCode) {
            true
        } else {
            false
        }
    }
}
