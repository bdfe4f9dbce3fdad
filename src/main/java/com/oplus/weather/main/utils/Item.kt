/*
 * Defines an entry with a name, a type and nested Param lists, plus a float group position. It
 * also defines the float home group constants.
 */
package com.oplus.weather.main.utils

/**
 * type has no default and must always be passed. The other fields default to null or 0f.
 */
data class Item(
    var name: String? = null,
    var desc: MutableList<MutableList<Param>>? = null,
    var type: String?,
    var repeatParamValue: MutableList<MutableList<Param>>? = null,
    var groupPos: Float = 0f
)

const val HOME_GROUP_OFFSET = 0.5f
const val HOME_GROUP_SIZE = 10
const val HOME_GROUP_NUM0 = 0.0f
const val HOME_GROUP_NUM1 = 1.0f
const val HOME_GROUP_NUM2 = 2.0f
const val HOME_GROUP_NUM3 = 3.0f
const val HOME_GROUP_NUM4 = 4.0f
const val HOME_GROUP_NUM5 = 5.0f
const val HOME_GROUP_NUM6 = 6.0f
const val HOME_GROUP_NUM7 = 7.0f
const val HOME_GROUP_NUM8 = 8.0f
const val HOME_GROUP_NUM9 = 9.0f
const val HOME_GROUP_NUM10 = 10.0f
const val HOME_GROUP_NUM30 = 30.0f
