/*
 * Static facade that gathers device, OS, app, identifier and network values for requests by
 * delegating each call to a shared helper. Most methods pass the helper's result through
 * unchanged. getNetEnv normalises the network value and getPackageName guards against a null
 * context; no state is kept between calls.
 */
package com.ixtavio.ca.mixadpb.innerapi;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.cmn.ac.AcTools;
import com.ixtavio.cmn.an.dvcinfo.LocalTool;
import com.ixtavio.cmn.an.dvcinfo.OSBuildTool;
import com.ixtavio.cmn.an.dvcinfo.OSPropertyTool;
import com.ixtavio.cmn.an.dvcinfo.OSSettingsTool;
import com.ixtavio.cmn.an.dvcinfo.UATool;
import com.ixtavio.cmn.an.syssvc.conn.ConnMgrTool;
import com.ixtavio.cmn.an.syssvc.pkg.PkgMgrTool;
import com.ixtavio.cmn.an.syssvc.tel.TelMgrTool;
import com.ixtavio.cmn.an.syssvc.win.WinMgrTool;
import com.ixtavio.cmn.biz.ext.BrandTool;
import com.ixtavio.cmn.biz.ext.PkgNameTool;
import com.ixtavio.cmn.biz.ext.RegionTool;
import com.ixtavio.cmn.biz.ext.RouteDataTool;
import com.ixtavio.cmn.third.id.IdTool;
import com.ixtavio.cmn.third.id.ImeiTool;
import com.ixtavio.cmn.third.id.MacTool;
import com.ixtavio.cmn.third.instant.InstantTool;

/**
 * Abstract with only static members, so it is used through its methods and never instantiated.
 */
public abstract class RequestUtils {
    public static String getAnId(Context context) {
        return OSSettingsTool.getAnId(context);
    }

    public static String getAnVerName() {
        return OSBuildTool.getAnVerName();
    }

    /**
     * Looks up the package name from PkgNameTool.getMarketName and returns that package's version
     * code through the same helper getAppVerCode uses.
     */
    public static final int getAppStoreVerCode(Context context) {
        return PkgMgrTool.getAppVerCode(context, PkgNameTool.getMarketName(context));
    }

    /**
     * Same lookup as getAppStoreVerCode, but returns the version name instead of the code.
     */
    public static final String getAppStoreVerName(Context context) {
        return PkgMgrTool.getAppVerName(context, PkgNameTool.getMarketName(context));
    }

    public static int getAppVerCode(Context context, String pkgName) {
        return PkgMgrTool.getAppVerCode(context, pkgName);
    }

    public static String getAppVerName(Context context, String pkgName) {
        return PkgMgrTool.getAppVerName(context, pkgName);
    }

    public static String getBootMark() {
        return AcTools.getBootMark();
    }

    public static String getBrand(Context context) {
        return BrandTool.getBrand(context);
    }

    public static String getCOSVerName() {
        return OSPropertyTool.getCOSVerName();
    }

    public static String getDUID(Context context) {
        return IdTool.getDUID(context);
    }

    public static String getImei(Context context) {
        return ImeiTool.getImei(context);
    }

    public static String getInstantVersion(Context context) {
        return InstantTool.getVersion(context);
    }

    public static String getLanguage() {
        return LocalTool.getLanguage();
    }

    public static String getMacAddress(Context context) {
        return MacTool.getMacAddress(context);
    }

    public static String getModel() {
        return OSBuildTool.getModel();
    }

    /**
     * Replaces a null, empty or exactly "none" network value with "UNKNOWN". For example, "none"
     * becomes "UNKNOWN", while any other non-empty string is returned as it is.
     */
    public static String getNetEnv(Context context) {
        String netEnv = ConnMgrTool.getNetEnv(context);
        // contentEquals compares case-sensitively, so "NONE" is not caught by this check and is
        // returned unchanged.
        return !TextUtils.isEmpty(netEnv) && !netEnv.contentEquals("none") ? netEnv : "UNKNOWN";
    }

    public static String getNetOperator(Context context) {
        return TelMgrTool.getNetOperator(context);
    }

    public static String getOSVerName() {
        return OSPropertyTool.getOSVerName();
    }

    public static String getOUID(Context context) {
        return IdTool.getOUID(context);
    }

    /**
     * Returns the helper's boolean status for the OUID as it is, separately from the OUID value
     * fetched by getOUID.
     */
    public static boolean getOUIDStatus(Context context) {
        return IdTool.getOUIDStatus(context);
    }

    public static int getOriByClockWise(Context context) {
        return WinMgrTool.getOriByClockWise(context);
    }

    /**
     * A null context yields "" instead of throwing.
     */
    public static String getPackageName(Context context) {
        return context != null ? context.getPackageName() : "";
    }

    public static String getRegion(Context context) {
        return RegionTool.getRegion(context);
    }

    public static String getRouteDataValue(Context context) {
        return RouteDataTool.getRouteDataValue(context);
    }

    public static int getScreenHeight(Context context) {
        return WinMgrTool.getScreenHeight(context);
    }

    public static int getScreenWidth(Context context) {
        return WinMgrTool.getScreenWidth(context);
    }

    public static String getSysUA() {
        return UATool.getSysUA();
    }

    public static String getUpdateMark() {
        return AcTools.getUpdateMark();
    }
}
