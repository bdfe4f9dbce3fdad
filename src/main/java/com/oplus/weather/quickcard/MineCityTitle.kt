/*
 * City list title row model with spacing values and a layout-based item type.
 */
package com.oplus.weather.quickcard

import com.oplus.weather.R

/**
 * title数据bean
 */
data class MineCityTitle(
    var titleName: String = "",
    var marginTop: Int = 0
) : ItemType {
    /**
     * These fields sit outside the constructor, so equals, hashCode and copy ignore them.
     */
    var paddingTop = 0
    var marginStart = 0
    var paddingBottom = 0
    override val itemType: Int
        get() = R.layout.quick_card_item_mine_title
}
