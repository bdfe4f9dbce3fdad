/*
 * Carries getCityFromCache's read-phase outcome: expiry flag or found city.
 */
package com.oplus.weather.service.network.cache

import com.oplus.weather.service.network.CityInfoBean

internal data class GetResult(val expired: Boolean, val city: CityInfoBean?)
