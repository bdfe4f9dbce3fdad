/*
 * Reports whether the open SDK class can be resolved: touching IWXAPI.class throws when it cannot,
 * and that is caught and returned as false.
 */
package com.ixtavio.cmn.tp.wx.inner;

import com.ixtavio.cmn.an.logan.LogTool;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public abstract class WxSdkUtils {

    public static boolean isWxSdkPresent() {
        try {
            LogTool.i("Utils", "wx openSdk check class:" + IWXAPI.class.getCanonicalName());
            return true;
        } catch (Throwable e) {
            LogTool.w("Utils", "Not find wx openSdk!", e);
            return false;
        }
    }

}
