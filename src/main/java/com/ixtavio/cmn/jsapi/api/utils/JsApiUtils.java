/*
 * Builds the JSON reply string sent back to pages: an object with code, message and optional data,
 * where 0 means success and 2 an internal error.
 */
package com.ixtavio.cmn.jsapi.api.utils;

import com.ixtavio.cmn.an.logan.LogTool;

import org.json.JSONObject;

public abstract class JsApiUtils {
    public static String createReturn(int code, String msg) {
        return createReturn(code, msg, null);
    }

    /**
     * 创建一个js api返回字符串
     *
     * @param code 0成功,2内部异常
     */
    @SuppressWarnings("ConstantConditions")
    public static String createReturn(int code, String msg, Object data) {
        String result = null;
        try {
            JSONObject json = new JSONObject();
            // For code 0, message "" and null data the result is {"code":0,"message":""}. A null
            // msg leaves out the message key, because JSONObject.put with a null value removes the
            // key.
            json.put("code", code);
            json.put("message", msg);
            if (data != null) {
                json.put("data", data);
            }
            result = json.toString();
        } catch (Exception e) {
            LogTool.e("ApiUtils", "createReturn failed", e);
            //为了避免意外异常，若封装json失败，尝试使用String直接防止json乱码
            result = "{"
                    + "\"code\":2"
                    + ","
                    + "\"message\":\"inner exception\""
                    + "}";
        }
        return result;
    }

    /**
     * 创建内部异常返回
     */
    public static String createInnerExceptionReturn(String msg) {
        return createReturn(2, msg);
    }

    /**
     * 创建一个成功的消息返回
     */
    public static String createSuccReturn(Object data) {
        // Uses an empty message rather than null, so the message key is present.
        return createSuccReturn("", data);
    }

    /**
     * 创建一个成功的消息返回
     */
    public static String createSuccReturn(String msg, Object data) {
        return createReturn(0, msg, data);
    }

}
