/*
 * Keeps a direct byte buffer sized for a width by height image in a given pixel format and uploads
 * it as the only level of a texture, with mipmaps off. prepare must run before consumeCustomData,
 * because the buffer is allocated only there. dispose drops the buffer, and the bitmap calls throw
 * because the data type is custom rather than bitmap-backed.
 */
package com.valberen.gdxlite.graphics.framebuffer;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLES30;

import com.valberen.gdxlite.graphics.PixelFormat;
import com.valberen.gdxlite.graphics.texture.TextureData;
import com.valberen.gdxlite.utils.GdxRuntimeException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteTextureData implements TextureData {
    public final PixelFormat mFormat;
    public final int mWidth;
    public final int mHeight;

    public ByteBuffer mBuffer;

    public boolean mPrepared = false;

    public ByteTextureData(PixelFormat format, int width, int height) {
        if (format == null) throw new GdxRuntimeException("PixelFormat cannot be null.");
        this.mFormat = format;
        this.mWidth = width;
        this.mHeight = height;
    }

    @Override
    public void consumeCustomData(int target) {
        // 将纹理的mipmap层级限制为仅基础层级
        GLES20.glTexParameteri(target, GLES30.GL_TEXTURE_BASE_LEVEL, 0);
        // Pinning both base and max level to 0 means only the level uploaded below is used,
        // matching useMipMaps returning false.
        GLES20.glTexParameteri(target, GLES30.GL_TEXTURE_MAX_LEVEL, 0);

        // Internal format, format and type all come from mFormat, and mBuffer holds exactly
        // width*height*bitsPerPixel/8 bytes as allocated in prepare.
        GLES20.glTexImage2D(target, 0, mFormat.internalFormat(), getWidth(), getHeight(), 0, mFormat.format(), mFormat.type(), mBuffer);
    }

    @Override
    public Bitmap consumeBitmap() {
        throw new GdxRuntimeException("This TextureData implementation does not return a Bitmap");
    }

    @Override
    public void dispose() {
        if (mBuffer != null) {
            // 此处清空buffer就可以，不需要特别处理，等待GC自动释放内存
            mBuffer.clear();
            // clear only resets position and limit; dropping the reference is what lets the memory
            // be reclaimed.
            mBuffer = null;
        }
    }

    @Override
    public boolean disposeBitmap() {
        throw new GdxRuntimeException("This TextureData implementation does not return a Bitmap");
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    @Override
    public TextureDataType getType() {
        return TextureDataType.CUSTOM;
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    @Override
    public boolean isPrepared() {
        return mPrepared;
    }

    @Override
    public void prepare() {
        // dispose does not reset mPrepared, so an instance can be prepared only once.
        if (mPrepared) throw new GdxRuntimeException("Already prepared");
        // Byte size, e.g. 256x256 at 32 bits per pixel gives 256*256*32/8 = 262144 bytes; the
        // division comes last, so bit counts multiply through before conversion to bytes.
        mBuffer = ByteBuffer.allocateDirect(mWidth * mHeight * mFormat.bitsPerPixel() / 8);
        // Native order lets GL read multi-byte components the way the platform stores them.
        mBuffer.order(ByteOrder.nativeOrder());
        mPrepared = true;
    }

    @Override
    public boolean useMipMaps() {
        return false;
    }
}
