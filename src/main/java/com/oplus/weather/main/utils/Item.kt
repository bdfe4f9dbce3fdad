package com.oplus.weather.main.utils

/**
 * Only type has no default, so it must always be passed.
 */
data class Item(
    var name: String? = null,
    var desc: MutableList<MutableList<Param>>? = null,
    var type: String?,
    var repeatParamValue: MutableList<MutableList<Param>>? = null,
    var groupPos: Float = 0f
)
