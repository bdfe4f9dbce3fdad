/*
 * Adapts cloud-config IRequest objects to the tracking module's network stack: each request is
 * rebuilt as a GET TrackRequest carrying the same configs, headers and params, sent through the
 * network built for appId, and the reply is wrapped back into an IResponse.
 */
package com.oplus.nearx.track.internal.remoteconfig

import com.heytap.nearx.net.ICloudHttpClient
import com.heytap.nearx.net.IRequest
import com.heytap.nearx.net.IResponse
import com.oplus.nearx.track.internal.upload.net.NetworkManager
import com.oplus.nearx.track.internal.upload.net.model.TrackRequest
import com.oplus.nearx.track.internal.utils.logger
import java.util.LinkedHashMap

class CloudHttpClient(@JvmField val appId: Long) : ICloudHttpClient {


    /**
     * The method is forced to GET whatever the incoming request holds.
     */
    override fun sendRequest(request: IRequest): IResponse {
        val params = request.params

        val trackRequest = TrackRequest.Builder()
                .setRequestMethod("GET").apply {
                    request.configs.forEach {
                        // Config values are turned into strings because TrackRequest config values
                        // are strings.
                        addConfig(it.key, it.value.toString())
                    }
                }.apply {
                    request.header.forEach {
                        addHeader(it.key, it.value)
                    }
                }
                .addParams(params)
                .build(request.url)
        // The call blocks until the reply arrives, so this must run off the main thread.
        val response = NetworkManager.buildUploadNetwork(appId, trackRequest).sendRequest()
        logger.d("CloudHttpClient", "body=[${response.body}]")
        // Body and content length are passed as lambdas over values the response already holds,
        // and the last argument is a new empty map.
        val iResponse = IResponse(response.code, response.message,
                response.header, { response.body }, { response.contentLength },
                LinkedHashMap())
        return iResponse
    }
}
