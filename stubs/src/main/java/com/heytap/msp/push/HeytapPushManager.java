// Stands in for the push SDK's client; the push service is not on this device, so nothing is registered and a registration is answered with a failure.
package com.heytap.msp.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.push.callback.ICallBackResultService;

public final class HeytapPushManager {
    public static final int CODE_NO_SERVICE = -1;

    private static ICallBackResultService callback;

    private HeytapPushManager() {
    }

    public static void init(Context context, boolean debug) {
    }

    public static boolean isSupportPush(Context context) {
        return false;
    }

    /** The answer comes later on the main thread, as the service's answers do. */
    public static void register(Context context, String appKey, String appSecret, ICallBackResultService resultService) {
        callback = resultService;
        getRegister();
    }

    public static void getRegister() {
        final ICallBackResultService service = callback;
        if (service != null) {
            new Handler(Looper.getMainLooper()).post(() -> service.onRegister(CODE_NO_SERVICE, null, null, null));
        }
    }

    public static void pausePush() {
    }

    public static void resumePush() {
    }
}
