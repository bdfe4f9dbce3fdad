/*
 * Declares the home-page banner ad operations, each with a default body so implementers override
 * only what they need. The defaults leave ads off: nothing is requested or created, the switch and
 * device support report false, and the layout id is -1.
 */
package com.oplus.weather.banner

import android.app.Application
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.recycler.BindingItem

// 首页banner广告相关的api
interface IBannerAdApi {

    fun initGlide() { }

    fun initRiskControl(application: Application){ }

    fun requestAdByCityCode(cityCode: String, cityName: String, forceUpdate: Boolean){}

    fun release(cityCode: String, cityName: String) {}

    fun clearAll() {}

    fun createFeedAdItem(ww: WeatherWrapper) : BindingItem? {
        return null
    }

    fun setShowBannerFromApp(open: Boolean) {}

    /**
     * Unlike the other queries, this defaults to true, so the app-side flag counts as open unless
     * overridden.
     */
    fun hasShowBannerFromApp(): Boolean = true

    fun setShowBannerFromNetwork(open: Boolean) {}

    fun shouldShowBannerSwitch(): Boolean = false

    fun getLayoutResourceId(): Int = -1

    fun exitApp() {}

    fun supportShowAdForDevice(): Boolean = false

    fun reportExpAdBannerExposure() {}
}
