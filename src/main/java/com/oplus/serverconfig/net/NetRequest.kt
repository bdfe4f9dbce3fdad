/*
 * A single shared client for the server-config backend. init reads the base host from the app's
 * manifest meta-data and stores the app id, secret, UA helper and per-endpoint URL overrides; it
 * must run before any request. The three request methods build a URL with getRequestUrl, add
 * headers and pass the request to doCallAsync. doCallAsync unwraps the PubResponseInfo envelope
 * and reports either the payload bytes, with ETag and reqGap, or an error code to an
 * INetworkCallback. requestFileSync fetches a raw file by blocking the caller.
 */
package com.oplus.serverconfig.net

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils

import com.oplus.serverconfig.Config
import com.oplus.serverconfig.listener.IKkuaHelper
import com.oplus.serverconfig.proto.PbParseFactoryHolder
import com.oplus.serverconfig.utils.LogUtils
import com.oplus.serverconfig.utils.MD5Utils

import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.platform.Platform
import okhttp3.internal.tls.OkHostnameVerifier

/**
 * The private constructor leaves instance as the only way in, so all callers share one
 * OkHttpClient and one set of init values.
 */
class NetRequest private constructor() {

    companion object {
        const val TAG = "NetService"
        /**
         * Sent as the f query parameter on every URL built by getRequestUrl.
         */
        private const val PB = "pb"

        /**
         * Manifest meta-data keys that hold the base host; init reads the test key when
         * config.debug is true.
         */
        private const val SERVER_CONFIG_HOST_KEY = "server_config_Host"
        private const val SERVER_CONFIG_TEST_HOST_KEY = "server_config_test_Host"

        /**
         * Each path is both the suffix appended to host and the key getRequestUrl matches to pick
         * an endpoint override.
         */
        private const val PATH_CONFIG = "/common/setting/getConfig"
        private const val PATH_FAST_REFRESH = "/versions/getFeatureVersion"
        private const val PATH_STATIC_FILE = "/common/setting/getStaticFileList"

        /**
         * Used for local failures: bad host, I/O error, empty body or empty payload. Otherwise the
         * HTTP status or the server's ret is passed through.
         */
        const val FAIL_ERROR_CODE = -1

        /**
         * Created once on first access under a lock. getInstance is renamed on the JVM to
         * obtainInstance so it does not clash with this property's own getter.
         */
        internal val instance: NetRequest by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            NetRequest()
        }
        @JvmName("obtainInstance") internal fun getInstance() = instance
    }

    private var kkuaHelper: IKkuaHelper? = null
    /**
     * One client serves every call: 10 s connect timeout, 60 s read and write timeouts, TLS
     * through HttpsCer with the platform trust manager, and hostnames checked by OkHttp's
     * verifier.
     */
    private val httpClient: OkHttpClient = OkHttpClient.Builder().connectTimeout(10000, TimeUnit.MILLISECONDS)
            .readTimeout(60000, TimeUnit.MILLISECONDS)
            .writeTimeout(60000, TimeUnit.MILLISECONDS)
            .sslSocketFactory(HttpsCer.getSSLSocketFactory(), Platform.get().platformTrustManager())
            .hostnameVerifier { hostname, session ->
                OkHostnameVerifier.verify(hostname!!, session!!)
            }
            .build()

    /**
     * Stays empty until init; while it is empty or lacks an http prefix, every request method
     * fails at once.
     */
    private var host: String = ""
    private var appId: String = ""
    private var appSecret: String = ""

    //动态下载配置
    private var configApiPath : String?= null
    /**
     * Like configApiPath, a non-null value replaces host + path as the full base URL for its
     * endpoint.
     */
    private var fastRefreshApiPath : String ?= null
    private var staticFileApiPath : String ? = null


    /**
     * Host-check failures are reported synchronously on the caller's thread; all other results
     * arrive on OkHttp's dispatcher thread.
     */
    interface INetworkCallback {
        fun onResponse(data: ByteArray, eTag: String?, reqGap: Long)
        fun onFailure(errorCode: Int, errorMessage: String)
    }

    /**
     * A missing meta-data key leaves host as the empty default, so later requests fail at the host
     * check instead of here.
     */
    fun init(context: Context, appId: String, config: Config) {
        val metaKey = if (config.debug) SERVER_CONFIG_TEST_HOST_KEY else SERVER_CONFIG_HOST_KEY
        host = context.packageManager.getApplicationInfo(
            context.packageName, PackageManager.GET_META_DATA).metaData.getString(metaKey, "")

        this.appId = appId
        this.appSecret = config.appSecret
        this.kkuaHelper = config.kkuaHelper

        configApiPath = config.configApiPath
        fastRefreshApiPath = config.fastRefreshApiPath
        staticFileApiPath = config.staticFileApiPath

        config.netRequestHelper
    }

    private fun getRequestUrl(path: String, params: Map<String, String>?): String {

        val url = when(path){
            PATH_CONFIG -> configApiPath ?: host + path
            PATH_FAST_REFRESH -> fastRefreshApiPath ?: host + path
            PATH_STATIC_FILE -> staticFileApiPath ?: host + path
            else -> ""
        }

        val requestUrl = StringBuilder(url)
        // Keys and values are appended as given, without URL encoding. For example, {appId=42}
        // yields base?f=pb&appId=42, and further params follow HashMap iteration order.
        requestUrl.append("?f=$PB")
        params?.forEach { (key, value) ->
            requestUrl.append("&").append(key).append("=").append(value)
        }
        return requestUrl.toString()
    }

    fun requestConfigs(etag: String?, callback: INetworkCallback) {
        // Rejects the call before any network work; the callback fails on this thread with
        // FAIL_ERROR_CODE.
        if (TextUtils.isEmpty(host) || host?.startsWith("http") == false) {
            LogUtils.e(TAG, "requestConfigs, host is null")
            callback.onFailure(FAIL_ERROR_CODE, "http host error")
            return
        }

        val params = hashMapOf<String, String>()
        params["appId"] = appId
        val url = getRequestUrl(PATH_CONFIG, params)
        // A null etag still sends If-None-Match, with an empty value.
        val eTagStr = etag?:""
        LogUtils.d(TAG, "requestConfigs url = $url, kkua = ${kkuaHelper?.getKkua()}, if-None-Match = $eTagStr")
        val builder = Request.Builder().url(url)
        builder.header("version", "v2")
        try {
            // OkHttp rejects header values with illegal characters; catching that here drops only
            // this header, and the request still goes out.
            builder.header("If-None-Match", eTagStr)
        }catch (e: Exception) {
            LogUtils.e(TAG, "requestConfigs, add header error ${e.message}")
        }

        // The UA header is added only when a kkuaHelper was supplied; a null value from it is sent
        // as empty.
        kkuaHelper?.let {
            builder.header("x-kkbrowser-ua-v3", it.getKkua() ?: "")
        }
        doCallAsync(builder.build(), callback)
    }

    fun requestFastRefresh(lastVersion: Long, callback: INetworkCallback) {
        if (TextUtils.isEmpty(host) || host?.startsWith("http") == false) {
            LogUtils.e(TAG, "requestFastRefresh, host is null")
            callback.onFailure(FAIL_ERROR_CODE, "http host error")
            return
        }
        // The MD5 covers the four fields in a fixed order, with ts in epoch milliseconds, e.g.
        // appId=a&appSecret=s&lastVersion=5&ts=123.
        val ts = System.currentTimeMillis().toString()
        val sign = MD5Utils.stringToMd5("appId=$appId&appSecret=$appSecret&lastVersion=" + "$lastVersion&ts=$ts")
        val params = hashMapOf<String, String>()
        params["ts"] = ts
        params["appId"] = appId
        params["appSecret"] = appSecret
        params["lastVersion"] = "$lastVersion"
        // A null digest is sent as an empty sign.
        params["sign"] = sign ?: ""
        val url = getRequestUrl(PATH_FAST_REFRESH, params)
        // keep the app secret out of the log
        LogUtils.d(TAG, "requestFastRefresh url = ${url.replace("appSecret=$appSecret", "appSecret=***")}")
        doCallAsync(Request.Builder().url(url).build(), callback)
    }

    fun requestStaticFileList(callback: INetworkCallback) {
        if (TextUtils.isEmpty(host) || host?.startsWith("http") == false) {
            LogUtils.e(TAG, "requestStaticFileList, host is null")
            callback.onFailure(FAIL_ERROR_CODE, "http host error")
            return
        }
        val params = hashMapOf<String, String>()
        params["appId"] = appId
        val url = getRequestUrl(PATH_STATIC_FILE, params)
        LogUtils.d(TAG, "requestStaticFileList url = $url")
        val builder = Request.Builder().url(url)
        kkuaHelper?.let {
            builder.header("x-kkbrowser-ua-v3", it.getKkua() ?: "")
        }
        doCallAsync(builder.build(), callback)
    }

    /**
     * Each failing stage ends the call with one onFailure: an I/O error gives FAIL_ERROR_CODE, a
     * non-200 status gives that status, an empty body gives FAIL_ERROR_CODE, a nonzero ret gives
     * ret with errmsg, and an empty result gives FAIL_ERROR_CODE.
     */
    private fun doCallAsync(request: Request, callback: INetworkCallback) {
        val call = httpClient.newCall(request)
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                LogUtils.d(TAG, "doCallAsync, onFailure e : ${e.message}")
                callback.onFailure(FAIL_ERROR_CODE, e.message ?: "")
            }

            override fun onResponse(call: Call, response: Response) {
                val code = response.code
                LogUtils.d(
                    TAG, "doCallAsync, ${request.url} onResponse code : $code")
                // A 304 sent back for a matching If-None-Match also lands here, so callers see it
                // as failure code 304.
                if (code != 200) {
                    val message = response.message
                    // The body is never read on this path, so it is closed before returning.
                    response.close()
                    callback.onFailure(code, message)
                    return
                }

                // bytes() reads the whole body and closes it.
                val data = response.body?.bytes()
                if (data == null || data.isEmpty()) {
                    LogUtils.d(TAG,"doCallAsync, onResponse data is empty")
                    callback.onFailure(FAIL_ERROR_CODE, "response data is null")
                    return
                }

                // The body is the envelope; its ret must be 0 and its result non-empty before the
                // payload is passed on.
                val result = PbParseFactoryHolder.getInstance().pbParseFactory.createPbPubResponse().parseFrom(data)
                if (result.ret != 0) {
                    LogUtils.d(TAG,"doCallAsync, result.ret : ${result.ret}, not success")
                    callback.onFailure(result.ret, result.errmsg ?: "")
                    return
                }

                if (result.result == null || result.result.isEmpty()) {
                    LogUtils.d(TAG,"doCallAsync, result data is empty")
                    callback.onFailure(FAIL_ERROR_CODE, "business data is null")
                    return
                }

                // A missing ETag header is reported as an empty string, not null.
                val eTag = response.header("ETag","")
                var reqGap = 0L
                // If reqGap cannot be converted, the reported value stays 0.
                try {
                    reqGap = result.reqGap.toLong()
                } catch (e: Exception) {}
                callback.onResponse(result.result, eTag, reqGap)
            }
        })
    }

    /**
     * Blocks the calling thread, so Android forbids it on the main thread. It returns the body
     * bytes, or null for a non-http URL, a status outside 200–299, or any exception.
     */
    fun requestFileSync(url: String): ByteArray? {
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            LogUtils.e(TAG, "requestFileAsync, url[$url] not standard")
            return null
        }

        val request = Request.Builder().url(url).build()
        try {
            val response = httpClient.newCall(request).execute()
            LogUtils.d(TAG,"requestFileAsync, url = $url, code = ${response.code}")
            if (!response.isSuccessful) {
                response.close()
                return null
            }
            return response.body?.bytes()
        } catch (e: Exception) {
            LogUtils.d(TAG,"requestFileSync, error: ${e.message}")
        }

        return null
    }

}
