/*
 * Sends unencrypted content for one app to a debug URL made of the host and appId alone.
 * sendRequest builds app_key and timestamp parameters and signs them with SHA-256 over the sorted
 * parameter string, the raw content bytes and the app secret. It then copies the parameters, adds
 * the signature as sign and hands the request to NetworkManager.
 */
package com.oplus.nearx.track.internal.upload.request

import com.oplus.nearx.track.internal.ext.byteMerger
import com.oplus.nearx.track.internal.ext.sha256
import com.oplus.nearx.track.internal.upload.net.NetworkManager
import com.oplus.nearx.track.internal.upload.net.model.TrackRequest
import com.oplus.nearx.track.internal.upload.net.model.TrackResponse
import com.oplus.nearx.track.internal.utils.logger
import java.security.SecureRandom
import java.util.HashMap

internal class DebugModeUploadRequest internal constructor(appId: Long) : BaseUploadRequest(appId) {

    fun sendRequest(uploadHost: String, content: String): TrackResponse? {
        val params = generateParams(appId, "")
        val sign = createSignature(params, content.toByteArray(), appSecret) ?: ""

        // The signature is computed from params before sign is added, so sign is not part of its
        // own input.
        val newParams = HashMap<String, String>()
        newParams.putAll(params)
        newParams["sign"] = sign

        logger.d(
            "DebugModeUploadRequest",
            "sendRequest appId[$appId] sign[$sign] newParams=[$newParams]"
        )

        val url = "$uploadHost/$appId"
        val request = TrackRequest.Builder()
            .addHeader("Content-Encoding", "gzip")
            .addHeader("Content-Type", "text/json; charset=UTF-8")
            .addParams(newParams)
            .body(content.toByteArray())
            .sign(sign)
            .setTimeOut()
            .build(url)

        return NetworkManager.buildUploadNetwork(appId, request).sendRequest()
    }

    fun createSignature(paramMap: Map<String, String>, bodyByte: ByteArray?, appSecret: String): String? {
        // For params app_key=k and timestamp=9, body B and secret S, this hashes the bytes of
        // app_key=k&timestamp=9, then B, then S.
        return ((getUrlParamStr(paramMap).toByteArray() byteMerger (bodyByte ?: ByteArray(0)))?.byteMerger(appSecret.toByteArray()))!!.sha256()
    }

    fun generateParams(appId: Long, iv: String): Map<String, String> {
        val temp = SecureRandom()
        temp.nextBytes(ByteArray(20))// 将字节数组指定为随机数

        val appKey = appKey
        val timestamp = (System.currentTimeMillis() / 1000).toString() // 时间戳
        val paramMap = HashMap<String, String>()
        // An empty app key is left out of the map entirely, so it also drops out of the signed
        // string.
        if (appKey.isNotEmpty()) {
            paramMap["app_key"] = appKey
        }
        paramMap["timestamp"] = timestamp

        return paramMap
    }

    companion object
}
