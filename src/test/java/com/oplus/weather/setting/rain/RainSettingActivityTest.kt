/*
 * Taps the rainfall row in settings and launches the intent settings asked to start for a result.
 * There it turns rain reminders off and goes back. The result is then handed to settings and the
 * main looper idled, after which the row must show the not-enabled text; rainRow finds that row's
 * view by its preference key.
 */
package com.oplus.weather.setting.rain

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import com.oplus.weather.R
import com.oplus.weather.host.AppHost
import com.oplus.weather.host.AppHost.Companion.waitFor
import com.oplus.weather.setting.UserSteps
import com.oplus.weather.setting.UserSteps.find
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RainSettingActivityTest {

    @Test
    fun switchingRainRemindersOffShowsNotTurnedOnInSettings() {
        val settings = UserSteps.openSettings(UserSteps.startAndAgree())
        UserSteps.tapRow(settings, "rainfall_preference")
        // Robolectric records an activity started for a result rather than starting it, so the
        // request is taken from the shadow and launched by the test.
        val request = shadowOf(settings).nextStartedActivityForResult.intent
        val rain = AppHost.launch(request)
        assertTrue(rain is RainSettingActivity)

        // The switch starts on, as in Settings; the user turns it off and goes back.
        rain.findViewById<View>(R.id.switcher).performClick()
        rain.onBackPressed()
        assertTrue(rain.isFinishing)
        // Results are not passed between activities here, so receiveResult gives settings the rain
        // screen's result code and intent for the original request.
        shadowOf(settings).receiveResult(request, shadowOf(rain).resultCode, shadowOf(rain).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()

        waitFor { rainRow(settings).find<TextView> { it.text == settings.getString(R.string.not_enabled) } }
    }

    private fun rainRow(settings: Activity): View {
        val list = (settings as FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<PreferenceFragmentCompat>().first().listView
        val position = (list.adapter as PreferenceGroup.PreferencePositionCallback).getPreferenceAdapterPosition("rainfall_preference")
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }
}
