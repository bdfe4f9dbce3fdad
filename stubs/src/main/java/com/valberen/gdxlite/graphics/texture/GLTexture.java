// Stand-in for the gdxlite renderer's GLTexture: a GL texture name with its target, filters and wraps.
package com.valberen.gdxlite.graphics.texture;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.valberen.gdxlite.graphics.GLTool;
import com.valberen.gdxlite.utils.Disposable;

public abstract class GLTexture implements Disposable {
    public final int mTarget;
    public int mHandle;
    public Texture.TextureFilter mMinFilter = Texture.TextureFilter.Nearest;
    public Texture.TextureFilter mMagFilter = Texture.TextureFilter.Nearest;
    public Texture.TextureWrap mUWrap = Texture.TextureWrap.ClampToEdge;
    public Texture.TextureWrap mVWrap = Texture.TextureWrap.ClampToEdge;

    public GLTexture(int glTarget, int glHandle) {
        mTarget = glTarget;
        mHandle = glHandle;
    }

    public int getHandle() {
        return mHandle;
    }

    public void bind() {
        GLES20.glBindTexture(mTarget, mHandle);
    }

    public void bind(int unit) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unit);
        GLES20.glBindTexture(mTarget, mHandle);
    }

    public void setFilter(Texture.TextureFilter minFilter, Texture.TextureFilter magFilter) {
        bind();
        unsafeSetFilter(minFilter, magFilter, false);
    }

    /** Sets the filters on the texture that is bound now; force sets them even when they are unchanged. */
    public void unsafeSetFilter(Texture.TextureFilter minFilter, Texture.TextureFilter magFilter, boolean force) {
        if (minFilter != null && (force || mMinFilter != minFilter)) {
            GLES20.glTexParameteri(mTarget, GLES20.GL_TEXTURE_MIN_FILTER, minFilter.getGLEnum());
            mMinFilter = minFilter;
        }
        if (magFilter != null && (force || mMagFilter != magFilter)) {
            GLES20.glTexParameteri(mTarget, GLES20.GL_TEXTURE_MAG_FILTER, magFilter.getGLEnum());
            mMagFilter = magFilter;
        }
    }

    public void setWrap(Texture.TextureWrap u, Texture.TextureWrap v) {
        bind();
        unsafeSetWrap(u, v, false);
    }

    /** Sets the wraps on the texture that is bound now; force sets them even when they are unchanged. */
    public void unsafeSetWrap(Texture.TextureWrap u, Texture.TextureWrap v, boolean force) {
        if (u != null && (force || mUWrap != u)) {
            GLES20.glTexParameteri(mTarget, GLES20.GL_TEXTURE_WRAP_S, u.getGLEnum());
            mUWrap = u;
        }
        if (v != null && (force || mVWrap != v)) {
            GLES20.glTexParameteri(mTarget, GLES20.GL_TEXTURE_WRAP_T, v.getGLEnum());
            mVWrap = v;
        }
    }

    /** Uploads the data to the texture bound to target: custom data uploads itself, a bitmap goes through GLUtils. */
    public void uploadImageData(int target, TextureData data) {
        if (!data.isPrepared()) data.prepare();
        if (data.getType() == TextureData.TextureDataType.CUSTOM) {
            data.consumeCustomData(target);
            return;
        }
        Bitmap bitmap = data.consumeBitmap();
        GLUtils.texImage2D(target, 0, bitmap, 0);
        if (data.useMipMaps()) GLES20.glGenerateMipmap(target);
        if (data.disposeBitmap()) bitmap.recycle();
    }

    /** Deletes the GL texture; the handle becomes 0. */
    public void delete() {
        if (mHandle != 0) {
            GLTool.glDeleteTexture(mHandle);
            mHandle = 0;
        }
    }
}
