/*
 * Immutable key-registration request that only Builder.build creates. The private constructor
 * copies each builder field into a final field, so changing the builder afterwards does not affect
 * an instance already built. The application's own public keys are kept as Base64 text of their
 * encoded form, while the peer key stays a PublicKey object. Unset values take the builder's
 * defaults: 180 expire days, anti-replay on, target format 2, peer version 0, and null for the
 * rest. Customize data, key algorithm, expire days and target format have no setter and are set
 * only by assigning the builder's public fields.
 */
package com.ixsalin.cryptography.keymanager.entity;

import com.ixsalin.cryptography.util.Base64Utils;

import java.security.PublicKey;

public class KeyRegisterParameters {

    public final String mDeviceId;
    public final String mApplicationId;
    public final String mAccountAuthMsg;
    public final String mApplicationCustomizeData;
    public final String mBiz;
    public final String mHostname;
    public final String mPublicKey4Sign;
    public final String mPublicKey4Encrypt;
    public final int mExpireDays;
    public final PublicKey mPeerPublicKey4Encrypt;
    public final long mPeerPublicKeyVersion;
    public final boolean isNeedAntiReplay;
    public final int mUniProofTargetFormat;
    public final String mPublicKeyAlgorithm;

    /**
     * Copies field by field without validation, so null or default values pass straight through.
     */
    private KeyRegisterParameters(Builder builder) {
        this.mDeviceId = builder.mDeviceId;
        this.mApplicationId = builder.mApplicationId;
        this.mAccountAuthMsg = builder.mAccountAuthMsg;
        this.mApplicationCustomizeData = builder.mApplicationCustomizeData;
        this.mBiz = builder.mBiz;
        this.mHostname = builder.mHostname;
        this.mPublicKey4Sign = builder.mPublicKey4Sign;
        this.mPublicKey4Encrypt = builder.mPublicKey4Encrypt;
        this.mExpireDays = builder.mExpireDays;
        this.mPeerPublicKey4Encrypt = builder.mPeerPublicKey4Encrypt;
        this.mPeerPublicKeyVersion = builder.mPeerPublicKeyVersion;
        this.isNeedAntiReplay = builder.isNeedAntiReplay;
        this.mUniProofTargetFormat = builder.mUniProofTargetFormat;
        this.mPublicKeyAlgorithm = builder.mPublicKeyAlgorithm;
    }

    public String getAccountAuthMsg() {
        return mAccountAuthMsg;
    }

    public String getApplicationCustomizeData() {
        return mApplicationCustomizeData;
    }

    public String getApplicationId() {
        return mApplicationId;
    }

    public String getBiz() {
        return mBiz;
    }

    /**
     * Always returns null, whatever the builder held.
     */
    public CustomSimpleAuthCallback getCustomSimpleAuthCallback() {
        return null;
    }

    public String getDevice() {
        return mDeviceId;
    }

    public int getExpireDays() {
        return mExpireDays;
    }

    public String getHostname() {
        return mHostname;
    }

    public PublicKey getPeerPublicKey4Encrypt() {
        return mPeerPublicKey4Encrypt;
    }

    public long getPeerPublicKeyVersion() {
        return mPeerPublicKeyVersion;
    }

    /**
     * Returns Base64 text, not a key object. It is null unless setPublicKeyForEncrypt received a
     * non-null key.
     */
    public String getPublicKey4Encrypt() {
        return mPublicKey4Encrypt;
    }

    public String getPublicKey4Sign() {
        return mPublicKey4Sign;
    }

    public String getPublicKeyAlgorithm() {
        return mPublicKeyAlgorithm;
    }

    public int getUniProofTargetFormat() {
        return mUniProofTargetFormat;
    }

    public boolean isNeedAntiReplay() {
        return isNeedAntiReplay;
    }

    /**
     * A mutable builder whose fields are public. build can be called repeatedly, and each call
     * takes an independent snapshot of the current values.
     */
    public static class Builder {
        public String mDeviceId = null;
        public String mApplicationId = null;
        public String mAccountAuthMsg = null;
        public String mApplicationCustomizeData = null;
        public String mBiz = null;
        public String mHostname = null;
        public String mPublicKey4Sign = null;
        public String mPublicKey4Encrypt = null;
        /**
         * These are the defaults used when neither a setter nor a direct assignment changes the
         * field.
         */
        public int mExpireDays = 180;
        public PublicKey mPeerPublicKey4Encrypt = null;
        public long mPeerPublicKeyVersion = 0;
        public boolean isNeedAntiReplay = true;
        public int mUniProofTargetFormat = 2;

        public String mPublicKeyAlgorithm = null;

        public Builder setAccountAuthMsg(String msg) {
            this.mAccountAuthMsg = msg;
            return this;
        }

        public Builder setApplicationId(String appName) {
            this.mApplicationId = appName;
            return this;
        }

        public Builder setBiz(String bizName) {
            this.mBiz = bizName;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            this.mDeviceId = deviceId;
            return this;
        }

        public Builder setHostname(String hostName) {
            this.mHostname = hostName;
            return this;
        }

        /**
         * A null argument is ignored, so it keeps any earlier value and cannot clear one. A
         * non-null key is stored as Base64 of getEncoded().
         */
        public Builder setPublicKeyForEncrypt(PublicKey pk4Enc) {
            if (pk4Enc != null) {
                this.mPublicKey4Encrypt = Base64Utils.encodeToString(pk4Enc.getEncoded());
            }
            return this;
        }

        /**
         * Behaves the same as setPublicKeyForEncrypt, but for the signing key.
         */
        public Builder setPublicKeyForSign(PublicKey pk4Sign) {
            if (pk4Sign != null) {
                this.mPublicKey4Sign = Base64Utils.encodeToString(pk4Sign.getEncoded());
            }
            return this;
        }

        public Builder setNeedAntiReplay(boolean isNeedAntiReplay) {
            this.isNeedAntiReplay = isNeedAntiReplay;
            return this;
        }

        /**
         * Sets the peer key and version together. Without this call the version stays 0 and the
         * key stays null.
         */
        public Builder setPeerPublicKey(PublicKey peerPublic4Encrypt, long version) {
            this.mPeerPublicKey4Encrypt = peerPublic4Encrypt;
            this.mPeerPublicKeyVersion = version;
            return this;
        }

        public KeyRegisterParameters build() {
            return new KeyRegisterParameters(this);
        }
    }
}
