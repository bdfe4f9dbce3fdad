package com.valberen.gdxlite.graphics.texture;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLES30;

import com.valberen.gdxlite.graphics.PixelFormat;
import com.valberen.gdxlite.graphics.framebuffer.ByteTextureData;
import com.valberen.gdxlite.graphics.framebuffer.FloatTextureData;
import com.valberen.gdxlite.utils.Disposable;

/**
 * <p>
 * TextureData defines the aspects of a texture that are independent of a context, i.e. width, height, format, used mipmaps etc.
 * This encapsulates how the OpenGL texture object is loaded and uploaded.
 * </p>
 *
 * <p>
 * A TextureData must be prepared via {@link #prepare()} before it can be used. This method
 * prepares the TextureData for a a call to {@link #consumeCustomData(int)} or {@link #consumeBitmap()} depending on the type
 * of the TextureData.
 * </p>
 */
public interface TextureData extends Disposable {
    /** @return the {@link TextureDataType} of this {@link TextureData} */
    TextureDataType getType();

    /**
     * Prepares the TextureData for a call to {@link #consumeCustomData(int)} }. This method can either construct the
     * TextureData in memory or do nothing depending on the actual type of TextureData implementation.
     */
    void prepare();

    /**
     * Returns a Bitmap representing the pixel data.
     * @return the Bitmap
     */
    Bitmap consumeBitmap();

    /** @return whether the caller of {@link #consumeBitmap()} must also dispose the Bitmap */
    boolean disposeBitmap();

    /**
     * Uploads the pixel data to the texture currently bound via glBindTexture.
     */
    public void consumeCustomData(int target);

    /** @return the width of the pixel data */
    int getWidth();

    /** @return the height of the pixel data */
    int getHeight();

    /** @return whether the pixel data contains mipmaps */
    boolean useMipMaps();

    /** @return whether this TextureData was prepared or not */
    boolean isPrepared();

    /**
     * Holds only static creation helpers.
     */
    abstract class Factory {
        /** Creates a new {@link FileTextureData} instance for the given file.
         * @param file internal path of the file
         * @param genMipMap whether to generate mip maps
         * @return the TextureData. */
        public static TextureData loadFromFile(String file, boolean genMipMap, boolean etc1Init) {
            // Each call creates a new FileTextureData, with no caching by path.
            return new FileTextureData(file, genMipMap, etc1Init);
        }

        /**
         * Returns a new TextureData matching the pixel type of the format.
         * @param format PixelFormat
         * @param width the width
         * @param height the height
         * @return the TextureData
         */
        public static TextureData createWithFormat(PixelFormat format, int width, int height) {
            // Picks the implementation from the pixel type. GL_UNSIGNED_BYTE gives
            // ByteTextureData, and both half and full float give FloatTextureData.
            switch (format.type()) {
                case GLES20.GL_UNSIGNED_BYTE:
                    return new ByteTextureData(format, width, height);
                case GLES30.GL_HALF_FLOAT:
                case GLES20.GL_FLOAT:
                    return new FloatTextureData(format, width, height);
                default:
                    // Any other type gets a data-less texture at mip level 0, so its pixels start
                    // undefined.
                    return new GLOnlyTextureData(width, height, 0, format);
            }
        }
    }

    /** Type of TextureData. */
    public static enum TextureDataType {
        /** Used for anything loaded from files */
        BITMAP,
        /**
         * Used for textures without any data, e.g. FrameBuffer textures.
         */
        CUSTOM
    }
}
