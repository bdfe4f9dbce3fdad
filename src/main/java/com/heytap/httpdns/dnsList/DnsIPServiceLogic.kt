/*
 * Looks up the stored AddressInfo for a host on the device's current carrier. Reads go through a
 * HeyUnionCache shared by every instance of this class. That cache is created lazily from the IO
 * executor of whichever instance touches it first. Entries are keyed by host, carrier and the
 * config's aug value.
 */
package com.heytap.httpdns.dnsList

import com.heytap.common.HeyUnionCache
import com.heytap.common.bean.DnsType
import com.heytap.common.iinterface.IDevice
import com.heytap.common.util.default
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.HttpDnsConfig
import java.util.concurrent.ExecutorService

internal class DnsIPServiceLogic(
    private val dnsConfig: HttpDnsConfig,
    private val deviceResource: DeviceResource,
    private val database: HttpDnsDao
) {
  val cache: HeyUnionCache by lazy { getCacheInstance(deviceResource.ioExecutor) }
  private val deviceInfo: IDevice by lazy { deviceResource.deviceInfo }

  fun getLocalAddressInfo(host: String): AddressInfo? {
    val carrier = deviceInfo.carrierName
    val key = createCacheKey(host, carrier)
    // A missing database row becomes an empty list, so the cache always holds a list under the
    // key.
    val retList = cache.database {
      val addressInfo = database.queryAddressInfoList(
          host, DnsType.TYPE_HTTP, carrier.default())
      if (addressInfo == null) emptyList<AddressInfo>() else listOf(addressInfo)
    }.saveInMem(key).get()
    // Returns null for both an empty list and a null cache result.
    return retList?.firstOrNull()
  }

  /**
   * The template prints a null carrier as "null" and a blank aug as -1, so host "a.com" with
   * carrier null and a blank aug gives "a.comnull-1".
   */
  fun createCacheKey(host: String, process: String?) =
      "$host${process}${dnsConfig.aug().run { this.ifBlank { (-1).toString() } }}"

  companion object {
    @Volatile
    private var SINGLE_CACHE: HeyUnionCache? = null

    /**
     * Uses double-checked locking on the volatile field, so only the first caller's executor is
     * used and later executors are ignored.
     */
    fun getCacheInstance(executor: ExecutorService): HeyUnionCache {
      if (SINGLE_CACHE == null) {
        synchronized(DnsIPServiceLogic::class.java) {
          if (SINGLE_CACHE == null) {
            SINGLE_CACHE = HeyUnionCache.instance(executor)
          }
        }
      }
      return SINGLE_CACHE!!
    }
  }
}
