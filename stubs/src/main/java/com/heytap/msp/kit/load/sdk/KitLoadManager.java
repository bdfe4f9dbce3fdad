// Stands in for the kit loader; kits come from a platform service that is not on this device, so every load reports that no kit is available.
package com.heytap.msp.kit.load.sdk;

import android.content.Context;

public class KitLoadManager {
    public static final int CODE_NO_KIT = 7003;
    private static final KitLoadManager INSTANCE = new KitLoadManager();

    public interface LoadListener {
        void onLoadResult(int code, String msg, Kit kit);
    }

    public static KitLoadManager getInstance() {
        return INSTANCE;
    }

    public void loadKit(Context context, String kitName, LoadParams params, LoadListener listener) {
        if (listener != null) {
            listener.onLoadResult(CODE_NO_KIT, "kit " + kitName + " not available", null);
        }
    }
}
