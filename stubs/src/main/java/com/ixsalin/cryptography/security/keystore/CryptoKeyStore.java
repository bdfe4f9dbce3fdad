// Stand-in for the crypto SDK's CryptoKeyStore: EC key pairs kept in the Android keystore under an alias.
package com.ixsalin.cryptography.security.keystore;

import android.content.Context;

import com.ixsalin.cryptography.EncryptException;

import java.security.KeyPair;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;

public final class CryptoKeyStore {
    private CryptoKeyStore() {
    }

    /**
     * The stored pair for the alias, or null when there is none; EncryptException when the keystore cannot be read.
     */
    public static KeyPair getEcKeyPair(Context context, String alias) throws EncryptException {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            Certificate certificate = keyStore.getCertificate(alias);
            PrivateKey key = (PrivateKey) keyStore.getKey(alias, null);
            return certificate == null || key == null ? null : new KeyPair(certificate.getPublicKey(), key);
        } catch (Exception e) {
            throw new EncryptException(e);
        }
    }
}
