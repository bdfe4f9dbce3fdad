/*
 * Computes the MD5 digest of a string and returns it as lowercase hex.
 */
package com.heytap.mspsdk.util.md5;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 *  MD5
 */

public abstract class Md5Util {

    /**
     * 字符串MD5摘要
     */
    public static String md5Digest(String str) {
        final String md5 = "MD5";
        MessageDigest digest = getDigest(md5);
        // getBytes uses the platform default charset, so the hash of non-ASCII input depends on
        // that encoding.
        digest.update(str.getBytes());
        byte[] bytes = digest.digest();
        return getHexString(bytes);
    }

    public static String getHexString(byte[] byteArr) {
        // Signum 1 makes the bytes read as unsigned, but leading zero bytes vanish. %032x pads
        // back to 32 digits, so a digest starting 0x0f still prints as "0f...".
        return String.format("%032x", new BigInteger(1, byteArr));
    }

    public static MessageDigest getDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            // An unsupported algorithm becomes an unchecked exception that keeps only the message.
            throw new RuntimeException(e.getMessage());
        }
    }
}
