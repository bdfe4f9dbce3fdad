/*
 * Loads an ETC2 PKM asset through a native library into a new GL texture at construction. It then
 * applies the stored filter and wrap settings and unbinds, so the GL context must be current on
 * the constructing thread.
 */
package com.valberen.gdxlite.graphics.texture;

import android.content.res.AssetManager;
import android.opengl.GLES20;
import android.os.Trace;

import com.valberen.gdxlite.graphics.GLTool;
import com.valberen.gdxlite.utils.FileUtil;

/**
 * 封装ETC2 PKM纹理的本地(C/C++)加载调用，在上层可以直接简便使用。
 */
public class PKMTexture extends GLTexture {
    /**
     * Passed to the native loader as its size argument.
     */
    public int[] mTextureSize = new int[2];
    public final String mFilename;
    public final int mFormat;

    public PKMTexture(String filename, int format) {
        this(filename, format, GLES20.GL_TEXTURE_2D);
    }

    public PKMTexture(String filename, int format, int target) {
        // The handle is created before the fields are set, and load runs at the end of the
        // constructor.
        super(target, GLTool.glGenTexture());
        mFilename = filename;
        mFormat = format;
        load();
    }

    public void load() {
        bind();
        Trace.beginSection("read texture");
        // Bracketed by a Trace section so the read shows up in system traces.
        loadPkmTexture(FileUtil.getAssetManager(), mFilename, mFormat, mTextureSize);
        Trace.endSection();
        // 注意这里使用unsafeSetFilter而不是setFilter
        unsafeSetFilter(mMinFilter, mMagFilter, true);
        unsafeSetWrap(mUWrap, mVWrap, true);
        // Unbinds so that later GL calls don't change this texture.
        GLES20.glBindTexture(mTarget, 0);
    }

    @Override
    public void dispose() {
        delete();
    }

    public native void loadPkmTexture(AssetManager assets, String filename, int etcFormat, int[] size);

    static {
        // Runs when the class is first initialized; if the library can't be found, an
        // UnsatisfiedLinkError is thrown.
        System.loadLibrary("ETC2Loader");
    }
}
