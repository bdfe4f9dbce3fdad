/*
 * Holds one application's registration record: device, account and business identifiers, the
 * public encryption and signing keys with their key-store aliases, a version and an expiry time.
 * Private keys are loaded lazily. getPrivateKeyForEncrypt and getPrivateKeyForSign call
 * getKeyPair, which fetches the EC pair stored under the alias from CryptoKeyStore. getKeyPair
 * checks the stored public key against the registered one and caches the private key only when
 * they match. setPublicKeyForEncrypt or setPublicKeyForSign must run first, because without a
 * public key and alias the getters return null. consistencyCheck is true only when both private
 * keys load.
 */
package com.ixsalin.cryptography.keymanager.entity;

import android.content.Context;

import com.ixsalin.cryptography.EncryptException;
import com.ixsalin.cryptography.algorithm.HashUtil;
import com.ixsalin.cryptography.security.keystore.CryptoKeyStore;
import com.ixsalin.cryptography.util.DateUtil;
import com.ixsalin.cryptography.util.LogUtil;

import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * The device application public keys and checked key pair method.
 */
public class ApplicationKeyPairs {

    /**
     * Log tag used by consistencyCheck when a key fails to load.
     */
    private static final String TAG = "ApplicationKeyPairs";

    /**
     * The device id.
     */
    public String mDeviceId = null;

    /**
     * The account auth message.
     */
    public String mAccountAuthMsg = null;

    /**
     * The sha256 for message.
     */
    public String mAccountAuthMsgHash = null;

    /**
     * The bizId.
     */
    public String mBizId;

    /**
     * The access id.
     */
    public String mAccessId;

    /**
     * The public key for encrypt.
     */
    public PublicKey mPublicKey4Encrypt;

    /**
     * The public key for sign.
     */
    public PublicKey mPublicKey4Sign;

    /**
     * The version for current public key pair.
     */
    public String mVersion;

    /**
     * The invalid time that key pair expire time.
     */
    public long mInvalidTime = -1;

    /**
     * Store the app private key for encrypt.
     */
    public PrivateKey mPrivateKey4Encrypt;

    /**
     * Store the app private key for sign.
     */
    public PrivateKey mPrivateKey4Sign;

    /**
     * Key-store alias for the encryption pair. getKeyPair needs both this and mPublicKey4Encrypt
     * to be non-null before it queries the store.
     */
    public String mAlias4Encrypt;
    public String mAlias4Sign;

    /**
     * Passed to CryptoKeyStore.getEcKeyPair on every key-store lookup.
     */
    public final Context mContext;

    /**
     * Default as false.
     */
    public boolean isRegisterWithTrustRoot;

    public ApplicationKeyPairs(Context context) {
        this.mContext = context;
        this.isRegisterWithTrustRoot = false;
    }

    /**
     * Returns the cached key; while it is null, each call queries the store again. Returns null
     * when no public key or alias is set, and throws when the stored pair is missing, deleted or
     * does not match.
     */
    public PrivateKey getPrivateKeyForEncrypt() throws InvalidKeyException {
        if (mPrivateKey4Encrypt == null) {
            getKeyPair("enc");
        }

        return mPrivateKey4Encrypt;
    }

    public PrivateKey getPrivateKeyForSign() throws InvalidKeyException {
        if (mPrivateKey4Sign == null) {
            getKeyPair("sign");
        }

        return mPrivateKey4Sign;
    }

    /**
     * An exception from the encryption key ends the try before the signing key is read. The
     * exception is logged, and the method returns false.
     */
    public boolean consistencyCheck() {
        PrivateKey pri4Enc = null;
        PrivateKey pri4Sign = null;
        try {
            pri4Enc = getPrivateKeyForEncrypt();
            pri4Sign = getPrivateKeyForSign();
        } catch (InvalidKeyException e) {
            LogUtil.w(TAG, "validCheck: " + e);
        }

        return pri4Enc != null && pri4Sign != null;
    }

    /**
     * The hash is computed here through HashUtil, so the message and its hash match until
     * setAccountAuthMsgHash replaces the hash alone.
     */
    public void setAccountAuthMsg(String msg) {
        this.mAccountAuthMsg = msg;
        this.mAccountAuthMsgHash = HashUtil.sha256(mAccountAuthMsg);
    }

    /**
     * The comparison is strict, so a time equal to mInvalidTime is not yet expired. With the
     * default -1, any non-negative now() counts as expired.
     */
    public boolean isExpired() {
        return (((DateUtil.now() > mInvalidTime)));
    }

    /**
     * Get the key pair for sign or encrypt.
     */
    public final KeyPair getKeyPair(String keyUsage) throws InvalidKeyException {
        // Only "enc" and "sign" are accepted. Any other value, including null, makes both equals
        // calls false and throws IllegalArgumentException.
        PublicKey pub;
        String alias;
        if ("enc".equals(keyUsage)) {
            pub = mPublicKey4Encrypt;
            alias = mAlias4Encrypt;
        } else if ("sign".equals(keyUsage)) {
            pub = mPublicKey4Sign;
            alias = mAlias4Sign;
        } else {
            throw new IllegalArgumentException("No key for " + keyUsage);
        }

        // If either the public key or the alias is unset, no lookup happens and nothing is cached.
        if (pub != null && alias != null) {
            KeyPair pair;
            try {
                pair = CryptoKeyStore.getEcKeyPair(mContext, alias);
            } catch (EncryptException e) {
                // Key-store failures are rethrown as InvalidKeyException so callers handle a
                // single checked type.
                throw new InvalidKeyException("The application key used for " + keyUsage +
                        " missing. " + e);
            }

            if (pair == null) {
                throw new InvalidKeyException("The application key used for " + keyUsage +
                        " was deleted");
            }
            // If the alias now holds a key whose public half differs from the registered one, the
            // pair is rejected instead of used.
            if (!pub.equals(pair.getPublic())) {
                throw new InvalidKeyException("The application key used for " + keyUsage +
                        " was overwritten");
            }

            // The private key is cached only after both checks pass, so a rejected pair never
            // reaches the fields.
            if ("enc".equals(keyUsage)) {
                mPrivateKey4Encrypt = pair.getPrivate();
            } else {
                mPrivateKey4Sign = pair.getPrivate();
            }
            return pair;
        }

        // Reached only when the public key or alias for the chosen usage is unset.
        return null;
    }

    public String getAccessId() {
        return mAccessId;
    }

    public String getAccountAuthMsg() {
        return mAccountAuthMsg;
    }

    public String getAccountAuthMsgHash() {
        return mAccountAuthMsgHash;
    }

    public String getAliasForEncrypt() {
        return mAlias4Encrypt;
    }

    public String getAliasForSign() {
        return mAlias4Sign;
    }

    public String getBizId() {
        return mBizId;
    }

    public String getDevice() {
        return mDeviceId;
    }

    public long getInvalidTime() {
        return mInvalidTime;
    }

    public PublicKey getPublicKeyForEncrypt() {
        return mPublicKey4Encrypt;
    }

    public PublicKey getPublicKeyForSign() {
        return mPublicKey4Sign;
    }

    public String getVersion() {
        return mVersion;
    }

    public boolean isRegisterWithTrustRoot() {
        return isRegisterWithTrustRoot;
    }

    public void setAccessId(String accessId) {
        this.mAccessId = accessId;
    }

    /**
     * Replaces the hash without touching mAccountAuthMsg, so the two can stop matching.
     */
    public void setAccountAuthMsgHash(String accountAuthMsgHash) {
        this.mAccountAuthMsgHash = accountAuthMsgHash;
    }

    public void setBizId(String bizId) {
        this.mBizId = bizId;
    }

    public void setDeviceId(String deviceId) {
        this.mDeviceId = deviceId;
    }

    public void setInvalidTime(long invalidTime) {
        this.mInvalidTime = invalidTime;
    }

    /**
     * Sets the key and alias together, as getKeyPair needs both. An already cached
     * mPrivateKey4Encrypt is left in place and is still returned by getPrivateKeyForEncrypt.
     */
    public void setPublicKeyForEncrypt(PublicKey publicKey, String alias4Encrypt) {
        this.mPublicKey4Encrypt = publicKey;
        this.mAlias4Encrypt = alias4Encrypt;
    }

    public void setPublicKeyForSign(PublicKey publicKey, String alias4Sign) {
        this.mPublicKey4Sign = publicKey;
        this.mAlias4Sign = alias4Sign;
    }

    public void setRegisterWithTrustRoot(boolean registerWithTrustRoot) {
        isRegisterWithTrustRoot = registerWithTrustRoot;
    }

    public void setVersion(String version) {
        this.mVersion = version;
    }
}
