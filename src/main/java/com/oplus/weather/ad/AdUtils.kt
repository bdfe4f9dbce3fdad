/*
 * Routes ad clicks to one target and wraps calls into the mixed-ad SDK. Both startUrl and
 * startUrlWithoutReport try a deep link first, then an instant URL opened through InstantUtils
 * with an origin and secret chosen by package name, then a browser URL. startUrl also reports
 * which branch opened through AdReportManager, while startUrlWithoutReport does no reporting and
 * passes true where startUrl passes false as the last browser argument. initMixAd initializes the
 * SDK once on a background coroutine.
 */
package com.oplus.weather.ad

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

import com.oplus.weather.WeatherApplication
import com.oplus.weather.ad.model.AdVO
import com.oplus.weather.ad.report.AdReportManager
import com.oplus.weather.plugin.instant.InstantUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.SystemProp
import com.ixtavio.cmn.biz.monitor.MonitorEvent
import com.ixtavio.mix.ad.MixAdManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object AdUtils {
    private const val TAG = "AdUtils"
    private const val WEATHER_PACKAGE_NAME_1 = "com.coloros.weather"
    private const val WEATHER_PACKAGE_NAME_2 = "com.coloros.weather2"

    /**
     * getOrigin and getSecret choose by package name, and any package other than the two named
     * ones gets the second package's values.
     */
    private const val ORIGIN_1 = "7312"
    private const val ORIGIN_2 = "6328"

    /**
     * With a SupervisorJob, a job that fails does not cancel the scope for later launches.
     */
    private val coroutine = CoroutineScope(Dispatchers.Default + SupervisorJob())
    /**
     * This is set before the launch, so a second call returns even while the first init is still
     * running or after it failed.
     */
    private var isInit = false

    fun initMixAd(context: Context) {
        if (isInit) return
        isInit = true
        coroutine.launch(Dispatchers.Default) {
            MixAdManager.getInstance().init(context, SystemProp.getBrand(), "CN")
        }
    }

    private fun getOrigin(): String {
        val currentPkg = WeatherApplication.getAppContext().packageName
        return when (currentPkg) {
            WEATHER_PACKAGE_NAME_1 -> ORIGIN_1
            WEATHER_PACKAGE_NAME_2 -> ORIGIN_2
            else -> ORIGIN_2
        }
    }

    /**
     * This follows the same package rules as getOrigin, including the fallback to the second
     * package.
     */
    private fun getSecret(): String {
        val currentPkg = WeatherApplication.getAppContext().packageName
        return when (currentPkg) {
            WEATHER_PACKAGE_NAME_1 -> "YOUR_INSTANT_SECRET_1"
            WEATHER_PACKAGE_NAME_2 -> "YOUR_INSTANT_SECRET_2"
            else -> "YOUR_INSTANT_SECRET_2"
        }
    }

    @SuppressLint("UnsafeImplicitIntentLaunch")
    fun startUrlWithoutReport(currentAd: AdVO.AD?, context: Context, statisticsTag: String?) {
        // A null ad returns silently, and an ad with an empty typeCode returns after a warning,
        // before any launch is tried.
        currentAd ?: return
        DebugLog.d(
            TAG, " currentAd ${currentAd?.typeCode} " +
                    "dplUrl ${currentAd?.dplUrl} " +
                    "instantUrl ${currentAd?.instantUrl} " +
                    "isInstantPlatformInstalled ${LocalUtils.isInstantPlatformInstalled(context)}"
        )

        val typeCode = currentAd.typeCode
        if (typeCode.isNullOrEmpty()) {
            DebugLog.w(TAG, "typeCode is null")
            return
        }

        val dplUrl = currentAd.dplUrl
        val instantUrl = currentAd.instantUrl
        val targetUrl = currentAd.targetUrl
        // Targets are tried in order: deep link (needs both dplUrl and pkg), instant URL (only
        // with the instant platform installed), then browser. A deep link that no app opens falls
        // through to the next. With none of them, nothing opens.
        if (!dplUrl.isNullOrEmpty() && !currentAd.pkg.isNullOrEmpty()) {
            // pkg must be non-empty to enter this branch, but it is not set on the intent, so any
            // app that handles the URI can receive it.
            val intent = Intent().apply {
                action = Intent.ACTION_VIEW
                data = Uri.parse(dplUrl)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // If startActivity throws, for example when no activity handles the URI, the error is
            // logged and opened becomes false, so control moves on to the instant or browser
            // branch.
            val opened = try {
                context.startActivity(intent)
                true
            } catch (throwable: Throwable) {
                DebugLog.w(TAG, " Throwable ", throwable)
                false
            }
            if (opened) {
                DebugLog.d(TAG, " dpl: $dplUrl ")
                return
            }
        }
        if (!instantUrl.isNullOrEmpty() && LocalUtils.isInstantPlatformInstalled(context)) {
            val origin = getOrigin()
            val secret = getSecret()
            val from = context.packageName
            start(context, instantUrl, origin, secret, from)
            DebugLog.d(TAG, "instantUrl: $instantUrl ")
        } else if (!targetUrl.isNullOrEmpty()) {
            // The final argument is true here and false in startUrl.
            LocalUtils.startBrowserForAd(true, context, targetUrl, statisticsTag, true)
            DebugLog.d(TAG, "targetUrl: $targetUrl")
        }
    }

    @SuppressLint("UnsafeImplicitIntentLaunch")
    fun startUrl(currentAd: AdVO.AD?, context: Context, index: Int, statisticsTag: String?) {
        currentAd ?: return
        DebugLog.d(
            TAG, " currentAd ${currentAd?.typeCode} " +
                    "dplUrl ${currentAd?.dplUrl} " +
                    "instantUrl ${currentAd?.instantUrl} " +
                    "isInstantPlatformInstalled ${LocalUtils.isInstantPlatformInstalled(context)}"
        )

        val typeCode = currentAd.typeCode
        if (typeCode.isNullOrEmpty()) {
            DebugLog.w(TAG, "typeCode is null")
            return
        }

        val dplUrl = currentAd.dplUrl
        val instantUrl = currentAd.instantUrl
        val targetUrl = currentAd.targetUrl
        if (!dplUrl.isNullOrEmpty() && !currentAd.pkg.isNullOrEmpty()) {
            val intent = Intent().apply {
                action = Intent.ACTION_VIEW
                data = Uri.parse(dplUrl)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            val opened = try {
                context.startActivity(intent)
                true
            } catch (throwable: Throwable) {
                DebugLog.w(TAG, " Throwable ", throwable)
                false
            }
            // Reported only when the deep link opened; the click result type names the branch
            // taken. A deep link that no app opens falls through to the instant URL or browser.
            if (opened) {
                AdReportManager.reportLifeIndexClick(currentAd.tracks, MonitorEvent.ClickResultType.DEEP_LINK, index)
                DebugLog.d(TAG, " dpl: $dplUrl ")
                return
            }
        }
        if (!instantUrl.isNullOrEmpty() && LocalUtils.isInstantPlatformInstalled(context)) {
            val origin = getOrigin()
            val secret = getSecret()
            val from = context.packageName
            start(context, instantUrl, origin, secret, from)

            // This is reported right after start returns, without checking whether the instant app
            // actually opened.
            AdReportManager.reportLifeIndexClick(currentAd.tracks, MonitorEvent.ClickResultType.QA, index)
            DebugLog.d(TAG, "instantUrl: $instantUrl ")
        } else if (!targetUrl.isNullOrEmpty()) {
            LocalUtils.startBrowserForAd(true, context, targetUrl, statisticsTag, false)

            // No report is sent when none of the three targets is usable.
            AdReportManager.reportLifeIndexClick(currentAd.tracks, MonitorEvent.ClickResultType.WEB_URL, index)
            DebugLog.d(TAG, "targetUrl: $targetUrl")
        }
    }

    fun getNetType(context: Context): String {
        return MixAdManager.getInstance().getNetType(context)
    }

    fun reportAirQualityClick(tracks: Array<AdVO.Track>?, ad: AdVO.AD, view: View) {
        AdReportManager.reportAirQualityClick(tracks, ad, view)
    }

    /**
     * Both routing methods use this for the instant branch, passing the package-based origin and
     * secret and the caller's package name as from.
     */
    private fun start(context: Context, url: String, origin: String, secret: String, from: String) {
        InstantUtils.obtainInstant().start(context, url, origin, secret, from)
    }
}
