/*
 * Handles a refused write-storage permission by logging that the download was skipped, nothing
 * more.
 */
package com.oplus.weather.privacy

import com.oplus.weather.utils.DebugLog

/**
 * Without write-storage permission nothing is downloaded.
 */
object ExternalStorageDeniedHandler : () -> Unit {
    private const val TAG = "PrivacyStatementActivity"

    override fun invoke() {
        DebugLog.d(TAG, "write external storage denied, download skipped")
    }
}
