/*
 * Long-touch callbacks; onLongTouchDown returning true lets moves through and cancels child
 * touches.
 */
package com.oplus.weather.main.view

interface OnLongTouchListener {
    fun onLongTouchDown(): Boolean

    fun onLongTouchUp()

    fun onLongTouchMove(x: Float, y: Float, deltaX: Float, deltaY: Float)
}
