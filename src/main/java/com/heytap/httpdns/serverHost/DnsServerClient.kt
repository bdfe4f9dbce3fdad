/*
 * Sends one DNS server request through a chain of fallback hosts until the request's own check
 * accepts a parsed result. call tries weighted-random hosts from the host container first, then
 * the last known host by name, then each retry IP, which is addressed with the last known host's
 * scheme and a Host header. Every attempt goes through requestAction, which builds the URL and
 * headers, sends through sendRequest, stores any returned TAP-GSLB-KEY and validates the response.
 * The request object supplies the path, params, headers and the parse and check lambdas, while
 * host lists and the stored key live in the container and device resource.
 */
package com.heytap.httpdns.serverHost

import com.heytap.common.Logger
import com.heytap.common.bean.UrlInfo
import com.heytap.common.iinterface.IApkInfo
import com.heytap.common.iinterface.IRequestHandler
import com.heytap.common.iinterface.IUrlParse
import com.heytap.common.net.UrlBuilder
import com.heytap.common.util.MathUtils
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.EnvironmentVariant
import com.heytap.nearx.net.IRequest
import com.heytap.nearx.net.IResponse
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.trace.IAppTrace

class DnsServerClient(
    val env: EnvironmentVariant,
    logger: Logger?,
    trace: IAppTrace?,
    private val hostContainer: DnsServerHostGet,
    private val deviceResource: DeviceResource
) {

    private val logger: Logger?

    init {
        this.logger = logger
    }

    /**
     * Returns the first parsed result that checkAction accepts; otherwise the last result parsed
     * in the last-known-host or retry-IP stages, or null. A null checkAction never accepts, so
     * every stage runs.
     */
    fun <T> call(request: DnsServerRequest<T>): T? {
        // Copied to a mutable list so tried hosts can be removed without touching the container's
        // own list.
        val hostList: MutableList<ServerHostInfo> =
            hostContainer.getHostListInner().toMutableList()
        //random choose host
        if (hostList.isNotEmpty()) {
            while (hostList.size > 0) {
                //get host by weight
                val serverHost =
                    MathUtils.randomByWeight(hostList)!!
                // Removing the pick ends the loop after at most one attempt per host, so three
                // hosts give at most three requests.
                hostList.remove(serverHost)
                // The pair holds the URL host and an optional Host header value; null skips this
                // host.
                val realHost: Pair<String, String?>? =
                    hostContainer.createRealHost(serverHost)
                if (realHost != null) {
                    val serverHostResponse: ServerHostResponse = requestAction(
                        realHost.first, realHost.second,
                        request
                    )
                    val dnsResponse = request.parseAction?.invoke(serverHostResponse)
                    // check result
                    if (request.checkAction?.invoke(dnsResponse) == true) {
                        return dnsResponse
                    }
                }
            }
        }
        // retry only use one request for host info may be null
        val lastKnownHost: String = hostContainer.getLastHostInner()
        // Kept outside the stages so a parsed but unaccepted result can still be returned at the
        // end.
        var response: T? = null
        if (lastKnownHost.isNotEmpty()) {
            logger?.d(
                TAG,
                "get $lastKnownHost ip info is null and retry use domain "
            )
            val serverHostResponse: ServerHostResponse = requestAction(
                lastKnownHost, null, request
            )
            response = request.parseAction?.invoke(serverHostResponse)
            // check result
            if (request.checkAction?.invoke(response) == true) {
                return response
            }
        }
        // retry all retry host
        val retryIpList: List<String?> =
            hostContainer.getRetryIpListInner()
        if (retryIpList.isNotEmpty()) {
            for (retryIp in retryIpList) {
                if (retryIp != null && retryIp.isNotEmpty()) {
                    // When no URL parser service is registered or parsing gives null, this retry
                    // IP is skipped.
                    val urlParse = HeyCenter.getService(IUrlParse::class.java)
                    val info: UrlInfo? = urlParse?.parse(lastKnownHost)
                    if (info != null) {
                        val serverHostResponse = requestAction(
                            info.scheme + "://" + retryIp, info.host, request
                        )
                        response = request.parseAction?.invoke(serverHostResponse)
                        // check result
                        if (request.checkAction?.invoke(response) == true) {
                            return response
                        }
                    }
                }
            }
        }
        return response
    }

    /**
     * Exceptions raised while sending or validating are caught and turned into a failed
     * ServerHostResponse instead of propagating to call.
     */
    fun requestAction(
        host: String,
        hostAddress: String?,
        dnsRequest: DnsServerRequest<*>
    ): ServerHostResponse {
        // The request path is appended to the host, then each param becomes a query parameter.
        val baseUrl: String = host + dnsRequest.path
        val builder =
            UrlBuilder.newBuilder(baseUrl)
        for ((key, value) in dnsRequest.param) {
            builder.addParam(key, value)
        }
        val url: String = builder.build()

        val requestBuilder: IRequest.Builder = IRequest.Builder().url(url)
        // When the URL holds an IP, this header carries the real host name.
        if (hostAddress != null) {
            requestBuilder.addHeader("Host", hostAddress)
        }
        requestBuilder.addHeader("Connection", "Close")
        requestBuilder.addHeader(
            ServerConstants.SecuritySign.SECURITY_HEADER_KEY,
            ServerConstants.SecuritySign.SECURITY_HEADER_VALUE
        )
        requestBuilder.addHeader("Package-Name", HeyCenter.getService(IApkInfo::class.java)!!.packageName())
        // Sends either the TAP-GSLB version for this host or the stored TAP-GSLB-KEY, never both.
        if (dnsRequest.addTapGlsbHeader) {
            requestBuilder.addHeader("TAP-GSLB", deviceResource.tapGlsbVersion(host))
        } else {
            requestBuilder.addHeader("TAP-GSLB-KEY", deviceResource.tapGslbKey())
        }

        // Request-specific headers are added after the default ones.
        for ((key, value) in dnsRequest.header) {
            requestBuilder.addHeader(key, value)
        }
        // Sets each of the builder's three timeouts to 2000.
        requestBuilder.setTimeOut(2000, 2000, 2000)

        logger?.d(
            TAG,
            "request dns server: " + builder.build() + " ,header:" + requestBuilder.getHeader() + ", hostInHeader:" + hostAddress + ", fast:true"
        )

        return try {
            val response: IResponse? = sendRequest(requestBuilder.build())
            // Stores the key the server returned so later requests without addTapGlsbHeader send
            // it back.
            deviceResource.saveTapGslbKey(response?.header?.get("TAP-GSLB-KEY") as String?)
            // Validity is decided here, with a signature check when the request sets checkSign.
            ServerHostResponse.checkResponseValid(
                TAG,
                url,
                response,
                dnsRequest.checkSign,
                env,
                logger
            )
        } catch (e: Exception) {
            logger?.d(TAG, "dns server failed $e")
            // The failed response carries the exception text.
            ServerHostResponse(null, false, null, e.toString())
        }
    }

    /**
     * Throws NullPointerException when no IRequestHandler service is registered, which
     * requestAction catches.
     */
    fun sendRequest(request: IRequest): IResponse? {
        val requestHandler = HeyCenter.getService(IRequestHandler::class.java) ?: throw NullPointerException(
            "null cannot be cast to non-null type com.heytap.common.iinterface.IRequestHandler"
        )
        return requestHandler.doRequest(request)
    }

    companion object {
        private const val TAG = "DnsServerHost.Client"
    }
}
