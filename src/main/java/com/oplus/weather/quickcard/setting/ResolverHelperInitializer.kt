/*
 * Supplies an UnstableContentResolverHelper that wraps the application's content resolver. It
 * constructs a new helper on each call.
 */
package com.oplus.weather.quickcard.setting

import com.oplus.weather.WeatherApplication
import com.oplus.weather.service.provider.UnstableContentResolverHelper

private object ResolverHelperInitializer : () -> UnstableContentResolverHelper {
    override fun invoke(): UnstableContentResolverHelper {
        return UnstableContentResolverHelper(WeatherApplication.getAppContext().contentResolver)
    }
}
