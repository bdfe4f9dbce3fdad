// Stand-in for the cloud config library's network hooks: the HTTP client (the default has no config server to reach) and
// the network state check (the default asks the system).
package com.heytap.nearx.tangramconfig.net

import android.content.Context
import android.net.ConnectivityManager
import com.heytap.nearx.net.IRequest
import com.heytap.nearx.net.IResponse

interface ICloudHttpClient {
    fun sendRequest(request: IRequest): IResponse

    companion object {
        @JvmField
        val DEFAULT: ICloudHttpClient = object : ICloudHttpClient {
            override fun sendRequest(request: IRequest) =
                IResponse(-1, "no config server", emptyMap(), { null }, { 0L }, LinkedHashMap())
        }
    }
}

interface INetworkCallback {
    fun isNetworkAvailable(): Boolean

    companion object {
        /** Reads the active network of the process's application, once it is known. */
        @JvmField
        val DEFAULT: INetworkCallback = object : INetworkCallback {
            override fun isNetworkAvailable(): Boolean = try {
                val context = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context?
                @Suppress("DEPRECATION")
                (context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)?.activeNetworkInfo?.isConnected == true
            } catch (e: Exception) {
                false
            }
        }
    }
}
