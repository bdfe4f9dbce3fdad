/*
 * Ignores its argument and always returns the pair (true, true).
 */
package com.oplus.weather.main.view

internal object LocationCityNestedPair : (Boolean) -> Pair<Boolean, Boolean> {
    override fun invoke(value: Boolean): Pair<Boolean, Boolean> {
        return Pair(true, true)
    }
}
