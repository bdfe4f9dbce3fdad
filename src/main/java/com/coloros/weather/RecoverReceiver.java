/*
 * Listens for a single broadcast action. When it arrives, it notifies observers of the
 * attended-city table's content URI that the data changed, so they reload.
 */
package com.coloros.weather;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;

import com.oplus.weather.data.provider.AttendCityInfoTable;
import com.oplus.weather.utils.DebugLog;

public class RecoverReceiver extends BroadcastReceiver {
    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        // Null arguments are logged with a flag for each one, and the broadcast is ignored.
        if (intent == null || context == null) {
            DebugLog.e("RecoverReceiver", "intent is null " + (intent == null) + ", context is null " + (context == null));
            return;
        }
        String action = intent.getAction();
        // Any action other than this one is ignored.
        if ("com.oppo.weather.auto_update_by_other_app".equals(action)) {
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver != null) {
                contentResolver.notifyChange(AttendCityInfoTable.getContentUri(), null);
            }
        }
    }
}
