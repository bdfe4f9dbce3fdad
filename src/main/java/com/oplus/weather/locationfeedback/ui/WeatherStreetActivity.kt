/*
 * Hosts the street preference screen. On creation it sets the layout, makes the status bar and
 * gesture bar transparent, calls StreetManager.putUsedStreetLevel, and attaches a
 * StreetPreferenceFragment unless one is already in the root container, then updates the
 * background. On destroy it drops the fragment reference and removes itself from FlexibleUtils.
 */
package com.oplus.weather.locationfeedback.ui

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.oplus.weather.R
import com.oplus.weather.main.base.FlexibleActivity
import com.oplus.weather.main.utils.FlexibleUtils
import com.oplus.weather.street.StreetManager
import com.oplus.weather.utils.DebugLog

class WeatherStreetActivity : FlexibleActivity() {

    companion object {
        private const val TAG = "WeatherStreetActivity"
    }

    private var fragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_weather_street)
        setStatusBarAndGestureNavTransparent()
        StreetManager.putUsedStreetLevel()
        // After recreation the fragment manager restores the existing fragment, so a new one is
        // added only when none is found.
        fragment = supportFragmentManager.findFragmentById(R.id.rootView)
        if (null == fragment) {
            fragment = StreetPreferenceFragment()
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.rootView, fragment!!)
                .commit()
        }
        updateBackground()
    }

    override fun onResume() {
        DebugLog.d(TAG, "onResume")
        super.onResume()
    }

    override fun isInitWindowFlexibleTouchEvent(): Boolean = false

    override fun taskBarRootView(): View {
        return window.decorView
    }

    override fun onDestroy() {
        super.onDestroy()
        fragment = null
        FlexibleUtils.removeFlexibleActivity(this)
    }
}
