/*
 * Back action that reads the shared disable flag when it runs and returns at once if the flag is
 * unset. Otherwise it offers the widget suggestion dialog, calls onBackPressed when that returns
 * false, and starts the card setting activity.
 */
package com.oplus.weather.main.view

import com.oplus.weather.utils.DebugLog
import kotlin.jvm.internal.Ref

internal class PreBackRootViewAnimAction(
    private val finalDisable: Ref.BooleanRef,
    private val activity: WeatherMainActivity
) : () -> Unit {

    override fun invoke() {
        DebugLog.d("WeatherMainActivity", "enablePreBackRootViewAnim invoke ${finalDisable.element}")
        if (!finalDisable.element) {
            return
        }
        if (!activity.widgetSuggestDialog {
            activity.enableRootViewBackAnim(false, 0)
        }) {
            activity.onBackPressed()
        }
        activity.mainVM.startCardSettingActivity(activity)
    }
}
