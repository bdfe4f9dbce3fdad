/*
 * Hosts the personal-info detail screen as one fragment in R.id.rootView. The info type from the
 * launching intent is passed on to that fragment's arguments.
 */
package com.oplus.weather.privacy

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.oplus.weather.R
import com.oplus.weather.main.base.FlexibleActivity

class CollectPersonalInfoDetailActivity : FlexibleActivity() {
    var fragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_collect_detail_info)
        setStatusBarAndGestureNavTransparent()
        // If a fragment is found here, it was restored after the activity was recreated. In that
        // case no new fragment is added and its existing arguments are kept.
        fragment = supportFragmentManager.findFragmentById(R.id.rootView)
        if (fragment == null) {
            fragment = CollectPersonalInfoDetailFragment()
            val data = intent
            if (data != null) {
                val bundle = Bundle()
                // The type defaults to -1 when the intent carries no such extra.
                bundle.putInt(KEY_COLLECT_INFO_TYPE_PARAMS, data.getIntExtra(KEY_COLLECT_INFO_TYPE_PARAMS, -1))
                fragment?.arguments = bundle
            }
            supportFragmentManager.beginTransaction().replace(R.id.rootView, fragment as CollectPersonalInfoDetailFragment).commit()
        }

        // Runs on every creation, including a restore where no fragment is added.
        updateBackground()
    }

    override fun taskBarRootView(): View? {
        return window.decorView
    }

    companion object {
        const val KEY_COLLECT_INFO_TYPE_PARAMS = "key_collect_info_type_params"
    }
}
