package com.oplus.weather.crypto

import com.heytap.weather.constant.BusinessConstants
import com.heytap.weather.standin.WeatherStandInServer
import com.heytap.weather.utils.BusinessHttpRequest
import com.oplus.weather.service.network.datasource.LocationDataSource
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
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

        // Integers in the body go out as written, once encrypted and again on a retry after a 204.
        val sent = mutableListOf<String>()
        val client = BusinessHttpRequest.getInstance().httpClient.newBuilder().addInterceptor { chain ->
            sent += Buffer().also { chain.request().body!!.writeTo(it) }.readUtf8()
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).message("").header("Retry-After", "0")
                .code(if (sent.size == 1) 204 else 200).body("".toResponseBody()).build()
        }.build()
        val body = """{"activationTimestamp":1672502400000}""".toRequestBody("application/json".toMediaType())
        client.newCall(Request.Builder().url(server.baseUrl + BusinessConstants.APP_LOCATION_PATH).post(body).build()).execute().close()
        assertEquals(sent.toString(), 2, sent.count { Regex(""""activationTimestamp":1672502400000[,}]""") in it })
    }
}
