/*
 * Encrypts and decrypts strings with AES in counter mode without padding, carrying every part as
 * Base64 text joined by fixed separators. encryptData(content, key) lets the cipher choose the IV
 * and returns ciphertext, IV_CONNECT, then the IV. encryptData(content) also generates a 256-bit
 * key and appends SECRET_CONNECT and that key. The two decryptData overloads undo this layout in
 * reverse order: first split off the key, then the IV. Both directions turn text into bytes with
 * the platform default charset, so both ends must share it.
 */
package com.heytap.weather.utils;

import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * @ClassName: AesUtils
 * @Description: 加解密工具类
 */
public class AesUtils {
    /**
     * 加密、解密使用的具体算法
     */
    private static final String KEY_ALGORITHM = "AES";
    /**
     * CTR mode makes AES a stream cipher, so the ciphertext is as long as the plaintext bytes and
     * needs no padding, but it does need an IV, which is why the IV travels with the data.
     */
    private static final String DEFAULT_CIPHER_ALGORITHM = "AES/CTR/NoPadding";
    /**
     * String.split reads these separators as regular expressions; '%' and the letters and digits
     * in them have no regex meaning, so they match literally.
     */
    private static final String IV_CONNECT = "%IV1%";
    private static final String SECRET_CONNECT = "%AESK1%";

    /**
     * 解密，包含key和iv
     * @param content
     * @return
     * @throws InvalidAlgorithmParameterException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static String decryptData(String content) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Expects "ciphertext%IV1%iv%AESK1%key" as built by encryptData(String); input without
        // SECRET_CONNECT yields a one-element array, and split[1] throws
        // ArrayIndexOutOfBoundsException.
        String[] split = content.split(SECRET_CONNECT);
        return decryptData(split[0], split[1]);
    }

    /**
     * 解密，需要key
     * @param content
     * @param key
     * @return
     * @throws InvalidAlgorithmParameterException
     * @throws InvalidKeyException
     * @throws NoSuchAlgorithmException
     * @throws BadPaddingException
     * @throws IllegalBlockSizeException
     * @throws NoSuchPaddingException
     */
    public static String decryptData(String content, String key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // split[0] is the Base64 ciphertext and split[1] the Base64 IV, in the order
        // encryptData(content, key) writes them.
        String[] split = content.split(IV_CONNECT);
        content = split[0];
        String iv = split[1];
        byte[] contentBytes = Base64Util.getDecoder().decode(content);
        byte[] ivBytes = Base64Util.getDecoder().decode(iv);

        // The key string is Base64 of raw AES key bytes; the decoded length must be 16, 24 or 32
        // bytes, or init throws InvalidKeyException.
        SecretKeySpec sks = new SecretKeySpec(Base64Util.getDecoder().decode(key), KEY_ALGORITHM);
        Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
        // The IV must be the one used to encrypt; in CTR mode a wrong IV raises no error and
        // simply yields wrong bytes.
        cipher.init(Cipher.DECRYPT_MODE, sks, new IvParameterSpec(ivBytes));
        byte[] decrypt = cipher.doFinal(contentBytes);
        return new String(decrypt, Charset.defaultCharset());
    }

    /**
     * 加密，包含key和iv
     * @param content
     * @return
     */
    public static String encryptData(String content) {
        // 256 bits gives a 32-byte key.
        byte[] key = genKey(256);
        String encodeToString = Base64Util.getEncoder().encodeToString(key);
        // The key rides along after the encrypted part, so the result is self-contained for
        // decryptData(String).
        return encryptData(content, encodeToString) + SECRET_CONNECT +encodeToString;
    }

    /**
     * 加密，需要key
     * @param content
     * @param key
     * @return
     */
    public static String encryptData(String content, String key) {
        try {
            SecretKeySpec sks = new SecretKeySpec(Base64Util.getDecoder().decode(key), KEY_ALGORITHM);
            Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
            // No IV is passed, so the provider generates a random one; getIV reads it back so it
            // can be sent with the ciphertext.
            cipher.init(Cipher.ENCRYPT_MODE, sks);
            byte[] iv = cipher.getIV();
            String ivStr = Base64Util.getEncoder().encodeToString(iv);
            byte[] bytes = cipher.doFinal(content.getBytes(Charset.defaultCharset()));
            return Base64Util.getEncoder().encodeToString(bytes) + IV_CONNECT + ivStr;
        } catch (Exception e) {
            // The cause is wrapped in a plain Exception and rethrown without being declared, so
            // callers receive a checked Exception that the signature does not list.
            throw sneakyThrow(new Exception(e));
        }
    }

    /**
     * 加密，需要key和iv
     * @param content
     * @param key
     * @param iv
     * @return
     */
    public static String encryptData(String content, String key, String iv) {
        try {
            SecretKeySpec sks = new SecretKeySpec(Base64Util.getDecoder().decode(key), KEY_ALGORITHM);
            Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
            // The IV comes from the caller, and only the ciphertext is returned with no IV_CONNECT
            // part, so the caller must keep the IV to decrypt.
            cipher.init(Cipher.ENCRYPT_MODE, sks,new IvParameterSpec(Base64Util.getDecoder().decode(iv)));
            byte[] bytes = cipher.doFinal(content.getBytes(Charset.defaultCharset()));
            return Base64Util.getEncoder().encodeToString(bytes);
        } catch (Exception e) {
            throw sneakyThrow(new Exception(e));
        }
    }


    /**
     * AES accepts 128, 192 or 256; any other length makes init throw, and sneakyThrow passes that
     * exception on unchanged.
     */
    public static byte[] genKey(int keyLength) {
        try {
            KeyGenerator keyGen = KeyGenerator.getInstance(KEY_ALGORITHM);
            keyGen.init(keyLength);
            return keyGen.generateKey().getEncoded();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }
    /**
     * Same as genKey, but returns the key as Base64, ready to pass as the key argument of
     * encryptData or decryptData.
     */
    public static String genKeyToString(int keyLength) throws NoSuchAlgorithmException {
        KeyGenerator keyGen = KeyGenerator.getInstance(KEY_ALGORITHM);
        keyGen.init(keyLength);
        return Base64Util.getEncoder().encodeToString(keyGen.generateKey().getEncoded());
    }

    /**
     * 不声明地抛出受检异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so the compiler accepts throwing a
        // checked exception; the cast is erased at runtime, so the original throwable propagates.
        // The method never returns, and its return type only lets callers write "throw
        // sneakyThrow(e)".
        throw (T) thrown;
    }
}
