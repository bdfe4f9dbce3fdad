// Stand-in for the crypto SDK's HashUtil: SHA-256 digests and the block sizes of the SHA digests.
package com.ixsalin.cryptography.algorithm;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtil {
    private HashUtil() {
    }

    /**
     * SHA-256 of the UTF-8 text as lowercase hex; null stays null.
     */
    public static String sha256(String text) {
        if (text == null) {
            return null;
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : sha256(new byte[][]{text.getBytes(StandardCharsets.UTF_8)})) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * SHA-256 over the parts in order.
     */
    public static byte[] sha256(byte[][] parts) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        for (byte[] part : parts) {
            digest.update(part);
        }
        return digest.digest();
    }

    /**
     * The block size in bytes of a SHA digest named as MessageDigest names it ("SHA-256" ...).
     */
    public static int getSHABlockSize(String algorithm) {
        switch (algorithm.toUpperCase(java.util.Locale.ROOT).replace("-", "")) {
            case "SHA1":
            case "SHA224":
            case "SHA256":
                return 64;
            case "SHA384":
            case "SHA512":
                return 128;
            default:
                throw new IllegalArgumentException("unknown digest " + algorithm);
        }
    }
}
