/*
 * Holds process-wide state for opening the in-app web page and starts WeatherWebActivity with the
 * URL, first-page flag and statistics tag passed as intent extras. Calls that arrive too close
 * together are ignored.
 */
package com.oplus.weather.plugin.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.SystemClock

import com.heytap.browser.tools.util.HeytapIdUtil
import com.oplus.weather.utils.ViewSeamlessUtils

object BrowserCommonUtils {
    var lifeClickMore: Boolean = false
    var jumpWebStaticsInfo: JumpWebStaticsInfo? = null

    /**
     * Uptime of the last accepted launch; it changes only when a call passes the interval check.
     */
    private var clickLastTime: Long = 0
    private const val INTERVAL_TIME: Long = 300

    /**
     * 初始化
     */
    @JvmStatic
    fun initBrowserCommonSDK(context: Context) {
        HeytapIdUtil.initHeytapIDSDK(context)
    }

    /**
     * 拉起内嵌协议窗WeatherWebActivity
     * @param context Context对象
     * @param url 拉起协议窗使用的URL
     * @param isFirst 是否是第一个打开的次级页面
     * @param statisticsTag 标识该页面来自哪里使用，非必填字段
     * @param isSingleTop 是否singleTop启动
     */
    @JvmStatic
    fun startWeatherWebActivity(context: Context, url: String, isFirst: Boolean = false,
                                statisticsTag: String? = "", isSingleTop: Boolean = false) {
        val currentClickTime = SystemClock.uptimeMillis()
        // With a last launch at 1000 ms, a call at 1200 ms gives 200 < 300 and is dropped, while a
        // call at 1300 ms goes through.
        if (currentClickTime - clickLastTime >= INTERVAL_TIME) {
            clickLastTime = currentClickTime
            val intent = Intent(context, WeatherWebActivity::class.java)
            if (isSingleTop) {
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            }
            intent.putExtra("intent_params_url", url)
            intent.putExtra("intent_params_isFirst", isFirst)
            intent.putExtra("intent_params_statistics", statisticsTag ?: "")
            // If the seamless start returns false, the activity is started directly: an Activity
            // context uses request code 5, and any other context needs FLAG_ACTIVITY_NEW_TASK.
            if (!ViewSeamlessUtils.startActivityWithSeamless(context, intent, true, 5)) {
                if (context is Activity) {
                    context.startActivityForResult(intent, 5)
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                }
            }
        }
    }

    data class JumpWebStaticsInfo(val traceId: String, val pageId: String, val btnType: String) {}
}
