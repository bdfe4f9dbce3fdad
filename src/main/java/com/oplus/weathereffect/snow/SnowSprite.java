/*
 * Draws falling snow in two passes: the particle system is drawn with the snow shader into an
 * offscreen framebuffer at half or full resolution, and that framebuffer is then blended over the
 * screen with an alpha and an optional mirror. The constructor fixes the type, density and
 * emitter, create loads the GPU resources, and resize rebuilds the camera and drops the
 * framebuffer so that render recreates it at the new size. Each frame the owner calls
 * updateUniforms and then render.
 */
package com.oplus.weathereffect.snow;

import android.opengl.GLES20;

import com.oplus.weathereffect.AdditionInfo;
import com.oplus.weathereffect.PhoneFoldState;
import com.valberen.gdxlite.graphics.PixelFormat;
import com.valberen.gdxlite.graphics.camera.PerspectiveCamera;
import com.valberen.gdxlite.graphics.framebuffer.FrameBuffer;
import com.valberen.gdxlite.graphics.glutils.ShaderProgram;
import com.valberen.gdxlite.graphics.sprite.Sprite;
import com.valberen.gdxlite.graphics.texture.Texture;
import com.valberen.gdxlite.graphics.texture.TextureBinder;
import com.valberen.gdxlite.math.Vector3;
import com.valberen.gdxlite.objects.BackgroundVertices;
import com.valberen.gdxlite.utils.Dispose;

/**
 * Falling snow. Flakes are emitted above the top edge with their start time; the shader moves them
 * down by the time since. Heavier snow emits more flakes per frame, and the unfolded screen of a
 * foldable phone gets a wider emitter.
 */
public class SnowSprite extends Sprite {
    /**
     * With the 90 degree field of view set in resize, the camera looks from 0.8 along z toward the
     * origin.
     */
    public static final Vector3 CAMERA_POS = new Vector3(0f, 0f, 0.8f);

    public SnowType mSnowType;
    public AdditionInfo mAdditionInfo;
    public SnowParticleShooter mParticleShooter;
    public SnowParticlesSystem mParticlesSystem;
    public ShaderProgram mSnowProgram;
    public ShaderProgram mFinalProgram;
    public Texture mTextureFlake;
    public FrameBuffer mFrameBuffer;
    public PerspectiveCamera mCamera;
    public BackgroundVertices mBackgroundAnti;
    public float mTime;
    public float mAlpha = 1f;
    public float mTimeScale = 1f;
    public float mParticleSizeScale = 1f;
    public int mViewPortY;
    public int mFboScaleFactor = 2;
    /**
     * Average number of flakes emitted per frame at time scale 1.
     */
    public float mDensity;
    public float mFrames;
    /**
     * 0 for left wind and 1 otherwise; passed to the final shader as u_needMirror.
     */
    public float windDirectionMirrorValue;

    public SnowSprite(SnowType snowType, AdditionInfo additionInfo) {
        // A null type falls back to MIDDLE and a null info to a default AdditionInfo, so the later
        // reads never see null.
        mSnowType = snowType == null ? SnowType.MIDDLE : snowType;
        mAdditionInfo = additionInfo == null ? new AdditionInfo() : additionInfo;
        windDirectionMirrorValue = mAdditionInfo.getWindDirection() == AdditionInfo.WindDirection.LEFTWIND ? 0.0f : 1.0f;
        boolean folded = mAdditionInfo.getPhoneFoldState() == PhoneFoldState.FOLDED;
        // HEAVY gives 3, MIDDLE 1.5, and LIGHT and SLEET 0.8 flakes per frame.
        switch (mSnowType) {
            case HEAVY:
                mDensity = 3.0f;
                break;
            case MIDDLE:
                mDensity = 1.5f;
                break;
            default:
                mDensity = 0.8f;
                break;
        }
        // The unfolded screen widens the emitter and raises density by half, e.g. HEAVY goes from
        // 3 to 4.5.
        float shiftX = folded ? 1.2f : 1.8f;
        if (!folded) {
            mDensity *= 1.5f;
        }
        // Emitter centred at y = 1.2, above the view; shiftX becomes the first component of the
        // second vector.
        mParticleShooter = new SnowParticleShooter(new Vector3(0f, 1.2f, 0f), new Vector3(shiftX, 0.1f, 0.3f));
    }

    public void create() {
        mSnowProgram = new ShaderProgram("snow/snow.vert", "snow/snow.frag");
        mFinalProgram = new ShaderProgram("base.vert", "snow/final.frag");
        // Capacity scales with the size scale: 2000 at scale 1, and 2000 × (0.35 + 0.3) = 1300 at
        // scale 0.5.
        mParticlesSystem = new SnowParticlesSystem((int) (2000 * (mParticleSizeScale * 0.7 + 0.3)));
        mTextureFlake = new Texture("snow/snow_flake.png");
        mTextureFlake.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mBackgroundAnti = new BackgroundVertices(true, true);
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // Rebuilt on every resize so its aspect ratio follows the new size.
        mCamera = new PerspectiveCamera(90, getWidth(), getHeight());
        mCamera.near = 0.1f;
        mCamera.far = 4f;
        mCamera.position.set(CAMERA_POS);
        mCamera.lookAt(0, 0, 0);
        mCamera.update();
        // The framebuffer size depends on the view size, so it is dropped here and created lazily
        // in render.
        Dispose.dispose(mFrameBuffer);
        mFrameBuffer = null;
    }

    public void render(float delta, TextureBinder binder) {
        // Integer division, e.g. a width of 1080 gives 540 at factor 2.
        if (mFrameBuffer == null) {
            mFrameBuffer = new FrameBuffer(PixelFormat.RGBA_8888,
                    getWidth() / mFboScaleFactor, getHeight() / mFboScaleFactor, false);
        }
        // Fractional flakes carry over to the next frame.
        mFrames += mTimeScale;
        // With density 0.8 and time scale 1: the first frame gives count 0; the second has mFrames
        // 2, so count = (int) 1.6 = 1 and 2 − 1.25 leaves 0.75; the third gives (int) 1.4 = 1 and
        // leaves 0.5.
        int count = (int) (mFrames * mDensity);
        mFrames -= count / mDensity;
        // Flakes are stamped with the current time, and the snow shader moves them by the time
        // since then.
        mParticleShooter.addParticles(mParticlesSystem, mTime, count);

        GLES20.glEnable(GLES20.GL_BLEND);
        // Additive-style blend with premultiplied alpha while the flakes are drawn into the
        // framebuffer.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        mFrameBuffer.begin();
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        mSnowProgram.begin();
        mSnowProgram.setUniformMatrix("u_projViewTrans", mCamera.combined);
        mSnowProgram.setUniformf("u_time", mTime);
        mSnowProgram.setUniformf("u_pointSizeScale", mParticleSizeScale);
        mSnowProgram.setUniformi("u_texFlake", binder.bind(mTextureFlake));
        mParticlesSystem.draw(mSnowProgram);
        mSnowProgram.end();
        // Drawing back to the screen uses a viewport moved up by mViewPortY.
        mFrameBuffer.end(0, mViewPortY, getWidth(), getHeight());

        mFinalProgram.begin();
        // Switches to straight-alpha blending for compositing the framebuffer over the scene.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        mFinalProgram.setUniformi("u_tex0", binder.bind(mFrameBuffer.getColorBufferTexture()));
        mFinalProgram.setUniformf("u_alpha", mAlpha);
        mFinalProgram.setUniformf("u_needMirror", windDirectionMirrorValue);
        mBackgroundAnti.draw(mFinalProgram);
        mFinalProgram.end();
        // Restores the full, unshifted viewport for whatever draws next.
        GLES20.glViewport(0, 0, getWidth(), getHeight());
    }

    public void setParticleSizeScale(float scale) {
        mParticleSizeScale = scale;
        // Below 0.5 the framebuffer uses full resolution; an existing framebuffer keeps its size
        // until resize drops it.
        mFboScaleFactor = scale < 0.5f ? 1 : 2;
    }

    /**
     * Has to be called before render each frame, since render reads all four values.
     */
    public void updateUniforms(float time, float alpha, float timeScale, int viewPortY) {
        mTime = time;
        mAlpha = alpha;
        mTimeScale = timeScale;
        mViewPortY = viewPortY;
    }

    @Override
    public void dispose() {
        Dispose.dispose(mSnowProgram);
        Dispose.dispose(mFinalProgram);
        Dispose.dispose(mFrameBuffer);
        mFrameBuffer = null;
        Dispose.dispose(mBackgroundAnti);
        Dispose.dispose(mParticlesSystem);
        Dispose.dispose(mTextureFlake);
    }
}
