package com.oplus.nearx.cloudconfig.util

/**
 *
 *功能描述:操作系统build.prop 属性
 */

object SystemProperty {

    var TAG = "SysteProperty"

    /**
     * Resolved once, when the object is first loaded. It stays null when the class cannot be
     * found.
     */
    var sClassSystemProperties: Class<*>? = findClass("android.os.SystemProperties")

    fun findClass(clazz: String): Class<*>? {
        var cls: Class<*>? = null
        try {
            cls = Class.forName(clazz)
        } catch (e: ClassNotFoundException) {
            LogUtils.w("SysteProperty", e.message ?: "findClass", e)
        }
        return cls
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        // Without the class, every lookup answers the caller's default.
        if (sClassSystemProperties == null) {
            return defValue
        }

        var ret: Any? = null
        try {
            val m =
                sClassSystemProperties?.getMethod("getBoolean", String::class.java, Boolean::class.javaPrimitiveType)
            // The method is static, so the receiver is null. A failed call or a non-Boolean result
            // is caught and gives the caller's default.
            ret = m?.invoke(null, key, defValue)
            return ret as Boolean
        } catch (t: Throwable) {
            LogUtils.w(TAG, "SystemProperties_get", t)
            return defValue
        }
    }

}
