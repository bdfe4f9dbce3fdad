/*
 * Defines how location progress reaches the caller and how it is turned into numeric codes. A
 * running location reports through onLocationSdkCall with a LocationStep number and a
 * LocationExtra string. LocationExtraCode.getExtraCode maps that string to an integer code, and
 * strings outside the built-in set go to the converter registered through
 * LocationSdk.registerCustomLocationExtraConvertCode. Built-in codes stay in the hundreds, below
 * the custom ranges that start at 10000, 20000 and 100000.
 */
package com.oplus.weather.location

import androidx.annotation.Keep
import com.oplus.weather.location.utils.LocationSdkLog

/**
 * Implemented by the caller and passed to LocationSdk.startLocation, where CityInfoResult must
 * match the type of the ICityNetSource passed alongside it.
 */
interface LocationSdkCallback<CityInfoResult: Any> {
    /**
     * 开始定位
     * @param step 进度值
     * @param extra 进度值所处位置细节
     * @param latitude 最终定位纬度
     * @param longitude 最终定位经度
     * @param cityInfo 最终定位城市信息
     * @param isUsePassiveLocation 是否最终使用被动定位
     * @param sceneAndLocationSource 定位时使用的坐标系以及坐标源
     *
     * 可以根据不同类型的定位类型（SDK外、SDK内）选择对应的extra
     * 使用 extra 和 **ExtraCode 获取最终的自定义code
     */
    fun onLocationSdkCall(step: Int, extra: String, latitude: Double = -99.0,
                          longitude: Double = -189.0, cityInfo: CityInfoResult? = null,
                          isUsePassiveLocation: Boolean = false,
                          sceneAndLocationSource: Pair<Int, Int>? = null)

    @Keep
    interface ILocationExtraConvertCode {
        /**
         * 扩展code值转换
         * 要求：
         *      1. 通过code获取到的值不能小于[LocationExtraCode.OTHER_CUSTOM_EXTRA_CODE_START]
         *      2. 如果都无法匹配到code，也不要返回[UNKNOWN_CODE]
         * @param extras 传入的文案
         */
        fun getExtraCode(extras: String): Int
    }

    /**
     * 定位进度值
     */
    object LocationStep {
        /**
         * Step values are distinct but do not rise in flow order: the failure step 9 sits below
         * the retry steps 10 and 11, and the city-request failure is 12, so steps should be
         * compared for equality, not by size.
         */
        const val UNKNOWN = -1

        /**
         * 开始检查相关条件
         */
        const val LOCATION_ENVIRONMENT_CHECK = 4

        /**
         * 开始GMS（GoogleServices）定位
         */
        const val NETWORK_LOCATION_START = 5

        /**
         * GMS（GoogleServices）成功定位
         */
        const val NETWORK_LOCATION_SUCCESS = 6

        /**
         * GMS（GoogleServices）定位超时重试
         */
        const val NETWORK_LOCATION_TIMEOUT_RETRY = 10

        /**
         * GMS（GoogleServices）定位失败重试
         */
        const val NETWORK_LOCATION_FAIL_RETRY = 11

        /**
         * GMS（GoogleServices）定位超时或失败
         */
        const val NETWORK_LOCATION_FAILED = 9

        /**
         * 开启三方网络服务
         */
        const val REQUEST_CITY_FROM_NET_START = 7

        /**
         * 三方网络服务成功
         */
        const val REQUEST_CITY_FROM_NET_SUCCESS = 8

        /**
         * 三方网络服务失败
         */
        const val REQUEST_CITY_FROM_NET_FAILED = 12

    }

    /**
     * 未知、默认文案
     */
    object LocationExtra {
        // 默认值
        const val UNKNOWN = ""

        // 本地错误
        const val UNKNOWN_ERROR = "unknown error"

        // 如果已经在执行定位了，则忽略此次执行的结果
        const val LOCATION_IS_RUNNING_NEED_IGNORE_THIS = "current is locating, ignore this"
        // 强制执行定位，定位间隔未满足
        const val FAILURE_LOCATION_INTERVAL_NO_MEET = "location interval no meet"

        // 开始检查相关条件
        const val LOCATION_ENV_CHECK = "check location environment start"
        // 检查时有异常，e.message 直接上报
        const val HAS_EXCEPTION = "has exception："
        // 没有定位权限
        const val FAILURE_LOCATION_PERMISSION_UNAVAILABLE = "location permission unavailable"

        // 没有可用的定位服务
        const val FAILURE_LOCATION_SERVICE_UNAVAILABLE = "location service unavailable"
        // 未开启GPS
        const val FAILURE_LOCATION_GPS_PROVIDER_UNAVAILABLE = "location gps provider unavailable"
        // 未开启网络定位
        const val FAILURE_LOCATION_NET_PROVIDER_UNAVAILABLE = "location net provider unavailable"

        // LocationManager 为 null
        const val FAILURE_LOCATION_MANAGER_NULL = "location manager null"

        // 开始GMS（GoogleServices）定位
        const val NETWORK_LOCATION_START = "network location start"
        // GMS（GoogleServices）成功定位
        const val NETWORK_LOCATION_SUCCESS = "network location success"
        // GMS（GoogleServices）定位超时重试
        const val NETWORK_LOCATION_TIMEOUT_RETRY = "network location timeout retry"
        // GMS（GoogleServices）定位失败重试。
        const val NETWORK_LOCATION_FAIL_RETRY = "network location failed retry"
        // GMS（GoogleServices）定位超时重试失败
        const val NETWORK_LOCATION_TIMEOUT_RETRY_FAILED =
            "network location timeout retry,finally failed"
        // GMS（GoogleServices）定位失败重试失败
        const val NETWORK_LOCATION_FAIL_RETRY_FAILED =
            "network location failed retry,finally failed"
        // GMS（GoogleServices）定位开启网络失败
        const val NETWORK_LOCATION_FAILED = "network location failed"

        // 最终定位失败（一次性定位）
        const val FAILURE_TIMEOUT = "location timeout"
        // 坐标系不可用
        const val FAILURE_COORDINATE_UNAVAILABLE = "coordinate unavailable"
        // 当前网络无法正常工作
        const val FAILURE_NETWORK_UNAVAILABLE = "network unavailable"

        // 不请求城市信息，仅存经纬度
        const val REQUEST_CITY_NO_NEED_FROM_NET =
            "request city no need from net, local has same city"
        // 开始请求城市信息
        const val REQUEST_CITY_FROM_NET_START = "request city from net start"
        // 请求城市信息成功
        const val REQUEST_CITY_FROM_NET_SUCCESS = "request city from net success"
        // 请求城市信息失败
        const val REQUEST_CITY_FROM_NET_FAILED = "request city from net failed"

    }

    /**
     * 未知、默认code
     */
    object LocationExtraCode {
        /**
         * Returned for the default extra and, when no converter is registered, for any unmatched
         * string; it is private, so callers see it only as -1.
         */
        private const val UNKNOWN_CODE = -1

        // sdk内扩展code起始
        const val WEATHER_CUSTOM_EXTRA_CODE_START = 10000
        /**
         * Custom ranges begin at 10000 and 20000 for codes inside the SDK and at 100000 for
         * external converters. Built-in codes run from 100 to 502, grouped by hundreds: 1xx
         * unavailable conditions, 200 the environment check, 3xx network location, 4xx the city
         * request and 5xx local errors.
         */
        const val WEATHER_SERVICE_CUSTOM_EXTRA_CODE_START = 20000
        // sdk外扩展code起始
        const val OTHER_CUSTOM_EXTRA_CODE_START = 100000

        // 默认
        // 本地错误
        private const val UNKNOWN_ERROR_CODE = 500

        // 如果已经在执行定位了，则忽略此次执行的结果
        private const val LOCATION_IS_RUNNING_NEED_IGNORE_THIS_CODE = 502

        // 强制执行定位，定位间隔未满足
        private const val FAILURE_LOCATION_INTERVAL_NO_MEET_CODE = 111

        // 开始检查相关条件
        private const val LOCATION_ENV_CHECK_CODE = 200

        // 检查时有异常，e.message 直接上报
        private const val HAS_EXCEPTION_CODE = 501

        // 没有定位权限
        private const val FAILURE_LOCATION_PERMISSION_UNAVAILABLE_CODE = 102

        // 没有可用的定位服务
        private const val FAILURE_LOCATION_SERVICE_UNAVAILABLE_CODE = 100

        // 未开启GPS
        private const val FAILURE_LOCATION_GPS_PROVIDER_UNAVAILABLE_CODE = 103

        // 未开启网络定位
        private const val FAILURE_LOCATION_NET_PROVIDER_UNAVAILABLE_CODE = 101

        // LocationManager 为 null
        private const val FAILURE_LOCATION_MANAGER_NULL_CODE = 112

        // 开始GMS（GoogleServices）定位
        private const val NETWORK_LOCATION_START_CODE = 301

        // GMS（GoogleServices）成功定位
        private const val NETWORK_LOCATION_SUCCESS_CODE = 302

        // GMS（GoogleServices）定位超时重试
        private const val NETWORK_LOCATION_TIMEOUT_RETRY_CODE = 304

        // GMS（GoogleServices）定位失败重试
        private const val NETWORK_LOCATION_FAIL_RETRY_CODE = 305

        // GMS（GoogleServices）定位失败
        private const val NETWORK_LOCATION_FAILED_CODE = 303

        // GMS（GoogleServices）定位超时重试失败
        private const val NETWORK_LOCATION_TIMEOUT_RETRY_FAILED_CODE = 306

        // GMS（GoogleServices）定位失败重试失败
        private const val NETWORK_LOCATION_FAIL_RETRY_FAILED_CODE = 307

        // 最终定位失败（一次性定位）
        private const val NETWORK_LOCATION_TIMEOUT_CODE = 308

        // 坐标系不可用
        private const val FAILURE_COORDINATE_UNAVAILABLE_CODE = 113

        // 当前网络无法正常工作
        private const val FAILURE_NETWORK_UNAVAILABLE_CODE = 110

        // 不请求城市信息，仅存经纬度
        private const val REQUEST_CITY_NO_NEED_FROM_NET_CODE = 404

        // 开始请求城市信息
        private const val REQUEST_CITY_FROM_NET_START_CODE = 401

        // 请求城市信息成功
        private const val REQUEST_CITY_FROM_NET_SUCCESS_CODE = 402

        // 请求城市信息失败
        private const val REQUEST_CITY_FROM_NET_FAILED_CODE = 403

        /**
         * sdk内定义Code值
         */
        fun getExtraCode(extras: String): Int {
            // Matching uses exact equality on the whole string, so an extra with anything
            // appended, such as a message after a prefix, matches no built-in entry and goes to
            // the else branch.
            return when (extras) {
                LocationExtra.UNKNOWN -> UNKNOWN_CODE
                LocationExtra.UNKNOWN_ERROR -> UNKNOWN_ERROR_CODE
                LocationExtra.LOCATION_IS_RUNNING_NEED_IGNORE_THIS -> LOCATION_IS_RUNNING_NEED_IGNORE_THIS_CODE
                LocationExtra.FAILURE_LOCATION_INTERVAL_NO_MEET -> FAILURE_LOCATION_INTERVAL_NO_MEET_CODE
                LocationExtra.LOCATION_ENV_CHECK -> LOCATION_ENV_CHECK_CODE
                LocationExtra.HAS_EXCEPTION -> HAS_EXCEPTION_CODE
                LocationExtra.FAILURE_LOCATION_PERMISSION_UNAVAILABLE -> FAILURE_LOCATION_PERMISSION_UNAVAILABLE_CODE
                LocationExtra.FAILURE_LOCATION_SERVICE_UNAVAILABLE -> FAILURE_LOCATION_SERVICE_UNAVAILABLE_CODE
                LocationExtra.FAILURE_LOCATION_GPS_PROVIDER_UNAVAILABLE -> FAILURE_LOCATION_GPS_PROVIDER_UNAVAILABLE_CODE
                LocationExtra.FAILURE_LOCATION_NET_PROVIDER_UNAVAILABLE -> FAILURE_LOCATION_NET_PROVIDER_UNAVAILABLE_CODE
                LocationExtra.FAILURE_LOCATION_MANAGER_NULL -> FAILURE_LOCATION_MANAGER_NULL_CODE
                LocationExtra.NETWORK_LOCATION_START -> NETWORK_LOCATION_START_CODE
                // Example: NETWORK_LOCATION_SUCCESS gives 302, and REQUEST_CITY_FROM_NET_FAILED
                // further down gives 403.
                LocationExtra.NETWORK_LOCATION_SUCCESS -> NETWORK_LOCATION_SUCCESS_CODE
                LocationExtra.NETWORK_LOCATION_TIMEOUT_RETRY -> NETWORK_LOCATION_TIMEOUT_RETRY_CODE
                LocationExtra.NETWORK_LOCATION_FAIL_RETRY -> NETWORK_LOCATION_FAIL_RETRY_CODE
                LocationExtra.NETWORK_LOCATION_FAILED -> NETWORK_LOCATION_FAILED_CODE
                LocationExtra.NETWORK_LOCATION_TIMEOUT_RETRY_FAILED -> NETWORK_LOCATION_TIMEOUT_RETRY_FAILED_CODE
                LocationExtra.NETWORK_LOCATION_FAIL_RETRY_FAILED -> NETWORK_LOCATION_FAIL_RETRY_FAILED_CODE
                // FAILURE_TIMEOUT maps to 308, inside the 3xx network-location group.
                LocationExtra.FAILURE_TIMEOUT -> NETWORK_LOCATION_TIMEOUT_CODE
                LocationExtra.FAILURE_COORDINATE_UNAVAILABLE -> FAILURE_COORDINATE_UNAVAILABLE_CODE
                LocationExtra.FAILURE_NETWORK_UNAVAILABLE -> FAILURE_NETWORK_UNAVAILABLE_CODE
                LocationExtra.REQUEST_CITY_NO_NEED_FROM_NET -> REQUEST_CITY_NO_NEED_FROM_NET_CODE
                LocationExtra.REQUEST_CITY_FROM_NET_START -> REQUEST_CITY_FROM_NET_START_CODE
                LocationExtra.REQUEST_CITY_FROM_NET_SUCCESS -> REQUEST_CITY_FROM_NET_SUCCESS_CODE
                LocationExtra.REQUEST_CITY_FROM_NET_FAILED -> REQUEST_CITY_FROM_NET_FAILED_CODE
                else -> {
                    // The field is read once into a local, so the null check and the call use the
                    // same converter even if another registration replaces it in between.
                    val extraConvertCode = LocationSdk.extraConvertCode
                    // A registered converter's result is returned unchanged, with no check against
                    // OTHER_CUSTOM_EXTRA_CODE_START; the fallback below runs only when no
                    // converter is registered.
                    extraConvertCode?.getExtraCode(extras)
                        ?: UNKNOWN_CODE.apply {
                            LocationSdkLog.e(
                                "LocationExtraCode",
                                "getExtraCode app not register custom code convert"
                            )
                        }
                }
            }
        }
    }
}
