package com.oplus.weather.opush

import android.os.Looper
import android.view.View
import com.oplus.weather.R
import com.oplus.weather.host.AppHost
import com.oplus.weather.host.AppHost.Companion.waitFor
import com.oplus.weather.managers.SharedPreferenceManager
import com.oplus.weather.utils.OpenIDUtils
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationSwitchUploadTest {

    @Test
    fun appStartUploadsTheNotificationSwitchesToTheServer() {
        val app = RuntimeEnvironment.getApplication()
        // The switches were last saved more than a week ago, so they are due again.
        val dueKey = NotificationUnitStateUpload.LAST_UPLOAD_NOTIFICATION_SWITCH_TIME_KEY
        SharedPreferenceManager.putValue(app, dueKey, 1L, commit = true)

        AppHost.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // The privacy sheet takes no taps in its first 600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        AppHost.windows().last().findViewById<View>(R.id.btn_confirm).performClick()

        // About 10 s after the start the switches go up; once saved, the next upload is due in a week.
        waitFor { SharedPreferenceManager.getValue(app, dueKey, 0L).takeIf { it > System.currentTimeMillis() } }
        val current = NotificationUnitStateUpload.getCurrentNotificationSwitch(app)
        val saved = AppHost.server.getUserSetting(OpenIDUtils.getOpenId())
        assertEquals(current.rainStartTime.toString(), saved.get("rainStartTime").asString)
        assertEquals(NotificationUnitStateUpload.getSwitchValue(current.disaster), saved.get("disasterSwitch").asString)
    }
}
