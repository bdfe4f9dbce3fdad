// Stand-in for the gdxlite renderer's MathUtils: random numbers, clamping and degree trigonometry.
package com.valberen.gdxlite.math;

import java.util.Random;

public abstract class MathUtils {
    public static final float PI = (float) Math.PI;
    public static final float degreesToRadians = PI / 180f;
    public static final float radiansToDegrees = 180f / PI;
    public static final Random random = new Random();

    /** @return a random number from 0 to range, both included */
    public static int random(int range) {
        return random.nextInt(range + 1);
    }

    /** @return a random number from start to end, both included */
    public static int random(int start, int end) {
        return start + random.nextInt(end - start + 1);
    }

    /** @return a random number from 0 (included) to 1 (excluded) */
    public static float random() {
        return random.nextFloat();
    }

    /** @return a random number from start (included) to end (excluded) */
    public static float random(float start, float end) {
        return start + random.nextFloat() * (end - start);
    }

    public static int clamp(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float clamp(float value, float min, float max) {
        return value < min ? min : Math.min(value, max);
    }

    public static float sinDeg(float degrees) {
        return (float) Math.sin(degrees * degreesToRadians);
    }

    public static float cosDeg(float degrees) {
        return (float) Math.cos(degrees * degreesToRadians);
    }

    public static boolean isEqual(float a, float b, float tolerance) {
        return Math.abs(a - b) <= tolerance;
    }
}
