/*
 * Wraps the WxMiniProgramOps calls so that any Throwable, errors included and not only exceptions,
 * is logged as a warning and turned into a false result.
 */
package com.ixtavio.cmn.tp.wx.api;

import android.content.Context;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.tp.wx.inner.WxMiniProgramOps;

public abstract class WxTools {

    public static boolean isSupportMiniProgram(Context context) {
        // The false default is what callers get when the delegate throws.
        boolean isWxInstall = false;
        try {
            isWxInstall = WxMiniProgramOps.isSupportMiniProgram(context);
        } catch (Throwable e) {
            LogTool.w("WxTools", "isSupportMiniProgram", e);
        }
        return isWxInstall;
    }

    public static boolean openMiniProgram(Context context, MiniProgramParams params) {
        boolean isSuc = false;
        try {
            isSuc = WxMiniProgramOps.openMiniProgram(context, params);
        } catch (Throwable e) {
            LogTool.w("WxTools", "openMiniProgram", e);
        }
        return isSuc;
    }

}
