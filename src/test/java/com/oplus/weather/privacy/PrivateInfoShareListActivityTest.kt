/*
 * Checks that the third-party sharing list opened from settings lists its rows and lays its scroll
 * view directly under the title bar. UserSteps opens settings after consent, taps the row by its
 * preference key and returns the next screen. waitFor then polls until layout has given the scroll
 * view a positive top equal to the title bar's height.
 */
package com.oplus.weather.privacy

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.oplus.weather.R
import com.oplus.weather.host.AppHost.Companion.waitFor
import com.oplus.weather.setting.UserSteps
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrivateInfoShareListActivityTest {

    @Test
    fun sharingListRowOpensTheListBelowItsTitleBar() {
        val settings = UserSteps.openSettings(UserSteps.startAndAgree())
        UserSteps.tapRow(settings, "preference_third_party_information_sharing_list_jump")
        val page = UserSteps.nextScreen()

        assertTrue(page is PrivateInfoShareListActivity)
        val rows = page.findViewById<ViewGroup>(R.id.container).let { c -> (0 until c.childCount).map { c.getChildAt(it) } }
        assertTrue(rows.any { it is TextView && it.text.contains(page.getString(R.string.third_list_23)) })
        // The scroll view starts where the title bar ends.
        val scroll = page.findViewById<View>(R.id.scroll_view)
        val titleBar = page.findViewById<View>(R.id.title_bar)
        waitFor { scroll.top.takeIf { it > 0 && it == titleBar.height } }
    }
}
