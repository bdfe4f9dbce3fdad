/*
 * Dismiss callback that clears the guide-dialog flag and then runs the activity's follow-up
 * handler for blocked guide dialogs.
 */
package com.oplus.weather.main.view

internal class SeedlingCardCityDismissAction(
    private val activity: WeatherMainActivity
) : Function0<Unit> {
    override fun invoke() {
        activity.otherGuideBlockDialogShowing = false
        activity.otherGuideBlockDialogHandlerAfterAction()
    }
}
