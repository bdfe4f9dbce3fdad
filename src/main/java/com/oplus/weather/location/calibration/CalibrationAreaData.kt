/*
 * Pairs a support flag with the AreaSource level it applies to.
 */
package com.oplus.weather.location.calibration

data class CalibrationAreaData(val supportState: Boolean, val supportArea: AreaSource)
