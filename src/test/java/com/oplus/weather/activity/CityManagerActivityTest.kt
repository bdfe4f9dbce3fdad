/*
 * Runs the city manager end to end under Robolectric. It follows three cities through the weather
 * repository, with weather fetched from the local server, and opens the manager from the main
 * screen. It then checks the list layout, deletes a city, reorders by dragging and selects all,
 * and checks the stored order after each step. Nothing posted to the paused main looper runs until
 * idle, idleFor or waitFor advances it, so each UI action is followed by one of them. The
 * companion helpers are shared with CitySearchAddTest.
 */
package com.oplus.weather.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garberex.appcompat.toolbar.COUIToolbar
import com.oplus.weather.R
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.host.AppHost
import com.oplus.weather.host.AppHost.Companion.waitFor
import com.oplus.weather.main.view.WeatherMainActivity
import com.oplus.weather.service.WeatherServiceHelper
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.viewmodel.AddCityViewModel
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

@RunWith(RobolectricTestRunner::class)
class CityManagerActivityTest {

    @Test
    fun cityManagerListsDeletesAndReordersFollowedCities() {
        // Reading the lazy server starts it and sets weather.server.address, because searchCity
        // below runs before any launch would start it.
        AppHost.server
        listOf("Chengdu", "Tokyo", "London").forEach { name ->
            var found: List<CityInfoLocal>? = null
            // The callback stores the results in found; waitFor then runs the main looper until
            // found is non-null.
            WeatherServiceHelper.searchCity(name, "en-US", callback = AddCityViewModel.SearchCityCallback(name) { found = it })
            // single() fails the test when the search answers no city or more than one.
            val city = waitFor { found }.single()
            val repository = WeatherDataRepository.getInstance()
            // Blocks the test thread on the IO dispatcher until the city is saved and its weather
            // fetched, before the next name is searched.
            runBlocking(Dispatchers.IO) {
                repository.saveAttentionCity(false, city)
                // The city is looked up again by its code to get the id the save gave it.
                repository.getWeatherDataFromNetwork(repository.findAttendCityIdByCityCode(city.cityCode), false, true, true, true, 10000)
            }
        }
        val main = startMainScreen()
        // open clicks the manager button, then launches whatever intent that click started.
        val manager = open(main) { it.findViewById<View>(R.id.city_manager_btn).performClick() }
        val list = manager.findViewById<RecyclerView>(R.id.city_manager_list)

        // "My location" and the three cities; the rows start below the search bar and the last one scrolls into view.
        waitFor { list.adapter?.itemCount?.takeIf { it == 4 } }
        val searchBar = manager.findViewById<View>(R.id.search_view)
        // Window coordinates, so the first row's top must be at or below the search bar's bottom
        // edge.
        assertTrue(windowTop(list.getChildAt(0)) >= windowTop(searchBar) + searchBar.height)
        list.scrollToPosition(3)
        // Scrolling takes layout passes, so this waits until position 3 is bound and shows London.
        val last = waitFor { list.findViewHolderForAdapterPosition(3)?.itemView?.takeIf { it.name() == "London" } }
        // The row's bottom edge must lie within the display height.
        assertTrue(windowTop(last) + last.height <= manager.resources.displayMetrics.heightPixels)
        // Scrolls back because rowOf only searches rows that are attached, and Tokyo and Chengdu
        // must be among them.
        list.scrollToPosition(0)

        // Edit: check Tokyo, delete it.
        manager.findViewById<COUIToolbar>(R.id.tool_bar).menu.performIdentifierAction(R.id.menu_edit_city, 0)
        // Lets edit mode take effect before a row is tapped.
        idle()
        // In edit mode a tap on the row checks it.
        rowOf(list, "Tokyo").findViewById<View>(R.id.cl_main).performClick()
        manager.findViewById<View>(R.id.navi_tool_button).performClick()
        // Polls the repository, not the UI, until the stored order drops Tokyo.
        waitFor { attendedCityNames().takeIf { it == listOf("Chengdu", "London") } }

        // The delete ends editing; edit again and drag London above Chengdu by its handle.
        manager.findViewById<COUIToolbar>(R.id.tool_bar).menu.performIdentifierAction(R.id.menu_edit_city, 0)
        idle()
        drag(list, rowOf(list, "London"), rowOf(list, "Chengdu"))
        waitFor { attendedCityNames().takeIf { it == listOf("London", "Chengdu") } }

        // Select all checks both cities and says so in the title.
        val toolbar = manager.findViewById<COUIToolbar>(R.id.tool_bar)
        toolbar.menu.performIdentifierAction(R.id.select_all, 0)
        assertEquals(manager.getString(R.string.all_city_selected), toolbar.title.toString())
    }

    /**
     * Searches only child views that are currently attached, not adapter positions. A row scrolled
     * off screen is never found, and waitFor fails after 20 s.
     */
    private fun rowOf(list: RecyclerView, name: String): View = waitFor {
        (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.name() == name }
    }

    /**
     * Null when the view has no city_name TextView.
     */
    private fun View.name() = findViewById<TextView>(R.id.city_name)?.text?.toString()

    /** Presses the row's drag handle, moves it onto the target row's place and lets go. */
    private fun drag(list: RecyclerView, row: View, target: View) {
        val handle = row.findViewById<View>(R.id.image_view_drag)
        val location = IntArray(2).also { handle.getLocationInWindow(it) }
        val listLocation = IntArray(2).also { list.getLocationInWindow(it) }
        // Coordinates are made relative to the list, because the events go to the list's
        // dispatchTouchEvent.
        val x = (location[0] - listLocation[0] + handle.width / 2).toFloat()
        val startY = (location[1] - listLocation[1] + handle.height / 2).toFloat()
        // Moves by the gap between the two rows' tops, plus half a row. Example: the row's top is
        // 300, the target's top is 100, height 80 and the handle is centred, so startY is 340 and
        // endY is 340 - 200 - 40 = 100, the target's top edge.
        val endY = startY - (row.top - target.top) - row.height / 2
        // Every event shares this down time, so they form one gesture.
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, y: Float) {
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0)
            list.dispatchTouchEvent(event)
            event.recycle()
            // 20 ms of main-looper time between events lets the list's drag handling see time pass
            // and run its posted work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        send(MotionEvent.ACTION_DOWN, startY)
        // Ten evenly spaced moves; step 5 puts the touch halfway to endY.
        for (step in 1..10) send(MotionEvent.ACTION_MOVE, startY + (endY - startY) * step / 10)
        send(MotionEvent.ACTION_UP, endY)
        idle()
    }

    companion object {
        /** The launcher's main screen with the privacy notice accepted. */
        fun startMainScreen(): WeatherMainActivity {
            val app = RuntimeEnvironment.getApplication()
            // The !! fails the test when the package has no launcher intent.
            val main = AppHost.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!) as WeatherMainActivity
            // The privacy sheet takes no taps in its first 600 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // windows() is sorted by window type, so the last one is the topmost, here the privacy
            // sheet.
            AppHost.windows().last().findViewById<View>(R.id.btn_confirm).performClick()
            idle()
            return main
        }

        /** Does what starts the next screen on [from], then starts that screen as the phone would. */
        fun <T : Activity> open(from: T, action: (T) -> Unit): Activity {
            action(from)
            // Polls because the click may start the activity from posted work; nextStartedActivity
            // also consumes the recorded intent.
            val intent: Intent = waitFor { shadowOf(from).nextStartedActivity }
            return AppHost.launch(intent)
        }

        fun attendedCityNames() = runBlocking(Dispatchers.IO) {
            // Excludes the location city and orders by the stored sort field, giving the order the
            // manager saved.
            WeatherDataRepository.getInstance().queryAttendCities().filter { !it.locationCity }.sortedBy { it.sort }.map { it.cityName }
        }

        /**
         * The view's y in its window's coordinates.
         */
        fun windowTop(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]

        /**
         * Advances the main looper by one second of time.
         */
        fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }
}
