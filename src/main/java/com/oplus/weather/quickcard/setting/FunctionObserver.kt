package com.oplus.weather.quickcard.setting

import androidx.lifecycle.Observer

/**
 * Equality follows the wrapped function, so a second wrapper of that function matches the first
 * one on removal.
 */
private class FunctionObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?> {
    override fun onChanged(value: Any?) = function(value)

    // Two observers are equal when they wrap the same function.
    override fun equals(other: Any?): Boolean =
        other is FunctionObserver && function == other.function

    override fun hashCode(): Int = function.hashCode()
}
