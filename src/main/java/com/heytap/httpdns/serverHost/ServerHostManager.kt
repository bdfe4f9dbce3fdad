/*
 * Keeps a list of HTTPDNS server hosts for each preset host, and refreshes it from a remote server
 * list once a stored expiry time has passed. getServerHostList reads entries through the union
 * cache (database, then memory), and selectValidIps sorts them into valid, expired and invalid. It
 * whitelists the hosts and calls checkUpdateServerHost when nothing fresh is found. That refresh
 * runs on the IO executor, parses comma-separated response lines, and writes the result to memory,
 * the database and a preference key. The key is "server_host.expired_at" plus the preset host, and
 * it is the state shared by the read path and the refresh.
 */
package com.heytap.httpdns.serverHost

import android.text.TextUtils

import com.heytap.common.HeyUnionCache
import com.heytap.common.bean.ListWithExpired
import com.heytap.common.iinterface.IApkInfo
import com.heytap.common.iinterface.IRequestHandler
import com.heytap.common.manager.DeviceInfo
import com.heytap.common.util.default
import com.heytap.common.util.timeMillis
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.EnvironmentVariant
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.httpdns.env.WhiteHttpPolicy
import com.heytap.nearx.net.IRequest
import com.heytap.nearx.net.IResponse
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper

import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArraySet

class ServerHostManager(
    private val envariant: EnvironmentVariant,
    private val dnsConfig: HttpDnsConfig,
    private val deviceResource: DeviceResource,
    private val databaseHelper: HttpDnsDao,
    helper: HttpStatHelper?
) {
    companion object {
        /**
         * Used for all three timeouts given to setTimeOut on the server-list request.
         */
        private const val TIME_OUT_MILL = 3000
    }

    var statHelper: HttpStatHelper? = null

    /**
     * Preset hosts whose refresh is running now; a failed add means another thread is already
     * fetching that host.
     */
    private val updatingHost = CopyOnWriteArraySet<String>()

    private val spConfig by lazy { deviceResource.spConfig }

    private val logger by lazy { deviceResource.logger }

    private val deviceInfo by lazy { deviceResource.deviceInfo }

    private val cacheLoader by lazy { HeyUnionCache.instance() }

    /**
     * Parses a "host,ttl,flag" line and returns null for an empty line, fewer than three fields,
     * or a non-numeric or non-positive ttl or flag. For example, "a.b,60,1" at time T gives
     * expiredAt T+60000, https and port 443, while flag 0 gives http and port 80. Trailing empty
     * fields are dropped first, so "a,60," has two fields and is rejected.
     */
    private fun parseServerHostLine(presetHost: String, carrier: String, line: String): ServerHostInfo? {
        if (line.isEmpty()) {
            return null
        }
        val splits = line.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        if (splits.size < 3) {
            return null
        }
        val hostInfo = ServerHostInfo(presetHost, carrier)
        hostInfo.host = splits[0]
        try {
            val ttlSec = splits[1].toInt()
            if (ttlSec <= 0) {
                return null
            }
            // The 1000L literal makes the multiplication a Long, so large ttl values cannot
            // overflow Int.
            hostInfo.expiredAt = ttlSec * 1000L + timeMillis()

            hostInfo.scheme = if (splits[2].toInt() == 1) "https" else "http"
        } catch (e: Throwable) {
            return null
        }

        hostInfo.port = if ("https" == hostInfo.scheme) 443 else 80
        hostInfo.weight = 1

        return hostInfo
    }

    /**
     * A missing key reads as 0, so the first call for a host always schedules a refresh. The
     * carrier is read on the calling thread before the work is handed off.
     */
    fun checkUpdateServerHost(presetHost: String) {
        val serverHostExpiredAt = spConfig.getLong("server_host.expired_at$presetHost", 0L)
        if (serverHostExpiredAt < timeMillis()) {
            val carrier = deviceInfo.getCarrierName()
            deviceResource.getIoExecutor().execute { updateServerHostThread(presetHost, carrier) }
        }
    }

    fun getServerHostList(presetHost: String?): List<ServerHostInfo>? {
        // True when presetHost is null or empty.
        if (presetHost?.isEmpty() != false) {
            return null
        }
        
        val carrier = deviceInfo.getCarrierName().default()
        val resultList = mutableListOf<ServerHostInfo>()
        // Loads the host's rows from the database, keeps them in memory under presetHost, and
        // copies them into a mutable list that selectValidIps may prune.
        cacheLoader
            .database { databaseHelper.queryServerListByHost(presetHost) ?: emptyList() }
            .saveInMem(presetHost)
            .get()
            .let { list ->
                resultList.addAll(list)
            }
        var listWithExpired = selectValidIps(presetHost, carrier, resultList)
        
        listWithExpired.list?.let { mList ->
            if (mList.isNotEmpty()) {
                val hosts = mList.mapNotNull { it.host }
                WhiteHttpPolicy.INSTANCE.addAll(hosts)
                WhiteHttpPolicy.INSTANCE.addAll(mList.filter { "https" != it.scheme }.map { it.presetHost.replace("http://", "") })
            }
        }
        logger.d("DnsServerHost.Manager", "get ip list $presetHost from cache:${listWithExpired.list},${listWithExpired}")
        // 当已有数据 否则需要更新数据,
        if (listWithExpired.list != null && !listWithExpired.expired && !listWithExpired.list.isNullOrEmpty()) {
            // A fresh list that contains a "-" host yields null instead of the list.
            if (listWithExpired.list!!.any { it.host == "-" }) {
                return null
            }
        } else {
            // Stale or missing data schedules a background refresh, but expired entries are still
            // returned unless the list is empty or contains a "-" host.
            checkUpdateServerHost(presetHost)

            if (listWithExpired.list == null || listWithExpired.list.isNullOrEmpty()) {
                return null
            } else if (listWithExpired.expired) {
                if (listWithExpired.list!!.any { it.host == "-" }) {
                    return null
                }
            }
        }
        return listWithExpired.list
    }

    /**
     * Keeps only entries matching presetHost and carrier, and removes invalid ones from the passed
     * list. Valid entries are returned with expired false; otherwise the expired entries, possibly
     * none, come back with expired true. For example, one valid and one expired match gives just
     * the valid one, not expired.
     */
    private fun selectValidIps(presetHost: String?, carrier: String?, list: MutableList<ServerHostInfo>?): ListWithExpired {
        val result = ListWithExpired()
        if (list.isNullOrEmpty()) {
            return result
        }
        val validList = mutableListOf<ServerHostInfo>()
        val expireList = mutableListOf<ServerHostInfo>()
        val inValidList = mutableListOf<ServerHostInfo>()
        list
            .filter {
                it.isMatched(presetHost, carrier)
            }.forEach {
                when {
                    !it.isValid() -> inValidList.add(it)
                    it.isExpired() -> expireList.add(it)
                    else -> validList.add(it)
                }
            }
        inValidList.forEach { list.remove(it) }
        if (validList.isNotEmpty()) {
            result.list = validList
            result.expired = false
        } else {
            // 都是过期数据或者没有，用过期的
            result.list = expireList
            result.expired = true
        }
        return result
    }

    /**
     * The finally block clears the flag even if updateServerHost throws, so later refreshes are
     * not blocked.
     */
    private fun updateServerHostThread(presetHost: String, carrier: String?) {
        if (!updatingHost.add(presetHost)) {
            return
        }
        try {
            updateServerHost(presetHost, carrier)
        } finally {
            updatingHost.remove(presetHost)
        }
    }

    /**
     * Fetches the server list for the region and returns the parsed entries, or null on failure,
     * an empty body or no usable lines.
     */
    private fun updateServerHost(presetHost: String, carrier: String?): MutableList<ServerHostInfo>? {
        val url = ServerConstants.httpDnsHost(envariant) + ServerConstants.HttpDnsPath.GET_HTTPDNS_SERVER_LIST + "?region=${envariant.getRegion()}"
        val builder = IRequest.Builder()
            .url(url)
        builder.setTimeOut(TIME_OUT_MILL, TIME_OUT_MILL, TIME_OUT_MILL)
        builder.addHeader("Connection", "Close")
        builder.addHeader(ServerConstants.SecuritySign.SECURITY_HEADER_KEY, ServerConstants.SecuritySign.SECURITY_HEADER_VALUE)

        builder.addHeader("Package-Name", HeyCenter.getService(IApkInfo::class.java)!!.packageName())
        builder.addHeader("TAP-GSLB-KEY", deviceResource.tapGslbKey())

        // A preset host beginning with "https:", in any case, asks the server to force https.
        if (presetHost.startsWith("https:", true)) {
            builder.addHeader("forceHttps", "1")
        }
        logger.d("DnsServerHost.Manager","request host server. url:$url ,header:${builder.getHeader()}")
        var newCarrier = carrier
        var debugPort: Int? = null
        // Any exception, including the !! on a null response, becomes a failed response whose
        // message is the exception text.
        val serverHostResponse: ServerHostResponse = try {
            val httpResponse = builder.build().sendRequest()
            val newGslbKey = httpResponse?.header?.get("TAP-GSLB-KEY")
            // On WIFI, a returned GSLB key replaces the carrier, so entries are parsed and stored
            // under that key. The key is passed to saveTapGslbKey whatever its value.
            if (carrier == DeviceInfo.WIFI && !TextUtils.isEmpty(newGslbKey)) {
                newCarrier = newGslbKey
            }
            deviceResource.saveTapGslbKey(newGslbKey)
            // The debug port header is applied to entries only outside the release environment.
            debugPort = httpResponse!!.header["httpdns_debug_port"]?.toIntOrNull()
            httpResponse.let {
                ServerHostResponse.checkResponseValid(
                    "DnsServerHost.Manager",
                    url,
                    it,
                    true,
                    envariant,
                    logger
                )
            }
        } catch (e: Exception) {
            logger.e("DnsServerHost.Client", "request server ip failed", e)
            ServerHostResponse(null, false, null, "$e")
        }
        
        val serverHostList = ArrayList<ServerHostInfo>()
        if (serverHostResponse.success) {
            reportServerHostSuccess(ServerConstants.HttpDnsPath.GET_HTTPDNS_SERVER_LIST, "", serverHostResponse.msg.default())
            if (!serverHostResponse.bodyText.isNullOrEmpty()) {
                val currentTime = timeMillis()
                // Sets the expiry to now plus 300000 ms before parsing. If no line parses, this
                // still delays the next refresh by five minutes.
                spConfig.edit()
                    .putLong(
                        "server_host.expired_at$presetHost",
                        currentTime + 5 * 60 * 1000
                    ).apply()

                val lines: Array<String> = serverHostResponse.bodyText.split("\\r?\\n".toRegex()).toTypedArray()
                var minExpireTime: Long = Long.MAX_VALUE
                // 每行: host,ttl(秒),https标志
                for (line in lines) {
                    val hostInfo = parseServerHostLine(presetHost, newCarrier.default(), line)
                    if (hostInfo != null && hostInfo.isValid()) {
                        if (!envariant.isReleaseEnv() && debugPort != null) {
                            hostInfo.port = debugPort.default()
                        }
                        serverHostList.add(hostInfo)
                        // Tracks the earliest expiry among the new entries.
                        if (minExpireTime > hostInfo.expiredAt) {
                            // 最小的ServerHost过期时间
                            minExpireTime = hostInfo.expiredAt.default()
                        }
                    }
                }

                if (serverHostList.isNotEmpty()) {
                    cacheLoader.memory().put(presetHost, serverHostList)
                    databaseHelper.updateServerHostList(presetHost, newCarrier, serverHostList)
                    // Lowers the minimum further with every stored server host, not only this
                    // preset host's, so the key can expire before this host's own entries do.
                    val list: List<ServerHostInfo>? = databaseHelper.queryServerHostList()
                    list?.also {
                        for (item in list) {
                            if (item.expiredAt < minExpireTime) {
                                minExpireTime = item.expiredAt
                            }
                        }
                    }

                    // 保存最小过期时间
                    if (minExpireTime != Long.MAX_VALUE) {
                        // The guard skips the write if no expiry was found, leaving the
                        // five-minute value in place.
                        spConfig.edit().putLong("server_host.expired_at$presetHost", minExpireTime).apply()
                    }
                    return serverHostList
                }
            } else {
                logger.i("DnsServerHost.Manager", "updateServerHostThread success but body empty. msg:${serverHostResponse.msg.default()}")
            }
        } else {
            reportServerHostFail(ServerConstants.HttpDnsPath.GET_HTTPDNS_SERVER_LIST, "", serverHostResponse.msg.default())
            logger.w("DnsServerHost.Manager", "updateServerHostThread failed. msg:${serverHostResponse.msg.default()}")
        }
        return null
    }

    private fun reportServerHostSuccess(uri: String?, extra: String?, msg: String?) {
    }

    private fun reportServerHostFail(uri: String?, extra: String?, msg: String?) {
    }

    /**
     * 发送请求
     */
    fun IRequest.sendRequest(): IResponse? {
        // Delegates to the IRequestHandler service from HeyCenter. If that service is missing, the
        // cast throws, and updateServerHost's catch turns this into a failed response.
        return (HeyCenter.getService(IRequestHandler::class.java) as IRequestHandler).doRequest(this)
    }
}
