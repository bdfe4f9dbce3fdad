/*
 * Checks that when both location permissions are refused, the main screen's location page shows
 * the permission notice and the location prompt in place of a city name. Permissions are denied on
 * the shadow application before launch, so the app sees the refusal from its first check. The
 * startup dialogs are cleared by idling the main looper and tapping them. The assertions then wait
 * for the notice view to be shown.
 */
package com.oplus.weather.main.view

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.oplus.weather.R
import com.oplus.weather.host.AppHost
import com.oplus.weather.host.AppHost.Companion.waitFor
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WeatherMainActivityLocationRefusedTest {

    @Test
    fun myLocationPageAsksForLocationWhenPermissionIsRefused() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = AppHost.launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // The privacy sheet takes no taps in its first 600 ms; the network-service dialogs follow it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        AppHost.windows().last().findViewById<View>(R.id.btn_confirm).performClick()
        repeat(3) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // The safe call lets a round with no dialog on top pass without failing, so the loop
            // accepts up to three dialogs, however many actually appear.
            AppHost.windows().last().findViewById<View>(android.R.id.button1)?.performClick()
        }

        val notice = waitFor { activity.findViewById<TextView>(R.id.tv_permission_notice_content)?.takeIf { it.isShown } }
        assertEquals(app.getString(R.string.location_related_permission_disable_notice), notice.text.toString())
        assertEquals(app.getString(R.string.get_location_dialog_title),
            activity.findViewById<TextView>(R.id.current_city_name).text.toString())
    }
}
