package com.oplus.weather.utils

import com.oplus.weather.WeatherApplication

/**
 * The open id sent with requests and logs: the device's VAID, empty where it is not allowed or
 * not available.
 */
object OpenIDUtils {

    @JvmStatic
    fun getOpenId(): String {
        val context = WeatherApplication.getAppContext() ?: return ""
        return IdentifierManager.getVAId(context)
    }
}
