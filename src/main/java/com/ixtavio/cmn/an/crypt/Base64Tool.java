/*
 * Wraps Android Base64 so that null or empty input gives an empty string instead of an exception.
 * The string decoder checks for emptiness and then hands its bytes to the byte-array decoder.
 */
package com.ixtavio.cmn.an.crypt;

import android.util.Base64;

import com.ixtavio.cmn.an.ext.StringTool;

/**
 * Base64编解码工具
 */
public abstract class Base64Tool {
    public static String encodeToString(byte[] data) {
        if(data != null) {
            // Flag 2 is Base64.NO_WRAP, so the output has no line breaks.
            return Base64.encodeToString(data, 2);
        }
        return "";
    }

    public static String decodeToString(byte[] data) {
        // The decoded bytes become a String in the platform default charset, and malformed input
        // is not caught.
        return data != null ? new String(Base64.decode(data, 2)) : "";
    }

    public static String decodeToString(String data) {
        return !StringTool.isNullOrEmpty(data) ? decodeToString(data.getBytes()) : "";
    }
}
