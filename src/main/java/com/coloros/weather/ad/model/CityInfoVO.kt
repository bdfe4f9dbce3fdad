/*
 * Holds one city's record as a plain data class: identifiers, several name variants for the city
 * and its parent, province and country, plus update time, sort order, time zone and integer
 * coordinates. Each property is nullable with a null default, so an instance can be created empty
 * and filled later.
 */
package com.coloros.weather.ad.model

/**
 * Equality, hashCode, toString and copy cover all these properties, and every one is a var, so
 * changing a field after the object is placed in a hash-based set or map alters its hash.
 */
data class CityInfoVO(
    var attendId: Int? = null,
    var cityId: Int? = null,
    var cityName: String? = null,
    var cityNameEn: String? = null,
    var cityNameTw: String? = null,
    var cityCode: String? = null,
    var updateTime: Long? = null,
    var current: Int? = null,
    var sort: Int? = null,
    var isUpdate: Int? = null,
    var isLocaltion: String? = null,
    var timeZone: String? = null,
    var latitude: Int? = null,
    var longitude: Int? = null,
    var cityShort: String? = null,
    var cityParent: String? = null,
    var cityParentZhtw: String? = null,
    var cityParentEn: String? = null,
    var cityProvince: String? = null,
    var cityProvinceZhtw: String? = null,
    var cityProvinceEnglish: String? = null,
    var cityCountry: String? = null,
    var cityCountryZhtw: String? = null,
    var cityCountryEnglish: String? = null,
    var cityParentCode: String? = null,
    var cityInchina: String? = null
)
