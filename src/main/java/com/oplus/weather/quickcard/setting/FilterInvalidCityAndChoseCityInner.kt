package com.oplus.weather.quickcard.setting

import com.oplus.weather.service.room.entities.IAttendCity
import com.oplus.weather.utils.CityNameDegradeUtils

/**
 * Prefers the item's own locationKey when its parent key is the chosen key; otherwise uses key.
 */
internal fun CardSettingViewModel.filterInvalidCityAndChoseCityInner(item: IAttendCity?, key: String) {
    if (CityNameDegradeUtils.needFilterInvalidCity(item?.countryCode)) {
        // Prefer the location city itself when the chosen key is its parent
        if (item?.parentLocationKey == key) {
            // Reached only with a non-null item, because a null item never matches key.
            choseLocationKey(item?.locationKey ?: key)
        } else {
            choseLocationKey(key)
        }
    } else {
        choseLocationKey(key)
    }
}
