// Stand-in for the gdxlite renderer's Vector2: a mutable 2D vector; operations change it and return it.
package com.valberen.gdxlite.math;

public class Vector2 {
    public float x;
    public float y;

    public Vector2() {
    }

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Vector2(Vector2 v) {
        this(v.x, v.y);
    }

    public Vector2 cpy() {
        return new Vector2(this);
    }

    public float len() {
        return (float) Math.sqrt(x * x + y * y);
    }

    /** @return the angle to the x axis in degrees, from 0 to 360 */
    public float angle() {
        float angle = (float) Math.atan2(y, x) * MathUtils.radiansToDegrees;
        return angle < 0 ? angle + 360 : angle;
    }

    /** Rotates counter-clockwise by the given degrees. */
    public Vector2 rotate(float degrees) {
        float cos = MathUtils.cosDeg(degrees);
        float sin = MathUtils.sinDeg(degrees);
        float newX = x * cos - y * sin;
        y = x * sin + y * cos;
        x = newX;
        return this;
    }

    public Vector2 scl(float scalar) {
        return scl(scalar, scalar);
    }

    public Vector2 scl(float sx, float sy) {
        x *= sx;
        y *= sy;
        return this;
    }

    public Vector2 add(Vector2 v) {
        x += v.x;
        y += v.y;
        return this;
    }

    public Vector2 nor() {
        float len = len();
        return len == 0f ? this : scl(1f / len);
    }

    public Vector2 sub(Vector2 v) {
        x -= v.x;
        y -= v.y;
        return this;
    }

    @Override
    public String toString() {
        return "(" + x + "," + y + ")";
    }
}
