/*
 * Goes from startAndAgree into settings, taps the about row and checks the screen it opens: a
 * WeatherAboutActivity whose version view shows a fixed text, with no text view carrying the user
 * agreement string and a shown, non-blank filing line.
 */
package com.oplus.weather.setting

import android.widget.TextView
import com.oplus.weather.R
import com.oplus.weather.host.AppHost.Companion.waitFor
import com.oplus.weather.setting.UserSteps.find
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WeatherAboutActivityTest {

    @Test
    fun aboutRowOpensTheAboutPageWithTheAppVersion() {
        val settings = UserSteps.openSettings(UserSteps.startAndAgree())
        UserSteps.tapRow(settings, "preference_about_jump")
        val about = UserSteps.nextScreen()

        assertTrue(about is WeatherAboutActivity)
        val version = waitFor { about.window.decorView.find<TextView> { it.id == R.id.about_app_version } }
        // The expected text is a literal, so it must change whenever the version the page shows
        // does.
        assertEquals("Version 16.40.4", version.text.toString())
        // Only live rows: the user agreement opens nothing on this build. The filing line reads the filing number.
        assertTrue(about.window.decorView.find<TextView> { it.text == about.getString(R.string.user_agreement) } == null)
        assertTrue(about.findViewById<TextView>(R.id.filing_ipc_tv).let { it.isShown && it.text.isNotBlank() })
    }
}
