package com.oplus.weather.seedlingcard.utils

import android.content.Context
import androidx.annotation.VisibleForTesting
import com.oplus.weather.seedlingcard.bean.DestinationInfoBean
import com.oplus.weather.utils.DebugLog

object SeedlingDestinationUtils {

    private const val TAG = "SeedlingDestinationUtils"
    private const val MAX_LATITUDE_VALUE = 90.0
    private const val MIN_LATITUDE_VALUE = -90.0
    private const val MAX_LONGITUDE_VALE = 180
    private const val MIN_LONGITUDE_VALE = -180

    /**
     * check other destination city info exist
     *
     * @param latitude， lat value
     * @param longitude， lon value
     *
     * @return true exist, false not exist
     */
    @JvmStatic
    @VisibleForTesting
    fun checkOtherCityInfoExits(context: Context, latitude: Double, longitude: Double): Boolean {
        // A record counts as present only if its key is non-blank and its stored coordinates equal
        // the query exactly. A record under the same key but with other coordinates counts as
        // absent.
        val info = DestinationCityStorageManager.getInstance(context).getDestinationInfo(
            DestinationInfoBean.getDestinationKey(latitude, longitude)
        )
        DebugLog.d(TAG, "checkOtherCityInfoExits $info")
        val invalid = info == null || info.locationKey.isBlank() || info.lat != latitude || info.log != longitude
        if (invalid) {
            return false
        }
        DebugLog.ds(TAG, "checkOtherCityInfoExits, value true")
        return true
    }

    /**
     * Save destination city info
     *
     * @param latitude， lat value
     * @param longitude， lon value
     * @param cityCode city location key
     * @param expireTime base time of the expiry, one day is added to it
     */
    @JvmStatic
    fun saveDestinationCityInfoSP(
        context: Context,
        latitude: Double,
        longitude: Double,
        cityCode: String,
        expireTime: Long = System.currentTimeMillis()
    ) {
        val locationInfo = DestinationInfoBean().apply {
            lat = latitude
            log = longitude
            locationKey = cityCode
            // 86400000 ms is 24 hours, so an expireTime of 1_000 gives 86_401_000.
            expiredTime = expireTime + 86400000L
        }
        DestinationCityStorageManager.getInstance(context).addDestinationInfo(
            DestinationInfoBean.getDestinationKey(latitude, longitude), locationInfo
        )
        DebugLog.ds(
            TAG, "saveDestinationCityInfoSP  latitude$latitude, longitude$longitude, cityCode$cityCode"
        )
    }

    /**
     * Check whether the latitude and longitude are correct.
     *
     * @param  latitude latitude
     * @param  longitude  longitude
     *
     * @return true legal input
     */
    @JvmStatic
    fun checkLatitudeLongitudeLegality(latitude: Double, longitude: Double): Boolean {
        // Bounds are inclusive: (90.0, 180.0) is legal and (90.1, 0.0) is not. Exactly (0.0, 0.0)
        // is rejected, but a single zero such as (0.0, 10.0) passes.
        return !(latitude == 0.0 && longitude == 0.0) &&
                !(latitude < MIN_LATITUDE_VALUE) &&
                !(latitude > MAX_LATITUDE_VALUE) &&
                !(longitude < MIN_LONGITUDE_VALE) &&
                !(longitude > MAX_LONGITUDE_VALE)
    }
}
