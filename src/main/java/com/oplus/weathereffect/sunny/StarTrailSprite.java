/*
 * Draws the star field in one full-screen shader pass, with a trail amount that rises while a long
 * touch is held and falls back after release. render advances its own clock by each delta and
 * steps the trail progress toward 1 or 0; onLongTouchDown and onLongTouchUp only flip the flag it
 * reads. create must run before render.
 */
package com.oplus.weathereffect.sunny;

import android.opengl.GLES20;

import com.valberen.gdxlite.graphics.glutils.ShaderProgram;
import com.valberen.gdxlite.graphics.sprite.Sprite;
import com.valberen.gdxlite.graphics.texture.TextureBinder;
import com.valberen.gdxlite.math.Vector2;
import com.valberen.gdxlite.objects.BackgroundVertices;
import com.valberen.gdxlite.utils.Dispose;

/**
 * The starry sky. While a long touch holds, the stars turn around the trail center and leave
 * trails; on release the trails fade back out.
 */
public class StarTrailSprite extends Sprite {
    /**
     * Seconds for the trails to grow fully or to fade away.
     */
    private static final float TRAIL_DURATION = 1.5f;

    public final int mStarsAmount;
    public final Vector2 mStarTrailCenter;
    public final float mStarScale;
    public ShaderProgram mProgram;
    public BackgroundVertices mBackground;
    /**
     * Clock kept by this sprite from the deltas passed to render; it is not the effect time.
     */
    public float mTime;
    public float mAlpha = 1.0f;
    public int mViewportY;
    /**
     * 0 without trails, 1 with full trails.
     */
    public float mTrailProgress;
    public boolean mTouching;

    public StarTrailSprite(int starsAmount, Vector2 starTrailCenter, float starScale) {
        mStarsAmount = starsAmount;
        mStarTrailCenter = starTrailCenter;
        mStarScale = starScale;
    }

    public void create() {
        // Releasing first means a repeated create does not leave the old program and vertices
        // behind.
        dispose();
        mProgram = new ShaderProgram("base.vert", "sunny/starTrail.frag");
        mBackground = new BackgroundVertices(true, false);
    }

    public void render(float deltaTime, TextureBinder textureBinder) {
        mTime += deltaTime;
        // At 60 fps a delta of about 0.0167 gives a step of about 0.011, so the trails take about
        // 90 frames to go from 0 to 1.
        float step = deltaTime / TRAIL_DURATION;
        // The clamp keeps the progress within 0 to 1, so holding the touch past full trails, or
        // releasing with no trails, does not overshoot.
        mTrailProgress = Math.max(0f, Math.min(1f, mTrailProgress + (mTouching ? step : -step)));

        // The stars are drawn with a viewport moved up by mViewportY, which is reset to the plain
        // full viewport afterwards.
        GLES20.glViewport(0, mViewportY, getWidth(), getHeight());
        mProgram.begin();
        mProgram.setUniformf("u_time", mTime);
        mProgram.setUniformf("u_resolution", getWidth(), getHeight());
        mProgram.setUniformf("u_center", mStarTrailCenter.x, mStarTrailCenter.y);
        mProgram.setUniformi("u_starsAmount", mStarsAmount);
        mProgram.setUniformf("u_starScale", mStarScale);
        mProgram.setUniformf("u_trailProgress", mTrailProgress);
        mProgram.setUniformf("u_alpha", mAlpha);
        mBackground.draw(mProgram);
        mProgram.end();
        GLES20.glViewport(0, 0, getWidth(), getHeight());
    }

    /**
     * True while the trails are growing, full, or still fading after release.
     */
    public boolean isStarTrailing() {
        return mTrailProgress > 0f;
    }

    public void onLongTouchDown() {
        mTouching = true;
    }

    public void onLongTouchUp() {
        mTouching = false;
    }

    public void setAlpha(float alpha) {
        mAlpha = alpha;
    }

    public void setViewportY(int viewportY) {
        mViewportY = viewportY;
    }

    @Override
    public void dispose() {
        Dispose.dispose(mProgram);
        Dispose.dispose(mBackground);
    }
}
