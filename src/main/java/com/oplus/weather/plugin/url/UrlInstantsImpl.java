/*
 * Shows the network reminder by asking NoNetworkUtils for a hint id and, when one applies, posting
 * a WeakContextRunnable carrying that id to the main handler.
 */
package com.oplus.weather.plugin.url;

import android.content.Context;

import com.oplus.weather.WeatherApplication;
import com.oplus.weather.utils.DebugLog;
import com.oplus.weather.utils.NoNetworkUtils;
import com.oplus.weather.utils.WeakContextRunnable;

public class UrlInstantsImpl implements IUrlInstants {

    public static final String URL_TAG_M_WEATHER = "https://m.weathercn.com/";
    public static final String URL_WEATHER_MOBILE = "https://service.example";
    public static final String URL_ICP_REGISTRATION = "https://beian.miit.gov.cn";

    @Override
    public void showNetworkRemind(Context context) {
        DebugLog.e(TAG, "release");
        // A result of -1 means no hint applies and nothing is posted; any other value is passed on
        // as the hint id.
        int hintId = NoNetworkUtils.getErrorString(context, null, false);
        if (hintId != -1) {
            // Posting to the main handler runs the hint on the main thread even when this method
            // is called from a worker thread.
            WeatherApplication
                    .getMainHandler()
                    .post(new WeakContextRunnable(
                            context,
                            hintId));
        }
    }
}
