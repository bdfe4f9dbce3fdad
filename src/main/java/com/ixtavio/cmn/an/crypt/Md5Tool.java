/*
 * Computes MD5 digests as 32-character lowercase hex strings, either from in-memory data or by
 * streaming a file. The string and path overloads reject null or empty input and then delegate to
 * the byte-array and File versions. Any failure is logged and yields an empty string, so callers
 * cannot tell an error apart from skipped input.
 */
package com.ixtavio.cmn.an.crypt;

import com.ixtavio.cmn.an.ext.StringTool;
import com.ixtavio.cmn.an.logan.LogTool;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

/**
 * Md5摘要工具
 */
public abstract class Md5Tool {
    public static String md5(String data) {
        // An empty string returns "", not the digest of empty input, although an empty byte array
        // does get hashed.
        return !StringTool.isNullOrEmpty(data) ? md5(data.getBytes()) : "";
    }

    public static String md5(byte[] data) {
        String result = "";
        if(data != null) {
            try {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                byte[] messageDigest = md5.digest(data);

                int i;
                for(i = 0; i < messageDigest.length; ++i) {
                    // Masking with 255 turns a signed byte into 0..255, so -1 becomes "ff" and not
                    // "ffffffff".
                    String hex = Integer.toHexString(255 & messageDigest[i]);
                    if(hex.length() == 1) {
                        // Pads single digits, so byte 0x0a yields "0a" and each byte gives exactly
                        // two characters.
                        hex = "0" + hex;
                    }

                    result = result + hex;
                }
            } catch (Exception e) {
                LogTool.w("Md5Tool", "md5", e);
            }
        }

        return result;
    }

    public static String md5File(final String filePath) {
        return !StringTool.isNullOrEmpty(filePath) ? md5File(new File(filePath)) : "";
    }

    public static String md5File(final File file) {
        String result = "";
        // Directories and missing paths return "" without opening anything.
        if(file != null && file.isFile() && file.exists()) {
            try (FileInputStream stream = new FileInputStream(file)) {
                byte[] buffer = new byte[4096];
                MessageDigest md5 = MessageDigest.getInstance("MD5");

                int length;
                // Reads in 4096-byte chunks, so large files are never loaded whole. A read error
                // occurs before any hex is built, so the result stays "".
                while(-1 != (length = stream.read(buffer))) {
                    md5.update(buffer, 0, length);
                }

                byte[] digest = md5.digest();

                int i;
                for(i = 0; i < digest.length; ++i) {
                    String tmp = Integer.toHexString(255 & digest[i]);
                    if(tmp.length() == 1) {
                        tmp = "0" + tmp;
                    }

                    result = result + tmp;
                }
            } catch (Exception e) {
                LogTool.w("Md5Tool", "md5File", e);
            }
        }

        return result;
    }
}
