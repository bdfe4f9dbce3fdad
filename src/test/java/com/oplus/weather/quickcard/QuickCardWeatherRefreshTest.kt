/*
 * Checks that a quick card already posted with stored weather is posted again after its city is
 * refreshed from the network. Chengdu is stored with a reading of 99, and the small card is
 * subscribed and resumed until it shows "99". The city is then refreshed on Dispatchers.IO, and
 * the test waits for a post with a different temperature. That post is compared with the reading
 * the database now holds for the city.
 */
package com.oplus.weather.quickcard

import android.net.Uri
import com.oplus.cardwidget.domain.action.CardWidgetAction
import com.oplus.weather.host.AppHost
import com.oplus.weather.host.AppHost.Companion.waitFor
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.service.room.CityRows
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class QuickCardWeatherRefreshTest {

    @Test
    fun refreshingACitysWeatherPostsItsQuickCardAgain() {
        val app = RuntimeEnvironment.getApplication()
        AppHost.server
        PrivacyStatement.setPrivacyAgree(true)
        // The 99 reading marks the first post, so the later wait can skip any card still showing
        // it.
        val cityId = CityRows.insert("Chengdu", "cn-chengdu", 99.0)

        // The launcher adds and shows a small card; it is posted with the stored weather.
        val widgetCode = "2&1&0"
        val provider = Uri.parse("content://com.oplus.weather.quickcard.WeatherQuickCardWidgetProvider")
        app.contentResolver.call(provider, "subscribed", widgetCode, null)
        app.contentResolver.call(provider, "onResume", widgetCode, null)
        assertEquals("99", waitFor { card(widgetCode) }.getString("city_weather_temp"))

        // The city page refreshes the city from the server; the card is posted again with the new reading.
        runBlocking(Dispatchers.IO) { WeatherDataRepository.getInstance().getWeatherDataFromNetwork(cityId, false, true) }
        // takeIf turns a card still showing 99 into null, so waitFor keeps polling until the
        // refreshed post lands.
        val card = waitFor { card(widgetCode)?.takeIf { it.getString("city_weather_temp") != "99" } }
        val weather = runBlocking(Dispatchers.IO) {
            WeatherDatabaseHelper.getInstance().queryFullWeatherByLocationKeyFromDataBase("cn-chengdu")
        }
        // The card shows the stored temperature rounded to the nearest whole number, so a stored
        // 23.6 would be expected as "24".
        assertEquals(weather!!.observeWeather!!.temp!!.roundToInt().toString(), card.getString("city_weather_temp"))
    }

    /**
     * Yields null while nothing is posted for the code, so the waits that call it keep going.
     */
    private fun card(widgetCode: String) = CardWidgetAction.postedData[widgetCode]
        ?.let { JSONObject(it).getJSONObject("views").getJSONObject("quick_card_small") }
}
