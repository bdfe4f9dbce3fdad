package com.oplus.weather.ad.model

import androidx.annotation.Keep

/**
 * One life index as served by the index service and stored in LifeIndex. pos is the slot it
 * takes in the life group, counted from 1.
 */
@Keep
data class IndexVO(
    var id: Int = -1,
    var name: String? = null,
    var type: Int = 0,
    var level: String? = null,
    var desc: String? = null,
    var info: String? = null,
    var pos: Int = 0,
    var icon: String? = null,
    var grayIcon: String? = null,
    var adHost: String? = null,
    var adUrl: String? = null,
    var haveAdData: Boolean? = false,
    var adData: AdVO.AdPosData? = null
)
