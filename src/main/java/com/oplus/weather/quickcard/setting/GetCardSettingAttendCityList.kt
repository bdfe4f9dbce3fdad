package com.oplus.weather.quickcard.setting

import com.oplus.weather.quickcard.MineCityBean
import com.oplus.weather.utils.DebugLog

internal fun CardSettingViewModel.applyCardSettingAttendCityList(list: List<MineCityBean>) {
    var needCheck = false
    list.forEach {
        if (it.locationKey == locationKey.value) {
            // An empty key never counts as a match, even when the selected key is also empty.
            if (it.locationKey.isNotEmpty()) {
                it.isChecked = true
                needCheck = true
            }
        }
    }
    // Nothing matched the selected key: check the first real city instead
    if (list.isNotEmpty() && !needCheck) {
        if (!list.first().isVirtualLocateCity) {
            list.first().isChecked = true
        } else {
            // With a virtual first entry, the second entry is checked when it exists.
            if (list.size > 1) {
                list[1].isChecked = true
            }
        }
    }
    DebugLog.d("CardSettingViewModel", "getCardSettingAttendCityList success post size ${list.size}")
    // Posts a new list copy, so this can be called off the main thread.
    attendCityList.postValue(list.toMutableList())
}
