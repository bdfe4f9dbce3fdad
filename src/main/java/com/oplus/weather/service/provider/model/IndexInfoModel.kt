/*
 * Mutable index entry; text fields are nullable, while position and type default to zero.
 */
package com.oplus.weather.service.provider.model

data class IndexInfoModel(
    var mName: String? = null,
    var mPos: Int = 0,
    var mType: Int = 0,
    var mLevel: String? = null,
    var mAdLink: String? = null,
    var mIcon: String? = null
)
