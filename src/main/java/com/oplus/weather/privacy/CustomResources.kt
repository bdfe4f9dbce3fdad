/*
 * Builds Resources that copy the app context's current configuration but force the English locale,
 * so lookups resolve English strings; each call creates a new configuration context.
 */
package com.oplus.weather.privacy

import android.content.res.Configuration
import android.content.res.Resources
import com.oplus.weather.utils.ResourcesUtils
import java.util.Locale

object CustomResources : () -> Resources {
    override fun invoke(): Resources {
        val configuration: Configuration = Configuration(ResourcesUtils.context.resources.configuration)
        configuration.setLocale(Locale.ENGLISH)
        return ResourcesUtils.context.createConfigurationContext(configuration).resources
    }
}
