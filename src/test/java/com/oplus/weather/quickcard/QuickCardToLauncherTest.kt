/*
 * Drives the quick-card provider the way the launcher does and checks the card data it posts. One
 * city is stored with a current reading of 21 and privacy agreed. The provider is then called with
 * "subscribed" and then "onResume" for the widget code. The test polls CardWidgetAction.postedData
 * until the small card's JSON appears and asserts its display code, city name and temperature.
 */
package com.oplus.weather.quickcard

import android.net.Uri
import android.os.Looper
import com.oplus.cardwidget.domain.action.CardWidgetAction
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.service.room.CityRows
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class QuickCardToLauncherTest {

    @Test
    fun launcherShowingASmallCardIsHandedTheFirstCitysWeather() {
        val app = RuntimeEnvironment.getApplication()
        PrivacyStatement.setPrivacyAgree(true)
        CityRows.insert("Harbour Town", "101010100", 21.0)

        // The launcher calls the card provider the manifest registers: a small card (type 2) is added and shown.
        val widgetCode = "2&1&0"
        // Clearing the entry first means the wait below can only end on data posted during this
        // test.
        CardWidgetAction.postedData.remove(widgetCode)
        val provider = Uri.parse("content://com.oplus.weather.quickcard.WeatherQuickCardWidgetProvider")
        app.contentResolver.call(provider, "subscribed", widgetCode, null)
        app.contentResolver.call(provider, "onResume", widgetCode, null)

        // The loop runs queued main-looper work and sleeps 50 ms between checks, giving up after
        // 20 seconds.
        val deadline = System.currentTimeMillis() + 20_000
        while (CardWidgetAction.postedData[widgetCode] == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // The !! fails the test when nothing was posted before the deadline.
        val card = JSONObject(CardWidgetAction.postedData[widgetCode]!!).getJSONObject("views").getJSONObject("quick_card_small")
        println(card)
        assertEquals(0, card.getInt("display_code"))
        assertEquals("Harbour Town", card.getString("city_name"))
        // The stored 21.0 is expected as the text "21".
        assertEquals("21", card.getString("city_weather_temp"))
    }
}
