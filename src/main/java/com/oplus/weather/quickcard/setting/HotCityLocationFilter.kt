/*
 * Predicate keeping only hot-city entries whose isLocation flag is set.
 */
package com.oplus.weather.quickcard.setting

import com.oplus.weather.quickcard.CardSettingHotCityBean

internal val HotCityLocationFilter: (CardSettingHotCityBean) -> Boolean = { it.isLocation }
