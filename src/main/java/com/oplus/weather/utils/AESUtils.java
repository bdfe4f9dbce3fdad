/*
 * Holds an AES key and IV spec built from a caller's string, a fixed lookup table keyed by digit
 * strings, and a check that rejects sentinel coordinates.
 */
package com.oplus.weather.utils;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {

    private static final String TAG = "AESUtil";

    /**
     * Keys are the single-digit strings "0" to "9", filled once in the static block below.
     */
    public static final HashMap<String, String> TOKEN_LIST_MAP = new HashMap<>();
    public static final int RANDOM_NUM = 15;

    static {
        TOKEN_LIST_MAP.put("0", "TOKEN_PLACEHOLDER_0");
        TOKEN_LIST_MAP.put("1", "TOKEN_PLACEHOLDER_1");
        TOKEN_LIST_MAP.put("2", "TOKEN_PLACEHOLDER_2");
        TOKEN_LIST_MAP.put("3", "TOKEN_PLACEHOLDER_3");
        TOKEN_LIST_MAP.put("4", "TOKEN_PLACEHOLDER_4");
        TOKEN_LIST_MAP.put("5", "TOKEN_PLACEHOLDER_5");
        TOKEN_LIST_MAP.put("6", "TOKEN_PLACEHOLDER_6");
        TOKEN_LIST_MAP.put("7", "TOKEN_PLACEHOLDER_7");
        TOKEN_LIST_MAP.put("8", "TOKEN_PLACEHOLDER_8");
        TOKEN_LIST_MAP.put("9", "TOKEN_PLACEHOLDER_9");
    }

    private final IvParameterSpec mIvSpec;
    private final SecretKeySpec mKeySpec;

    /**
     * The key is the UTF-8 bytes of encryKey fitted to 16 bytes: a longer string is cut to its
     * first 16 bytes, and a shorter one is zero-padded, e.g. 10 bytes leaves positions 10 to 15
     * zero. The IV spec takes the full, uncut byte array.
     */
    public AESUtils(String encryKey) {
        byte[] iv = encryKey.getBytes(StandardCharsets.UTF_8);
        byte[] newIv = new byte[16];
        for (int i = 0; i < iv.length && i < newIv.length; i++) {
            newIv[i] = iv[i];
        }

        mKeySpec = new SecretKeySpec(newIv, "AES");
        mIvSpec = new IvParameterSpec(iv);
    }

    public static boolean isValidCoordinate(double lat, double lon) {
        // A coordinate fails only when it equals its sentinel exactly (-99 for latitude, -189 for
        // longitude); any other value passes.
        boolean isValidLat = Double.compare(lat, -99) != 0;
        boolean isValidLon = Double.compare(lon, -189) != 0;
        DebugLog.i(TAG, "isValidCoordinate: " + isValidLat + ", " + isValidLon);
        return isValidLat && isValidLon;
    }
}
