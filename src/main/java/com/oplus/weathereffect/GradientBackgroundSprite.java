/*
 * Draws a full-screen background that blends two textures in a shader, weighted by a gradient
 * ratio and scaled by an overall alpha. setTexture supplies the textures and gives both linear
 * filtering and edge clamping. create compiles the gradient shader and builds the background
 * vertices, and render binds everything and draws, so create must run before render. The sprite
 * owns both textures, and dispose releases them along with the shader and vertices.
 */
package com.oplus.weathereffect;

import com.valberen.gdxlite.graphics.framebuffer.FrameBuffer;
import com.valberen.gdxlite.graphics.glutils.ShaderProgram;
import com.valberen.gdxlite.graphics.sprite.Sprite;
import com.valberen.gdxlite.graphics.texture.Texture;
import com.valberen.gdxlite.graphics.texture.TextureBinder;
import com.valberen.gdxlite.objects.BackgroundVertices;
import com.valberen.gdxlite.utils.Dispose;

public class GradientBackgroundSprite extends Sprite {

    public Texture mTextureSrc;

    public Texture mTextureDst;

    public ShaderProgram mBgProgram;

    public BackgroundVertices mBackground;

    /**
     * Passed as the second argument of BackgroundVertices in create.
     */
    public final boolean mAnti;

    /**
     * Sent to the shader as u_ratio on each render, weighting the source texture against the
     * destination.
     */
    public float mGradientPercent;

    public float mAlpha = 1;

    public FrameBuffer mFrameBuffer;

    public GradientBackgroundSprite(boolean anti) {
        mAnti = anti;
    }

    /**
     * Both textures are kept and later disposed by this sprite, so callers must not dispose them
     * separately.
     */
    public void setTexture(Texture fromTexture, Texture toTexture) {
        mTextureSrc = fromTexture;
        mTextureSrc.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mTextureSrc.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
        mTextureDst = toTexture;
        mTextureDst.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mTextureDst.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
    }

    public void create() {
        // show texture
        mBgProgram = new ShaderProgram("gradient/bg.vert", "gradient/bg.frag");

        mBackground = new BackgroundVertices(true, mAnti);
    }

    public void render(float delta, TextureBinder binder) {
        // The sampler uniforms take the unit indices returned by binder.bind, so binding is done
        // inside the binder's begin/end pair.
        binder.begin();

        mBgProgram.begin();
        mBgProgram.setUniformf("u_ratio", mGradientPercent);
        mBgProgram.setUniformi("u_texSrc", binder.bind(mTextureSrc));
        mBgProgram.setUniformi("u_texDst", binder.bind(mTextureDst));
        mBgProgram.setUniformf("u_alpha", mAlpha);
        mBackground.draw(mBgProgram);
        mBgProgram.end();

        binder.end();
    }

    @Override
    public void dispose() {
        Dispose.dispose(mFrameBuffer);
        mFrameBuffer = null;

        Dispose.dispose(mTextureSrc);
        Dispose.dispose(mTextureDst);
        Dispose.dispose(mBgProgram);
        Dispose.dispose(mBackground);
    }

    public void setAlpha(float alpha) {
        this.mAlpha = alpha;
    }

    public void setGradientPercent(float gradientPercent) {
        mGradientPercent = gradientPercent;
    }
}
