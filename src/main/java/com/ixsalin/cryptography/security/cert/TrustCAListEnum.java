package com.ixsalin.cryptography.security.cert;

/**
 * Trusted certificates list mode.
 */
public enum TrustCAListEnum {
    /**
     * Oplus trusted certificates list.
     */
    OPLUS_LIST,

    /**
     * Self-signed root certificates list.
     */
    SELF_SIGNED_LIST,

    /**
     * The trusted certificates list from x509 system.
     */
    SYSTEM_LIST,
}
