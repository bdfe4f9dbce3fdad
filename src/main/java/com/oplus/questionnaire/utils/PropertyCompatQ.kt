/*
 * Implements IPropertyInterface by reading Android system properties by name through getProperty.
 * On API 34 (UPSIDE_DOWN_CAKE) and above it uses SystemProperties from the wrapper package; below
 * that it uses SystemPropertiesNative. Each getter reads afresh on every call, and caching happens
 * in PropertyCompat's lazy fields. Failures are logged and turned into the default rather than
 * thrown.
 */
package com.oplus.questionnaire.utils

import android.os.Build
import com.oplus.compat.os.SystemPropertiesNative
import com.oplus.wrapper.os.SystemProperties

object PropertyCompatQ : PropertyCompat.IPropertyInterface {

    private const val TAG = "PropertyCompatQ"
    private const val RO_PRODUCT_NAME = "ro.product.name"
    private const val RO_BUILD_VERSION_OTA = "ro.build.version.ota"
    private const val RO_BUILD_DISPLAY_ID = "ro.build.display.id"
    private const val RO_BUILD_VERSION_RELEASE = "ro.build.version.release"
    private const val RO_BUILD_VERSION_OPPOROM = "ro.build.version.opporom"
    private const val PERSIST_SYS_ASSERT_PANIC = "persist.sys.assert.panic"
    private const val PERSIST_SYS_ASSERT_ENABLE = "persist.sys.assert.enable"
    private const val COLOROS_VERSION_V3 = "V3.0.0"

    fun getProperty(
        n: String,
        default: String = ""
    ): String {
        // runCatching turns any throw from either reader into a failed Result. A null reply is
        // replaced by default inside the block, so getOrNull is null only on failure.
        val result = runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                SystemProperties.get(n, default) ?: default
            } else {
                SystemPropertiesNative.get(n, default) ?: default
            }
        }
        result.onFailure {
            LogUtil.w(TAG, "getProperty[${String::class.java.simpleName}] failed: $n, ${it.message}")
        }
        LogUtil.d(TAG, "getProperty[${String::class.java.simpleName}]: n=$n, value=${result.toString()}, default=$default")
        return result.getOrNull() ?: default
    }

    override val model: String?
        get() = getProperty(RO_PRODUCT_NAME)

    override val OTAInfo: String?
        get() = getProperty(RO_BUILD_VERSION_OTA)

    override val romVersion: String?
        get() = getProperty(RO_BUILD_DISPLAY_ID)

    override val androidVersion: String?
        get() = getProperty(RO_BUILD_VERSION_RELEASE)

    override val colorOSVersion: String?
        get() {
            // The default V3.0.0 covers a missing property, and the isEmpty check also maps an
            // empty reply to it.
            val coloROSVersion = getProperty(RO_BUILD_VERSION_OPPOROM, COLOROS_VERSION_V3)
            return if (coloROSVersion.isEmpty()) COLOROS_VERSION_V3 else coloROSVersion
        }

    override val isLogEnable: Boolean
        get() {
            val onlineLog = getProperty(PERSIST_SYS_ASSERT_PANIC)
            val sysOnlineLog = getProperty(PERSIST_SYS_ASSERT_ENABLE)
            // True when either property equals "true" ignoring case, so "TRUE" enables logging
            // while "1" does not.
            return java.lang.Boolean.TRUE.toString().equals(onlineLog, ignoreCase = true) ||
                java.lang.Boolean.TRUE.toString().equals(sysOnlineLog, ignoreCase = true)
        }
}
