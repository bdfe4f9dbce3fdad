/*
 * Signs and sends POST requests. post merges the caller's headers with the app signature, the
 * package name and a fresh timestamp, adds an MD5 hex of the body, and signs a chosen subset of
 * these with APISignUtils.dsdao. The HTTP call then runs on AsyncExecutors.executor. The headers
 * map is built once per instance, and each call overwrites its timestamp and authType, so every
 * request from one instance shares it. Responses return through ResponseCallBack, which uses
 * matchesBaseUrl to decide how to unwrap them.
 */
package msp.request

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.heytap.msp.util.APISignUtils
import com.heytap.mspsdk.auth.api.inter.DataCallBack
import com.heytap.mspsdk.util.md5.Md5Util
import concurrent.AsyncExecutors
import network.HttpUtils
import logging.LogOutput
import util.AppSignUtils
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.SortedMap
import java.util.TreeMap

internal class RequestApiImpl(context: Context) {

    internal val logTag = "RequestApiImpl"

    private val timestampHeader = "msp-timestamp"

    private val authType = "authType"

    private val bodyKey = "body"

    private val signHeader = "msp-sign"

    /**
     * Only headers named here with a non-empty value go into the sign string.
     */
    private val signedHeaders = ArrayList<String?>()

    /**
     * Fixed values from init; freshHeaders writes into this same map on every call.
     */
    private val headers = HashMap<String, String?>()

    private val baseUrls = ArrayList<String?>()

    init {
        signedHeaders.add("msp-appSign")
        signedHeaders.add("msp-appPackage")
        signedHeaders.add(timestampHeader)
        signedHeaders.add("msp-serviceId")
        signedHeaders.add("msp-serviceNum")
        headers["msp-appSign"] = AppSignUtils.instance.getAppSign(context, context.packageName)
        headers["msp-appPackage"] = context.packageName
        baseUrls.add("https://staging.example/api/")
        baseUrls.add("https://gateway.example/api")
    }

    /**
     * Plain prefix test: the first base URL that the URL starts with gives true.
     */
    internal fun matchesBaseUrl(url: String): Boolean {
        for (baseUrl in baseUrls) {
            if (url.startsWith(baseUrl!!)) {
                return true
            }
        }
        return false
    }

    /**
     * Joins the signed entries as name=value with & in TreeMap key order, for example
     * body=ab12&msp-appPackage=com.x&msp-timestamp=123. body is always added, and a null value is
     * appended as the text null.
     */
    private fun signParams(requestParams: SortedMap<String, String?>) {
        val needSignParams: SortedMap<String, String?> = TreeMap()
        for (paramName in requestParams.keys) {
            val paramValue = requestParams[paramName]
            if (paramValue != null && (paramValue.isEmpty()).not() && signedHeaders.contains(paramName)) {
                //参与签名的参数
                needSignParams[paramName] = paramValue
            }
        }
        needSignParams[bodyKey] = requestParams[bodyKey]
        val paramStr = StringBuilder()
        for ((paramName, value) in needSignParams) {
            if (paramStr.isNotEmpty()) {
                paramStr.append("&")
            }
            paramStr.append(paramName)
            paramStr.append("=")
            paramStr.append(value)
        }
        val logConfig = LogOutput.config
        if (logConfig.debugEnabled) {
            Log.d("MSP-AUTH-SDK: $logTag", "paramSignStr = $paramStr")
        }
        // appSecrete serves only as the dsdao key. It and the body MD5 are removed afterwards, so
        // neither is sent, and msp-sign carries the signature.
        val paramSign = APISignUtils.dsdao(requestParams["appSecrete"], paramStr.toString())
        requestParams.remove("appSecrete")
        requestParams.remove(bodyKey)
        requestParams[signHeader] = paramSign
    }

    fun post(
        url: String, headerMap: MutableMap<String, String?>,
        body: ByteArray, callBack: DataCallBack
    ) {
        val signParams = buildHeaders(headerMap, body)
        // Headers and signature are built on the calling thread, so the timestamp is the call
        // time. Only the HTTP call runs on the executor.
        AsyncExecutors.executor.execute {
            executeRequest(url, signParams, body, callBack)
        }
    }

    private fun executeRequest(
        url: String, requestHeaders: MutableMap<String, String?>,
        body: ByteArray, callBack: DataCallBack
    ) {
        HttpUtils.postRequest(
            url, requestHeaders, body, ByteArray::class.java,
            ResponseCallBack(this, url, ByteArray::class.java, callBack)
        )
    }

    private fun buildHeaders(
        headerMap: MutableMap<String, String?>, body: ByteArray
    ): SortedMap<String, String?> {
        val headerParams = freshHeaders()
        val headerParamsMap: SortedMap<String, String?> = TreeMap()
        headerParamsMap.putAll(headerMap)
        // These are added last, so the instance's headers replace caller entries that have the
        // same name.
        headerParamsMap.putAll(headerParams)
        val messageDigest: MessageDigest?
        try {
            messageDigest = MessageDigest.getInstance("MD5")
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e.message)
        }
        messageDigest?.update(body)
        // Hex MD5 of the raw body, kept under body only so that it can be signed.
        val bodyMd5: String? = Md5Util.getHexString(messageDigest?.digest())
        if (bodyMd5 != null) {
            headerParamsMap[bodyKey] = bodyMd5
        }
        // Sets a JSON content type when the caller's value is missing or empty.
        if (TextUtils.isEmpty(headerParamsMap["Content-Type"])) {
            headerParamsMap["Content-Type"] = "application/json; charset=utf-8"
        }
        signParams(headerParamsMap)
        return headerParamsMap
    }

    private fun freshHeaders(): HashMap<String, String?> {
        headers[timestampHeader] = (System.currentTimeMillis()).toString()
        headers[authType] = "MSP-Sign"
        return headers
    }
}
