/*
 * Serves as a no-argument factory that returns a new SettingCityAnimProvider on each call.
 */
package com.oplus.weather.quickcard.setting

import com.oplus.weather.quickcard.setting.anim.SettingCityAnimProvider

internal object CreateAnimProvider : () -> SettingCityAnimProvider {
    override fun invoke(): SettingCityAnimProvider = SettingCityAnimProvider()
}
