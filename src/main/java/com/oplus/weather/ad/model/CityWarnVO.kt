package com.oplus.weather.ad.model

/**
 * 预警气象特异性模型
 */
data class CityWarnVO(
    var cityId: Int? = null,
    var mTitleString: String? = null,
    var mContentString: String? = null,
    var mSourceString: String? = null,
    var mLevelString: String? = null
)
