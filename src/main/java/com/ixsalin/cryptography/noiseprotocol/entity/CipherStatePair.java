package com.ixsalin.cryptography.noiseprotocol.entity;

import com.ixsalin.cryptography.noiseprotocol.CipherState;

/**
 * A pair of CipherState instances.Used to store send and recv {@link CipherState}.
 */
public class CipherStatePair {

    public CipherState send;
    public CipherState recv;

    /**
     * The first argument becomes send and the second recv. swap() exchanges them for the side that
     * must use the opposite keys.
     */
    public CipherStatePair(final CipherState initiator, final CipherState responder) {
        this.send = initiator;
        this.recv = responder;
    }

    public CipherState getReceiver() {
        return recv;
    }

    public CipherState getSender() {
        return send;
    }

    /**
     * Swaps the sender and the receiver.
     */
    public void swap() {
        CipherState tmp = send;
        send = recv;
        recv = tmp;
    }
}
