// Stands in for the ads SDK's third-party viewability monitor interface.
package com.ixtavio.monitor.third.impl;

import android.content.Context;
import android.view.View;

public interface ThirdMonitorApi {

    void openDebugLog();

    void init(Context context);

    void onExpose(Context context, String url, View view);

    void onExpose(Context context, String url, View view, int implType);

    void onClick(Context context, String url);

    void onClick(Context context, String url, int type);

    void onVideoExpose(Context context, String url, View view, int playType);

    void onVideoExpose(Context context, String url, View view, int playType, int implType);

    void stop(Context context, String url);

    void setTouristModeSwitch(Context context, boolean enabled);

    void setLogBuriedPointSwitch(boolean enabled);
}
