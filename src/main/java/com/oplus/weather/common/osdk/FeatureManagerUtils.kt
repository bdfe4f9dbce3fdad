/*
 * Checks a named system feature through OplusFeatureConfigManager when CompatUtils.supportOsdk is
 * true, and through the native compat class otherwise. Any Throwable gives false, so callers
 * cannot tell an error from a missing feature.
 */
package com.oplus.weather.common.osdk

import com.oplus.compat.content.OplusFeatureConfigManagerNative
import com.oplus.content.OplusFeatureConfigManager
import kotlin.jvm.JvmStatic

object FeatureManagerUtils {

    @JvmStatic
    fun hasFeature(feature: String): Boolean {
        return try {
            if (CompatUtils.supportOsdk()) {
                OplusFeatureConfigManager.getInstance().hasFeature(feature)
            } else {
                OplusFeatureConfigManagerNative.hasFeature(feature)
            }
        } catch (t: Throwable) {
            false
        }
    }
}
