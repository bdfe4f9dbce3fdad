/*
 * Shows a non-empty message as a toast using the fragment's current context. An empty string is
 * ignored.
 */
package com.oplus.weather.quickcard.setting

import com.oplus.weather.ktx.showToast

internal class ToastMessageHandler(
    private val fragment: WeatherCardEditCityFragment
) : (String) -> Unit {
    override fun invoke(msg: String) {
        if (msg != "") {
            val context = fragment.context
            msg.showToast(context)
        }
    }
}
