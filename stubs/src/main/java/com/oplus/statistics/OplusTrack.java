// Stand-in for the platform statistics service's OplusTrack; no statistics service to send to, so events only go to the log.
package com.oplus.statistics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class OplusTrack {
    private static final String TAG = "OplusTrack";

    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onCommon(Context context, String appCode, String eventId, Map<String, String> map) {
        Log.d(TAG, "onCommon " + appCode + " " + eventId + " " + map);
    }
}
