// Stand-in for the crypto SDK's KeyUtil: key pair generation, public keys to and from PEM text and bytes, and the
// curve check of an EC key.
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

public final class KeyUtil {
    private static final String PEM_BEGIN = "-----BEGIN PUBLIC KEY-----\n";
    private static final String PEM_END = "\n-----END PUBLIC KEY-----";

    private KeyUtil() {
    }

    public static KeyPair generateRsaKeyPair(int keySize) throws NoSuchAlgorithmException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(keySize);
        return generator.generateKeyPair();
    }

    public static KeyPair generateEcKeyPair(String curve)
            throws NoSuchAlgorithmException, NoSuchProviderException, InvalidAlgorithmParameterException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
        generator.initialize(new ECGenParameterSpec(curve));
        return generator.generateKeyPair();
    }

    /**
     * Wraps Base64 key text in PEM public key markers.
     */
    public static String publicKeyToPem(String base64Key) {
        return PEM_BEGIN + base64Key + PEM_END;
    }

    /**
     * The Base64 body of PEM public key text, markers and line breaks removed.
     */
    public static String pemToPublicKey(String pem) {
        return pem.replace(PEM_BEGIN.trim(), "").replace(PEM_END.trim(), "").replaceAll("\\s", "");
    }

    public static PublicKey bytesToPublicKey(byte[] encoded, String keyType)
            throws NoSuchAlgorithmException, InvalidKeySpecException {
        return KeyFactory.getInstance(keyType).generatePublic(new X509EncodedKeySpec(encoded));
    }

    /**
     * Whether the EC key lies on the named curve.
     */
    public static boolean checkECGroup(PublicKey publicKey, String curve)
            throws NoSuchAlgorithmException, InvalidParameterSpecException {
        AlgorithmParameters parameters = AlgorithmParameters.getInstance("EC");
        parameters.init(new ECGenParameterSpec(curve));
        ECParameterSpec expected = parameters.getParameterSpec(ECParameterSpec.class);
        ECParameterSpec actual = ((ECPublicKey) publicKey).getParams();
        return expected.getCurve().equals(actual.getCurve()) && expected.getGenerator().equals(actual.getGenerator())
                && expected.getOrder().equals(actual.getOrder());
    }
}
