// Stand-in for the gdxlite renderer's DefaultTextureBinder: round-robin texture units from an offset.
package com.valberen.gdxlite.graphics.texture;

import android.opengl.GLES20;

public class DefaultTextureBinder implements TextureBinder {
    public static final int ROUNDROBIN = 0;
    /** Texture units that OpenGL ES 3.0 gives a fragment shader at least. */
    public static final int MAX_GLES_UNITS = 16;

    public final int mMethod;
    public final int mOffset;
    public final GLTexture[] mTextures;
    public int mCurrentTexture = 0;

    public DefaultTextureBinder(int method) {
        this(method, 0);
    }

    public DefaultTextureBinder(int method, int offset) {
        this(method, offset, MAX_GLES_UNITS - offset);
    }

    public DefaultTextureBinder(int method, int offset, int count) {
        mMethod = method;
        mOffset = offset;
        mTextures = new GLTexture[count];
    }

    @Override
    public void begin() {
        java.util.Arrays.fill(mTextures, null);
    }

    @Override
    public void end() {
        java.util.Arrays.fill(mTextures, null);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    }

    /** A texture already held keeps its unit; otherwise it takes the next unit in turn. */
    @Override
    public int bind(GLTexture texture) {
        for (int i = 0; i < mTextures.length; i++) {
            if (mTextures[i] == texture) return mOffset + i;
        }
        mCurrentTexture = (mCurrentTexture + 1) % mTextures.length;
        mTextures[mCurrentTexture] = texture;
        texture.bind(mOffset + mCurrentTexture);
        return mOffset + mCurrentTexture;
    }
}
