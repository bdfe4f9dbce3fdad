/*
 * Holds one entry of the card settings city list, and the list type it reports follows isLocation.
 */
package com.oplus.weather.quickcard

data class CardSettingHotCityBean(
    var locationKey: String = "",
    var isChecked: Boolean = false,
    var cityName: String = "",
    var isLocation: Boolean = false,
    var cityFrom: Int = 0,
    var timeZone: String = "",
    var timezoneId: String = ""
) : ItemType {

    companion object {
        const val CITY_FROM_LOCALE_FLAG = 1;
        const val CITY_FROM_INTERNATION_FLAG = 2;
        const val ITEM_TYPE_HOT_CITY = 0x001
        const val ITEM_TYPE_LOCATE_CITY = 0x002
    }

    /**
     * Computed on every read, so changing isLocation changes the type: true gives
     * ITEM_TYPE_LOCATE_CITY (2), false gives ITEM_TYPE_HOT_CITY (1).
     */
    override val itemType: Int get() {
        return if (isLocation) {
            ITEM_TYPE_LOCATE_CITY
        } else {
            ITEM_TYPE_HOT_CITY
        }
    }
}
