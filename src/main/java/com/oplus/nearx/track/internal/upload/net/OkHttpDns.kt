/*
 * Resolves hostnames for OkHttp through an HTTP DNS client and falls back to the system resolver.
 * The constructor configures and starts that client from the global config, and its completion
 * callback stores the instance that lookup later uses. Until then, or when setup fails, every
 * lookup goes straight to system DNS. Each returned record becomes an InetAddress through
 * createAddress, and records that are neither IPv4 nor valid IPv6 are dropped.
 */
package com.oplus.nearx.track.internal.upload.net

import com.heytap.httpdns.webkit.extension.api.ConfigNearX
import com.heytap.httpdns.webkit.extension.api.DnsInfo
import com.heytap.httpdns.webkit.extension.api.HttpDnsNearX
import com.heytap.httpdns.webkit.extension.util.DnsEnv
import com.heytap.httpdns.webkit.extension.util.DnsLogLevel
import com.heytap.httpdns.webkit.extension.util.IDnsLogHook
import com.heytap.httpdns.webkit.extension.util.IHttpHandler
import com.oplus.nearx.track.internal.common.TrackEnv
import com.oplus.nearx.track.internal.common.content.GlobalConfigHelper
import com.oplus.nearx.track.internal.utils.isIpv4
import com.oplus.nearx.track.internal.utils.isValidIpv6
import com.oplus.nearx.track.internal.utils.logger
import com.oplus.nearx.track.internal.utils.textToByteV4

import java.net.InetAddress
import java.net.UnknownHostException

import okhttp3.Dns

class OkHttpDns : Dns {

    /**
     * Declares no overrides, so every logging callback keeps the interface's default behaviour.
     */
    private val dnsLogHook = object : IDnsLogHook {}

    private var httpDns: HttpDnsNearX? = null

    init {
        try {
            val config: ConfigNearX = ConfigNearX.Builder()
                .setRequestHandler(DnsRequestHandler())
                .setRegion(GlobalConfigHelper.getFeedbackRegion())
                .setApiEnv(
                    when (GlobalConfigHelper.getEnv()) {
                        // Only the TEST environment maps to the test DNS endpoint; any other value
                        // uses release.
                        TrackEnv.TEST -> DnsEnv.TEST
                        else -> DnsEnv.RELEASE
                    }
                )
                .setLogLevel(
                    when (GlobalConfigHelper.getEnv()) {
                        TrackEnv.TEST -> DnsLogLevel.LEVEL_VERBOSE
                        else -> DnsLogLevel.LEVEL_NONE
                    }
                )
                .setLogHook(dnsLogHook)
                .build()

            // Initialization is skipped entirely when the application context is null, which
            // leaves httpDns unset.
            GlobalConfigHelper.context.applicationContext?.apply {
                HttpDnsNearX.init(
                    GlobalConfigHelper.context,
                    config
                ) {
                    // keep the initialized HttpDns instance for lookups
                    httpDns = it
                }
            }
        } catch (e: Exception) {
            // A failed setup is only logged, so the object still works as a system-DNS resolver.
            logger.w(TAG, "httpdns initialize failed.." + e, e)
        }
    }

    class DnsRequestHandler() : IHttpHandler {
    }

    override fun lookup(hostname: String): List<InetAddress> {
        var localDnsRecord: MutableList<InetAddress>? = null
        try {
            localDnsRecord =
                httpDns?.lookup(hostname)
                    ?.map {
                        createAddress(it, hostname)
                    }
                    ?.filterNotNull()?.toMutableList()
        } catch (e: Exception) {
            logger.w(TAG, "httpdns lookup failed.." + e, e)
        }

        // A null result, an empty one, and a thrown error all end here; Dns.SYSTEM may itself
        // throw UnknownHostException, which reaches OkHttp.
        if (localDnsRecord == null || localDnsRecord.isEmpty()) {
            localDnsRecord = Dns.SYSTEM.lookup(hostname).toMutableList()
        }
        return localDnsRecord
    }

    private fun createAddress(dnsInfo: DnsInfo, host: String): InetAddress? {
        var address: InetAddress? = null
        try {
            if (isIpv4(dnsInfo.ip)) {
                // Builds the address from the literal bytes without a DNS query and keeps the
                // requested hostname attached to it.
                address = InetAddress.getByAddress(host, textToByteV4(dnsInfo.ip))
            } else if (isValidIpv6(dnsInfo.ip)) {
                // getByName parses an IPv6 literal without a lookup.
                address = InetAddress.getByName(dnsInfo.ip)
            }
        } catch (e: UnknownHostException) {
            logger.e(TAG, "create inetAddress fail ${dnsInfo.ip}")
        }
        return address
    }

    companion object {
        private const val TAG = "OkHttpDns"
    }
}
