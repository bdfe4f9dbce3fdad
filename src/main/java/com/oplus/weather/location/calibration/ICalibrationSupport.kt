/*
 * Exposes the implementer's current calibration area data through one read-only property.
 */
package com.oplus.weather.location.calibration

interface ICalibrationSupport {
    val calibrationStatus: CalibrationAreaData
}
