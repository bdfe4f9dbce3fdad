package com.oplus.weather.service.work

import android.content.Intent
import com.oplus.weather.host.AppHost
import com.oplus.weather.host.AppHost.Companion.waitFor
import com.oplus.weather.privacy.PrivacyStatement
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.service.room.CityRows
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LocaleChangeRefreshTest {

    @Test
    fun localeChangeRefreshesTheFollowedCitiesFromTheServer() {
        AppHost.server
        AppHost.setUpPhone()
        PrivacyStatement.setPrivacyAgree(true)
        PrivacyStatement.setSinglePrivacyAgree(true)
        // A followed city whose stored weather is one reading and one day.
        CityRows.insert("Chengdu", "cn-chengdu", 99.0)

        // The phone tells the app of the new language; the receiver hands the refresh to WorkManager.
        RuntimeEnvironment.getApplication().sendBroadcast(Intent(Intent.ACTION_LOCALE_CHANGED))

        val weather = waitFor {
            runBlocking(Dispatchers.IO) { WeatherDatabaseHelper.getInstance().queryFullWeatherByLocationKeyFromDataBase("cn-chengdu") }
                ?.takeIf { it.dailyForecastWeathers?.size == 15 }
        }
        assertNotEquals(99.0, weather.observeWeather!!.temp!!, 0.0)
    }
}
