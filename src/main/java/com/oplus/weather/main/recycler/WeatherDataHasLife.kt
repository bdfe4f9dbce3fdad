/*
 * Lets SideBindingAdapter pass life-index and multi-window flags to row items.
 */
package com.oplus.weather.main.recycler

interface WeatherDataHasLife {
    fun hasLife(value: Boolean, isMultiWindow: Boolean)
}
