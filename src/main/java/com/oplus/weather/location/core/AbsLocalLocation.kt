package com.oplus.weather.location.core

import android.content.Context
import android.location.LocationManager
import android.os.Handler

abstract class AbsLocalLocation(
    val context: Context,
    val locationType: String = LocationManager.NETWORK_PROVIDER,
    val handler: Handler,
    val innerLocationResultCallback: LocationResultCallbackInner
) {
    abstract fun startLocalLocation(scene: Int = -1)
    abstract fun stopLocalLocation()

    /**
     * @param step Int
     * @param extra String
     * @param latitude Double
     * @param longitude Double
     * @param isUsePassiveLocation Boolean
     * @param sceneAndSource Pair<Int, Int>?
     */
    interface LocationResultCallbackInner {
        // Default latitude -99 and longitude -189 lie outside the valid ±90 and ±180 ranges, so a
        // result reported without a fix cannot pass as a real position.
        fun onLocationResult(
            step: Int,
            extra: String,
            latitude: Double = -99.0,
            longitude: Double = -189.0,
            isUsePassiveLocation: Boolean = false,
            sceneAndSource: Pair<Int, Int>? = null
        )
    }
}
