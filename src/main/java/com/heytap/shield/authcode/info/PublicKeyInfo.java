/*
 * Pairs a public key string with a status string; both stay null until set, and the public fields
 * can also be changed directly.
 */
package com.heytap.shield.authcode.info;

public class PublicKeyInfo {
    public String mPublicKey;
    public String mStatus;

    public void setPublicKey(String publicKey) {
        this.mPublicKey = publicKey;
    }

    public String getPublicKey() {
        return mPublicKey;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status){
        mStatus = status;
    }
}
