/*
 * Plays a looping cloud animation over a sun effect and a time-of-day sky. The constructor's init
 * call loads shaders and textures, picks a color lookup image and sky background from the sunrise,
 * sunset and current times, and starts decoding the clip on a single background thread. Each
 * renderContent call swaps in the texture for the current frame from the decoded bitmaps, draws
 * the sun, blends it with the sky, and draws the clouds into one offscreen buffer. It then waits
 * out the rest of a 30 ms frame and draws that buffer to the screen. Long touches drag the sun
 * sideways, run a strength animation and raise the requested frame rate.
 */
package com.oplus.weathereffect.holographic;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.opengl.GLES20;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.oplus.weathereffect.AdditionInfo;
import com.oplus.weathereffect.Debugger;
import com.oplus.weathereffect.WeatherEffect;
import com.oplus.weathereffect.WeatherEffectViewInterface;
import com.oplus.weathereffect.background.ASTCTexture;
import com.oplus.weathereffect.background.BackgroundTextureCache;
import com.oplus.weathereffect.background.GenerateBackground;
import com.oplus.weathereffect.holographic.decoder.FrameExtractor;
import com.oplus.weathereffect.holographic.decoder.VideoFrameExtractor;
import com.valberen.gdxlite.graphics.PixelFormat;
import com.valberen.gdxlite.graphics.framebuffer.FrameBuffer;
import com.valberen.gdxlite.graphics.glutils.ShaderProgram;
import com.valberen.gdxlite.graphics.sprite.BackgroundSprite;
import com.valberen.gdxlite.graphics.texture.DefaultTextureBinder;
import com.valberen.gdxlite.graphics.texture.Texture;
import com.valberen.gdxlite.graphics.texture.TextureBinder;
import com.valberen.gdxlite.math.MathUtils;
import com.valberen.gdxlite.math.Vector2;
import com.valberen.gdxlite.objects.BackgroundVertices;
import com.valberen.gdxlite.utils.Dispose;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class HoloMostlyCloudy extends WeatherEffect {
    public final HoloMostlyCloudyConfig mConfig = new HoloMostlyCloudyConfig();

    public final long mInitTime = System.nanoTime();
    /**
     * Number of texture slots; each slot holds one decoded bitmap that covers two consecutive
     * frames, so 88 frames give (88 + 1) / 2 = 44.
     */
    public int numPacks = 0;
    public int packID = 0;

    public ShaderProgram mTextureProgram;
    public ShaderProgram mBlendProgram;

    public BackgroundVertices mBackground;
    public BackgroundVertices mBackgroundAnti;
    public BackgroundSprite mBackgroundSprite;

    public TextureBinder mTextureBinder;

    public Texture mTextureLUT;
    public Texture mTextureBackground;
    public BackgroundTextureCache mTextureCache;
    public FrameBuffer mRenderPass1;
    public ValueAnimator mStartAnim;

    /**
     * Frame rate reported by requiredFPS: 30 normally, raised to 60 while a long touch is down.
     */
    public int mFps = 30;

    /**
     * Sun strength passed to both the sun pass and the cloud shader; renderContent sets it to 0
     * when mIsNight is set and 1 otherwise.
     */
    public float OVERRIGHT_SUN_STRENGTH = 1.0f;
    /**
     * Two RGBA colors with components in 0..1, handed to GenerateBackground to build the generated
     * day sky for index 1.
     */
    public static final float[] BG_CLOUDY_NOON_COLOR = {129.0f / 255.0f, 178 / 255.0f,
            222.0f / 255.0f, 1, 9.0f / 255.0f, 110.0f / 255.0f, 204.0f / 255.0f, 1};
    /**
     * Two RGBA colors for the generated night sky, used for index 5.
     */
    public static final float[] BG_NIGHT_COLOR = {29.0f / 255.0f, 33.0f / 255.0f,
            44.0f / 255.0f, 1, 7.0f / 255.0f, 14.0f / 255.0f, 29.0f / 255.0f, 1};
    /**
     * Indexed by getTexture; entries 1 and 5 are never read because those indices build generated
     * gradients instead of loading an ASTC file.
     */
    public static final String[] BG_ASTC_MAP = {
            "bg/bg_cloudy_morning.astc",
            "bg/bg_cloudy_noon.astc",
            "bg/bg_cloudy_nightfall.astc",
            "bg/bg_cloudy_nightfall.astc",
            "bg/bg_cloudy_nightfall.astc",
            "bg/bg_night.astc"
    };

    public Context mContext;
    public final Boolean mIsDarkMode;
    public final HoloSunEffect mSunEffect;

    /**
     * Current animation frame, kept in 0..NUM_FRAMES-1; frameId / 2 selects its texture slot.
     */
    public int frameId = 0;

    public FrameExtractor frameExtractor;
    public Future future;
    public ExecutorService executorService;
    public VideoFrameExtractor videoFrameExtractor;
    public Texture mTextureSrc;

    /**
     * One texture per slot, filled lazily by updateBackgroundTexture as frames finish decoding and
     * reused on later loops.
     */
    public Texture[] mTextureImages;

    public Texture mTextureSrcR;

    public Texture mTextureSrcG;

    public String mImagePath;

    /**
     * Minimum frame time in milliseconds; renderContent sleeps until at least this much has passed
     * since the previous frame.
     */
    public final long MAXTIME = 30L;
    public long mCurrentTime = 0L;
    public long mPreviousTime = 0L;
    public float mDeltaTime = 0.0f;
    public float mRunningFPS = 0.0f;

    public int numFrames = mConfig.NUM_FRAMES;
    public boolean overwriteTexture = false;
    /**
     * Posted 600 ms after a long touch ends to drop back to 30 fps; long touch down removes it so
     * a new touch keeps 60.
     */
    public Runnable mFpsResetRunnable = new Runnable() {
        @Override
        public void run() {
            mFps = 30;
        }
    };

    public long startFirstRender = System.currentTimeMillis();

    public AdditionInfo mAdditionInfo;

    public boolean mIsNight;

    public GenerateBackground mGenBg;

    public HoloMostlyCloudy(WeatherEffectViewInterface view, int width, int height,
                            String path, AdditionInfo additionInfo, boolean isDarkMode) {
        super(view, width, height);
        mContext = view.getContext();
        mIsDarkMode = isDarkMode;
        mAdditionInfo = additionInfo == null ? new AdditionInfo() : additionInfo;
        mSunEffect = new HoloSunEffect(view, width, height, null, mAdditionInfo, mParticleScale);

        // Rounds up so an odd frame count still gets a slot for its last frame.
        numPacks = (numFrames + 1) / 2;

        mGenBg = new GenerateBackground();
        // The generator needs its size set before init calls getTexture.
        mGenBg.setSize(width, height);

        init(width, height, path);
    }

    public final void init(int width, int height, String path) {
        mTextureProgram = new ShaderProgram(
                "holographic/base.vert", "holographic/mostly_cloudy_merged_bitmaps.frag");
        mBlendProgram = new ShaderProgram(
                "holographic/base.vert", "holographic/texture_blend.frag");
        mBackground = new BackgroundVertices(true, false);
        mBackgroundAnti = new BackgroundVertices(true, true);
        mBackgroundSprite = new BackgroundSprite(true, false);

        mTextureBinder = new DefaultTextureBinder(0, 0, 6);
        mTextureCache = new BackgroundTextureCache();

        // Runs before any texture is chosen so the render pass, sprite and texture cache exist at
        // the current size.
        resize(width, height);

        mTextureImages = new Texture[numPacks];
        mImagePath = path;

        Log.d("addition", "AdditionInfo: " + mAdditionInfo.toString());
        // Init sky texture
        int sunsetTime = mAdditionInfo.getTimeInfo().getSunsetTime();
        int sunriseTime = mAdditionInfo.getTimeInfo().getSunriseTime();
        int currentTime = mAdditionInfo.getTimeInfo().getCurrentTime();
        // Night covers the time from sunset until sunrise. Only this branch sets mIsNight, so the
        // dark-mode night sky below still renders the sun at full strength.
        if (currentTime >= sunsetTime || currentTime < sunriseTime) {
            mTextureLUT = new Texture("holographic/lut/mostly_cloudy/night.png");
            mTextureBackground = getTexture(5);
            mIsNight = true;
            Log.d("addition", "night");
        } else {
            if (mIsDarkMode) {
                // Darkmode picks up the night sky
                mTextureLUT = new Texture("holographic/lut/mostly_cloudy/night.png");
                mTextureBackground = getTexture(5);
                Log.d("addition", "darkmode, night");
            } else {
                if (mAdditionInfo.getTimeInfo().needSunrise()) {
                    // sunrise time
                    mTextureLUT = new Texture("holographic/lut/mostly_cloudy/sunrise.png");
                    mTextureBackground = getTexture(1);
                    Log.d("addition", "sunrise");
                } else if (mAdditionInfo.getTimeInfo().needSunset()) {
                    // sunset time
                    mTextureLUT = new Texture("holographic/lut/mostly_cloudy/sunset.png");
                    mTextureBackground = getTexture(2);
                    Log.d("addition", "sunset");
                } else {
                    // other
                    mTextureLUT = new Texture("holographic/lut/mostly_cloudy/noon.png");
                    mTextureBackground = getTexture(1);
                    Log.d("addition", "noon");
                }
            }
        }
        mTextureLUT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mTextureLUT.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
        mTextureBackground.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mTextureBackground.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);

        long videoDecoderStart = System.currentTimeMillis();
        // Decoding only begins when the extractor is submitted below; the elapsed time logged
        // afterwards measures setup, not decoding.
        videoFrameExtractor = new VideoFrameExtractor(numFrames, false, true, false);

        try {
            AssetFileDescriptor afd = mContext.getAssets().openFd(mConfig.VIDEO_PATH);
            frameExtractor = new FrameExtractor(videoFrameExtractor, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, afd);
        } catch (IOException e) {
            // An unreadable clip asset stops construction, since every later frame depends on it.
            throw new RuntimeException(e);
        }
        executorService = Executors.newSingleThreadExecutor();
        // The future is kept so dispose can interrupt decoding that is still running.
        future = executorService.submit(frameExtractor);

        long videoDecoderEnd = System.currentTimeMillis();
        Log.d("videoDecoderStart", "ms" + (videoDecoderEnd - videoDecoderStart));
        Log.d("HoloMostlyCloudy", "HoloMostlyCloudyEffect created!");

        // The effect redraws on every frame rather than on demand.
        setContinuousRendering(true);

        mPreviousTime = System.nanoTime();
    }

    @Override
    public void resize(int width, int height) {
        // The frame buffer is sized from getWidth and getHeight, so the base class must record the
        // new size first.
        super.resize(width, height);
        mGenBg.setSize(width, height);
        // The render pass is released and recreated so it matches the new size.
        if (mRenderPass1 != null) {
            Dispose.dispose(mRenderPass1);
            mRenderPass1 = null;
        }
        checkRenderPass();

        // The sprite and texture cache are disposed and recreated so their buffers match the new
        // size.
        Dispose.dispose(mBackgroundSprite);
        mBackgroundSprite.create();
        mBackgroundSprite.resize(getWidth(), getHeight());
        Dispose.dispose(mTextureCache);
        mTextureCache.create(mTextureBinder);
        mTextureCache.resize(getWidth(), getHeight());
    }

    /**
     * Creates the offscreen buffer only when none exists, with linear filtering so it scales
     * smoothly when drawn to the screen.
     */
    private void checkRenderPass() {
        if (mRenderPass1 == null) {
            Debugger.d("HoloMostlyCloudy", "mRenderPass created.");
            mRenderPass1 = new FrameBuffer(PixelFormat.RGBA_8888, getWidth(), getHeight(), false);
            Texture tex = (Texture) mRenderPass1.getColorBufferTexture();
            tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
    }

    @Override
    public void renderContent(float time) {
        // Prepare: texture
        if (!updateBackgroundTexture()) {
            return;
        }
        if (mRenderPass1 == null) {
            mRenderPass1 = new FrameBuffer(PixelFormat.RGBA_8888, getWidth(), getHeight(), false);
        }
        mTextureBinder.begin();

        // Render: sun effect
        OVERRIGHT_SUN_STRENGTH = mIsNight ? 0.0f : 1.0f;
        // Pass 1: the sun is drawn into the offscreen buffer with blending off, replacing its
        // contents. glFinish makes the GPU complete this pass before the next one samples it.
        mRenderPass1.begin();
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ZERO);
        mSunEffect.renderSun(mBackground, time, OVERRIGHT_SUN_STRENGTH, mTextureBinder,
                mParticleScale, 640.0f / mDeviceDpi, mPowerSaveMode, mIsDarkMode, getAlpha());
        mRenderPass1.end(0, 0, getWidth(), getHeight());
        GLES20.glFinish();

        // Render: blend sun pass with sky background
        mRenderPass1.begin();
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ZERO);
        mBlendProgram.begin();
        mBlendProgram.setUniformi("s_TextureSrc",
                mTextureBinder.bind(mRenderPass1.getColorBufferTexture()));
        mBlendProgram.setUniformi("s_TextureDst",
                mTextureBinder.bind(mTextureBackground));
        mBlendProgram.setUniformf("u_alpha", getAlpha());
        mBackgroundAnti.draw(mBlendProgram);
        mBlendProgram.end();
        mRenderPass1.end(0, 0, getWidth(), getHeight());
        GLES20.glFinish();

        // Render: clouds
        mRenderPass1.begin();
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ZERO);
        mTextureProgram.begin();
        mTextureProgram.setUniformi("s_TextureMap", mTextureBinder.bind(mTextureSrc));
        mTextureProgram.setUniformi("s_BackgroundMap", mTextureBinder.bind(
                mRenderPass1.getColorBufferTexture()));
        mTextureProgram.setUniformi("s_LUTMap", mTextureBinder.bind(mTextureLUT));
        mTextureProgram.setUniformf("u_resolution", this.getWidth(), this.getHeight());
        mTextureProgram.setUniformf("u_SunPos", new Vector2(mSunEffect.mSunPosition.x,
                1 - mSunEffect.mSunPosition.y));
        mTextureProgram.setUniformi("u_frame_id", frameId);
        mTextureProgram.setUniformf("u_SunStrength", OVERRIGHT_SUN_STRENGTH);
        mTextureProgram.setUniformf("u_alpha", this.getAlpha());
        mBackgroundAnti.draw(mTextureProgram);
        mTextureProgram.end();
        mRenderPass1.end(0, 0, getWidth(), getHeight());
        Log.d("HoloMostlyCloudy", "sunpos" + mSunEffect.mSunPosition.toString());

        // Update: frame id
        frameId = (frameId + 1) % mConfig.NUM_FRAMES;

        // Update: fps and time
        mCurrentTime = System.nanoTime();
        // Elapsed time since the previous frame in milliseconds. For example, 12 ms elapsed sleeps
        // 30 - 12 = 18 ms, then the time is measured again and comes out near 30 ms, about 33 fps.
        mDeltaTime = (mCurrentTime - mPreviousTime) / 1.0E6f;
        if (MAXTIME > mDeltaTime) {
            try {
                Thread.sleep((long) (MAXTIME - mDeltaTime));
                mCurrentTime = System.nanoTime();
                mDeltaTime = (mCurrentTime - mPreviousTime) / 1.0E6f;
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        mRunningFPS = 1000 / mDeltaTime;

        Log.d("HoloMostlyCloudy", "TimeElapsed: " + String.format("|%10f|", mDeltaTime) + " ms FPS: " + String.format("|%10f|", mRunningFPS));
        // Reset after the sleep and logging, so the next frame's time includes its own rendering.
        mPreviousTime = System.nanoTime();

        // Render: main scene
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        mBackgroundSprite.setTexture((Texture) mRenderPass1.getColorBufferTexture(), false);
        mBackgroundSprite.render(mTextureBinder);
        mTextureBinder.end();
    }


    @Override
    public boolean isNeedBgEffect() {
        // A background effect is wanted only while this effect fades out.
        return isFadingOut();
    }

    @Override
    public void onLongTouchDown() {
        super.onLongTouchDown();

        // The next drag glides the sun to the finger through the spring before it follows
        // directly.
        mSunEffect.mNeedPosAdsorb = true;
        mSunEffect.mIsTouching = true;
        if (mWeatherSurfaceView != null) {
            mWeatherSurfaceView.removeCallbacks(mFpsResetRunnable);
        }
        mFps = 60;
    }

    @Override
    public void onLongTouchMove(float x, float y, float magnitudeX, float magnitudeY) {
        processTouchEventMove(x, y);
        if (mSunEffect.mIsEggAnimating) {
            return;
        }

        // Each move after a long touch runs the strength animation once; later moves return early
        // while mIsEggAnimating is set.
        startAnim();
    }

    @Override
    public void onLongTouchUp() {
        mSunEffect.mIsTouching = false;

        // The animation is reversed only if it is running; the fps reset is always scheduled.
        if (mSunEffect.mIsEggAnimating) {
            stopAnim();
        }
        if (mWeatherSurfaceView != null) {
            mWeatherSurfaceView.postDelayed(mFpsResetRunnable, 600);
        }
    }

    /**
     * On the main thread, builds a new 500 ms animator that raises the sun strength from 0.82 to
     * 1.0. Off the main thread, it restarts the animator kept from an earlier call.
     */
    public final void startAnim() {
        Debugger.d("HoloMostlyCloudy", "Start sunny egg animation!");
        if (isMainThread()) {
            mStartAnim = ValueAnimator.ofFloat(0.82f, 1.0f);
            mStartAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {
                    mSunEffect.mStrength = (float) animation.getAnimatedValue();
                }
            });
            mStartAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            mStartAnim.setDuration(500);
        }
        mStartAnim.start();
        mSunEffect.mIsEggAnimating = true;
    }

    /**
     * Plays the animation backwards over 200 ms back to 0.82; its end listener clears
     * mIsEggAnimating, which lets the next touch move start it again.
     */
    public final void stopAnim() {
        Debugger.d("HoloMostlyCloudy", "Try to stop sunny egg animation!");
        if (isMainThread() && mStartAnim != null) {
            mStartAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(final Animator animation) {
                    super.onAnimationEnd(animation);
                    mSunEffect.mIsEggAnimating = false;
                    Debugger.d("HoloMostlyCloudy", "Sunny egg animation stopped.");
                }
            });
            mStartAnim.setDuration(200);
            mStartAnim.reverse();
        }
    }

    /**
     * The spring update runs on the renderer's queue through postRunnable, and a redraw is
     * requested so it shows.
     */
    public final void processTouchEventMove(float x, float y) {
        postRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    // Touch x as a fraction of the width; for example, x = 250 on a 1000-pixel
                    // view gives 0.25.
                    final float tempPos = x / getWidth();
                    if (mSunEffect.mNeedPosAdsorb) {
                        mSunEffect.mPositionXSpring.setEndValue(tempPos);

                        final float posX = (float) mSunEffect.mPositionXSpring.getCurrentValue();
                        // Once the spring is within 0.01 of the finger, gliding stops and later
                        // moves set the position directly.
                        if (MathUtils.isEqual(tempPos, posX, 0.01f)) {
                            mSunEffect.mNeedPosAdsorb = false;
                        }
                    } else {
                        mSunEffect.mPositionXSpring.setCurrentValue(tempPos);
                    }
                } catch (IllegalArgumentException e) {
                    Debugger.e("HoloMostlyCloudy", e.getMessage());
                }
            }
        });
        mWeatherSurfaceView.requestRender(true);
    }

    @Override
    public int requiredFPS() {
        return mFps;
    }

    /**
     * Makes mTextureSrc the texture for frameId and returns false only when the decoder's bitmaps
     * are gone. Slot frameId / 2 is rebuilt when it is empty or when overwriteTexture marks it as
     * holding an incomplete bitmap.
     */
    public final boolean updateBackgroundTexture() {
        if (mTextureImages[frameId / 2] == null || overwriteTexture) {
            // Frame 0 comes from a bundled image, so something shows before decoding starts.
            // overwriteTexture is then set so the decoded bitmap replaces it on a later frame.
            if (frameId == 0) {
                mTextureImages[frameId / 2] = new Texture(mConfig.FIRST_FRAME_PATH);
                if (frameId != numFrames - 1) {
                    overwriteTexture = true;
                }
            } else if (!videoFrameExtractor.frameAvailable[frameId].get()) {
                frameId--;
            } else {
                if (overwriteTexture) {
                    mTextureImages[frameId / 2].dispose();
                    mTextureImages[frameId / 2] = null;
                }
                // Holding the extractor's lock keeps the bitmap from being freed while it is
                // copied; if it was already freed, no texture is built.
                synchronized (videoFrameExtractor.mSyncBitmaps) {
                    if (videoFrameExtractor.mDisposedBitmaps) {
                        return false;
                    }
                    mTextureImages[frameId / 2] = new Texture(videoFrameExtractor.bitmaps[frameId / 2]);
                }
                // An even frame whose odd partner is not decoded yet leaves the slot marked for
                // rebuilding. Otherwise both frames are in the bitmap, so it is recycled and the
                // slot is kept for later loops.
                if (frameId != numFrames - 1 && (frameId % 2) == 0 &&
                        !videoFrameExtractor.frameAvailable[frameId + 1].get()) {
                    overwriteTexture = true;
                } else {
                    overwriteTexture = false;
                    synchronized (videoFrameExtractor.mSyncBitmaps) {
                        if (!videoFrameExtractor.mDisposedBitmaps) {
                            videoFrameExtractor.bitmaps[frameId / 2].recycle();
                            videoFrameExtractor.bitmaps[frameId / 2] = null;
                        }
                    }
                }
                // After the last frame every slot is filled, so the extractor references are
                // dropped; dispose then skips deleting their bitmaps.
                if (frameId == numFrames - 1) {
                    frameExtractor = null;
                    videoFrameExtractor = null;
                }
            }
        }
        mTextureSrc = mTextureImages[frameId / 2];
        mTextureSrc.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mTextureSrc.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
        return true;
    }

    @Override
    public void dispose() {
        Debugger.d("HoloMostlyCloudy", "HoloMostlyCloudy disposed!");
        // Interrupts decoding that is still running before its results are released.
        future.cancel(true);
        executorService.shutdown();
        if (mSunEffect != null) {
            mSunEffect.dispose();
        }

        Dispose.dispose(mTextureProgram);
        Dispose.dispose(mBlendProgram);
        Dispose.dispose(mBackground);
        Dispose.dispose(mBackgroundAnti);
        Dispose.dispose(mBackgroundSprite);
        Dispose.dispose(mTextureCache);
        Dispose.dispose(mRenderPass1);
        if (mTextureSrc != null) {
            Dispose.dispose(mTextureSrc);
        }
        if (mTextureSrcR != null) {
            Dispose.dispose(mTextureSrcR);
        }
        if (mTextureSrcG != null) {
            Dispose.dispose(mTextureSrcG);
        }
        Dispose.dispose(mTextureBackground);
        Dispose.dispose(mTextureLUT);
        // Releases every filled frame slot.
        for (int i = 0; i < numPacks; i++) {
            if (mTextureImages[i] != null) {
                mTextureImages[i].dispose();
                mTextureImages[i] = null;
            }
        }
        Dispose.dispose(mGenBg);
        mGenBg = null;
        mRenderPass1 = null;
        mTextureSrc = null;
        mTextureSrcR = null;
        mTextureSrcG = null;
        mTextureBackground = null;
        // Ends the animator so its listeners stop writing to the disposed sun effect.
        if (isMainThread() && mStartAnim != null) {
            mStartAnim.end();
        }
        // Still set only if decoding did not reach the last frame, in which case its bitmaps are
        // freed here.
        if (videoFrameExtractor != null) {
            videoFrameExtractor.deleteBitmaps();
        }
        setContinuousRendering(false);
    }

    /**
     * Indices 1 and 5 build generated gradients from the color tables; any other index loads the
     * ASTC file at that position in BG_ASTC_MAP.
     */
    private Texture getTexture(int index) {
        if (index == 1) {
            return mGenBg.createBgTexture(BG_CLOUDY_NOON_COLOR);
        } else if (index == 5) {
            return mGenBg.createBgTexture(BG_NIGHT_COLOR);
        } else {
            return new ASTCTexture(BG_ASTC_MAP[index]);
        }
    }
}
