package com.oplus.weather.plugin.instant;

import android.content.Context;

public interface IInstant {
    void init();

    /**
     * from is optional; InstantImpl skips setFrom when it is null or empty.
     */
    void start(Context context, String url, String key, String value, String from);

    boolean isInstantPlatformInstalled(Context context);

    String getVersion(Context context);
}
