/*
 * Static helpers for hex encoding, SHA-256 hashing, emptiness checks, newline stripping and
 * replacing identifier values in a request map. sha256Hex chains UTF-8 encoding, the SHA-256
 * digest and lowercase hex encoding.
 */
package com.heytap.weather.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.Map;

public class Utils {
    private static final char[] DIGITS_LOWER = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static final char[] DIGITS_UPPER = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public Utils() {
    }

    public static char[] encodeHex(byte[] data) {
        return encodeHex(data, true);
    }

    private static char[] encodeHex(byte[] data, boolean toLowerCase) {
        return encodeHex(data, toLowerCase ? DIGITS_LOWER : DIGITS_UPPER);
    }

    private static char[] encodeHex(byte[] data, char[] toDigits) {
        int length = data.length;
        // Two characters per byte, so a 32-byte SHA-256 digest yields 64.
        char[] out = new char[length << 1];
        int i = 0;

        for(int j = 0; i < length; ++i) {
            // Masking with 240 and 15 before indexing avoids the sign extension of negative bytes:
            // 0xAB gives 10 and then 11, written as "ab".
            out[j++] = toDigits[(240 & data[i]) >>> 4];
            out[j++] = toDigits[15 & data[i]];
        }

        return out;
    }

    public static String encodeHexString(byte[] data) {
        return new String(encodeHex(data));
    }

    /**
     * Each of the five id keys that has a non-empty value is overwritten with the result of
     * AesUtils.encryptData; encryptFlag is set to "2" even when none were present.
     */
    public static void encryptParams(Map<String, String> params) {
        String imei = params.get("imei");
        String ouId = params.get("ouId");
        String duId = params.get("duId");
        String anId = params.get("anId");
        String guId = params.get("guId");
        if (isNotEmpty(imei)) {
            params.put("imei", AesUtils.encryptData(imei));
        }

        if (isNotEmpty(ouId)) {
            params.put("ouId", AesUtils.encryptData(ouId));
        }

        if (isNotEmpty(duId)) {
            params.put("duId", AesUtils.encryptData(duId));
        }

        if (isNotEmpty(anId)) {
            params.put("anId", AesUtils.encryptData(anId));
        }

        if (isNotEmpty(guId)) {
            params.put("guId", AesUtils.encryptData(guId));
        }

        params.put("encryptFlag", "2");
    }

    private static byte[] getBytes(String string, Charset charset) {
        return string == null ? null : string.getBytes(charset);
    }

    public static byte[] getBytesUtf8(String string) {
        return getBytes(string, Charset.forName("UTF-8"));
    }

    private static MessageDigest getDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            // The checked exception becomes unchecked, so sha256 callers need no try block.
            throw new IllegalArgumentException(e);
        }
    }

    @Deprecated
    public static String getHostByRegion(Boolean isOversea, String envRegion) {
        // Always returns an empty string.
        return "";
    }

    private static MessageDigest getSha256Digest() {
        return getDigest("SHA-256");
    }

    /**
     * True for null, "", an empty Collection, a zero-length object array or an empty Map; any
     * other object, a primitive array included, counts as non-empty.
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        } else if (obj instanceof String) {
            return "".equals(obj);
        } else if (obj instanceof Collection) {
            return ((Collection)obj).isEmpty();
        } else if (obj instanceof Object[]) {
            return ((Object[])obj).length == 0;
        } else {
            return obj instanceof Map ? ((Map)obj).isEmpty() : false;
        }
    }

    public static boolean isEmpty(String str) {
        return str == null || "".equals(str);
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * Carriage returns go first, so the "\r\n" pass finds nothing left. The last pass removes the
     * system line separator, which replaceAll reads as a regular expression.
     */
    public static String replaceWrap(String value) {
        String line_separator = System.getProperty("line.separator");
        String lastValue = value.replaceAll("\r", "");
        lastValue = lastValue.replaceAll("\r\n", "");
        lastValue = lastValue.replaceAll(line_separator, "");
        return lastValue;
    }

    public static byte[] sha256(String data) {
        return sha256(getBytesUtf8(data));
    }

    private static byte[] sha256(byte[] data) {
        return getSha256Digest().digest(data);
    }

    public static String sha256Hex(String data) {
        return encodeHexString(sha256(data));
    }
}
