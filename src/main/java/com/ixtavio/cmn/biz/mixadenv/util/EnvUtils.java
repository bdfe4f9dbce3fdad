/*
 * Supplies the mixed-ad list address that EnvConfig exposes.
 */
package com.ixtavio.cmn.biz.mixadenv.util;

import android.content.Context;

import com.ixtavio.cmn.an.logan.LogTool;

/**
 * @Description: 环境工具类
 */
public abstract class EnvUtils {

    /**
     * 获取端开混合广告地址
     *
     * @param context 上下文
     */
    public static String getMixAdUrl(Context context) {
        // The address is fixed and the context argument is never read, so every caller gets the
        // same value; each call also logs it.
        String url = "https://adx.mixad.example/v1/mixapi/ad_list";
        LogTool.d("EnvUtils", "getMixAdUrl=" + url);
        return url;
    }
}
