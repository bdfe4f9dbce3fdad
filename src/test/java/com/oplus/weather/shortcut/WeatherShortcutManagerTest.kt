/*
 * Starts with a located city and consent, then waits until exactly four dynamic shortcuts are
 * published. Each shortcut is checked for a short label from the string resource mapped to its id
 * and for the city code in its intent extra. Its intent data must also start with the link stored
 * for that id in the city's weather read from the database.
 */
package com.oplus.weather.shortcut

import android.content.pm.ShortcutManager
import com.oplus.weather.R
import com.oplus.weather.host.AppHost.Companion.waitFor
import com.oplus.weather.host.FirstStart
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WeatherShortcutManagerTest {

    @Test
    fun launcherGetsTheCitysShortcutsWithTheirLabels() {
        val app = RuntimeEnvironment.getApplication()
        val city = FirstStart.locatedCity("Beijing")
        FirstStart.launcherWithConsent()

        // What the launcher shows on a long press of the app's icon: a shortcut for each page the city's weather links.
        val published = waitFor { app.getSystemService(ShortcutManager::class.java).dynamicShortcuts.takeIf { it.size == 4 } }
        val labels = mapOf(
            "live_weather" to R.string.weather_location_notification_channel,
            "15days_weather" to R.string.daily_forecast_card_title,
            "air_quality" to R.string.menu_air_quality,
            "life_advice" to R.string.main_life_advice,
        ).mapValues { app.getString(it.value) }
        // Each opens the page at the address the server gave for the city's weather now, days, air and dressing index.
        val weather = runBlocking(Dispatchers.IO) { WeatherDatabaseHelper.getInstance().queryFullWeatherByLocationKeyFromDataBase(city.cityCode) }!!
        // The life-advice link is the adUrl of the one life index whose pos is 1; single fails if
        // there is none or more than one.
        val pages = mapOf("live_weather" to weather.attendCity!!.adLink, "15days_weather" to weather.attendCity!!.dailyAdLink,
            "air_quality" to weather.airQuality!!.airQualityAdLink, "life_advice" to weather.lifeIndexes!!.single { it.pos == 1 }.adUrl)
        // Checked on its own first so a missing life_advice shortcut fails the test, which the
        // loop over whatever was published would not catch.
        assertEquals(labels["life_advice"], published.single { it.id == "life_advice" }.shortLabel.toString())
        published.forEach {
            assertEquals(labels[it.id], it.shortLabel.toString())
            assertEquals(city.cityCode, it.intent.getStringExtra("extra_city_code"))
            assertTrue(it.intent.dataString, it.intent.dataString!!.startsWith(pages[it.id]!!))
        }
    }
}
