/*
 * Wraps the Instant router library behind IInstant. start builds one request per call from a
 * key/value pair, a URL and an optional source. It attaches a callback, shared by every request of
 * this instance, that only logs the response. init registers a statistics provider that discards
 * the data, and the remaining two methods pass straight through to Instant.
 */
package com.oplus.weather.plugin.instant;

import android.content.Context;
import android.text.TextUtils;

import com.oplus.instant.router.Instant;
import com.oplus.instant.router.callback.Callback;
import com.oplus.weather.utils.DebugLog;

import java.util.Map;

public class InstantImpl implements IInstant {
    public static final String TAG = "InstantImpl";

    public static final String SECRET_1 = "YOUR_INSTANT_SECRET_1";

    public static final String SECRET_2 = "YOUR_INSTANT_SECRET_2";

    /**
     * Created once per InstantImpl and reused by each start call.
     */
    private final Callback callback = new Callback() {
        @Override
        public void onResponse(Response response) {
            if (response != null) {
                DebugLog.d(TAG, String.format("response: %s", response));
            } else {
                DebugLog.d(TAG, "null of response");
            }
        }
    };

    @Override
    public void init() {
        /** 设置统计信息 Provider */
        Instant.setStatisticsProvider(new Instant.IStatisticsProvider() {
            @Override
            public void onStat(Map statisticsInfo) {
            }
        });
    }

    @Override
    public void start(Context context, final String url, String key, String value, String from) {
        Instant.Builder builder = Instant.createBuilder(key, value)
                .setRequestUrl(url)
                .setCallback(callback);
        // The source is set only when from is non-empty; otherwise the builder is left as created.
        if (!TextUtils.isEmpty(from)) {
            builder.setFrom(from);
        }
        builder.build().request(context);
    }

    @Override
    public boolean isInstantPlatformInstalled(Context context) {
        return Instant.isInstantPlatformInstalled(context);
    }

    @Override
    public String getVersion(Context context) {
        return Instant.getVersion(context);
    }
}
