/*
 * Callable that ignores its argument and always returns the pair (false, true).
 */
package com.oplus.weather.main.view

object WeatherMainActivityOnNewIntentPair : (Boolean) -> Pair<Boolean, Boolean> {
    override fun invoke(value: Boolean): Pair<Boolean, Boolean> {
        return Pair(false, true)
    }
}
