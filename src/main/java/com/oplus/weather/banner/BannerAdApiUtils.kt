/*
 * Exposes the home-page banner ad operations as static-callable functions, each forwarding
 * directly to one shared BannerAdApi instance. The @JvmStatic markers let Java code call them
 * without going through INSTANCE. All state lives in that single delegate, so ad requests,
 * releases, switches and exposure reports from anywhere in the app reach the same object.
 */
package com.oplus.weather.banner

import android.app.Application
import com.oplus.weather.ad.banner.BannerAdApi
import com.oplus.weather.main.model.WeatherWrapper
import com.oplus.weather.main.recycler.BindingItem

object BannerAdApiUtils {

    /**
     * Created once when the object is first accessed and shared by every forwarding function
     * below.
     */
    private val iBannerAdApi = BannerAdApi()

    @JvmStatic
    fun initGlide() = iBannerAdApi.initGlide()

    @JvmStatic
    fun initRiskControl(application: Application){
        iBannerAdApi.initRiskControl(application)
    }

    @JvmStatic
    fun requestAdByCityCode(cityCode: String, cityName: String, forceUpdate: Boolean) {
        iBannerAdApi.requestAdByCityCode(cityCode, cityName, forceUpdate)
    }

    @JvmStatic
    fun createFeedAdItem(ww: WeatherWrapper): BindingItem?{
        // Passes through the delegate's result unchanged, so callers must handle a null item.
        return iBannerAdApi.createFeedAdItem(ww)
    }

    @JvmStatic
    fun release(cityCode: String, cityName: String) {
        iBannerAdApi.release(cityCode, cityName)
    }

    @JvmStatic
    fun clearAll() =
        iBannerAdApi.clearAll()


    @JvmStatic
    fun setShowBannerFromApp(open: Boolean) = iBannerAdApi.  setShowBannerFromApp(open)

    @JvmStatic
    fun hasShowBannerFromApp(): Boolean = iBannerAdApi.hasShowBannerFromApp()

    @JvmStatic
    fun setShowBannerFromNetwork(open: Boolean) = iBannerAdApi.setShowBannerFromNetwork(open)

    @JvmStatic
    fun shouldShowBannerSwitch(): Boolean = iBannerAdApi.shouldShowBannerSwitch()

    @JvmStatic
    fun getLayoutResourceId() = iBannerAdApi.getLayoutResourceId()

    @JvmStatic
    fun exitApp() {
        iBannerAdApi.exitApp()
    }

    @JvmStatic
    fun supportShowAdForDevice() = iBannerAdApi.supportShowAdForDevice()

    @JvmStatic
    fun reportExpAdBannerExposure() {
        iBannerAdApi.reportExpAdBannerExposure()
    }
}
