package com.oplus.weathereffect.sunny;

import android.opengl.GLES20;

import com.valberen.gdxlite.graphics.glutils.ShaderProgram;
import com.valberen.gdxlite.graphics.sprite.Sprite;
import com.valberen.gdxlite.graphics.texture.TextureBinder;
import com.valberen.gdxlite.math.MathUtils;
import com.valberen.gdxlite.objects.BackgroundVertices;
import com.valberen.gdxlite.utils.Dispose;

/**
 * A shooting star that crosses the upper sky from right to left each time shootStars is called.
 */
public class ShootingStarSprite extends Sprite {
    /**
     * Seconds one shooting star takes.
     */
    private static final float DURATION = 1.2f;

    public ShaderProgram mProgram;
    public BackgroundVertices mBackground;
    public float mAlpha = 1.0f;
    /**
     * Effect time the current star started at; negative until the first render after shootStars.
     */
    public float mStartTime = -1f;
    public boolean mShooting;
    public float mStartX;
    public float mStartY;

    public void create() {
        dispose();
        mProgram = new ShaderProgram("base.vert", "sunny/shootingStar.frag");
        mBackground = new BackgroundVertices(true, false);
    }

    /**
     * Starts a new star from a random point in the upper right of the sky.
     */
    public void shootStars() {
        mStartX = MathUtils.random(0.5f, 0.9f);
        mStartY = MathUtils.random(0.7f, 0.95f);
        mStartTime = -1f;
        mShooting = true;
    }

    /**
     * @param time the effect's total time in seconds
     */
    public void render(float time, TextureBinder textureBinder) {
        if (!mShooting) {
            return;
        }
        if (mStartTime < 0f) {
            mStartTime = time;
        }
        float progress = (time - mStartTime) / DURATION;
        if (progress > 1f) {
            mShooting = false;
            return;
        }
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        mProgram.begin();
        mProgram.setUniformf("u_resolution", getWidth(), getHeight());
        mProgram.setUniformf("u_start", mStartX, mStartY);
        mProgram.setUniformf("u_progress", progress);
        mProgram.setUniformf("u_alpha", mAlpha);
        mBackground.draw(mProgram);
        mProgram.end();
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
    }

    public void setAlpha(float alpha) {
        mAlpha = alpha;
    }

    @Override
    public void dispose() {
        Dispose.dispose(mProgram);
        Dispose.dispose(mBackground);
    }
}
