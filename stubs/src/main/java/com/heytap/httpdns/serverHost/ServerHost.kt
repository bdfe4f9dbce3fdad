// Stand-in for the DNS library's server-host types: the DNS server addresses (ServerHostInfo), the request sent to them
// (DnsServerRequest), a checked response (ServerHostResponse), where the servers are (ServerConstants, DnsServerHostGet).
// No DNS server can be reached here: its host names use the reserved ".invalid" domain, so every request fails and the
// lookups fall back to the system DNS.
package com.heytap.httpdns.serverHost

import com.heytap.common.Logger
import com.heytap.common.iinterface.IWeight
import com.heytap.common.util.TimeMachine
import com.heytap.httpdns.env.EnvironmentVariant
import com.heytap.nearx.net.IResponse

class ServerHostInfo(var presetHost: String = "", var carrier: String = "") : IWeight {
    var host: String? = null
    var expiredAt: Long = 0L
    var scheme: String = "https"
    var port: Int = 443
    var weight: Int = 1

    fun isMatched(presetHost: String?, carrier: String?) = this.presetHost == presetHost && this.carrier == (carrier ?: "")

    fun isValid() = !host.isNullOrEmpty() && expiredAt > 0

    fun isExpired() = expiredAt < TimeMachine.currentTimeMillis()

    override fun weight() = weight

    override fun toString() = "ServerHostInfo(presetHost=$presetHost, host=$host, scheme=$scheme, port=$port, carrier=$carrier, expiredAt=$expiredAt)"
}

class DnsServerRequest<T> @JvmOverloads constructor(
    val path: String,
    val needSign: Boolean = false,
    params: Map<String, String> = emptyMap(),
    val needSsl: Boolean = false,
    val isExtDns: Boolean = false
) {
    val param: MutableMap<String, String> = LinkedHashMap(params)
    val header: MutableMap<String, String> = LinkedHashMap()
    val checkSign: Boolean get() = needSign
    val addTapGlsbHeader: Boolean get() = !isExtDns
    var parseAction: ((ServerHostResponse?) -> T?)? = null
    var checkAction: ((T?) -> Boolean)? = null

    fun param(key: String, value: String) = apply { param[key] = value }

    fun check(action: (T?) -> Boolean) = apply { checkAction = action }

    /** Sets how a response becomes the result; returns this request typed by that result. */
    @Suppress("UNCHECKED_CAST")
    fun <R> parse(action: (ServerHostResponse?) -> R?): DnsServerRequest<R> {
        val typed = this as DnsServerRequest<R>
        typed.parseAction = action
        return typed
    }
}

class ServerHostResponse(val header: Map<String, String>?, val success: Boolean, val bodyText: String?, val msg: String?) {
    companion object {
        /**
         * A 200 response with its body. A response that must be signed is refused: the server's signing key is not
         * part of this app, so no signature can be checked.
         */
        @JvmStatic
        fun checkResponseValid(tag: String, url: String, response: IResponse?, checkSign: Boolean, env: EnvironmentVariant, logger: Logger?): ServerHostResponse {
            if (response == null || !response.isSuccess()) {
                logger?.d(tag, "response of $url failed: ${response?.code}")
                return ServerHostResponse(response?.header, false, null, "code ${response?.code}")
            }
            if (checkSign) {
                logger?.w(tag, "response of $url cannot be verified")
                return ServerHostResponse(response.header, false, null, "signature not verified")
            }
            return ServerHostResponse(response.header, true, response.body()?.let { String(it) }, response.message)
        }
    }
}

object ServerConstants {
    private const val HOST = "https://httpdns.invalid"
    private const val HOST_TEST = "https://httpdns-test.invalid"

    @JvmStatic
    fun httpDnsHost(env: EnvironmentVariant): String = if (env.isReleaseEnv) HOST else HOST_TEST

    object HttpDnsPath {
        const val GET_HTTPDNS_SERVER_LIST = "/getHttpDnsServerList"
        const val DN_LIST = "/dnList"
        const val GET_SET_AND_IP = "/getDnUnitSetAndIpList"
    }

    object ExtDnsPath {
        const val HTTPDNS_GET = "/d"
    }

    object SecuritySign {
        const val SECURITY_HEADER_KEY = "TAP-SECURITY"
        const val SECURITY_HEADER_VALUE = "1"
    }
}

/** Where DNS requests go: the server hosts known for the preset host, then the preset host itself. */
class DnsServerHostGet private constructor(private val presetHost: String, private val hostManager: ServerHostManager?) {

    fun getHostListInner(): List<ServerHostInfo> = hostManager?.getServerHostList(presetHost) ?: emptyList()

    fun createRealHost(info: ServerHostInfo): Pair<String, String?>? =
        info.host?.let { "${info.scheme}://$it:${info.port}" to null }

    fun getLastHostInner(): String = presetHost

    fun getRetryIpListInner(): List<String?> = emptyList()

    companion object {
        @JvmStatic
        fun dnsServerHost(env: EnvironmentVariant, hostManager: ServerHostManager) =
            DnsServerHostGet(ServerConstants.httpDnsHost(env), hostManager)

        @JvmStatic
        fun extDnsServerHost(env: EnvironmentVariant) = DnsServerHostGet(ServerConstants.httpDnsHost(env), null)
    }
}
