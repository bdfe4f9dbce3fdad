/*
 * Reads system properties as strings, ints or booleans through a fallback chain. With OSDK support
 * the wrapper SystemProperties is tried first and then the compat SystemPropertiesNative; without
 * it, only the compat class is tried. Any Throwable at the last step yields the caller's default,
 * so these readers never throw.
 */
package com.oplus.weather.common.osdk

object SystemPropNativeUtils {
    /**
     * With the default def, a missing or unreadable key yields an empty string, which isQeOff
     * treats as not true.
     */
    @JvmStatic
    fun get(key: String, def: String = "") : String {
        return if (CompatUtils.supportOsdk()) {
            try {
                com.oplus.wrapper.os.SystemProperties.get(key, def)
            } catch (t: Throwable) {
                // A failure in the wrapper call falls through to the compat call before giving up
                // and returning the default.
                try {
                    com.oplus.compat.os.SystemPropertiesNative.get(key, def)
                } catch (tt: Throwable) {
                    def
                }
            }
        } else {
            try {
                com.oplus.compat.os.SystemPropertiesNative.get(key, def)
            } catch (tt: Throwable) {
                def
            }
        }
    }

    @JvmStatic
    fun getInt(key: String, def: Int) : Int {
        return if (CompatUtils.supportOsdk()) {
            try {
                com.oplus.wrapper.os.SystemProperties.getInt(key, def)
            } catch (t: Throwable) {
                try {
                    com.oplus.compat.os.SystemPropertiesNative.getInt(key, def)
                } catch (tt: Throwable) {
                    def
                }
            }
        } else {
            try {
                com.oplus.compat.os.SystemPropertiesNative.getInt(key, def)
            } catch (tt: Throwable) {
                def
            }
        }
    }

    /**
     * def defaults to false, so a flag that cannot be read counts as off.
     */
    @JvmStatic
    fun getBoolean(key: String, def: Boolean = false) : Boolean {
        return if (CompatUtils.supportOsdk()) {
            try {
                com.oplus.wrapper.os.SystemProperties.getBoolean(key, def)
            } catch (t: Throwable) {
                try {
                    com.oplus.compat.os.SystemPropertiesNative.getBoolean(key, def)
                } catch (tt: Throwable) {
                    def
                }
            }
        } else {
            try {
                com.oplus.compat.os.SystemPropertiesNative.getBoolean(key, def)
            } catch (tt: Throwable) {
                def
            }
        }
    }
}
