package com.ixsalin.cryptography.noiseprotocol.entity;

/**
 * The mode for setting the value of nonce when the data is encrypted.
 */
public enum  NonceModeEnum {
    /**
     * Just used to mark the default value if you do not set a mode.
     */
    DEFAULT,
    /**
     * An explicit nonce is carried with the cipher text.
     */
    EXPLICIT_NONCE,
    /**
     * A random IV is created and passed to cipher for using.
     */
    RANDOM_IV,
    /**
     * Generate nonce from the timestamp and IV.
     */
    TIME_XOR_IV;
}
