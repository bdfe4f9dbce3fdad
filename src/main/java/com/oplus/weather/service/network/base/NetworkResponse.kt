/*
 * Holds the outcome of one network call: the request id, a mutable error code, a city info code,
 * an error message and the parsed data. The companion defines the status codes and three
 * factories. `success` sets the error code and city info code to 0 and fills in the data. Both
 * `fail` overloads leave the data null.
 */
package com.oplus.weather.service.network.base

data class NetworkResponse<out Result>(
    val requestId: Int?, var errorCode: Int, val cityInfoCode: Int, val errorMessage: String?, val data: Result?
) {
    companion object {
        /**
         * 未拿到定位数据
         */
        const val CITY_LOCATION_ERROR = 400001

        /**
         * 城市信息失败
         */
        const val CITY_INFO_ERROR = 204001

        /**
         * 天气失败
         */
        const val CITY_WEATHER_ERROR = 204002

        /**
         * 成功
         */
        const val SUCCESS_CODE = 0

        /**
         * 服务器返回数据未改变
         */
        const val SERVER_DATA_NOT_CHANGE = 304

        /**
         * 服务器没有数据
         */
        const val FAIL_NOT_DATA_CODE = 204

        /**
         * 服务器未找到这个地址
         */
        const val FAIL_NOF_FOUND_CODE = 404

        /**
         * 错误
         */
        const val FAIL_CODE = -1

        /**
         * 错误
         */
        const val FAIL_NOT_CANCELLATION = -2

        /**
         * 网络出错，不是服务端问题
         */
        const val FAIL_NO_NETWORK = -3

        /**
         * 未保存成功
         */
        const val FAIL_NO_SAVE_SUCCESS = -4

        const val FAIL_REQUEST_LIMIT_CODE = 429

        const val FAIL_SERVER_ERROR_CODE = 503

        /**
         * The city info code is fixed at 0 here, while both `fail` overloads default it to
         * FAIL_CODE.
         */
        fun <Result> success(requestId: Int?, data: Result) =
            NetworkResponse(requestId, SUCCESS_CODE, 0, null, data)

       fun <Result> fail(requestId: Int?, code: Int, errMsg: String, cityInfoCode: Int = FAIL_CODE) =
            NetworkResponse<Result>(requestId, code, cityInfoCode, errMsg, null)

        /**
         * When no error code is given, it is FAIL_CODE (-1). An omitted requestId also defaults to
         * -1.
         */
        fun <Result> fail(requestId: Int? = FAIL_CODE, errMsg: String, cityInfoCode: Int = FAIL_CODE) =
            NetworkResponse<Result>(requestId, FAIL_CODE, cityInfoCode, errMsg, null)


    }
}
