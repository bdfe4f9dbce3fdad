/*
 * Framebuffer whose color attachment is a Texture: the constructor records a color texture plus
 * optional depth and stencil renderbuffers in a FrameBufferBuilder, stores it and calls build. The
 * overrides define how the color texture is made, attached to color attachment 0 and disposed.
 */
package com.valberen.gdxlite.graphics.framebuffer;

import android.opengl.GLES20;

import com.valberen.gdxlite.graphics.PixelFormat;
import com.valberen.gdxlite.graphics.texture.Texture;
import com.valberen.gdxlite.graphics.texture.TextureData;

public class FrameBuffer extends GLFrameBuffer<Texture> {

    public FrameBuffer(PixelFormat format, int width, int height, boolean hasDepth) {
        // The four-argument form never adds a stencil buffer.
        this(format, width, height, hasDepth, false);
    }

    public FrameBuffer(PixelFormat format, int width, int height, boolean hasDepth, boolean hasStencil) {
        FrameBufferBuilder bufferBuilder = new FrameBufferBuilder(width, height);
        bufferBuilder.addBasicColorTextureAttachment(format);

        if (hasDepth) {
            bufferBuilder.addBasicDepthRenderBuffer();
        }

        if (hasStencil) {
            bufferBuilder.addBasicStencilRenderBuffer();
        }

        // The builder is stored before build is called, so it is in place when building starts.
        mBufferBuilder = bufferBuilder;
        this.build();
    }

    @Override
    public Texture createTexture(FrameBufferTextureAttachmentSpec attachmentSpec) {
        // Texture data is picked by the attachment's format and sized to this framebuffer; Linear
        // filtering and ClampToEdge wrap keep sampling free of mipmaps and edge wrap-around, which
        // OpenGL ES 2.0 needs for non-power-of-two sizes.
        TextureData data = TextureData.Factory.createWithFormat(attachmentSpec.format, getWidth(), getHeight());
        Texture result = new Texture(data);
        result.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        result.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
        return result;
    }

    @Override
    public void disposeColorTexture(Texture colorTexture) {
        colorTexture.dispose();
    }

    @Override
    public void attachFrameBufferColorTexture(Texture texture) {
        // Attaches mip level 0 of the texture to color attachment 0 of the framebuffer currently
        // bound to GL_FRAMEBUFFER.
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture.getHandle(), 0);
    }
}
