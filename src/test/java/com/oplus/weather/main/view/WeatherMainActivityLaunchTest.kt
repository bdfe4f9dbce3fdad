package com.oplus.weather.main.view

import android.view.View
import android.widget.TextView
import com.oplus.weather.R
import com.oplus.weather.host.AppHost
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
        val notice = AppHost.windows().last().findViewById<TextView>(R.id.txt_statement)
        assertTrue(notice.isShown && notice.text.contains(app.getString(R.string.privacy_policy_weather)))
    }
}
