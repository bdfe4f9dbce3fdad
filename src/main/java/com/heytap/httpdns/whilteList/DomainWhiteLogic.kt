/*
 * Keeps a white list of domains in the database and mirrors it in a shared in-memory cache. It
 * fetches a fresh list from the DNS server when the stored list is missing or seven or more days
 * old. The interceptor calls isForceLocalDns and inDnList for each host, and inDnList reads
 * through databaseLoader and may start requestNetList in the background. A non-empty fetch writes
 * the database and stamps the pull time in spConfig, which isWhiteDomainDataExpire compares
 * against the current time.
 */
package com.heytap.httpdns.whilteList

import com.heytap.common.DatabaseCacheLoader
import com.heytap.common.HeyUnionCache
import com.heytap.common.Logger
import com.heytap.common.RequestDataLoader
import com.heytap.common.iinterface.IApkInfo
import com.heytap.common.util.dateWithFormat
import com.heytap.common.util.default
import com.heytap.common.util.timeMillis
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.EnvironmentVariant
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.httpdns.serverHost.DnsServerClient
import com.heytap.httpdns.serverHost.DnsServerRequest
import com.heytap.httpdns.serverHost.ServerConstants
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicBoolean

/**
 * @description 域名白名单控制逻辑
 *
 */
class DomainWhiteLogic(
        private val dnsEnv: EnvironmentVariant,
        private val dnsConfig: HttpDnsConfig,
        val deviceResource: DeviceResource,
        val databaseHelper: HttpDnsDao,
        val dnsServiceClient: DnsServerClient?,
        helper: HttpStatHelper?
) {
    var statHelper: HttpStatHelper? = null

    val logger: Logger by lazy {
        deviceResource.logger
    }

    val cache: HeyUnionCache by lazy {
        getCacheInstance(deviceResource.ioExecutor)
    }

    /**
     * Marks a fetch in progress so that overlapping requestNetList loads do not send a second
     * request.
     */
    private val isRequestFlying = AtomicBoolean(false)

    val packageName: String by lazy {
        HeyCenter.getService(IApkInfo::class.java)?.packageName().default()
    }

    /**
     * A signed request to the DN_LIST path, tagged with this app's package name, whose body is a
     * comma-separated list of hosts.
     */
    val whiteRequest: DnsServerRequest<List<DomainWhiteEntity>> by lazy {
        val request = DnsServerRequest<List<DomainWhiteEntity>>(path = ServerConstants.HttpDnsPath.DN_LIST,
                needSign = true, params = mutableMapOf("TAP-APP" to packageName))
        // The check passes only for a non-null, non-empty parsed list.
        request.check {
            !it.isNullOrEmpty()
        }
        request.parse {
            if (it != null && it.success) {
                reportDomainWhiteSuccess(request.path, "", it.msg)
            } else {
                reportDomainWhiteFail(request.path, "", it?.msg)
            }
            // Splits on commas and drops blank pieces, so "a.com,,b.com," yields two entities; a
            // null response yields null.
            it?.bodyText?.split(",")?.filter {
                it.isNotBlank()
            }
                    ?.map {
                        DomainWhiteEntity(it)
                    }
        }
    }

    fun reportDomainWhiteSuccess(method: String, exceptionTag: String, exceptionMsg: String?) {
    }

    fun reportDomainWhiteFail(method: String, exceptionTag: String, exceptionMsg: String?) {
    }

    //检测域名缓存是否数据是否存在
    val databaseLoader: DatabaseCacheLoader<List<DomainWhiteEntity>> by lazy {
        cache
                .database { databaseHelper.getWhiteDomainList() }
                .saveInMem(CACHE_WHITE_DOMAIN_KEY)
    }

    //检测域数据是否过期
    val requestNetList: RequestDataLoader<List<DomainWhiteEntity>> by lazy {
        cache
                .http {
                    // Only the caller that flips the flag from false to true fetches; any caller
                    // that finds it already true gets an empty list.
                    if (isRequestFlying.compareAndSet(false, true)) {
                        logger.v(TAG, "send white list request.")
                        // A missing client or a null result both become an empty list, which
                        // leaves the database and the pull time untouched.
                        val list = dnsServiceClient?.call(whiteRequest) ?: emptyList()
                        if (list.isNotEmpty()) {
                            databaseHelper.updateWhiteDomainList(list)
                            updateExpireTime()
                            logger.d(
                                    TAG,
                                    "get white list from net ,size is ${list.size},update time ${dateWithFormat()}"
                            )
                        }
                        isRequestFlying.set(false)
                        list
                    } else {
                        logger.v(TAG, "has already request white ..")
                        emptyList()
                    }
                }
                .expireIf { isWhiteDomainDataExpire() }
                .saveInMem(CACHE_WHITE_DOMAIN_KEY)
    }

    /**
     * Reads a per-host flag whose key is the prefix plus the host, for example
     * gslb_force_local_dns_example.com; an absent key reads as false.
     */
    fun isForceLocalDns(host: String): Boolean {
        return deviceResource.spConfig.getBoolean("$KEY_FORCE_LOCAL_DNS_PRE$host", false)
    }

    fun init() {
        // Fetches synchronously at start-up when nothing is stored or the last pull is seven or
        // more days old, including never (pull time 0).
        if (databaseLoader.get().isEmpty() || isWhiteDomainDataExpire()) {
            requestNetList.get()
        }
    }

    //从内部收集关键域名
    fun setInnerWhiteList(hosts: List<String>?) {
        // Seeds built-in hosts only on first use, meaning no stored hosts and no recorded pull
        // time. It leaves the pull time at 0, so inDnList still starts a network fetch later.
        hosts ?: return
        val whiteHosts = databaseHelper.getWhiteDomainList()
        val time = deviceResource.spConfig.getLong(KEY_DN_LIST_PULL_TIME, 0L)
        if (whiteHosts.isEmpty() && time == 0L) {
            logger.d(TAG, "setInnerWhiteList:$hosts")
            databaseHelper.updateWhiteDomainList(hosts.map { DomainWhiteEntity(it) })
        }
    }

    //对域名判断是否在白名单中执行相关逻辑
    fun inDnList(host: String): Boolean {
        // A value of 0 means the list has never been fetched from the network.
        val pullTime = deviceResource.spConfig.getLong(KEY_DN_LIST_PULL_TIME, 0L)
        val hosts = databaseLoader.get()
        val hotList = hosts.map {
            it.host
        }.toMutableList()

        /**
         * 逻辑
         *     1、域名在白名单内，则为通过；没有上次拉取时间时异步拉取白名单
         *     2、域名不在白名单内，且没有上次拉取时间或本地没有数据时异步拉取白名单
         */
        return if (hotList.contains(host)) {
            logger.d(TAG, "host:$host hit cache ,last update time is $pullTime")
            // Even on a hit, a list that came only from seeding starts one background fetch.
            if (pullTime == 0L) {
                //如果没有上一次拉取时间则要拉取一遍
                requestNetList.async()
            }
            true
        } else {
            // On a miss, a fetch starts only when the list was never pulled or is empty; otherwise
            // none starts here, even if the data has expired.
            if (pullTime == 0L || hotList.isEmpty()) {
                logger.d(
                    TAG,
                    "host:$host not hit cache，local size is ${hotList.size}," +
                            "last update time is $pullTime and will send request "
                )
                //如果没有上一次拉取时间或本地没有数据则要拉取
                requestNetList.async()
            } else {
                logger.d(TAG, "host:$host cache not hit ,last update time is $pullTime")
            }
            false
        }
    }

    @Synchronized
    fun isWhiteDomainDataExpire(): Boolean {
        val whiteUpdateTime = deviceResource.spConfig.getLong(KEY_DN_LIST_PULL_TIME, 0L)
        // For example, a pull at 1,000 ms and a current time of 604,801,000 ms give a difference
        // of exactly seven days, so the data counts as expired. With a pull time of 0, the
        // difference is the full epoch time.
        return (timeMillis() - whiteUpdateTime) >= WHILE_DOMAIN_DATA_EXPIRE_TIME_DURATION
    }

    /**
     * Called only after a fetch that returned a non-empty list.
     */
    @Synchronized
    fun updateExpireTime() {
        deviceResource.spConfig.edit().putLong(KEY_DN_LIST_PULL_TIME, timeMillis()).apply()
    }

    companion object {
        private const val TAG = "WhiteDnsLogic"

        /**
         * Both loaders save in memory under this same key.
         */
        private const val CACHE_WHITE_DOMAIN_KEY = "white_domain_cache_key"

        private const val KEY_FORCE_LOCAL_DNS_PRE = "gslb_force_local_dns_"

        /**
         * Holds the epoch milliseconds of the last non-empty fetch.
         */
        private const val KEY_DN_LIST_PULL_TIME = "dn_list_pull_time"

        // 七天
        private const val WHILE_DOMAIN_DATA_EXPIRE_TIME_DURATION = (24 * 7 * 60 * 60 * 1000L)

        /**
         * One HeyUnionCache is shared by all instances and is built with the executor of whichever
         * instance asks first.
         */
        @Volatile
        private var SINGLE_CACHE: HeyUnionCache? = null

        /**
         * Double-checked locking: the volatile read skips the lock once the cache is set, and the
         * second check inside the lock keeps two threads from each creating a cache.
         */
        fun getCacheInstance(executor: ExecutorService): HeyUnionCache {
            if (SINGLE_CACHE == null) {
                synchronized(DomainWhiteLogic::class.java) {
                    if (SINGLE_CACHE == null) {
                        SINGLE_CACHE = HeyUnionCache.instance(executor)
                    }
                }
            }
            return SINGLE_CACHE!!
        }
    }
}
