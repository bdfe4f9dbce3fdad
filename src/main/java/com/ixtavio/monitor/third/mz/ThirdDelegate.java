/*
 * Declares the monitoring operations a delegate must support: exposure, video exposure, click,
 * stop, debug logging and the tourist switch. The implType overloads let callers choose the
 * exposure kind explicitly.
 */
package com.ixtavio.monitor.third.mz;

import android.content.Context;
import android.view.View;

public interface ThirdDelegate {

    void openDebugLog();

    void onExpose(Context context, String url, View view);

    void onClick(Context context, String url);

    void onVideoExpose(Context context, String url, View view, int playType);

    void stop(Context context, String url);

    void setTouristModeSwitch(Context context, boolean flag);

    void onExpose(Context context, String url, View view, int implType);

    void onVideoExpose(Context context, String url, View view, int playType, int implType);

}
