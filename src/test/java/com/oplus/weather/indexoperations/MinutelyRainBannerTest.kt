/*
 * Saves two cities with their minute-by-minute rain, starts the app through its launcher, agrees
 * to the privacy sheet and the dialogs after it, then visits both city pages and records whether
 * the rain banner appeared on each. The pager must first hold three pages, and only indices 1 and
 * 2 are visited. Each page is reported under its own city code, so the check does not depend on
 * which index a city landed on. The server hour comes from a system property that is set inside
 * the test and cleared after it.
 */
package com.oplus.weather.indexoperations

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN")
class MinutelyRainBannerTest {

    /**
     * The property is JVM-wide, so clearing it after each test keeps the fixed hour from reaching
     * later tests in the same process.
     */
    @After
    fun serverBackToNow() {
        System.clearProperty("weather.server.time")
    }

    /** On a Chinese phone, a city page shows the minutely-rain banner while rain is coming, and not where it stays dry. */
    @Test
    fun rainyCityShowsTheBannerDryCityDoesNot() {
        // The stand-in server answers for an hour in which it rains in Chengdu and Beijing stays dry.
        System.setProperty("weather.server.time", "2025-06-03T11:00:00+08:00")
        // addCity returns only once the rain data for the city is in the database, so both cities
        // are ready before the app starts.
        addCity("Chengdu")
        addCity("Beijing")

        val app = RuntimeEnvironment.getApplication()
        val main = AppHost.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!) as WeatherMainActivity
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        AppHost.windows().last().findViewById<View>(R.id.btn_confirm).performClick()
        // A Chinese phone then asks to agree to network services and to turn the weather service on.
        for (notice in 1..3) {
            // Each round idles a second and then taps the top window's positive button. The break
            // ends the loop early when no such button exists, and 1..3 caps the taps at three.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            (AppHost.windows().last().findViewById<View>(android.R.id.button1) ?: break).performClick()
        }
        val pager = main.findViewById<ViewPager2>(R.id.city_info)
        // There are three pages: index 0 plus the two saved cities, which is why the loop below
        // visits indices 1 and 2.
        waitFor { pager.adapter?.itemCount?.takeIf { it == 3 } }

        // Swipe to each city's page, in whatever order the cities were saved, and scroll down it.
        val banners = (1..2).associate { index ->
            pager.currentItem = index
            val page = waitFor { main.obtainCurrentCityFragment()?.view?.takeIf { it.findViewById<View>(R.id.text_view_current_hour_temperature) != null } }
            val cards = page.findViewById<RecyclerView>(R.id.recyclerView)
            var shown = false
            // Ten rounds of a 300 ms idle and a 100 px scroll cover about 1000 px. shown stays
            // true once the card has been seen, because later scrolling may move it off screen
            // again.
            repeat(10) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
                shown = shown || cards.findViewById<View>(R.id.index_minutely_rain_item_card)?.isShown == true
                cards.scrollBy(0, 100)
            }
            // A page with no fragment or city data would give a null key here, and the map would
            // then fail the assertion.
            main.obtainCurrentCityFragment()?.cityData?.cityCode to shown
        }
        assertEquals(mapOf("cn-chengdu" to true, "cn-beijing" to false), banners)
    }

    /**
     * Searches in zh-CN and expects exactly one match, since single() throws otherwise. It saves
     * the city as an added city rather than the located one, fetches its weather, then waits for
     * the result.
     */
    private fun addCity(name: String) {
        // The value is discarded, so this line is there only for whatever reading AppHost.server
        // does.
        AppHost.server
        var found: List<CityInfoLocal>? = null
        WeatherServiceHelper.searchCity(name, "zh-CN", callback = AddCityViewModel.SearchCityCallback(name) { found = it })
        val city = waitFor { found }.single()
        val repository = WeatherDataRepository.getInstance()
        runBlocking(Dispatchers.IO) {
            repository.saveAttentionCity(false, city)
            repository.getWeatherDataFromNetwork(repository.findAttendCityIdByCityCode(city.cityCode), false, true, true, true, 10000)
        }
        // waitFor keeps polling while the query or its minutelyRain is null.
        waitFor { runBlocking(Dispatchers.IO) { WeatherDatabaseHelper.getInstance().queryFullWeatherByLocationKeyFromDataBase(city.cityCode) }?.minutelyRain }
    }
}
