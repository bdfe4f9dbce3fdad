/*
 * Holds default sky-gradient colors and a night clear color as 24-bit RGB ints shared behind LOCK,
 * and the getters read them under that lock. The gradient comes back as eight floats, top stop
 * then bottom stop, each in normalized RGBA.
 */
package com.oplus.weathereffect;

public abstract class DefaultWeatherBackgroundConfig {
    public static final Object LOCK = new Object();
    public static int sGradientBottomRgb = 4619220;
    public static int sGradientTopRgb = 4619220;
    public static int sNightClearRgb = 4619220;

    public static float[] getDefaultGradientFloats() {
        int top;
        int bottom;
        synchronized (LOCK) {
            top = sGradientTopRgb;
            bottom = sGradientBottomRgb;
        }
        return packToFloat8(top, bottom);
    }

    public static int getNightClearRgb24() {
        int i;
        synchronized (LOCK) {
            i = sNightClearRgb;
        }
        return i;
    }

    public static float[] packToFloat8(int topRgb, int bottomRgb) {
        float[] p = new float[8];
        fillStop(p, 0, topRgb);
        fillStop(p, 4, bottomRgb);
        return p;
    }

    // Writes a 24-bit RGB value as an opaque RGBA stop of normalized floats.
    public static void fillStop(float[] p, int off, int rgb) {
        // Shifts pick out the red, green and blue bytes. For example, 0xFF8000 gives 1.0, 128/255
        // ≈ 0.502 and 0.0, followed by alpha 1.0.
        p[off] = ((float) ((rgb >> 16) & 255)) / 255.0f;
        p[off + 1] = ((float) ((rgb >> 8) & 255)) / 255.0f;
        p[off + 2] = ((float) (rgb & 255)) / 255.0f;
        p[off + 3] = 1.0f;
    }
}
