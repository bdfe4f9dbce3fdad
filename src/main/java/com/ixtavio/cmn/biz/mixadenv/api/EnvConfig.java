/*
 * Public entry point for environment settings; getMixAdUrl forwards straight to EnvUtils, so both
 * always return the same address.
 */
package com.ixtavio.cmn.biz.mixadenv.api;

import android.content.Context;

import com.ixtavio.cmn.biz.mixadenv.util.EnvUtils;

/**
 * @Description: 环境配置类,目前处理端开混合广告地址
 */
public abstract class EnvConfig {

    /**
     * 获取端开混合所有广告地址
     *
     * @param context 上下文
     */
    public static String getMixAdUrl(Context context) {
        return EnvUtils.getMixAdUrl(context);
    }

}
