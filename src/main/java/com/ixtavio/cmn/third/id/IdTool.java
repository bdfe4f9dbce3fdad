/*
 * Static facade over OpenIdStore and GaidHelper that does not throw and does not return null. Each
 * getter passes the application context on, logs any exception, and turns null or failure into ""
 * (or false for the status). getOUIDStatus also starts a throttled background refresh, so it
 * returns the stored status from before that refresh finishes.
 */
package com.ixtavio.cmn.third.id;

import android.content.Context;

import com.ixtavio.cmn.an.logan.LogTool;

/**
 * OpenId管理类
 *
 */
public abstract class IdTool {
    /**
     * 获取ouid，需要异步加载，不保证第一次能够获取到，可以定时获取
     * @param context 上下文
     * @return ouid，非空，null会被置为""
     */
    public static String getOUID(Context context) {
        String ouid = "";
        try {
            if (context != null){
                ouid = OpenIdStore.getOUID(context.getApplicationContext());
            }
        } catch (Exception e) {
            LogTool.w("IdTool","",e);
        }
        return ouid!=null?ouid:"";
    }

    /**
     * 更新ouid和duid
     */
    public static void updateOpenId(Context context){
        try {
            // The context is passed unwrapped; loadIds ignores null and takes the application
            // context itself.
            OpenIdStore.loadIds(context);
        } catch (Exception e) {
            LogTool.w("IdTool","",e);
        }
    }

    /**
     * 获取GAID
     * @param context 上下文
     * @return gaid
     */
    public static String getGAID(Context context){
        String gaid = "";
        try {
            if (context != null){
                gaid = GaidHelper.getGaid(context.getApplicationContext());
            }
        } catch (Exception e) {
            LogTool.w("IdTool","",e);
        }
        return gaid!=null?gaid:"";
    }

    /**
     * 获取duid
     */
    public static String getDUID(Context context) {
        String duid = "";
        try {
            if (context != null){
                duid = OpenIdStore.getDUID(context.getApplicationContext());
            }
        } catch (Exception e) {
            LogTool.w("IdTool","",e);
        }
        return duid!=null?duid:"";
    }

    /**
     * 获取guid
     */
    public static String getGUID(Context context) {
        String guid = "";
        try {
            if (context != null){
                // OpenIdStore.getGUID always returns "", so this does too.
                guid = OpenIdStore.getGUID(context.getApplicationContext());
            }
        } catch (Exception e) {
            LogTool.w("IdTool","",e);
        }
        return guid!=null?guid:"";
    }

    /**
     * 获取getOUIDStatus
     * @param context 上下文
     * @return ouid的状态
     */
    public static boolean getOUIDStatus(Context context) {
        boolean status = false;
        try {
            if (context != null){
                status = OpenIdStore.getOUIDStatus(context.getApplicationContext());
                // The refresh runs after the status has been read, so any new value shows up only
                // on a later call.
                OpenIdStore.refreshOUID(context.getApplicationContext());
            }
        } catch (Exception e) {
            LogTool.w("IdTool","",e);
        }
        return status;
    }
}
