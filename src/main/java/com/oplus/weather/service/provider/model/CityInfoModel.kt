/*
 * Mutable holder for one city's identifiers, its names paired with English forms, its flags and an
 * optional SimpleWeather for today.
 */
package com.oplus.weather.service.provider.model

import com.oplus.weather.main.model.SimpleWeather

/**
 * Every field has a default, so a no-argument call gives a visible, non-location city with id 0.
 */
data class CityInfoModel(
    var mCityId: Int = 0,
    var mCityName: String? = null,
    var mCityNameEn: String? = null,
    var mLocationKey: String? = null,
    var mVisibility: Boolean = true,
    var mIsLocation: Boolean = false,
    var mTimeZone: String? = null,
    var mCityParent: String? = null,
    var mCityParentEn: String? = null,
    var mCityProvince: String? = null,
    var mCityProvinceEnglish: String? = null,
    var mCityCountry: String? = null,
    var mCityCountryEnglish: String? = null,
    var mCityIsAttend: Boolean = false,

    var mTodayWeather: SimpleWeather? = null
)
