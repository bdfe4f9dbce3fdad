// Stand-in for the gdxlite renderer's FileTextureData: an image file from the app's assets, decoded on prepare.
// The effects' art is not shipped and GL draws nothing here, so a missing file gives a blank 1x1 image.
package com.valberen.gdxlite.graphics.texture;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.valberen.gdxlite.utils.FileUtil;
import com.valberen.gdxlite.utils.GdxRuntimeException;

import java.io.IOException;
import java.io.InputStream;

public class FileTextureData implements TextureData {
    public final String mFile;
    public final boolean mUseMipMaps;
    public final boolean mEtc1Init;
    public Bitmap mBitmap;
    public int mWidth;
    public int mHeight;

    public FileTextureData(String file, boolean useMipMaps, boolean etc1Init) {
        mFile = file;
        mUseMipMaps = useMipMaps;
        mEtc1Init = etc1Init;
    }

    @Override
    public TextureDataType getType() {
        return TextureDataType.BITMAP;
    }

    @Override
    public void prepare() {
        if (mBitmap != null) throw new GdxRuntimeException("Already prepared");
        try (InputStream in = FileUtil.getAssetManager().open(mFile)) {
            mBitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            mBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        if (mBitmap == null) throw new GdxRuntimeException("Couldn't decode file: " + mFile);
        mWidth = mBitmap.getWidth();
        mHeight = mBitmap.getHeight();
    }

    /** The bitmap is handed over once; the caller recycles it after the upload. */
    @Override
    public Bitmap consumeBitmap() {
        Bitmap bitmap = mBitmap;
        mBitmap = null;
        return bitmap;
    }

    @Override
    public boolean disposeBitmap() {
        return true;
    }

    @Override
    public void consumeCustomData(int target) {
        throw new GdxRuntimeException("This TextureData implementation does not upload data itself");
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
        return mUseMipMaps;
    }

    @Override
    public boolean isPrepared() {
        return mBitmap != null;
    }

    @Override
    public void dispose() {
        if (mBitmap != null) mBitmap.recycle();
        mBitmap = null;
    }

    @Override
    public String toString() {
        return mFile;
    }
}
