package com.oplus.weather.location;

/**
 * Stub {@code R} class.
 */
public final class R {
    private R() {
    }
}
