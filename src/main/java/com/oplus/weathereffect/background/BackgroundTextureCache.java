package com.oplus.weathereffect.background;

import com.valberen.gdxlite.graphics.texture.TextureBinder;
import com.valberen.gdxlite.utils.Disposable;

/**
 * Holds the texture binder and the view size that an effect's cached background is drawn with.
 */
public class BackgroundTextureCache implements Disposable {
    public TextureBinder mTextureBinder;
    public int mWidth;
    public int mHeight;

    public void create(TextureBinder textureBinder) {
        mTextureBinder = textureBinder;
    }

    public void resize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    @Override
    public void dispose() {
        mTextureBinder = null;
    }
}
