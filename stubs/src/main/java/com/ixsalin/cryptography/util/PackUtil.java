// Stand-in for the crypto SDK's PackUtil: big-endian integer packing (I2OSP) and unsigned byte ranges as numbers.
package com.ixsalin.cryptography.util;

import java.math.BigInteger;
import java.util.Arrays;

public final class PackUtil {
    private PackUtil() {
    }

    /**
     * Writes value as len big-endian bytes into out at off.
     */
    public static void i2osp(int value, int len, byte[] out, int off) {
        for (int i = len - 1; i >= 0; i--) {
            out[off + i] = (byte) value;
            value >>>= 8;
        }
    }

    public static BigInteger fromUnsignedByteArray(byte[] data, int off, int len) {
        return new BigInteger(1, Arrays.copyOfRange(data, off, off + len));
    }
}
