/*
 * Hosts a single preference fragment in the rootView container. On creation it reuses a fragment
 * the manager already holds, such as one restored after recreation, and adds a new one only if
 * none exists. Padding changes and back presses are forwarded to the hosted fragment.
 */
package com.coloros.weather.main.view

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.coloros.weather.common.PaddingAwareFragment
import com.coloros.weather.main.base.BaseActivity
import com.coloros.weather2.R

class SecretPreferenceActivity : BaseActivity() {
    private var currentFragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_secret_preference)
        initSystemBars()
        // Looking up first avoids adding a second fragment when the system has restored the
        // earlier one.
        currentFragment = supportFragmentManager.findFragmentById(R.id.rootView)
        if (currentFragment == null) {
            val preferenceFragment = SecretPreferenceFragment().also {
                currentFragment = it
            }
            supportFragmentManager.beginTransaction().add(R.id.rootView, preferenceFragment).commit()
        }
    }

    override fun setContentPadding(isPortrait: Boolean, position: Int) {
        // The fragment is looked up again rather than taken from currentFragment, and only
        // padding-aware fragments receive the position.
        val fragment = supportFragmentManager.findFragmentById(R.id.rootView)
        if (fragment is PaddingAwareFragment) {
            fragment.updatePadding(position)
        }
    }

    /**
     * Back is delegated entirely to the fragment: super is not called, so the default back
     * handling never runs here.
     */
    override fun onBackPressed() {
        if (currentFragment is SecretPreferenceFragment) {
            (currentFragment as SecretPreferenceFragment).handleBackPressed()
        }
    }
}
