// Stands in for the overseas ads SDK's app-store (OAPS) download manager: it drives the store's download API, set up from the SDK's OapsDownloadConfig.
package com.ixtavio.overseas.ad.cmn.action;

import android.content.Context;
import android.text.TextUtils;

import com.fenrenia.oaps.api.download.DownloadApi;
import com.fenrenia.oaps.api.download.DownloadConfig;
import com.fenrenia.oaps.api.download.DownloadInfo;
import com.fenrenia.oaps.api.download.DownloadParams;
import com.fenrenia.oaps.api.download.IDownloadIntercepter;
import com.ixtavio.overseas.ad.api.OapsDownloadConfig;
import com.ixtavio.overseas.ad.api.utils.AdLogUtils;

public final class OapsManager {
    private static final String TAG = "OapsManager";
    private static final OapsManager INSTANCE = new OapsManager();

    private volatile DownloadApi downloadApi;

    private OapsManager() {
    }

    public static OapsManager getInstance() {
        return INSTANCE;
    }

    /**
     * Sets up the store's download API once; without a key and secret there is no OAPS download.
     */
    public synchronized void init(Context context, OapsDownloadConfig config) {
        if (downloadApi != null || context == null || config == null
                || TextUtils.isEmpty(config.key) || TextUtils.isEmpty(config.secret)) {
            return;
        }
        DownloadConfig downloadConfig = new DownloadConfig().setKey(config.key).setSecret(config.secret);
        if (!TextUtils.isEmpty(config.basePkg)) {
            downloadConfig.setBasePkg(config.basePkg);
        }
        if (!TextUtils.isEmpty(config.saveDir)) {
            downloadConfig.setSaveDir(config.saveDir);
        }
        downloadApi = DownloadApi.getInstance().init(context.getApplicationContext(), downloadConfig);
    }

    /**
     * The store's download API decides whether it can download (an installed store of a recent
     * enough version); the ad's type code and store type do not change that.
     */
    public boolean isSupportDownload(String typeCode, int storeType) {
        DownloadApi api = downloadApi;
        try {
            return api != null && api.support();
        } catch (Throwable e) {
            AdLogUtils.w(TAG, "isSupportDownload", e);
            return false;
        }
    }

    public void start(String pkgName) {
        DownloadApi api = downloadApi;
        if (api != null && !TextUtils.isEmpty(pkgName)) {
            api.start(DownloadParams.newBuilder().setPkgName(pkgName).build());
        }
    }

    public void pause(String pkgName) {
        DownloadApi api = downloadApi;
        if (api != null && !TextUtils.isEmpty(pkgName)) {
            api.pause(pkgName);
        }
    }

    public void register(final String pkgName, final IProgressCallback callback) {
        DownloadApi api = downloadApi;
        if (api == null || callback == null) {
            return;
        }
        api.register(new IDownloadIntercepter() {
            @Override
            public void onChange(DownloadInfo info) {
                if (info != null && TextUtils.equals(pkgName, info.getPkgName())) {
                    callback.onProgressCallback(info.getStatus(), info.getErrorCode(), info.getPercent());
                }
            }
        });
    }
}
