/*
 * Shows the privacy settings screen. onCreate reuses a fragment already in rootView, or adds a new
 * PrivacyPreferenceFragment there, and back presses go to that fragment's setResultAndFinish.
 */
package com.oplus.weather.setting.privacy

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.oplus.weather.R
import com.oplus.weather.main.base.FlexibleActivity

class PrivacyActivity : FlexibleActivity() {

    var fragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy)
        setStatusBarAndGestureNavTransparent()
        val fragmentManager = supportFragmentManager

        // Checking for an existing fragment first avoids adding a second one when the fragment
        // manager restores it after recreation.
        fragment = fragmentManager.findFragmentById(R.id.rootView)
        if (fragment == null) {
            val fragmentSetting = PrivacyPreferenceFragment()
            fragment = fragmentSetting
            fragmentManager.beginTransaction().replace(R.id.rootView, fragmentSetting).commit()
        }
        updateBackground()
        enableRootViewBackAnim(true)

    }

    override fun taskBarRootView(): View? {
        return window.decorView
    }

    /**
     * Super is not called, so back does nothing unless the fragment is a
     * PrivacyPreferenceFragment.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // 返回时交由fragment设置结果并结束页面
        if (fragment is PrivacyPreferenceFragment) {
            (fragment as PrivacyPreferenceFragment).setResultAndFinish()
        }
    }
}
