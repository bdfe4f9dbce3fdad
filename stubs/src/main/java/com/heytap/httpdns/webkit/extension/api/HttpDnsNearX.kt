// Stand-in for the DNS kit's entry point HttpDnsNearX and its handler interfaces: builds the DNS center from a config and
// looks hosts up through it.
package com.heytap.httpdns.webkit.extension.api

import android.content.Context
import com.heytap.httpdns.webkit.extension.internal.HeyHttpDnskitHelper

interface HeaderInterceptorNearX

interface ResponseHandlerNearX

interface RedirectFollowUpHandler

class HttpDnsNearX private constructor(private val dns: DnsNearX) {

    @Suppress("UNCHECKED_CAST")
    fun lookup(host: String): List<DnsInfo> = dns.lookup(host) as List<DnsInfo>

    companion object {
        /** Builds the kit on the calling thread; the callback gets it unless the config could not be used. */
        @JvmStatic
        fun init(context: Context, config: ConfigNearX, callback: (HttpDnsNearX) -> Unit) {
            HeyHttpDnskitHelper.build(context, config)?.let { callback(HttpDnsNearX(DnsImpl(it))) }
        }
    }
}
