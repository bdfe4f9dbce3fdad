// Stand-in for the gdxlite renderer's Color: four float channels.
package com.valberen.gdxlite.math;

public class Color {
    public float r;
    public float g;
    public float b;
    public float a;

    public Color(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }
}
