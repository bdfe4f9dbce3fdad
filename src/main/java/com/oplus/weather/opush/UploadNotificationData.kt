/*
 * Guards the notification-switch upload with a busy flag: a call made while an upload is running
 * only sets reUploadNotificationData and returns, otherwise it marks itself busy and calls
 * innerUploadNotificationSwitch.
 */
package com.oplus.weather.opush

import com.oplus.weather.utils.DebugLog

private suspend fun uploadNotificationData(
    isForceUpdate: Boolean,
    opushScene: Int,
) {
    if (NotificationUnitStateUpload.isUploadNotificationSwitchData) {
        NotificationUnitStateUpload.reUploadNotificationData = true
        DebugLog.d(
            "NotificationUnitStateUpload",
            "uploadNotificationData is upload notification data"
        )
        return
    } else {
        NotificationUnitStateUpload.isUploadNotificationSwitchData = true
        NotificationUnitStateUpload.innerUploadNotificationSwitch(isForceUpdate, opushScene)
    }
}
