// Stand-in for the DNS library's AddressInfo: the address list of one host for one carrier and DNS type.
package com.heytap.httpdns.dnsList

import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.httpdns.IpInfo

class AddressInfo(
    var host: String = "",
    var dnsType: Int = 0,
    var carrier: String = "",
    var updateTime: Long = 0L
) {
    @Transient
    val ipList: CopyOnWriteArrayList<IpInfo> = CopyOnWriteArrayList()

    @Transient
    var latelyIp: IpInfo? = null

    override fun toString() = "AddressInfo(host=$host, dnsType=$dnsType, carrier=$carrier, ipList=$ipList)"
}
