/*
 * Guards the unit-data upload with a busy flag: a call made during an upload only sets
 * reUploadUnitData and returns, otherwise it sets the flag and runs innerUploadUnitData.
 */
package com.oplus.weather.opush

import com.oplus.weather.utils.DebugLog

private suspend fun uploadUnitData(
    isForceUpdate: Boolean,
    opushScene: Int,
) {
    if (NotificationUnitStateUpload.isUploadUnitValueData) {
        // reUploadUnitDataAfterDelay later checks this flag to run one more upload.
        NotificationUnitStateUpload.reUploadUnitData = true
        DebugLog.d(
            "NotificationUnitStateUpload",
            "uploadNotificationData is upload notification data"
        )
        return
    } else {
        NotificationUnitStateUpload.isUploadUnitValueData = true
        NotificationUnitStateUpload.innerUploadUnitData(isForceUpdate, opushScene)
    }
}
