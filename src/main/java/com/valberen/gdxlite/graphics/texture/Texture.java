package com.valberen.gdxlite.graphics.texture;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.valberen.gdxlite.graphics.GLTool;

/**
 * Creates a 2D texture, has several convenience constructors.
 */
public class Texture extends GLTexture {
    /**
     * Kept after upload because the size getters, dispose() and toString() read it.
     */
    public TextureData mData;

    /** The filtering to use when the texture is minified or magnified. */
    public enum TextureFilter {
        /** Fetches the nearest texel that best maps to the pixel on screen. */
        Nearest(GLES20.GL_NEAREST),
        /**
         * Fetches four nearest texels that best maps to the pixel on screen.
         */
        Linear(GLES20.GL_LINEAR),
        /**
         * @see TextureFilter#MipMapLinearLinear
         */
        MipMap(GLES20.GL_LINEAR_MIPMAP_LINEAR),
        /**
         * Chooses the mipmap that most closely matches the size of the pixel on screen and uses nearest filtering. If the texture is
         * magnified, nearest filtering is used.
         */
        MipMapNearestNearest(GLES20.GL_NEAREST_MIPMAP_NEAREST),
        /**
         * Chooses the mipmap that most closely matches the size of the pixel on screen and uses linear filtering. If the texture is
         * magnified, linear filtering is used.
         */
        MipMapLinearNearest(GLES20.GL_LINEAR_MIPMAP_NEAREST),
        /**
         * Chooses the two mipmaps that most closely match the size of the pixel on screen and uses nearest filtering. If the texture is
         * magnified, linear filtering is used.
         */
        MipMapNearestLinear(GLES20.GL_NEAREST_MIPMAP_LINEAR),
        /**
         * Chooses the two mipmaps that most closely match the size of the pixel on screen and uses linear filtering. If the texture is
         * magnified, linear filtering is used.
         */
        MipMapLinearLinear(GLES20.GL_LINEAR_MIPMAP_LINEAR);

        public final int glEnum;

        TextureFilter(int glEnum) {
            this.glEnum = glEnum;
        }

        public int getGLEnum() {
            return glEnum;
        }
    }

    /** Specifies how to sample a texture. */
    public enum TextureWrap {
        MirroredRepeat(GLES20.GL_MIRRORED_REPEAT),
        ClampToEdge(GLES20.GL_CLAMP_TO_EDGE),
        Repeat(GLES20.GL_REPEAT);

        public final int glEnum;

        TextureWrap(int glEnum) {
            this.glEnum = glEnum;
        }

        public int getGLEnum() {
            return glEnum;
        }
    }

    /**
     * Defaults to generating mipmaps with withAlpha set to false.
     */
    public Texture(String internalPath) {
        this(internalPath, true, false);
    }

    /**
     * withAlpha reaches FileTextureData as its etc1Init argument.
     */
    public Texture(String internalPath, boolean genMipMap, boolean withAlpha) {
        this(TextureData.Factory.loadFromFile(internalPath, genMipMap, withAlpha));
    }

    public Texture(Bitmap bitmap) {
        this(new BitmapTextureData(bitmap, false, false));
    }

    public Texture(TextureData data) {
        this(GLES20.GL_TEXTURE_2D, GLTool.glGenTexture(), data);
    }

    public Texture(int glTarget, int glHandle, TextureData data) {
        super(glTarget, glHandle);
        load(data);
    }

    /**
     * The order matters. Prepare comes first so the data exists. Bind comes next because the
     * upload and the filter and wrap calls all act on the currently bound texture. Unbinding last
     * leaves no texture bound.
     */
    public void load(TextureData data) {
        this.mData = data;
        if (!data.isPrepared()) data.prepare();
        bind();
        // The target is GL_TEXTURE_2D here, whatever mTarget holds.
        uploadImageData(GLES20.GL_TEXTURE_2D, data);
        unsafeSetFilter(mMinFilter, mMagFilter, true);
        unsafeSetWrap(mUWrap, mVWrap, true);
        GLES20.glBindTexture(mTarget, 0);
    }

    /** @return the width of the texture in pixels */
    public int getWidth() {
        // Sizes come from mData, not from GL, so they follow the last data passed to load().
        return mData.getWidth();
    }

    /** @return the height of the texture in pixels */
    public int getHeight() {
        return mData.getHeight();
    }

    @Override
    public void dispose() {
        // The data is disposed before the GL texture is deleted.
        if(mData != null) mData.dispose();
        delete();
    }

    public String toString() {
        // A file-backed texture describes itself through its data, while all other textures use
        // the default description.
        if (mData instanceof FileTextureData) return mData.toString();
        return super.toString();
    }
}
