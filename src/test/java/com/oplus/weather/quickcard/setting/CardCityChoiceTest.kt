package com.oplus.weather.quickcard.setting

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oplus.weather.R
import com.oplus.weather.host.AppHost
import com.oplus.weather.host.AppHost.Companion.waitFor
import com.oplus.weather.ktx.putValue
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.quickcard.CardCityBean
import com.oplus.weather.quickcard.CardCityStorageManager
import com.oplus.weather.quickcard.MineCityBean
import com.oplus.weather.service.room.CityRows
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CardCityChoiceTest {

    @Test
    fun cardSettingsShowTheCardsCityAndSaveTheCityChosenForIt() {
        val app = RuntimeEnvironment.getApplication()
        PrivacyStatement.setPrivacyAgree(true)
        app.putValue("privacy_policy_is_single_agree", true)
        CityRows.insert("Beijing", "cn-beijing", 21.0)
        CityRows.insert("Shanghai", "cn-shanghai", 17.0)
        val cards = CardCityStorageManager.getInstance(app)
        cards.addCard("2&1&0", CardCityBean().apply { cardCode = "2&1&0"; cityCode = "cn-beijing"; cityName = "Beijing" })

        // The launcher opens the settings of its small card (type 2, id 1, host 0); this phone has no weather service app.
        AppHost.launch(Intent(WeatherCardSettingActivity.QUICK_CARD_ACTION).setPackage(app.packageName)
            .putExtra("cardType", 2).putExtra("cardId", 1).putExtra("hostId", 0))
        val edit = AppHost.windows().last()
        val cityName = edit.findViewById<TextView>(R.id.quick_card_city_name)
        waitFor { cityName.takeIf { it.text == "Beijing" } }

        // "Choose a city" lists the followed cities; the user picks the other one and saves it for the card.
        edit.findViewById<View>(R.id.rl_bottom_container).performClick()
        val list = waitFor { AppHost.windows().last().findViewById<RecyclerView>(R.id.rv_mine_city)?.takeIf { it.childCount > 0 } }
        // The panel builds its hot-city and search views 200 ms after it opens; the user looks first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_city_name)?.text == "Shanghai" }.performClick()
        waitFor { cityName.takeIf { it.text == "Shanghai" } }
        edit.findViewById<View>(R.id.menu_save).performClick()
        waitFor { cards.getCard("2&1&0")?.takeIf { it.cityCode == "cn-shanghai" } }
    }

    @Test
    fun cityListChecksTheOnlyFollowedCityWhenTheCardHasNoCityYet() {
        // One followed city and no location city: the list opens with the "get current location" entry.
        val cities = listOf(
            MineCityBean(isLocation = true, isVirtualLocateCity = true),
            MineCityBean(locationKey = "cn-beijing", cityName = "Beijing")
        )
        CardSettingViewModel().applyCardSettingAttendCityList(cities)
        assertEquals(listOf(false, true), cities.map { it.isChecked })
    }
}
