/*
 * Holds per-category weights and on/off statuses for looping real-time notifications; the defaults
 * give snow and rain the highest weights and turn every status on.
 */
package com.oplus.weather.cloudconfig.realTimeNotify

data class RealTimeNotifyLoopConfig(
    val rainWeight: Int = 98,
    val snowWeight: Int = 99,
    val rainPercentWeight: Int = 4,
    val pollenWeight: Int = 3,
    val airWeight: Int = 2,
    val futureWeatherWeight: Int = 1,
    val rainStatus: Int = 1,
    val snowStatus: Int = 1,
    val rainPercentStatus: Int = 1,
    val pollenStatus: Int = 1,
    val airStatus: Int = 1,
    val futureWeatherStatus: Int = 1
) {
    //0：关闭，1：开启
    fun isClosed(status: Int): Boolean {
        // Any value other than 1 counts as closed, not only 0.
        return status != 1
    }
}
