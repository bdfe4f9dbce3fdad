/*
 * After a 300 ms pause, clears the unit-upload busy flag and, if another request arrived
 * meanwhile, clears that request flag too and starts uploadUnitData again for the same scene.
 */
package com.oplus.weather.opush

import com.oplus.weather.utils.DebugLog
import kotlinx.coroutines.delay

private suspend fun reUploadUnitDataAfterDelay(opushScene:Int ) {
    delay(300)
    if (NotificationUnitStateUpload.reUploadUnitData) {
        // The busy flag must be cleared before the call, or uploadUnitData would only set the
        // retry flag again and return.
        NotificationUnitStateUpload.isUploadUnitValueData = false
        NotificationUnitStateUpload.reUploadUnitData =
            false
        DebugLog.d("NotificationUnitStateUpload", "reStart uploadUnitData start")
        NotificationUnitStateUpload.uploadUnitData(scene = opushScene)
    } else {
        NotificationUnitStateUpload.isUploadUnitValueData = false
    }
    DebugLog.d("NotificationUnitStateUpload", "uploadUnitData finish")
}
