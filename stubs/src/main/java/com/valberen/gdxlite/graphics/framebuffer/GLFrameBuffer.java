// Stand-in for the gdxlite renderer's GLFrameBuffer: a GL framebuffer with color textures and optional
// depth and stencil render buffers, set up from its builder.
package com.valberen.gdxlite.graphics.framebuffer;

import android.opengl.GLES20;

import com.valberen.gdxlite.graphics.GLTool;
import com.valberen.gdxlite.graphics.PixelFormat;
import com.valberen.gdxlite.graphics.texture.GLTexture;
import com.valberen.gdxlite.utils.Disposable;

import java.util.ArrayList;

public abstract class GLFrameBuffer<T extends GLTexture> implements Disposable {
    public FrameBufferBuilder mBufferBuilder;
    public final ArrayList<T> mTextureAttachments = new ArrayList<>();
    public int mFramebufferHandle;
    public int mDepthbufferHandle;
    public int mStencilbufferHandle;

    public abstract T createTexture(FrameBufferTextureAttachmentSpec attachmentSpec);

    public abstract void disposeColorTexture(T colorTexture);

    public abstract void attachFrameBufferColorTexture(T texture);

    public void build() {
        mFramebufferHandle = GLTool.glGenFramebuffer();
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebufferHandle);
        for (FrameBufferTextureAttachmentSpec spec : mBufferBuilder.mTextureAttachmentSpecs) {
            T texture = createTexture(spec);
            mTextureAttachments.add(texture);
            attachFrameBufferColorTexture(texture);
        }
        if (mBufferBuilder.mHasDepthRenderBuffer) {
            mDepthbufferHandle = attachRenderbuffer(GLES20.GL_DEPTH_COMPONENT16, GLES20.GL_DEPTH_ATTACHMENT);
        }
        if (mBufferBuilder.mHasStencilRenderBuffer) {
            mStencilbufferHandle = attachRenderbuffer(GLES20.GL_STENCIL_INDEX8, GLES20.GL_STENCIL_ATTACHMENT);
        }
        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    private int attachRenderbuffer(int internalFormat, int attachment) {
        int handle = GLTool.glGenRenderbuffer();
        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, handle);
        GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, internalFormat, getWidth(), getHeight());
        GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, attachment, GLES20.GL_RENDERBUFFER, handle);
        return handle;
    }

    /** Draws into this buffer from now on, over its whole size. */
    public void begin() {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFramebufferHandle);
        GLES20.glViewport(0, 0, getWidth(), getHeight());
    }

    /** Draws to the screen again, with the given viewport. */
    public void end(int x, int y, int width, int height) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(x, y, width, height);
    }

    /** @return the first color texture, or null once disposed */
    public T getColorBufferTexture() {
        return mTextureAttachments.isEmpty() ? null : mTextureAttachments.get(0);
    }

    public int getWidth() {
        return mBufferBuilder.mWidth;
    }

    public int getHeight() {
        return mBufferBuilder.mHeight;
    }

    @Override
    public void dispose() {
        for (T texture : mTextureAttachments) disposeColorTexture(texture);
        mTextureAttachments.clear();
        if (mDepthbufferHandle != 0) GLTool.glDeleteRenderbuffer(mDepthbufferHandle);
        if (mStencilbufferHandle != 0) GLTool.glDeleteRenderbuffer(mStencilbufferHandle);
        GLTool.glDeleteFramebuffer(mFramebufferHandle);
    }

    public static class FrameBufferTextureAttachmentSpec {
        public final PixelFormat format;

        public FrameBufferTextureAttachmentSpec(PixelFormat format) {
            this.format = format;
        }
    }

    /** Collects what a framebuffer of the given size gets. */
    public static class FrameBufferBuilder {
        public final int mWidth;
        public final int mHeight;
        public final ArrayList<FrameBufferTextureAttachmentSpec> mTextureAttachmentSpecs = new ArrayList<>();
        public boolean mHasDepthRenderBuffer;
        public boolean mHasStencilRenderBuffer;

        public FrameBufferBuilder(int width, int height) {
            mWidth = width;
            mHeight = height;
        }

        public FrameBufferBuilder addBasicColorTextureAttachment(PixelFormat format) {
            mTextureAttachmentSpecs.add(new FrameBufferTextureAttachmentSpec(format));
            return this;
        }

        public FrameBufferBuilder addBasicDepthRenderBuffer() {
            mHasDepthRenderBuffer = true;
            return this;
        }

        public FrameBufferBuilder addBasicStencilRenderBuffer() {
            mHasStencilRenderBuffer = true;
            return this;
        }
    }
}
