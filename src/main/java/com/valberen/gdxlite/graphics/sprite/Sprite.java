/*
 * Holds a pixel size, starting at 1 by 1, that subclasses share through resize and the getters.
 */
package com.valberen.gdxlite.graphics.sprite;

import com.valberen.gdxlite.Debugger;
import com.valberen.gdxlite.math.MathUtils;
import com.valberen.gdxlite.utils.Disposable;

/**
 * 尺寸资源类，可以继承Sprite来创建派生的具体应用类。
 */
public abstract class Sprite implements Disposable {
    public int mWidth = 1;
    public int mHeight = 1;

    public void resize(int width, int height) {
        // Out-of-range values are logged but still accepted after clamping: resize(0, 6000) logs
        // both and stores 1 by 5000.
        if (width < 1 || width > 5000) Debugger.e("Sprite", "resize: width = " + width + ", out of range(1, 5000).");
        if (height < 1 || height > 5000) Debugger.e("Sprite", "resize: height = " + height + ", out of range(1, 5000).");
        mWidth = MathUtils.clamp(width, 1, 5000);
        mHeight = MathUtils.clamp(height, 1, 5000);
    }

    public int getHeight() {
        return mHeight;
    }

    public int getWidth() {
        return mWidth;
    }
}
