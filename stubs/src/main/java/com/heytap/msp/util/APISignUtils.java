// Stands in for the auth SDK's request signer: an HMAC-SHA256 of the signed parameters with the app secret, in hex.
package com.heytap.msp.util;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class APISignUtils {
    private APISignUtils() {
    }

    /** "" when there is no secret to sign with. */
    public static String dsdao(String secret, String content) {
        if (secret == null || secret.isEmpty()) {
            return "";
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return String.format("%064x", new BigInteger(1, mac.doFinal(content.getBytes(StandardCharsets.UTF_8))));
        } catch (GeneralSecurityException e) {
            return "";
        }
    }
}
