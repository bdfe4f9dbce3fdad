/*
 * Resolves a host by combining its domain-unit set with the HTTP DNS IP list. combineLookup reads
 * the locally stored unit set, asks dnsIpServiceProceed for matching cached IpInfo entries, and
 * then, depending on the returned status, uses the cache as is, refreshes synchronously and reads
 * again, or returns stale entries while an async refresh runs. Each refresh goes through
 * refreshForResult, which lets one request per host/carrier key run at a time. That request is a
 * single server call made by combineRequest, whose response body holds the unit set on its first
 * line and IP records on the rest. handleDnUnit and handleIpList then write that result into the
 * memory caches and the database and notify listeners. Returned entries pass through
 * filterAddress, so only entries holding resolved InetAddress lists reach the caller.
 */
package com.heytap.httpdns.dns

import com.heytap.common.Logger
import com.heytap.common.bean.DnsType
import com.heytap.common.manager.DeviceInfo
import com.heytap.common.util.MathUtils
import com.heytap.common.util.default
import com.heytap.common.util.isIpv4
import com.heytap.common.util.isValidIP
import com.heytap.common.util.isValidIpv6
import com.heytap.common.util.randomWeight
import com.heytap.common.util.textToByteV4
import com.heytap.common.util.timeMillis
import com.heytap.httpdns.GlobalDnsEventDispatcher
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.dnsList.AddressInfo
import com.heytap.httpdns.dnsList.DnsIPServiceLogic
import com.heytap.httpdns.dnsList.DnsIndex
import com.heytap.httpdns.domainUnit.DomainUnitEntity
import com.heytap.httpdns.domainUnit.DomainUnitLogic
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.EnvironmentVariant
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.httpdns.serverHost.DnsServerClient
import com.heytap.httpdns.serverHost.DnsServerRequest
import com.heytap.httpdns.serverHost.ServerConstants
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.ConcurrentSkipListSet
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.httpdns.IpInfo

/**
 *
 * this is specific to dns combine logic:
 * dnUnitLogic -> ipList
 */
class DnsCombineLogic(
    private val dnsEnv: EnvironmentVariant,
    val dnsConfig: HttpDnsConfig,
    val deviceResource: DeviceResource,
    val databaseHelper: HttpDnsDao,
    private val dnsServiceClient: DnsServerClient?, helper: HttpStatHelper?
) {

    private lateinit var statHelper: HttpStatHelper

    /**
     * Owns the per-host unit set cache: handleDnUnit writes its memory cache directly, and
     * combineRequest reads the local value to fill the "set" parameter.
     */
    private val dnUnitLogic = DomainUnitLogic(dnsConfig, deviceResource, databaseHelper, helper)

    /**
     * Owns the IP list memory cache keyed by createCacheKey(host, carrier); both
     * dnsIpServiceProceed and handleIpList replace whole entries under that key with a one-element
     * list of AddressInfo.
     */
    private val dnsIPServiceLogic = DnsIPServiceLogic(dnsConfig, deviceResource, databaseHelper)

    val logger: Logger by lazy { deviceResource.logger }

    /**
     * Keys of refreshes currently running; because the set is concurrent, add returns false for a
     * second caller with the same key, who then skips the request instead of duplicating it.
     */
    private val flyingRequest = ConcurrentSkipListSet<String>()

    private fun reportDnUnitSuccess(path: String, host: String, msg: String?) {
        // do nothing
    }

    private fun reportDnUnitFail(path: String, host: String, msg: String?) {
        // do nothing
    }

    private fun parseIpInfo(
        host: String,
        carrier: String?,
        line: String,
        dnUnitSet: String?
    ): IpInfo? {
        if (line.isEmpty()) {
            logger.d(TAG, "parseIpInfo empty line.")
            return null
        }
        val ss = line.trim { it <= ' ' }.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // A line made only of blanks or only of commas ends up with no fields here.
        if (ss.isEmpty()) {
            return null
        }

        if (ss.size < 5) {
            val ip = ss[0]
            return if (ip.isEmpty()) null else IpInfo(
                host = host,
                dnsType = DnsType.TYPE_HTTP.value(),
                ttl = 3600L,
                carrier = carrier,
                ip = ip
            )
        }
        // A non-numeric ttl or weight throws, and the catch below turns that into null, so only
        // this line is skipped by the mapNotNull in combineRequest.
        try {
            val ip = ss[0]
            val ttl: Long = ss[1].toLong()
            val weight = ss[2].toInt()
            val ipInfo = IpInfo(
                host = host,
                dnsType = DnsType.TYPE_HTTP.value(),
                ttl = ttl,
                carrier = carrier,
                ip = ip,
                weight = weight,
                dnUnitSet = dnUnitSet
            )
            logger.d(TAG, "parseIpInfo--line:$line, info:$ipInfo")
            return ipInfo
        } catch (t: Throwable) {
            logger.e(TAG, "parseIpInfo--Exception:", t)
            return null
        }
    }

    /**
     * Decides whether a cached entry may serve a lookup: it is rejected when
     * isFailedRecently(1800000L) holds, the port must be equal, the carrier must equal the given
     * carrier after default() ignoring case, and unit sets are compared only when both sides are
     * non-empty.
     */
    private fun match(info: IpInfo, port: Int, dnUnitSet: String?, carrier: String?): Boolean {
        if (info.isFailedRecently(1800000L)) {
            return false
        }
        if (port != info.port) {
            return false
        }
        if (info.carrier.equals(carrier.default(), ignoreCase = true)) {
            if (!dnUnitSet.isNullOrEmpty() && !info.dnUnitSet.isNullOrBlank()) {
                return info.dnUnitSet.default().equals(dnUnitSet, ignoreCase = true)
            }
            return true
        }
        return false
    }

    /**
     * Same carrier and unit set rules as match, but compares the ip and has no recent-failure
     * check; dnsIpServiceProceed uses it to see whether the list already holds this ip on the
     * requested port.
     */
    private fun matchFail(
        info: IpInfo,
        ip: String?,
        port: Int,
        dnUnitSet: String?,
        carrier: String?
    ): Boolean {
        if (ip != info.ip) {
            return false
        }
        if (port != info.port) {
            return false
        }
        if (info.carrier.equals(carrier.default(), ignoreCase = true)) {
            if (!dnUnitSet.isNullOrEmpty() && !info.dnUnitSet.isNullOrBlank()) {
                return info.dnUnitSet.default().equals(dnUnitSet, ignoreCase = true)
            }
            return true
        }
        return false
    }

    /**
     * @return true only when a host name was resolved to a non-empty address list
     */
    private fun createAddressSocket(info: IpInfo): Boolean {
        // IPv4 literals are turned into an InetAddress from their bytes with the host as name,
        // IPv6 literals go through getByName, and anything else is treated as a host name for
        // getAllByName; literal branches keep addresses already set, while the host-name branch
        // overwrites them.
        try {
            if (info.ip.isIpv4()) {
                val address = InetAddress.getByAddress(info.host, info.ip.textToByteV4())
                // 先检查是否已创建过该对象，避免浪费
                if (info.inetAddress == null) {
                    info.inetAddress = address
                }
                if (info.inetAddressList == null) {
                    info.inetAddressList = CopyOnWriteArrayList(listOf(address))
                }
            } else if (info.ip.isValidIpv6()) {
                val address = InetAddress.getByName(info.ip)
                if (info.inetAddress == null) {
                    info.inetAddress = address
                }
                if (info.inetAddressList == null) {
                    info.inetAddressList = CopyOnWriteArrayList(emptyList())
                }
            } else {
                val list = InetAddress.getAllByName(info.ip)?.toList()
                if (!list.isNullOrEmpty()) {
                    info.inetAddress = list.first()
                    info.inetAddressList = CopyOnWriteArrayList(list)
                    return true
                }
            }
        } catch (e: UnknownHostException) {
            // The entry keeps whatever addresses it had before, so filterAddress may drop it.
            logger.e(TAG, "create inetAddress fail ${info.ip}")
        }
        return false
    }


    /**
     * Builds the AddressInfo from the cached entry for host, or a fresh one with the current
     * carrier, and delegates.
     */
    fun refreshDnUnitAndDnsList(
        host: String,
        sleep: Boolean,
        sync: Boolean,
        refreshSet: Boolean,
        actionBefore: () -> Unit = {}
    ): Boolean {
        val addressInfo = hostToAddressInfo(host)
        return refreshDnUnitAndDnsList(addressInfo, sleep, sync, refreshSet, actionBefore)
    }

    /**
     * In sync mode it returns true only when refreshForResult gave a non-null unit set and a
     * non-empty ip list; in async mode it queues actionBefore plus the refresh on ioExecutor and
     * returns false at once, so the async return says nothing about success. actionBefore always
     * runs before the refresh.
     */
    fun refreshDnUnitAndDnsList(
        addressInfo: AddressInfo,
        sleep: Boolean,
        sync: Boolean,
        refreshSet: Boolean,
        actionBefore: () -> Unit
    ): Boolean {
        // response refresh dnUnit and ip list
        val runnable = {
            val pair = refreshForResult(addressInfo, sleep, refreshSet)
            pair?.first != null && !pair.second.isNullOrEmpty()
        }
        return if (sync) {
            actionBefore()
            runnable()
        } else {
            deviceResource.ioExecutor.execute {
                actionBefore()
                runnable()
            }
            false
        }
    }

    fun refreshForResult(
        addressInfo: AddressInfo,
        sleep: Boolean,
        refreshSet: Boolean
    ): Pair<String?, List<IpInfo>?>? {
        // The key is the one the IP list memory cache uses. It is computed before combineRequest,
        // which may change addressInfo.carrier, and handleIpList still stores under this key.
        val key = dnsIPServiceLogic.createCacheKey(addressInfo.host, addressInfo.carrier)
        var result: Pair<String?, List<IpInfo>?>? = null
        // A caller that finds the key already present returns null without waiting; the finally
        // block frees the key even when the request throws.
        if (flyingRequest.add(key)) {
            try {
                val combineResult = combineRequest(addressInfo, sleep, refreshSet)
                if (combineResult != null) {
                    val dnUnitSet = handleDnUnit(addressInfo, combineResult.first)
                    val ipList = handleIpList(key, addressInfo, combineResult.second)
                    result = dnUnitSet to ipList
                }
            } finally {
                flyingRequest.remove(key)
            }
        }
        return result
    }

    /**
     * For a parsed entity, the host's memory entry is removed and put back only for a non-blank
     * set; a blank set clears the stored set in the database for this host and aug, a non-blank
     * one updates it. Returns the set, or null when it is blank or no entity came back.
     */
    private fun handleDnUnit(
        addressInfo: AddressInfo,
        dnUnitEntity: DomainUnitEntity?
    ): String? {
        if (dnUnitEntity != null) {
            val key = dnUnitLogic.createCacheKey(addressInfo.host)
            val dnUnitCache = dnUnitLogic.cache.memory()
            dnUnitCache.remove(key)
            if (dnUnitEntity.dnUnitSet.isNotBlank()) {
                dnUnitCache.put(key, listOf(dnUnitEntity))
            }
            if (dnUnitEntity.dnUnitSet.isBlank()) {
                databaseHelper.clearDnUnitSet(addressInfo.host, dnsConfig.aug())
            } else {
                databaseHelper.updateDnUnitSet(dnUnitEntity)
            }
        }
        val dnUnitSet = dnUnitEntity?.dnUnitSet
        if (!dnUnitSet.isNullOrBlank()) {
            return dnUnitSet
        }
        return null
    }

    /**
     * Null or empty lists are returned unchanged and leave caches alone. Otherwise, cached entries
     * that are isFailedRecently() and whose ip appears in the new list are appended after the new
     * entries with the new expire and weight, keeping their failure state; e.g. cache [A failed,
     * B] plus new [A', C] gives [A', C, A].
     */
    private fun handleIpList(
        key: String,
        addressInfo: AddressInfo,
        ipList: List<IpInfo>?
    ): List<IpInfo>? {
        return if (ipList.isNullOrEmpty()) {
            ipList
        } else {
            val extraIpList = mutableListOf<IpInfo>()
            val ipInfoCache = dnsIPServiceLogic.cache.memory()
            (ipInfoCache.get(key).firstOrNull() as AddressInfo?)?.run {
                this.ipList.forEach {
                    if (it.isFailedRecently()) {
                        ipList.forEach { new ->
                            if (new.ip == it.ip) {
                                it.expire = new.expire
                                it.weight = new.weight
                                extraIpList.add(it)
                            }
                        }
                    }
                }
            }
            val result = ipList.toMutableList()
            if (extraIpList.isNotEmpty()) {
                result += extraIpList
            }
            // The list is replaced in place and latelyIp is cleared, so the next lookup cannot
            // return an ip pinned from the old list.
            addressInfo.ipList.clear()
            addressInfo.ipList.addAll(result)
            addressInfo.latelyIp = null
            ipInfoCache.put(key, listOf(addressInfo))

            databaseHelper.updateAddressInfos(addressInfo)
            logger.d(
                TAG,
                "notify ${addressInfo.host} ip list change to client for evict the connection "
            )
            // Listeners receive only the ips from the server response, not the carried-over
            // entries.
            GlobalDnsEventDispatcher.notifyIPListChange(addressInfo.host, ipList.map { it.ip })
            addressInfo.ipList
        }
    }

    private fun combineRequest(
        addressInfo: AddressInfo,
        sleep: Boolean,
        refreshSet: Boolean
    ): Pair<DomainUnitEntity?, List<IpInfo>>? {
        // Read before the call; the parser may replace it with the response's GSLB key.
        var carrier = deviceResource.deviceInfo.carrierName
        val host = addressInfo.host
        if (sleep) {
            // Only async refreshes from combineLookup pass sleep = true, so this 1000 ms pause
            // never blocks a caller waiting on a result.
            Thread.sleep(1000L)
        }

        val path: String = ServerConstants.HttpDnsPath.GET_SET_AND_IP
        val request = DnsServerRequest<Pair<DomainUnitEntity?, List<IpInfo>>>(path, needSsl = true)
        // The client accepts a response only when a unit set was parsed and at least one ip record
        // survived parsing.
        request.check { pair -> pair?.first != null && pair.second.isNullOrEmpty().not() }
        val parsedRequest = request.parse {
            val gslbKey: String? = it?.header?.get("TAP-GSLB-KEY")
            // On Wi-Fi the TAP-GSLB-KEY header becomes the carrier both for the records parsed
            // below and for addressInfo, so later cache keys and match use that value.
            if (carrier == DeviceInfo.WIFI && !gslbKey.isNullOrEmpty()) {
                carrier = gslbKey
                addressInfo.carrier = gslbKey
            }
            if (it != null && it.success) {
                reportDnUnitSuccess(path, addressInfo.host, it.msg)
            } else {
                reportDnUnitFail(path, addressInfo.host, it?.msg)
            }
            val bodyText = it?.bodyText
            if (bodyText != null) {
                // the first line is the dnUnitSet, the other lines are ip records
                val lines = bodyText.lines()
                // A body holding only blank lines is treated as empty and falls through to return
                // null.
                if (lines.filter { line -> line.isNotBlank() }.isEmpty()) {
                    logger.d(TAG, "body is empty")
                } else {
                    // The first line is taken as the unit set even when blank; handleDnUnit then
                    // clears the stored set for the host.
                    val dnUnitSet = parseDnUnit(addressInfo.host, lines[0])
                    // Every line after the first is a record; lines that parseIpInfo rejects are
                    // dropped.
                    val ipList = lines.filterIndexed { index, _ ->
                        index > 0
                    }.mapNotNull { line ->
                        parseIpInfo(host, carrier.default(), line, dnUnitSet?.dnUnitSet)
                    }
                    val result = ipList.map { oldInfo ->
                        if (dnsConfig.isEnableDnUnitSet.not()) {
                            oldInfo.dnUnitSet = DomainUnitLogic.DISABLE_DN_UNITSET_VALUE
                        }
                        oldInfo
                    }
                    return@parse dnUnitSet to result
                }
            }
            // 请求发生异常 数据解析有问题
            logger.w(TAG, "response is empty")
            return@parse null
        }
        parsedRequest.param("dn", host.default())
        parsedRequest.param("region", dnsEnv.region)
        parsedRequest.param("adg", deviceResource.deviceInfo.adg())
        // Without a local unit set the disable marker is sent as "set"; otherwise the local value
        // is looked up again and sent.
        if (dnUnitLogic.getDnUnitLocal(host.default()).isNullOrEmpty()) {
            parsedRequest.param("set", DomainUnitLogic.DISABLE_DN_UNITSET_VALUE)
        } else {
            parsedRequest.param("set", "${dnUnitLogic.getDnUnitLocal(host.default())}")
        }
        parsedRequest.param("refreshSet", "$refreshSet")
        val aug = dnsConfig.aug()
        // aug is sent only when non-empty.
        if (aug.isNotEmpty()) {
            parsedRequest.param("aug", aug)
        }
        return dnsServiceClient?.call(parsedRequest)
    }

    /**
     * Wraps the raw first body line into an entity tagged with the current aug and adg values.
     */
    private fun parseDnUnit(host: String, dnUnitSet: String): DomainUnitEntity {
        logger.i(TAG, "requestDnUnitSetThread success. host:$host, dnUnitSet:$dnUnitSet")
        return DomainUnitEntity(
            dnUnitSet,
            0L,
            host,
            dnsConfig.aug(),
            deviceResource.deviceInfo.adg()
        )
    }

    /**
     *
     * @return status (0 cache hit, 1 cache not hit, 2 all matched ip expired), the ip list
     * and the action to run before the async refresh
     */
    private fun dnsIpServiceProceed(
        index: DnsIndex,
        dnUnitSet: String?
    ): Triple<Int, List<IpInfo>, () -> Unit> {
        // Steps, in order: reuse latelyIp if it still matches and is unexpired; copy port-0
        // entries to the requested port; collect matching entries and pick one by weight; mark
        // status 2 when every match has expired; finally keep only entries whose addresses
        // resolve.
        val result = mutableListOf<IpInfo>()
        val ipListUseRing = mutableListOf<IpInfo>()
        val carrier = deviceResource.deviceInfo.carrierName
        // With no cached entry a fresh AddressInfo with an empty list is used, which ends in
        // status 1.
        val addressInfo = getLocalAddressInfo(index.host) ?: AddressInfo(
            index.host,
            DnsType.TYPE_HTTP.value(),
            carrier = carrier.default()
        )
        var checkStatus = 0
        var refreshAfterAction: () -> Unit = {}

        // 优先复用最新命中的IP
        val lastIp = addressInfo.latelyIp
        // The port defaults to 80 when the index has none. An expired latelyIp is not returned
        // alone; the list scan below runs instead.
        if (lastIp != null && match(lastIp, index.port ?: 80, dnUnitSet, carrier)) {
            result += lastIp
            if (lastIp.isExpire.not() && result.isNotEmpty()) {
                logger.d(TAG, "late Ip cache hit :$result")
                return Triple(checkStatus, result, refreshAfterAction)
            }
        }
        result.clear()
        // Entries matching port 0 act as port-free templates: each is copied to the requested port
        // with its failure data and addresses, unless the list already holds that ip on that port.
        // Because matchFail skips the recent-failure check, a failed port entry still blocks a new
        // copy. E.g. [A:0] for port 443 adds A:443 once; the next lookup adds nothing.
        val localListMatch = addressInfo.ipList.toMutableList().filter {
            match(it, 0, dnUnitSet, carrier)
        }
        localListMatch.forEach { oldInfo ->
            val newInfo = IpInfo(
                host = oldInfo.host,
                dnsType = oldInfo.dnsType,
                ttl = oldInfo.ttl,
                carrier = oldInfo.carrier,
                ip = oldInfo.ip,
                port = index.port ?: 80,
                weight = oldInfo.weight,
                dnUnitSet = oldInfo.dnUnitSet,
                failCount = oldInfo.failCount,
                failTime = oldInfo.failTime,
                failMsg = oldInfo.failMsg,
                expire = oldInfo.expire,
                inetAddress = oldInfo.inetAddress,
                inetAddressList = oldInfo.inetAddressList
            )
            ipListUseRing.add(newInfo)
            // drop the copy when the list already holds the same ip for this port
            addressInfo.ipList.forEach { failInfo ->
                if (matchFail(failInfo, oldInfo.ip, index.port ?: 80, dnUnitSet, carrier)) {
                    ipListUseRing.remove(newInfo)
                }
            }
        }
        // New copies are saved to the database and the memory cache entry is replaced.
        if (ipListUseRing.isNotEmpty()) {
            addressInfo.ipList.addAll(ipListUseRing)
            databaseHelper.updateAddressInfos(addressInfo)
            val cacheKey =
                dnsIPServiceLogic.createCacheKey(addressInfo.host, addressInfo.carrier)
            dnsIPServiceLogic.cache.memory().put(cacheKey, listOf(addressInfo))
            ipListUseRing.clear()
        }
        val currentMatchIpList = addressInfo.ipList.filter {
            match(
                it, index.port ?: 80, dnUnitSet, carrier
            )
        }
        currentMatchIpList.forEachIndexed { _, ipInfo ->
            if (ipInfo.isExpire.not()) {
                ipListUseRing += ipInfo
            }
        }
        // 按权重随机返回一个IP, weight为1的时候也是随机返回
        val pickedIp = if (ipListUseRing.isNotEmpty()) {
            MathUtils.randomByWeight(ipListUseRing) ?: ipListUseRing.first()
        } else if (currentMatchIpList.isNotEmpty()) {
            MathUtils.randomByWeight(currentMatchIpList) ?: currentMatchIpList.first()
        } else {
            null
        }
        if (pickedIp != null) {
            result += pickedIp
            result += currentMatchIpList.filter { it != pickedIp }
        }
        // Status 2: every match has expired, yet the stale entries are still returned. Every list
        // entry whose expire is before now, matching or not, is removed from the memory cache now;
        // the database write is deferred into refreshAfterAction, which combineLookup runs before
        // its async refresh.
        if (result.isNotEmpty() && ipListUseRing.isEmpty()) {
            checkStatus = 2
            logger.d(TAG, "all match ip expire:$currentMatchIpList")
            val currentIpList = addressInfo.ipList.filterNot {
                it.expire >= timeMillis()
            }
            addressInfo.ipList.removeAll(currentIpList)
            val cacheKey =
                dnsIPServiceLogic.createCacheKey(addressInfo.host, addressInfo.carrier)
            dnsIPServiceLogic.cache.memory().put(cacheKey, listOf(addressInfo))
            refreshAfterAction = {
                databaseHelper.updateAddressInfos(addressInfo)
            }
        }
        if (result.isNotEmpty()) {
            logger.d(TAG, "ip list cache hit :ip info $result")
            result.toList().let {
                // filterAddress may drop every entry; the status is returned unchanged with the
                // empty list.
                val finalResult = filterAddress(it)
                if (finalResult.isEmpty()) {
                    logger.d(TAG, "cname list can not be explained")
                }
                return Triple(checkStatus, finalResult, refreshAfterAction)
            }
        } else {
            logger.d(TAG, "ip list cache not hit")
            // Status 1 comes with an empty list, and refreshAfterAction stays a no-op.
            checkStatus = 1
        }
        result.toList().apply {
            return Triple(checkStatus, this, refreshAfterAction)
        }

    }
    /**
     * IP literals come first in their original order, followed by host-name entries in the order
     * randomWeight gives. Entries still lacking a non-empty inetAddressList after address creation
     * are dropped.
     */
    private fun filterAddress(list: List<IpInfo>): List<IpInfo> {
        if (list.isEmpty()) {
            return list
        }
        val retList = mutableListOf<IpInfo>()
        //  先处理ip再处理域名
        val ipList = list.filter {
            it.ip.isValidIP()
        }.toMutableList()
        val hostList = list.filterNot {
            it.ip.isValidIP()
        }.toMutableList()
        retList.addAll(ipList)
        retList.addAll(randomWeight(hostList))
        createAddressSocket(retList)
        val finalRet = retList.filterNot {
            it.inetAddressList.isNullOrEmpty()
        }.toList()
        return finalRet
    }

    private fun createAddressSocket(list: List<IpInfo>?) {
        // stop after the first resolved host name
        list?.forEach {
            if (createAddressSocket(it)) {
                return
            }
        }
    }

    /**
     * With a local unit set, status 0 returns the cache, status 1 runs a blocking refresh with
     * refreshSet true and reads the cache again, and status 2 returns stale entries while an async
     * refresh runs after the deferred database write. Without a unit set it refreshes blocking,
     * then looks up with the new set, or an empty string that match treats as no set.
     */
    fun combineLookup(dnsIndex: DnsIndex): Pair<String?, List<IpInfo>> {
        // 优先从本地读取dnUnitSet做ip查询，并判断是否超时
        val dnUnitSet = getDnUnitLocal(dnsIndex.host)
        val pair = if (dnUnitSet != null) {
            // 如果DnUnitSet命中缓存，则从IP列表中读取上次访问可用的IP优先使用。
            logger.i(TAG,"dns unit cache hit $this for ${dnsIndex.host}, start lookup from cache")
            // from cache related record
            var (state, resultList, updateCache) =
                dnsIpServiceProceed(dnsIndex, dnUnitSet)
            when (state) {
                1 -> {
                    // no cache related task to do this refresh now
                    logger.d(TAG, "ip list refresh now")
                    // response refresh dnUnit and ip list
                    refreshDnUnitAndDnsList(dnsIndex.host, false, true, true)
                    // rehandle clear cache  result
                    dnsIpServiceProceed(dnsIndex, dnUnitSet).apply {
                        // Only the list from the second read is kept; its status and deferred
                        // action are ignored.
                        resultList = second
                    }
                }
                2 -> {
                    // async refreshDnUnitAndDnsList, get update cache
                    logger.d(TAG, "ip list async refresh")
                    // The async refresh passes refreshSet false, so the server is not asked to
                    // refresh the unit set.
                    refreshDnUnitAndDnsList(dnsIndex.host, true, false, false, updateCache)
                }
                else -> {
                    // else cache hit do nothing
                }
            }
            dnUnitSet to resultList
        } else {
            refreshDnUnitAndDnsList(dnsIndex.host, false, true, true)
            logger.i(TAG,"pull dns unit and ip list sync")
            // rehandle clear cache  result
            val retDnUnitSet = getDnUnitLocal(dnsIndex.host) ?: ""
            val resultList = dnsIpServiceProceed(dnsIndex, retDnUnitSet).second
            retDnUnitSet to resultList
        }
        return pair
    }

    fun getDnUnitLocal(host: String): String? {
        return dnUnitLogic.getDnUnitLocal(host)
    }

    fun getLocalAddressInfo(host: String): AddressInfo? {
        return dnsIPServiceLogic.getLocalAddressInfo(host)
    }

    private fun hostToAddressInfo(host: String): AddressInfo {
        val carrier = deviceResource.deviceInfo.carrierName
        return getLocalAddressInfo(host) ?: AddressInfo(
            host,
            DnsType.TYPE_HTTP.value(),
            carrier = carrier.default()
        )
    }

    companion object {
        private const val TAG = "DnsUnionLogic"
    }
}
