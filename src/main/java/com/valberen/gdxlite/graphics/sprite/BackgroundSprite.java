/*
 * Draws one background texture with a shader and vertex set built in create(), which must run
 * before render. The sprite may own the texture, and then disposes it when it is replaced or when
 * the sprite is disposed.
 */
package com.valberen.gdxlite.graphics.sprite;

import com.valberen.gdxlite.graphics.glutils.ShaderProgram;
import com.valberen.gdxlite.graphics.texture.Texture;
import com.valberen.gdxlite.graphics.texture.TextureBinder;
import com.valberen.gdxlite.objects.BackgroundVertices;
import com.valberen.gdxlite.utils.Dispose;

/**
 * 绘制背景纹理的Sprite，通过setTexture切换使用的背景图。
 */
public class BackgroundSprite extends Sprite {
    public BackgroundVertices mVertices;
    public Texture mTextureBg;
    /**
     * Starts true while mTextureBg is still null, and records whether this sprite disposes the
     * current texture.
     */
    public boolean mTextureDisposable = true;
    public ShaderProgram mProgram;
    public final boolean mVBOEnable;
    public final boolean mAnti;

    /**
     * @param vboEnable VBO(Vertex Buffer Object)，是OpenGL的优化上传数据方法
     * @param anti      是否需要抗锯齿
     */
    public BackgroundSprite(boolean vboEnable, boolean anti) {
        mVBOEnable = vboEnable;
        mAnti = anti;
    }

    public void create() {
        // Needs a current GL context, as does building the vertices after it.
        mProgram = new ShaderProgram("com/valberen/gdxlite/common/bg.vert", "com/valberen/gdxlite/common/bg.frag");
        mVertices = new BackgroundVertices(mVBOEnable, mAnti);
    }

    public void render(TextureBinder textureBinder) {
        render(0f, textureBinder);
    }

    public void render(float shadeRandom, TextureBinder textureBinder) {
        mProgram.begin();
        // The value bind returns for the texture is set as the sampler uniform u_tex0 before the
        // vertices are drawn.
        mProgram.setUniformi("u_tex0", textureBinder.bind(mTextureBg));
        mVertices.draw(mProgram);
        mProgram.end();
    }

    @Override
    public void dispose() {
        Dispose.dispose(mProgram);
        Dispose.dispose(mVertices);
        if (mTextureDisposable) Dispose.dispose(mTextureBg);
    }

    /**
     * The previous texture is disposed when this sprite owned it. Pass false when the caller keeps
     * ownership of the texture.
     */
    public void setTexture(Texture texture, boolean disposable) {
        // Passing the same texture again keeps it alive and only updates the ownership flag.
        if (mTextureDisposable && mTextureBg != texture) Dispose.dispose(mTextureBg);
        mTextureBg = texture;
        mTextureDisposable = disposable;
    }
}
