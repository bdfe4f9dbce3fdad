/*
 * Returns the domain unit set stored for a host, keeping only rows whose aug matches the current
 * config and whose adg matches the device. Reads go through a lazily created HeyUnionCache
 * singleton. It is distinct from the one in DnsIPServiceLogic because each class keeps its own
 * static field. Results are keyed by host and aug.
 */
package com.heytap.httpdns.domainUnit

import com.heytap.common.HeyUnionCache
import com.heytap.common.Logger
import com.heytap.httpdns.HttpDnsDao
import com.heytap.httpdns.env.DeviceResource
import com.heytap.httpdns.env.HttpDnsConfig
import com.heytap.nearx.taphttp.statitics.HttpStatHelper
import java.util.concurrent.ExecutorService

internal class DomainUnitLogic(
        private val dnsConfig: HttpDnsConfig,
        private val deviceResource: DeviceResource,
        private val databaseHelper: HttpDnsDao,
        httpRealOpenStatistics: HttpStatHelper?) {
  private val logger: Logger by lazy { deviceResource.logger }
  val cache: HeyUnionCache by lazy { getCacheInstance(deviceResource.ioExecutor) }

  fun getDnUnitLocal(host: String): String? {
    val key = createCacheKey(host = host)
    val retList = cache.database {
      val currentAug = dnsConfig.aug()
      val dnUnitSet = databaseHelper.getDnUnitSet(host)
      // A row must match both the current aug and the device adg. The adg is not part of the cache
      // key, so a cached result reflects the adg seen when it was loaded.
      dnUnitSet.filter { it.aug == currentAug }.filter {
        it.adg == deviceResource.deviceInfo.adg()
      } }.saveInMem(key).get()
    // Returns null when no row matches; otherwise it returns the first matching row's set.
    return if (retList.isNullOrEmpty()) {
      null
    } else {
      retList[0].dnUnitSet
    }
  }

  fun createCacheKey(host: String): String {
    // For example, host "a.com" with a blank aug gives "a.com#-1", and with aug "7" it gives
    // "a.com#7".
    return "${host}#${dnsConfig.aug().run { this.ifBlank { ANONYMOUS_AUG }}}"
  }

  companion object {
    val TAG = "DnUnitLogic"

    const val ANONYMOUS_AUG = "-1"
    val DISABLE_DN_UNITSET_VALUE = "special-null-set"

    @Volatile
    private var SINGLE_CACHE: HeyUnionCache? = null
    /**
     * Uses double-checked locking under this class's own lock, so the first caller's executor is
     * the one the shared cache keeps.
     */
    fun getCacheInstance(executor: ExecutorService): HeyUnionCache {
      if (SINGLE_CACHE == null) {
        synchronized(DomainUnitLogic::class.java) {
          if (SINGLE_CACHE == null) {
            SINGLE_CACHE = HeyUnionCache.instance(executor)
          }
        }
      }
      return SINGLE_CACHE!!
    }
  }
}
