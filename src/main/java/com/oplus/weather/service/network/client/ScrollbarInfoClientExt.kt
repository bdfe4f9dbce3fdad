/*
 * Forwards a scrollbar-info request to ScrollbarInfoClient, along with the context and the uAV3
 * string, and returns the result.
 */
package com.oplus.weather.service.network.client

import android.content.Context
import com.heytap.weather.client.ScrollbarInfoClient
import com.heytap.weather.exception.CustomWeatherSdkException

class ScrollbarInfoClientExt {
    var scrollbarInfoClient: ScrollbarInfoClient? = null
    fun getScrollbarInfoClient(
        context: Context,
        uAV3: String?,
        params: Map<String, Any>
    ): String {
        // The map cast does not check value types, and a null result from an unset client triggers
        // the throw below.
        val scrollbarInfo = scrollbarInfoClient?.getScrollbarInfo(
            context, uAV3, params as? MutableMap<String, String>
        )
        if (scrollbarInfo == null) {
            throw CustomWeatherSdkException("getScrollbarInfo is error!")
        }
        return scrollbarInfo
    }
}
