/*
 * Holds one control point of a continuous event: a time with its intensity and frequency.
 */
package com.lanratro.haptic.base;

public class ControlPoint {
    public final VibrationDriver owner;
    public int time;
    public int intensity;
    public int freq;

    public ControlPoint(VibrationDriver owner) {
        this.owner = owner;
    }
}
