// Stand-in for the gdxlite renderer's BitmapTextureData: texture data held in a Bitmap.
package com.valberen.gdxlite.graphics.texture;

import android.graphics.Bitmap;

public class BitmapTextureData implements TextureData {
    public final Bitmap mBitmap;
    public final boolean mUseMipMaps;
    public final boolean mDisposeBitmap;

    public BitmapTextureData(Bitmap bitmap, boolean useMipMaps, boolean disposeBitmap) {
        mBitmap = bitmap;
        mUseMipMaps = useMipMaps;
        mDisposeBitmap = disposeBitmap;
    }

    @Override
    public TextureDataType getType() {
        return TextureDataType.BITMAP;
    }

    @Override
    public void prepare() {
    }

    @Override
    public Bitmap consumeBitmap() {
        return mBitmap;
    }

    @Override
    public boolean disposeBitmap() {
        return mDisposeBitmap;
    }

    @Override
    public void consumeCustomData(int target) {
        throw new com.valberen.gdxlite.utils.GdxRuntimeException("This TextureData implementation does not upload data itself");
    }

    @Override
    public int getWidth() {
        return mBitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return mBitmap.getHeight();
    }

    @Override
    public boolean useMipMaps() {
        return mUseMipMaps;
    }

    @Override
    public boolean isPrepared() {
        return true;
    }

    @Override
    public void dispose() {
        if (mDisposeBitmap) mBitmap.recycle();
    }
}
