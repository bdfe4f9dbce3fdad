/*
 * No-op callback for applyDefaultCardViewData when the caller needs nothing further.
 */
package com.oplus.weather.quickcard.setting

import com.oplus.weather.quickcard.bean.WeatherBaseCardBean

internal val DefaultCardViewDataIgnore: (WeatherBaseCardBean) -> Unit = {}
