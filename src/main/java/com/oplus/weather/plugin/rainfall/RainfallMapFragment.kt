/*
 * Holds a single string constant, PARAM_RAINFALL, and no other members.
 */
package com.oplus.weather.plugin.rainfall

object RainfallMapFragment {
    const val PARAM_RAINFALL = "1,2"
}
