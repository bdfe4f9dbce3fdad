/*
 * Shows the real-time alert settings screen by placing a RealTimeAlertFragment in rootView, after
 * setting the layout and making the bars transparent.
 */
package com.oplus.weather.setting.realtimeAlert

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.oplus.weather.R
import com.oplus.weather.main.base.FlexibleActivity

class RealTimeWeatherAlertActivity: FlexibleActivity() {
    var fragment: Fragment? = null
    companion object{
        const val TAG = "RealTimeWeatherAlertActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_real_time_notice_setting)
        setStatusBarAndGestureNavTransparent()
        val manager = supportFragmentManager
        fragment = manager.findFragmentById(R.id.rootView)
        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only when none is found, which avoids duplicates.
        if (fragment == null) {
            fragment = RealTimeAlertFragment()
            manager.beginTransaction().replace(R.id.rootView, fragment as RealTimeAlertFragment).commit()
        }
        updateBackground()
    }

    override fun taskBarRootView(): View? {
        return window.decorView
    }
}
