/*
 * Plays a looping thunderstorm animation whose frames come from a video decoded on a background
 * thread, shaded together with a generated background texture and a lookup texture, then overlaid
 * with thunder and rain sprites. Construction builds the GL resources and submits a single-thread
 * decoding task. Each render call turns the next decoded bitmap into a texture, draws it through
 * the shader into an offscreen framebuffer, and composites that framebuffer plus the sprites onto
 * the screen. Frame textures are cached in an array indexed by frameId, so after the first pass
 * the loop plays from textures alone; dispose stops the decoding task before freeing GL resources.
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
import com.oplus.weathereffect.holographic.HoloThunderConfig;
import com.oplus.weathereffect.holographic.decoder.FrameExtractor;
import com.oplus.weathereffect.holographic.decoder.VideoFrameExtractor;
import com.oplus.weathereffect.rain.RainSprite;
import com.oplus.weathereffect.rain.RainType;
import com.oplus.weathereffect.thunder.ThunderSprite;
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

public class HoloThunderShowerEffect extends WeatherEffect {
    
    private static final String TAG = "HoloThunderShowerEffect";
    public Context mContext;
    /**
     * Index of the frame drawn next; it runs from 0 to NUM_FRAMES - 1, wraps after each render,
     * and indexes mTextureImages.
     */
    public int frameId = 0;
    public int numPacks = 0;
    public FrameExtractor frameExtractor;
    public VideoFrameExtractor videoFrameExtractor;
    public ExecutorService executorService;
    public Future future;
    public Texture mTextureSrc;
    public Texture mTextureSrcR;
    public Texture mTextureSrcG;
    public Texture mTextureSrcB;
    public ShaderProgram mTextureProgram;
    public FrameBuffer mRenderPass;
    public BackgroundVertices mBackground;
    public BackgroundVertices mBackgroundAnti;
    public Texture mTextureBackground;
    public BackgroundTextureCache mTextureCache;
    public BackgroundSprite mBackgroundSprite;
    public TextureBinder mTextureBinder;

    public float mBeginX = 0.0f;
    public float mBeginY = 0.0f;
    public String mImagePath;
    public Texture mTextureLUT;
    public ThunderSprite mThunderSprite;
    public final RainSprite mRainSprite;
    public float mAlphaStrength;
    /**
     * One texture slot per frame, filled lazily as frames are decoded and then reused on every
     * later loop.
     */
    public Texture[] mTextureImages;
    public ValueAnimator mStartAnim;
    public final HoloThunderConfig mConfig = new HoloThunderConfig();
    public final long mInitTime = System.nanoTime();
    public int mFps = 30;
    /**
     * Minimum length of one render call in milliseconds; renderContent sleeps off whatever part of
     * it the frame did not use.
     */
    public final long MAXTIME = 30;
    public long mCurrentTime = 0;
    public long mPreviousTime = 0;
    public float mDeltaTime = 0f;
    public float mRunningFPS = 0f;
    public int numFrames = mConfig.NUM_FRAMES;
    public final Boolean mIsDarkMode;
    public AdditionInfo mAdditionInfo;
    public boolean overwriteTexture = false;
    
    public HoloThunderShowerEffect(WeatherEffectViewInterface view,
                                   int resizeWidth, int resizeHeight,
                                   String imagePath,
                                   int dayNight,
                                   AdditionInfo additionInfo,
                                   boolean isDarkMode) {
        super(view, resizeWidth, resizeHeight);
        mContext = view.getContext();

        mIsDarkMode = isDarkMode;
        mAdditionInfo = additionInfo == null ? new AdditionInfo() : additionInfo;
        numPacks = numFrames;
        // Random offsets drawn once per instance, in [0, 0.2) for X and [0, 0.15) for Y.
        mBeginX = new Random().nextFloat() * 0.2f;
        mBeginY = new Random().nextFloat() * 0.15f;

        // init runs before the sprites are built, so its resize call only touches the framebuffer,
        // background sprite and texture cache.
        init(resizeWidth, resizeHeight, imagePath);

        Debugger.d(TAG, "HoloThunderShowerEffect created!");
        
        mThunderSprite = new ThunderSprite(additionInfo);
        mThunderSprite.create();
        mThunderSprite.resize(getWidth(), getHeight());
        mRainSprite = new RainSprite(RainType.MIDDLE, additionInfo);
        mRainSprite.setParticleSizeScale(mParticleScale);
        mRainSprite.create();
        mRainSprite.resize(resizeWidth, resizeHeight);

        mTextureBinder = new DefaultTextureBinder(0, 6, 10);

        // Sets mAlphaStrength before the first render, since the rain alpha is multiplied by it.
        switchDayNight(dayNight);
        setContinuousRendering(true);
    }

    private void init(int resizeWidth, int resizeHeight, String imagePath) {
        mTextureProgram = new ShaderProgram(
                "holographic/base.vert",
                "holothundershower/thunder.frag");

        mBackground = new BackgroundVertices(true, false);
        mBackgroundAnti = new BackgroundVertices(true, true);

        // create background sprite
        mBackgroundSprite = new BackgroundSprite(true, false);

        // resize, called a few lines below, uses this binder to create the texture cache; the
        // constructor later replaces it with the binder used while rendering.
        mTextureBinder = new DefaultTextureBinder(0, 0, 6);

        // create cache texture
        mTextureCache = new BackgroundTextureCache();

        // Needs mBackgroundSprite, mTextureCache and mTextureBinder from the lines above, because
        // resize disposes and recreates each of them.
        resize(resizeWidth, resizeHeight);

        mTextureImages = new Texture[numPacks];


        mImagePath = imagePath;
        Log.d("addition", "AdditionInfo: " + mAdditionInfo.toString());

        int sunsetTime = mAdditionInfo.getTimeInfo().getSunsetTime();
        int sunriseTime = mAdditionInfo.getTimeInfo().getSunriseTime();
        int currentTime = mAdditionInfo.getTimeInfo().getCurrentTime();
        // Day is the half-open span from sunrise up to sunset: with sunrise 6, sunset 18 and
        // current 12 it is day, while current 18 counts as night.
        boolean isDay = currentTime < sunsetTime && currentTime >= sunriseTime;
        // Day colors are used only in daytime outside dark mode; night or dark mode both get the
        // night colors.
        if (!isDay) {
            generateBgTexture(resizeWidth, resizeHeight, false);
        } else {
            if (mIsDarkMode) {
                generateBgTexture(resizeWidth, resizeHeight, false);
            } else {
                generateBgTexture(resizeWidth, resizeHeight, true);
            }
        }

        mTextureLUT = new Texture(mConfig.LUT_PATH);
        mTextureLUT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mTextureLUT.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);

        mTextureBackground.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mTextureBackground.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
        // The same extractor object is shared with the decoding task and read by
        // updateBackgroundTexture for bitmaps and per-frame availability flags.
        videoFrameExtractor = new VideoFrameExtractor(numFrames, false, false, false);
        try {
             frameExtractor = new FrameExtractor(videoFrameExtractor, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE,mContext.getAssets().openFd(mConfig.VIDEO_PATH));
        } catch (IOException e) {
            // A video asset that cannot be opened makes construction fail instead of leaving an
            // effect without frames.
            throw new RuntimeException(e);
        }
        executorService = Executors.newSingleThreadExecutor();
        // Decoding runs on its own single thread so the render thread only picks up finished
        // bitmaps; the future is kept so dispose can cancel it.
        future = executorService.submit(frameExtractor);
        setContinuousRendering(true);
        // Starts the pacing clock so the first render measures its duration from the end of setup.
        mPreviousTime = System.nanoTime();
    }
    
    
    @Override
    public void resize(int width, int height) {
        super.resize(width, height);

        // The framebuffer, the sprite and the cache are rebuilt at the new size on every call.
        if (mRenderPass != null) {
            Dispose.dispose(mRenderPass);
            mRenderPass = null;
        }
        checkRenderPass();

        Dispose.dispose(mBackgroundSprite);
        mBackgroundSprite.create();
        mBackgroundSprite.resize(getWidth(), getHeight());

        Dispose.dispose(mTextureCache);
        mTextureCache.create(mTextureBinder);
        mTextureCache.resize(getWidth(), getHeight());
    }

    private void checkRenderPass() {
        if (mRenderPass == null) {
            Debugger.d(TAG, "mRenderPass created.");
            mRenderPass = new FrameBuffer(PixelFormat.RGBA_8888, getWidth(), getHeight(), false);
            mRenderPass.getColorBufferTexture().setFilter(
                    Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
    }


    @Override
    public void renderContent(float delta) {
        // A false result means the decoder has already released its bitmaps, so the whole frame,
        // including sprites, is skipped.
        Boolean res = updateBackgroundTexture();
        if (!res) return;
        if (mRenderPass == null) {
            mRenderPass = new FrameBuffer(PixelFormat.RGBA_8888, getWidth(), getHeight(), false);
        }

        mTextureBinder.begin();

        mRenderPass.begin();

        // Blending is off for the offscreen pass so the shader output replaces the framebuffer
        // contents rather than mixing with the previous frame.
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

        // The fullscreen quad carries the shader that combines the current frame, background and
        // lookup texture into the framebuffer.
        mBackgroundAnti.draw(mTextureProgram);

        mTextureProgram.end();
        mRenderPass.end(0, 0, getWidth(), getHeight());
        // Advances after the offscreen pass; if the next frame is not yet decoded,
        // updateBackgroundTexture steps back one so this increment lands on it again.
        frameId = (frameId + 1) % mConfig.NUM_FRAMES;


        // render to texture2D accomplished

        mCurrentTime = System.nanoTime();

        // Elapsed time since the previous frame in milliseconds: for example 12 ms elapsed against
        // MAXTIME 30 sleeps 18 ms, and 35 ms elapsed sleeps not at all.
        mDeltaTime = (mCurrentTime - mPreviousTime) / 1000000f;
        if (MAXTIME > mDeltaTime) {
            try {
                Thread.sleep((long) (MAXTIME - mDeltaTime));
                mCurrentTime = System.nanoTime();
                mDeltaTime = (mCurrentTime - mPreviousTime) / 1000000f;
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // Taken after the sleep, so the next frame's budget is measured from this point.
        mPreviousTime = System.nanoTime();

        // render to screen
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        mBackgroundSprite.setTexture((Texture) mRenderPass.getColorBufferTexture(), false);
        mBackgroundSprite.render(mTextureBinder);
        mThunderSprite.setAlpha(getAlpha());
        mThunderSprite.render(delta, mTextureBinder);
        // Rain alpha is the effect alpha scaled by mAlphaStrength, so at night it is 0.7 of the
        // thunder alpha.
        mRainSprite.updateUniforms(getTime(), getAlpha() * mAlphaStrength, getTimeScale(), getViewportY());
        mRainSprite.render(delta, mTextureBinder);

        mTextureBinder.end();
    }

    private boolean updateBackgroundTexture() {
        // Only an empty slot needs loading; once a texture exists it is reused on every later pass
        // through the loop.
        if (mTextureImages[frameId] == null) {
            //frame=0，不是从视频中解码出来的，而是使用图片直接加载得到的Texture
            if (frameId == 0) {
                mTextureImages[frameId] = new Texture(mConfig.FIRST_FRAME_PATH);

            } else {
                //如果视频解码没有得到接下来的frame，那么不更新
                if (!videoFrameExtractor.frameAvailable[frameId].get()) {
                    // Falls back to the previous frame, already uploaded because frames fill in
                    // order: frame 5 not ready shows texture 4, then renderContent sets frameId
                    // back to 5 to retry.
                    frameId--;
                } else {
                    //当视频解码得到的frames需要写入的时候，其他的操作不能对其进行写入
                    synchronized (videoFrameExtractor.mSyncBitmaps) {
                        // Checked under the extractor's lock, since its bitmaps may have been
                        // released by the time this runs.
                        if (videoFrameExtractor.mDisposedBitmaps) {
                            return false;
                        }
                        //将解码得到的Bitmap装载为Texture
                        mTextureImages[frameId] = new Texture(videoFrameExtractor.bitmaps[frameId]);
                        //对解码得到的bitmap进行recycle和null
                        videoFrameExtractor.bitmaps[frameId].recycle();
                        videoFrameExtractor.bitmaps[frameId] = null;

                    }
                    //当前frameId是要渲染的最后一张bitmap
                    if (frameId == numPacks - 1) {
                        // After the last frame is uploaded every slot is filled, so the extractor
                        // references are no longer read and can be released.
                        frameExtractor = null;
                        videoFrameExtractor = null;
                    }
                }
            }
        }
        // Whichever branch ran, this slot now holds a texture: the cached one, a new upload, or
        // the earlier frame after stepping back.
        mTextureSrc = mTextureImages[frameId];
        mTextureSrc.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mTextureSrc.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
        return true;
    }

    @Override
    public void switchDayNight(int dayNight) {
        super.switchDayNight(dayNight);
        mAlphaStrength = Period.isDaytime(dayNight) ? 1.0f : 0.7f;
    }

    @Override
    public void dispose() {
        Debugger.d(TAG, "HoloThunderShowerEffect disposed!");
        
        // Cancelling with interrupt and shutting down the executor stops decoding before the
        // textures it would feed are freed.
        future.cancel(true);
        executorService.shutdown();
        
        Dispose.dispose(mTextureProgram);
        Dispose.dispose(mBackground);
        Dispose.dispose(mBackgroundAnti);
        Dispose.dispose(mBackgroundSprite);
        Dispose.dispose(mThunderSprite);
        Dispose.dispose(mRainSprite);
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

        // Frame textures are freed by slot, skipping slots the decoder never reached.
        for (int i = 0; i < numPacks; i++) {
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

        // The start animation is ended only when dispose runs on the main thread.
        if (isMainThread() && mStartAnim != null) {
            mStartAnim.end();
        }
        // The extractor is still set only if not all frames were uploaded, so any bitmaps it still
        // holds are released here.
        if(videoFrameExtractor!=null) {
            videoFrameExtractor.deleteBitmaps();
        }
        // Stops the continuous redraws that were enabled during construction.
        setContinuousRendering(false);
    }

    private void generateBgTexture(int width, int height, boolean isDay) {
        GenerateBackground generateBackground = new GenerateBackground();
        generateBackground.setSize(width, height);
        // Picks one of the two color arrays below; the generator is disposed after use, leaving
        // only the texture it returned.
        if (isDay) {
            mTextureBackground = generateBackground.createBgTexture(PLANE_TEXTURE_DAY_COLOR);
        } else {
            mTextureBackground = generateBackground.createBgTexture(PLANE_TEXTURE_NIGHT_COLOR);
        }
        generateBackground.dispose();
    }



    @Override
    public int requiredFPS() {
        return 60;
    }

    /**
     * Two RGBA colors of four floats each, with the color channels written on a 0 to 255 scale and
     * divided by 255.
     */
    public static final float[] PLANE_TEXTURE_NIGHT_COLOR = new float[]{
        50.0f / 255, 74.0f / 255, 93.0f / 255, 1.0000f, 0.0f / 255, 0.0f / 255, 0.0f / 255, 1.0000f,
    };

    public static final float[] PLANE_TEXTURE_DAY_COLOR = new float[]{
        173.0f / 255, 188.0f / 255, 199.0f / 255, 1.0000f, 20.0f / 255, 32.0f / 255, 46.0f / 255, 1.0000f
    };
}
