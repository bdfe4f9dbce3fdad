/*
 * Tags each DNS request before passing it down the chain. A host that is forced to local DNS gets
 * FORCE_LOCAL set and skips the white-list check. Any other host is looked up in the domain white
 * list, and HOST_IN_WHITE_LIST records the result.
 */
package com.heytap.httpdns.whilteList

import com.heytap.common.Logger
import com.heytap.common.bean.DnsRequest
import com.heytap.common.bean.DnsResponse
import com.heytap.common.interceptor.ICommonInterceptor
import com.heytap.httpdns.env.DnsRequestConstant

/**
 * 跟域名白名单判断机制相关的逻辑
 *
 */
class DomainWhiteInterceptor(
        private val whiteDnsLogic: DomainWhiteLogic,
        private val logger: Logger?
) : ICommonInterceptor {
    override fun intercept(chain: ICommonInterceptor.Chain): DnsResponse {
        val request: DnsRequest = chain.request()
        // 域名白名单逻辑处理
        val host = request.dnsIndex.host
        val shouldLocalDns = whiteDnsLogic.isForceLocalDns(host)
        if (shouldLocalDns) {
            request.putBoolean(DnsRequestConstant.FORCE_LOCAL, shouldLocalDns)
            logger?.d(TAG, "force local dns :$host")
            return chain.proceed(request)
        }
        // The lookup in inDnList may also start a background fetch of the white list.
        val hostInWhiteList = whiteDnsLogic.inDnList(host)
        request.putBoolean(DnsRequestConstant.HOST_IN_WHITE_LIST, hostInWhiteList)
        if (!hostInWhiteList) {
            logger?.d(TAG, ":$host not in white list")
        }
        return chain.proceed(request)
    }

    companion object {
        const val TAG = "DomainWhiteInterceptor"
    }
}
