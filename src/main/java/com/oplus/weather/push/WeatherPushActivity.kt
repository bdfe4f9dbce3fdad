/*
 * A push-opened activity that reads the target URL, the no_push flag and the push location key
 * from its intent and passes them to SecondaryPageUtil.startJumpToBrowser. The browser jump is
 * allowed push handling unless no_push is true, and no_push defaults to false. When that call's
 * callback runs, the activity reports a push-started launch, marks later launches as hot and
 * finishes.
 */
package com.oplus.weather.push

import android.app.Activity
import android.os.Bundle
import com.oplus.weather.ActivityLifecycleCallback
import com.oplus.weather.statistics.StatisticsAppUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.SecondaryPageUtil

class WeatherPushActivity : Activity() {

    companion object{
        const val BROWSER_URL = "browser_url"
        const val NO_PUSH = "no_push"
        private const val TAG = "WeatherPushActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LocalUtils.adaptStatusBarBackground(this, true, true, true, true)
        val browserUrl = intent.getStringExtra(BROWSER_URL)
        val noPush = intent.getBooleanExtra(NO_PUSH, false)
        val cityCode  = intent.getStringExtra("push_location_key")
        DebugLog.d(TAG, "browser_url =$browserUrl, noPush =$noPush , cityCode= $cityCode")
        SecondaryPageUtil.startJumpToBrowser(this, browserUrl,!noPush, true, curSelectedCityCode = cityCode) {
            // isHotLauncher is read before it is set to true, so the report uses the launch state
            // as it was on arrival.
            launchWeatherPushWeatherActivity(browserUrl, ActivityLifecycleCallback.isHotLauncher)
            ActivityLifecycleCallback.isHotLauncher = true
            finish()
        }
    }

    /**
     * 上报由推送启动应用的统计
     * @param browserUrl String
     */
    private fun launchWeatherPushWeatherActivity(browserUrl: String?, launcherType: Boolean) {
        // A null or empty URL skips the launch report.
        if (!browserUrl.isNullOrEmpty()) {
            StatisticsAppUtils.reportAppOverAllAppStart("push", null, browserUrl,
                StatisticsAppUtils.getLauncherType(launcherType))
        }
    }
}
