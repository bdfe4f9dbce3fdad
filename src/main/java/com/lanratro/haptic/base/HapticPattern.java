/*
 * Serializes a whole pattern into one int array: a three-int header of pattern id, version and
 * event count, then each event's own array laid end to end.
 */
package com.lanratro.haptic.base;

import java.util.Arrays;

public class HapticPattern {

    public final VibrationDriver owner;
    public int version;
    public HapticEvent[] events;

    public HapticPattern(VibrationDriver owner) {
        this.owner = owner;
    }

    public int[] toArray(int patternId) {
        int[] buffer = new int[getArrayLength()];
        Arrays.fill(buffer, 0);
        buffer[0] = patternId;
        buffer[1] = version;
        buffer[2] = events.length;
        int start = 3;
        for (HapticEvent event : events) {
            int[] temp = event.toIntArray();
            System.arraycopy(temp, 0, buffer, start, temp.length);
            start += temp.length;
        }
        return buffer;
    }

    public int getArrayLength() {
        return 3 + computeSize();
    }

    /**
     * Each size here must match what that event's toIntArray returns, since toArray copies exactly
     * that many ints; one transient plus a continuous event with 2 points gives 7 + 14 = 21, so
     * the buffer is 24.
     */
    public int computeSize() {

        int result = 0;
        for (HapticEvent event : events) {
            if (event.type == 0x1000) {
                // Relies on type 0x1000 events being ContinuousEvent instances.
                ContinuousEvent ct = (ContinuousEvent) event;
                result += 3 * ct.pointNum + 8;
            } else if (event.type == 0x1001) {
                result += 7;
            }
        }
        return result;
    }
}
