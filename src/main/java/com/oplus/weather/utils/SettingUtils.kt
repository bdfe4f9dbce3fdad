/*
 * Reads system settings for navigation mode and display size, checks whether the GMS package is
 * installed and enabled, and watches the navigation-mode setting for changes. Callers share one
 * lazily created instance. That instance maps each context's hash code to the observer registered
 * for it, so unregisterContentObserver only acts on a context that was passed to
 * registerNavigationObserver earlier. When the watched setting changes, the observer reads the new
 * value and passes it to the listener as an int. The settings key used depends on whether SDK_INT
 * is 30 or lower.
 */
package com.oplus.weather.utils

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.oplus.weather.WeatherApplication

class SettingUtils {

    /**
     * Keyed by context.hashCode(), so each context holds at most one observer; an entry is added
     * only after registration succeeds and is removed on unregister.
     */
    private var mObserverMap = HashMap<Int, SettingContentObserver>()

    companion object {

        const val TAG = "SettingUtils"
        const val GMS_PACKAGE = "com.google.android.gms"

        const val NAVIGATION_MODE_BAR = 0
        const val NAVIGATION_MODE_FLOATING_R = 1
        const val NAVIGATION_MODE_FLOATING_S = 2

        // android 12 以下
        private const val NAVIGATION_MODE_R = "navigation_gesture"
        private const val NAVIGATION_MODE_R_2 = "hide_navigationbar_enable"

        // Android 12 以上
        private const val NAVIGATION_MODE_S = "navigation_mode"

        //全面屏
        const val NAV_STATE_FULLY_GESTURAL_S = 2

        //手势导航模式
        const val NAV_STATE_SWIPE_SIDE_GESTURE = 3
        const val NAV_STATE_SWIPE_UP_GESTURE = 2

        @JvmStatic
        val instance: SettingUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            SettingUtils()
        }

        // Resolved once on first use, with the SDK 30 and below key or the newer navigation_mode
        // key; onChange compares each incoming URI against this same value.
        private val navigationModeUri: Uri by lazy {
            if (Build.VERSION.SDK_INT <= 30) {
                Settings.Secure.getUriFor(NAVIGATION_MODE_R)
            } else {
                Settings.Secure.getUriFor(NAVIGATION_MODE_S)
            }
        }

        private const val NUM_1 = 1
        private const val NUM_2 = 2
        private const val KEY_DISPLAY_DENSITY_INDEX_MANUAL = "display_density_index_manual"
        private const val NUM_DEFAULT = -1
    }

    /**
     * 避免重复注册：同一个 context 已注册过监听时直接返回
     */
    fun registerNavigationObserver(context: Context, listener: (Int) -> Unit = {}) {
        if (mObserverMap.isNotEmpty() && mObserverMap.containsKey(context.hashCode())) {
            DebugLog.w(TAG, "observer is register, not need register!")
            return
        }
        try {
            val settingContentObserver = SettingContentObserver(context, listener)

            context.contentResolver.registerContentObserver(
                navigationModeUri,
                false,
                settingContentObserver,
            )
            // Stored only after registerContentObserver returns, so a registration that throws
            // leaves no entry and a later call for the same context can try again.
            mObserverMap[context.hashCode()] = settingContentObserver
        } catch (exception: Exception) {
            DebugLog.e(TAG, "registerObserver", exception)
        }
    }

    fun unregisterContentObserver(context: Context) {
        if (mObserverMap.isNotEmpty()) {
            if (mObserverMap.containsKey(context.hashCode())) {
                mObserverMap.get(context.hashCode())?.let {
                    context.contentResolver.unregisterContentObserver(it)
                }
                // Removing the entry lets the same context register again later.
                mObserverMap.remove(context.hashCode())
            }
        } else {
            // An empty map only logs here, and a non-empty map without this context does nothing.
            DebugLog.e(TAG, "no observer to unregister!")
        }
    }

    fun isGestureNavMode(context: Context): Boolean {
        // Uses the application context when one is available and falls back to the given context
        // otherwise.
        val appContext = WeatherApplication.getAppContext() ?: context
        // On SDK 30 or below, a value of 2 or 3 counts as gesture navigation, so 3 gives true and
        // an unset key (default 0) gives false; above 30, only a navigation_mode value of 2
        // counts.
        val flag =
            if (Build.VERSION.SDK_INT <= 30) {
                //Android 12 以下
                Settings.Secure.getInt(appContext.contentResolver, NAVIGATION_MODE_R_2, 0) == NUM_2 ||
                    Settings.Secure.getInt(appContext.contentResolver, NAVIGATION_MODE_R_2, 0) == NAV_STATE_SWIPE_SIDE_GESTURE
            } else { //Android 12 以上
                Settings.Secure.getInt(appContext.contentResolver, NAVIGATION_MODE_S, 0) == NUM_2
            }
        return flag
    }

    fun isGoogleOpen(context: Context): Boolean {
        val isInstall = isAppInstalled(context, GMS_PACKAGE)
        DebugLog.ds(TAG, "google open is $isInstall")
        return isInstall
    }

    fun isAppInstalled(context: Context, packageName: String): Boolean {
        try {
            // getPackageInfo throws when the package is absent, and the catch below turns that
            // into false; a package that is present but disabled also gives false.
            val packageInfo = context.packageManager.getPackageInfo(packageName, 0)
            val info = context.packageManager.getApplicationInfo(packageName, 0)
            if (packageInfo == null || !info.enabled) {
                return false
            }
            return true
        } catch (e: Throwable) {
            DebugLog.e(TAG, "isAppInstalled error ${e.message}")
        }
        return false
    }

    /**
     * 手动模式 index 为默认值时才认为是默认显示效果，读取失败时按默认处理
     */
    fun isDisplaySizeStandard(context: Context): Boolean {
        try {
            /*
            * 如果支持显示尺寸切换功能，则 index 为 -1 或 2 时认为是默认值
            * 如果不支持，则 index 为 -1 或 1 时认为是默认值
            * */
            val manualIndex =
                Settings.System.getInt(
                    context.contentResolver,
                    KEY_DISPLAY_DENSITY_INDEX_MANUAL,
                    NUM_DEFAULT,
                )

            // Worked example: with the feature, index 2 gives true and 1 gives false; without it,
            // 1 gives true and 2 gives false; an unset key reads as -1 and is standard in both
            // cases.
            val hasFeature = AppFeatureUtils.hasDisplaySwitchFeature()
            val result = if (hasFeature) {
                (manualIndex == NUM_2 || manualIndex == NUM_DEFAULT)
            } else {
                (manualIndex == NUM_1 || manualIndex == NUM_DEFAULT)
            }
            DebugLog.d(
                TAG,
                "isDisplaySizeStandard, hasFeature:$hasFeature, " +
                    "manualIndex:$manualIndex",
            )
            return result
        } catch (e: Throwable) {
            DebugLog.e(TAG, "isDisplaySizeStandard error:${e.message}")
        }
        return true
    }

    /**
     * Created with no Handler; context is nullable, and a null context makes every change return
     * early without calling the listener.
     */
    class SettingContentObserver(
        private val context: Context?,
        private var listener: (Int) -> Unit = {},
    ) : ContentObserver(null) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            super.onChange(selfChange, uri)
            if (context == null) {
                DebugLog.d(TAG, "setting content observer changed context is null!")
                return
            }

            DebugLog.d(TAG, "setting observer changed: $uri")

            // Only changes to the navigation-mode URI reach the listener; any other URI is logged
            // and ignored, and the value passed on is the raw setting, 0 when it is unset.
            if (navigationModeUri == uri) {
                val mode = if (Build.VERSION.SDK_INT <= 30) {
                    //Android 11 及以下
                    Settings.Secure.getInt(context.contentResolver, NAVIGATION_MODE_R, 0)
                } else { //Android 12 以上
                    Settings.Secure.getInt(context.contentResolver, NAVIGATION_MODE_S, 0)
                }
                DebugLog.d(TAG, "navigation mode setting observer changed: $mode")
                listener(mode)
            }
        }
    }
}
