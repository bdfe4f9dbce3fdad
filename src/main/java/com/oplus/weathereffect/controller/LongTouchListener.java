package com.oplus.weathereffect.controller;

/**
 * Receives the long touch gesture recognised by LongTouchController.
 */
public interface LongTouchListener {
    void onLongTouchDown();

    /**
     * The first pair is the current position, the second the move since the previous event.
     */
    void onLongTouchMove(float x, float y, float dx, float dy);

    void onLongTouchUp();
}
