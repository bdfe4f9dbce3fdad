/*
 * Opens a keyword place search in one of three map apps by building that app's URI scheme and
 * starting an ACTION_VIEW intent restricted to its package. getSupportSearchAppList reports which
 * of the three are installed as SearchAppEntity items; openSearch takes one of those entities with
 * SearchParams and dispatches on its package name to the matching open method. Each open method
 * checks the query and installation, adds a source identifier from getAppSrc (the table filled by
 * init, else the caller's own package name), appends a center point only when isValidLatLng
 * accepts it, and returns false instead of throwing on any failure.
 */
package com.ixtavio.cmn.third.map.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.syssvc.pkg.PkgMgrTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 地图搜索工具类
 *
 */
public abstract class MapSearchTool {

    private static final String TAG = "MapTool";

    /**
     * Shared, mutable package-name-to-source table; a non-String value makes getAppSrc throw
     * ClassCastException, which the open methods catch and turn into false.
     */
    public static final Map sSrcMap = new HashMap();

    /**
     * 初始化数据
     *
     * @param map 包名到src的映射
     */
    public static synchronized void init(Map map ) {
        // Entries are merged, not replaced: a second init keeps earlier keys and overwrites values
        // for repeated keys; a null map is ignored.
        if (map != null) {
            sSrcMap.putAll(map);
        }
    }


    /**
     * 获取支持搜索的地图app列表
     */
    public static List getSupportSearchAppList(Context context) {
        // Returned even on failure: a null context gives an empty list, and an exception mid-loop
        // returns the entities already added.
        List searchAppList = new ArrayList();
        try {
            if (context == null) {
                LogTool.w(TAG, "getSupportSearchAppList false, params is error!");
                return searchAppList;
            }
            List supportPackageList = new ArrayList();
            supportPackageList.add("com.baidu.BaiduMap");//百度地图
            supportPackageList.add("com.autonavi.minimap");//高德地图
            supportPackageList.add("com.tencent.map");//腾讯地图
            // Packages are checked in the fixed order listed, so the result keeps that order and
            // simply skips uninstalled ones.
            Iterator iterator = supportPackageList.iterator();
            while (iterator.hasNext()) {
                String so = (String)iterator.next();
                if (PkgMgrTool.hasPkgInstalled(context, so)) {
                    SearchAppEntity appEntity = new SearchAppEntity.Builder()
                            .setPkgName(so)
                            .setAppName(PkgMgrTool.getAppName(context, so))
                            .setAppIcon(PkgMgrTool.getAppIcon(context, so))
                            .build();
                    searchAppList.add(appEntity);
                }
            }
        } catch (Throwable e) {
            LogTool.w(TAG, "isSupportOpenSearch failed", e);
        }
        return searchAppList;
    }

    /**
     * 打开地图搜索
     *
     * @param searchParams 搜索参数 {@link SearchParams}
     * @param searchAppEntity 选择地图app {@link SearchAppEntity}
     */
    public static boolean openSearch(Context context, SearchParams searchParams, SearchAppEntity searchAppEntity) {
        // Timing covers validation, URI building and startActivity, and is logged whether or not
        // the launch succeeded.
        long start = System.currentTimeMillis();
        boolean ret = false;
        try {
            // Requires a non-empty queryKey and pkgName; the package name must match one of the
            // three supported strings exactly.
            if (context != null && searchParams != null && !TextUtils.isEmpty(searchParams.queryKey) && searchAppEntity != null && !TextUtils.isEmpty(searchAppEntity.pkgName)) {
                if (searchAppEntity.pkgName.contentEquals("com.baidu.BaiduMap")) {//百度地图
                    ret = openBaiduSearch(context, searchParams);
                } else if (searchAppEntity.pkgName.contentEquals("com.tencent.map")) {//腾讯地图
                    ret = openTencentSearch(context, searchParams);
                } else if (searchAppEntity.pkgName.contentEquals("com.autonavi.minimap")) {//高德地图
                    ret = openGaodeSearch(context, searchParams);
                } else {
                    LogTool.i(TAG, "openSearch failed," + searchAppEntity.pkgName + " is not supported");
                    ret = false;
                }
            } else {
                LogTool.w(TAG, "openSearch failed, params is error!");
                ret = false;
            }
        } catch (Throwable e) {
            LogTool.w(TAG, "openSearch failed", e);
        }
        long end = System.currentTimeMillis();
        LogTool.i(TAG, "openSearch costTime:" + (end - start));
        return ret;
    }

    /**
     * 打开百度地图搜索
     */
    public static boolean openBaiduSearch(Context context, SearchParams params) {
        try {
            if (context == null || params == null || TextUtils.isEmpty(params.queryKey)) {
                LogTool.w(TAG, "openBaiduSearch failed, params is error!");
                return false;
            }
            if (!PkgMgrTool.hasPkgInstalled(context, "com.baidu.BaiduMap")) {
                LogTool.w(TAG, "openBaiduSearch failed, baidumap app not installed or version!");
                return false;
            }
            StringBuilder sb = new StringBuilder("baidumap://map/place/search?");
            String appSrc = getAppSrc("com.baidu.BaiduMap", context);
            // queryKey is URI-encoded so spaces and non-ASCII text survive in the query; for
            // example "coffee shop" becomes coffee%20shop.
            sb.append("coord_type=gcj02").append("&src=").append(appSrc).append("&query=").append(Uri.encode(params.queryKey));
            // With the default Double.MAX_VALUE coordinates the check fails and location is
            // omitted; with lat 39.9 and lon 116.4 it appends &location=39.9,116.4.
            if (isValidLatLng(params.searchLat, params.searchLon)) {
                sb.append("&location=").append(params.searchLat).append(",").append(params.searchLon);
            }
            String uri = sb.toString();
            LogTool.i(TAG, "openBaiduSearch uriString:" + uri);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.baidu.BaiduMap");
            intent.setData(Uri.parse(uri));
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
            // context such as an Application.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // If no activity in the target package handles the URI, startActivity throws and the
            // catch returns false.
            context.startActivity(intent);
            LogTool.i(TAG, "openBaiduSearch success!");
            return true;
        } catch (Throwable e) {
            LogTool.w(TAG, "openBaiduSearch failed", e);
            return false;
        }
    }

    /**
     * 打开腾讯地图搜索
     */
    public static boolean openTencentSearch(Context context, SearchParams params) {
        try {
            if (context == null || params == null || TextUtils.isEmpty(params.queryKey)) {
                LogTool.i(TAG, "openTencentSearch failed, params is error!");
                return false;
            }
            if (!PkgMgrTool.hasPkgInstalled(context, "com.tencent.map")) {
                LogTool.i(TAG, "openTencentSearch failed, tencentmap app not installed or version!");
                return false;
            }
            StringBuilder sb = new StringBuilder("qqmap://map/search?");
            String appSrc = getAppSrc("com.tencent.map", context);
            sb.append("referer=").append(appSrc).append("&keyword=").append(Uri.encode(params.queryKey));
            // Unlike the other two, this URI always carries a center: explicit coordinates when
            // valid, otherwise the CurrentLocation value.
            if (isValidLatLng(params.searchLat, params.searchLon)) {
                sb.append("&center=").append(params.searchLat).append(",").append(params.searchLon);
            } else {
                sb.append("&center=CurrentLocation");
            }
            String uri = sb.toString();
            LogTool.i(TAG, "openTencentSearch uriString:" + uri);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setPackage("com.tencent.map");
            intent.setData(Uri.parse(uri));
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            LogTool.i(TAG, "openTencentSearch success!");
            return true;
        } catch (Throwable e) {
            LogTool.w(TAG, "openTencentSearch failed", e);
            return false;
        }
    }

    /**
     * 打开高德地图搜索
     */
    public static boolean openGaodeSearch(Context context, SearchParams params) {
        try {
            if (context == null || params == null || TextUtils.isEmpty(params.queryKey)) {
                LogTool.i(TAG, "openGaodeSearch failed, params is error!");
                return false;
            }
            if (!PkgMgrTool.hasPkgInstalled(context, "com.autonavi.minimap")) {
                LogTool.i(TAG, "openGaodeSearch failed, gaodemap app not installed!");
                return false;
            }
            StringBuilder sb = new StringBuilder("androidamap://arroundpoi?");
            String appSrc = getAppSrc("com.autonavi.minimap", context);
            sb.append("dev=0").append("&sourceApplication=").append(appSrc).append("&keywords=").append(Uri.encode(params.queryKey));
            if (isValidLatLng(params.searchLat, params.searchLon)) {
                // Latitude and longitude go in separate parameters here, for example
                // &lat=39.9&lon=116.4.
                sb.append("&lat=").append(params.searchLat).append("&lon=").append(params.searchLon);
            }
            String uri = sb.toString();
            LogTool.i(TAG, "openGaodeSearch uriString:" + uri);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setPackage("com.autonavi.minimap");
            intent.setData(Uri.parse(uri));
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            LogTool.i(TAG, "openGaodeSearch success!");
            return true;
        } catch (Throwable e) {
            LogTool.w(TAG, "openGaodeSearch failed", e);
            return false;
        }
    }

    /**
     * 获取第三方应用src，未配置时使用当前应用包名
     */
    public static String getAppSrc(String packageName, Context context) {
        // A key mapped to a null or empty string counts as unset and falls back to the caller's
        // package name.
        if (sSrcMap != null &&  sSrcMap.containsKey(packageName)) {
            String src = (String) sSrcMap.get(packageName);
            if (!TextUtils.isEmpty(src)) {
                return src;
            }
        }
        return context.getPackageName();
    }

    /**
     * 判断是否经纬度是正确值
     */
    public static boolean isValidLatLng(double lat, double lon) {
        // Bounds are inclusive, so lat 90 and lon -180 pass; NaN fails every comparison and
        // Double.MAX_VALUE fails the upper bound, both meaning no center.
        return lat >= -90 && lat <= 90 && lon >= -180 && lon <= 180;
    }
}
