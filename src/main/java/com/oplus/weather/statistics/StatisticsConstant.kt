/*
 * Helpers for statistics values: comma-joining text into a StringBuilder and turning a success
 * flag into "1" or "0".
 */
package com.oplus.weather.statistics

object StatisticsConstant {

    private const val REQUEST_FAIL = "0"
    private const val REQUEST_SUCCESS = "1"

    const val NUMBER_1 = "1"
    const val NUMBER_100 = 100

    @JvmStatic
    fun splicing(origin: StringBuilder, splicing: String) {
        // For example, splicing "a" and then "b" into an empty builder gives "a,b".
        if (origin.isEmpty()) {
            origin.append(splicing)
        } else {
            origin.append(",").append(splicing)
        }
    }

    @JvmStatic
    fun getRequestResult(isSucc: Boolean): String {
        return if (isSucc) REQUEST_SUCCESS else REQUEST_FAIL
    }
}
