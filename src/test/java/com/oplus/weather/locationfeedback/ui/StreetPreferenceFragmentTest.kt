package com.oplus.weather.locationfeedback.ui

import android.Manifest
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oplus.weather.R
import com.oplus.weather.activity.CityManagerActivityTest
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.host.AppHost
import com.oplus.weather.host.AppHost.Companion.fixOpenRequests
import com.oplus.weather.host.AppHost.Companion.waitFor
import com.oplus.weather.service.WeatherServiceHelper
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.setting.UserSteps
import com.oplus.weather.setting.UserSteps.find
import com.oplus.weather.viewmodel.AddCityViewModel
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StreetPreferenceFragmentTest {

    @Test
    fun streetRowOpensTheLocationPageWithItsRefreshRow() {
        // The settings show the street row only for a located city: stored as locating stores it.
        AppHost.server
        var found: List<CityInfoLocal>? = null
        WeatherServiceHelper.searchCity("Chengdu", "en-US", callback = AddCityViewModel.SearchCityCallback("Chengdu") { found = it })
        val city = waitFor { found }.single()
        runBlocking(Dispatchers.IO) { WeatherDataRepository.getInstance().saveAttentionCity(true, city) }

        // The menu tells the settings of the located city from the page's loaded cities, which load
        // off the main thread after the agreement: as a user, wait for the city's page first.
        val main = UserSteps.startAndAgree()
        waitFor { main.findViewById<View>(R.id.city_fragment_root_view) }
        val settings = UserSteps.openSettings(main)
        UserSteps.tapRow(settings, "street_preference")
        val street = UserSteps.nextScreen()

        assertTrue(street is WeatherStreetActivity)
        val root = street.window.decorView
        val refresh = waitFor { root.find<TextView> { it.id == R.id.refresh_btn && it.isShown } }
        assertTrue(root.find<TextView> { it.text == street.getString(R.string.weather_settings_address) } != null)
        // With location on and allowed, the button by its word starts locating again.
        assertEquals(street.getString(R.string.weather_settings_retry_location), refresh.text.toString())
        shadowOf(street.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(street.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        shadowOf(street.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        refresh.performClick()
        assertTrue(root.find<View> { it.id == R.id.refresh_loading }!!.isShown)

        // The phone is in Shanghai; then the street mark locates again, in Harbin: the place line
        // takes each locate's own place, not the one before.
        val place = { root.find<TextView> { it.id == R.id.location_street }?.text?.toString() }
        waitFor { fixOpenRequests(31.23 to 121.47).takeIf { it } }
        waitFor { place()?.takeIf { it == "Shanghai" } }
        UserSteps.tapRow(street, StreetPreferenceFragment.KEY_PREFERENCE_STREET)
        waitFor { fixOpenRequests(45.80 to 126.53).takeIf { it } }
        waitFor { place()?.takeIf { it == "Harbin" } }

        // The main page and the city manager's located row show Harbin with the weather stored for it.
        street.finish()
        settings.finish()
        val harbin = { runBlocking(Dispatchers.IO) { WeatherDatabaseHelper.getInstance().queryFullWeatherByLocationKeyFromDataBase("cn-harbin") }?.observeWeather?.temp }
        waitFor {
            main.findViewById<TextView>(R.id.text_view_current_hour_temperature)?.takeIf {
                main.findViewById<TextView>(R.id.current_city_name).text == "Harbin" && it.text == harbin()?.roundToInt()?.toString()
            }
        }
        val list = CityManagerActivityTest.open(main) { it.findViewById<View>(R.id.city_manager_btn).performClick() }
            .findViewById<RecyclerView>(R.id.city_manager_list)
        waitFor {
            val temp = harbin()
            val row = list.findViewHolderForAdapterPosition(0)?.itemView
            row?.takeIf { temp != null && it.findViewById<TextView>(R.id.city_name).text.toString() == "Harbin" &&
                it.findViewById<TextView>(R.id.city_tmp_text).text.toString() == "${temp.roundToInt()}°" }
        }
    }
}
