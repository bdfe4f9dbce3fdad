/*
 * Resolves a request's host before the rest of the chain runs. Requests flagged for local DNS, or
 * that forbidHttpdns rejects, go straight to chain.proceed. Otherwise, whitelisted hosts with HTTP
 * DNS enabled use the combined lookup, which can also attach a domain unit to the request. Other
 * hosts use the all-net lookup when it is enabled. A non-empty IP list ends the chain here with a
 * code 100 response; an empty or missing list falls through to chain.proceed.
 */
package com.heytap.httpdns.dns

import com.heytap.common.Logger
import com.heytap.common.bean.DnsRequest
import com.heytap.common.bean.DnsResponse
import com.heytap.common.interceptor.ICommonInterceptor
import com.heytap.httpdns.allnetHttpDns.AllnetHttpDnsCallback
import com.heytap.httpdns.allnetHttpDns.AllnetHttpDnsLogic
import com.heytap.httpdns.env.DnsRequestConstant
import okhttp3.httpdns.IpInfo

/**
 * @Description 联合lookup之后再发起请求
 */
class DnsCombineInterceptor(
        private val dnsCombineLogic: DnsCombineLogic,
        private val logger: Logger?,
        private val enableHttpDns: Boolean,
        private val allNetHttpDnsEnable: Boolean,
        private val allnetHttpDnsCallback: AllnetHttpDnsCallback?) :
    ICommonInterceptor {
  override fun intercept(chain: ICommonInterceptor.Chain): DnsResponse {
    var request = chain.request()
    // Because of the short-circuit, forbidHttpdns is only evaluated when FORCE_LOCAL is false or
    // absent.
    if (request.getBoolean(DnsRequestConstant.FORCE_LOCAL, false)
        || forbidHttpdns(request, allnetHttpDnsCallback, dnsCombineLogic)) {
      logger?.i(TAG, "domain force local dns")
      return chain.proceed(request)
    }
    val inWhiteList = request.getBoolean(DnsRequestConstant.HOST_IN_WHITE_LIST, false)
    var ipList: List<IpInfo>? = null
    // HOST_IN_WHITE_LIST defaults to false, so a request without the flag never reaches
    // combineLookup.
    if (enableHttpDns && inWhiteList) {
      logger?.i(TAG, "enter domain unit and ipList")
      val pair = dnsCombineLogic.combineLookup(request.getDnsIndex())
      val dnUnit = pair.first
      ipList = pair.second
      // The domain unit is written only when non-null, and it stays on the request even if the IP
      // list is empty and the request is passed down the chain.
      dnUnit?.apply { request.putString(DnsRequestConstant.DOMAIN_UNIT_SET, dnUnit) }
    } else if (allNetHttpDnsEnable) {
      //白名单逻辑下的特殊处理
      logger?.i(TAG, "dns unit ignore,for not in white list enter all net dns")
      // The last argument is true on a first attempt and false when the request is an HTTP retry.
      ipList = AllnetHttpDnsLogic.getDnsList(
          request.getDnsIndex().host, request.getUrl(), !request.isHttpRetry())
    } else {
      logger?.i(TAG, "dns unit ignore,for not in white list and allNetHttpDnsEnable=$allNetHttpDnsEnable inWhite=$inWhiteList")
    }
    // Null and empty lists are treated the same: both defer to the next interceptor instead of
    // answering with no addresses.
    return if (!ipList.isNullOrEmpty()) {
      DnsResponse.Builder(chain.request())
          .ipList(ipList.toMutableList())
          .code(100)
          .buildDnsResult()
    } else {
      chain.proceed(request)
    }
  }

  /**
   * The callback's answer is used when the callback exists and returns non-null; in every other
   * case AllnetHttpDnsLogic.forbidHttpdns decides with the same context, host, port and URL.
   */
  fun forbidHttpdns(
      source: DnsRequest,
      allnetHttpDnsCallback: AllnetHttpDnsCallback?,
      dnsCombineLogic: DnsCombineLogic
  ) = allnetHttpDnsCallback?.forbidHttpdns(
      dnsCombineLogic.deviceResource.context,
      source.getDnsIndex().host,
      source.getDnsIndex().port,
      source.getUrl()
  ) ?: AllnetHttpDnsLogic.forbidHttpdns(
      dnsCombineLogic.deviceResource.context,
      source.getDnsIndex().host,
      source.getDnsIndex().port,
      source.getUrl()
  )

  companion object {
    private const val TAG = "DnsCombineInterceptor"
  }
}
