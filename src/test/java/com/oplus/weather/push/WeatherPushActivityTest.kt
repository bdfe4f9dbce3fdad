/*
 * Checks that a weather push goes through WeatherPushActivity, which opens the pushed address in a
 * browser with the followed cities attached and then finishes. Two cities are followed first. The
 * push intent built by WeatherNotificationManager is resolved to confirm its target, then
 * launched, and the VIEW intent it starts is read back.
 */
package com.oplus.weather.push

import android.content.Intent
import android.net.Uri
import android.util.Base64
import com.oplus.weather.host.AppHost
import com.oplus.weather.host.AppHost.Companion.waitFor
import com.oplus.weather.host.FirstStart
import com.oplus.weather.utils.WeatherNotificationManager
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WeatherPushActivityTest {

    @Test
    fun pushedAddressOpensInTheBrowserWithTheFollowedCities() {
        val app = RuntimeEnvironment.getApplication()
        FirstStart.locatedCity("Beijing")
        val city = FirstStart.savedCity("Chengdu")
        val address = AppHost.server.baseUrl + "/page/alert?city=" + city.cityCode

        // A weather push arrives as the notification hands it on: the page address and the city it is about.
        val push = WeatherNotificationManager.jumpToWebViewOrBrowser(address, "", cityId = 0, locationKey = city.cityCode)
        assertEquals(WeatherPushActivity::class.java.name, app.packageManager.resolveActivity(push, 0)?.activityInfo?.name)
        val page = AppHost.launch(push)

        val browser = waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW } }
        val link = browser.data!!
        // The address already has a query, so the added parameters must follow it after an
        // ampersand.
        assertTrue(link.toString(), link.toString().startsWith("$address&"))
        // attendCities is URL-safe Base64 of a JSON array of city objects carrying cname, cid and
        // isCurrent.
        val cities = JSONArray(String(Base64.decode(link.getQueryParameter("attendCities"), Base64.URL_SAFE)))
        val followed = (0 until cities.length()).map { cities.getJSONObject(it) }
        assertEquals(setOf("Beijing", "Chengdu"), followed.map { it.getString("cname") }.toSet())
        // The pushed city is the one the page opens on.
        assertEquals(listOf(city.cityCode), followed.filter { it.optBoolean("isCurrent") }.map { it.getString("cid") })
        // The push activity is expected to have finished by now, leaving only the browser.
        assertTrue(page.isFinishing)
    }
}
