// Stand-in for the DNS library's IpInfo: one resolved address of a host, with its lifetime, weight and failure record.
package okhttp3.httpdns

import com.heytap.common.iinterface.IWeight
import com.heytap.common.util.TimeMachine
import java.net.InetAddress
import java.util.concurrent.CopyOnWriteArrayList

class IpInfo(
    var host: String = "",
    var dnsType: Int = 0,
    var ttl: Long = 0L,
    var carrier: String? = "",
    var ip: String = "",
    var port: Int = 0,
    var weight: Int = 0,
    var dnUnitSet: String? = "",
    var failCount: Int = 0,
    var failTime: Long = 0L,
    var failMsg: String? = "",
    var expire: Long = TimeMachine.currentTimeMillis() + ttl * 1000,
    @Transient var inetAddress: InetAddress? = null,
    @Transient var inetAddressList: CopyOnWriteArrayList<InetAddress>? = null
) : IWeight {
    val isExpire: Boolean
        get() = expire < TimeMachine.currentTimeMillis()

    @JvmOverloads
    fun isFailedRecently(window: Long = 1800000L): Boolean =
        failCount > 0 && TimeMachine.currentTimeMillis() - failTime < window

    override fun weight() = weight

    override fun toString() = "IpInfo(host=$host, ip=$ip, port=$port, dnsType=$dnsType, carrier=$carrier, ttl=$ttl, weight=$weight, dnUnitSet=$dnUnitSet, expire=$expire)"
}
