/*
 * Uploads compressed, AES-encrypted tracking content for one app to a versioned URL that includes
 * the SDK logo. sendRequest encrypts with the app secret and puts the returned IV into the
 * parameters. It signs the sorted parameters, the encrypted body and the secret with SHA-256, then
 * sends a copy of the parameters with sign added through NetworkManager. Encryption must come
 * before generateParams, and the parameters must be complete before signing, because the IV and
 * every parameter feed the signature.
 */
package com.oplus.nearx.track.internal.upload.request

import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.ext.byteMerger
import com.oplus.nearx.track.internal.ext.compress
import com.oplus.nearx.track.internal.ext.sha256
import com.oplus.nearx.track.internal.upload.net.NetworkManager
import com.oplus.nearx.track.internal.upload.net.model.TrackRequest
import com.oplus.nearx.track.internal.upload.net.model.TrackResponse
import com.oplus.nearx.track.internal.utils.PhoneMsgUtil
import com.oplus.nearx.track.internal.utils.logger
import java.security.SecureRandom
import java.util.HashMap

internal class TrackUploadRequest internal constructor(appId: Long) : BaseUploadRequest(appId) {

    fun sendRequest(uploadHost: String, content: String): TrackResponse? {
        val body: ByteArray
        val iv: String
        createSecretStatBody(content.compress(), appSecret).let {
            body = it.first
            iv = it.second
        }

        val params = generateParams(appId, iv)
        val sign = createSignature(params, body, appSecret) ?: ""


        // Copies params so that sign is added only to the sent query, not to the map that was
        // signed.
        val newParams = HashMap<String, String>()
        newParams.putAll(params)
        newParams["sign"] = sign

        logger.d(
            "TrackUpload",
            "TrackUploadRequest sendRequest appId[$appId] sign[$sign] newParams=[$newParams]"
        )

        val url = "$uploadHost/v3_1/${GlobalConfigHelper.sdkLogo}/$appId"
        val request = TrackRequest.Builder()
            .addHeader("Content-Encoding", "gzip")
            .addHeader("Content-Type", "text/json; charset=UTF-8")
            .addParams(newParams)
            .body(body)
            .sign(sign)
            .setTimeOut()
            .build(url)

        return NetworkManager.buildUploadNetwork(appId, request).sendRequest()
    }

    fun createSignature(paramMap: Map<String, String>, bodyByte: ByteArray?, appSecret: String): String? {
        return ((getUrlParamStr(paramMap).toByteArray() byteMerger (bodyByte ?: ByteArray(0)))?.byteMerger(appSecret.toByteArray()))!!.sha256()
    }


    fun generateParams(appId: Long, iv: String): Map<String, String> {
        val temp = SecureRandom()
        temp.nextBytes(ByteArray(20))// 将字节数组指定为随机数

        val appKey = appKey
        // Ranges from 1000 to 10999, so the nonce is always four or five digits.
        val nonce = (1000 + temp.nextInt(10_000)).toString() // 随机数
        // Whole seconds: 12345678 ms gives "12345".
        val timestamp = (System.currentTimeMillis() / 1000).toString() // 时间戳
        val paramMap = HashMap<String, String>()
        // An empty app key, brand or IV is left out of the map and therefore out of the signature.
        if (appKey.isNotEmpty()) {
            paramMap["app_key"] = appKey
        }
        val brand = PhoneMsgUtil.uploadBrandLabel
        if (brand.isNotEmpty()) {
            paramMap["brand"] = brand
        }
        if (iv.isNotEmpty()) {
            paramMap["iv"] = iv
        }
        if (nonce.isNotEmpty()) {
            paramMap["nonce"] = nonce
        }
        paramMap["timestamp"] = timestamp
        paramMap["sdk_version"] = "3043103"

        return paramMap
    }


}
