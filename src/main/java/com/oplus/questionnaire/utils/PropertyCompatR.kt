/*
 * Reads Android system properties for device, build and logging info, using the wrapper
 * SystemProperties API on SDK 34 and later and the native compat API below that. Each property
 * getter calls getProperty, which passes a lookup lambda to commonGetProperty. That wrapper
 * rethrows failures in strict mode, or logs them and returns the default otherwise, and then logs
 * the final value.
 */
package com.oplus.questionnaire.utils

import android.os.Build
import com.oplus.compat.os.SystemPropertiesNative
import com.oplus.os.OplusBuild
import com.oplus.wrapper.os.SystemProperties

object PropertyCompatR : PropertyCompat.IPropertyInterface {

    override val model: String
        get() = getProperty("ro.product.name")

    override val OTAInfo: String
        get() = getProperty("ro.build.version.ota")

    override val romVersion: String
        get() = getProperty("ro.build.display.id")

    override val androidVersion: String
        get() = getProperty("ro.build.version.release")

    override val colorOSVersion: String
        get() = OplusBuild.VERSION.RELEASE ?: "V3.0.0"

    override val isLogEnable: Boolean
        get() {
            val panic = getProperty("persist.sys.assert.panic")
            val enable = getProperty("persist.sys.assert.enable")
            // A missing property reads as the empty default, so it counts as false; any case of
            // "true" in either property turns logging on.
            return "true".equals(panic, ignoreCase = true) || "true".equals(enable, ignoreCase = true)
        }

    fun getProperty(key: String, def: String = "", strict: Boolean = false): String {
        return commonGetProperty(key, def, strict) { n: String, v: String ->
            runCatching {
                // runCatching turns a thrown lookup, like a null result, into the default v inside
                // the lambda, so even strict mode gets the default here rather than an exception.
                if (Build.VERSION.SDK_INT >= 34) {
                    SystemProperties.get(n, v) ?: v
                } else {
                    SystemPropertiesNative.get(n, v) ?: v
                }
            }.getOrNull() ?: v
        }
    }

    /**
     * Generic so callers can supply any lookup type; the try/catch only takes effect when the
     * supplied function itself throws.
     */
    fun <T> commonGetProperty(key: String, def: T, strict: Boolean, function: (String, T) -> T): T {
        // strict 模式下异常直接抛出，否则返回默认值
        val value = if (strict) {
            function(key, def)
        } else {
            try {
                function(key, def)
            } catch (e: Exception) {
                LogUtil.w("PropertyCompatR", "getProperty failed: $key, ${e.message}")
                def
            }
        }
        LogUtil.d("PropertyCompatR", "getProperty done: n=$key, v=$value, default=$def")
        return value
    }

}
