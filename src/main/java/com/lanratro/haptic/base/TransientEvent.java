/*
 * A haptic event with no control points, serialized as a fixed seven-int array: type, payload
 * length 5, then vibId, relative time, intensity, frequency and duration.
 */
package com.lanratro.haptic.base;

import java.util.Arrays;

public class TransientEvent extends HapticEvent {

    public final VibrationDriver owner;

    public TransientEvent(VibrationDriver owner) {
        super(owner);
        this.owner = owner;
        // Fixes the array size toIntArray allocates and the length it writes.
        length = 7;
    }

    @Override
    public int[] toIntArray() {
        int[] buffer = new int[length];
        Arrays.fill(buffer, 0);
        buffer[0] = type;
        buffer[1] = length - 2;
        buffer[2] = vibId;
        buffer[3] = relativeTime;
        buffer[4] = intensity;
        buffer[5] = freq;
        buffer[6] = duration;
        return buffer;
    }
}
