/*
 * Holds two same-sized framebuffers for ping-pong rendering: begin binds the second, end unbinds
 * it and swaps, so read returns the color texture of the frame just finished. Width and height are
 * clamped to 1..5000 and out-of-range requests are logged. validateFrameBuffer rebuilds any
 * missing target and runs in the constructor and on each begin. begin and end must be called in
 * pairs, and after dispose a later begin recreates both targets.
 */
package com.valberen.gdxlite.graphics.framebuffer;

import com.valberen.gdxlite.Debugger;
import com.valberen.gdxlite.graphics.PixelFormat;
import com.valberen.gdxlite.graphics.texture.Texture;
import com.valberen.gdxlite.math.MathUtils;
import com.valberen.gdxlite.utils.Disposable;
import com.valberen.gdxlite.utils.Dispose;

// 此管理类，一直使用 mTargets[0] 作为缓存之前的数据，mTargets[1] 用来处理当前的数据
public class DualFrameBuffer implements Disposable {
    public final FrameBuffer[] mTargets = new FrameBuffer[2];
    public final PixelFormat mFormat;
    public final int mWidth;
    public final int mHeight;
    public final boolean mHasDepth;

    public DualFrameBuffer(PixelFormat format, int width, int height, boolean hasDepth) {
        mFormat = format;

        if (width < 1 || width > 5000) {
            Debugger.e("DualFrameBuffer", "Width is out of range: " + width);
        }
        if (height < 1 || height > 5000) {
            Debugger.e("DualFrameBuffer", "Height is out of range: " + height);
        }

        // e.g. a width of 6000 is logged and becomes 5000, and 0 becomes 1.
        mWidth = MathUtils.clamp(width, 1, 5000);
        mHeight = MathUtils.clamp(height, 1, 5000);

        mHasDepth = hasDepth;
        // Android 如果遇到内存不足会抛系统级别的异常OutOfMemoryError，进行捕获记录并回收内存
        try {
            validateFrameBuffer();
        } catch (OutOfMemoryError e) {
            // One retry after a GC request; a second OutOfMemoryError propagates to the caller,
            // and a target already built before the failure is kept.
            Debugger.e("DualFrameBuffer", "Caught OutOfMemoryError: " + e.getMessage());
            System.gc(); // 强制进行垃圾回收
            validateFrameBuffer();
        }
    }

    public final void validateFrameBuffer() {
        // A slot is rebuilt when it is empty or its color texture is gone.
        if (mTargets[0] == null || mTargets[0].getColorBufferTexture() == null) {
            mTargets[0] = new FrameBuffer(mFormat, mWidth, mHeight, mHasDepth);
        }

        if (mTargets[1] == null || mTargets[1].getColorBufferTexture() == null) {
            mTargets[1] = new FrameBuffer(mFormat, mWidth, mHeight, mHasDepth);
        }
    }

    public Texture read() {
        // Until the first end, this is the texture of a target this class has not yet drawn to.
        return (Texture) mTargets[0].getColorBufferTexture();
    }

    public final void swap() {
        FrameBuffer temp = mTargets[0];
        mTargets[0] = mTargets[1];
        mTargets[1] = temp;
    }

    public void begin() {
        validateFrameBuffer();
        // begin后，后续的渲染指令编写在 mTargets[1]中，直到end调用后，mTargets交换顺序
        // 此时mTargets[0]中的数据就是之前的一帧结果，可以通过read方法实现使用
        mTargets[1].begin();
    }

    public void end(int viewX, int viewY, int viewWidth, int viewHeight) {
        mTargets[1].end(viewX, viewY, viewWidth, viewHeight);
        // Swapping after end makes the target just drawn the one read, and the older result
        // becomes the next draw target.
        swap();
    }

    @Override
    public void dispose() {
        Dispose.dispose(mTargets[0]);
        Dispose.dispose(mTargets[1]);
        // Nulling the slots lets validateFrameBuffer rebuild both on the next begin.
        mTargets[0] = null;
        mTargets[1] = null;
    }
}
