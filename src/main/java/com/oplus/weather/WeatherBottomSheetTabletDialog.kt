/*
 * Tablet counterpart built on a user statement dialog: show(dialogStatus) stores the status with
 * PrivacyManager before showing, then turns off following window changes.
 */
package com.oplus.weather

import android.content.Context
import com.garberex.appcompat.statement.COUIUserStatementDialog
import com.oplus.weather.privacy.PrivacyManager

open class WeatherBottomSheetTabletDialog(context: Context, theme: Int) :
    COUIUserStatementDialog(context, theme) {

    fun show(dialogStatus: Int = -1) {
        PrivacyManager.setCurrentDialogStatus(context, dialogStatus)
        show()
        setFollowWindowChange(false)
    }
}
