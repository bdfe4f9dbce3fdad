/*
 * Forwards a service card tap. Both onCreate and onNewIntent read the browser_url and open_source
 * extras and pass the url to SecondaryPageUtil.startJumpToBrowser. Its afterJumpToBrowser callback
 * finishes any main activity still held by WeatherMainActivity.mainActivityRef. It then settles
 * the launch source, records it for statistics and reports the app start. Last, it marks the
 * launch as hot and finishes this activity.
 */
package com.oplus.weather.secondary

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.oplus.weather.ActivityLifecycleCallback
import com.oplus.weather.main.view.WeatherMainActivity
import com.oplus.weather.statistics.StatisticsAppUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.SecondaryPageUtil
import com.oplus.weather.utils.StatisticsUtils

/**
 * 服务卡片打开的转发activity
 */
class WeatherSecondaryTransferActivity : Activity() {
    companion object {
        private const val TAG = "WeatherSecondaryTransferActivity"

        //跳转H5传递的url
        private const val SECONDARY_TRANSFER_URL = "browser_url"

        //服务卡跳转来源
        private const val SECONDARY_TRANSFER_OPEN_SOURCE = "open_source"

        //城市卡15天入口跳转来源
        private const val OPEN_SOURCE_ASSISTANSCREEN_15_DAY_CARD = 100

        //不良天气卡入口跳转来源
        private const val OPEN_SOURCE_ASSISTANSCREEN_BAD_WEATHER_CARD = 110
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LocalUtils.adaptStatusBarBackground(this, true, true, true, true)
        DebugLog.d(TAG, "onCreate")
        parseParamsTransfer(intent)
    }

    /**
     * onCreate和onNewIntent都会走
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        DebugLog.d(TAG, "onNewIntent")
        parseParamsTransfer(intent)
    }

    /**
     * 解析参数，分别处理
     */
    private fun parseParamsTransfer(intent: Intent?) {
        val htmlUrl = intent?.getStringExtra(SECONDARY_TRANSFER_URL)
        // The source may arrive as a String or an Int extra. When the String is null or empty, the
        // Int is read instead, with -1 for a missing key, so an absent source becomes "-1". A null
        // intent leaves it null.
        var openSource = intent?.getStringExtra(SECONDARY_TRANSFER_OPEN_SOURCE)
        if (openSource.isNullOrEmpty()) {
            openSource = intent?.getIntExtra(SECONDARY_TRANSFER_OPEN_SOURCE, -1)?.toString()
        }
        DebugLog.d(TAG, "openSource = $openSource")
        DebugLog.d(TAG, "browser_url =$htmlUrl")
        //处理httpUrl
        SecondaryPageUtil.startJumpToBrowser(this@WeatherSecondaryTransferActivity, htmlUrl, fromPush = false,
            afterJumpToBrowser = {
                //finish已有主页面
                WeatherMainActivity.mainActivityRef?.get()?.finish()
                //运行weather跳转逻辑
                if (openSource == null || openSource == "-1") {
                    DebugLog.d(TAG, "set default open source.")
                    openSource = OPEN_SOURCE_ASSISTANSCREEN_15_DAY_CARD.toString()
                }
                StatisticsUtils.setEventLaunchFrom(openSource, 0)
                launchWeatherTransferActivity(openSource!!, htmlUrl)
                ActivityLifecycleCallback.isHotLauncher = true
                finish()
            }
        )
    }

    /**
     * 上报应用启动来源统计
     */
    fun launchWeatherTransferActivity(openSource: String, url: String?) {
        // Any failure while reporting is logged and swallowed, so it cannot stop the callback from
        // reaching finish().
        try {
            when {
                else -> {
                    if (openSource.isNotEmpty()) {
                        StatisticsAppUtils.reportAppOverAllAppStart(openSource, null, url, StatisticsAppUtils.getLauncherType(ActivityLifecycleCallback.isHotLauncher))
                    }
                }
            }
        } catch (e: Throwable) {
            DebugLog.d(TAG, "launchWeatherTransferActivity fail, ${e.message}")
        }
    }
}
