package com.oplus.weathereffect;

/**
 * Thrown by the weather effects when they are used in a state they cannot render in.
 */
public class WERuntimeException extends RuntimeException {
    public WERuntimeException(String message) {
        super(message);
    }
}
