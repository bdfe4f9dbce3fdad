/*
 * Hosts the user experience settings screen and gives back-press handling to its preference
 * fragment. On create it reuses any fragment already in the rootView container or adds a new one.
 * It then lets that fragment set the result and finish. A statistics report is sent on every
 * resume.
 */
package com.oplus.weather.setting.experience

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.oplus.weather.R
import com.oplus.weather.main.base.FlexibleActivity
import com.oplus.weather.utils.StatisticsUtils

class UserExperienceActivity : FlexibleActivity() {
    /**
     * Holds the fragment found or created in onCreate, and onBackPressed reads it later.
     */
    var fragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy)
        setStatusBarAndGestureNavTransparent()
        fragment = supportFragmentManager.findFragmentById(R.id.rootView)
        // A fragment is added only when none is attached yet, so a recreated activity does not
        // stack a second one over the restored one.
        if (fragment == null) {
            fragment = UserExperiencePreferenceFragment()
            supportFragmentManager.beginTransaction()
                .replace(R.id.rootView, fragment!!)
                .commit()
        }
        updateBackground()
    }

    override fun taskBarRootView() = window.decorView as View

    override fun onResume() {
        super.onResume()
        // This runs on every resume, not just the first, so coming back to the screen reports
        // again.
        StatisticsUtils.reportUserExperience()
    }

    /**
     * Super is not called, so when the fragment is null or of another type, back press does
     * nothing.
     */
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        (fragment as? UserExperiencePreferenceFragment)?.setResultAndFinish()
    }
}
