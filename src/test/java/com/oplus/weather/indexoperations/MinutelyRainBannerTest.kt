package com.oplus.weather.indexoperations

import android.os.Looper
import android.view.View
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN")
class MinutelyRainBannerTest {

    @After
    fun serverBackToNow() {
        System.clearProperty("weather.server.time")
    }

    /** On a Chinese phone, a city page shows the minutely-rain banner while rain is coming, and not where it stays dry. */
    @Test
    fun rainyCityShowsTheBannerDryCityDoesNot() {
        // The stand-in server answers for an hour in which it rains in Chengdu and Beijing stays dry.
        System.setProperty("weather.server.time", "2025-06-03T11:00:00+08:00")
        addCity("Chengdu")
        addCity("Beijing")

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
        waitFor { pager.adapter?.itemCount?.takeIf { it == 3 } }

        pager.currentItem = 1
        assertTrue(pageShowsBanner(main, "cn-chengdu"))
        pager.currentItem = 2
        assertFalse(pageShowsBanner(main, "cn-beijing"))
    }

    private fun pageShowsBanner(main: WeatherMainActivity, cityCode: String): Boolean {
        val page = waitFor {
            main.obtainCurrentCityFragment()?.takeIf { it.cityData?.cityCode == cityCode }?.view
                ?.takeIf { it.findViewById<View>(R.id.air_quality_item_card) != null }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return page.findViewById<View>(R.id.index_minutely_rain_item_card)?.isShown == true
    }

    private fun addCity(name: String) {
        AppHost.server
        var found: List<CityInfoLocal>? = null
        WeatherServiceHelper.searchCity(name, "zh-CN", callback = AddCityViewModel.SearchCityCallback(name) { found = it })
        val city = waitFor { found }.single()
        val repository = WeatherDataRepository.getInstance()
        runBlocking(Dispatchers.IO) {
            repository.saveAttentionCity(false, city)
            repository.getWeatherDataFromNetwork(repository.findAttendCityIdByCityCode(city.cityCode), false, true, true, true, 10000)
        }
        waitFor { runBlocking(Dispatchers.IO) { WeatherDatabaseHelper.getInstance().queryFullWeatherByLocationKeyFromDataBase(city.cityCode) }?.minutelyRain }
    }
}
