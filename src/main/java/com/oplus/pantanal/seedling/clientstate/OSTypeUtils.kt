/*
 * Classifies the device from package-manager features and stores the result in osType for
 * isLightLowVersion. FULL is checked first, then LIGHT_H, then LIGHT, so a device reporting
 * several features gets the first match. No matching feature, or an exception, gives FULL. Until
 * initOSType runs, osType is empty and isLightLowVersion returns false.
 */
package com.oplus.pantanal.seedling.clientstate

import android.content.Context
import com.oplus.pantanal.seedling.util.Logger

object OSTypeUtils {

    private const val TAG = "OSTypeUtils"

    //低配版/轻量版
    private const val FEATURE_LIGHT = "oplus.software.support_gp.product_light"

    //涌现版
    private const val FEATURE_LIGHT_H = "oplus.software.support_gp.product_light_h"

    //全能版
    private const val FEATURE_FULL = "oplus.software.support_gp.product_full"

    private const val CONST_TYPE_LIGHT = "LIGHT"
    private const val CONST_TYPE_LIGHT_H = "LIGHT_H"
    private const val CONST_TYPE_FULL = "FULL"

    private var osType = ""

    @JvmStatic
    fun initOSType(context: Context) {
        osType = runCatching {
            val packageManager = context.applicationContext.packageManager

            when {
                packageManager.hasSystemFeature(FEATURE_FULL) -> {
                    CONST_TYPE_FULL
                }
                packageManager.hasSystemFeature(FEATURE_LIGHT_H) -> {
                    CONST_TYPE_LIGHT_H
                }
                packageManager.hasSystemFeature(FEATURE_LIGHT) -> {
                    CONST_TYPE_LIGHT
                }
                else -> {
                    CONST_TYPE_FULL
                }
            }
        }.onFailure {
            Logger.e(TAG, "initOSType fail: ${it.message}")
        }.getOrDefault(CONST_TYPE_FULL)

        Logger.i(TAG, "getOSType , osType = $osType")
    }

    @JvmStatic
    fun isLightLowVersion(): Boolean {
        // Only LIGHT counts; LIGHT_H and FULL both return false.
        return osType == CONST_TYPE_LIGHT
    }
}
