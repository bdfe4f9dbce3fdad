/*
 * Sends compressed, AES-encrypted content for one app to the balance endpoint. sendRequest
 * encrypts with the app key and passes the returned IV to generateParams. It then signs the sorted
 * parameters plus the encrypted body with HMAC-SHA1 under the app secret and sends the request
 * through NetworkManager. The IV must exist before the parameters are built, and the parameters
 * must be final before signing.
 */
package com.oplus.nearx.track.internal.upload.request

import com.oplus.nearx.track.internal.ext.byteMerger
import com.oplus.nearx.track.internal.ext.compress
import com.oplus.nearx.track.internal.ext.getHmacSHA1
import com.oplus.nearx.track.internal.ext.md5
import com.oplus.nearx.track.internal.upload.net.NetworkManager
import com.oplus.nearx.track.internal.upload.net.model.TrackRequest
import com.oplus.nearx.track.internal.upload.net.model.TrackResponse
import com.oplus.nearx.track.internal.utils.PhoneMsgUtil
import com.oplus.nearx.track.internal.utils.logger
import java.security.SecureRandom

class BalanceUploadRequest internal constructor(appId: Long) : BaseUploadRequest(appId) {

    fun sendRequest(uploadHost: String, content: String): TrackResponse? {
        val body: ByteArray
        val iv: String
        createSecretStatBody(content.compress(), appKey).let {
            body = it.first
            iv = it.second
        }

        val newParams = generateParams(appId, iv)

        logger.d(
            "TrackBalance",
            "BalanceUploadRequest sendRequest appId[$appId] newParams=[$newParams]"
        )
        val url = "$uploadHost/v3/balance/$appId"
        val request = TrackRequest.Builder()
            .addHeader("Content-Encoding", "gzip")
            .addHeader("Content-Type", "text/json; charset=UTF-8")
            .addParams(newParams)
            .body(body)
            .sign(createSignature(newParams, body, appSecret) ?: "")
            .setTimeOut()
            .build(url)

        return NetworkManager.buildUploadNetwork(appId, request).sendRequest()
    }

    fun createSignature(paramMap: Map<String, String>, bodyByte: ByteArray?, appSecret: String): String? {
        // The HMAC input is the sorted key=value& string as bytes, followed by the body bytes, or
        // nothing when the body is null. For params brand=x and nonce=1234 with body B, it covers
        // the bytes of brand=x&nonce=1234 followed by B.
        return (getUrlParamStr(paramMap).toByteArray() byteMerger (bodyByte ?: ByteArray(0)))!! getHmacSHA1 appSecret
    }


    fun generateParams(appId: Long, iv: String): Map<String, String> {
        val temp = SecureRandom()
        temp.nextBytes(ByteArray(20))// 将字节数组指定为随机数

        // nextInt(10_000) yields 0 to 9999, so nonce runs from 1000 to 10999.
        val nonce = (1000 + temp.nextInt(10_000)).toString() // 随机数
        val timestamp = (System.currentTimeMillis() / 1000).toString() // 时间戳
        // The sign parameter is an MD5 of appId, nonce and timestamp plus a fixed suffix. It sits
        // in the map that createSignature later signs.
        val originalSign = appId.toString() + nonce + timestamp + "INFO_KEY_PLACEHOLDER"
        val sign = originalSign.md5() // 签名
        val paramMap = hashMapOf(
            "brand" to PhoneMsgUtil.uploadBrandLabel,
            "nonce" to nonce,
            "timestamp" to timestamp,
            "sign" to sign,
            "sdk_version" to "3043103",
            "module_id" to appId.toString()
        )
        if (iv.isNotEmpty()) {
            paramMap["iv"] = iv
        }
        return paramMap
    }
}
