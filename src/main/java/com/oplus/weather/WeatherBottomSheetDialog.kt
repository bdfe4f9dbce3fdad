/*
 * Bottom sheet dialog whose show(dialogStatus) first stores the status with PrivacyManager, then
 * shows the dialog.
 */
package com.oplus.weather

import android.content.Context
import com.garberex.appcompat.panel.COUIBottomSheetDialog
import com.oplus.weather.privacy.PrivacyManager

open class WeatherBottomSheetDialog(context: Context, theme: Int) :
    COUIBottomSheetDialog(context, theme) {

    /**
     * Omitting the argument stores -1 as the status.
     */
    fun show(dialogStatus: Int = -1) {
        PrivacyManager.setCurrentDialogStatus(context, dialogStatus)
        show()
        setFollowWindowChange(false)
    }
}
