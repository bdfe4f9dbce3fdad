/*
 * Lists the two area levels, district and street, that CalibrationAreaData refers to.
 */
package com.oplus.weather.location.calibration

enum class AreaSource {
    DISTRICT,
    STREET
}
