/*
 * Groups IndexVO entries with expiry fields; env defaults to -1 and expireTime to 0.
 */
package com.oplus.weather.ad.model

import androidx.annotation.Keep

@Keep
data class IndexVOs(
    var expireSeconds: String? = null,
    var expireTime: Long? = 0,
    var env: Int? = -1,
    var indexVOs: List<IndexVO>? = ArrayList<IndexVO>()
)
