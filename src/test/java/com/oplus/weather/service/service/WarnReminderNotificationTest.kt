package com.oplus.weather.service.service

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import com.oplus.weather.R
import com.oplus.weather.host.AppHost.Companion.fixOpenRequests
import com.oplus.weather.host.AppHost.Companion.waitFor
import com.oplus.weather.host.FirstStart
import com.oplus.weather.main.view.WeatherMainActivity
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.widget.pullrefresh.PullRefreshLayout
import java.time.Duration
import java.time.OffsetDateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The located city's weather alerts as the phone shows them: the stand-in server answers for a January noon far ahead
 * (weather.server.time), when Harbin has its cold wave and heavy snow brings Beijing a warning.
 */
@RunWith(RobolectricTestRunner::class)
class WarnReminderNotificationTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val locationManager get() = app.getSystemService(LocationManager::class.java)

    @Before
    fun phoneInHarbinInJanuary() {
        System.setProperty("weather.server.time", "2092-01-15T12:00:00+08:00")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(locationManager).setLocationEnabled(true)
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
    }

    @After
    fun serverBackToNow() {
        System.clearProperty("weather.server.time")
    }

    @Test
    fun locatedCitysAlertIsPostedOnceAndWithdrawnWhenTheCityMoves() {
        val main = startLocatedAt(HARBIN)
        val posted = waitFor { fixOpenRequests(HARBIN); alert("Harbin Cold wave warning") }

        // An hour later a refresh brings the same alert again: the one posted stays as it was.
        System.setProperty("weather.server.time", "2092-01-15T13:00:00+08:00")
        pullToRefresh(main, HARBIN)
        val hour = OffsetDateTime.parse("2092-01-15T13:00:00+08:00").toEpochSecond().toString()
        waitFor { fixOpenRequests(HARBIN); runBlocking(Dispatchers.IO) { WeatherDatabaseHelper.getInstance().queryFullWeatherByLocationKeyFromDataBase("cn-harbin") }?.observeWeather?.takeIf { it.forecastTime == hour } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertSame(posted, alert("Harbin Cold wave warning"))

        // The phone moves to Beijing: its warning is posted and Harbin's is withdrawn.
        pullToRefresh(main, BEIJING)
        waitFor { fixOpenRequests(BEIJING); alert("Beijing Rainstorm warning") }
        assertNull(alert("Harbin Cold wave warning"))
    }

    /** Starts the launcher, agrees to the privacy notice and the network dialogs, and answers its locating with the fix. */
    private fun startLocatedAt(fix: Pair<Double, Double>): WeatherMainActivity {
        val main = FirstStart.launcherWithConsent() as WeatherMainActivity
        waitFor { fixOpenRequests(fix).takeIf { it } }
        return main
    }

    /**
     * Once the page's last refresh has settled, pulls it down and lets go, then answers the locating with the fix. The page
     * locates again once it is city 1, and the pull may join that locate: each open request gets the phone's fix.
     */
    private fun pullToRefresh(main: WeatherMainActivity, fix: Pair<Double, Double>) {
        val page = waitFor { main.obtainCurrentCityFragment()?.view?.findViewById<PullRefreshLayout>(R.id.refresh_layout)?.takeIf { it.moveDistance == 0 } }
        val down = SystemClock.uptimeMillis()
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 40f, MotionEvent.ACTION_MOVE to 400f, MotionEvent.ACTION_UP to 400f)) {
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 100f, y, 0)
            page.dispatchTouchEvent(event)
            event.recycle()
        }
        waitFor { fixOpenRequests(fix).takeIf { it } }
    }

    /** The posted notification whose title starts with the city and the warning. */
    private fun alert(title: String): Notification? = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        .firstOrNull { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.startsWith(title) == true }

    private companion object {
        val HARBIN = 45.80 to 126.53
        val BEIJING = 39.91 to 116.40
    }
}
