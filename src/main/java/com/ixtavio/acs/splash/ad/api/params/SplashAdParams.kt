/*
 * Splash ad request parameters with nothing added to the brand request base; build() passes the
 * builder to it.
 */
package com.ixtavio.acs.splash.ad.api.params

import com.ixtavio.acs.base.ad.api.params.BrandAdReqParams

class SplashAdParams(builder: Builder) : BrandAdReqParams(builder) {
    open class Builder : BrandAdReqParams.BaseBuilder() {

        public fun build(): SplashAdParams {
            return SplashAdParams(this)
        }
    }
}
