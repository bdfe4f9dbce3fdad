// Stands in for the overseas ads SDK's init: sets up the common parts, the (empty) strategy and the no-fill
// third-party stand-in, then reports each init step done; no ad service is contacted.
package com.ixtavio.overseas.ad.interapi;

import android.content.Context;

import com.ixtavio.ad.overseas.base.utils.CmnLogUtils;
import com.ixtavio.ad.overseas.base.utils.CmnUtils;
import com.ixtavio.cmn.envdev.api.EnvDevConfig;
import com.ixtavio.overseas.ad.api.AdInitCallbacks;
import com.ixtavio.overseas.ad.api.IInitCallback;
import com.ixtavio.overseas.ad.api.params.InitParams;
import com.ixtavio.overseas.ad.api.utils.ActionUtils;
import com.ixtavio.overseas.ad.cmn.action.OapsManager;
import com.ixtavio.overseas.ad.cmn.base.AppManager;
import com.ixtavio.overseas.ad.strategy.api.AdStrategyLoader;
import com.ixtavio.overseas.ad.third.api.ThirdAdManager;

public class AdLoaderManagerImpl implements AdLoaderApi {
    private static final String TAG = "AdLoaderManagerImpl";

    @Override
    public void init(Context context, String serverId, String serverSecret, String areaPrefix, InitParams params) {
        init(params, null);
    }

    @Override
    public void init(InitParams params, IInitCallback callback) {
        AdInitCallbacks.addCallback(callback);
        if (AdInitCallbacks.getHasStartInit()) {
            if (AdInitCallbacks.getHasInitComplete() && callback != null) {
                callback.onInitComplete();
            }
            return;
        }
        AdInitCallbacks.init();
        try {
            AppManager.Companion.getInstance().init(params);
            ActionUtils.init(params.getActionDelegate());
            OapsManager.getInstance().init(params.getContext(), params.getOapsDownloadConfig());
            AdStrategyLoader.getInstance().init(params.getContext());
        } catch (Exception e) {
            CmnLogUtils.w(TAG, "init", e);
        }
        AdInitCallbacks.onStrategyInitComplete();
        ThirdAdManager.getInstance().init(params.getContext(), params);
        AdInitCallbacks.onMixAdInitComplete();
        AdInitCallbacks.onInitComplete();
    }

    @Override
    public void init(Context context, String serverId, String serverSecret, String areaPrefix) {
        CmnLogUtils.d(TAG, "init without params is ignored");
    }

    @Override
    public void exit(Context context) {
        AppManager.Companion.getInstance().exit();
        ThirdAdManager.getInstance().exit();
    }

    @Override
    public int getSdkVerCode() {
        return CmnUtils.getSdkVerCode();
    }

    @Override
    public String getSdkVerName() {
        return CmnUtils.getSdkVerName();
    }

    @Override
    public String getSdkBuildTime() {
        return "";
    }

    @Override
    public boolean isDevSDK() {
        return EnvDevConfig.isTaphttpTestEnv();
    }

    @Override
    public void openDebugLog(Context context) {
        CmnLogUtils.INSTANCE.enableDebug();
    }

    @Override
    public void removeInitCallback(IInitCallback callback) {
        AdInitCallbacks.removeCallback(callback);
    }

    @Override
    public boolean hasAdStrategy(Context context, String posId) {
        return AdStrategyLoader.getInstance().getPosIdInfoData(posId) != null;
    }
}
