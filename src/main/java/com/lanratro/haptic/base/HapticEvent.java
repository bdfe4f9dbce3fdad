/*
 * Abstract base for haptic events, holding the header fields each event type serializes;
 * subclasses lay them out in toIntArray.
 */
package com.lanratro.haptic.base;

public abstract class HapticEvent {

    public final VibrationDriver owner;
    public int type;
    /**
     * TransientEvent uses this as its array size; ContinuousEvent computes its size from pointNum
     * instead.
     */
    public int length;
    public int vibId;
    public int relativeTime;
    public int intensity;
    public int freq;
    public int duration;

    public HapticEvent(VibrationDriver owner) {
        this.owner = owner;
    }

    public abstract int[] toIntArray();

    @Override
    public String toString() {
        return "Event{"
                + "mType=" + type
                + ", mVibId=" + vibId
                + ", mRelativeTime=" + relativeTime
                + ", mIntensity=" + intensity
                + ", mFreq=" + freq
                + ", mDuration=" + duration
                + "}";
    }
}
