/*
 * City list row model with selection and location flags, reporting its row layout as item type.
 */
package com.oplus.weather.quickcard

import com.oplus.weather.R

/**
 * 城市列表中的城市bean
 */
data class MineCityBean(
    var locationKey: String = "",
    var isChecked: Boolean = false,
    var cityName: String = "",
    var isLocation: Boolean = false,
    var isVirtualLocateCity: Boolean = false,
    var isPositioning: Boolean = false
) : ItemType {
    /**
     * This layout id serves as the view type, which keeps it apart from title rows.
     */
    override val itemType: Int
        get() = R.layout.quick_card_item_mine_city
}
