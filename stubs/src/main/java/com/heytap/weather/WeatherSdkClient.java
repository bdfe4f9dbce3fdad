// Stand-in for the weather SDK's WeatherSdkClient: the SDK-wide settings (log switches, crypto business and scene,
// the encrypting interceptor, the device id, the calling app set by init) and the per-request header builder its
// clients share.
package com.heytap.weather;

import android.content.Context;

import com.heytap.weather.interceptor.CryptoInterceptor;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class WeatherSdkClient {
    public static volatile boolean sDebugLog = false;
    public static volatile boolean sEXP = false;

    /** Full request and response bodies are not logged. */
    private static final boolean PRINT_REQUEST_AND_RESPONSE_DETAIL = false;
    private static final String BUSINESS_NAME = "weather";
    private static final String SCENE_NAME = "weather";

    private static volatile WeatherSdkClient sInstance;

    private final CryptoInterceptor mCryptoInterceptor = new CryptoInterceptor();
    private final String mDeviceId = UUID.randomUUID().toString();
    private volatile String mPkgName;

    private WeatherSdkClient() {
    }

    public static WeatherSdkClient getInstance() {
        if (sInstance == null) {
            synchronized (WeatherSdkClient.class) {
                if (sInstance == null) {
                    sInstance = new WeatherSdkClient();
                }
            }
        }
        return sInstance;
    }

    /**
     * Names the calling app; its package goes out as the pkgName header the requests are signed with.
     */
    public void init(Context context) {
        mPkgName = context.getPackageName();
    }

    public static boolean getPrintRequestAndResponseDetail() {
        return PRINT_REQUEST_AND_RESPONSE_DETAIL;
    }

    public static String getBusinessName() {
        return BUSINESS_NAME;
    }

    public static String getSceneName() {
        return SCENE_NAME;
    }

    /**
     * A new map on every call, holding the caller's pkgName once init has run; the clients add authType and
     * timeStamp to it.
     */
    public Map<String, String> getHeaderByRequest(String method, String path) {
        Map<String, String> headers = new HashMap<>();
        if (mPkgName != null) {
            headers.put("pkgName", mPkgName);
        }
        return headers;
    }

    public CryptoInterceptor getCryptoInterceptor() {
        return mCryptoInterceptor;
    }

    /**
     * No handler is registered, so encryption failures only fail their request.
     */
    public CryptoInterceptor.IEncryptExceptionHandler getEncryptExceptionHandler() {
        return null;
    }

    public String deviceId() {
        return mDeviceId;
    }
}
