/*
 * Groups a located-city status with two mutable lists of city records.
 */
package com.oplus.weather.add.model

import com.oplus.weather.base.CityInfoLocal

data class HotCity(
    var locateCityInfo: LocateCityInfo,
    var domeCities: MutableList<CityInfoLocal>,
    var inteCities: MutableList<CityInfoLocal>
)
