/*
 * Forwards each IP-list change for a host to every registered listener, skipping any whose weak
 * reference has already been cleared by garbage collection.
 */
package com.heytap.httpdns

import com.heytap.common.iinterface.DnsEventListener
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

object GlobalDnsEventDispatcher:DnsEventListener {
    @JvmField
    val dnsEventListeners = CopyOnWriteArrayList<WeakReference<DnsEventListener>>()
    override fun notifyIPListChange(host: String, ips: List<String>) {
        for (reference in dnsEventListeners){
            val dnsEventListener = reference.get()
            dnsEventListener?.notifyIPListChange(host, ips)
        }
    }
}
