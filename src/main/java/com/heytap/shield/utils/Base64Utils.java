package com.heytap.shield.utils;

import java.util.Base64;

/** Base64 转字节工具类 */
public abstract class Base64Utils {
    /**
     * base64 转 bytes
     * @param str base64 字符串
     * @return byte 字节流
     */
    public static byte[] base642Byte(String str){
        // The basic decoder throws IllegalArgumentException on invalid Base64 and
        // NullPointerException on null.
        return Base64.getDecoder().decode(str);

    }

}
