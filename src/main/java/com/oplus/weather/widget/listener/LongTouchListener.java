/*
 * Callbacks through which LongTouchController reports touch and long-touch stages.
 */
package com.oplus.weather.widget.listener;

public interface LongTouchListener {
    void onTouch();
    void onLongTouchDown();
    void onLongTouchMove(float x, float y, float deltaX, float deltaY);
    void onLongTouchUp();
}
