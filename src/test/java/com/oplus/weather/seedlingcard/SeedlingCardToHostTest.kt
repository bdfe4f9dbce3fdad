/*
 * Two tests of the seedling-card path. The first stores a located city at 21 and calls the
 * seedling provider with onSubscribed, onCardCreate and onShow, in that order, for one card id. It
 * then polls SeedlingTool.sentData as the quick-card test does and asserts the page id and the
 * current, highest and lowest values. The second checks that updateSameServiceIdSeedlingData,
 * given a card without a service id, leaves another card without one unchanged.
 */
package com.oplus.weather.seedlingcard

import android.net.Uri
import android.os.Looper
import com.oplus.pantanal.seedling.bean.SeedlingCard
import com.oplus.pantanal.seedling.bean.SeedlingHostEnum
import com.oplus.pantanal.seedling.util.SeedlingTool
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.quickcard.CardCityBean
import com.oplus.weather.service.room.CityRows
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SeedlingCardToHostTest {

    @Test
    fun hostShowingATemperatureWidgetIsSentTheLocationCitysWeather() {
        val app = RuntimeEnvironment.getApplication()
        PrivacyStatement.setPrivacyAgree(true)
        // location = true marks the row as the located city. CityRows writes the forecast as temp
        // + 4 and temp − 6, so 21 gives the 25 and 15 asserted below.
        CityRows.insert("Harbour Town", "101010100", 21.0, location = true)

        // The seedling host calls the card provider the manifest registers: it subscribes, creates and shows the
        // app's temperature widget (service id 268454145).
        val card = SeedlingCard("268454145", 1, 0, SeedlingHostEnum.Launcher)
        // Removing any earlier entry lets the wait below end only on data sent in this test.
        SeedlingTool.sentData.remove(card.seedlingCardId)
        val provider = Uri.parse("content://com.oplus.weather.seedlingcard.WeatherSeedlingCardWidgetProvider")
        listOf("onSubscribed", "onCardCreate", "onShow").forEach { app.contentResolver.call(provider, it, card.seedlingCardId, null) }

        val deadline = System.currentTimeMillis() + 20_000
        // The main looper is idled between 50 ms sleeps until data is sent for the card or 20
        // seconds pass.
        while (SeedlingTool.sentData[card.seedlingCardId] == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val sent = SeedlingTool.sentData[card.seedlingCardId]!!
        assertEquals("pages/index", sent.getString("pageId"))
        val data = sent.getJSONObject("data")
        assertEquals("21", data.getString("currentValue"))
        assertEquals("25", data.getString("maxValue"))
        assertEquals("15", data.getString("minValue"))
    }

    @Test
    fun sharingACardWithoutAServiceIdLeavesOtherCardsWithoutOneAlone() {
        val cards = SeedlingCardCityStorageManager(RuntimeEnvironment.getApplication())
        // Neither this bean nor the one passed below sets a service id.
        cards.addCard("a", CardCityBean().apply { cardCode = "a"; cityCode = "cn-beijing"; cityName = "Beijing" })

        cards.updateSameServiceIdSeedlingData(CardCityBean().apply { cardCode = "b"; cityCode = "cn-shanghai"; cityName = "Shanghai" })
        // Card "a" must keep the city it was added with.
        assertEquals("cn-beijing", cards.getCard("a")!!.cityCode)
        assertEquals("Beijing", cards.getCard("a")!!.cityName)
    }
}
