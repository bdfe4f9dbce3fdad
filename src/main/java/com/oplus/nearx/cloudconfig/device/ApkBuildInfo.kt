/*
 * Holds an app's channel, build number, region, adg value and custom parameters, and turns them
 * into either a BuildKey for a given product id or a MatchConditions that adds process, package,
 * version and ROM details read from a Context.
 */
package com.oplus.nearx.cloudconfig.device

import android.content.Context
import com.oplus.common.Logger
import com.oplus.nearx.cloudconfig.util.ProcessProperties
import java.util.concurrent.ConcurrentHashMap

/**
 * ApkBuildInfo
 *
 * @Description 渠道信息相关
 * @param channelId 渠道id
 * @param buildNo 渠道版本号
 * @param region 地区
 * @param adg adg
 * @param customParams 自定义参数
 *
 */
data class ApkBuildInfo @JvmOverloads constructor(//渠道ID
                        val channelId: String = "0",
                        //渠道版本号
                        val buildNo: String = "0",
                        //地区
                        val region: String = "",
                        val adg: Int = 0,
                        //自定义参数
                        val customParams: Map<String, String> = ConcurrentHashMap()) {

    var productId: String = ""

    /**
     * Uses the productId argument, not the productId field, and passes adg as text.
     */
    internal fun buildKey(productId: String): BuildKey {
        return BuildKey(productId, channelId, buildNo, region, adg.toString(), customParams)
    }
}

fun ApkBuildInfo.buildCustomParams(context: Context, logger: Logger): MatchConditions {

    val deviceInfo = DeviceInfo(context)
    // A null process name becomes an empty string.
    val processName = (ProcessProperties.getProcessName(context) ?: "")
    val packageName = deviceInfo.packageName
    val versionCode = deviceInfo.versionCode
    val romVersion = deviceInfo.romVersion
    // Whitespace is trimmed and letters upper-cased, so " cn " becomes "CN".
    val region = region.trim().toUpperCase()
    val channelId = channelId
    val buildNo = buildNo
    // Keeps only the last four digits, e.g. 123456 becomes 3456.
    val adg = adg % 10000

    // Passes a new mutable copy, so changes to it do not reach this object's map.
    val customParams = customParams.toMutableMap()
    return MatchConditions(
        processName,
        region,
        packageName,
        versionCode,
        buildNo,
        channelId,
        romVersion = romVersion,
        adgId = adg,
        customParams = customParams
    ).also {
        it.context = context.applicationContext
    }
}
