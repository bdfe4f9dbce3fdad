/*
 * Routes privacy, agreement, settings and location jumps. Most entry points first ask
 * PrivacyManager whether the context is on a secondary screen and, if so, call miniAppContinue
 * with a numeric route instead of starting an activity. Otherwise they either start an in-app
 * statement page by action through startToStatementPage or open a system settings page for a
 * result. ObjectConstructInjector.isExpVersion picks the action, or skips the jump, for several
 * pages. The object holds no mutable state, so the calls need no order.
 */
package com.oplus.weather.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.oplus.weather.main.utils.BundleUtils
import com.oplus.weather.privacy.PrivacyManager

object JumpActivityUtils {

    /**
     * This key and the value below are added as a pair in startLocationSettingsActivity when
     * isPositionMore is true.
     */
    const val EXTRA_FRAGMENT_ARG_KEY = ":settings:fragment_args_key"

    const val EXTRA_FRAGMENT_ARG_VALUE = "key_more_settings"

    /**
     * Each action below is passed to startToStatementPage together with this app's package name.
     */
    private const val ACTION_EXPORT_PRIVACY =
        "com.oplus.weather.privacy.ExportPrivacy"

    private const val ACTION_EXPORT_PRIVACY_SERVICE =
        "com.oplus.weather.privacy.ExportPrivacyService"

    private const val ACTION_STATEMENT_WEATHER_EXPORT =
        "com.oplus.weather.privacy.ExportPrivacyProtect"

    private const val ACTION_STATEMENT_WEATHER =
        "com.oplus.weather2.PRIVACY"


    private const val ACTION_PRIVACY_COLLECT =
        "com.oplus.weather.PRIVACY_COLLECT"
    private const val ACTION_PRIVACY_SHARE =
        "com.oplus.weather.PRIVACY_SHARE"


    @JvmStatic
    fun toWeatherUserAgreementPage(context: Context) {
        // When isExpVersion is false, nothing happens on either screen type.
        if (ObjectConstructInjector.isExpVersion()) {
            if (PrivacyManager.isSecondaryScreen(context)) {
                PrivacyManager.miniAppContinue(context, 5)
            } else {
                startToStatementPage(context, LocalUtils.getPackageName(), ACTION_EXPORT_PRIVACY)
            }
        }
    }


    @JvmStatic
    fun toWeatherPersonalServiceProtectionPolicyPage(context: Context) {
        if (ObjectConstructInjector.isExpVersion()) {
            if (PrivacyManager.isSecondaryScreen(context)) {
                PrivacyManager.miniAppContinue(context, 6)
            } else {
                startToStatementPage(context, LocalUtils.getPackageName(), ACTION_EXPORT_PRIVACY_SERVICE)
            }
        }
    }


    @JvmStatic
    fun toWeatherPrivacyPolicyPage(context: Context) {
        // Unlike the methods above, the secondary-screen check runs before the version check, so
        // route 6 applies in both versions.
        if (PrivacyManager.isSecondaryScreen(context)) {
            PrivacyManager.miniAppContinue(context, 6)
            return
        }
        if (ObjectConstructInjector.isExpVersion()) {
            LocalUtils.startToSystemPrivacyStatementPage(context)
        } else {
            startToStatementPage(context, LocalUtils.getPackageName(), ACTION_STATEMENT_WEATHER)
        }
    }

    @JvmStatic
    fun toWeatherPrivacyPolicyPageMore(context: Context) {
        // Both branches send secondary screens to route 6. Only the in-app action differs between
        // the two versions.
        if (ObjectConstructInjector.isExpVersion()) {
            if (PrivacyManager.isSecondaryScreen(context)) {
                PrivacyManager.miniAppContinue(context, 6)
            } else {
                startToStatementPage(context, LocalUtils.getPackageName(), ACTION_STATEMENT_WEATHER_EXPORT)
            }
        } else {
            if (PrivacyManager.isSecondaryScreen(context)) {
                PrivacyManager.miniAppContinue(context, 6)
            } else {
                startToStatementPage(context, LocalUtils.getPackageName(), ACTION_STATEMENT_WEATHER)
            }
        }
    }


    @JvmStatic
    fun toWeatherServicePrivacyPolicyPage(context: Context,checkServiceEnable: Boolean = true) {
        if (PrivacyManager.isSecondaryScreen(context)) {
            PrivacyManager.miniAppContinue(context, 7)
        } else {
            // checkServiceEnable, which defaults to true, only reaches this call. It does not
            // affect route 7.
            VersionCompatibleUtils.toWeatherServicePrivacyPage(context, checkServiceEnable)
        }
    }


    @JvmStatic
    fun toInformationCollectPage(context: Context) {
        // This method has no secondary-screen check, and it does nothing in the exp version.
        if (!ObjectConstructInjector.isExpVersion()) {
            startToStatementPage(context, LocalUtils.getPackageName(), ACTION_PRIVACY_COLLECT)
        }
    }


    @JvmStatic
    fun toInformationSharePage(context: Context) {
        if (PrivacyManager.isSecondaryScreen(context)) {
            PrivacyManager.miniAppContinue(context, 8)
        } else {
            startToStatementPage(context, LocalUtils.getPackageName(), ACTION_PRIVACY_SHARE)
        }
    }

    private const val TAG = "JumpActivityUtils";


    /**
     * The page is started with startActivityForResult, so the result returns to the calling
     * Activity under requestCode. A non-Activity context gets no jump and no log.
     */
    @JvmStatic
    fun toAppSettingPager(context: Context?, requestCode: Int = 0) {
        context?.let {
            if (PrivacyManager.isSecondaryScreen(it)) {
                PrivacyManager.miniAppContinue(it, 10, true)
            } else {
                val intent = ObjectConstructInjector.constructIntent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent.data = Uri.fromParts("package", LocalUtils.getPackageName(), null)
                if (it is Activity) {
                    it.startActivityForResult(intent, requestCode)
                }
            }
        } ?: DebugLog.d(TAG, "toAppSettingPager context is null")
    }


    /**
     * This method follows the same flow and route 10 as toAppSettingPager. It names the app
     * through EXTRA_APP_PACKAGE with context.packageName rather than a package URI.
     */
    @JvmStatic
    fun toAppNotificationSettingPager(context: Context?, requestCode: Int = 0) {
        context?.let {
            if (PrivacyManager.isSecondaryScreen(it)) {
                PrivacyManager.miniAppContinue(it, 10, true)
            } else {
                val intent = ObjectConstructInjector.constructIntent()
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, it.packageName)
                if (it is Activity) {
                    it.startActivityForResult(intent, requestCode)
                }
            }
        } ?: DebugLog.d(TAG, "toAppSettingPager context is null")
    }


    /**
     * Each nullable flag counts as false unless it is exactly true. The settings page is started
     * only from an Activity, with the fixed request code 2.
     */
    @JvmStatic
    fun startLocationSettingsActivity(context: Context, isPositionMore: Boolean? = false, isGMS: Boolean ? = false) {
        if (PrivacyManager.isSecondaryScreen(context)) {
            // 12 opens the GMS location settings, 11 the default ones
            val router = if (isGMS == true) 12
                         else 11
            PrivacyManager.miniAppContinue(context, router, true)
        } else {
            val intent = getLocationServiceIntent()
            if (isPositionMore == true) {
                intent.putExtra(EXTRA_FRAGMENT_ARG_KEY, EXTRA_FRAGMENT_ARG_VALUE)
            }
            if (context is Activity) {
                context.startActivityForResult(intent, 2)
            }
        }
    }

    @JvmStatic
    fun getLocationServiceIntent(): Intent {
        return ObjectConstructInjector.constructIntent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
    }


    @JvmStatic
    fun startToStatementPage(context: Context, pkgName: String, action: String) {
        val intent = ObjectConstructInjector.constructIntent(action).apply {
            // On API 30 (R) and above, the intent is limited to pkgName. Below that, it stays
            // implicit and resolves to any activity declaring the action.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                setPackage(pkgName)
            }
        }
        // Any exception from startActivity, such as no matching activity, is only logged. Callers
        // cannot tell whether the page opened.
        try {
           context.startActivity(intent, BundleUtils.getExBundle(false, false))
        } catch (e: Exception) {
            DebugLog.e(TAG, "start to $pkgName privacy page error.")
        }
    }
}
