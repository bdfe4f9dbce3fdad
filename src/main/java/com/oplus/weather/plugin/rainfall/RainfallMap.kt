/*
 * Placeholder entry points for a rainfall map bottom sheet: showing it always returns null, while
 * dismissing it and setting a location point do nothing.
 */
package com.oplus.weather.plugin.rainfall

import androidx.fragment.app.FragmentActivity
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment

object RainfallMap {

    fun showRainfallMap(
        activity: FragmentActivity, latitude: Double?, longitude: Double?,
        cityName: String?, isLocation: Boolean = false
    ): COUIBottomSheetDialogFragment? {
        return null
    }

    fun dismissRainfallMap(activity: FragmentActivity) {

    }

    fun setLocationPoint(latitude: Double?, longitude: Double?) {

    }
}
