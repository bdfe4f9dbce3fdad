/*
 * Lists the Diffie-Hellman curves, each carrying the curve name string it is created with.
 */
package com.ixsalin.cryptography.noiseprotocol.entity;

/**
 * Curves supported for Diffie-Hellman.
 */
public enum NoiseDHEnum {
    SECP256R1("secp256r1");

    public final String mName;

    NoiseDHEnum(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
