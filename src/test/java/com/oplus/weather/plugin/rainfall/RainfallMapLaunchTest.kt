/*
 * Checks that a followed city with short-term rain gets a rainfall button on its page, and that
 * the button opens the rain map filled from the saved weather. The server's time is fixed through
 * a system property. The city is then searched, saved through the repository and fetched from the
 * network. The app is launched only after the database holds minutely rain for it. After the
 * consent dialogs, the test moves to the city's page and taps the button. It launches the intent
 * the button started and compares the map's texts with the database row.
 */
package com.oplus.weather.plugin.rainfall

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.garberex.appcompat.floatingactionbutton.COUIFloatingButton
import com.oplus.weather.R
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.host.AppHost
import com.oplus.weather.host.AppHost.Companion.waitFor
import com.oplus.weather.main.view.WeatherMainActivity
import com.oplus.weather.service.WeatherServiceHelper
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.viewmodel.AddCityViewModel
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN")
class RainfallMapLaunchTest {

    /**
     * Clears the server time property after each test, so later tests in the same JVM see the
     * current time.
     */
    @After
    fun serverBackToNow() {
        System.clearProperty("weather.server.time")
    }

    /** On a Chinese phone, the rainfall button of a rainy city's page opens the map with that city's rain. */
    @Test
    fun rainfallButtonOpensTheMapWithTheCitysRain() {
        // The stand-in server answers for an hour in which it rains in Chengdu.
        System.setProperty("weather.server.time", "2025-06-03T11:00:00+08:00")
        AppHost.server
        var found: List<CityInfoLocal>? = null
        // The callback sets found some time later; waitFor below polls until it is set, and single
        // fails unless the search returns exactly one city.
        WeatherServiceHelper.searchCity("Chengdu", "zh-CN", callback = AddCityViewModel.SearchCityCallback("Chengdu") { found = it })
        val city = waitFor { found }.single()
        val repository = WeatherDataRepository.getInstance()
        runBlocking(Dispatchers.IO) {
            repository.saveAttentionCity(false, city)
            // Looks up the saved row's id by city code, so the fetch targets the city just saved.
            repository.getWeatherDataFromNetwork(repository.findAttendCityIdByCityCode(city.cityCode), false, true, true, true, 10000)
        }
        waitFor { savedWeather(city)?.minutelyRain }

        val app = RuntimeEnvironment.getApplication()
        val main = AppHost.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!) as WeatherMainActivity
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        AppHost.windows().last().findViewById<View>(R.id.btn_confirm).performClick()
        // A Chinese phone then asks to agree to network services and to turn the weather service on.
        for (notice in 1..3) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            (AppHost.windows().last().findViewById<View>(android.R.id.button1) ?: break).performClick()
        }
        val pager = main.findViewById<ViewPager2>(R.id.city_info)
        waitFor { pager.adapter?.itemCount?.takeIf { it == 2 } }
        // Page 0 is the location page, so the rainy city is on page 1 once the adapter holds two
        // pages.
        pager.currentItem = 1
        val button = main.findViewById<View>(R.id.precipitation_cloud_map_btn)
        waitFor { button.takeIf { it.isShown } }.performClick()

        val opened = waitFor { shadowOf(main).nextStartedActivity?.takeIf { it.action == "com.oplus.weather.action.RAINFALL_MAP" } }
        val map = AppHost.launch(opened) as RainfallMapActivity
        val weather = savedWeather(city)!!
        assertEquals(weather.shortRain!!.desc, waitFor { map.text(R.id.rain_info).takeIf { it.isNotEmpty() } })
        assertEquals(weather.attendCity!!.cityName, map.text(R.id.city_info))
        val chart = map.findViewById<View>(R.id.rain_line_chart)
        assertTrue(chart.isShown && chart.width > 0 && chart.height > 0)
        assertEquals(app.getString(R.string.get_location_dialog_title), map.findViewById<COUIFloatingButton>(R.id.get_location).mainFloatingButton.contentDescription)
    }

    private fun savedWeather(city: CityInfoLocal) =
        runBlocking(Dispatchers.IO) { WeatherDatabaseHelper.getInstance().queryFullWeatherByLocationKeyFromDataBase(city.cityCode) }

    private fun android.app.Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
}
