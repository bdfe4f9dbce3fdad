// Stand-in for the platform's OplusHansFreezeManager (app freezer delays); a plain Android system freezes no app, so there is no delay to grant.
package com.oplus.app;

import android.content.Context;
import android.util.Log;

public class OplusHansFreezeManager {
    private static final String TAG = "OplusHansFreezeManager";
    private static final OplusHansFreezeManager INSTANCE = new OplusHansFreezeManager();

    public static OplusHansFreezeManager getInstance() {
        return INSTANCE;
    }

    public void requestFrozenDelay(Context context, long delayTime, String reason, IOplusProtectConnection connection) {
        Log.d(TAG, "requestFrozenDelay: no app freezer, nothing to delay (" + reason + ")");
    }

    public void cancelFrozenDelay(Context context) {
    }

    public long getFrozenDelayTime(Context context) {
        return 0L;
    }
}
