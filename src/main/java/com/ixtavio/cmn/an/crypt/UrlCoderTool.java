/*
 * URL-encodes and decodes strings, using UTF-8 by default. Null or empty data or charset names, an
 * unknown charset and malformed escapes all give an empty string, with any exception logged.
 */
package com.ixtavio.cmn.an.crypt;

import com.ixtavio.cmn.an.ext.StringTool;
import com.ixtavio.cmn.an.logan.LogTool;

import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 编码转换工具
 */
public abstract class UrlCoderTool {
    public static String encode(String data) {
        return encode(data, "UTF-8");
    }

    public static String encode(String data, String enc) {
        if(!StringTool.isNullOrEmpty(data) && !StringTool.isNullOrEmpty(enc)) {
            try {
                // URLEncoder writes spaces as "+", and decode turns "+" back into a space.
                return URLEncoder.encode(data, enc);
            } catch (Exception e) {
                LogTool.w("UrlCoderTool", "encode", e);
            }
        }
        return "";
    }

    public static String decode(String data) {
        return decode(data, "UTF-8");
    }

    public static String decode(String data, String enc) {
        if(!StringTool.isNullOrEmpty(data) && !StringTool.isNullOrEmpty(enc)) {
            try {
                // A lone "%" or a bad hex escape throws IllegalArgumentException, which the
                // handler below turns into "".
                return URLDecoder.decode(data, enc);
            } catch (Exception e) {
                LogTool.w("UrlCoderTool", "decode", e);
            }
        }
        return "";
    }
}
