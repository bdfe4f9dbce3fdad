/*
 * Pairs a KeyPair with its alias and an absolute expiry time, and can optionally hold cipher text
 * for that key, set after construction. isExpired compares the expiry with the current time from
 * DateUtil.
 */
package com.ixsalin.cryptography.security.keystore.entity;

import com.ixsalin.cryptography.util.DateUtil;

import java.security.KeyPair;

public class KeyPairContainer {

    public final String mAlias;
    public final KeyPair mKeyPair;
    /**
     * 该Key的过期时间
     */
    public final long mExpireTime;
    /**
     * 该key的密文信息
     */
    public String mCipherInfo;

    public KeyPairContainer(String alias, KeyPair keyPair, long expireTime) {
        this.mAlias = alias;
        this.mKeyPair = keyPair;
        this.mExpireTime = expireTime;
        this.mCipherInfo = null;
    }

    /**
     * 判断当前密钥是否过期了
     *
     * @return true表示过期，false表示没有过期
     */
    public boolean isExpired() {
        // -1 means the key never expires, whatever the clock says. Any other value counts as
        // expired only once now() is strictly greater than it, so a key is still valid at exactly
        // mExpireTime.
        return mExpireTime != -1L
                && DateUtil.now() > mExpireTime;
    }

    public KeyPair getKeyPair() {
        return mKeyPair;
    }

    public void setCipherInfo(String cipherInfo) {
        this.mCipherInfo = cipherInfo;
    }
}
