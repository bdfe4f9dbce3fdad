/*
 * Provides two entry points for the street map feature. One initializes the map SDK with the
 * application context; the other opens WeatherStreetActivity from a caller's activity.
 */
package com.oplus.weather.locationfeedback.manager

import android.app.Activity
import android.content.Intent
import com.coloros.maplib.OppoMapsInitializer
import com.oplus.weather.WeatherApplication
import com.oplus.weather.locationfeedback.ui.WeatherStreetActivity
import com.oplus.weather.main.utils.BundleUtils
import com.oplus.weather.main.utils.FlexibleUtils
import com.oplus.weather.utils.DebugLog
import kotlin.jvm.JvmStatic

object WeatherStreetManager {
    /**
     * 高德地图SDK初始化
     */
    @JvmStatic
    fun initMap() {
        // Any exception from initialization is caught and logged with its message, so a failure
        // never reaches the caller.
        runCatching {
            OppoMapsInitializer.initialize(
                WeatherApplication.getAppContext(),
                "amap_3dmap",
                "",
            )
        }.onFailure {
            DebugLog.e("WeatherStreetManager", "initMap error:" + it.message)
        }
    }

    /**
     * 启动地图页面
     */
    @JvmStatic
    fun startStreetActivity(activity: Activity?) {
        // With a null activity nothing is built, started or registered.
        val intent = Intent(activity ?: return, WeatherStreetActivity::class.java)
        activity?.startActivity(intent, BundleUtils.getExBundle(false))
        // The activity is registered with FlexibleUtils after the launch request. Activity cannot
        // be null here, so the safe calls always run.
        activity?.let { FlexibleUtils.addFlexibleActivity(it) }
    }
}
