package com.oplus.weather.morning

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import com.oplus.weather.R
import com.oplus.weather.host.AppHost
import com.oplus.weather.host.AppHost.Companion.waitFor
import com.oplus.weather.host.FirstStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class MorningReportTest {

    @Test
    fun clockIntentPostsTheLocatedCitysMorningReport() {
        // The phone: a clock that sends the morning report's intent, location and notifications allowed.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.coloros.alarmclock"
            longVersionCode = 13010000
        })
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.POST_NOTIFICATIONS)
        val city = FirstStart.locatedCity("Beijing")
        FirstStart.launcherWithConsent()
        shadowOf(app).clearStartedServices()

        // The clock opens MorningActivity, which hands the report to MorningWeatherService; the phone starts it.
        AppHost.launch(Intent().setClassName(app, MorningActivity::class.java.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        val start = shadowOf(app).nextStartedService
        assertEquals(MorningWeatherService::class.java.name, app.packageManager.resolveService(start, 0)?.serviceInfo?.name)
        Robolectric.buildService(MorningWeatherService::class.java, start).create().startCommand(0, 1)

        val manager = app.getSystemService(NotificationManager::class.java)
        // The service gives its refresh 2.5 s; the host's clock stands meanwhile, so a slow host does not run it out.
        val report = (1..200).firstNotNullOf {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(manager).allNotifications.singleOrNull()
        }.extras
        // "Cloudy  -8° / -1°", "Beijing  …"
        val title = report.getCharSequence(Notification.EXTRA_TITLE).toString()
        assertTrue(title, Regex("\\S.*  -?\\d+° / -?\\d+°").matches(title))
        assertEquals(city.cityName, report.getCharSequence(Notification.EXTRA_TEXT).toString().substringBefore("  "))
    }

    @Test
    @Config(qualifiers = "ug")
    fun settingsMorningRowInUyghur12HourShowsTheWindowUntilTen() {
        // The phone: Uyghur, the 12-hour clock, and a clock app that sends the morning report.
        val app = RuntimeEnvironment.getApplication()
        Settings.System.putString(app.contentResolver, Settings.System.TIME_12_24, "12")
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.coloros.alarmclock"
            longVersionCode = 13010000
        })

        // Phone settings → Apps → Weather opens the app's settings; the morning report row says when the report is sent.
        val settings = AppHost.launch(Intent("oplus.intent.action.APPLICATION_INFO_SETTINGS_ENTRANCE").setPackage(app.packageName))
        val list = (settings as FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<PreferenceFragmentCompat>().first().listView
        val position = (list.adapter as PreferenceGroup.PreferencePositionCallback).getPreferenceAdapterPosition("morning_preference")
        list.scrollToPosition(position)
        val summary = waitFor { list.findViewHolderForAdapterPosition(position) }.itemView.findViewById<TextView>(android.R.id.summary)
        // "Sent between AM and 10:00"
        assertEquals(app.getString(R.string.morning_preference_summary, app.getString(R.string.morning_reminder_am), "10:00"),
            summary.text.toString())
    }
}
