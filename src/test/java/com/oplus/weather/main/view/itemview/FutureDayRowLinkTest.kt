package com.oplus.weather.main.view.itemview

import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.oplus.weather.R
import com.oplus.weather.host.AppHost
import com.oplus.weather.host.AppHost.Companion.waitFor
import com.oplus.weather.host.FirstStart
import com.oplus.weather.host.card
import com.oplus.weather.main.view.WeatherMainActivity
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN")
class FutureDayRowLinkTest {

    /** Tomorrow's row on Chengdu's page opens that day's page, at the address the server gave for the city's days. */
    @Test
    fun dailyRowOpensThatDaysPage() {
        val city = FirstStart.savedCity("Chengdu")
        val app = RuntimeEnvironment.getApplication()
        val main = AppHost.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!) as WeatherMainActivity
        // The privacy sheet takes no taps in its first 600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        AppHost.windows().last().findViewById<View>(R.id.btn_confirm).performClick()
        val pager = main.findViewById<ViewPager2>(R.id.city_info)
        waitFor { pager.adapter?.itemCount?.takeIf { it == 2 } }
        pager.currentItem = 1
        val cards = waitFor { main.obtainCurrentCityFragment()?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.takeIf { it.childCount > 3 } }
        val days = cards.card(R.id.futureDayRecyclerView) as RecyclerView

        shadowOf(app).clearNextStartedActivities()
        days.getChildAt(1).performClick()
        val page = waitFor { shadowOf(app).nextStartedActivity }
        // A phone without the browser app opens the page in the app's own web page, or hands it to the browser.
        val address = page.getStringExtra("intent_params_url") ?: page.dataString!!
        val link = runBlocking(Dispatchers.IO) { WeatherDatabaseHelper.getInstance().queryFullWeatherByLocationKeyFromDataBase(city.cityCode) }!!.attendCity!!.dailyDetailAdLink!!
        assertTrue(address, address.startsWith(link))
        assertEquals("1", Uri.parse(address).getQueryParameter("day"))
    }
}
