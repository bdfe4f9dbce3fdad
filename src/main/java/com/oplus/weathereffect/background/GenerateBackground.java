package com.oplus.weathereffect.background;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.valberen.gdxlite.graphics.texture.Texture;
import com.valberen.gdxlite.utils.Disposable;

/**
 * Builds a vertical gradient background texture from two RGBA colours: the top colour in floats
 * 0-3 and the bottom colour in floats 4-7, each component 0-1.
 */
public class GenerateBackground implements Disposable {
    private int mHeight = 1;

    /**
     * The gradient only changes vertically, so the texture is one pixel wide and as tall as the
     * view; it is stretched across the width.
     */
    public void setSize(int width, int height) {
        mHeight = Math.max(1, height);
    }

    public Texture createBgTexture(float[] colors) {
        Bitmap bitmap = Bitmap.createBitmap(1, mHeight, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setShader(new LinearGradient(0, 0, 0, mHeight,
                toColor(colors, 0), toColor(colors, 4), Shader.TileMode.CLAMP));
        new Canvas(bitmap).drawRect(0, 0, 1, mHeight, paint);
        return new Texture(bitmap);
    }

    private static int toColor(float[] colors, int offset) {
        return android.graphics.Color.argb(
                Math.round(colors[offset + 3] * 255),
                Math.round(colors[offset] * 255),
                Math.round(colors[offset + 1] * 255),
                Math.round(colors[offset + 2] * 255));
    }

    @Override
    public void dispose() {
    }
}
