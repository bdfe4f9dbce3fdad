/*
 * Starts the app from its launcher intent on a first run without agreeing to anything. It checks
 * that the main activity is created with its city pager and three toolbar buttons described by
 * their strings, while the top window shows the privacy notice naming the weather privacy policy.
 */
package com.oplus.weather.main.view

import android.view.View
import android.widget.TextView
import com.oplus.weather.R
import com.oplus.weather.host.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WeatherMainActivityLaunchTest {

    @Test
    fun launcherShowsMainScreenUnderThePrivacyNoticeOnFirstRun() {
        val app = RuntimeEnvironment.getApplication()
        val activity = AppHost.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)

        assertTrue(activity is WeatherMainActivity)
        assertNotNull(activity.findViewById<View>(R.id.city_info))
        // The lists are compared in order, so each string pairs with the button at the same
        // position; a missing description reads as null and fails.
        assertEquals(listOf(R.string.city_manager_title, R.string.main_rain_map_btn, R.string.abc_action_menu_overflow_description).map(app::getString),
            listOf(R.id.city_manager_btn, R.id.precipitation_cloud_map_btn, R.id.more_btn).map { activity.findViewById<View>(it).contentDescription?.toString() })
        // last() is the topmost window, which here is the notice drawn over the activity.
        val notice = AppHost.windows().last().findViewById<TextView>(R.id.txt_statement)
        assertTrue(notice.isShown && notice.text.contains(app.getString(R.string.privacy_policy_weather)))
    }
}
