// Stand-in for the weather SDK's Base64Util: the standard Base64 encoder and decoder.
package com.heytap.weather.utils;

import java.util.Base64;

public final class Base64Util {
    private Base64Util() {
    }

    public static Base64.Encoder getEncoder() {
        return Base64.getEncoder();
    }

    public static Base64.Decoder getDecoder() {
        return Base64.getDecoder();
    }
}
