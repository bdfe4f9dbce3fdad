/*
 * Saves a searched city with its weather, opens the main page on it, then picks Fahrenheit and a
 * wind unit in settings. After each pick it polls the userPreferences that AppHost.server holds
 * for the current open ID until the new unit appears. Last, it waits until the kept temperature
 * view shows the database's Celsius value converted.
 */
package com.oplus.weather.setting.delegate

import android.app.Activity
import android.content.pm.PackageInfo
import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.oplus.weather.R
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.host.AppHost
import com.oplus.weather.host.AppHost.Companion.waitFor
import com.oplus.weather.main.view.WeatherMainActivity
import com.oplus.weather.service.WeatherServiceHelper
import com.oplus.weather.service.WeatherSettingUtils
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.setting.UserSteps
import com.oplus.weather.setting.UserSteps.find
import com.oplus.weather.utils.OpenIDUtils
import com.oplus.weather.viewmodel.AddCityViewModel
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
class SettingUnitPreferenceDelegateTest {

    @Test
    fun pickingFahrenheitStoresItAndTheMainPageFollows() {
        // A phone whose browser takes pushes: the app then uploads the units the user picks.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.heytap.browser"; longVersionCode = 8290000 })
        val city = savedCityWithWeather("Chengdu")
        val main = UserSteps.startAndAgree() as WeatherMainActivity
        val pager = main.findViewById<ViewPager2>(R.id.city_info)
        // The takeIf keeps the block at null until the adapter reports exactly two pages, so the
        // move to index 1 has a page to land on.
        waitFor { pager.adapter?.itemCount?.takeIf { it == 2 } }
        pager.currentItem = 1
        val page = waitFor { main.obtainCurrentCityFragment()?.view?.findViewById<TextView>(R.id.text_view_current_hour_temperature) }

        val settings = UserSteps.openSettings(main)
        pick(settings, "unit_temperature", R.string.temp_fahrenheit)
        // Each pick goes up to the server, one after another.
        val units = { AppHost.server.getUserSetting(OpenIDUtils.getOpenId()).getAsJsonObject("userPreferences") }
        // Fahrenheit is stored as the string "2", the same value tempUnitType holds as an int in
        // the assertion below.
        waitFor { units()?.takeIf { it.get("tempUnit").asString == "2" } }
        pick(settings, "unit_wind", R.string.foot_per_second)
        // The expected wind value is taken from the app's own setting after the pick, so the test
        // does not fix which number foot per second is stored as.
        val wind = WeatherSettingUtils.SettingDataUnit.instance.windUnitType.toString()
        waitFor { units()?.takeIf { it.get("windUnit").asString == wind } }
        settings.finish()

        assertEquals(2, WeatherSettingUtils.SettingDataUnit.instance.tempUnitType)
        waitFor {
            val celsius = runBlocking(Dispatchers.IO) {
                WeatherDatabaseHelper.getInstance().queryFullWeatherByLocationKeyFromDataBase(city.cityCode)
            }!!.observeWeather!!.temp!!
            // Example: a stored 20.5 gives 20.5 × 1.8 + 32 = 68.9, which roundToInt makes 69; the
            // block stays null until the page shows that text.
            page.text.toString().takeIf { it == (celsius * 1.8 + 32).roundToInt().toString() }
        }
    }

    /**
     * Taps the row with this key and clicks the entry with this text in the ListView of the last
     * window AppHost lists. It then idles the main looper so the click's callbacks have run.
     */
    private fun pick(settings: Activity, row: String, unit: Int) {
        UserSteps.tapRow(settings, row)
        val choices = waitFor { AppHost.windows().last().find<ListView>() }
        val choice = waitFor { choices.find<TextView> { it.text == settings.getString(unit) } }
        choices.performItemClick(choice, choices.getPositionForView(choice), 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A city searched, saved and its weather loaded from the stand-in server, as the add-city panel does. */
    private fun savedCityWithWeather(name: String): CityInfoLocal {
        AppHost.server
        var found: List<CityInfoLocal>? = null
        WeatherServiceHelper.searchCity(name, "en-US", callback = AddCityViewModel.SearchCityCallback(name) { found = it })
        val city = waitFor { found }.single()
        val repository = WeatherDataRepository.getInstance()
        runBlocking(Dispatchers.IO) {
            // Saving comes first because the fetch below needs the id findAttendCityIdByCityCode
            // looks up for the saved city.
            repository.saveAttentionCity(false, city)
            repository.getWeatherDataFromNetwork(repository.findAttendCityIdByCityCode(city.cityCode), false, true, true, true, 10000)
        }
        return city
    }
}
