// Stand-in for the crypto SDK's KeyUtil: key pair generation, key encodings (PEM, X.509, raw secret keys) and EC curve
// checks, on the platform's java.security providers.
package com.ixsalin.cryptography.util;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.InvalidParameterSpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class KeyUtil {
    private static final String PEM_BEGIN = "-----BEGIN PUBLIC KEY-----\n";
    private static final String PEM_END = "\n-----END PUBLIC KEY-----";

    private KeyUtil() {
    }

    public static KeyPair generateRsaKeyPair(int bits) throws NoSuchAlgorithmException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(bits);
        return generator.generateKeyPair();
    }

    public static KeyPair generateEcKeyPair(String curve)
            throws NoSuchAlgorithmException, NoSuchProviderException, InvalidAlgorithmParameterException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec(curve));
        return generator.generateKeyPair();
    }

    /**
     * The Base64 X.509 key wrapped as a PEM public key.
     */
    public static String publicKeyToPem(String base64Key) {
        return PEM_BEGIN + base64Key + PEM_END;
    }

    /**
     * The Base64 body of a PEM public key.
     */
    public static String pemToPublicKey(String pem) {
        return pem.replace(PEM_BEGIN.trim(), "").replace(PEM_END.trim(), "").replaceAll("\\s", "");
    }

    public static PublicKey bytesToPublicKey(byte[] x509, String keyType)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        return KeyFactory.getInstance(keyType).generatePublic(new X509EncodedKeySpec(x509));
    }

    public static SecretKey bytesToSecretKey(byte[] key, String algorithm) {
        return new SecretKeySpec(key, algorithm);
    }

    /**
     * Whether the EC key lies on the named curve.
     */
    public static boolean checkECGroup(PublicKey key, String curve)
            throws NoSuchAlgorithmException, InvalidParameterSpecException {
        if (!(key instanceof ECPublicKey)) {
            return false;
        }
        AlgorithmParameters parameters = AlgorithmParameters.getInstance("EC");
        parameters.init(new ECGenParameterSpec(curve));
        ECParameterSpec expected = parameters.getParameterSpec(ECParameterSpec.class);
        ECParameterSpec actual = ((ECPublicKey) key).getParams();
        return expected.getCurve().equals(actual.getCurve()) && expected.getGenerator().equals(actual.getGenerator());
    }
}
