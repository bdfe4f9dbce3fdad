package com.oplus.weather.main.utils

import com.google.gson.annotations.SerializedName

/**
 * One creator argument of a UI config item: its type name ("String", "Int") and its value. The
 * cloud config is read with Gson, which gives every number as a Double, so value turns numbers
 * of type "Int" back into an Int.
 */
class Param(val type: String?, value: Any?) {

    @SerializedName("value")
    private val rawValue: Any? = value

    val value: Any?
        get() = if (type == "Int") (rawValue as? Number)?.toInt() ?: rawValue else rawValue

    override fun toString(): String = "Param(type=$type, value=$rawValue)"
}
