/*
 * Holds four boolean routing flags, a plain and a "new" flag for DCC and for AI. The no-argument
 * constructor leaves all four false, and the public fields and the getters read the same values.
 */
package com.oplus.nearx.track.internal.model;

public class BitMapConfig {
    public boolean sendToDcc;
    public boolean sendToAI;
    public boolean newSendToDcc;
    public boolean newSendToAI;

    public BitMapConfig() {
    }

    /**
     * Four booleans in field order; swapping two arguments still compiles, so callers must keep
     * this order.
     */
    public BitMapConfig(boolean sendToDcc, boolean sendToAI, boolean newSendToDcc, boolean newSendToAI) {
        this.sendToDcc = sendToDcc;
        this.sendToAI = sendToAI;
        this.newSendToDcc = newSendToDcc;
        this.newSendToAI = newSendToAI;
    }

    @Override
    public String
    toString() {
        return "BitMapConfig{" +
                "sendToDcc=" + sendToDcc +
                ", sendToAI=" + sendToAI +
                ", newSendToDcc=" + newSendToDcc +
                ", newSendToAI=" + newSendToAI +
                '}';
    }

    public boolean isNewSendToAI() {
        return newSendToAI;
    }

    public boolean isNewSendToDcc() {
        return newSendToDcc;
    }

    public boolean isSendToAI() {
        return sendToAI;
    }

    public boolean isSendToDcc() {
        return sendToDcc;
    }
}
