/*
 * Hosts the privacy information collection list screen. onCreate inflates the layout, makes the
 * status and gesture bars transparent, and attaches a PrivacyInfoCollectListFragment to the
 * rootView container only when the fragment manager has none there yet.
 */
package com.oplus.weather.privacy

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.oplus.weather.R
import com.oplus.weather.main.base.FlexibleActivity

class PrivateInfoCollectListActivity: FlexibleActivity() {

    var fragment: Fragment? = null

    companion object {
        private const val TAG = "PrivateInfoCollectListActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_collect_list_info)
        setStatusBarAndGestureNavTransparent()
        // After the activity is recreated, the fragment manager restores the earlier fragment, so
        // it is reused here instead of a second copy being stacked on top.
        fragment = supportFragmentManager.findFragmentById(R.id.rootView)

        if (fragment == null) {
            fragment = PrivacyInfoCollectListFragment()
            supportFragmentManager.beginTransaction().replace(R.id.rootView, fragment as PrivacyInfoCollectListFragment).commit()
        }
        updateBackground()
    }

    override fun taskBarRootView(): View? {
        return window.decorView
    }
}
