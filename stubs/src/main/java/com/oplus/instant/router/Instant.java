// Stand-in for the instant-app SDK's Instant: builds a launch request for an instant app and hands it to the
// instant-app platform. With no platform installed every request is answered as not installed.
package com.oplus.instant.router;

import android.content.Context;
import android.util.Log;

import com.oplus.instant.router.callback.Callback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class Instant {
    private static final String TAG = "Instant";
    public static final int CODE_NOT_INSTALLED = -1;
    private static IStatisticsProvider sStatisticsProvider;

    private final Builder mBuilder;

    private Instant(Builder builder) {
        mBuilder = builder;
    }

    public static int getSDKVersion() {
        return 1;
    }

    public static String getVersion(Context context) {
        return "";
    }

    public static boolean isInstantPlatformInstalled(Context context) {
        return false;
    }

    public static void setStatisticsProvider(IStatisticsProvider provider) {
        sStatisticsProvider = provider;
    }

    public static Builder createBuilder(String app, String sign) {
        return new Builder(app, sign);
    }

    public static FromBuilder createFromBuilder() {
        return new FromBuilder();
    }

    public void request(Context context) {
        Log.d(TAG, "request " + mBuilder.mRequestUrl + ": instant platform not installed");
        if (mBuilder.mCallback != null) {
            mBuilder.mCallback.onResponse(new Callback.Response(CODE_NOT_INSTALLED, "instant platform not installed"));
        }
    }

    public interface IStatisticsProvider {
        void onStat(Map statisticsInfo);
    }

    public static class Builder {
        private final String mApp;
        private final String mSign;
        private String mRequestUrl;
        private String mFrom;
        private boolean mSignAsPlatform;
        private Callback mCallback;

        Builder(String app, String sign) {
            mApp = app;
            mSign = sign;
        }

        public Builder setRequestUrl(String url) {
            mRequestUrl = url;
            return this;
        }

        public Builder setFrom(String from) {
            mFrom = from;
            return this;
        }

        public Builder setCallback(Callback callback) {
            mCallback = callback;
            return this;
        }

        public Builder signAsPlatform() {
            mSignAsPlatform = true;
            return this;
        }

        public Instant build() {
            return new Instant(this);
        }
    }

    public static class FromBuilder {
        private final JSONObject mFrom = new JSONObject();

        public FromBuilder setScene(String scene) {
            put("scene", scene);
            return this;
        }

        public FromBuilder setTraceId(String traceId) {
            put("traceId", traceId);
            return this;
        }

        private void put(String key, String value) {
            try {
                mFrom.putOpt(key, value);
            } catch (JSONException ignored) {
            }
        }

        /** The scene and trace id as JSON, or "" when neither was given. */
        public String build() {
            return mFrom.length() == 0 ? "" : mFrom.toString();
        }
    }
}
