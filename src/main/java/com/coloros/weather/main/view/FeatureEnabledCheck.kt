/*
 * Stateless predicate that asks the city repository on each call whether the feature is enabled.
 */
package com.coloros.weather.main.view

import com.coloros.weather.data.CityRepository

internal object FeatureEnabledCheck : () -> Boolean {
    override fun invoke() = isEnabled()
    private fun isEnabled(): Boolean {
        return CityRepository.getInstance().isFeatureEnabled()
    }
}
