// Stands in for the MSP auth client; the auth server is not reached, so every request fails.
package com.heytap.mspsdk.auth;

import android.content.Context;

import com.heytap.mspsdk.auth.api.inter.DataCallBack;

import java.util.Map;

public abstract class MspAuthClient {
    public static final int CODE_NO_SERVER = -1;

    public static void init(Context context) {
    }

    public static void auth(String url, String appSecret, Map headParams, byte[] content, DataCallBack callBack) {
        if (callBack != null) {
            callBack.onFailed(CODE_NO_SERVER, "auth server not reachable");
        }
    }
}
