/*
 * Resolves IP addresses for one host through an external DNS server. It keeps an in-memory list
 * keyed by host plus carrier name, loads it from the database on the first lookup, and writes it
 * back on an IO executor after each nonempty server answer. getDnsListLocked is the entry point:
 * it counts active callers under COUNT_LOCK for isWorking and runs lookups one at a time on the
 * instance monitor. getDnsListImpl answers from the cache when it can, and otherwise sends a
 * signed request built by getRequest through requestClient. The reply body goes through parseData,
 * and the IP list it yields becomes the lookup result.
 */
package com.heytap.httpdns.allnetHttpDns

import com.heytap.common.Logger
import com.heytap.common.bean.DnsType
import com.heytap.common.iinterface.IDevice
import com.heytap.common.iinterface.IUrlParse
import com.heytap.common.util.calcMD5
import com.heytap.common.util.default
import com.heytap.common.util.timeMillis
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.EnvironmentVariant
import com.heytap.httpdns.serverHost.DnsServerClient
import com.heytap.httpdns.serverHost.DnsServerHostGet
import com.heytap.httpdns.serverHost.DnsServerRequest
import com.heytap.httpdns.serverHost.ServerConstants
import com.heytap.httpdns.serverHost.ServerHostResponse
import com.heytap.nearx.taphttp.core.HeyCenter
import java.util.Collections
import java.util.concurrent.ExecutorService
import okhttp3.httpdns.IpInfo
import org.json.JSONObject

class AllnetDnsSub(
    private val host: String,
    private val env: EnvironmentVariant,
    private val deviceResource: DeviceResource,
    private val database: HttpDnsDao
) {

    val logger: Logger by lazy {
        deviceResource.logger
    }

    val ioExecutor: ExecutorService by lazy {
        deviceResource.ioExecutor
    }

    val deviceInfo: IDevice by lazy {
        deviceResource.deviceInfo
    }

    /**
     * May be null; getRequest then skips parsing the URL when building the uri parameter.
     */
    val httpUrl: IUrlParse? by lazy {
        HeyCenter.getService(IUrlParse::class.java)
    }

    /**
     * The client is given the external DNS server host list for this environment.
     */
    val requestClient: DnsServerClient by lazy {
        DnsServerClient(env, logger, null, hostContainer = DnsServerHostGet.extDnsServerHost(env), deviceResource = deviceResource)
    }

    /**
     * Set on the first getDnsListImpl call so the database is read at most once per instance.
     */
    private var mInited = false
    /**
     * Starts at 0, so the first server request is never throttled.
     */
    private var mLastReqTime = 0L
    /**
     * Counts callers inside getDnsListLocked, including those still waiting for the instance lock.
     */
    private var mWorkCount = 0 //正在工作标
    private val COUNT_LOCK = Any() //正在工作锁
    /**
     * Keys are host and carrier name joined with no separator, e.g. host "h" and carrier "c" give
     * "hc".
     */
    private val mMap = LinkedHashMap<String, MutableList<IpInfo>>()

    /**
     * ret stays -1 when the body is empty or parsing fails.
     */
    data class ExtDnsResult(
            var ret: Int = -1, //-1无效值 code : 200成功，非200失败
            var msg: String? = null, //错误信息
            var version: Int = 0,
            val list: MutableList<IpInfo> = ArrayList(), //IP list
            var white: Boolean = false, //域名是否在白名单
            var black: Boolean = false, //域名是否在黑名单
            var ecFilter: Boolean = false //结果过滤类型
    ) {

        internal fun success(): Boolean = ret == 200
    }

    /**
     * A missing ret or version field makes getInt throw, so such a body ends in the catch block
     * with ret -1.
     */
    fun parseData(uri: String, body: String?): ExtDnsResult {
        val result = ExtDnsResult()
        if (body.isNullOrEmpty()) {
            result.msg = "empty body"
            return result
        }

        try {
            JSONObject(body).let { it ->
                result.apply {
                    ret = it.getInt(KEY_RET)
                    version = it.getInt(KEY_VERSION)
                    if (it.has(KEY_ERRMSG)) {
                        msg = it.getString(KEY_ERRMSG)
                    }
                    if (it.has(KEY_RESULT)) {
                        val jo = it.getJSONObject(KEY_RESULT)
                        val ttl = jo.getInt(KEY_TTL)
                        // A ttl of 0 or less throws, so the whole result fails even when ret was
                        // already read as 200.
                        if (ttl <= 0) {
                            throw IllegalArgumentException("Error: ttl <= 0")
                        }
                        val ips = if (jo.has(KEY_IP)) jo.getString(KEY_IP) else null

                        if (!ips.isNullOrEmpty()) {
                            // Trailing empty pieces are dropped: "a,b,," gives ["a","b"], and ",,"
                            // gives an empty list. Inner empty pieces are kept here and skipped by
                            // the check below.
                            val array = ips.split(",").run {
                                indexOfLast { it.isNotEmpty() }.takeIf { it >= 0 }?.let {
                                    take(it + 1)
                                } ?: emptyList()
                            }.toTypedArray()
                            // With an empty uri no IpInfo is built, so the list stays empty even
                            // when ret is 200.
                            if (uri.isNotEmpty()) {
                                array.forEach { ip ->
                                    val ipInfo = IpInfo(uri, DnsType.TYPE_HTTP_ALLNET.value(), ttl.toLong(), deviceInfo.getCarrierName(), ip)
                                    if (ip.isNotEmpty() && !ipInfo.isExpire) {
                                        result.list.add(ipInfo)
                                    }
                                }
                            }
                        }
                        // Each flag keeps its default of false when its key is absent.
                        if (jo.has(KEY_WHITE)) {
                            white = jo.getBoolean(KEY_WHITE)
                        }
                        if (jo.has(KEY_BLACK)) {
                            black = jo.getBoolean(KEY_BLACK)
                        }
                        if (jo.has(KEY_EC_FILTER)) {
                            ecFilter = jo.getBoolean(KEY_EC_FILTER)
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            // Resetting ret makes success() false even if 200 had already been read.
            result.ret = -1
            result.msg = t.message
            logger.e(TAG, "parse ext dns data $result")
        }
        return result
    }

    /**
     * True while any thread is inside getDnsListLocked, whether running or waiting.
     */
    fun isWorking(): Boolean {
        synchronized(COUNT_LOCK) {
            return mWorkCount > 0
        }
    }

    /**
     * mInited stays true, so later lookups do not reload the database and go to the server, within
     * the 60 s gap.
     */
    fun release() {
        mMap.clear()
    }

    /**
     * The count goes up before the instance lock is taken, and the finally block lowers it even if
     * the lookup throws.
     */
    fun getDnsListLocked(url: String, onlyCache: Boolean, appId: String, appSecret: String): List<IpInfo>? {
        var ret: List<IpInfo>?
        synchronized(COUNT_LOCK) {
            mWorkCount++
        }

        try {
            synchronized(this@AllnetDnsSub) {
                logger.d(TAG, "getDnsListImpl. start lookup url:$url, onlyCache:$onlyCache")
                ret = getDnsListImpl(url, onlyCache, appId, appSecret)
                logger.d(TAG, "getDnsListImpl. lookup over. url:$url, onlyCache:$onlyCache")
            }
        } finally {
            synchronized(COUNT_LOCK) {
                mWorkCount--
            }
        }
        return ret
    }

    /**
     * Reads and writes mMap, mInited and mLastReqTime without its own locking, so it is called
     * with the instance monitor held by getDnsListLocked.
     */
    fun getDnsListImpl(uri: String, onlyCache: Boolean, appId: String, appSecret: String): List<IpInfo>? {
        val carrier = deviceInfo.getCarrierName()
        //read from db, when first invoke
        if (!mInited) {
            mInited = true
            // Database entries are merged as they are, so their keys must follow the host plus
            // carrier scheme for the lookup below to find them.
            database.queryIpInfoByType(DnsType.TYPE_HTTP_ALLNET).apply {
                mMap.putAll(this)
                logger.d(TAG, "getDnsListImpl. read from db to cache. host:$host,$this,carrier:$carrier")
            }
        }

        // A copy is taken so callers cannot change the cached list through the returned value.
        val cache = mMap[host + carrier]?.toMutableList()
        cache?.run {
            if (isNotEmpty()) {
                logger.d(TAG, "getDnsListImpl. got ram cache for host:$host, carrier:$carrier")
                return this
            }
        }
        // A cache-only call never reaches the server, even when the cache is empty.
        if (onlyCache) {
            logger.d(TAG, "getDnsListImpl. return for only cache. host:$host, carrier:carrier")
            return null
        }

        // E.g. last request at 100000 ms and now 130000 ms: the gap of 30000 is under 60000, so
        // null is returned without a request.
        if (timeMillis() - mLastReqTime < 60_000) {
            logger.d(TAG, "getDnsListImpl. return for req gap less than 60_000 ms. host:$host, carrier:$carrier")
            return null //second to get
        }

        logger.d(TAG, "getDnsListImpl. request from server. host:$host, carrier:$carrier")
        val newIps = requestClient.call(getRequest(uri, host, appId, appSecret))
        // Recorded after every call, so an empty or failed answer also blocks new requests for 60
        // s.
        mLastReqTime = timeMillis()

        //拉取到新列表内容
        if (!newIps.isNullOrEmpty()) {
            logger.d(TAG, "getDnsListImpl. store to ram. host:$host, carrier:$carrier")
            //更新内存缓存
            val list = cache ?: ArrayList<IpInfo>().also { mMap[host + carrier] = it }
            list.clear()
            list.addAll(newIps)

            //更新数据库缓存
            logger.d(TAG, "getDnsListImpl. store to db. host:$host, carrier:carrier")
            // The database write runs on the IO executor, so the caller does not wait for it.
            ioExecutor.execute {
                database.insertOrReplaceIpInfo(newIps)
            }
        }
        // An empty answer comes back as an empty read-only list, and null only when the client
        // returned null.
        return newIps?.let { Collections.unmodifiableList(it) }
    }

    fun getRequest(url: String, host: String, appId: String, appSecret: String): DnsServerRequest<List<IpInfo>> {
        val uri = httpUrl?.parse(url)?.run {
            val portPart = if (scheme == "http" && port == 80 || scheme == "https" && port == 443) {
                ""
            } else {
                ":$port"
            }
            "$scheme://$host$portPart"
        }.default()
        val request = DnsServerRequest<List<IpInfo>>(ServerConstants.ExtDnsPath.HTTPDNS_GET, false, isExtDns = true)
        // The check predicate treats a null or empty list as unacceptable.
        request.check { list: List<IpInfo>? ->
            !list.isNullOrEmpty()
        }
        // A failed HTTP response, a parse failure or a ret other than 200 all map to an empty
        // list.
        return request.parse<List<IpInfo>> { resp: ServerHostResponse? ->
            val data = if (resp?.success == true) parseData(host, resp.bodyText) else null
            if (data == null || !data.success()) emptyList() else data.list
        }.apply {
            val ts = timeMillis().toString()
            // The signature covers appId, appSecret, dn and ts in that fixed order. The same ts is
            // sent as a parameter, while appSecret itself is never sent.
            val sign = calcMD5("appId=$appId&appSecret=$appSecret&dn=$host&ts=$ts")
            param("dn", host)
            param("ts", ts)
            param("appId", appId)
            param("sign", sign)
            param("uri", uri)
            param("f", "json")
        }
    }

    companion object {
        const val TAG = "AllnetDnsSub"
        const val KEY_RET = "ret"
        const val KEY_ERRMSG = "errmsg"
        const val KEY_VERSION = "version"
        const val KEY_RESULT = "result"
        const val KEY_IP = "ip"
        const val KEY_TTL = "ttl"
        const val KEY_WHITE = "white"
        const val KEY_BLACK = "black"
        const val KEY_EC_FILTER = "ecFilter"
    }
}
