// Stand-in for the cloud config library's environments, region hosts and component registry (Env, DynamicAreaHost,
// AreaHostEntity, NearXServiceManager). No config server can be reached: the hosts use the reserved ".invalid" domain.
package com.heytap.nearx.tangramconfig

import com.heytap.nearx.tangramconfig.api.AreaCode
import com.heytap.nearx.tangramconfig.api.AreaHost
import com.heytap.nearx.tangramconfig.impl.CountryCodeHandler
import java.util.concurrent.ConcurrentHashMap

enum class Env(private val testUrl: String) {
    RELEASE(""), TEST("https://cloudconfig-test.invalid"), DEV("https://cloudconfig-dev.invalid");

    fun isDebug() = this != RELEASE

    fun testUpdateUrl() = testUrl
}

/** A region's host entry of the tracking config: "BIZ" or "TECH" and where that data goes. */
data class AreaHostEntity(val tag: String = "", val host: String = "")

/** Picks the host of the device's region when the controller attaches. */
class DynamicAreaHost : AreaHost() {
    @Volatile
    private var host = AreaCode.CN.host()

    override fun host() = host

    override fun onAttach(cloudConfig: TangramConfigCtrl) {
        val region = cloudConfig.regionCode().ifEmpty { CountryCodeHandler.getCountryCode(cloudConfig.context, cloudConfig.logger) }
        host = (if (region.isEmpty() || region.equals("CN", true)) AreaCode.CN else AreaCode.SEA).host()
    }

    companion object {
        const val USER_REGION = "persist.sys.oem.region"
        const val TRACK_REGION = "ro.oem.track.region"
    }
}

internal class NearXServiceManager {
    private val services = ConcurrentHashMap<Class<*>, Any>()

    fun <T> registerService(clazz: Class<T>, impl: T) {
        services[clazz] = impl as Any
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getService(clazz: Class<T>): T? = services[clazz] as T?
}
