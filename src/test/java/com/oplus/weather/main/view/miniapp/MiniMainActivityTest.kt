package com.oplus.weather.main.view.miniapp

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.oplus.weather.R
import com.oplus.weather.host.AppHost
import com.oplus.weather.host.AppHost.Companion.waitFor
import com.oplus.weather.host.followHarbinInJanuary
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.service.service.WeatherInfoService
import com.oplus.weather.service.updateweatherpoint.UpdateWeatherPointConst
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MiniMainActivityTest {

    @Test
    fun miniAppOpensWithAFollowedCitysWeather() {
        // The user agreed and followed the city in the app; another app then opens the mini app.
        PrivacyStatement.setPrivacyAgree(true)
        val city = followHarbinInJanuary("en-US")
        val app = RuntimeEnvironment.getApplication()
        val activity = AppHost.launch(Intent("com.oplus.action.OPLUS_WEATHER_MINI_APP").setPackage(app.packageName)) as MiniMainActivity

        // Without location permission the first page is "My location"; the user swipes to the city.
        val pager = activity.findViewById<ViewPager2>(R.id.city_info)
        waitFor { pager.adapter?.itemCount?.takeIf { it == 2 } }
        pager.currentItem = 1
        val page = waitFor { activity.obtainCurrentCityFragment()?.view?.takeIf { it.text(R.id.city_weather_temp).isNotEmpty() } }

        val weather = runBlocking(Dispatchers.IO) { WeatherDatabaseHelper.getInstance().queryFullWeatherByLocationKeyFromDataBase(city.cityCode) }!!
        assertEquals(city.cityName, activity.findViewById<TextView>(R.id.current_city_name).text.toString())
        assertEquals(weather.observeWeather!!.temp!!.roundToInt().toString(), page.text(R.id.city_weather_temp))
        // The temperature stands below the city name and the page dots (drawn as on the screen: native graphics).
        val dots = activity.findViewById<View>(R.id.city_nav_bar)
        waitFor { (page.findViewById<View>(R.id.city_weather_temp).screenTop() >= dots.screenTop() + dots.height).takeIf { it } }
        // The hourly card lists the hours.
        assertTrue(page.findViewById<RecyclerView>(R.id.hourlyRecyclerView).adapter!!.itemCount > 0)
        // The alert pages fill the warning pager.
        assertEquals(weather.alertSummaries!!.single().description, waitFor { page.text(R.id.weather_warn_text).takeIf { it.isNotEmpty() } })

        // A refresh of all cities (as a launcher card asks) reloads every page; back on "My location", which has no
        // weather and so no current temperature, its placeholder is bound with the location guide.
        WeatherInfoService().updateAllWeatherInfo(false, true, scene = UpdateWeatherPointConst.Scene.SCENE_QUICK_CARD_UPDATE_WEATHER)
        pager.currentItem = 0
        waitFor { activity.obtainCurrentCityFragment()?.view?.findViewById<View>(R.id.tv_permission_notice_guide)?.takeIf { it.hasOnClickListeners() } }
    }

    private fun android.view.View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun View.screenTop() = IntArray(2).also { getLocationOnScreen(it) }[1]
}
