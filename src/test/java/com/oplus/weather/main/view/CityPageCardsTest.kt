package com.oplus.weather.main.view

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.arch.core.internal.SafeIterableMap
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.oplus.weather.R
import com.oplus.weather.host.AppHost
import com.oplus.weather.host.AppHost.Companion.waitFor
import com.oplus.weather.host.card
import com.oplus.weather.host.followHarbinInJanuary
import com.oplus.weather.main.utils.Constants
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A Chinese city on a Simplified-Chinese phone: the page the China build shows its alert and notice card on. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "zh-rCN")
class CityPageCardsTest {

    @Test
    fun cityPageShowsHourlyDailyAirAlertAndLifeIndexCards() {
        val city = followHarbinInJanuary("zh-CN")

        val app = RuntimeEnvironment.getApplication()
        val activity = AppHost.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!) as WeatherMainActivity
        // The privacy sheet takes no taps in its first 600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        AppHost.windows().last().findViewById<View>(R.id.btn_confirm).performClick()
        val pager = activity.findViewById<ViewPager2>(R.id.city_info)
        waitFor { pager.adapter?.itemCount?.takeIf { it == 2 } }
        pager.currentItem = 1
        val list = waitFor { activity.obtainCurrentCityFragment()?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.takeIf { it.childCount > 3 } }

        // The read-aloud button shows at rest, with its size.
        list.card(R.id.play_voice)
        val weather = runBlocking(Dispatchers.IO) { WeatherDatabaseHelper.getInstance().queryFullWeatherByLocationKeyFromDataBase(city.cityCode) }!!
        val alert = weather.alertSummaries!!.single()
        val notice = list.card(R.id.notice_warn).findViewById<TextView>(R.id.tv_notice)
        assertEquals(alert.description, notice.text.toString())
        val pageObservers = Constants.homeViewPagerChangeLiveData.observers()
        // Tapping the alert opens the alert panel, which lists it.
        (notice.parent as View).performClick()
        assertEquals(alert.description, waitFor { AppHost.windows().last().findViewById<TextView>(R.id.warn_title)?.takeIf { it.isShown } }.text.toString())
        assertEquals("防御建议：注意防寒保暖，做好管道防冻。", AppHost.windows().last().findViewById<TextView>(R.id.tips).text.toString())
        // Each hour is its own narrow column, several side by side.
        assertTrue((list.card(R.id.hourlyRecyclerView) as RecyclerView).childCount > 2)
        val daily = list.card(R.id.futureDayCardView)
        assertEquals(app.getString(R.string.daily_forecast_card_title), daily.text(R.id.daily_forecast_title))
        // Fifteen days show only when the server config turns the 15-day switch on; it is off by default.
        val days = daily.findViewById<RecyclerView>(R.id.futureDayRecyclerView)
        assertEquals(7, days.childCount)
        // The placeholders only hold the week's and the temperature's space.
        listOf(R.id.text_view_week_placeholder, R.id.text_view_temperature_placeholder).forEach { assertFalse(days.getChildAt(1).findViewById<View>(it).isShown) }
        val air = list.card(R.id.air_quality_item_card)
        assertEquals(app.getString(R.string.air_quality_title), air.text(R.id.text_air_quality))
        assertEquals(weather.airQuality!!.index.toString(), air.text(R.id.text_view_air_quality))
        // The advice shows once: its placeholder only holds its space.
        assertFalse(air.findViewById<View>(R.id.text_view_air_quality_message_place_holder).isShown)
        val life = list.card(R.id.lifeItemRecyclerView) as RecyclerView
        assertEquals(weather.lifeIndexes!!.sortedBy { it.pos }.map { it.info },
            (0 until life.childCount).map { life.getChildAt(it).text(R.id.value) })
        // Scrolled away and back, the notice card observes page switches no more often than before.
        assertNull(list.findViewById<View>(R.id.notice_warn))
        list.scrollToPosition(0)
        list.card(R.id.notice_warn)
        assertEquals(pageObservers, Constants.homeViewPagerChangeLiveData.observers())
    }

    private fun LiveData<*>.observers() =
        (LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }.get(this) as SafeIterableMap<*, *>).size()

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
}
