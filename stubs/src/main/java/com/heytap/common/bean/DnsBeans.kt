// Stand-in for the common library's DNS beans: the lookup response passed back along the interceptor chain, DNS source
// types, parsed URLs and a list with its expiry state.
package com.heytap.common.bean

import com.heytap.httpdns.dnsList.DnsIndex
import com.heytap.httpdns.serverHost.ServerHostInfo
import okhttp3.httpdns.IpInfo

enum class DnsType(private val value: Int) {
    TYPE_LOCAL(0), TYPE_HTTP(1), TYPE_HTTP_ALLNET(2);

    fun value() = value
}

class DnsResponse(val request: DnsRequest, val code: Int, val ipList: List<IpInfo>) {
    class Builder(private val request: DnsRequest) {
        private var code = 0
        private var ipList: MutableList<IpInfo> = mutableListOf()

        fun ipList(list: MutableList<IpInfo>) = apply { ipList = list }

        fun code(code: Int) = apply { this.code = code }

        fun buildDnsResult() = DnsResponse(request, code, ipList)
    }
}

class UrlInfo(val scheme: String, val host: String, val port: Int, val path: String)

class ListWithExpired(var list: List<ServerHostInfo>? = null, var expired: Boolean = true) {
    override fun toString() = "ListWithExpired(size=${list?.size}, expired=$expired)"
}
