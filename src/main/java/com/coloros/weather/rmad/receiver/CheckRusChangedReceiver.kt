/*
 * Reacts to a broadcast that lists updated config names, and only when the list includes
 * "apps_security_analysis_appconf" runs RusUpdater's update in a GlobalScope coroutine, so
 * onReceive returns without waiting for it.
 */
package com.coloros.weather.rmad.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.coloros.weather.rmad.util.AdLog
import com.coloros.weather.rmad.util.RusUpdater

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CheckRusChangedReceiver : BroadcastReceiver() {

    companion object {
        private const val TAG = "CheckRusChangedReceiver"
    }

    override fun onReceive(context: Context, intent: Intent) {
        AdLog.log(TAG, "RUS is updated")
        val filesList = intent.getStringArrayListSafely("ROM_UPDATE_CONFIG_LIST")
        // A missing extra or a failed read gives null, which ends handling just like an unrelated
        // list.
        if (filesList == null || !filesList.contains("apps_security_analysis_appconf")) {
            return
        }
        GlobalScope.launch {
            RusUpdater(context).update()
        }
    }

    /**
     * Any exception from reading the extra is logged and becomes null.
     */
    private fun Intent?.getStringArrayListSafely(key: String): java.util.ArrayList<String>? {
        return try {
            this?.getStringArrayListExtra(key)
        } catch (e: Exception) {
            AdLog.log(TAG, "getStringArrayList: ${e.message}")
            null
        }
    }
}
