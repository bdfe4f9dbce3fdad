/*
 * Shared base for upload transports, supplying the request and a query-string builder.
 */
package com.oplus.nearx.track.internal.upload.net.control

import com.oplus.nearx.track.internal.common.content.safeLogWithUrl
import com.oplus.nearx.track.internal.upload.net.model.TrackRequest
import com.oplus.nearx.track.internal.utils.logger

import java.net.URL

/**
 * @Description 网络基类
 *
 */
abstract class BaseNetworkControl(
    private val appId: Long,
    val trackRequest: TrackRequest
):IUploadNetwork {


    protected fun buildUrl(): URL {
        var mURL = trackRequest.url
        var mSteres = "?"
        if (mURL.contains("?")) {
            mSteres = "&"
        }
        trackRequest.params.entries.forEach {
            mURL += "$mSteres${it.key}=${it.value}"
            mSteres = "&"
        }
        val finalUrl = URL(mURL)
        safeLogWithUrl {
            logger.d("TrackUpload", "sendRequest url=[$finalUrl]")
        }
        return finalUrl
    }

}
