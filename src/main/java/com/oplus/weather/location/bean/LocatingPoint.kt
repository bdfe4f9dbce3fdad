/*
 * Records one checkpoint of a locating flow, keyed by scene, step and extra and stamped with its
 * creation time, with a coordinate record and a text payload that can be set after construction.
 * toString gives a debug line, while reportData builds the brace-wrapped record, sending sensitive
 * payloads through LocationSdkUtils.locationKeyCode and coordinates through EncryptUtils.encrypt.
 * Equality and hashing use only the three constructor values.
 */
package com.oplus.weather.location.bean

import com.oplus.weather.location.LocationSdkCallback
import com.oplus.weather.location.utils.EncryptUtils
import com.oplus.weather.location.utils.LocationSdkUtils

/**
 * LocatingPoint: 定位各流程关键点的实体。
 * @param scene              定位场景
 * @param step               定位步骤
 * @param extra              [LocationSdkCallback.LocationExtraCode.getExtraCode] 附加数据
 */
data class LocatingPoint(
    // 定位场景
    val scene: Int = -1,
    // 定位步骤
    val step: Int = -1,
    // 额外信息（仅用于打点记录）
    val extra: String = ""
) {
    companion object {
        private const val TAG = "LocatingPoint"
    }

    // 定位打点的时间
    val timestamp: Long = System.currentTimeMillis()

    // 地点信息
    var locationData: LocationData? = null

    // 打点数据（定位数据打点内容）
    var payload: Payload? = null

    /**
     * 打点数据
     * @param payload 本地打点的数据
     * @param sensitiveData 是否需加密
     */
    data class Payload(
        val payload: String,
        val sensitiveData: Boolean = true
    )

    /**
     * 位置信息
     * @param locationSource                定位来源
     * @param latitude                      经纬度：纬度
     * @param longitude                     经纬度：经度
     * @param httpErrorCode                 网络定位的接口错误码
     */
    data class LocationData(
        var locationSource: Int = -1,
        var latitude: Double? = null,
        var longitude: Double? = null,
        var httpErrorCode: Int = 0
    )

    /**
     * Leaves out locationData and the payload text, and reports only whether a non-empty payload
     * is set.
     */
    override fun toString(): String {
        return StringBuilder()
            .append("{")
            .append("timestamp:").append(timestamp)
            .append(", step:").append(step)
            .append(", scene:").append(scene)
            .append(", extra:").append(extra)
            .append("} ")
            .append("exits payload: ").append(payload?.payload.isNullOrEmpty().not())
            .toString()
    }

    /**
     * 获取上报数据
     */
    val reportData: String get() {
        // Example: timestamp 1000, step 2, scene 3, no payload and no locationData give "{1000 2 3
        // E  }", where E is what getExtraCode returns for extra; the two spaces come from the
        // separator after E and the leading space of getReportLocationData.
        val extraCode = LocationSdkCallback.LocationExtraCode.getExtraCode(extra)
        // 定位数据的打点内容
        return StringBuilder()
            .apply {
                // 标准标记：{ }
                append("{")
                    .append(timestamp)
                    .append(" ").append(step)
                    .append(" ").append(scene)
                    .append(" ").append(extraCode)
                    .append(" ").apply {
                        // 打点数据
                        if (payload?.payload.isNullOrEmpty().not()) {
                            payload?.payload.let {
                                // 是否需加密
                                if (payload?.sensitiveData == true) {
                                    // Payloads default to sensitive, so unless sensitiveData is
                                    // false the text goes through locationKeyCode; either way a
                                    // space follows it.
                                    append(LocationSdkUtils.locationKeyCode(it ?: ""))
                                } else {
                                    append(it)
                                }
                            }.also {
                                append(" ")
                            }
                        }
                    }
                    .append(getReportLocationData())
                    .append("}")
            }
            .toString()
    }

    /**
     * 定位信息
     */
    fun getReportLocationData(): String {
        return StringBuilder()
            .apply {
                // The result always begins with one space, and nothing more is added when
                // locationData is null.
                append(" ")
                if (locationData == null) {
                    return@apply
                }
                // 执行定位的 Provider
                if (locationData?.locationSource != -1) {
                    // -1 is the default source, so an unset source is skipped.
                    append(locationData?.locationSource).append(" ")
                }
                // 经纬度
                if (locationData?.latitude != null && locationData?.longitude != null
                    && locationData?.latitude != -99.0 && locationData?.longitude != -189.0
                ) {
                    // 🔐真实定位地址加密
                    val latitude = String.format("%.3f", locationData?.latitude)
                    // Each coordinate is rounded to three decimals in the default locale, so
                    // 31.23456 and 121.47391 become "31.235 121.474", and only the encrypted pair
                    // is written; a latitude of -99.0 or a longitude of -189.0 skips this step.
                    val longitude = String.format("%.3f", locationData?.longitude)
                    append(EncryptUtils.encrypt("$latitude $longitude")).append(" ")
                }
                // HTTP 错误码
                if (locationData == null || locationData?.httpErrorCode != -1) {
                    // httpErrorCode defaults to 0, which is written; only -1 suppresses it, so a
                    // fresh LocationData() yields " 0".
                    append(locationData?.httpErrorCode)
                }
            }.toString()
    }

    /**
     * timestamp, locationData and payload are ignored, so two points created at different times
     * with the same scene, step and extra are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LocatingPoint) return false

        if (scene != other.scene) return false
        if (step != other.step) return false
        if (extra != other.extra) return false

        return true
    }

    /**
     * Hashes the same three fields as equals; the defaults -1, -1 and "" give 31*(31*-1 + -1) + 0
     * = -992.
     */
    override fun hashCode(): Int {
        var result = scene.hashCode()
        result = 31 * result + step.hashCode()
        result = 31 * result + extra.hashCode()
        return result
    }
}
