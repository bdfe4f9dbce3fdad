/*
 * Supplies a client identifier; the method ignores its context and returns an empty string.
 */
package com.ixtavio.cmn.an.client.id;

import android.content.Context;

/**
 * 获取客户端ID
 */
public abstract class ClientIdTool {
    public static String getClientId(final Context context) {
        return "";
    }
}
