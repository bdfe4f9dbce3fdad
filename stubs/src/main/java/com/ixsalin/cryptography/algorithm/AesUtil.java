// Stand-in for the crypto SDK's AesUtil: AES helpers; here the random IV its callers pair with an AES key.
package com.ixsalin.cryptography.algorithm;

import java.security.SecureRandom;
import java.util.Base64;

public final class AesUtil {
    private static final SecureRandom RANDOM = new SecureRandom();

    private AesUtil() {
    }

    /**
     * A random 16-byte IV, Base64-encoded.
     */
    public static String generateIv() {
        byte[] iv = new byte[16];
        RANDOM.nextBytes(iv);
        return Base64.getEncoder().encodeToString(iv);
    }
}
