// Stands in for the monitor kit's third-party viewability monitor interface.
package com.heytap.msp.opos.cmn.interapi.monitor.mz;

import android.content.Context;
import android.view.View;

public interface IMzMonitor {

    void setLogState(boolean enabled);

    void init(Context context, String config);

    void onClick(String url, IMzCallBack callBack);

    void onExpose(String url, View view, IMzCallBack callBack);

    void onExpose(String url, View view, int type, IMzCallBack callBack);

    void onTrackExpose(String url, View view, int type, IMzCallBack callBack);

    void onVideoExpose(String url, View view, int type, IMzCallBack callBack);

    void disPlayImp(String url, View view, int implType, IMzCallBack callBack);

    void videoImp(String url, View view, int implType, int playType, IMzCallBack callBack);

    void stop(String url);

    void terminateSDK();

    void setVisitorMode(boolean visitorMode);

    void initMsa(Context context);

    String getMsaOaid();
}
