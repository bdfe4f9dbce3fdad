/*
 * Immutable holder of a peer's signing and encryption public keys and their numeric version. The
 * constructor sets every field once.
 */
package com.ixsalin.cryptography.keymanager.entity;

import java.security.PublicKey;

public class BizPublicKeys {

    public final PublicKey mPublic4Sign;
    public final PublicKey mPublic4Enc;
    public final long mVersion;

    public BizPublicKeys(PublicKey public4Sign, PublicKey public4Enc, long version) {
        this.mPublic4Sign = public4Sign;
        this.mPublic4Enc = public4Enc;
        this.mVersion = version;
    }

    public PublicKey getPublic4Enc() {
        return mPublic4Enc;
    }

    public PublicKey getPublic4Sign() {
        return mPublic4Sign;
    }

    public long getVersion() {
        return mVersion;
    }
}
