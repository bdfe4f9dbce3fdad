/*
 * Constants for location tracking: message codes for success and failure, sentinel coordinates,
 * scene ids for where a location request came from, step ids for service binding, and extra
 * strings for report points. getExtraCode turns an extra string into a number. Step extras map to
 * 103xx codes and failure extras to 101xx codes.
 */
package com.oplus.weather.service.location

class LocationConst {
    companion object {
        const val TAG = "LocationConst"

        const val MSG_LOCATION_FAILURE = 1
        const val MSG_LOCATION_SUCCESS = 2

        /**
         * Both values lie outside the real ranges of -90..90 for latitude and -180..180 for
         * longitude, so they cannot be taken for a real position.
         */
        const val INVALID_LATITUDE = -99.0
        const val INVALID_LONGITUDE = -189.0
    }

    /**
     * Scene ids tell which caller asked for a location; LocationReportHelper.locatingMark defaults
     * to UNKNOWN (-1).
     */
    object Scene {
        const val UNKNOWN = -1
        const val START_SERVICE = 0
        const val CITY_MANAGER = 1
        const val WEATHER_FRAGMENT = 2
        const val QUICK_CARD_ADD_LOCATE = 3
        const val QUICK_CARD_ACTIVE = 4
        const val RAINFALL_FORECAST = 5
        const val CAR_ENV_METIS_CALL = 6
        const val ASSOCIATION_CALL = 7
    }

    object Step {
        const val TRIGGER = 1
        const val BIND_SERVICE_START = 2 // 调用bindService()
        const val BIND_SERVICE_SUCCESS = 3 // bindService()成功
    }

    /**
     * Each public extra string has a private code, and that code is reachable only through
     * getExtraCode.
     */
    object Extra {
        const val TRIGGER = "location trigger"
        private const val TRIGGER_CODE = 10300
        const val BIND_SERVICE_START = "bind service start"
        private const val BIND_SERVICE_START_CODE = 10301
        const val BIND_SERVICE_SUCCESS = "bind service success"
        private const val BIND_SERVICE_SUCCESS_CODE = 10302

        const val FAILURE_FOREGROUND_SERVICE = "foreground service not allowed"
        private const val FAILURE_FOREGROUND_SERVICE_CODE = 10100

        const val FAILURE_SERVICE_NULL = "service null"
        private const val FAILURE_SERVICE_NULL_CODE = 10101

        const val FAILURE_BINDER_CAST = "IBinder cast error"
        private const val FAILURE_BINDER_CAS_CODE = 10102

        const val FAILURE_LOCATION_KEY_UNAVAILABLE = "locationKey unavailable"
        private const val FAILURE_LOCATION_KEY_UNAVAILABLE_CODE = 10103

        const val FAILURE_SAVE_LOCATE_CITY = "save locate city error"
        private const val FAILURE_SAVE_LOCATE_CITY_CODE = 10104

        /**
         * FAILURE_TIMEOUT has no code of its own, so getExtraCode sends it to the else branch and
         * returns -1.
         */
        const val FAILURE_TIMEOUT = "location timeout"
        private const val UNKNOWN_CODE = -1

        /**
         * Matching is exact string equality. For example, "service null" gives 10101, while any
         * other text, even the same words in different case, gives UNKNOWN_CODE (-1).
         */
        fun getExtraCode(extras: String): Int {
            return when (extras) {
                TRIGGER -> TRIGGER_CODE
                BIND_SERVICE_START -> BIND_SERVICE_START_CODE
                BIND_SERVICE_SUCCESS -> BIND_SERVICE_SUCCESS_CODE
                FAILURE_FOREGROUND_SERVICE -> FAILURE_FOREGROUND_SERVICE_CODE
                FAILURE_SERVICE_NULL -> FAILURE_SERVICE_NULL_CODE
                FAILURE_BINDER_CAST -> FAILURE_BINDER_CAS_CODE
                FAILURE_LOCATION_KEY_UNAVAILABLE -> FAILURE_LOCATION_KEY_UNAVAILABLE_CODE
                FAILURE_SAVE_LOCATE_CITY -> FAILURE_SAVE_LOCATE_CITY_CODE
                else -> UNKNOWN_CODE
            }
        }
    }
}
