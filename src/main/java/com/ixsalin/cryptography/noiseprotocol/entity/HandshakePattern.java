/*
 * Holds the token sequence of each supported handshake pattern as a short array and maps a
 * NoiseHandshakeEnum to its array. isPskMode decides PSK use from the enum name alone, independent
 * of the arrays.
 */
package com.ixsalin.cryptography.noiseprotocol.entity;

/**
 * Token sequences of the supported handshake patterns.
 */
public abstract class HandshakePattern {
    /**
     * lookup hands out these same static array instances, so a write into one is seen by every
     * later lookup.
     */
    public static final short[] noise_pattern_NN = new short[] {
            -1,
            -1,
            2,
            ((short) 0xFF),
            2,
            3,
    };

    public static final short[] noise_pattern_NK = new short[] {
            -1,
            1,
            2,
            4,
            ((short) 0xFF),
            2,
            3,
    };

    public static final short[] noise_pattern_KK = new short[] {
            1,
            1,
            2,
            4,
            6,
            ((short) 0xFF),
            2,
            3,
            5,
    };

    public static final short[] noise_pattern_IK = new short[] {
            -1,
            1,
            2,
            4,
            1,
            6,
            ((short) 0xFF),
            2,
            3,
            5,
    };

    public static final short[] noise_pattern_IX = new short[] {
            -1,
            -1,
            2,
            1,
            ((short) 0xFF),
            2,
            3,
            5,
            1,
            4,
    };

    public static final short[] noise_pattern_NNpsk0 = new short[] {
            -1, -1, 15,
            2, ((short) 0xFF), 2,
            3,
    };

    /**
     * Pattern lookup.
     *
     * @param handshake A enum is used to notify which pattern is using.
     * @return The specific pattern.
     */
    public static short[] lookup(NoiseHandshakeEnum handshake) {
        // Each of the six enum constants has a case, so the trailing null is reached only by a
        // constant without a case. A null argument throws NullPointerException at the switch.
        switch (handshake) {
            case NN:
                return noise_pattern_NN;
            case NK:
                return noise_pattern_NK;
            case KK:
                return noise_pattern_KK;
            case IK:
                return noise_pattern_IK;
            case IX:
                return noise_pattern_IX;
            case NN_PSK0:
                return noise_pattern_NNpsk0;
        }
        return null;
    }

    /**
     * Matches the substring "PSK" in the constant name, so NN_PSK0 gives true and the other five
     * constants give false.
     */
    static public boolean isPskMode(NoiseHandshakeEnum handshake) {
        return handshake.name().contains("PSK");
    }
}
