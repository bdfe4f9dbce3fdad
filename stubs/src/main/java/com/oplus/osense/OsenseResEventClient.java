// Stand-in for the platform resource service's OsenseResEventClient; a plain Android system has no app freezer, so every freeze-delay request is refused.
package com.oplus.osense;

import android.content.Context;

import com.oplus.osense.task.FreezeDelayCallback;

public class OsenseResEventClient {
    // Request id and result code of a request that was not taken.
    private static final int REQUEST_REFUSED = -1;
    private static final OsenseResEventClient INSTANCE = new OsenseResEventClient();

    public static OsenseResEventClient getInstance() {
        return INSTANCE;
    }

    public void requestFreezeDelay(Context context, String reason, FreezeDelayCallback callback) {
        if (callback != null) {
            callback.delayInfo(REQUEST_REFUSED, 0L, REQUEST_REFUSED);
        }
    }

    public boolean cancelFreezeDelay(Context context, int requestId) {
        return false;
    }
}
