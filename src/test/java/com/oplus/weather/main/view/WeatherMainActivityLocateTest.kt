package com.oplus.weather.main.view

import android.Manifest
import android.location.LocationManager
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.TextView
import androidx.work.WorkInfo
import androidx.work.impl.WorkManagerImpl
import com.oplus.weather.R
import com.oplus.weather.host.AppHost.Companion.fixOpenRequests
import com.oplus.weather.host.AppHost.Companion.waitFor
import com.oplus.weather.host.FirstStart
import com.oplus.weather.service.location.AutoLocationService
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.service.service.AttendCityService
import com.oplus.weather.widget.pullrefresh.PullRefreshLayout
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WeatherMainActivityLocateTest {

    @After
    fun serverBackToNow() {
        System.clearProperty("weather.server.time")
    }

    @Test
    fun networkFixFillsMyLocationWithTheLocatedCitysWeather() {
        // A January noon far ahead, when Beijing and Harbin have their own weather.
        System.setProperty("weather.server.time", "2092-01-15T12:00:00+08:00")
        // The phone: location on, permissions granted, the network provider reporting a fix in Beijing.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        val locationManager = app.getSystemService(LocationManager::class.java)
        shadowOf(locationManager).setLocationEnabled(true)
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)

        val activity = FirstStart.launcherWithConsent()

        // The network provider answers the app's request with one fix.
        waitFor { fixOpenRequests(39.91 to 116.40).takeIf { it } }
        val title = activity.findViewById<TextView>(R.id.current_city_name)
        val temperature = waitFor {
            fixOpenRequests(39.91 to 116.40)
            activity.findViewById<TextView>(R.id.text_view_current_hour_temperature)?.takeIf { title.text == "Beijing" }
        }

        // The located city is saved as the location city, and the page shows its weather from the server.
        val (city, weather) = runBlocking(Dispatchers.IO) {
            val city = AttendCityService().getLocationCity(useCache = false)!!
            city to WeatherDatabaseHelper.getInstance().queryFullWeatherByLocationKeyFromDataBase(city.locationKey)!!
        }
        assertEquals("Beijing", city.cityName)
        assertEquals(weather.observeWeather!!.temp!!.roundToInt().toString(), temperature.text.toString())

        // The hourly location work, run as the job scheduler runs it, goes foreground and locates through the service.
        val work = WorkManagerImpl.getInstance(app)
        val id = work.getWorkInfosForUniqueWork("worker_timing_location_info").get().single().id
        shadowOf(app).clearStartedServices()
        work.startWork(id.toString())
        val start = waitFor { shadowOf(app).nextStartedService?.takeIf { it.action == "com.oplus.weather.auto_location_service" } }
        Robolectric.buildService(AutoLocationService::class.java, start).create().startCommand(0, 1)
        // The phone stays in Beijing (the page locates again once it is city 1). A periodic work that
        // succeeded waits for its next period.
        waitFor { fixOpenRequests(39.91 to 116.40); work.getWorkInfoById(id).get().takeIf { it.state == WorkInfo.State.ENQUEUED } }
        var quiet = 0
        waitFor { (if (fixOpenRequests(39.91 to 116.40)) 0 else quiet + 1).also { quiet = it }.takeIf { it >= 10 } }

        // The phone moves to Harbin and the page is pulled down: it shows Harbin's weather, not Beijing's.
        val page = waitFor { (activity as WeatherMainActivity).obtainCurrentCityFragment()?.view?.findViewById<PullRefreshLayout>(R.id.refresh_layout)?.takeIf { it.moveDistance == 0 } }
        val down = SystemClock.uptimeMillis()
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 40f, MotionEvent.ACTION_MOVE to 400f, MotionEvent.ACTION_UP to 400f)) {
            page.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 100f, y, 0))
        }
        waitFor { fixOpenRequests(45.80 to 126.53).takeIf { it } }
        // The located row is renamed first and holds Beijing's weather until Harbin's is saved.
        val harbin = waitFor { runBlocking(Dispatchers.IO) { WeatherDatabaseHelper.getInstance().queryFullWeatherByLocationKeyFromDataBase("cn-harbin") }?.observeWeather?.takeIf { it.temp != weather.observeWeather!!.temp } }
        waitFor { fixOpenRequests(45.80 to 126.53); activity.findViewById<TextView>(R.id.text_view_current_hour_temperature)?.takeIf { title.text == "Harbin" && it.text == harbin.temp!!.roundToInt().toString() } }
    }
}
