/*
 * Flattens a continuous haptic event into one int array: the type, the count of ints after the
 * first two, the base event fields and the point count, then three ints for each control point.
 */
package com.lanratro.haptic.base;

import java.util.Arrays;

public class ContinuousEvent extends HapticEvent {

    public final VibrationDriver owner;
    public int pointNum;
    public ControlPoint[] points;

    public ContinuousEvent(VibrationDriver owner) {
        super(owner);
        this.owner = owner;
    }

    @Override
    public int[] toIntArray() {
        // Two leading ints (type and length), six fields, then three per point; with 2 points that
        // is 14 ints, and buffer[1] holds 12.
        int size = pointNum * 3 + 6 + 2;
        int[] buffer = new int[size];
        Arrays.fill(buffer, 0);
        buffer[0] = type;
        buffer[1] = size - 2;
        buffer[2] = vibId;
        buffer[3] = relativeTime;
        buffer[4] = intensity;
        buffer[5] = freq;
        buffer[6] = duration;
        buffer[7] = pointNum;
        int start = 8;
        // points must hold at least pointNum entries, or this indexing throws.
        for (int i = 0; i < pointNum; i++) {
            ControlPoint event = points[i];
            buffer[start] = event.time;
            buffer[start + 1] = event.intensity;
            buffer[start + 2] = event.freq;
            start = start + 3;
        }
        return buffer;
    }

    @Override
    public String toString() {
        return "Continuous{" + "mPointNum=" + pointNum + ", mPoint=" + Arrays.toString(points) + '}';
    }
}
