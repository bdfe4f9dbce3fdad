/*
 * Draws a thunderstorm-with-hail scene: a video background run through a shader, with flash, rain
 * and hail sprites layered on top. The constructor calls init, which builds the shader and
 * geometry, picks a solid day or night backdrop from the sunrise and sunset times, loads a lookup
 * texture, and starts one background thread that decodes video frames into the extractor's bitmap
 * slots. Each renderContent call asks updateBackgroundTexture to upload the bitmap for frameId. It
 * then renders that frame into an offscreen buffer, sleeps to pace frames, and blends the buffer
 * and the three sprites onto the view. dispose cancels decoding and releases every GL object.
 */
package com.oplus.weathereffect.holothundershower;

import android.animation.ValueAnimator;
import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import com.oplus.weathereffect.AdditionInfo;
import com.oplus.weathereffect.Debugger;
import com.oplus.weathereffect.Period;
import com.oplus.weathereffect.WeatherEffect;
import com.oplus.weathereffect.WeatherEffectViewInterface;
import com.oplus.weathereffect.background.BackgroundTextureCache;
import com.oplus.weathereffect.background.GenerateBackground;
import com.oplus.weathereffect.hail.HailSprite;
import com.oplus.weathereffect.hail.HailType;
import com.oplus.weathereffect.holographic.HoloThunderConfig;
import com.oplus.weathereffect.holographic.decoder.FrameExtractor;
import com.oplus.weathereffect.holographic.decoder.VideoFrameExtractor;
import com.oplus.weathereffect.rain.RainSprite;
import com.oplus.weathereffect.rain.RainType;
import com.valberen.gdxlite.graphics.PixelFormat;
import com.valberen.gdxlite.graphics.framebuffer.FrameBuffer;
import com.valberen.gdxlite.graphics.glutils.ShaderProgram;
import com.valberen.gdxlite.graphics.sprite.BackgroundSprite;
import com.valberen.gdxlite.graphics.texture.DefaultTextureBinder;
import com.valberen.gdxlite.graphics.texture.Texture;
import com.valberen.gdxlite.graphics.texture.TextureBinder;
import com.valberen.gdxlite.objects.BackgroundVertices;
import com.valberen.gdxlite.utils.Dispose;

import java.io.IOException;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class HoloThunderShowerHailEffect extends WeatherEffect {
    private static final String TAG = "ThunderShowerEffect";

    /**
     * Slot of the video frame to draw next; it wraps modulo mConfig.NUM_FRAMES after each drawn
     * frame and steps back by one while the wanted frame is still being decoded.
     */
    public int frameId = 0;
    /**
     * One texture per video frame, filled lazily by updateBackgroundTexture; init sizes it to
     * numPacks.
     */
    public Texture[] mTextureImages;
    public Future future;
    public int numPacks = 0;
    public ExecutorService executorService;
    public float mBeginX = 0, mBeginY = 0;

    /**
     * Eight values passed to createBgTexture, read as two RGBA colors in 0..1, each channel a
     * fraction of 255; this is the set used at night and in dark mode.
     */
    public static final float[] PLANE_TEXTURE_NIGHT_COLOR = {50f / 255, 74f / 255, 93f / 255, 1f, 0f, 0f, 0f, 1f};

    public static final float[] PLANE_TEXTURE_DAY_COLOR = {173f / 255, 188f / 255, 199f / 255, 1f, 20f / 255, 32f / 255, 46f / 255, 1f};

    public boolean mIsNight;

    /**
     * Nanosecond timestamps used by renderContent to pace frames; mDeltaTime holds the gap between
     * them in milliseconds.
     */
    public long mCurrentTime = 0;
    public long mPreviousTime = 0;

    public float mDeltaTime = 0;
    public float mRunningFPS = 0;

    public final HoloThunderConfig mConfig = new HoloThunderConfig();
    public final long mInitTime = System.nanoTime();

    public String mImagePath;
    public Texture mTextureSrc;
    public Texture mTextureSrcR;
    public Texture mTextureSrcG;
    public Texture mTextureSrcB;
    public Texture mTextureLUT;
    public Texture mTextureBackground;

    public ShaderProgram mTextureProgram;

    public TextureBinder mTextureBinder;

    public BackgroundVertices mBackground;
    public BackgroundVertices mBackgroundAnti;
    public BackgroundSprite mBackgroundSprite;
    public BackgroundTextureCache mTextureCache;

    public int mFps = 30;
    /**
     * Minimum milliseconds per rendered video frame: 30 ms limits playback to about 33 frames a
     * second.
     */
    public final long MAXTIME = 30;
    public int numFrames = mConfig.NUM_FRAMES;
    public boolean overwriteTexture = false;

    /**
     * Multiplier on the rain and hail alpha, set by switchDayNight: 1.0 in daytime, 0.7 otherwise.
     */
    public float mAlphaStrength;

    /**
     * Offscreen target that holds the shaded video frame before it is composited.
     */
    public FrameBuffer mRenderPass;

    public FrameExtractor frameExtractor;
    public VideoFrameExtractor videoFrameExtractor;

    public Context mContext;

    public ValueAnimator mStartAnim;

    public final Boolean mIsDarkMode;
    public AdditionInfo mAdditionInfo;
    public final FlashSprite mFlashSprite;
    public final RainSprite mRainSprite;
    public final HailSprite mHailSprite;

    /**
     * 雷雨冰雹效果构造函数
     */
    public HoloThunderShowerHailEffect(WeatherEffectViewInterface view, int viewW, int viewH, String background, int time, final AdditionInfo additionInfo, boolean isDarkMode) {
        super(view, viewW, viewH);
        Debugger.d(TAG, "ThunderShowerHailEffect created!");
        mContext = view.getContext();
        mIsDarkMode = isDarkMode;

        // A null argument is replaced here because init reads the time info from mAdditionInfo.
        mAdditionInfo = additionInfo != null ? additionInfo : new AdditionInfo();
        // Must be set before init, which sizes mTextureImages from numPacks.
        numPacks = numFrames;
        mBeginX = new Random().nextFloat() * 0.2f;
        mBeginY = new Random().nextFloat() * 0.15f;

        this.init(viewW, viewH, background);

        mFlashSprite = new FlashSprite();
        mFlashSprite.create();
        mFlashSprite.resize(getWidth(), getHeight());

        mRainSprite = new RainSprite(RainType.MIDDLE, additionInfo);
        mRainSprite.setParticleSizeScale(mParticleScale);
        mRainSprite.create();
        mRainSprite.resize(viewW, viewH);

        mHailSprite = new HailSprite(HailType.HailWithThunder, additionInfo);
        mHailSprite.create();
        mHailSprite.resize(getWidth(), getHeight());
        mHailSprite.setParticleSizeScale(mParticleScale);

        // Replaces the binder created in init; mTextureCache was created with that earlier binder
        // during init's resize call.
        mTextureBinder = new DefaultTextureBinder(0, 6, 10);

        // Goes through the override below, so mAlphaStrength is set before the first frame.
        switchDayNight(time);

        setContinuousRendering(true);
    }

    private void init(int viewW, int viewH, String background) {
        mTextureProgram = new ShaderProgram("holographic/base.vert", "holothundershower/thunder.frag");
        mBackground = new BackgroundVertices(true, false);
        mBackgroundAnti = new BackgroundVertices(true, true);
        mBackgroundSprite = new BackgroundSprite(true, false);
        // mBackgroundSprite and mTextureCache must exist before resize, which disposes and
        // recreates both.
        mTextureBinder = new DefaultTextureBinder(0, 0, 6);

        mTextureCache = new BackgroundTextureCache();

        resize(viewW, viewH);

        mTextureImages = new Texture[numPacks];
        mImagePath = background;
        Log.d("addition", "AdditionInfo: " + mAdditionInfo.toString());
        int sunsetTime = mAdditionInfo.getTimeInfo().getSunsetTime();
        int sunriseTime = mAdditionInfo.getTimeInfo().getSunriseTime();
        int currentTime = mAdditionInfo.getTimeInfo().getCurrentTime();
        // Day means sunrise <= current < sunset. With sunrise 600 and sunset 1800, 1200 is day and
        // 1800 is night. Dark mode in daytime gets the night colors but leaves mIsNight false.
        if (currentTime < sunsetTime && currentTime >= sunriseTime) {
            if (mIsDarkMode) {
                generateBgTexture(viewW, viewH, false);
            } else {
                generateBgTexture(viewW, viewH, true);
            }
        } else {
            generateBgTexture(viewW, viewH, false);
            mIsNight = true;
        }

        mTextureLUT = new Texture(mConfig.LUT_PATH);
        mTextureLUT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mTextureLUT.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
        // mTextureBackground is assigned by generateBgTexture above, so these calls must stay
        // after it.
        mTextureBackground.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mTextureBackground.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);

        // Its per-slot frameAvailable flags and bitmaps array are what updateBackgroundTexture
        // reads; its size matches numFrames.
        videoFrameExtractor = new VideoFrameExtractor(numFrames, false, false, false);
        try {
            // If the video asset cannot be opened, construction fails with a RuntimeException.
            frameExtractor = new FrameExtractor(videoFrameExtractor, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, mContext.getAssets().openFd(mConfig.VIDEO_PATH));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        executorService = Executors.newSingleThreadExecutor();
        // Decoding runs on the single worker thread; the Future is kept so dispose can cancel it.
        future = executorService.submit(frameExtractor);

        Log.d(TAG, "HolothunderEffect created!");
        setContinuousRendering(true);

        // Starts the pacing clock that renderContent measures against.
        mPreviousTime = System.nanoTime();
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);

        // The offscreen buffer is rebuilt only when the view size differs from its texture size.
        checkRenderPass();

        // The background sprite and texture cache are rebuilt on every resize, even when the size
        // is unchanged.
        Dispose.dispose(mBackgroundSprite);
        mBackgroundSprite.create();
        mBackgroundSprite.resize(getWidth(), getHeight());

        Dispose.dispose(mTextureCache);
        mTextureCache.create(mTextureBinder);
        mTextureCache.resize(getWidth(), getHeight());
    }

    private void checkRenderPass() {
        if (mRenderPass != null) {
            Texture old = (Texture) mRenderPass.getColorBufferTexture();
            if (old.getWidth() != getWidth() || old.getHeight() != getHeight()) {
                Dispose.dispose(mRenderPass);
                mRenderPass = null;
            }
        }
        if (mRenderPass == null) {
            Debugger.d(TAG, "mRenderPass created.");
            // The buffer is created at the current size and rebuilt when that size changes.
            mRenderPass = new FrameBuffer(PixelFormat.RGBA_8888, getWidth(), getHeight(), false);
            Texture texture = (Texture) mRenderPass.getColorBufferTexture();
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
    }

    @Override
    public void renderContent(float delta) {
        if (updateBackgroundTexture()) {
            // Creates the buffer if checkRenderPass has not supplied one; unlike checkRenderPass,
            // this path sets no linear filter.
            if (mRenderPass == null) {
                mRenderPass = new FrameBuffer(PixelFormat.RGBA_8888, getWidth(), getHeight(), false);
            }

            // The binder hands out texture units between begin and end; each bind call returns the
            // unit number given to a sampler uniform.
            mTextureBinder.begin();
            mRenderPass.begin();
            {
                // The shader pass overwrites the buffer with opaque output, so blending is turned
                // off for it.
                GLES20.glDisable(GLES20.GL_BLEND);
                GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ZERO);

                mTextureProgram.begin();
                mTextureProgram.setUniformi("s_TextureMap", mTextureBinder.bind(mTextureSrc));
                mTextureProgram.setUniformf("u_TexSize", mTextureSrc.getWidth(), mTextureSrc.getHeight());
                mTextureProgram.setUniformi("s_BackgroundMap", mTextureBinder.bind(mTextureBackground));
                mTextureProgram.setUniformi("s_LutMap", mTextureBinder.bind(mTextureLUT));
                mTextureProgram.setUniformf("u_stretch", mConfig.STRETCH);
                mTextureProgram.setUniformi("u_frame_id", frameId);
                mTextureProgram.setUniformf("u_resolution", getWidth(), getHeight());
                mTextureProgram.setUniformf("u_alpha", getAlpha());
                mBackgroundAnti.draw(mTextureProgram);
                mTextureProgram.end();
            }
            mRenderPass.end(0, 0, getWidth(), getHeight());

            // With 10 frames, for example, slot 9 is followed by slot 0, so the video loops.
            frameId += 1;
            frameId %= mConfig.NUM_FRAMES;

            mCurrentTime = System.nanoTime();
            // Converts nanoseconds to milliseconds: a gap of 20,000,000 ns gives 20 ms.
            mDeltaTime = (mCurrentTime - mPreviousTime) / 1000000.0f;

            // Throttle to at most one video frame per MAXTIME milliseconds
            if (MAXTIME > mDeltaTime) {
                try {
                    Thread.sleep((long) (MAXTIME - mDeltaTime));
                    mCurrentTime = System.nanoTime();
                    mDeltaTime = (mCurrentTime - mPreviousTime) / 1000000.0f;
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            // Stamped after the sleep, so the next measured gap includes the sprite drawing below.
            mPreviousTime = System.nanoTime();
            // Blending is restored so the background and sprites mix by source alpha.
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

            mBackgroundSprite.setTexture((Texture) mRenderPass.getColorBufferTexture(), false);
            mBackgroundSprite.render(mTextureBinder);

            mFlashSprite.setAlpha(getAlpha());
            mFlashSprite.render(delta, mTextureBinder);

            // Rain and hail fade with mAlphaStrength, while the flash above uses the plain effect
            // alpha.
            mRainSprite.updateUniforms(getTime(), getAlpha() * mAlphaStrength, getTimeScale(), getViewportY());
            mRainSprite.render(delta, mTextureBinder);

            mHailSprite.updateUniforms(getAlpha() * mAlphaStrength, getTimeScale(), getViewportY());
            mHailSprite.render(delta, mTextureBinder);

            mTextureBinder.end();
        }
    }

    private boolean updateBackgroundTexture() {
        // A slot is uploaded once; later passes through the loop reuse its texture.
        if (mTextureImages[frameId] == null) {
            if (frameId == 0) {
                // Frame 0 is loaded from a still image rather than the decoder, so drawing can
                // start before any video frame is ready.
                mTextureImages[frameId] = new Texture(mConfig.FIRST_FRAME_PATH);
            } else {
                // Set by the decoder thread when this slot's bitmap is ready.
                if (videoFrameExtractor.frameAvailable[frameId].get()) {
                    // Holds the lock that the bitmap cleanup shares, and checks mDisposedBitmaps
                    // inside it, so a bitmap cannot be freed during the upload.
                    synchronized (videoFrameExtractor.mSyncBitmaps) {
                        if (videoFrameExtractor.mDisposedBitmaps) {
                            return false;
                        }
                        mTextureImages[frameId] = new Texture(videoFrameExtractor.bitmaps[frameId]);
                        // Once the upload is done, the bitmap is recycled and its slot cleared, so
                        // the frame is kept only as a texture.
                        videoFrameExtractor.bitmaps[frameId].recycle();
                        videoFrameExtractor.bitmaps[frameId] = null;
                    }
                    // Slots fill in order, because frameId waits on the last uploaded slot.
                    // Reaching the final slot therefore means every frame is a texture, and the
                    // extractors can be dropped. After that, dispose skips deleteBitmaps.
                    if (frameId == numPacks - 1) {
                        frameExtractor = null;
                        videoFrameExtractor = null;
                    }
                } else {
                    // Frame not decoded yet: show the previous one again
                    frameId -= 1;
                }
            }
        }
        // Filter and wrap are applied to the chosen frame on every call.
        mTextureSrc = mTextureImages[frameId];
        mTextureSrc.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mTextureSrc.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);

        return true;
    }

    @Override
    public void switchDayNight(int time) {
        super.switchDayNight(time);
        mAlphaStrength = Period.isDaytime(time) ? 1.0f : 0.7f;
    }

    @Override
    public void dispose() {
        Debugger.d(TAG, "ThunderShowerHailEffect disposed!");
        // cancel(true) interrupts a decode still running, and shutdown lets the worker thread end.
        future.cancel(true);
        executorService.shutdown();

        Dispose.dispose(mTextureProgram);
        Dispose.dispose(mBackground);
        Dispose.dispose(mBackgroundAnti);
        Dispose.dispose(mBackgroundSprite);
        Dispose.dispose(mTextureCache);
        Dispose.dispose(mRenderPass);
        if (mTextureSrc != null) {
            Dispose.dispose(mTextureSrc);
        }
        if (mTextureSrcR != null) {
            Dispose.dispose(mTextureSrcR);
        }
        if (mTextureSrcB != null) {
            Dispose.dispose(mTextureSrcG);
        }
        if (mTextureSrcB != null) {
            Dispose.dispose(mTextureSrcB);
        }
        Dispose.dispose(mTextureBackground);
        Dispose.dispose(mTextureLUT);
        // Releases each frame texture that was uploaded and clears its slot.
        for (int i = 0; i < numPacks; ++i) {
            if (mTextureImages[i] != null) {
                mTextureImages[i].dispose();
                mTextureImages[i] = null;
            }
        }
        mRenderPass = null;
        mTextureSrc = null;
        mTextureSrcR = null;
        mTextureSrcG = null;
        mTextureSrcB = null;

        // The start animator is ended only when dispose runs on the main thread.
        if (isMainThread()) {
            if (mStartAnim != null) {
                mStartAnim.end();
            }
        }

        Dispose.dispose(mFlashSprite);
        Dispose.dispose(mRainSprite);
        Dispose.dispose(mHailSprite);

        // Non-null only if some frames were never uploaded; in that case it frees the decoded
        // bitmaps still held.
        if (videoFrameExtractor != null) {
            videoFrameExtractor.deleteBitmaps();
        }

        setContinuousRendering(false);
    }

    private void generateBgTexture(int viewW, int viewH, boolean mIsDayMode) {
        GenerateBackground gb = new GenerateBackground();
        gb.setSize(viewW, viewH);
        if (mIsDayMode) {
            mTextureBackground = gb.createBgTexture(PLANE_TEXTURE_DAY_COLOR);
        } else {
            mTextureBackground = gb.createBgTexture(PLANE_TEXTURE_NIGHT_COLOR);
        }
        // Only the generator is released here; the texture it made is kept in mTextureBackground
        // and freed in dispose.
        gb.dispose();
    }

    @Override
    public int requiredFPS() {
        // Asks for 60 frames a second, although the sleep in renderContent keeps each video frame
        // on screen for at least 30 ms.
        return 60;
    }
}
