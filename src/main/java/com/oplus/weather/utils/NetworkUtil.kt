package com.oplus.weather.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.oplus.weather.WeatherApplication

/**
 * Connectivity checks on the active network.
 */
object NetworkUtil {
    private const val TAG = "NetworkUtil"

    /** Type codes returned by isWifi. */
    const val TYPE_WIFI = 0
    const val TYPE_MOBILE = 1
    const val TYPE_OTHER = 2
    const val TYPE_NONE = -1

    private fun capabilities(context: Context?): NetworkCapabilities? = runCatching {
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        cm?.getNetworkCapabilities(cm.activeNetwork)
    }.onFailure {
        DebugLog.e(TAG, "getNetworkCapabilities error ${it.message}")
    }.getOrNull()

    /**
     * True when the active network has internet access. Reads the application context.
     */
    @JvmStatic
    fun isNetworkAvailable(): Boolean {
        return capabilities(WeatherApplication.getAppContext())
            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
    }

    @JvmStatic
    fun isWlanConnected(context: Context): Boolean = isWifi(context) == TYPE_WIFI

    /**
     * The type code of the active network: TYPE_WIFI, TYPE_MOBILE, TYPE_OTHER or TYPE_NONE.
     */
    @JvmStatic
    fun isWifi(context: Context): Int {
        val caps = capabilities(context) ?: return TYPE_NONE
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> TYPE_WIFI
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> TYPE_MOBILE
            else -> TYPE_OTHER
        }
    }

    /**
     * The active network's type as a name: "wifi", "mobile", "other" or "none".
     */
    @JvmStatic
    fun getNetworkType(context: Context): String = when (isWifi(context)) {
        TYPE_WIFI -> "wifi"
        TYPE_MOBILE -> "mobile"
        TYPE_OTHER -> "other"
        else -> "none"
    }
}
