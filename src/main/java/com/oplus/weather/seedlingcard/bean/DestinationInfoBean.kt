/*
 * Converts a destination record (location key, lat, log, expiry time) to and from a JSON string,
 * and builds a key from a coordinate pair. beanToJson writes all four fields and parseJsonToBean
 * reads back whichever are present, so a round trip keeps the values.
 */
package com.oplus.weather.seedlingcard.bean

import org.json.JSONObject

class DestinationInfoBean {

    companion object {
        private const val LOCATION_KEY = "locationKey"
        private const val LAT_KEY = "lat"
        private const val LOG_KEY = "log"
        private const val EXPIRED_TIME = "expiredTime"

        @JvmStatic
        fun parseJsonToBean(value: String): DestinationInfoBean {
            val json = JSONObject(value)
            val destinationInfoBean = DestinationInfoBean()
            if (json.has(LOCATION_KEY)) {
                destinationInfoBean.locationKey = json.getString(LOCATION_KEY)
            }

            if (json.has(LAT_KEY)) {
                destinationInfoBean.lat = json.getDouble(LAT_KEY)
            }
            if (json.has(LOG_KEY)) {
                destinationInfoBean.log = json.getDouble(LOG_KEY)
            }
            if (json.has(EXPIRED_TIME)) {
                destinationInfoBean.expiredTime = json.getLong(EXPIRED_TIME)
            }
            return destinationInfoBean
        }

        @JvmStatic
        fun beanToJson(destinationInfoBean: DestinationInfoBean) : String {
            val json = JSONObject()
            json.put(LOCATION_KEY, destinationInfoBean.locationKey)
            json.put(LAT_KEY, destinationInfoBean.lat)
            json.put(LOG_KEY, destinationInfoBean.log)
            json.put(EXPIRED_TIME, destinationInfoBean.expiredTime)
            return json.toString()
        }
        /**
         * 通过经纬度获取目的地key
         */
         fun getDestinationKey(lat: Double, log: Double) = "$lat$log"
    }

    var locationKey : String = ""

    var lat : Double = -99.0

    var log : Double = -99.0

    var expiredTime : Long = Long.MIN_VALUE

    override fun toString(): String {
        return "locationKey =$locationKey $lat $log expireTime =$expiredTime"
    }
}
