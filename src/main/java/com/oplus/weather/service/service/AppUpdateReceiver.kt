/*
 * Raises a shared companion flag when the app's own package is replaced, but only if
 * AppFeature.isExpVersion is true and SystemProp.isAboveOS13() is false.
 */
package com.oplus.weather.service.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.oplus.weather.plugin.feature.AppFeature
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.SystemProp

class AppUpdateReceiver : BroadcastReceiver() {
    companion object {
        const val TAG = "AppUpdateReceiver"
        /**
         * Only ever set to true here and never cleared, so once raised it stays true for the
         * process.
         */
        var isUpdate = false
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        context ?: return
        intent ?: return
        DebugLog.d(TAG, "onReceive action:${intent.action}")
        if(Intent.ACTION_MY_PACKAGE_REPLACED == intent.action) {
            if (AppFeature.isExpVersion && !SystemProp.isAboveOS13()) {
                isUpdate = true
            }
        }
    }
}
