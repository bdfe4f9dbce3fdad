/*
 * Rebuilds a UTF-8 string from int arrays by XOR-ing every value with 0x11, keeping the low byte,
 * and joining the chunks in argument order before decoding.
 */
package com.oplus.ocs.oms.downloader.util;

import java.nio.charset.StandardCharsets;

/**
 * Decodes int arrays masked with XOR 0x11 into a UTF-8 string
 */
public abstract class ByteArrayCodec {

    public static String decodeToString(int[]... chunks) {
        int totalLength = 0;
        for (int[] buf : chunks) {
            totalLength += buf.length;
        }
        byte[] byteArray = new byte[totalLength];
        int ptr = 0;
        for (int[] buf : chunks) {
            // Each chunk is copied at the running offset, so the output length equals the sum of
            // the chunk lengths.
            byte[] decodedBuf = unmaskBytes(buf);
            System.arraycopy(decodedBuf, 0, byteArray, ptr, buf.length);
            ptr += buf.length;
        }
        return new String(byteArray, StandardCharsets.UTF_8);
    }

    public static byte[] unmaskBytes(int[] chunk) {
        byte[] buf = new byte[chunk.length];
        for (int i = 0; i < buf.length; i++) {
            // The cast keeps only the low 8 bits, e.g. 0x70 ^ 0x11 = 0x61.
            buf[i] = (byte) (chunk[i] ^ 0x11);
        }
        return buf;
    }
}
