/*
 * Static helpers for the mixed-ad request path. They resolve the endpoint URL, check coordinates
 * and region, and serialize a MixAdRequest plus device and app details into a UTF-8 JSON body.
 * buildRequestBody calls the other helpers while filling a header object: the coordinate checks,
 * isOverseas, getNetworkType, getUserAgent and the app store version lookups. Request-specific ad
 * fields go into a separate data object. No state is kept between calls.
 */
package com.ixtavio.cmn.biz.mixad.util;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.ac.AcTools;
import com.ixtavio.cmn.an.dvcinfo.LocalTool;
import com.ixtavio.cmn.an.dvcinfo.OSBuildTool;
import com.ixtavio.cmn.an.dvcinfo.OSPropertyTool;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.syssvc.conn.ConnMgrTool;
import com.ixtavio.cmn.an.syssvc.conn.WifiMgrTool;
import com.ixtavio.cmn.an.syssvc.pkg.PkgMgrTool;
import com.ixtavio.cmn.an.syssvc.tel.TelMgrTool;
import com.ixtavio.cmn.an.syssvc.win.WinMgrTool;
import com.ixtavio.cmn.biz.ext.BrandTool;
import com.ixtavio.cmn.biz.ext.PkgNameTool;
import com.ixtavio.cmn.biz.ext.RegionTool;
import com.ixtavio.cmn.biz.mixad.api.MixAdRequest;
import com.ixtavio.cmn.biz.mixadenv.api.EnvConfig;
import com.ixtavio.cmn.biz.ststrategy.StStrategyManager;
import com.ixtavio.cmn.envdev.api.EnvDevConfig;
import com.ixtavio.cmn.third.id.IdTool;
import com.ixtavio.cmn.third.id.ImeiTool;

import java.nio.charset.Charset;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class Utils2 {
    /**
     * Prefers the URL from EnvDevConfig; any Throwable it throws is ignored. An empty result falls
     * back to EnvConfig, and a null context returns an empty string.
     */
    public static String getFetchMixAdUrl(Context ctx) {
        String url = "";
        if (ctx != null) {
            try {
                url = EnvDevConfig.getMixAdUrl(ctx);
            } catch (Throwable e) {
            }
            if (TextUtils.isEmpty(url)) {
                url = EnvConfig.getMixAdUrl(ctx);
            } else {
                // When the EnvDevConfig URL is chosen, the EnvConfig URL is only logged, not
                // returned.
                LogTool.d("Utils", "getFetchMixAdUrl pub:" + EnvConfig.getMixAdUrl(ctx));
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append("getFetchMixAdUrl=");
        sb.append(url);
        LogTool.d("Utils", sb.toString());
        return url;
    }
    /**
     * The range is inclusive, so -180 and 180 pass while 500.0 fails. A null argument throws when
     * it is unboxed.
     */
    public static boolean isValidLongitude(Double lon) {
        if (!(lon >= -180.0d && lon <= 180.0d)) {
            return false;
        }
        return true;
    }
    /**
     * The range is inclusive, so -90 and 90 pass while 500.0 fails.
     */
    public static boolean isValidLatitude(Double lat) {
        if (!(lat >= -90.0d && lat <= 90.0d)) {
            return false;
        }
        return true;
    }
    /**
     * Any region other than CN, in any letter case, counts as overseas. If the region lookup
     * throws, the result stays true.
     */
    public static boolean isOverseas(Context context) {
        boolean result = true;
        try {
            result = ! "CN".equalsIgnoreCase(RegionTool.getRegion(context));
        } catch (Exception e) {
            LogTool.w("Utils", "", e);
        }

        LogTool.d("Utils", "isOverseas=" + result);
        return result;
    }
    /**
     * Builds {"header":{...},"data":{...}}, where header describes the user, device, network and
     * app, and data carries the ad position fields from req.
     */
    public static final byte[] buildRequestBody(Context ctx, MixAdRequest req) throws JSONException {
        JSONObject header = new JSONObject();

        // In tourist mode the identifier keys are still sent, but with empty strings, so the key
        // set matches the normal branch. clientMode below records which branch applied.
        if (!LogTool.getTouristModeSwitch(ctx)) {
            header.put("imei", StStrategyManager.getInstance(ctx).getImei());
            header.put("guId", StStrategyManager.getInstance(ctx).getGUID());
            // lat and lon are added only when both are in range. Their decimal strings, such as
            // "39.9", are passed through getCryptValueByKey before being put.
            if (isValidLongitude(req.lon) && isValidLatitude(req.lat)) {
                // 经度(用户所在地的经度)
                header.put("lon", StStrategyManager.getInstance(ctx).getCryptValueByKey("longitude", req.lon + ""));
                // 纬度(用户所在地的纬度)
                header.put("lat", StStrategyManager.getInstance(ctx).getCryptValueByKey("latitude", req.lat + ""));
            }
            header.put("anId", StStrategyManager.getInstance(ctx).getAnId(ctx));
            // MAC地址
            header.put("mac", StStrategyManager.getInstance(ctx).getMac(ctx));
        } else {
            header.put("imei", "");
            header.put("guId", "");
            if (isValidLongitude(req.lon) && isValidLatitude(req.lat)) {
                // 经度(用户所在地的经度)
                header.put("lon", "");
                // 纬度(用户所在地的纬度)
                header.put("lat", "");
            }
            header.put("anId", "");
            // MAC地址
            header.put("mac", "");
        }


        // The fields from here on are sent whether or not tourist mode is on.
        header.put("localId", ImeiTool.getLocalId(ctx));
        // 运行模式    0：普通用户模式  1：游客模式
        header.put("clientMode", LogTool.getTouristModeSwitch(ctx) ? 1 : 0);
        // 开机序号
        header.put("bootMark", AcTools.getBootMark());
        // 升级序号
        header.put("updateMark", AcTools.getUpdateMark());
        // userId
        header.put("ssoId", req.ssoId);
        // 手机型号
        header.put("model", OSBuildTool.getModel());
        // 手机品牌
        header.put("make", BrandTool.getBrand(ctx));
        // OS系统版本号
        header.put("osVersion", OSPropertyTool.getCOSVerName());
        // ROM版本号
        header.put("romVersion", OSPropertyTool.getOSVerName());
        // 安卓版本号
        header.put("androidVersion", OSBuildTool.getAnVerName());
        // 接口版本
        header.put("apiVersion", "1.0");
        // 渠道
        header.put("channel", req.channel);
        // 国家码
        header.put("region", RegionTool.getRegion(ctx));
        // 系统ID
        header.put("systemId", req.systemId);
        // 包名
        header.put("pkgName", req.pkgName);
        // 版本名称
        header.put("versionName", req.pkgVerName);
        // 版本号
        header.put("versionCode", req.pkgVerCode);
        // appOuid状态
        header.put("appOuidStatus", req.appOuidStatus);
        // 网络类型
        header.put("net", getNetworkType(ctx));
        // 运营商
        header.put("carrier", TelMgrTool.getNetOperator(ctx));
        // 本地时间 (格式：毫秒)
        header.put("clientTime", System.currentTimeMillis());
        // 手机分辨率
        header.put("h", WinMgrTool.getScreenHeight(ctx));
        header.put("w", WinMgrTool.getScreenWidth(ctx));
        // 语言
        header.put("lang", LocalTool.getLanguage());
        // UA
        header.put("ua", getUserAgent());
        // 即装业务版本号
        header.put("instantVersion", req.instantVersion);
        // ouId
        header.put("ouId", IdTool.getOUID(ctx));
        // duId
        header.put("duId", IdTool.getDUID(ctx));
        // ouid状态
        header.put("ouidStatus", IdTool.getOUIDStatus(ctx));
        // gaId(谷歌广吿ID)
        if (isOverseas(ctx)) {
            // gaId is added only when isOverseas reports a region other than CN.
            header.put("gaId", IdTool.getGAID(ctx));
        }
        // screen orientation
        header.put("ori", WinMgrTool.getOriByClockWise(ctx));
        // app store version name
        header.put("appStoreVn", getAppStoreVersionName(ctx));
        // app store version code
        header.put("appStoreVc", getAppStoreVersionCode(ctx));
        // linkSpeed
        header.put("linkSpeed", WifiMgrTool.getLinkSpeed(ctx));
        // appId, vn and scenesId come from the request. vn is versionCode as text, while the
        // header's versionCode key above carries pkgVerCode.
        header.put("appId", req.appId);
        // App的版本号
        header.put("vn", String.valueOf(req.versionCode));
        //场景id
        header.put("scenesId", req.scenesId);

        if (isOverseas(ctx)) {
            header.put("gaId", IdTool.getGAID(ctx));
        }

        JSONObject data = new JSONObject();
        //请求广吿平台的子模块id
        data.put("moduleId", req.moduleId);
        // posIds becomes a JSON array of the strings in req.posId, for example ["p1","p2"].
        data.put("posIds", new JSONArray(req.posId));
        //点位入口id
        data.put("enterId", req.enterId);
        //请求广吿平台的父模块id
        data.put("parModuleId", req.parModuleId);
        data.put("posSize", req.posSize);

        // org.json drops a key whose put value is null, so this entry and the other null request
        // fields are left out of the body.
        data.put("ext", req.extJSONObject);

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("header", header);
        jsonObject.put("data", data);

        LogTool.d("Utils", "request jsonObject=" + jsonObject.toString());
        // Returns the UTF-8 bytes of the same compact JSON text that was just logged.
        return jsonObject.toString().getBytes(Charset.forName("utf-8"));
    }

    /**
     * Returns the http.agent system property, which can be null. An exception leaves an empty
     * string.
     */
    public static String getUserAgent() {
        String ua = "";
        try {
            ua = System.getProperty("http.agent");
        } catch (Exception e) {
            LogTool.w("Utils", "", e);
        }
        return ua;
    }

    /**
     * Looks up the app store's package name through PkgNameTool, then asks PkgMgrTool for that
     * package's version name.
     */
    public static final String getAppStoreVersionName(Context ctx) {
        String pkg = PkgNameTool.getMarketName(ctx);
        return PkgMgrTool.getAppVerName(ctx, pkg);
    }

    /**
     * Uses the same package lookup as getAppStoreVersionName, but returns the version code.
     */
    public static final int getAppStoreVersionCode(Context ctx) {
        String pkg = PkgNameTool.getMarketName(ctx);
        return PkgMgrTool.getAppVerCode(ctx, pkg);
    }

    /**
     * Maps the int from ConnMgrTool.getNetType to a label. -1 gives WIFI and 13 gives 4G, while
     * the listed groups give 2G or 3G. Any other value, a null context or an exception gives
     * UNKNOWN.
     */
    public static String getNetworkType(Context context) {
        String netType = "UNKNOWN";
        try {
            if (context != null) {
                int type = ConnMgrTool.getNetType(context);
                switch (type) {
                    case -1:
                        netType = "WIFI";
                        break;
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                        netType = "2G";
                        break;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                        netType = "3G";
                        break;
                    case 13:
                        netType = "4G";
                        break;
                    default:
                        break;

                }
            }
        } catch (Exception e) {
        }

        return netType;
    }
}
