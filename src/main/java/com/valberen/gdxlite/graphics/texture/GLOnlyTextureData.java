/*
 * Describes a texture's size and pixel format without pixel data, so uploading it only allocates
 * GL storage. Its CUSTOM type sends uploads through consumeCustomData, the Bitmap methods throw,
 * and prepare may run only once per instance.
 */
package com.valberen.gdxlite.graphics.texture;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.valberen.gdxlite.graphics.PixelFormat;
import com.valberen.gdxlite.utils.GdxRuntimeException;

/**
 * A TextureData without any data. Used to create an empty OpenGL texture.
 */
public class GLOnlyTextureData implements TextureData {
    public final int mWidth;
    public final int mHeight;
    public final int mMipLevel;
    public final int mInternalFormat;
    public final int mFormat;
    public final int mType;
    /**
     * Set by prepare; Texture.load calls prepare only while this is false.
     */
    public boolean mPrepared = false;

    public GLOnlyTextureData(int width, int height, int mipLevel, PixelFormat format) {
        // Splits the PixelFormat into the internal format, format and type values that
        // glTexImage2D takes.
        this(width, height, mipLevel, format.internalFormat(), format.format(), format.type());
    }

    public GLOnlyTextureData(int width, int height, int mipLevel, int internalFormat, int format, int type) {
        mWidth = width;
        mHeight = height;
        mMipLevel = mipLevel;
        mInternalFormat = internalFormat;
        mFormat = format;
        mType = type;
    }

    @Override
    public TextureDataType getType() {
        return TextureDataType.CUSTOM;
    }

    @Override
    public boolean isPrepared() {
        return mPrepared;
    }

    @Override
    public void prepare() {
        // A second prepare throws, so callers check isPrepared first.
        if (mPrepared) throw new GdxRuntimeException("Already prepared");
        mPrepared = true;
    }

    @Override
    public void consumeCustomData(int target) {
        // Passing null data allocates level mMipLevel of the bound target with undefined contents;
        // the border argument must be 0 in OpenGL ES.
        GLES20.glTexImage2D(target, mMipLevel, mInternalFormat, mWidth, mHeight, 0, mFormat, mType, null);
    }

    @Override
    public Bitmap consumeBitmap() {
        throw new GdxRuntimeException("This TextureData implementation does not return a Bitmap");
    }

    @Override
    public boolean disposeBitmap() {
        throw new GdxRuntimeException("This TextureData implementation does not return a Bitmap");
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    @Override
    public boolean useMipMaps() {
        // Only the single level given by mMipLevel is allocated.
        return false;
    }

    @Override
    public void dispose() {
        // nothing to do
    }
}
