/*
 * Builds location objects for a requested source, and every object it creates shares this
 * factory's context, handler and result callback. Network and GPS both produce SystemLocation with
 * different provider names, passive produces PassiveLocation, and any other source produces null.
 * The companion maps a provider name back to an enum ordinal.
 */
package com.oplus.weather.location.core

import android.content.Context
import android.location.LocationManager
import android.os.Handler
import com.oplus.weather.location.core.AbsLocalLocation.LocationResultCallbackInner

/**
 * 定位工厂类
 * @param context Context,
 * @param handler Handler,
 * @param locationResultCallback LocationResultCallbackInner
 */
class LocationFactory(
    val context: Context,
    val handler: Handler,
    val locationResultCallback: LocationResultCallbackInner
) {
    /**
     * getLocationSourceInt uses the ordinals as integer codes (SystemNet 0, SystemGps 1, Passive
     * 2), so reordering these constants changes those codes.
     */
    enum class LocationSource {
        SystemNet,
        SystemGps,
        Passive,
        Other
    }

    companion object {
        /**
         * 根据定位类型获取定位源整型值
         * @param locationType String
         * @return Int
         */
        @JvmStatic
        fun getLocationSourceInt(locationType: String?): Int {
            // Unknown or null provider names give -1, and this mapping never returns the ordinal
            // of Other.
            return when (locationType) {
                LocationManager.NETWORK_PROVIDER -> LocationSource.SystemNet.ordinal
                LocationManager.GPS_PROVIDER -> LocationSource.SystemGps.ordinal
                LocationManager.PASSIVE_PROVIDER -> LocationSource.Passive.ordinal
                else -> -1
            }
        }
    }

    /**
     * 创建定位对象
     * @param locationSource LocationSource?
     * @return AbsLocalLocation?
     */
    fun createLocation(locationSource: LocationSource?): AbsLocalLocation? {
        return when (locationSource) {
            LocationSource.SystemNet -> SystemLocation(
                context,
                LocationManager.NETWORK_PROVIDER,
                handler,
                locationResultCallback
            )

            LocationSource.SystemGps -> SystemLocation(
                context,
                LocationManager.GPS_PROVIDER,
                handler,
                locationResultCallback
            )

            LocationSource.Passive -> PassiveLocation(
                context,
                LocationManager.PASSIVE_PROVIDER,
                handler,
                locationResultCallback
            )
            else -> {
                // Both Other and a null source reach this branch, so callers must handle a null
                // result.
                null
            }
        }
    }
}
