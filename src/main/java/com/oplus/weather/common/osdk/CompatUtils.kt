/*
 * Answers two version questions, and turns any Throwable into false: whether the device offers a
 * high enough OplusBuild SDK level while running Android 13 or newer, and whether the platform API
 * level is above Tiramisu.
 */
package com.oplus.weather.common.osdk

import android.os.Build
import androidx.annotation.ChecksSdkIntAtLeast
import com.oplus.os.OplusBuild
import kotlin.jvm.JvmStatic

object CompatUtils {
    private const val TAG = "CompatUtils"
    private const val OSDK_SUB_VERSION = 6

    @JvmStatic
    fun supportOsdk(): Boolean {
        return try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                false
            } else if (OplusBuild.VERSION.SDK_VERSION > Build.VERSION_CODES.R) {
                true
            } else {
                OplusBuild.VERSION.SDK_VERSION == Build.VERSION_CODES.R &&
                        OplusBuild.VERSION.SDK_SUB_VERSION >= OSDK_SUB_VERSION
            }
        } catch (t: Throwable) {
            false
        }
    }

    @JvmStatic
    @ChecksSdkIntAtLeast(api = Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
    fun supportSysApi(): Boolean {
        return try {
            // Greater than TIRAMISU means API 34 or newer, which is what the ChecksSdkIntAtLeast
            // annotation tells lint.
            Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU
        } catch (t: Throwable) {
            false
        }
    }
}
