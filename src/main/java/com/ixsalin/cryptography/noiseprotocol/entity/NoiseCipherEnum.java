package com.ixsalin.cryptography.noiseprotocol.entity;

import com.ixsalin.cryptography.entity.CryptoParameters;

/**
 * Supported cipher methods {@link #AESGCM} and {@link #AESCTR}.
 */
public enum NoiseCipherEnum {
    /**
     * The AEAD mode with AES algorithm.
     */
    AESGCM(32, 12, CryptoParameters.AlgorithmEnum.AES_GCM_NOPADDING),
    /**
     * The CTR mode with AES algorithm.
     */
    AESCTR(32, 16, CryptoParameters.AlgorithmEnum.AES_CTR_NOPADDING),;

    /**
     * A 32-byte key gives AES-256 for both modes. The IV is 12 bytes for GCM and 16, a full AES
     * block, for CTR.
     */
    public final int mKeyLen;
    public final int mIvLen;
    public final CryptoParameters.AlgorithmEnum mAlgorithm;

    NoiseCipherEnum(int mKeyLen, int mIvLen, CryptoParameters.AlgorithmEnum mAlgorithm) {
        this.mKeyLen = mKeyLen;
        this.mIvLen = mIvLen;
        this.mAlgorithm = mAlgorithm;
    }

    public CryptoParameters.AlgorithmEnum getAlgorithm() {
        return mAlgorithm;
    }

    public int getIvLen() {
        return mIvLen;
    }

    public int getKeyLen() {
        return mKeyLen;
    }
}
