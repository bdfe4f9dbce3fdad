package com.oplus.weather.shortcut

import android.content.pm.ShortcutManager
import com.oplus.weather.R
import com.oplus.weather.host.AppHost.Companion.waitFor
import com.oplus.weather.host.FirstStart
import org.junit.Assert.assertEquals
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
        val published = waitFor { app.getSystemService(ShortcutManager::class.java).dynamicShortcuts.takeIf { it.isNotEmpty() } }
        val labels = mapOf(
            "live_weather" to R.string.weather_location_notification_channel,
            "15days_weather" to R.string.daily_forecast_card_title,
            "air_quality" to R.string.menu_air_quality,
            "life_advice" to R.string.main_life_advice,
        ).mapValues { app.getString(it.value) }
        assertEquals(labels["life_advice"], published.single { it.id == "life_advice" }.shortLabel.toString())
        published.forEach {
            assertEquals(labels[it.id], it.shortLabel.toString())
            assertEquals(city.cityCode, it.intent.getStringExtra("extra_city_code"))
        }
    }
}
