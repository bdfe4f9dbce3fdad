package com.oplus.weathereffect.holographic.decoder;

import java.nio.ByteBuffer;

/**
 * One decoded video frame as read back from the decoder surface: its pixels, size, position in
 * decode order and presentation time.
 */
public class Frame {
    private final ByteBuffer mByteBuffer;
    private final int mWidth;
    private final int mHeight;
    private final int mIndex;
    private final long mTimeUs;

    public Frame(ByteBuffer byteBuffer, int width, int height, int index, long timeUs) {
        mByteBuffer = byteBuffer;
        mWidth = width;
        mHeight = height;
        mIndex = index;
        mTimeUs = timeUs;
    }

    public ByteBuffer getByteBuffer() {
        return mByteBuffer;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getIndex() {
        return mIndex;
    }

    public long getTimeUs() {
        return mTimeUs;
    }
}
