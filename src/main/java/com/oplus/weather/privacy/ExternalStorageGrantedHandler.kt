/*
 * Acts as the permission-granted callback: it logs the grant and hands the given TextView to
 * DownloadPrivacyUtils to start the download.
 */
package com.oplus.weather.privacy

import android.widget.TextView
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DownloadPrivacyUtils

/**
 * Starts the personal information download once write-storage permission has been granted.
 */
class ExternalStorageGrantedHandler(
    private val addTextView: TextView
) : (Boolean) -> Unit {
    /**
     * isFirstRequest is only logged; the download starts on every call.
     */
    override fun invoke(isFirstRequest: Boolean) {
        DebugLog.d(TAG, "write external storage granted, isFirstRequest $isFirstRequest")
        DownloadPrivacyUtils.downLoadUserInformation(addTextView)
    }

    companion object {
        private const val TAG = "PrivacyStatementActivity"
    }
}
