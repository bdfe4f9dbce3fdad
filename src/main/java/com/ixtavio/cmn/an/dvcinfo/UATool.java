/*
 * Reads the system HTTP user agent from the "http.agent" property.
 */
package com.ixtavio.cmn.an.dvcinfo;

import com.ixtavio.cmn.an.logan.LogTool;

/**
 * ua获取工具
 */
public abstract class UATool {
    public static final byte[] GET_WEB_UA_LOCK = new byte[0];

    public static String getSysUA() {
        String ua = "";
        try {
            ua = System.getProperty("http.agent");
        } catch (Exception e) {
            LogTool.w("UATool", "getUA", e);
        }

        // Null when the property is unset, or "" if the read threw.
        return ua;
    }
}
