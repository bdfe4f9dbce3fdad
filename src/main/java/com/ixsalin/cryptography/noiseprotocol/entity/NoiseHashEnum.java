/*
 * Names the hash algorithms selectable for the handshake; SHA256 is the only one.
 */
package com.ixsalin.cryptography.noiseprotocol.entity;

public enum NoiseHashEnum {
    SHA256;

    NoiseHashEnum() {
    }
}
