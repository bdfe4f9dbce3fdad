/*
 * Builds and wires the DNS lookup stack for one HeyCenter. The constructor creates the device
 * resource, the server host manager and the whitelist logic, then registers a whitelist lookup
 * interceptor. When HTTP DNS or allnet DNS is enabled, it also registers a combined lookup
 * interceptor and creates the domain-unit and IP-pool logic. Both of these paths share one server
 * client. The constructor does not call init(), so callers run it afterwards to start the
 * whitelist logic.
 */
package com.heytap.httpdns

import android.content.SharedPreferences
import com.heytap.common.HeyUnionCache
import com.heytap.common.iinterface.HttpDns
import com.heytap.common.iinterface.IDevice
import com.heytap.common.iinterface.IReqHeaderChain
import com.heytap.common.iinterface.IRspHeaderChain
import com.heytap.httpdns.allnetHttpDns.AllnetDnsConfig
import com.heytap.httpdns.allnetHttpDns.AllnetHttpDnsLogic
import com.heytap.httpdns.command.GslbHandler
import com.heytap.httpdns.dns.DnsCombineInterceptor
import com.heytap.httpdns.dns.DnsCombineLogic
import com.heytap.httpdns.dnsList.DnsIPServiceLogic
import com.heytap.httpdns.domainUnit.DomainUnitLogic
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.EnvironmentVariant
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.httpdns.serverHost.DnsServerClient
import com.heytap.httpdns.serverHost.DnsServerHostGet
import com.heytap.httpdns.serverHost.ServerHostManager
import com.heytap.httpdns.whilteList.DomainWhiteInterceptor
import com.heytap.httpdns.whilteList.DomainWhiteLogic
import com.heytap.nearx.taphttp.core.HeyCenter
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import com.heytap.trace.IAppTrace
import java.util.concurrent.ExecutorService

class HttpDnsCore(
        private val heyCenter: HeyCenter,
        private val envVar: EnvironmentVariant,
        private val httpDnsConfig: HttpDnsConfig,
        private val allnetDnsConfig: AllnetDnsConfig,
        private val dnsDao: HttpDnsDao,
        private val spConfig: SharedPreferences,
        trace: IAppTrace?,
        private val executorService: ExecutorService?) :
    HttpDns {
    companion object {

        @Volatile
        private var HEADE_CACHE: HeyUnionCache? = null
        fun getCacheInstance(executor: ExecutorService): HeyUnionCache? {
            if (HEADE_CACHE == null) {
                synchronized(HttpDnsCore::class.java) {
                    if (HEADE_CACHE == null) HEADE_CACHE =
                        HeyUnionCache.instance(executor)
                }
            }
            return HEADE_CACHE
        }
    }

    val deviceResource: DeviceResource

    // 服务端Host
    var hostManager: ServerHostManager

    // 白名单域名存储
    val whiteDnsLogic: DomainWhiteLogic

    // dns组合连接存储
    private var dnsCombineLogic: DnsCombineLogic? = null

    // 域名单元
    private var dnUnitLogic: DomainUnitLogic? = null

    // IP池
    private var dnsIPServiceLogic: DnsIPServiceLogic? = null

    init {
        // The !! makes construction throw at once if no IDevice component is registered with
        // heyCenter.
        val deviceInner = heyCenter.getComponent(IDevice::class.java)!!
        val httpStatHelper = heyCenter.getComponent(HttpStatHelper::class.java)


        // When no executor is supplied, the HeyCenter IO pool is used instead.
        deviceResource = DeviceResource(
                heyCenter.context,
                heyCenter.logger,
                spConfig,
                deviceInner,
                executorService ?: HeyCenter.getIOExcPool()
        )
        hostManager = ServerHostManager(
                envVar,
                httpDnsConfig,
                deviceResource,
                dnsDao,
                httpStatHelper
        )

        // Passing serverRequest to DomainWhiteLogic below reads this lazy value, so the client is
        // created there and the same instance is reused by DnsCombineLogic. Its host container
        // reads hostManager, which is assigned above.
        val serverRequest by lazy {
            DnsServerClient(
                envVar,
                deviceResource.logger,
                null,
                hostContainer = DnsServerHostGet.dnsServerHost(
                    envVar,
                    hostManager
                ),
                deviceResource = deviceResource
            )
        }
        whiteDnsLogic = DomainWhiteLogic(
                envVar,
                httpDnsConfig,
                deviceResource,
                dnsDao,
                serverRequest,
                httpStatHelper
        )
        // The inner whitelist is applied on the IO executor, so it may not be in place yet when
        // the constructor returns.
        deviceResource.ioExecutor.execute {
            whiteDnsLogic.setInnerWhiteList(httpDnsConfig.innerWhiteList)
        }
        heyCenter.addLookupInterceptors(
                DomainWhiteInterceptor(whiteDnsLogic, heyCenter.logger)
        )
        // If both flags are off, dnsCombineLogic, dnUnitLogic and dnsIPServiceLogic stay null and
        // only the whitelist interceptor is registered.
        if (httpDnsConfig.enableHttpDns || allnetDnsConfig.enable) {
            val newDnsCombineLogic= DnsCombineLogic(
                    envVar,
                    httpDnsConfig,
                    deviceResource,
                    dnsDao,
                    serverRequest,
                    httpStatHelper
            )
            // The region is set before the combined interceptor is registered.
            AllnetHttpDnsLogic.setRegion(region = envVar.getRegion())
            // httpDns组合拦截器
            heyCenter.addLookupInterceptors(
                    DnsCombineInterceptor(
                            newDnsCombineLogic,
                            heyCenter.logger,
                            httpDnsConfig.enableHttpDns,
                            allnetDnsConfig.enable,
                            null
                    )
            )
            // The field is assigned only after the interceptor that uses this logic has been added
            // to heyCenter.
            dnsCombineLogic = newDnsCombineLogic;
            dnUnitLogic = DomainUnitLogic(
                    httpDnsConfig,
                    deviceResource,
                    dnsDao,
                    httpStatHelper
            )
            dnsIPServiceLogic = DnsIPServiceLogic(
                    httpDnsConfig,
                    deviceResource,
                    dnsDao
            )
        }
        // This check is independent of enableHttpDns, so allnet initialisation happens whenever
        // allnet is enabled. It uses the same executor fallback as the device resource.
        if (allnetDnsConfig.enable) {
            AllnetHttpDnsLogic.init(deviceResource.context, 
                allnetDnsConfig.region,
                allnetDnsConfig.appId,
                allnetDnsConfig.appSecret,
                executorService?: HeyCenter.getIOExcPool(),
                deviceResource);
        }
        // header控制拦截器
        heyCenter.addRequestHeaderHandle(object : IReqHeaderChain {
        })
        // The request and response header handlers override nothing, so they rely on the
        // interfaces' default members.
        heyCenter.addResponseHeaderInterceptors(object : IRspHeaderChain {})
    }

    /**
     * Created on first access and bound to this core.
     */
    private val glsbHandler: GslbHandler by lazy {
        GslbHandler(this)
    }

    /**
     * Starts the whitelist logic. Because the constructor never calls this, it has to be invoked
     * separately once the core is built.
     */
    fun init() {
        whiteDnsLogic.init()
    }

}
