/*
 * Checks that the data provider's getCardCityInfo query answers with a card's stored city and then
 * drops that card from the store. A card is stored with a city code and display type 0. The
 * calling uid is made to resolve to the weather service package. The query is made off the main
 * thread with the card id in its arguments, and the single returned row is checked.
 */
package com.oplus.weather.service.provider

import android.net.Uri
import android.os.Bundle
import android.os.Process
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.quickcard.CardCityBean
import com.oplus.weather.quickcard.CardCityStorageManager
import com.oplus.weather.utils.LocalUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WeatherServiceCardCityRequestTest {

    @Test
    fun weatherServiceAskingForACardsCityIsAnsweredFromTheAppsCardStore() {
        val app = RuntimeEnvironment.getApplication()
        PrivacyStatement.setPrivacyAgree(true)
        CardCityStorageManager.getInstance(app).addCard("2&1&0", CardCityBean().apply {
            cardCode = "2&1&0"; cityCode = "101010100"; displayCityType = 0
        })
        // The request comes from the weather service program.
        shadowOf(app.packageManager).setNameForUid(Process.myUid(), LocalUtils.getServicePackageName())

        val uri = Uri.parse("content://com.oplus.weather.provider.data/getCardCityInfo")
        // A provider call from another program arrives on a binder thread, not the main thread.
        val reply = runBlocking(Dispatchers.IO) {
            // The card id goes in the query-args Bundle of the four-argument query(uri,
            // projection, queryArgs, cancellationSignal), not in the URI.
            app.contentResolver.query(uri, null, Bundle().apply { putString("cardId", "2&1&0") }, null)
        }
        // use closes the cursor even when an assertion fails.
        reply!!.use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals("101010100", it.getString(it.getColumnIndexOrThrow("key_city_code")))
            // The display type 0 set on the stored bean comes back in key_display_city_type.
            assertEquals(0, it.getInt(it.getColumnIndexOrThrow("key_display_city_type")))
        }
        // Handing the card's city over removes the card from the app's store.
        assertNull(CardCityStorageManager.getInstance(app).getCard("2&1&0"))
    }
}
