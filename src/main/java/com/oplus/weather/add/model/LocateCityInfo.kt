/*
 * Holds whether a position city exists, with its name defaulting to empty.
 */
package com.oplus.weather.add.model

data class LocateCityInfo(var hasPositionCity : Boolean, var locateCityName : String = "")
