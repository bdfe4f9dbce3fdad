/*
 * Declares a getFile service tagged with weather_ui_host, the same code as
 * WeatherUiConfigUtils.CONFIG_CODE.
 */
package com.oplus.weather.main.utils

import java.io.File

import l9.b_2

import t9.c_2

@b_2(type = 2, configCode = "weather_ui_host")
interface UiConfigFileService {
    fun getFile(): c_2<File>
}
