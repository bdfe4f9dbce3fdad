package com.heytap.browser.tools.util;

import com.heytap.browser.tools.log.LogEx;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Static helpers for AES, hex and fixed-width integer encoding. The String overloads use the
 * platform default charset in both getBytes and new String, so text encrypted on one side decrypts
 * correctly only where the default charset is the same.
 */
public class CipherUtil {

    private static final String TAG = "CipherUtil";

    public static final String MAGIC_V3 = "KPDBC0CEA02950C92D5AB2D4A1558A1F";
    public static final String AES_CFB_PKCS5Padding = "AES/CFB/PKCS5Padding";
    private static final String AES_CTR_NOPadding = "AES/CTR/NoPadding";
    private static final String ALGORITHM_AES = "AES";
    private static final char[] DIGITS_LOWER =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * 对二进制数组加密/解密
     * @param data 待处理的字节数据
     * @param key 对称的AES key，transformation参数的值确定时，AES key的长度要跟transformation值相匹配
     * @param iv 初始向量
     * @param opMode
     * <ul>
     *     <li>{@link Cipher#ENCRYPT_MODE}
     *     <li>{@link Cipher#DECRYPT_MODE}
     *     <li>{@link Cipher#WRAP_MODE}
     *     <li>{@link Cipher#UNWRAP_MODE}
     * </ul>
     * @return 成功时返回处理后的数据，失败时返回 null
     */
    public static byte[] encryptBytesAESWithCTR(byte[] data, byte[] key, byte[] iv, int opMode) {
        // CTR needs no padding, so the output is as long as the input, and the IV must be one
        // 16-byte AES block. Any failure, including a null or wrongly sized key or IV, is logged
        // and null is returned.
        try {
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, ALGORITHM_AES);
            Cipher cipher = Cipher.getInstance(AES_CTR_NOPadding);
            cipher.init(opMode, secretKeySpec, ivParameterSpec);
            // 返回处理后的数据
            return cipher.doFinal(data);
        } catch (Exception e) {
            LogEx.i(TAG, e, "encryptBytes error");
        }

        return null;
    }

    /**
     * 形如0x9f——->"9f"
     * 均是2个字符
     *
     * @param i 0x00~0xff
     * @return 如果 i < 0x00 或者i > 0xff, 抛出IllegalArgumentException
     */
    public static String int2Len2String(int i) {
        // A negative int yields eight hex digits (-1 gives "ffffffff"), so it fails the length
        // check just like 0x100.
        String t = Integer.toHexString(i);
        if (t.length() > 2) {
            throw new IllegalArgumentException("just 00 - ff");
        }
        // Pads single digits, e.g. 0x9 gives "09", so the result is always two characters.
        if (t.length() == 1) {
            t = '0' + t;
        }
        return t;
    }

    public static byte[] longToByteArray(long s) {
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bo);
            // Big-endian, always 8 bytes, e.g. 1L gives {0,0,0,0,0,0,0,1}.
            dos.writeLong(s);
            return bo.toByteArray();
        } catch (IOException e) {
            // The catch is required by the DataOutputStream signature. The fallback is also 8
            // bytes, so callers still get the usual length.
            return "01010101".getBytes();
        }
    }

    public static byte[] intToByteArray(int s) {
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bo);
            // Big-endian, always 4 bytes. The fallback below is also 4 bytes.
            dos.writeInt(s);
            return bo.toByteArray();
        } catch (IOException e) {
            return "1010".getBytes();
        }
    }

    /**
     * 形如"9f"——->0x9f
     * 均是2个字符
     *
     * @param s 均是0~f
     * @return 如果String不能解析, 则返回-1
     */
    public static int len2String2int(String s) {
        if (s.length() != 2) {
            return -1;
        }
        try {
            // parseInt accepts a sign, so "-f" passes the length check and parses to -15. The
            // range check maps that to -1.
            int i = Integer.parseInt(s, 16);
            if (i < 0 || i > 255) {
                return -1;
            }
            return i;
        } catch (Exception e) {
        }
        return -1;
    }

    public static String bytesToHexString(byte[] src) {
        if (src == null) {
            return null;
        }
        int i = 0;
        // Two chars per byte, so a 16-byte input gives 32 chars. An empty array gives "".
        char[] buf = new char[src.length << 1];
        for (byte b : src) {
            int j = i + 1;
            // Masking before the shift stops the sign extension of negative bytes. For (byte)0x9f,
            // (b & 0xf0) >>> 4 is 9 and b & 0x0f is 15, giving "9f".
            buf[i] = DIGITS_LOWER[(b & 0xf0) >>> 4];
            i += 2;
            buf[j] = DIGITS_LOWER[b & 0x0f];
        }
        return new String(buf);
    }

    /**
     * 将16进制的字符串转化为 byte数组,即如"ff"返回的是长度为1的字节数组{0xff}
     *
     * @param s      if s is null or "" or holds a non-hex char, return null; if s.length is odd,
     *               return with s.length minus the last char.
     * @return 当s为odd时,返回的会少一个byte。如"fff", 返回{0xff}。
     */
    public static byte[] hexStringToBytes(String s) {
        byte[] src = null;
        if (s != null && !s.equals("")) {
            char[] cs = s.toCharArray();
            int len = cs.length;
            if ((len & 0x01) != 0) { // 长度为奇数
                --len;        // 去除最后一个奇数HEX, 如 FFF返回的是FF
                // A single character drops to length 0 and returns null rather than an empty
                // array.
                if (len <= 0) {
                    return null;
                }
            }
            // "fff" becomes len 2 and yields the single byte {0xff}.
            src = new byte[len >> 1];
            try {
                for (int i = 0, j = 0 ; i < len; i += 2, j++) {
                    src[j] = (byte) (((toDigit(cs[i], i) << 4) | toDigit(cs[i + 1], i + 1)) & 0xff);
                }
            } catch (IllegalArgumentException e) {
                LogEx.i(TAG, e, "hexStringToBytes error");
                return null;
            }
        }
        return src;
    }

    private static int toDigit(char ch, int index) {
        int digit = Character.digit(ch, 16);
        if (digit == -1) {
            throw new IllegalArgumentException("Illegal hexadecimal character " + ch
                    + " at index " + index);
        }
        return digit;
    }

    /**
     * 加密，采取 AES/CFB/PKCS5Padding，初始秘钥为16个字节
     *
     * @param content     待加密数据
     * @param passwordStr 初始秘钥
     * @return 加密后的字符串
     */
    public static String encryptAESWithCFB(String content, String passwordStr) {
        if (content == null || passwordStr == null) {
            return null;
        }

        // The result is hex of the 16-byte IV followed by the ciphertext. The matching
        // decryptAESWithCFB(String, String) expects exactly that layout.
        byte[] result = encryptAESWithCFB(content.getBytes(), passwordStr.getBytes());
        if (result != null) {
            return bytesToHexString(result);
        }

        return null;
    }

    /**
     * 解密，采取 AES/CFB/PKCS5Padding，初始秘钥为16个字节
     *
     * @param decryptStr  待解密数据
     * @param passwordStr 初始秘钥
     * @return 解密后的字符串
     */
    public static String decryptAESWithCFB(String decryptStr, String passwordStr) {
        if (decryptStr == null || passwordStr == null) {
            return null;
        }

        // hexStringToBytes returns null for "" or one character, and the byte overload then
        // returns null.
        byte[] result = decryptAESWithCFB(hexStringToBytes(decryptStr), passwordStr.getBytes());
        if (result != null) {
            return new String(result);
        }

        return null;
    }

    /**
     * AES 加密，采取 AES/CFB/PKCS5Padding，初始密钥长度可以为16个字节，24个字节，32字节
     *
     * @param content     待加密数据
     * @param passwordStr 初始加密密钥
     * @return 初始向量与密文拼接后的字节数组
     */
    public static byte[] encryptAESWithCFB(byte[] content, byte[] passwordStr) {
        // A fresh random IV per call means the same content and key give different output each
        // time. The IV travels as a prefix, so decryption needs no separate IV.
        byte[] iv = new byte[16];
        SecureRandom sr = new SecureRandom();
        sr.nextBytes(iv);
        byte[] enc = encryptAES(content, passwordStr, AES_CFB_PKCS5Padding, iv);
        // Encryption failures, such as an unsupported key length, arrive here as null from
        // symmetricTemplate.
        if (enc == null || enc.length == 0) {
            return null;
        }
        // 增加初始向量
        byte[] result = new byte[enc.length + 16];
        System.arraycopy(iv, 0, result, 0, 16);
        System.arraycopy(enc, 0, result, 16, enc.length);

        return result;
    }

    /**
     * AES 解密，采取 AES/CFB/PKCS5Padding，初始密钥长度可以为16个字节，24个字节，32字节
     *
     * @param decryptStr  初始向量与密文拼接后的字节数组
     * @param passwordStr 初始解密密钥
     * @return 解密后的字节数组
     */
    public static byte[] decryptAESWithCFB(byte[] decryptStr, byte[] passwordStr) {
        // At least one byte must follow the 16-byte IV prefix. Integer division admits key lengths
        // 16 to 39 (16/8 = 2, 39/8 = 4). Lengths in that range that AES rejects fail inside
        // symmetricTemplate and also give null.
        if (decryptStr == null || decryptStr.length <= 16 || passwordStr == null
            || passwordStr.length / 8 < 2 || passwordStr.length / 8 > 4) {
            return null;
        }
        // 获取初始向量
        int ivLen = 16;
        byte[] iv = Arrays.copyOfRange(decryptStr, 0, ivLen);
        return decryptAES(Arrays.copyOfRange(decryptStr, ivLen, decryptStr.length),
                          passwordStr, AES_CFB_PKCS5Padding, iv);
    }

    /**
     * AES 加密
     *
     * @param content     待加密数据
     * @param passwordStr 初始秘钥
     * @param alg         加解密的 transformation
     * @return 加密后的字符串
     */
    public static String encrypt(String content, String passwordStr, String alg, byte[] iv) {
        if (content == null || passwordStr == null) {
            return null;
        }

        // The iv is passed through unchanged. A null or empty iv makes symmetricTemplate
        // initialize the cipher without parameters.
        byte[] result = encryptAES(content.getBytes(), passwordStr.getBytes(), alg, iv);
        if (result != null) {
            return bytesToHexString(result);
        }

        return null;
    }

    /**
     * AES 解密
     *
     * @param decryptStr  待解密数据
     * @param passwordStr 初始秘钥
     * @param alg         加解密的 transformation
     * @return 解密后的字符串
     */
    public static String decrypt(String decryptStr, String passwordStr, String alg, byte[] iv) {
        if (decryptStr == null || passwordStr == null) {
            return null;
        }

        byte[] result =
                decryptAES(hexStringToBytes(decryptStr), passwordStr.getBytes(), alg, iv);
        if (result != null) {
            return new String(result);
        }

        return null;
    }

    /**
     * AES 加密，初始密钥长度可以为16个字节，24个字节，32字节
     *
     * @param content        待加密数据
     * @param passwordStr    初始加密密钥
     * @param transformation 加解密的 transformation
     * @return 加密后的字节数组
     */
    public static byte[] encryptAES(byte[] content, byte[] passwordStr,
            String transformation, byte[] iv) {
        return symmetricTemplate(content, passwordStr, ALGORITHM_AES, transformation, iv, true);
    }

    /**
     * AES 解密
     *
     * @param decryptStr     待解密数据
     * @param passwordStr    初始解密密钥
     * @param transformation 加解密的 transformation
     * @return 解密后的字节数组
     */
    public static byte[] decryptAES(byte[] decryptStr, byte[] passwordStr, String transformation,
            byte[] iv) {
        return symmetricTemplate(decryptStr, passwordStr, ALGORITHM_AES, transformation, iv, false);
    }

    /**
     * 对称加密模板方法
     * @param algorithm 密钥算法，非 AES 时按 DES 密钥规格生成密钥
     * @param encrypt true 为加密，false 为解密
     * @return 处理后的数据，失败时返回 null
     */
    private static byte[] symmetricTemplate(byte[] data, byte[] key, String algorithm,
            String transformation, byte[] iv, boolean encrypt) {
        // Empty data or an empty key is rejected before any provider lookup. Callers therefore get
        // null for empty plaintext, never an empty ciphertext.
        if ((data == null) || (data.length == 0) || (key == null) || (key.length == 0)) {
            return null;
        }
        try {
            /*
             * 1. Use algorithm to obtain SecretKey which can be used as the key of
             * the cipher.
             */
            SecretKey secretKey;
            if (!ALGORITHM_AES.equals(algorithm)) {
                // DESKeySpec needs at least 8 key bytes and uses only the first 8. Shorter keys
                // throw and end as null below.
                DESKeySpec desKeySpec = new DESKeySpec(key);
                /*
                 * 2. SecretKeyFactory is used to convert keys only between opaque keys
                 * and key specifications.
                 */
                secretKey = SecretKeyFactory.getInstance(algorithm).generateSecret(desKeySpec);
            } else {
                secretKey = new SecretKeySpec(key, algorithm);
            }
            /*
             * 3. A Cipher object for encryption or decryption is obtained.
             * Always use a transformation to specify which cipher mechanism to use.
             */
            Cipher cipher = Cipher.getInstance(transformation);
            /*
             * 4. The cipher is initialized with the secretKey, and with the iv if one is given.
             */
            int opmode = encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE;
            // Without an iv the cipher is initialized from the key alone. This suits
            // transformations that take no IV.
            if (iv == null || iv.length == 0) {
                cipher.init(opmode, secretKey);
            } else {
                IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
                cipher.init(opmode, secretKey, ivParameterSpec);
            }
            /*
             * Finish the encryption or decryption operation.
             */
            return cipher.doFinal(data);
        } catch (Throwable t) {
            LogEx.e(TAG, t, "SymmetricTemplate ERROR");
            return null;
        }
    }
}
