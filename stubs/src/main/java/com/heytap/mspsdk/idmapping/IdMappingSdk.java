// Stands in for the MSP id-mapping SDK; its service is not on this device, so every call answers with a failure result.
package com.heytap.mspsdk.idmapping;

import android.content.Context;

import com.heytap.mspsdk.listener.OnResultListener;
import com.heytap.mspsdk.listener.Result;

import java.util.Map;

public abstract class IdMappingSdk {
    public static final int CODE_NO_SERVICE = 3001;

    private static void noService(OnResultListener listener) {
        if (listener != null) {
            Result result = new Result();
            result.setCode(CODE_NO_SERVICE);
            result.setMessage("id-mapping service not available");
            listener.onResult(result);
        }
    }

    public static void init(Context context, OnResultListener listener, boolean async) {
        noService(listener);
    }

    public static void getVersionCode(Context context, OnResultListener listener, boolean async) {
        noService(listener);
    }

    public static void getData(Context context, Map queryData, OnResultListener listener, boolean async) {
        noService(listener);
    }
}
