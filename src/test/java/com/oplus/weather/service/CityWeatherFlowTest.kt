package com.oplus.weather.service

import com.heytap.weather.standin.WeatherStandInServer
import com.heytap.weather.utils.BusinessHttpRequest
import com.heytap.weather.utils.WeatherHttpClient
import com.oplus.weather.MinutelyRainManager
import com.oplus.weather.base.CityInfoLocal
import com.oplus.weather.host.AppHost.Companion.waitFor
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.service.provider.data.WeatherDatabaseHelper
import com.oplus.weather.service.room.entities.cross.AttendFullWeather
import com.oplus.weather.viewmodel.AddCityViewModel
import java.net.URI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner

/**
 * Search a city, add it and load its weather the way the city screens do: the requests go through
 * the weather SDK to the stand-in server, and the answers must land in the app's Room database.
 * By name, the unreachable-server test runs first, while the SDK's data client is still unbuilt.
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class CityWeatherFlowTest {

    companion object {
        // The SDK keeps the first address it reads for the whole sandbox, which test classes share:
        // take over the port an earlier class may have left there, and stay up until the JVM ends.
        private val port = URI(System.getProperty("weather.server.address") ?: "http://localhost:0").port
        private var server = runCatching { WeatherStandInServer.start(port) }.getOrElse { WeatherStandInServer.start(0) }

        init {
            System.setProperty("weather.server.address", server.baseUrl)
        }
    }

    @Test
    fun searchFailsSoftWhileServerIsDown() {
        server.stop()
        try {
            assertEquals(emptyList<CityInfoLocal>(), search("Chengdu"))
        } finally {
            server = WeatherStandInServer.start(URI(server.baseUrl).port)
        }
    }

    @Test
    fun searchedCityIsAddedWithItsWeather() {
        val city = search("Chengdu").single()
        assertEquals("cn-chengdu", city.cityCode)

        // Off the main thread, as the add-city panel and the city list call them.
        val repository = WeatherDataRepository.getInstance()
        val cityId = runBlocking(Dispatchers.IO) {
            repository.saveAttentionCity(false, city)
            repository.findAttendCityIdByCityCode("cn-chengdu").also {
                repository.getWeatherDataFromNetwork(it, false, true, true, true, 10000)
            }
        }

        val weather: AttendFullWeather = waitFor {
            runBlocking(Dispatchers.IO) { WeatherDatabaseHelper.getInstance().queryFullWeatherByLocationKeyFromDataBase("cn-chengdu") }
                ?.takeIf { it.observeWeather != null }
        }
        assertEquals(cityId, weather.attendCity?.id)
        assertEquals("Chengdu", weather.attendCity?.cityName)
        assertEquals("Asia/Shanghai", weather.attendCity?.timezoneId)
        assertEquals(cityId, weather.observeWeather?.cityId)
        assertEquals(15, weather.dailyForecastWeathers?.size)
        assertEquals(24, weather.hourlyForecastWeathers?.size)
        assertTrue(MinutelyRainManager.supportMinutelyCard(weather.minutelyRain))

        // The requests' own timeouts leave the SDK's shared client with its defaults.
        val sharedClient = BusinessHttpRequest.getInstance().httpClient
        assertEquals(WeatherHttpClient.DEFAULT_READ_TIMEOUT_MS, sharedClient.readTimeoutMillis.toLong())
        assertEquals(WeatherHttpClient.DEFAULT_CONNECT_TIMEOUT_MS, sharedClient.connectTimeoutMillis.toLong())
    }

    /** The city search as the add-city screen runs it. */
    private fun search(word: String): List<CityInfoLocal> {
        var found: List<CityInfoLocal>? = null
        WeatherServiceHelper.searchCity(word, "en-US", callback = AddCityViewModel.SearchCityCallback(word) { found = it })
        return waitFor { found }
    }
}
