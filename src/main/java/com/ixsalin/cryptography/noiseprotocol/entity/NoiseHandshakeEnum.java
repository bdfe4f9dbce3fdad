package com.ixsalin.cryptography.noiseprotocol.entity;

/**
 * Supported handshake patterns {@link #NN}, {@link #NK}, {@link #KK}, {@link #IK},
 * {@link #IX} and {@link #NN_PSK0}.
 */
public enum NoiseHandshakeEnum {
    /**
     * Every constant needs a case in HandshakePattern.lookup, or lookup returns null for it.
     */
    NN, NK, KK, IK, IX,

    NN_PSK0;

    NoiseHandshakeEnum() {
    }
}
