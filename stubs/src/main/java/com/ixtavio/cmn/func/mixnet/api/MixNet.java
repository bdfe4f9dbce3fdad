// Stands in for the ads SDK's network entry: requests run on the HttpImpl that HttpImplUtils picks.
package com.ixtavio.cmn.func.mixnet.api;

import android.content.Context;

import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.cmn.func.mixnet.impl.HttpImpl;
import com.ixtavio.cmn.func.mixnet.impl.utils.HttpImplUtils;

public class MixNet {
    private static volatile MixNet sInstance;
    private volatile HttpImpl httpImpl;

    public static MixNet getInstance() {
        if (sInstance == null) {
            synchronized (MixNet.class) {
                if (sInstance == null) {
                    sInstance = new MixNet();
                }
            }
        }
        return sInstance;
    }

    public void init(Context context) {
        getHttpImpl();
    }

    private HttpImpl getHttpImpl() {
        if (httpImpl == null) {
            synchronized (this) {
                if (httpImpl == null) {
                    httpImpl = HttpImplUtils.createHttpImpl();
                }
            }
        }
        return httpImpl;
    }

    public NetResponse execSync(Context context, NetRequest request) {
        return getHttpImpl().execSync(context, request);
    }

    public void execAsync(final Context context, final NetRequest request, final NetCallback callback) {
        ThreadPoolTool.executeNetTask(new Runnable() {
            @Override
            public void run() {
                NetResponse response;
                try {
                    response = execSync(context, request);
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFailure(e);
                    }
                    return;
                }
                if (callback != null) {
                    callback.onResponse(response);
                }
            }
        });
    }
}
