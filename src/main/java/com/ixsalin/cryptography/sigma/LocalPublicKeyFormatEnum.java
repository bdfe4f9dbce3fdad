/*
 * Chooses how the local static public key is sent and signed: as an ID, a certificate, or a raw
 * key.
 */
package com.ixsalin.cryptography.sigma;

public enum LocalPublicKeyFormatEnum {

    /**
     * id
     */
    PUB_FORMAT_ID,

    /**
     * 公钥证书
     */
    PUB_FORMAT_CERT,

    /**
     * 公钥
     */
    PUB_FORMAT_KEY,

}
