/*
 * Ignores hasResidentCity and always returns the pair (true, true).
 */
package com.oplus.weather.main.view

internal object LocationCityFirstPair : (Boolean) -> Pair<Boolean, Boolean> {
    override fun invoke(hasResidentCity: Boolean): Pair<Boolean, Boolean> {
        return Pair(true, true)
    }
}
