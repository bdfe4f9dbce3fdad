/*
 * Ignores its argument and always returns the pair (false, true).
 */
package com.oplus.weather.main.view

internal object IntentDataDefaultPair : (Boolean) -> Pair<Boolean, Boolean> {
    override fun invoke(hasResidentCity: Boolean): Pair<Boolean, Boolean> {
        return Pair(false, true)
    }
}
