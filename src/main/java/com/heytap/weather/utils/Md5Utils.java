/*
 * Produces MD5 digests as lowercase hex strings, either from raw bytes or from a string that
 * getUTF8Bytes first encodes as UTF-8.
 */
package com.heytap.weather.utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    /**
     * A null string becomes an empty byte array, so it yields the digest of empty input rather
     * than throwing.
     */
    public static String getMD5(String str) {
        return getMD5(getUTF8Bytes(str));
    }

    /**
     * The result is 32 hex characters, two per digest byte, or an empty string when the MD5
     * algorithm is unavailable.
     */
    public static String getMD5(byte[] source) {
        String s = null;
        try {
            MessageDigest md = MessageDigest
                    .getInstance("MD5");
            md.update(source);
            byte[] b = md.digest();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < b.length; i++) {
                // Masking turns the signed byte into 0..255, so -1 becomes 255 and prints "ff".
                // Values below 0x10 get a leading zero, so 0x0a prints "0a" and every byte keeps
                // two characters.
                int bt = b[i] & 0xFF;
                if (bt < 0x10){
                    sb.append("0");
                }
                sb.append(Integer.toHexString(bt));
            }
            s = sb.toString();
        } catch (NoSuchAlgorithmException ex) {
            s = "";
        }
        return s;
    }

    public static byte[] getUTF8Bytes(String s) {
        byte[] bytes = new byte[0];
        ByteArrayOutputStream baos;
        if (s == null)
            return bytes;
        try {
            // Java platforms always support UTF-8, so this is the normal return path.
            return s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e1) {
            try {
                baos = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(baos);
                dos.writeUTF(s);

                byte[] jdata = baos.toByteArray();
                baos.close();
                dos.close();
                byte[] buffer = new byte[jdata.length - 2];
                return buffer;
            } catch (IOException e) {
                return new byte[0];
            }
        }
    }

}
