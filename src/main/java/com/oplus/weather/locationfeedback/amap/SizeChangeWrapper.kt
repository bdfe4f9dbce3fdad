/*
 * Decides when a view should lay out again after a configuration change. It compares each new
 * configuration with the last one it accepted, starting from the view's configuration at
 * construction.
 */
package com.oplus.weather.locationfeedback.amap

import android.content.res.Configuration
import android.view.View
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.SystemProp

class SizeChangeWrapper(
    private val sizeChangeView: View?
) {
    private var currentConfig: Configuration? = sizeChangeView?.resources?.configuration

    /**
     * 当配置发生变化时调用
     *
     * @param newConfig 新的Configuration对象
     */
    fun onConfigurationChanged(newConfig: Configuration) {
        if (!SystemProp.isAboveU()) {
            return
        }
        DebugLog.d("SizeChangeWrapper", "curConfig = $currentConfig")
        DebugLog.d("SizeChangeWrapper", "newConfig = $newConfig")
        // A layout is requested only when a stored configuration exists, the dp width or height
        // differs, and the orientation is unchanged. For example, 360x800 to 600x800 in portrait
        // stores the new config and requests layout, while a rotation keeps the old config.
        if (currentConfig == null || newConfig.screenWidthDp != currentConfig?.screenWidthDp || currentConfig == null || newConfig.screenHeightDp != currentConfig?.screenHeightDp) {
            if (currentConfig != null && newConfig.orientation == currentConfig?.orientation) {
                currentConfig = newConfig
                sizeChangeView?.requestLayout()
            }
        }
    }
}
