/*
 * Static helpers around the WeChat open SDK. They report the WeChat app's support level, from the
 * SDK or from the WeChat package's meta-data, and open a WeChat native business page. Each helper
 * that talks to WeChat creates its own IWXAPI and catches Throwable, returning 0 or false instead
 * of throwing.
 */
package com.ixtavio.ca.share.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public abstract class WxUtilities {

    private static final String TAG = "WxUtilities";

    /**
     * Returns and logs a fixed constant.
     */
    public static int getOpenSdkVersion() {
        try {
            LogTool.i(TAG, "getOpenSdkVersion: version = " + 637928960);
            return 637928960;
        } catch (Throwable e) {
            return 0;
        }
    }

    /**
     * Any Throwable from creating or querying the API results in 0.
     */
    public static int getWXAppSupportAPI(Context context, String appId) {
        int version;
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(context, appId, false);
            version = api.getWXAppSupportAPI();
            LogTool.i(TAG, "getWXAppSupportAPI: version = " + version);
            return version;
        } catch (Throwable e) {
            LogTool.w(TAG, "getWXAppSupportAPI: ", e);
            version = 0;
        }
        return version;
    }

    /**
     * 从微信应用的 meta-data 中读取 openSdk version，未安装微信时返回 0
     */
    public static int getWXAppSupportAPIFromMetaData(Context context, String appId) {
        int version = 0;
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(context, appId, false);
            // Meta-data is read only when the SDK reports WeChat installed; otherwise version
            // stays 0.
            if (api.isWXAppInstalled()) {
                String pkgName = "com.tencent.mm";
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
                // A missing key gives 0. If metaData itself is null, the resulting exception is
                // caught and 0 is returned.
                version = info.metaData.getInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0);
            }
            LogTool.i(TAG, "getWXAppSupportAPI form meta version:" + version);
            return version;
        } catch (Throwable e) {
            LogTool.w(TAG, "getWXAppSupportAPIFromMetaData: ", e);
            return 0;
        }
    }

    /**
     * 调用微信开放能力，打开原生页面
     *
     * @param context 上下文
     * @param appId   微信 appId
     * @param extInfo 扩展信息
     * @return 是否调用成功
     */
    public static boolean startWxNativePage(Context context, String appId, String extInfo) {
        try {
            // A null context or an empty appId or extInfo returns false before any SDK call.
            if (context == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(extInfo)) {
                LogTool.i(TAG, "startWxNativePage:  illegalArgument context = " + context + ", appId = "
                        + appId + ", extInfo = " + extInfo);
                return false;
            }
            IWXAPI api = WXAPIFactory.createWXAPI(context, appId, false);
            int wxAppSupportApi = api.getWXAppSupportAPI();
            // A support level of 0 is treated as WeChat being unavailable, and no request is sent.
            if (wxAppSupportApi == 0) {
                LogTool.i(TAG, "startWxNativePage:  wxAppSupportAPI is 0, appId = " + appId + ", extInfo = " + extInfo);
                return false;
            }
            WXOpenBusinessView.Req req = new WXOpenBusinessView.Req();
            // businessType is fixed, while extInfo is passed through unchanged.
            req.businessType = "nativeOpenAdCanvas";
            req.extInfo = extInfo;
            boolean result = api.sendReq(req);
            LogTool.i(TAG, "startWxNativePage: result = " + result + ", wxAppSupportAPI = "
                    + wxAppSupportApi + ", appId = " + appId + ", extInfo = " + extInfo);

            // Returns sendReq's own result, which is also logged above.
            return result;
        } catch (Throwable e) {
            LogTool.d(TAG, "startWxNativePage: ", e);
            return false;
        }
    }
}
