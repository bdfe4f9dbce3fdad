/*
 * Returns whatever was last assigned to sMacAddress; the context argument is ignored.
 */
package com.ixtavio.cmn.third.id;

import android.content.Context;

/**
 * MAC地址获取
 *
 */
public abstract class MacTool {
    public static String sMacAddress = "";

    public static String getMacAddress(Context context) {
        return sMacAddress;
    }
}
