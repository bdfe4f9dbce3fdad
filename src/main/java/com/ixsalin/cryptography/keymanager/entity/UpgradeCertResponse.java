/*
 * Mutable holder of a business id, signing and encryption certificates and a version, starting at
 * version 0. It is filled by either assign overload and checked with isNull.
 */
package com.ixsalin.cryptography.keymanager.entity;

import java.security.cert.X509Certificate;

/**
 * Upgrade the cert response with new cert data after upgrade operation.
 */
public class UpgradeCertResponse {

    public String bizId;
    public X509Certificate cert4Sign;
    public X509Certificate cert4Encrypt;
    /**
     * Current cert version.
     */
    public long version = 0;

    /**
     * Copies the four values through the other response's getters. The certificate references are
     * shared, not cloned, and a null argument throws NullPointerException.
     */
    public void assign(UpgradeCertResponse response) {
        this.bizId = response.getBizId();
        this.cert4Sign = response.getCert4Sign();
        this.cert4Encrypt = response.getCert4Encrypt();
        this.version = response.getVersion();
    }

    public void assign(String bizId, X509Certificate cert4Sign, X509Certificate cert4Enc, long version) {
        this.bizId = bizId;
        this.cert4Sign = cert4Sign;
        this.cert4Encrypt = cert4Enc;
        this.version = version;
    }

    public String getBizId() {
        return bizId;
    }

    public X509Certificate getCert4Encrypt() {
        return cert4Encrypt;
    }

    public X509Certificate getCert4Sign() {
        return cert4Sign;
    }

    public long getVersion() {
        return version;
    }

    /**
     * True when either certificate is missing. bizId and version are not checked.
     */
    public boolean isNull() {
        return cert4Sign == null || cert4Encrypt == null;
    }

}
