package com.oplus.weather.plugin.rainfall

import android.content.Intent
import com.amap.api.maps.MapView
import com.oplus.weather.R
import com.oplus.weather.host.AppHost
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RainfallMapLaunchTest {

    /** Opened the way PluginHelp opens it, the rainfall map screen shows its map area. */
    @Test
    fun rainfallMapActionShowsTheMap() {
        val intent = Intent("com.oplus.weather.action.RAINFALL_MAP")
            .setPackage(RuntimeEnvironment.getApplication().packageName)
            .putExtra("extra_lat", 39.9 as Double?)
            .putExtra("extra_lon", 116.4 as Double?)
            .putExtra("extra_location_key", "101010100")
            .putExtra("extra_loc_city", false)
        val activity = AppHost.launch(intent)

        assertTrue(activity is RainfallMapActivity)
        val map = activity.findViewById<MapView>(R.id.map_view)
        assertTrue(map.isShown && map.width > 0 && map.height > 0)
    }
}
