/*
 * Renders falling rain in two passes. First, drops emitted each frame are drawn as points through
 * a perspective camera into a framebuffer that can be smaller than the view. Second, that texture
 * is composited full screen by a shader that can mirror it for wind direction. Settings come from
 * a RainConfig chosen by rain type, wind level and fold state. Callers run create and resize
 * before render and feed per-frame values through updateUniforms; onLongTouchMove rotates the
 * camera.
 */
package com.oplus.weathereffect.rain;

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

public class RainSprite extends Sprite {
    public RainParticleEmitter mParticleEmitter;   //雨滴发射器
    public RainParticlesSystem mParticlesSystem;   //雨滴粒子系统
    public ShaderProgram mRainProgram;             //雨滴着色器
    public ShaderProgram mFinalProgram;            //最终着色器
    /**
     * These three textures are bound in index order to u_tex[0] through u_tex[2] on every frame.
     */
    public Texture[] mTextures = new Texture[3];   //雨滴纹理
    public float mTime = 0;                        //时间

    public FrameBuffer mFrameBuffer;               //渲染缓冲对象
    public static final Vector3 CAMERA_POS = new Vector3(0f, 0f, 0.8f);
    public PerspectiveCamera mCamera;              //相机
    public BackgroundVertices mBackgroundAnti;     //背景顶点
    public float mAlpha = 1f;                      //透明度
    public RainType mRainType;
    public int mViewPortY;
    public float mTimeScale = 1;
    public float mParticleSizeScale = 1;
    /**
     * The framebuffer is the view size divided by this factor; for example, 1080x2400 with factor
     * 2 renders the rain at 540x1200.
     */
    public int mFboScaleFactor = 2;
    public RainConfig mRainConfig;
    public AdditionInfo mAdditionInfo;
    /**
     * This is 0 for a left wind and 1 for any other direction, and it is sent to the final shader
     * as u_needMirror.
     */
    public float windDirectionMirrorValue;

    public RainSprite(RainType rainType, AdditionInfo additionInfo) {
        // A null rain type falls back to MIDDLE and null info falls back to a default
        // AdditionInfo, so the lookups below do not hit null fields.
        this.mRainType = rainType == null ? RainType.MIDDLE : rainType;
        this.mAdditionInfo = additionInfo == null ? new AdditionInfo() : additionInfo;
        windDirectionMirrorValue = mAdditionInfo.getWindDirection() == AdditionInfo.WindDirection.LEFTWIND ? 0.0f : 1.0f;
        // This must run before the emitter is built, because the emitter's arguments are read from
        // the chosen config.
        initRainConfig();
        mParticleEmitter = new RainParticleEmitter(new Vector3(mRainConfig.mShooterX, 1.1f, 0),
                mRainConfig.mShiftX, 0.2f, mRainConfig.mDegree, -0.1f,
                mRainConfig.mSpeed, mRainConfig.mParticleSize, mRainConfig.mSpeedRandom, mRainConfig.mDegreeRandom, mRainConfig.mCPSizeScale, mRainConfig.mCPSizeScale);
    }

    /**
     * This accumulates drag distance, and onLongTouchMove uses it to bound the camera turn.
     */
    public float mDeltaX;
    public float mDegree = 0;

    /**
     * Picks one of nine presets from the non-FOLDABLE set when the fold state is FOLDED, and from
     * the FOLDABLE set otherwise. Any rain type other than MIDDLE or HEAVY takes the light-rain
     * row, and any wind level other than MIDDLE or HEAVY takes the light-wind preset.
     */
    public final void initRainConfig(){
        if (mAdditionInfo.getPhoneFoldState() == PhoneFoldState.FOLDED) {
            switch (mRainType) {
                default:
                    switch (mAdditionInfo.getWindLevel()) {
                        case MIDDLE:
                            mRainConfig = RainConfig.LIGHT_RAIN_MIDDLE_WIND;
                            break;
                        case HEAVY:
                            mRainConfig = RainConfig.LIGHT_RAIN_HEAVY_WIND;
                            break;
                        default:
                            mRainConfig = RainConfig.LIGHT_RAIN_LIGHT_WIND;
                            break;
                    }
                    break;
                case MIDDLE:
                    switch (mAdditionInfo.getWindLevel()) {
                        case MIDDLE:
                            mRainConfig = RainConfig.MIDDLE_RAIN_MIDDLE_WIND;
                            break;
                        case HEAVY:
                            mRainConfig = RainConfig.MIDDLE_RAIN_HEAVY_WIND;
                            break;
                        default:
                            mRainConfig = RainConfig.MIDDLE_RAIN_LIGHT_WIND;
                            break;
                    }
                    break;
                case HEAVY:
                    switch (mAdditionInfo.getWindLevel()) {
                        case MIDDLE:
                            mRainConfig = RainConfig.HEAVY_RAIN_MIDDLE_WIND;
                            break;
                        case HEAVY:
                            mRainConfig = RainConfig.HEAVY_RAIN_HEAVY_WIND;
                            break;
                        default:
                            mRainConfig = RainConfig.HEAVY_RAIN_LIGHT_WIND;
                            break;
                    }
                    break;
            }
        } else {
            switch (mRainType) {
                default:
                    switch (mAdditionInfo.getWindLevel()) {
                        case MIDDLE:
                            mRainConfig = RainConfig.FOLDABLE_LIGHT_RAIN_MIDDLE_WIND;
                            break;
                        case HEAVY:
                            mRainConfig = RainConfig.FOLDABLE_LIGHT_RAIN_HEAVY_WIND;
                            break;
                        default:
                            mRainConfig = RainConfig.FOLDABLE_LIGHT_RAIN_LIGHT_WIND;
                            break;
                    }
                    break;
                case MIDDLE:
                    switch (mAdditionInfo.getWindLevel()) {
                        case MIDDLE:
                            mRainConfig = RainConfig.FOLDABLE_MIDDLE_RAIN_MIDDLE_WIND;
                            break;
                        case HEAVY:
                            mRainConfig = RainConfig.FOLDABLE_MIDDLE_RAIN_HEAVY_WIND;
                            break;
                        default:
                            mRainConfig = RainConfig.FOLDABLE_MIDDLE_RAIN_LIGHT_WIND;
                            break;
                    }
                    break;
                case HEAVY:
                    switch (mAdditionInfo.getWindLevel()) {
                        case MIDDLE:
                            mRainConfig = RainConfig.FOLDABLE_HEAVY_RAIN_MIDDLE_WIND;
                            break;
                        case HEAVY:
                            mRainConfig = RainConfig.FOLDABLE_HEAVY_RAIN_HEAVY_WIND;
                            break;
                        default:
                            mRainConfig = RainConfig.FOLDABLE_HEAVY_RAIN_LIGHT_WIND;
                            break;
                    }
                    break;
            }
        }
    }

    public void create() {
        mRainProgram = new ShaderProgram("rain/rain.vert", "rain/rain.frag");   // 绘制雨滴着色器
        // The pool size is 3000*(0.7s+0.3), so a scale s of 1 gives 3000 and a scale of 0.5 gives
        // 1950.
        mParticlesSystem = new RainParticlesSystem((int) (3000 * (mParticleSizeScale * 0.7 + 0.3)));   // 绘制雨滴系统
        mTextures[0] = new Texture("rain/rain_001.png");   // 纹理1
        mTextures[1] = new Texture("rain/rain_blur0.png");   // 纹理2
        mTextures[2] = new Texture("rain/rain_circle.png");   // 纹理3
        mTextures[0].setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mFinalProgram = new ShaderProgram("base.vert", "rain/final.frag");  // 处理最终着色器
        mBackgroundAnti = new BackgroundVertices(true, true);    // 整体背景
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // A new camera is built on each resize, so its position restarts at CAMERA_POS, looking at
        // the origin with a 90° field of view and a 0.1 to 4 depth range.
        mCamera = new PerspectiveCamera(90, getWidth(), getHeight());
        mCamera.near = 0.1f;
        mCamera.far = 4f;
        mCamera.position.set(CAMERA_POS);
        mCamera.lookAt(0, 0, 0);
        mCamera.update();
    }

    /**
     * 渲染雨滴下落和最终效果
     *
     * @param delta 差值
     */
    public void render(float delta, TextureBinder binder) {
        // The framebuffer is created lazily on first render, and again after dispose, from the
        // current size and mFboScaleFactor. For that reason setParticleSizeScale must run before
        // the first render to take effect.
        if (mFrameBuffer == null) {
            mFrameBuffer = new FrameBuffer(PixelFormat.RGBA_8888,
                    getWidth() / mFboScaleFactor, getHeight() / mFboScaleFactor, false);
        }
        // This recreates the emitter with the constructor's arguments if the field has been
        // cleared.
        if (mParticleEmitter == null) {
            mParticleEmitter = new RainParticleEmitter(new Vector3(mRainConfig.mShooterX, 1.1f, 0),
                    mRainConfig.mShiftX, 0.2f, mRainConfig.mDegree, -0.1f,
                    mRainConfig.mSpeed, mRainConfig.mParticleSize, mRainConfig.mSpeedRandom, mRainConfig.mDegreeRandom, mRainConfig.mCPSizeScale, mRainConfig.mCPSizeScale);
        }
        GLES20.glEnable(GLES20.GL_BLEND);
        // The particles are blended with ONE and ONE_MINUS_SRC_ALPHA into a buffer cleared to
        // transparent black.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        mFrameBuffer.begin();
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        mRainProgram.begin();
        // uniform
        mRainProgram.setUniformMatrix("u_projViewTrans", mCamera.combined);
        mRainProgram.setUniformMatrix("u_viewTrans", mCamera.view);
        mRainProgram.setUniformf("u_time", mTime);
        mRainProgram.setUniformf("u_farClip", mCamera.far);
        mRainProgram.setUniformf("u_focalWidth", 0.3f);
        // The focal distance follows the camera's z, which is 0.8 until a drag orbits the camera.
        mRainProgram.setUniformf("u_focalDistance", mCamera.position.z);
        mRainProgram.setUniformf("u_finalAlpha", mAlpha);
        // textures
        for (int i = 0; i < mTextures.length; i++) {
            String name = "u_tex[" + i + "]";
            mRainProgram.setUniformi(name, binder.bind(mTextures[i]));
        }
        // particles
        mParticleEmitter.addParticles(mParticlesSystem, mTime, Math.max((int) (mRainConfig.mDensity * mTimeScale * mParticleSizeScale), 1));
        mParticlesSystem.draw(mRainProgram);
        mRainProgram.end();
        // The rain pass ends here, and the viewport is set to the full view size raised by
        // mViewPortY for the composite pass.
        mFrameBuffer.end(0, mViewPortY, getWidth(), getHeight());

        mFinalProgram.begin();
        GLES20.glEnable(GLES20.GL_BLEND);
        // The composite uses ordinary source-alpha blending over whatever is already on screen.
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        mFinalProgram.setUniformi("u_tex0", binder.bind(mFrameBuffer.getColorBufferTexture()));
        mFinalProgram.setUniformf("u_needMirror", windDirectionMirrorValue);
        mBackgroundAnti.draw(mFinalProgram);
        mFinalProgram.end();
        // This restores a full-size viewport at y 0, undoing the mViewPortY offset for later
        // drawing.
        GLES20.glViewport(0, 0, getWidth(), getHeight());
    }

    public void onLongTouchMove(float offsetX, float offsetY, float deltaX, float deltaY) {
        // The drag is damped by 3.5 and accumulated. Once mDeltaX reaches ±140, further movement
        // in that direction is ignored. A single step can still pass the limit: 138 plus 35/3.5
        // gives 148.
        float dd = (float) (deltaX / 3.5);
        if (mDeltaX >= 140 && dd >= 0) return;
        if (mDeltaX <= -140 && dd <= 0) return;
        mDeltaX += dd;
        // The camera orbits the Y axis by -dd/160 degrees. It is then aimed at a point found by
        // turning the camera-to-origin vector by mDegree/50 degrees, so the view turns further
        // than the orbit.
        mCamera.position.rotate(Vector3.Y, -dd / 160);
        mDegree += dd;
        Vector3 v = new Vector3(Vector3.Zero).sub(mCamera.position);
        v.rotate(Vector3.Y, mDegree / 50.0f);
        v.add(mCamera.position);
        mCamera.lookAt(v);
        mCamera.update();
    }

    @Override
    public void dispose() {
        Dispose.dispose(mRainProgram);
        Dispose.dispose(mFinalProgram);
        Dispose.dispose(mFrameBuffer);
        // Setting this to null lets render rebuild the framebuffer on its next call.
        mFrameBuffer = null;
        Dispose.dispose(mBackgroundAnti);
        Dispose.dispose(mParticlesSystem);
        for (Texture mTexture : mTextures) {
            Dispose.dispose(mTexture);
        }
    }

    /**
     * Call this before create, which reads the scale for the pool size. Scales below 0.5 keep a
     * full-size framebuffer.
     */
    public void setParticleSizeScale(float scale) {
        this.mParticleSizeScale = scale;
        if (scale < 0.5) {
            mFboScaleFactor = 1;
        } else {
            mFboScaleFactor = 2;
        }
    }

    /**
     * The owning effect calls this every frame before render. mTimeScale drives the emission
     * count, and mAlpha becomes u_finalAlpha.
     */
    public void updateUniforms(float time, float alpha, float timeScale, int viewPortY) {
        mTime = time;
        mAlpha = alpha;
        mTimeScale = timeScale;
        mViewPortY = viewPortY;
    }
}
