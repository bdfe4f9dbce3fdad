/*
 * Answers DNS lookups through the HeyCenter and flattens the returned entries into DnsInfo
 * records. The center is asked for the host and port with a fallback lambda that logs and supplies
 * an empty list. Every address in each entry becomes its own record carrying the entry's ttl,
 * weight and port.
 */
package com.heytap.httpdns.webkit.extension.api

import com.heytap.common.Logger
import com.heytap.common.util.isValidIP
import com.heytap.httpdns.dnsList.DnsIndex
import com.heytap.nearx.taphttp.core.HeyCenter

internal class DnsImpl(private val heyCenter: HeyCenter): DnsNearX {

    companion object {
        private const val TAG = "DnsNearX"
    }

    val logger: Logger by lazy {
        heyCenter.logger
    }

    /**
     * Delegates through a DnsIndex built from the host alone.
     */
    override fun lookup(host: String): List<DnsInfo> {
        return lookup(DnsIndex(host))
    }

    fun lookup(index: DnsIndex): List<DnsInfo> {
        // The lambda passed to lookup logs a local-DNS fallback and supplies an empty list, which
        // the check below turns into an empty answer.
        val list = heyCenter.lookup(index.host, index.port) {
            logger.i(TAG, "fall back to local dns")
            emptyList()
        }

        // A null result and an empty one are both answered with an empty list, so callers never
        // receive null.
        if (list.isNullOrEmpty()) {
            logger.i(TAG, "http dns lookup is empty")
            return emptyList()
        }

        logger.i(TAG, "http dns lookup size: ${list.size}")


        val result = arrayListOf<DnsInfo>()
        list.forEach {
            // TTL is only kept for entries whose ip is a valid address
            val ttl = if (it.ip.isValidIP()) it.ttl else 0L

            // An entry whose address list is null adds nothing. An entry with two addresses yields
            // two DnsInfo sharing the same ttl, weight and port.
            it.inetAddressList?.forEach { address ->
                val inetAddress = address.hostAddress
                // This return@forEach skips only this address and continues with the next one in
                // the same entry.
                if (inetAddress == null) {
                    return@forEach
                }

                result.add(
                    DnsInfo(
                        ip = inetAddress,
                        ttl = ttl,
                        weight = it.weight,
                        port = it.port
                    )
                )
            }


        }

        return result
    }

}
