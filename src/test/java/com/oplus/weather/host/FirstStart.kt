package com.oplus.weather.host

import android.app.Activity
import android.os.Looper
import android.view.View
import com.oplus.weather.R
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.host.AppHost.Companion.waitFor
import com.oplus.weather.service.WeatherServiceHelper
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.viewmodel.AddCityViewModel
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Test setup for a first start: the located city with its weather, and the launcher with every consent given. */
object FirstStart {

    /** The city found by the stand-in server, saved as the located city with its weather loaded. */
    fun locatedCity(name: String): CityInfoLocal = city(name, true)

    /** The city found by the stand-in server, saved as a city the user added, with its weather loaded. */
    fun savedCity(name: String): CityInfoLocal = city(name, false)

    private fun city(name: String, located: Boolean): CityInfoLocal {
        AppHost.server
        var found: List<CityInfoLocal>? = null
        WeatherServiceHelper.searchCity(name, "en-US", callback = AddCityViewModel.SearchCityCallback(name) { found = it })
        val city = waitFor { found }.single()
        val repository = WeatherDataRepository.getInstance()
        runBlocking(Dispatchers.IO) {
            repository.saveAttentionCity(located, city)
            repository.getWeatherDataFromNetwork(repository.findAttendCityIdByCityCode(city.cityCode), false, true, true, true, 10000)
        }
        waitFor { runBlocking(Dispatchers.IO) { WeatherDatabaseHelper.getInstance().queryFullWeatherByLocationKeyFromDataBase(city.cityCode) }?.observeWeather }
        return city
    }

    /** Starts the launcher and agrees to the privacy notice and each consent dialog that follows it. */
    fun launcherWithConsent(): Activity {
        val app = RuntimeEnvironment.getApplication()
        val activity = AppHost.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // The privacy sheet takes no taps in its first 600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        AppHost.windows().last().findViewById<View>(R.id.btn_confirm).performClick()
        // The agreement is saved off the main thread before the sheet closes and the consent dialogs come.
        waitFor { AppHost.windows().last().takeIf { it.findViewById<View>(R.id.btn_confirm) == null } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        while (true) {
            val agree = AppHost.windows().last().findViewById<View>(android.R.id.button1) ?: break
            agree.performClick()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        return activity
    }
}
