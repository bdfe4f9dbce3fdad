// Stand-in for the network library's HeyCenter: holds components and services and runs a host lookup through the
// registered lookup interceptors. When no interceptor answers, the host is resolved by the system DNS.
package com.heytap.nearx.taphttp.core

import android.content.Context
import com.heytap.common.Logger
import com.heytap.common.bean.DnsRequest
import com.heytap.common.bean.DnsResponse
import com.heytap.common.bean.DnsType
import com.heytap.common.iinterface.IReqHeaderChain
import com.heytap.common.iinterface.IRspHeaderChain
import com.heytap.common.interceptor.ICommonInterceptor
import com.heytap.httpdns.dnsList.DnsIndex
import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import okhttp3.httpdns.IpInfo

class HeyCenter(val context: Context, val logger: Logger) {
    private val components = ConcurrentHashMap<Class<*>, Any>()
    private val lookupInterceptors = CopyOnWriteArrayList<ICommonInterceptor>()
    private val requestHeaderHandles = CopyOnWriteArrayList<IReqHeaderChain>()
    private val responseHeaderInterceptors = CopyOnWriteArrayList<IRspHeaderChain>()

    fun <T> regComponent(clazz: Class<T>, impl: T) {
        components[clazz] = impl as Any
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getComponent(clazz: Class<T>): T? = components[clazz] as T?

    fun addLookupInterceptors(interceptor: ICommonInterceptor) {
        lookupInterceptors.add(interceptor)
    }

    fun addRequestHeaderHandle(handle: IReqHeaderChain) {
        requestHeaderHandles.add(handle)
    }

    fun addResponseHeaderInterceptors(interceptor: IRspHeaderChain) {
        responseHeaderInterceptors.add(interceptor)
    }

    /** Headers the registered handles add to a request for the url. */
    fun requestHeaders(url: String): Map<String, String> =
        LinkedHashMap<String, String>().also { headers -> requestHeaderHandles.forEach { it.addRequestHeader(url, headers) } }

    /** The host's addresses; the fallback answers when neither the interceptors nor the system DNS found any. */
    fun lookup(host: String, port: Int? = null, fallback: () -> List<IpInfo>): List<IpInfo>? {
        val request = DnsRequest(DnsIndex(host, port))
        val list = try {
            Chain(request, 0).proceed(request).ipList
        } catch (e: Exception) {
            logger.w(TAG, "lookup $host failed", e)
            emptyList()
        }
        return list.ifEmpty { fallback() }
    }

    private inner class Chain(private val request: DnsRequest, private val index: Int) : ICommonInterceptor.Chain {
        override fun request() = request

        override fun proceed(request: DnsRequest): DnsResponse =
            if (index < lookupInterceptors.size) lookupInterceptors[index].intercept(Chain(request, index + 1))
            else systemLookup(request)
    }

    private fun systemLookup(request: DnsRequest): DnsResponse {
        val index = request.dnsIndex
        val addresses = try {
            InetAddress.getAllByName(index.host).toList()
        } catch (e: Exception) {
            logger.d(TAG, "system dns failed for ${index.host}: $e")
            emptyList()
        }
        val ipList = addresses.mapNotNull { address ->
            address.hostAddress?.let {
                IpInfo(host = index.host, dnsType = DnsType.TYPE_LOCAL.value(), ttl = 60L, carrier = "", ip = it,
                    port = index.port ?: 0, inetAddress = address, inetAddressList = CopyOnWriteArrayList(listOf(address)))
            }
        }
        return DnsResponse.Builder(request).ipList(ipList.toMutableList()).code(if (ipList.isEmpty()) -1 else 0).buildDnsResult()
    }

    companion object {
        private const val TAG = "HeyCenter"
        private val services = ConcurrentHashMap<Class<*>, Any>()
        private val ioPool: ExecutorService by lazy { Executors.newCachedThreadPool() }

        @JvmStatic
        fun getIOExcPool(): ExecutorService = ioPool

        @JvmStatic
        fun <T> addService(clazz: Class<T>, impl: T) {
            services[clazz] = impl as Any
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> getService(clazz: Class<T>): T? = services[clazz] as T?
    }
}
