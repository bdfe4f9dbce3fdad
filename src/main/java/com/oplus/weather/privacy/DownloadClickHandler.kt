/*
 * Handles a click that carries a string value by downloading the user information into the given
 * TextView. When SystemProp.isAndroidP reports true and write-external-storage permission is
 * missing, it asks for that permission first.
 */
package com.oplus.weather.privacy

import android.widget.TextView
import com.oplus.weather.setting.ExternalStoragePermissionUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DownloadPrivacyUtils
import com.oplus.weather.utils.SystemProp

class DownloadClickHandler(
    private val activity: PrivacyStatementActivity,
    private val addTextView: TextView
) : (String) -> Unit {
    override fun invoke(value: String) {
        DebugLog.d(TAG, "addTitleAndUpdateTime click download")
        if (SystemProp.isAndroidP()) {
            if (!ExternalStoragePermissionUtils.hasWriteExternalStoragePermission(activity)) {
                ExternalStoragePermissionUtils.requestWriteExternalStoragePermission(
                    activity.supportFragmentManager,
                    ExternalStorageGrantedHandler(addTextView),
                    ExternalStorageDeniedHandler
                )
                // Returns without downloading, so nothing is written before the permission answer
                // arrives. The same TextView is passed to ExternalStorageGrantedHandler for that
                // path.
                return
            }
        }

        DownloadPrivacyUtils.downLoadUserInformation(addTextView)
    }

    companion object {
        private const val TAG = "PrivacyStatementActivity"
    }
}
