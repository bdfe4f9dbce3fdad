/*
 * Exposes device, app and display details and a few actions to JavaScript in a WebView, through
 * methods and getters marked JavascriptInterface. Most calls read from the application context
 * held in mContext. globalColor prefers the optional constructor context, so its color follows
 * that context's theme. commonBrowserInfo gathers identifiers, build and ROM versions, app
 * version, network type and brand into one JSON string, with getAPPVersionName supplying the app
 * version. The other members answer single questions from the page, such as whether a package is
 * installed or night mode is on, or open a deep link.
 */
package com.oplus.weather.plugin.webview

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.webkit.JavascriptInterface
import com.garberex.appcompat.contextutil.COUIContextUtil
import com.heytap.browser.tools.CustomUserAgent
import com.oplus.stdid.sdk.StdIDSDK
import com.oplus.weather.R
import com.oplus.weather.WeatherApplication
import com.oplus.weather.common.osdk.SystemPropNativeUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.NetworkUtil
import com.oplus.weather.utils.SystemProp
import org.json.JSONObject

/**
 * context is read only by globalColor; when it is null, mContext is used instead.
 */
class H5InterfaceUtils(var context: Context? = null) {
    private val mContext: Context = WeatherApplication.getAppContext()

    @get:JavascriptInterface
    val commonBrowserInfo: String
        get() {
            val commonBrowserJson = JSONObject()
            val context = WeatherApplication.getAppContext()
            // The uuid value is the two StdIDSDK identifiers joined together with no separator.
            commonBrowserJson.put(JSON_KEY_UUID, StdIDSDK.getDUID(context) + StdIDSDK.getOUID(context))
            commonBrowserJson.put(JSON_KEY_MOBILE_NAME, Build.MODEL)
            commonBrowserJson.put(JSON_KEY_COLOR_OS_VERSION, SystemProp.getRomVersion())

            // A failure here is only logged, so mobileRomVersion is left out of the JSON while the
            // keys after it are still written.
            runCatching {
                commonBrowserJson.put(JSON_KEY_MOBILE_ROM_VERSION,
                        SystemPropNativeUtils.get("ro.build.display.id", ""))
            }.onFailure {
                DebugLog.e(TAG, "getCommonBrowserInfo error!")
            }

            commonBrowserJson.put(JSON_KEY_ANDROID_RELEASE_VERSION, Build.VERSION.RELEASE)
            val weatherPackageName = context.packageName
            // The version is looked up for this app's own package, and an empty string is written
            // if that lookup fails.
            commonBrowserJson.put(JSON_KEY_APP_VERSION,
                    getAPPVersionName(context, weatherPackageName))

            commonBrowserJson.put(JSON_KEY_NET_WORK_TYPE, NetworkUtil.getNetworkType(context))
            commonBrowserJson.put(JSON_KEY_BRAND, Build.BRAND)

            return commonBrowserJson.toString()
        }

    @JavascriptInterface
    @SuppressLint("UnsafeImplicitIntentLaunch")
    fun openDeepLink(deeplinkUrl: String): Boolean {
        val uri = Uri.parse(deeplinkUrl)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // Returns false when no activity can handle the URI, so the page can react to it. Other
        // exceptions from startActivity are not caught here.
        return try {
            mContext.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            DebugLog.d(TAG, "openDeepLink Exception:$e")
            false
        }
    }

    @get:JavascriptInterface
    val brand: String
        get() = Build.BRAND

    @JavascriptInterface
    fun isApkInstalled(apkName: String): Boolean {
        val packageManager = mContext.packageManager
        return try {
            // Only NameNotFoundException counts as not installed. Any package that is found
            // returns true.
            packageManager.getPackageInfo(apkName, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            DebugLog.d(TAG, "isApkInstalled Exception:$e")
            false
        }
    }

    fun getAPPVersionName(context: Context, packageName: String): String {
        var weatherVersioName = ""
        val pckMan = context.packageManager
        try {
            val packageInfo = pckMan.getPackageInfo(packageName, 0)
            // versionName may be null and is mapped to an empty string, so the caller always gets
            // a non-null String.
            weatherVersioName = packageInfo.versionName ?: ""
            DebugLog.d(TAG, "sVersionName: $weatherVersioName")
        } catch (error: PackageManager.NameNotFoundException) {
            DebugLog.w(TAG, "No WeatherService")
        }

        return weatherVersioName
    }

    val isNightMode: Boolean
        get() = Configuration.UI_MODE_NIGHT_YES == (mContext.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)

    @JavascriptInterface
    fun toggleDarkMode(): Boolean {
        // This only reports the current night state and changes nothing.
        return isNightMode
    }

    @get:JavascriptInterface
    @get:Suppress("UNUSED")
    val nightMode: Int
        get() {
            // Reads a system setting and returns 0 when the key has never been set.
            val mode = Settings.System.getInt(mContext.contentResolver,
                    KEY_DARK_MODE_STYLE, 0)
            DebugLog.d(TAG, "getNightMode:$mode")
            return mode
        }

    @get:JavascriptInterface
    @get:Suppress("UNUSED ")
    val uUKA: String
        get() {
            val mUUKA = CustomUserAgent.getInstance().getKKBrowserUAV3(WeatherApplication.getAppContext())
            DebugLog.ds(TAG, "UUKA_Length:" + mUUKA?.length.toString())
            return mUUKA
        }

    @get:JavascriptInterface
    @get:Suppress("UNUSED")
    val globalColor: String
        get() {
            val ctx = context ?: mContext
            val globalColor = COUIContextUtil.getAttrColor(ctx, R.attr.couiColorPrimary)
            DebugLog.d(TAG, "GlobalColor_Int:$globalColor")
            // Drops the alpha byte and formats the rest as six uppercase hex digits, so 0xFF3366CC
            // becomes #3366CC.
            val rgbColor = String.format("#%06X", globalColor and 0xFFFFFF)
            DebugLog.d(TAG, "GlobalColor_String:$rgbColor")
            return rgbColor
        }

    @Suppress("UNUSED")
    @JavascriptInterface
    fun log(tag: String, msg: String) {
        // The prefix keeps tags sent by the page apart from the app's own log tags.
        DebugLog.d("$H5_PREFIX$tag", msg)
    }

    @JavascriptInterface
    fun isOnePlusProduct(): Boolean {
        return true
    }

    companion object {
        private const val TAG = "H5InterfaceUtils"
        const val KEY_DARK_MODE_STYLE = "DarkMode_style_key"
        private const val H5_PREFIX = "H5_"
        const val JSON_KEY_UUID = "uuid"
        const val JSON_KEY_MOBILE_NAME = "mobileName"
        const val JSON_KEY_COLOR_OS_VERSION = "colorOsVersion"
        const val JSON_KEY_MOBILE_ROM_VERSION = "mobileRomVersion"
        const val JSON_KEY_ANDROID_RELEASE_VERSION = "androidReleaseVersion"
        const val JSON_KEY_APP_VERSION = "appVersion"
        const val JSON_KEY_NET_WORK_TYPE = "networkType"
        const val JSON_KEY_BRAND = "brand"
    }
}
