/*
 * Returns the browser user agent from the shared CustomUserAgent instance, built from the
 * application context.
 */
package com.oplus.weather.operation

import com.heytap.browser.tools.CustomUserAgent
import com.oplus.weather.WeatherApplication

object CustomUserAgentUtils {
    /**
     * 获取ua
     */
    @JvmStatic
    fun getKKUA(): String? {
        val customUserAgent = CustomUserAgent.getInstance()
        // The declared return type allows null, so callers must handle a missing user agent.
        return customUserAgent.getKKBrowserUAV3(WeatherApplication.getAppContext())
    }

}
