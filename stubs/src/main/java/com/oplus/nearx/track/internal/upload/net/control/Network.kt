// Stand-in for the tracking SDK's upload network contract and its HttpsURLConnection implementation.
package com.oplus.nearx.track.internal.upload.net.control

import com.oplus.nearx.track.internal.upload.net.model.TrackRequest
import com.oplus.nearx.track.internal.upload.net.model.TrackResponse
import com.oplus.nearx.track.internal.utils.logger
import java.net.HttpURLConnection

interface IUploadNetwork {
    fun sendRequest(): TrackResponse
}

class HttpsURLConnectionNetworkControl(appId: Long, trackRequest: TrackRequest) : BaseNetworkControl(appId, trackRequest) {
    override fun sendRequest(): TrackResponse = try {
        val connection = buildUrl().openConnection() as HttpURLConnection
        connection.requestMethod = trackRequest.requestMethod
        trackRequest.header.forEach { connection.setRequestProperty(it.key, it.value) }
        trackRequest.sign?.let { connection.setRequestProperty("sign", it) }
        (trackRequest.configs["connect_timeout"] as? Int)?.let { connection.connectTimeout = it }
        (trackRequest.configs["read_timeout"] as? Int)?.let { connection.readTimeout = it }
        trackRequest.body?.takeIf { trackRequest.requestMethod == "POST" }?.let { body ->
            connection.doOutput = true
            connection.outputStream.use { it.write(body) }
        }
        val code = connection.responseCode
        val body = (if (code < 400) connection.inputStream else connection.errorStream)?.use { it.readBytes() } ?: ByteArray(0)
        val headers = connection.headerFields.filterKeys { it != null }.mapValues { it.value.joinToString() }
        TrackResponse(code, connection.responseMessage ?: "", headers, body, body.size.toLong(), trackRequest.configs)
    } catch (e: Exception) {
        logger.e("HttpsURLConnectionNetwork", "request error $e, url = ${trackRequest.url}")
        TrackResponse(400, e.message ?: "", emptyMap(), ByteArray(0), 0L, trackRequest.configs)
    }
}
