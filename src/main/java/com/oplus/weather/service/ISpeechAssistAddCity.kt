/*
 * Callback reporting whether a weather info request succeeded or failed.
 */
package com.oplus.weather.service

interface ISpeechAssistAddCity {
    fun requestWeatherInfoSuccess()

    fun requestWeatherInfoFail(errorCode: Int)
}
