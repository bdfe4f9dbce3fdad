/*
 * Supplies an Android ID; the method ignores its context and returns an empty string.
 */
package com.ixtavio.cmn.an.dvcinfo;

import android.content.Context;

/**
 * 手机设置中的相关信息
 */
public abstract class OSSettingsTool {
    public static String getAnId(Context context) {
        return "";
    }
}
