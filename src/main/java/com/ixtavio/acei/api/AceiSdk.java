/*
 * Creates network loaders through newLoader and, on the first call that supplies a non-null
 * context, sets up logging with a shared tag and asks for a Wi-Fi-only log upload whose outcome is
 * only logged. The static flag limits this setup to one run per process, while every call still
 * returns a new NetLoader.
 */
package com.ixtavio.acei.api;

import android.content.Context;

import com.ixtavio.acei.api.net.INetLoader;
import com.ixtavio.acei.net.NetLoader;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.logan.api.IUploaderListener;
import com.ixtavio.cmn.an.logan.api.LogInitParams;
import com.ixtavio.cmn.an.logan.api.UploadParams;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AceiSdk {
    private static AtomicBoolean logInitialized = new AtomicBoolean(false);

    /**
     * 构建网络请求实例.
     * @param context 上下文
     */
    public static INetLoader newLoader(Context context) {
        // compareAndSet lets only one caller win, even when calls run at the same time; a null
        // context leaves the flag unset, so a later call that passes a context still initializes.
        if (context != null && logInitialized.compareAndSet(false,true)) {
            LogTool.init(new LogInitParams.Builder().setBaseTag("ad_acei")
                    .build(context));
            LogTool.tryUpload(new UploadParams.Builder().setOnlyWifi(true)
                    .setBusinessType("ad_acei")
                    .build(), new IUploaderListener() {
                @Override
                public final void onDontNeedUpload(String msg) {
                    LogTool.d("AceiSdk", "onDontNeedUpload:" + msg);
                }

                @Override
                public final void onUploaderSuccess() {
                    LogTool.d("AceiSdk", "onUploaderSuccess");
                }

                @Override
                public final void onUploaderFailed(String errMsg) {
                    LogTool.d("AceiSdk", "onUploaderFailed:" + errMsg);
                }
            });
        }
        return new NetLoader(context);
    }

}
