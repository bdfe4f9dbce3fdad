/*
 * Shares the credential lookup, parameter-string building and payload encryption used by the
 * upload request classes.
 */
package com.oplus.nearx.track.internal.upload.request

import com.oplus.nearx.track.TrackApi
import com.oplus.nearx.track.internal.ext.getAESWithCBCPKCS5Padding
import com.oplus.nearx.track.internal.ext.makeSecretKey

abstract class BaseUploadRequest(val appId: Long) {

    val appKey
        get() = TrackApi.getInstance(appId).appKey
    val appSecret
        get() = TrackApi.getInstance(appId).appSecret


    fun getUrlParamStr(paramMap: Map<String, String>) = StringBuilder().apply {
        val indexList = ArrayList(paramMap.keys).apply {
            sort()
        }
        indexList.forEach {
            append(it)
            append("=")
            append(paramMap[it])
            append("&")
        }
    }.let {
        // Drops the trailing '&'. Keys are sorted first, so {nonce=5, brand=x} becomes
        // brand=x&nonce=5.
        it.substring(0, it.length - 1)
    }

    fun createSecretStatBody(body: ByteArray, aesKey: String): Pair<ByteArray, String> {
        val keySpec = makeSecretKey(aesKey)
        // When encryption returns null, this returns an empty body and an empty IV, and the
        // generateParams methods that take an IV then leave it out.
        return body.getAESWithCBCPKCS5Padding(keySpec) ?: Pair(ByteArray(0), "")
    }

    companion object
}
