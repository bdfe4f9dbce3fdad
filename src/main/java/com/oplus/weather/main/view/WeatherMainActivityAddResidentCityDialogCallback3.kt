/*
 * Kotlin object usable as a no-argument callback; invoking it does nothing.
 */
package com.oplus.weather.main.view

/**
 * 常驻城市弹窗的回调，不做任何处理
 */
object WeatherMainActivityAddResidentCityDialogCallback3 : Function0<Unit>{
    override fun invoke() {
    }
}
