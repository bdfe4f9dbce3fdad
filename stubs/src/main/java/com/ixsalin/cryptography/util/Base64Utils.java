// Stand-in for the crypto SDK's Base64Utils: standard Base64 without line breaks.
package com.ixsalin.cryptography.util;

import java.util.Base64;

public final class Base64Utils {
    private Base64Utils() {
    }

    public static String encodeToString(byte[] data) {
        return data == null ? null : Base64.getEncoder().encodeToString(data);
    }

    public static byte[] decodeFromString(String text) {
        return text == null ? null : Base64.getMimeDecoder().decode(text);
    }
}
