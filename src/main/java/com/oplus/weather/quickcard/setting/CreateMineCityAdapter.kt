/*
 * Serves as a no-argument factory that builds a fresh MineAttendCityAdapter on every invocation.
 */
package com.oplus.weather.quickcard.setting

import com.oplus.weather.quickcard.setting.adapter.MineAttendCityAdapter

internal object CreateMineCityAdapter: () -> MineAttendCityAdapter {
    override fun invoke(): MineAttendCityAdapter = MineAttendCityAdapter()
}
