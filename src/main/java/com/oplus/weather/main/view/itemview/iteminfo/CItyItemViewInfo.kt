/*
 * Holds one city item's heights, tablet flag, screen width, font scale, density and language.
 */
package com.oplus.weather.main.view.itemview.iteminfo

data class CItyItemViewInfo(
    val cityId: Int, var itemHeightV: Int, var itemHeightH: Int, var useTabletUI: Boolean,
    var lastScreenWidth: Int,
    var fontScale: Float,
    var density: Float,
    var language: String
)
