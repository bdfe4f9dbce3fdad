/*
 * Picks the upload transport for each track request: a global switch selects the OkHttp-based
 * client or the HttpsURLConnection-based one, and the caller then drives the returned
 * IUploadNetwork.
 */
package com.oplus.nearx.track.internal.upload.net

import com.oplus.nearx.track.internal.upload.net.control.HttpsURLConnectionNetworkControl
import com.oplus.nearx.track.internal.upload.net.control.IUploadNetwork
import com.oplus.nearx.track.internal.upload.net.control.OkHttpClientNetworkControl
import com.oplus.nearx.track.internal.upload.net.model.TrackRequest

object NetworkManager {

    /**
     * 是否支持okhttp
     */
    @JvmField
    var isSupportOkhttp = true

    /**
     * The flag is read on every call, so changing it affects only uploads built afterwards.
     */
    fun buildUploadNetwork(appId: Long, trackRequest: TrackRequest): IUploadNetwork {
        return if (isSupportOkhttp) {
            OkHttpClientNetworkControl(appId, trackRequest)
        } else {
            HttpsURLConnectionNetworkControl(appId, trackRequest)
        }
    }
}
