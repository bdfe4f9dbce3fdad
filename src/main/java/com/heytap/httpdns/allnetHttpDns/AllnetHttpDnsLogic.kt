/*
 * Resolves host names through an external DNS service, but only when the environment region is CN,
 * the global flag is on, and the host is a non-empty name rather than an IP literal. Each host
 * gets its own AllnetDnsSub, cached in a concurrent map. A lookup reuses or creates the sub,
 * queries it with the app credentials, and drops it once it reports it is no longer working. Each
 * returned IpInfo then gets InetAddress objects built from its IP text. A companion keeps one
 * process-wide instance, created by init, that the static getDnsList delegates to.
 */
package com.heytap.httpdns.allnetHttpDns

import android.content.Context
import com.heytap.common.Logger
import com.heytap.common.util.default
import com.heytap.common.util.isIpv4
import com.heytap.common.util.isValidIP
import com.heytap.common.util.isValidIpv6
import com.heytap.common.util.textToByteV4
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.ApiEnv
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.EnvironmentVariant
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import okhttp3.httpdns.IpInfo

class AllnetHttpDnsLogic(private val envVariant: EnvironmentVariant, private val httpDnsDao: HttpDnsDao,
    val deviceResource: DeviceResource, private val allnetDnsConfig: AllnetDnsConfig) {

    /**
     * Holds one AllnetDnsSub per host name, kept only while that sub still reports isWorking after
     * a lookup.
     */
    private val subMap = ConcurrentHashMap<String, AllnetDnsSub>()
    val logger: Logger by lazy { deviceResource.logger }
    private val threadExecutor: ExecutorService by lazy { deviceResource.ioExecutor }
    private val mAppContext by lazy { deviceResource.context.applicationContext }

    /**
     * Empty credentials fail construction with IllegalArgumentException, so no instance exists
     * without an appId and appSecret.
     */
    init {
        if (allnetDnsConfig.appId.isEmpty()) {
            throw IllegalArgumentException(
                    "appId cannot be null")
        }
        if (allnetDnsConfig.appSecret.isEmpty()) {
            throw IllegalArgumentException(
                    "appSecret cannot be null")
        }
        logger.d(TAG,
                "init. appId:${allnetDnsConfig.appId}"
        )
    }

    /**
     * Computed once at construction, so when the region is not CN every lookup returns null
     * whatever globalEnabled says.
     */
    private val isExtDnsSupport = envVariant.isRegionCN()

    fun getDnsList(host: String, url: String, useCache: Boolean): List<IpInfo>? {
        if (!isExtDnsSupport) {
            return null
        }
        if (host.isEmpty()) {
            logger.v(TAG, "ignore empty host. url:$url")
            return null
        }
        if (!globalEnabled) {
            logger.d(TAG, "allnet global disabled. ignore host:$host")
            return null
        }
        if (host.isValidIP()) {
            logger.v(TAG, "ignore ip. host(${host})")
            return null
        }
        // Each IpInfo is filled in place with its InetAddress before the same list is returned.
        return getDnsListInner(host, url, useCache)?.also { dnsList ->
            for (address in dnsList) {
                createAddressSocket(address)
            }
            if (dnsList.size.default() > 0) {
                logger.i(TAG, "lookup ext dns $dnsList")
            }
        }
    }

    fun getDnsListInner(host: String, url: String, useCache: Boolean): List<IpInfo>? {
        // Re-checks the flag because this public method can be called without going through
        // getDnsList.
        if (!globalEnabled) {
            return null
        }
        val sub: AllnetDnsSub
        val existing = subMap[host]
        if (existing != null) {
            sub = existing
            logger.d(TAG, "get exist sub($host)")
        } else {
            val created = AllnetDnsSub(host, envVariant, deviceResource, httpDnsDao)
            // If another thread inserted a sub for this host first, putIfAbsent returns that one
            // and the newly created sub is left unused.
            sub = subMap.putIfAbsent(host, created) ?: created
            logger.d(TAG, "create sub($host)")
        }
        val resultList = sub.getDnsListLocked(url, useCache,
                allnetDnsConfig.appId, allnetDnsConfig.appSecret)
        // The two-argument remove deletes the entry only while it still maps to this sub, so a sub
        // another thread put in its place stays.
        if (!sub.isWorking()) {
            sub.release()
            subMap.remove(host, sub)
            logger.d(TAG, "sub ($host) cache release")
        } else {
            logger.d(TAG, "sub($host) still in the cache")
        }
        return resultList
    }

    fun createAddressSocket(ipInfo: IpInfo) {
        try {
            // The IPv4 text is turned into bytes and paired with the host name, so getByAddress
            // builds the address without a DNS query.
            if (ipInfo.ip.isIpv4()) {
                val inetAddress = InetAddress.getByAddress(ipInfo.host, ipInfo.ip.textToByteV4())
                ipInfo.inetAddress = inetAddress
                ipInfo.inetAddressList = CopyOnWriteArrayList(listOf(inetAddress))
            } else if (ipInfo.ip.isValidIpv6()) {
                val inetAddress = InetAddress.getByName(ipInfo.ip)
                ipInfo.inetAddress = inetAddress
                ipInfo.inetAddressList = CopyOnWriteArrayList(listOf(inetAddress))
            }
        } catch (e: UnknownHostException) {
            logger.e(TAG, "create inetAddress fail ${ipInfo.ip}")
        }
    }

    companion object {
        private const val TAG = "AllnetHttpDnsLogic"
        private var regionForExtDns = ""
        /**
         * When false, both instance lookup methods return null.
         */
        internal var globalEnabled = true

        private var sSimpleInstance: AllnetHttpDnsLogic? = null

        fun setRegion(region: String) {
            regionForExtDns = region
        }

        /**
         * 初始化外网dns
         * 仅支持RELEASE环境, 仅支持中国区域
         */
        fun init(context: Context?, region: String, appId: String, appSecret: String,
            executor: ExecutorService, deviceResource: DeviceResource): AllnetHttpDnsLogic? {
            // A null context yields null. Once an instance exists, later calls return it and
            // ignore their new arguments.
            context ?: return null
            if (sSimpleInstance == null) {
                synchronized(AllnetHttpDnsLogic::class.java) {
                    if (sSimpleInstance == null) {
                        regionForExtDns = region
                        context.getSharedPreferences("allnetHttpDnsInstance", 0)
                        // The environment is always RELEASE, and the region is upper-cased with
                        // the default locale, e.g. "cn" becomes "CN", before it reaches
                        // isRegionCN.
                        sSimpleInstance = AllnetHttpDnsLogic(
                                EnvironmentVariant(ApiEnv.RELEASE, region.uppercase(Locale.getDefault())),
                                HttpDnsDao.getDataBase(context),
                                deviceResource,
                                AllnetDnsConfig(
                                        true, region, appId, appSecret
                                ))
                    }
                }
            }
            return sSimpleInstance
        }

        fun getDnsList(host: String, url: String, useCache: Boolean): List<IpInfo>? {
            // Returns null until init has created the instance.
            return sSimpleInstance?.getDnsList(host, url, useCache)
        }

        fun forbidHttpdns(
            context: Context?,
            host: String?,
            port: Int?,
            url: String?
        ): Boolean {
            // Returns false for every input.
            return false
        }

    }

}
