// Stands in for the overseas ads SDK's entry interface.
package com.ixtavio.overseas.ad.interapi;

import android.content.Context;

import com.ixtavio.overseas.ad.api.IInitCallback;
import com.ixtavio.overseas.ad.api.params.InitParams;

public interface AdLoaderApi {

    void init(Context context, String serverId, String serverSecret, String areaPrefix, InitParams params);

    void init(InitParams params, IInitCallback callback);

    void init(Context context, String serverId, String serverSecret, String areaPrefix);

    void exit(Context context);

    int getSdkVerCode();

    String getSdkVerName();

    String getSdkBuildTime();

    boolean isDevSDK();

    void openDebugLog(Context context);

    void removeInitCallback(IInitCallback callback);

    boolean hasAdStrategy(Context context, String posId);
}
