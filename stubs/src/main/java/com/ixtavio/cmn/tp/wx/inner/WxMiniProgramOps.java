// Stands in for the ads SDK's WeChat mini-program launcher, on the WeChat open SDK.
package com.ixtavio.cmn.tp.wx.inner;

import android.content.Context;

import com.ixtavio.cmn.tp.wx.api.MiniProgramParams;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public abstract class WxMiniProgramOps {

    public static boolean isSupportMiniProgram(Context context) {
        return WxSdkUtils.isWxSdkPresent() && WXAPIFactory.createWXAPI(context, null).isWXAppInstalled();
    }

    public static boolean openMiniProgram(Context context, MiniProgramParams params) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, params.appId);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = params.miniProgramId;
        req.path = params.miniProgramPath;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        return api.sendReq(req);
    }
}
