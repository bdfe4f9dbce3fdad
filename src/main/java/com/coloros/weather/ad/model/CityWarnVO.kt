/*
 * Holds a city id with title, content, source and level text, all optional.
 */
package com.coloros.weather.ad.model

data class CityWarnVO (
    var cityId: Int? = null,
    var mTitleString: String? = null,
    var mContentString: String? = null,
    var mSourceString: String? = null,
    var mLevelString: String? = null,
)
