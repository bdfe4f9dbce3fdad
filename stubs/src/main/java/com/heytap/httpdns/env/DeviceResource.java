// Stand-in for the DNS library's DeviceResource: what the DNS code shares about the device (context, logger, stored
// preferences, device info, I/O executor) and the GSLB key the DNS server hands out.
package com.heytap.httpdns.env;

import android.content.Context;
import android.content.SharedPreferences;

import com.heytap.common.Logger;
import com.heytap.common.iinterface.IDevice;

import java.util.concurrent.ExecutorService;

public class DeviceResource {
    private static final String KEY_GSLB_KEY = "gslb_key";
    private static final String KEY_GSLB_VERSION = "gslb_version_";

    private final Context context;
    private final Logger logger;
    private final SharedPreferences spConfig;
    private final IDevice deviceInfo;
    private final ExecutorService ioExecutor;

    public DeviceResource(Context context, Logger logger, SharedPreferences spConfig, IDevice deviceInfo,
            ExecutorService ioExecutor) {
        this.context = context;
        this.logger = logger;
        this.spConfig = spConfig;
        this.deviceInfo = deviceInfo;
        this.ioExecutor = ioExecutor;
        deviceInfo.setTapGlsbKey(this::tapGslbKey);
    }

    public Context getContext() {
        return context;
    }

    public Logger getLogger() {
        return logger;
    }

    public SharedPreferences getSpConfig() {
        return spConfig;
    }

    public IDevice getDeviceInfo() {
        return deviceInfo;
    }

    public ExecutorService getIoExecutor() {
        return ioExecutor;
    }

    public String tapGslbKey() {
        return spConfig.getString(KEY_GSLB_KEY, "");
    }

    public void saveTapGslbKey(String key) {
        if (key != null && !key.isEmpty()) {
            spConfig.edit().putString(KEY_GSLB_KEY, key).apply();
        }
    }

    /**
     * The GSLB version header for a server host: the one stored for it, or "0".
     */
    public String tapGlsbVersion(String host) {
        return spConfig.getString(KEY_GSLB_VERSION + host, "0");
    }
}
