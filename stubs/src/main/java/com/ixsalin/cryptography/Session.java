// Stand-in for the crypto SDK's Session: an ECIES digital envelope per scene. Each encrypt draws an ephemeral P-256
// key, agrees a secret with the business key (ECDH), derives an AES-256 key with HKDF-SHA256 (random salt when the
// scene asks for one, the scene's info) and seals with AES-GCM. The scene's header carries the ephemeral public key
// and the salt; decrypt is the receiving side, for the holder of the business's private key.
package com.ixsalin.cryptography;

import com.ixsalin.cryptography.digitalenvelope.entity.EciesNegotiationParam;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Session {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String HEADER_SEPARATOR = ".";
    private static final int NONCE_LENGTH = 12;

    private final PublicKey peerKey;
    private final Map<String, EciesNegotiationParam> scenes;
    private final Map<String, String> headers = new HashMap<>();

    Session(PublicKey peerKey, Map<String, EciesNegotiationParam> scenes) {
        this.peerKey = peerKey;
        this.scenes = scenes;
    }

    /**
     * Base64 of nonce followed by the AES-GCM ciphertext.
     */
    public String encrypt(String plainText, String scene) throws EncryptException {
        EciesNegotiationParam param = scenes.get(scene);
        if (param == null) {
            throw new EncryptException("scene not negotiated: " + scene);
        }
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(new ECGenParameterSpec("secp256r1"));
            KeyPair ephemeral = generator.generateKeyPair();
            byte[] salt = new byte[param.isUseSalt() ? 32 : 0];
            RANDOM.nextBytes(salt);
            byte[] nonce = new byte[NONCE_LENGTH];
            RANDOM.nextBytes(nonce);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, deriveKey(ephemeral.getPrivate(), peerKey, salt, param.getInfo()),
                    new GCMParameterSpec(128, nonce));
            byte[] sealed = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
            Base64.Encoder encoder = Base64.getEncoder();
            headers.put(scene, encoder.encodeToString(ephemeral.getPublic().getEncoded()) + HEADER_SEPARATOR
                    + encoder.encodeToString(salt));
            byte[] out = Arrays.copyOf(nonce, NONCE_LENGTH + sealed.length);
            System.arraycopy(sealed, 0, out, NONCE_LENGTH, sealed.length);
            return encoder.encodeToString(out);
        } catch (GeneralSecurityException e) {
            throw new EncryptException(e);
        }
    }

    /**
     * The header of the scene's last encrypt: the ephemeral public key and the salt.
     */
    public String getHeader(String scene) throws EncryptException {
        String header = headers.get(scene);
        if (header == null) {
            throw new EncryptException("nothing encrypted for scene " + scene);
        }
        return header;
    }

    /**
     * Opens what encrypt sealed, given its scene header, the business's private key and the scene's info.
     */
    public static String decrypt(String header, String cipherText, PrivateKey privateKey, String info)
            throws EncryptException {
        try {
            Base64.Decoder decoder = Base64.getDecoder();
            int separator = header.indexOf(HEADER_SEPARATOR);
            PublicKey ephemeral = KeyFactory.getInstance("EC").generatePublic(
                    new X509EncodedKeySpec(decoder.decode(header.substring(0, separator))));
            byte[] salt = decoder.decode(header.substring(separator + 1));
            byte[] in = decoder.decode(cipherText);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, deriveKey(privateKey, ephemeral, salt, info),
                    new GCMParameterSpec(128, in, 0, NONCE_LENGTH));
            return new String(cipher.doFinal(in, NONCE_LENGTH, in.length - NONCE_LENGTH), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | RuntimeException e) {
            throw new EncryptException(e);
        }
    }

    private static Key deriveKey(PrivateKey own, PublicKey peer, byte[] salt, String info)
            throws GeneralSecurityException {
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
        agreement.init(own);
        agreement.doPhase(peer, true);
        byte[] secret = agreement.generateSecret();
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(salt.length == 0 ? new byte[32] : salt, "HmacSHA256"));
        byte[] prk = mac.doFinal(secret);
        mac.init(new SecretKeySpec(prk, "HmacSHA256"));
        mac.update(info == null ? new byte[0] : info.getBytes(StandardCharsets.UTF_8));
        mac.update((byte) 1);
        return new SecretKeySpec(mac.doFinal(), "AES");
    }
}
