/*
 * Bundles the local identity, keys and key-derivation settings handed to the Sigma engine. Values
 * are collected in the nested Builder and copied one by one in the private constructor, so fields
 * of a built instance never point elsewhere afterwards. The Builder starts from defaults: peer key
 * algorithm secp256r1, local public key sent as a key, random N on, 32-byte key. The certificate,
 * other data, peer key algorithm, random-N flag and four KDF strings have no Builder setter and
 * change only through the Builder's public fields; the KDF strings and certificate stay null
 * unless set that way.
 */
package com.ixsalin.cryptography.sigma;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.X509Certificate;

/**
 * Sigma参数
 */
public class SigmaParameters {
    public final X509Certificate mLocalCertificate;            //本端证书
    public final String mID;                                  //本端证书ID
    public final PublicKey mLocalPublicKey;                   //本端公钥
    public final PrivateKey mLocalPrivateKey;                 //本端私钥
    public final byte[] mOtherData;                           //其他信息
    public final String mPeerPublicKeyAlgorithm;              //对端公钥的算法
    public final LocalPublicKeyFormatEnum mLocalPublicKeyFormat;  //本端公钥的信息格式
    public final Sigma.PeerPublicKeyChecker mPeerPublicKeyChecker;//客户用于检查对端公钥的回调
    public final boolean isUseRandomN;                   //是否使用随机数 N
    /**
     * Counted in bytes: SigmaUtil passes the encryption algorithm's bit length divided by 8, so a
     * 256-bit algorithm gives 32.
     */
    public final int mKeyLength;                         //使用的密钥长度
    public final String mEncKdfInfo;                     //用于生成加密密钥的附加信息
    public final String mMacKdfInfo;                     //用于生成认证密钥的附加信息
    public final String mKsKdfInfo;                      //用于生成共享密钥的附加信息
    public final String mMsg4KdfAck;                     //用于生成msg4的ack信息

    /**
     * References are copied as they are, so mOtherData shares its array with the Builder and the
     * caller.
     */
    private SigmaParameters(Builder builder) {
        mLocalCertificate = builder.mLocalCertificate;
        mID = builder.mID;
        mLocalPublicKey = builder.mLocalPublicKey;
        mLocalPrivateKey = builder.mLocalPrivateKey;
        mOtherData = builder.mOtherData;
        mPeerPublicKeyAlgorithm = builder.mPeerPublicKeyAlgorithm;
        mLocalPublicKeyFormat = builder.mLocalPublicKeyFormat;
        isUseRandomN = builder.isUseRandomN;
        mKeyLength = builder.mKeyLength;
        mPeerPublicKeyChecker = builder.mPeerPublicKeyChecker;

        mEncKdfInfo = builder.mEncKdfInfo;
        mMacKdfInfo = builder.mMacKdfInfo;
        mKsKdfInfo = builder.mKsKdfInfo;
        mMsg4KdfAck = builder.mMsg4KdfAck;
    }

    public String getEncKdfInfo() {
        return mEncKdfInfo;
    }

    public String getID() {
        return mID;
    }

    public int getKeyLength() {
        return mKeyLength;
    }

    public X509Certificate getLocalCertificate() {
        return mLocalCertificate;
    }

    public PrivateKey getLocalPrivateKey() {
        return mLocalPrivateKey;
    }

    public PublicKey getLocalPublicKey() {
        return mLocalPublicKey;
    }

    public LocalPublicKeyFormatEnum getLocalPublicKeyFormat() {
        return mLocalPublicKeyFormat;
    }

    public String getMacKdfInfo() {
        return mMacKdfInfo;
    }

    public String getMsg4KdfAck() {
        return mMsg4KdfAck;
    }

    public byte[] getOtherData() {
        return mOtherData;
    }

    public String getPeerPublicKeyAlgorithm() {
        return mPeerPublicKeyAlgorithm;
    }

    public Sigma.PeerPublicKeyChecker getPeerPublicKeyChecker() {
        return mPeerPublicKeyChecker;
    }

    public String getKsKdfInfo() {
        return mKsKdfInfo;
    }

    public boolean isUseRandomN() {
        return isUseRandomN;
    }

    public static class Builder {
        public X509Certificate mLocalCertificate = null;
        public String mID = null;
        public PublicKey mLocalPublicKey = null;
        public PrivateKey mLocalPrivateKey = null;
        public byte[] mOtherData = null;
        /**
         * Default curve name for the peer's key; no Builder setter changes it.
         */
        public String mPeerPublicKeyAlgorithm = "secp256r1";
        public LocalPublicKeyFormatEnum mLocalPublicKeyFormat = LocalPublicKeyFormatEnum.PUB_FORMAT_KEY;
        public Sigma.PeerPublicKeyChecker mPeerPublicKeyChecker = null;
        /**
         * On by default; only direct writes to this public field turn it off.
         */
        public boolean isUseRandomN = true;
        /**
         * Matches the 32-byte fallback SigmaUtil uses when a scene has no encryption algorithm.
         */
        public int mKeyLength = 32;

        public String mEncKdfInfo = null;                     //用于生成加密密钥的附加信息
        public String mMacKdfInfo = null;                     //用于生成认证密钥的附加信息
        public String mKsKdfInfo = null;                      //用于生成共享密钥的附加信息
        public String mMsg4KdfAck = null;                     //用于生成msg4的ack信息

        /**
         * No field is checked here, so keys or an ID left unset stay null in the result.
         */
        public SigmaParameters build() {
            return new SigmaParameters(this);
        }

        public Builder setId(String ID) {
            this.mID = ID;
            return this;
        }

        public Builder setKeyLength(int keyLength) {
            this.mKeyLength = keyLength;
            return this;
        }

        public Builder setLocalPrivateKey(PrivateKey localPrivateKey) {
            mLocalPrivateKey = localPrivateKey;
            return this;
        }

        public Builder setLocalPublicKey(PublicKey localPublicKey) {
            this.mLocalPublicKey = localPublicKey;
            return this;
        }

        /**
         * SigmaUtil chooses PUB_FORMAT_ID and supplies the access ID through setId alongside it.
         */
        public Builder setLocalPublicKeyFormat(LocalPublicKeyFormatEnum localPublicKeyFormat) {
            this.mLocalPublicKeyFormat = localPublicKeyFormat;
            return this;
        }

        /**
         * The checker is called back during the exchange; SigmaUtil's version maps a certificate
         * version to the expected server key.
         */
        public Builder setPeerPublicKeyChecker(Sigma.PeerPublicKeyChecker peerPublicKeyChecker) {
            this.mPeerPublicKeyChecker = peerPublicKeyChecker;
            return this;
        }
    }
}
