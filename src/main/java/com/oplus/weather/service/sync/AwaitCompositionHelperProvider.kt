/*
 * Returns the shared AwaitCompositionHelper.instance each time this no-argument function is
 * invoked.
 */
package com.oplus.weather.service.sync

import com.oplus.weather.service.provider.data.AwaitCompositionHelper

object AwaitCompositionHelperProvider : Function0<AwaitCompositionHelper> {
    override fun invoke(): AwaitCompositionHelper {
        return AwaitCompositionHelper.instance
    }
}
