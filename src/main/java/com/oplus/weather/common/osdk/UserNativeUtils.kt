/*
 * Returns the calling process's user id through the OSDK or compat UserHandle, and returns 0 if
 * either call throws.
 */
package com.oplus.weather.common.osdk

object UserNativeUtils {

    @JvmStatic
    fun myUserId(): Int {
        try {
            if (CompatUtils.supportOsdk()) {
                return com.oplus.wrapper.os.UserHandle.myUserId()
            } else {
                return com.oplus.compat.os.UserHandleNative.myUserId()
            }
        } catch (throwable: Throwable) {
            return 0
        }
    }

}
