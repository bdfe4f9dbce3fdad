/*
 * Adds a city as the add-city panel does, waits until its observed weather and air quality are
 * stored, starts the app and agrees only to the privacy sheet, then swipes to the city's page. It
 * checks that the page's name, current temperature, first forecast day and air index match what
 * the database holds. The database is read again after the page opens, so the numbers compared are
 * the refreshed ones.
 */
package com.oplus.weather.main.view

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.oplus.weather.R
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.host.AppHost
import com.oplus.weather.host.AppHost.Companion.waitFor
import com.oplus.weather.host.card
import com.oplus.weather.service.WeatherServiceHelper
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.viewmodel.AddCityViewModel
import java.time.Duration
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WeatherMainActivityCitiesTest {

    @Test
    fun savedCityShowsItsWeatherCardsAfterConsent() {
        // The city is added as the add-city panel adds it: searched, saved and its weather loaded from the stand-in server.
        AppHost.server
        // The search callback writes found, and waitFor polls until it is non-null.
        var found: List<CityInfoLocal>? = null
        WeatherServiceHelper.searchCity("Chengdu", "en-US", callback = AddCityViewModel.SearchCityCallback("Chengdu") { found = it })
        // single() fails the test unless the search returns exactly one city.
        val city = waitFor { found }.single()
        val repository = WeatherDataRepository.getInstance()
        runBlocking(Dispatchers.IO) {
            // false stores it as a city the user added, as FirstStart.savedCity does.
            repository.saveAttentionCity(false, city)
            repository.getWeatherDataFromNetwork(repository.findAttendCityIdByCityCode(city.cityCode), false, true, true, true, 10000)
        }
        // The test waits for both values because the assertions below read the observed
        // temperature and the air index.
        waitFor { savedWeather(city)?.takeIf { it.observeWeather != null && it.airQuality != null } }

        val app = RuntimeEnvironment.getApplication()
        val activity = AppHost.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!) as WeatherMainActivity
        // The privacy sheet takes no taps in its first 600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        AppHost.windows().last().findViewById<View>(R.id.btn_confirm).performClick()

        // Without location permission the first page is "My location"; the user swipes to the city.
        val pager = activity.findViewById<ViewPager2>(R.id.city_info)
        waitFor { pager.adapter?.itemCount?.takeIf { it == 2 } }
        pager.currentItem = 1
        // More than three children means the card list has laid out past its first rows before any
        // text is read.
        val page = waitFor { activity.obtainCurrentCityFragment()?.view?.takeIf { it.findViewById<RecyclerView>(R.id.recyclerView).childCount > 3 } }

        // Opening the page refreshes it from the server: compare with what the database holds now.
        val weather = savedWeather(city)!!
        // Today is the entry with the earliest time: entries for the 3rd, 4th and 5th give the
        // 3rd. The !! throws if any entry has no time.
        val today = weather.dailyForecastWeathers!!.minBy { it.time!! }
        assertEquals(city.cityName, activity.findViewById<TextView>(R.id.current_city_name).text.toString())
        // roundToInt rounds to the nearest degree, so a stored 23.6 must show as "24".
        assertEquals(weather.observeWeather!!.temp!!.roundToInt().toString(), page.text(R.id.text_view_current_hour_temperature))
        // The daily list shows whole degrees cut from the stored values.
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        // card scrolls the list until the forecast card is shown; its first child is today's row.
        val firstDay = (list.card(R.id.futureDayRecyclerView) as RecyclerView).getChildAt(0)
        // toInt cuts toward zero instead of rounding: a min of 18.9 and a max of 27.6 give "18° /
        // 27°", and -3.7 gives -3.
        assertEquals("${today.tempMin!!.toInt()}° / ${today.tempMax!!.toInt()}°", firstDay.text(R.id.text_view_temperature))
        assertEquals(weather.airQuality!!.index.toString(), list.card(R.id.air_quality_item_card).text(R.id.text_view_air_quality))
    }

    /**
     * The query runs on the IO dispatcher while the test thread blocks; it returns null while
     * nothing is stored for the city code.
     */
    private fun savedWeather(city: CityInfoLocal) =
        runBlocking(Dispatchers.IO) { WeatherDatabaseHelper.getInstance().queryFullWeatherByLocationKeyFromDataBase(city.cityCode) }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

}
