/*
 * Describes a texture pixel layout as the three values glTexImage2D takes (internal format,
 * format, type) plus its size in bits, with predefined constants for GLES 2.0 and GLES 3.0
 * layouts. Instances are immutable and equals compares them field by field.
 */
package com.valberen.gdxlite.graphics;

import android.opengl.GLES20;
import android.opengl.GLES30;

public class PixelFormat {
    /**
     * -1 in every field marks a layout that matches none of the GL constants.
     */
    public static final PixelFormat UNDEFINED = new PixelFormat(-1, -1, -1, -1);
    /**
     * For the GLES20 entries, internal format and format are the same unsized constant, as ES 2.0
     * requires; the packed types fit a whole pixel into one 16-bit short.
     */
    public static final PixelFormat RGBA_4444 = new PixelFormat(GLES20.GL_RGBA, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_SHORT_4_4_4_4, 16);
    public static final PixelFormat RGBA_5551 = new PixelFormat(GLES20.GL_RGBA, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_SHORT_5_5_5_1, 16);
    public static final PixelFormat RGBA_8888 = new PixelFormat(GLES20.GL_RGBA, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, 32);
    public static final PixelFormat RGB_565 = new PixelFormat(GLES20.GL_RGB, GLES20.GL_RGB, GLES20.GL_UNSIGNED_SHORT_5_6_5, 16);
    public static final PixelFormat A_8 = new PixelFormat(GLES20.GL_ALPHA, GLES20.GL_ALPHA, GLES20.GL_UNSIGNED_BYTE, 8);
    public static final PixelFormat L_8 = new PixelFormat(GLES20.GL_LUMINANCE, GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, 8);
    public static final PixelFormat LA_88 = new PixelFormat(GLES20.GL_LUMINANCE_ALPHA, GLES20.GL_LUMINANCE_ALPHA, GLES20.GL_UNSIGNED_BYTE, 16);
    /**
     * GLES30 entries pair a sized internal format with the unsized format and the component type
     * used for upload; bits equal components times component size, e.g. RGB_F32 = 3 × 32 = 96 and
     * RGB_F16 = 3 × 16 = 48.
     */
    public static final PixelFormat R_F32 = new PixelFormat(GLES30.GL_R32F, GLES30.GL_RED, GLES30.GL_FLOAT, 32);
    public static final PixelFormat RG_F32 = new PixelFormat(GLES30.GL_RG32F, GLES30.GL_RG, GLES30.GL_FLOAT, 64);
    public static final PixelFormat RGB_F32 = new PixelFormat(GLES30.GL_RGB32F, GLES30.GL_RGB, GLES30.GL_FLOAT, 96);
    public static final PixelFormat RGBA_F32 = new PixelFormat(GLES30.GL_RGBA32F, GLES30.GL_RGBA, GLES30.GL_FLOAT, 128);
    public static final PixelFormat R_F16 = new PixelFormat(GLES30.GL_R16F, GLES30.GL_RED, GLES30.GL_HALF_FLOAT, 16);
    public static final PixelFormat RG_F16 = new PixelFormat(GLES30.GL_RG16F, GLES30.GL_RG, GLES30.GL_HALF_FLOAT, 32);
    public static final PixelFormat RGB_F16 = new PixelFormat(GLES30.GL_RGB16F, GLES30.GL_RGB, GLES30.GL_HALF_FLOAT, 48);
    public static final PixelFormat RGBA_F16 = new PixelFormat(GLES30.GL_RGBA16F, GLES30.GL_RGBA, GLES30.GL_HALF_FLOAT, 64);
    public static final PixelFormat R_B8 = new PixelFormat(GLES30.GL_R8, GLES30.GL_RED, GLES30.GL_UNSIGNED_BYTE, 8);
    public static final PixelFormat RG_B8 = new PixelFormat(GLES30.GL_RG8, GLES30.GL_RG, GLES30.GL_UNSIGNED_BYTE, 16);
    public static final PixelFormat RGB_B8 = new PixelFormat(GLES30.GL_RGB8, GLES30.GL_RGB, GLES30.GL_UNSIGNED_BYTE, 24);
    public static final PixelFormat RGBA_B8 = new PixelFormat(GLES30.GL_RGBA8, GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE, 32);

    public final int mInternalFormat;
    public final int mFormat;
    public final int mType;
    /**
     * Size of one pixel in bits; divide by 8 for bytes, so a 256-pixel row of RGBA_8888 takes 256
     * × 32 / 8 = 1024 bytes.
     */
    public final int mBitsPerPixel;

    public PixelFormat(int internalFormat, int format, int type, int bitsPerPixel) {
        this.mInternalFormat = internalFormat;
        this.mFormat = format;
        this.mType = type;
        this.mBitsPerPixel = bitsPerPixel;
    }

    public int internalFormat() {
        return this.mInternalFormat;
    }

    public int format() {
        return this.mFormat;
    }

    public int type() {
        return this.mType;
    }

    public int bitsPerPixel() {
        return this.mBitsPerPixel;
    }

    @Override
    public boolean equals(Object other) {
        boolean equal = false;
        if (other instanceof PixelFormat) {
            PixelFormat r = (PixelFormat)other;
            // All four fields must match; a null or non-PixelFormat argument fails the instanceof
            // test and yields false.
            equal = this.mInternalFormat == r.internalFormat() && this.mFormat == r.format() && this.mType == r.type() && this.mBitsPerPixel == r.bitsPerPixel();
        }

        return equal;
    }
}
