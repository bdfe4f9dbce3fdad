/*
 * Pairs a timestamp with its display text, and prints as the text alone.
 */
package com.oplus.weather.plugin.rainfall

data class TimeData (var time: Long, var text: String) {

    override fun toString(): String {
        return text
    }

}
