package com.oplus.weather.service.service

import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.oplus.weather.R
import com.oplus.weather.host.AppHost
import com.oplus.weather.host.AppHost.Companion.waitFor
import com.oplus.weather.host.FirstStart
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import java.time.Duration
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RainReminderTest {

    private val zone = TimeZone.getDefault()

    @After
    fun serverAndPhoneBackToNow() {
        System.clearProperty("weather.server.time")
        TimeZone.setDefault(zone)
    }

    /** A followed city where rain comes within two hours gets the rain reminder; a dry one gets none. */
    @Test
    fun rainyCityGetsTheRainReminderDryCityNone() {
        // The stand-in server answers for an hour in which it rains in Chengdu and Beijing stays dry; the
        // phone's clock reads midday today, inside the reminder's default hours (06:00 to 22:00).
        System.setProperty("weather.server.time", "2025-06-03T11:00:00+08:00")
        AppHost.setUpPhone()
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - OffsetDateTime.now(ZoneOffset.UTC).hour)))
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)

        FirstStart.savedCity("Beijing")
        assertEquals(0, shadowOf(manager).allNotifications.size)
        val chengdu = FirstStart.savedCity("Chengdu")

        val posted = waitFor { shadowOf(manager).allNotifications.takeIf { it.isNotEmpty() } }
        val notice = runBlocking(Dispatchers.IO) { WeatherDatabaseHelper.getInstance().queryFullWeatherByLocationKeyFromDataBase(chengdu.cityCode) }!!
            .shortRain!!.notice!!
        assertEquals(listOf("Chengdu" to notice), posted.map {
            it.extras.getCharSequence(Notification.EXTRA_TITLE).toString() to it.extras.getCharSequence(Notification.EXTRA_TEXT).toString()
        })

        // A tap on it, as the phone sends it, opens the main screen on Chengdu's page (once the privacy notice is agreed).
        posted.single().contentIntent.send()
        val main = AppHost.launch(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        AppHost.windows().last().findViewById<View>(R.id.btn_confirm).performClick()
        waitFor { main.findViewById<TextView>(R.id.current_city_name).text.toString().takeIf { it == "Chengdu" } }
    }
}
