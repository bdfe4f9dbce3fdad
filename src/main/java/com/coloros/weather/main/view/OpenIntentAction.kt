/*
 * Action that shows the activity's loading state, then hands the intent and its external-origin
 * flag to openIntent.
 */
package com.coloros.weather.main.view

import android.content.Intent

internal class OpenIntentAction(
    private val activity: WeatherMainActivity,
    private val intent: Intent,
    private val fromExternal: Boolean
) : () -> Unit {
    override fun invoke() = execute()
    private fun execute() {
        activity.showLoading()
        activity.openIntent(intent, fromExternal)
    }
}
