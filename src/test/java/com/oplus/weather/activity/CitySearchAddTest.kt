/*
 * Searches a city from the city manager, opens its preview and adds it. The result goes back to
 * the single-task main screen, which receives it through onNewIntent. The test then searches the
 * same city a second time and expects the manager to finish with a toast, start no preview and
 * leave only one stored city. It uses the CityManagerActivityTest companion helpers, which drive
 * the main looper.
 */
package com.oplus.weather.activity

import android.content.pm.ActivityInfo
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import androidx.viewpager2.widget.ViewPager2
import com.garberex.appcompat.searchview.COUISearchBar
import com.oplus.weather.R
import com.oplus.weather.activity.CityManagerActivityTest.Companion.attendedCityNames
import com.oplus.weather.activity.CityManagerActivityTest.Companion.open
import com.oplus.weather.activity.CityManagerActivityTest.Companion.startMainScreen
import com.oplus.weather.activity.CityManagerActivityTest.Companion.windowTop
import com.oplus.weather.host.AppHost.Companion.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CitySearchAddTest {

    @Test
    fun cityFoundByNameIsPreviewedAndAdded() {
        val main = startMainScreen()
        val manager = open(main) { it.findViewById<View>(R.id.city_manager_btn).performClick() }

        val searchBar = manager.findViewById<COUISearchBar>(R.id.search_view)
        // The tap expands the search bar before text is entered.
        searchBar.performClick()
        searchBar.searchEditText.setText("Tokyo")
        // The search IME action triggers the search, as the keyboard's search key would.
        searchBar.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val results = manager.findViewById<RecyclerView>(R.id.resultList)
        // Waits until the results list is shown and has a first row.
        val row = waitFor { results.getChildAt(0)?.takeIf { results.isShown } }
        assertEquals(1, results.adapter!!.itemCount)
        // The results sit below the search bar, which has risen to the top of the screen.
        CityManagerActivityTest.idle()
        assertTrue(windowTop(row) >= windowTop(searchBar) + searchBar.height)

        val preview = open(manager) { row.performClick() }
        val add = preview.findViewById<TextView>(R.id.btn_add)
        assertEquals(preview.getString(R.string.add), add.text.toString())
        // The add button may be disabled at first, so this waits until it is enabled.
        waitFor { add.takeIf { it.isEnabled } }.performClick()

        // Back to the main screen, which is single-task: the phone hands it the intent through onNewIntent.
        val back = waitFor { shadowOf(preview).nextStartedActivity }
        assertTrue(back.getBooleanExtra("extra_weather_add", false))
        // Confirms the manifest launch mode, which is why the intent is delivered by hand below.
        val info = main.packageManager.getActivityInfo(main.componentName, 0)
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, info.launchMode)
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, back)
        // The stored list now holds only the added city.
        assertEquals(listOf("Tokyo"), attendedCityNames())
        // Waits until the main pager holds two pages.
        waitFor { main.findViewById<ViewPager2>(R.id.city_info).adapter?.itemCount?.takeIf { it == 2 } }

        // Found again while its weather is fresh: no preview, the city manager closes with "already added".
        CityManagerActivityTest.idle()
        val again = open(main) { it.findViewById<View>(R.id.city_manager_btn).performClick() }
        val againBar = again.findViewById<COUISearchBar>(R.id.search_view)
        againBar.performClick()
        againBar.searchEditText.setText("Tokyo")
        againBar.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val againResults = again.findViewById<RecyclerView>(R.id.resultList)
        waitFor { againResults.getChildAt(0)?.takeIf { againResults.isShown } }.performClick()
        // peekNextStartedActivity does not consume the intent. It yields the started class name,
        // or "finished" when nothing started and the manager is finishing, or null, which keeps
        // waitFor polling.
        val next = waitFor { shadowOf(again).peekNextStartedActivity()?.component?.className ?: "finished".takeIf { again.isFinishing } }
        assertEquals("finished", next)
        waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == again.getString(R.string.city_has_added) } }
        // The second find added nothing.
        assertEquals(listOf("Tokyo"), attendedCityNames())
    }
}
