package com.ixsalin.cryptography.security.attestation;

import com.ixsalin.cryptography.algorithm.HashUtil;
import com.ixsalin.cryptography.security.attestation.AttestationProperties.ApplicationKeyAlgorithmEnum;
import com.ixsalin.cryptography.util.HexStringUtils;
import com.ixsalin.cryptography.util.LogUtil;

import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;

/**
 * Immutable copy of the builder's values. No limits are checked here; lengths, expiry range and
 * key requirements are enforced only when AttestationManager packs the command.
 */
public class AttestationParameters {

    public final long mTimestamp;
    public final String mNonce;
    public final String mDeviceId;
    public final String mRotateDeviceId;
    public final int mExpireDays;
    public final String mApplicationKeyAlias;
    public final ApplicationKeyAlgorithmEnum mApplicationKeyAlgorithm;
    public final PublicKey mApplicationPublicKey;
    public final String mApplicationPublicKeyStr;
    public final String mApplicationCustomizeDataDgst;
    public final int mSigningKeyAlias;
    public final boolean mIdAttestationIncluded;
    public final boolean mIncludedAttestationIdSerial;
    public final boolean mIncludedAttestationIdImei;
    public final boolean mIncludedOSVersion;
    public final boolean mUseRandomPublicKey;

    private AttestationParameters(Builder builder) {
        this.mTimestamp = builder.mTimestamp;
        this.mNonce = builder.mNonce;
        this.mDeviceId = builder.mDeviceId;
        this.mRotateDeviceId = builder.mRotateDeviceId;
        this.mExpireDays = builder.mExpireDays;
        this.mApplicationKeyAlias = builder.mApplicationKeyAlias;
        this.mApplicationKeyAlgorithm = builder.mApplicationKeyAlgorithm;
        this.mApplicationPublicKey = builder.mApplicationPublicKey;
        this.mApplicationPublicKeyStr = builder.mApplicationPublicKeyStr;
        this.mApplicationCustomizeDataDgst = builder.mApplicationCustomizeDataDgst;
        this.mSigningKeyAlias = builder.mSigningKeyAlias;
        this.mIdAttestationIncluded = builder.mIdAttestationIncluded;
        this.mIncludedAttestationIdSerial = builder.mIncludedAttestationIdSerial;
        this.mIncludedAttestationIdImei = builder.mIncludedAttestationIdImei;
        this.mIncludedOSVersion = builder.mIncludedOSVersion;
        this.mUseRandomPublicKey = builder.mUseRandomPublicKey;
    }

    public String getApplicationCustomizeDataDgst() {
        return mApplicationCustomizeDataDgst;
    }

    public ApplicationKeyAlgorithmEnum getApplicationKeyAlgorithm() {
        return mApplicationKeyAlgorithm;
    }

    public String getApplicationKeyAlias() {
        return mApplicationKeyAlias;
    }

    public PublicKey getApplicationPublicKey() {
        return mApplicationPublicKey;
    }

    public String getApplicationPublicKeyStr() {
        return mApplicationPublicKeyStr;
    }

    public String getDevice() {
        return mDeviceId;
    }

    public int getExpireDays() {
        return mExpireDays;
    }

    public String getNonce() {
        return mNonce;
    }

    public String getRotateDevice() {
        return mRotateDeviceId;
    }

    public int getSigningKeyAlias() {
        return mSigningKeyAlias;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public boolean isIdAttestationIncluded() {
        return mIdAttestationIncluded;
    }

    public boolean isIncludedAttestationIdImei() {
        return mIncludedAttestationIdImei;
    }

    public boolean isIncludedAttestationIdSerial() {
        return mIncludedAttestationIdSerial;
    }

    public boolean isIncludedOSVersion() {
        return mIncludedOSVersion;
    }

    public boolean isUseRandomPublicKey() {
        return mUseRandomPublicKey;
    }

    /**
     * The builder class of AttestationParameters
     */
    public static class Builder {
        /**
         * -1 means unset. When packing, it becomes the current time minus one second.
         */
        public long mTimestamp = -1;
        public String mNonce = null;
        public String mDeviceId = null;
        public String mRotateDeviceId = null;
        /**
         * 0 means unset. When packing, it becomes 30 days.
         */
        public int mExpireDays = 0;
        public String mApplicationKeyAlias = null;
        public PublicKey mApplicationPublicKey = null;
        public String mApplicationPublicKeyStr = null;
        public ApplicationKeyAlgorithmEnum mApplicationKeyAlgorithm = null;
        public String mApplicationCustomizeDataDgst = null;
        /**
         * The default 2 selects the key shared by a group of devices.
         */
        public int mSigningKeyAlias = 2;
        public boolean mIdAttestationIncluded = false;
        public boolean mIncludedAttestationIdSerial = false;
        public boolean mIncludedAttestationIdImei = false;
        public boolean mIncludedOSVersion = false;
        public boolean mUseRandomPublicKey = false;

        /**
         * Call this method to set your custom information; its SHA-256 digest is stored.
         * @param customizeData custom information
         * @return {@link Builder}
         */
        public Builder setApplicationCustomizeData(String customizeData) {
            // A null argument leaves an earlier digest in place rather than clearing it.
            if (customizeData != null) {
                try {
                    // The 32-byte SHA-256 digest is stored as hex. Any input length therefore
                    // meets the 65-byte limit checked when packing.
                    mApplicationCustomizeDataDgst = HexStringUtils.bytesToHexString(HashUtil.sha256(new byte[][]{customizeData.getBytes(StandardCharsets.UTF_8)}));
                } catch (NoSuchAlgorithmException e) {
                    LogUtil.e("AttestationParameters", "setApplicationCustomizeData error. " + e);
                }
            }

            return this;
        }

        /**
         * Call this method to create an {@link AttestationParameters}.
         * @return AttestationParameters
         */
        public AttestationParameters build() {
            // Never fails. Invalid values surface later as exceptions from the generate methods.
            return new AttestationParameters(this);
        }

        /**
         * <p>Call this method to set the public key algorithm.</p>
         *
         * @see #setUseRandomPublicKey(boolean)
         *
         * @param applicationKeyAlgorithm key algorithm type
         * @return Builder
         */
        public Builder setApplicationKeyAlgorithm(ApplicationKeyAlgorithmEnum applicationKeyAlgorithm) {
            // Required for "x.509v3" when no public key is supplied. With a supplied string key,
            // it selects RSA or EC parsing and the curve check.
            mApplicationKeyAlgorithm = applicationKeyAlgorithm;
            return this;
        }

        /**
         * Call this method to set the alias of the application key.
         * @param applicationKeyAlias the alias of the application key
         * @return Builder
         */
        public Builder setApplicationKeyAlias(String applicationKeyAlias) {
            // Must be under 16 UTF-8 bytes. Required for "x.509v3" when a KeyStore key is derived.
            mApplicationKeyAlias = applicationKeyAlias;
            return this;
        }

        /**
         * Call this method to set the contents of the application public key.
         * @param applicationPublicKey the contents of the application public key
         * @return Builder
         */
        public Builder setApplicationPublicKey(String applicationPublicKey) {
            // Used only when no PublicKey object is set on the parameters.
            mApplicationPublicKeyStr = applicationPublicKey;
            return this;
        }

        /**
         * Call this method to set the device ID of the application.
         * @param deviceId device ID of the application
         * @return Builder
         */
        public Builder setDeviceId(String deviceId) {
            mDeviceId = deviceId;
            return this;
        }

        /**
         * Call this method to set the expiration days of the attestation certificate.
         * @param days expiration days of the attestation certificate
         * @return Builder
         */
        public Builder setExpireDays(int days) {
            // 0 selects 30 days. Other values must be 1 to 90, which is checked only when packing.
            mExpireDays = days;
            return this;
        }

        /**
         * Call this method to set a random string whose length cannot exceed 64 bytes.
         * @param nonce a random string
         * @return Builder
         */
        public Builder setNonce(String nonce) {
            // The limit counts UTF-8 bytes and is checked only when packing.
            mNonce = nonce;
            return this;
        }

        /**
         * <p>Call this method to set the TEE signature key alias.</p>
         *
         * <p>1. Device private key pairs;</p>
         * <p>2. Signature key pairs shared by a group of devices. (default)</p>
         * <p>Any other value selects the default device key pairs.</p>
         *
         * @param signingKeyAlias signature key alias
         * @return Builder
         *
         */
        public Builder setSigningKeyAlias(int signingKeyAlias) {
            mSigningKeyAlias = signingKeyAlias;
            return this;
        }

        /**
         * Call this method to set the certificate issuance time.
         * @param timestamp certificate issuance time
         * @return Builder
         */
        public Builder setTimestamp(long timestamp) {
            // Milliseconds since the epoch. It becomes notBefore, formatted in GMT.
            mTimestamp = timestamp;
            return this;
        }

        /**
         * <p>Call this method to use a random public key to generate the attestation certificate.</p>
         *
         * @param useRandomPublicKey <p>True: Use a random public key to generate the attestation certificate.</p>
         *                           <p>False: Use the Android KeyStore key under the application key alias.</p>
         * @return Builder
         */
        public Builder setUseRandomPublicKey(boolean useRandomPublicKey) {
            // Consulted only for "x.509v3" when no public key is supplied. When true, the key
            // alias is not needed.
            mUseRandomPublicKey = useRandomPublicKey;
            return this;
        }
    }
}
