/*
 * Shows the given network error text as a toast using the stored context, and an empty string
 * shows nothing.
 */
package com.oplus.weather.main.view

import android.content.Context
import com.oplus.weather.ktx.showToast

internal class NetworkErrorToastShower(
    private val context: Context
) : (String) -> Unit {
    override fun invoke(result: String) {
        if ("" != result) {
            result.showToast(context)
        }
    }
}
