/*
 * Holds handler state built on an HttpDnsCore. The logger, I/O executor and shared preferences all
 * come from that core's device resource, alongside a concurrent string-keyed map and a private
 * lock object. The companion defines preference key names, and the host key is a prefix ending in
 * an underscore.
 */
package com.heytap.httpdns.command

import android.content.SharedPreferences
import com.heytap.common.Logger
import com.heytap.httpdns.HttpDnsCore
import com.heytap.httpdns.env.DeviceResource
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService

internal class GslbHandler(private val httpDnsCore: HttpDnsCore) {

    private val deviceResource: DeviceResource = httpDnsCore.deviceResource

    private val log: Logger = deviceResource.logger

    private val executor: ExecutorService = deviceResource.ioExecutor

    private val pendingCmdMap = ConcurrentHashMap<String, Any>()

    private val spConfig: SharedPreferences = deviceResource.spConfig

    /**
     * Each handler has its own lock, so two handlers never block each other through it.
     */
    private val GLOBAL_CMD_LOCK = Any()

    companion object {
        val KEY_GSLB_CMD_VER_GLOBAL = "gslb_cmd_ver_global"
        val KEY_GSLB_CMD_VER_HOST = "gslb_cmd_ver_host_"
        private val KEY_GSLB_CMD_VER_GLOBAL_EXEC_TIME = "gslb_cmd_ver_global_exec_time"
    }

}
