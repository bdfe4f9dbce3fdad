/*
 * Sends a track request through a single OkHttp client that all instances share. The companion
 * object first checks whether the HTTP DNS classes are present, then builds the client with
 * system-trust TLS, an optional custom DNS resolver, fixed timeouts and a cloud-config
 * interceptor. sendRequest builds the URL via the base class, adds headers and executes the call
 * synchronously. It then turns the OkHttp response, or any exception, into a TrackResponse.
 */
package com.oplus.nearx.track.internal.upload.net.control

import android.net.SSLSessionCache
import com.heytap.httpdns.webkit.extension.api.HttpDnsNearX
import com.heytap.taphttp.env.SnakeHost
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.common.content.safeLogWithUrl
import com.oplus.nearx.track.internal.remoteconfig.cloudconfig.CloudCtrlUpdateInterceptor
import com.oplus.nearx.track.internal.upload.net.OkHttpDns
import com.oplus.nearx.track.internal.upload.net.SSLHelper
import com.oplus.nearx.track.internal.upload.net.model.TrackRequest
import com.oplus.nearx.track.internal.upload.net.model.TrackResponse
import com.oplus.nearx.track.internal.utils.logger

import java.net.URL
import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

class OkHttpClientNetworkControl(
    appId: Long,
    trackRequest: TrackRequest
) : BaseNetworkControl(appId, trackRequest) {

    /**
     * 请求构建器
     */
    private val requestBuilder = Request.Builder()

    /**
     * 发送请求
     */
    override fun sendRequest(): TrackResponse {
        try {
            val requestUrl = buildUrl()
            safeLogWithUrl {
                logger.d("RequestNet_OKHttp", "requestUrl=[$requestUrl]")
            }
            addHeader()
            // The method match is exact, so anything other than POST, including lowercase post, is
            // sent as GET; a POST with a null body also stays GET, the builder's default.
            val request = if (trackRequest.requestMethod == "POST") {
                requestBuilder.url(requestUrl).apply {
                    trackRequest.body?.apply {
                        post(RequestBody.create(null, this))
                    }
                }.build()
            } else {
                requestBuilder.url(requestUrl).get().build()
            }

            val response: Response = okhttpClient.newCall(request).execute()
            // bytes() reads the whole body into memory; a missing body becomes an empty array
            // below.
            var byteArray: ByteArray? = response.body?.bytes()
            // This is -1 when the server gave no length, and 0 when there is no body.
            val contentLength: Long = response.body?.contentLength() ?: 0
            val headerMap: Map<String, List<String>> = response.headers.toMultimap()
            val headerKeys: Collection<String> = headerMap.keys
            val mutableMap: MutableMap<String, String> = mutableMapOf()
            headerKeys.forEach {

                if (headerMap[it].isNullOrEmpty()) {
                    return@forEach
                }

                // Multiple values are joined with ", ", so two values a and b become "a, b"; names
                // without values were skipped above.
                mutableMap[it] = headerMap[it]?.joinToString()!!
            }
            return TrackResponse(
                response.code,
                response.message,
                mutableMap,
                byteArray ?: byteArrayOf(),
                contentLength,
                trackRequest.configs
            )
        } catch (e: Exception) {
            safeLogWithUrl {
                logger.e(
                    "OkHttpClientNetwork",
                    "Request error $e, url = ${trackRequest.url}"
                )
            }
            // Any failure, including a malformed URL or a timeout, is reported as status 400 with
            // empty headers and body.
            return TrackResponse(400, e.message ?: "", mutableMapOf(), byteArrayOf(), 0L, trackRequest.configs)
        }


    }

    fun addHeader() {
        trackRequest.header.entries.forEach {
            requestBuilder.addHeader(it.key, it.value)
        }
        // The sign header is always sent, as an empty string when no sign is set.
        requestBuilder.addHeader("sign",trackRequest.sign?:"")
    }


    companion object {
        private var isSupportOkHttpDns: Boolean = false

        private var isHttpDnsEnvImpl: Boolean = false

        /**
         * Referencing each class throws when its library is missing, so the flags record
         * availability; this block must stay before the one that builds the client, because
         * companion initializers run in order.
         */
        init {
            isSupportOkHttpDns = try {
                HttpDnsNearX::class.java
                true
            } catch (e: Throwable) {
                false
            }

            isHttpDnsEnvImpl = try {
                SnakeHost.HOST_RLS
                true
            } catch (e: Throwable) {
                false
            }
        }

        private val okhttpClient: OkHttpClient

        /**
         * Uses a private app directory named track_sslcache; any failure returns null, so the
         * factory is built without a session cache.
         */
        private fun createSSLSessionCache(): SSLSessionCache? {
            var sslSessionCache: SSLSessionCache? = null
            try {
                sslSessionCache =
                    SSLSessionCache(GlobalConfigHelper.context.getDir("track_sslcache", 0))
            } catch (e: Throwable) {
            }
            return sslSessionCache
        }

        init {

            val builder = OkHttpClient.Builder()
            //initialize ssl from system default
            val mTrustManager =
                SSLHelper.systemDefaultTrustManager()
            var mSslSocketFactory: SSLSocketFactory? =
                if (mTrustManager != null)
                    SSLHelper.createSslSocketFactory(mTrustManager, createSSLSessionCache())
                else
                    null
            val mSSLContext: SSLContext? = SSLContext.getInstance("TLS")
            mSSLContext?.init(null, null, null)
            // With no system trust manager OkHttp keeps its own TLS defaults; otherwise it uses
            // the custom factory, or the default TLS context's factory if the custom one could not
            // be made.
            if (mTrustManager != null)
                (mSslSocketFactory ?: mSSLContext?.socketFactory)?.let {
                    builder.sslSocketFactory(it, mTrustManager)
                }

            // The custom resolver is installed only when both HTTP DNS checks succeeded.
            if (isSupportOkHttpDns&&isHttpDnsEnvImpl) {
                val okHttpDns = OkHttpDns()
                builder.dns(okHttpDns)
            }
            //time out
            builder
                .writeTimeout(10 * 1000L, TimeUnit.MILLISECONDS)
                .readTimeout(10 * 1000L, TimeUnit.MILLISECONDS)
                .connectTimeout(10 * 1000L, TimeUnit.MILLISECONDS)
                .addInterceptor(CloudCtrlUpdateInterceptor())


            okhttpClient = builder.build()
        }
    }


}
