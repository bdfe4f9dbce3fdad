package com.oplus.weather.crypto

import com.heytap.weather.standin.WeatherStandInServer
import com.oplus.weather.service.network.datasource.LocationDataSource
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The location lookup seals its coordinates with the crypto SDK (encryptFlag 3); the stand-in server
 * opens the envelope with its key and must find the city at those coordinates.
 */
@RunWith(RobolectricTestRunner::class)
class LocationEnvelopeTest {
    private lateinit var server: WeatherStandInServer

    @Before
    fun startServer() {
        server = WeatherStandInServer.start(0)
        System.setProperty("weather.server.address", server.baseUrl)
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun encryptedCoordinatesResolveToTheirCity() {
        val result = runBlocking { LocationDataSource().getCityFromNet(104.07, 30.67, 0) }
        assertEquals(0, result.httpErrorCode)
        assertEquals("cn-chengdu", result.cityInfo?.locationKey)

        // With an attestation certificate the body outgrows one buffer segment; the lookup goes to the server again.
        LocationDataSource.firstLoadData.set(true)
        val withCert = LocationDataSource().apply { params["attestationCert"] = "MIIC".repeat(3000) }
        val certResult = runBlocking { withCert.getCityFromNet(104.07, 30.67, 0) }
        assertEquals(0, certResult.httpErrorCode)
        assertEquals("cn-chengdu", certResult.cityInfo?.locationKey)
    }
}
