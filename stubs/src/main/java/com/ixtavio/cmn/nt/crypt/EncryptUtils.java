// Stands in for the ads SDK's request encryption, whose keys live with the ad service: values pass through unchanged.
package com.ixtavio.cmn.nt.crypt;

public abstract class EncryptUtils {

    public static byte[] executeEncryptBytesV2(byte[] data) {
        return data;
    }

    public static String executeDecryptStringV3(String data, int mode) {
        return data;
    }
}
