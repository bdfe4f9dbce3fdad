/*
 * Renders an animated thunderstorm backdrop from a video that a single background thread decodes
 * into bitmaps. The render thread uploads each decoded frame as a texture the first time it is
 * shown and keeps it in a per-frame cache. Each renderContent call draws the current frame through
 * the thunder shader into an offscreen framebuffer, together with a generated gradient background
 * and a LUT. It then blends that result onto the screen with either the thunder sprite or, while a
 * long press is active, a bolt from LightningWrapper. Frames are padded to MAXTIME milliseconds by
 * sleeping on the render thread, and dispose stops the decoder task before freeing the GL objects
 * held here.
 */
package com.oplus.weathereffect.holothunder;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import com.oplus.weathereffect.AdditionInfo;
import com.oplus.weathereffect.Debugger;
import com.oplus.weathereffect.WeatherEffect;
import com.oplus.weathereffect.WeatherEffectViewInterface;
import com.oplus.weathereffect.background.BackgroundTextureCache;
import com.oplus.weathereffect.background.GenerateBackground;
import com.oplus.weathereffect.holographic.HoloThunderConfig;
import com.oplus.weathereffect.holographic.decoder.FrameExtractor;
import com.oplus.weathereffect.holographic.decoder.VideoFrameExtractor;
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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class HoloThunderEffect extends WeatherEffect {
    private static final String TAG = "HoloThunderEffect";
    public FrameExtractor frameExtractor;
    public VideoFrameExtractor videoFrameExtractor;
    public ExecutorService executorService;
    /**
     * Handle of the decoder task, kept so dispose can cancel it with interruption.
     */
    public Future future;
    /**
     * Index of the video frame shown next; it advances modulo NUM_FRAMES after each drawn frame
     * and steps back by one when that frame is not decoded yet.
     */
    public int frameId = 0;
    /**
     * Set only in init, when the current time falls outside sunrise..sunset; daytime dark mode
     * picks the night colours but leaves this false.
     */
    public boolean mIsNight;
    /**
     * Equal to numFrames (both NUM_FRAMES), so mTextureImages has one slot per video frame.
     */
    public int numPacks = 0;
    /**
     * Frame index divided by the pack size NUM_PACK_COLS*NUM_PACK_ROWS, recomputed on every
     * render.
     */
    public int packID = 0;

    // textures
    public Texture mTextureSrc;
    public Texture mTextureSrcR, mTextureSrcG, mTextureSrcB;
    public Texture mTextureBackground;
    public Texture mTextureLUT;
    public String mImagePath;
    /**
     * Per-frame texture cache filled lazily by updateBackgroundTexture; a slot stays null until
     * its frame is first shown.
     */
    public Texture[] mTextureImages;

    // shader programs
    public ShaderProgram mTextureProgram;

    // sprite and framebuffers
    public BackgroundVertices mBackground;
    public BackgroundVertices mBackgroundAnti;
    /**
     * Offscreen target sized to the view, rebuilt by checkRenderPass when the view size changes.
     */
    public FrameBuffer mRenderPass;
    public final HoloThunderConfig mConfig = new HoloThunderConfig();
    public final long mInitTime = System.nanoTime();

    public int mFps = 30;
    // minimum frame time in milliseconds
    public final long MAXTIME = 30;
    /**
     * mCurrentTime and mPreviousTime hold System.nanoTime values; mDeltaTime is their difference
     * in milliseconds and mRunningFPS is 1000 divided by it.
     */
    public long mCurrentTime = 0;
    public long mPreviousTime = 0;
    public float mDeltaTime = 0;
    public float mRunningFPS = 0;
    public int numFrames;

    /**
     * Drawn over the video whenever the lightning wrapper is idle.
     */
    public final ThunderSprite mThunderSP;
    /**
     * Bolt overlay, drawn instead of mThunderSP while its mIsWorking flag is set.
     */
    public final LightningWrapper mLBoltSpWrapper;
    public TextureBinder mTextureBinder;
    public BackgroundSprite mBackgroundSprite;
    public BackgroundTextureCache mTextureCache;
    public Context mContext;
    public final Boolean mIsDarkMode;

    public AdditionInfo mAdditionInfo;
    public boolean overwriteTexture = false;
    /**
     * Each colour array holds two RGBA quadruples for GenerateBackground.createBgTexture; the
     * night one is also used for daytime dark mode.
     */
    public static final float[] PLANE_TEXTURE_NIGHT_COLOR = {
            0.19607843f, 0.29019610f, 0.36470590f, 1.00f, 0.00f, 0.00f, 0.00f, 1.00f };  //color config
    public static final float[] PLANE_TEXTURE_DAY_COLOR = {
            0.67843140f, 0.73725490f, 0.78039217f, 1.00f, 0.078431375f, 0.1254902f, 0.18039216f, 1.00f };  //color config

    /**
     * The texture binder created here is replaced in init, which also loads shaders, background
     * and LUT and starts decoding.
     */
    public HoloThunderEffect(WeatherEffectViewInterface wevi, int width, int height, String imagePath, int isDaytime, AdditionInfo additionInfo, boolean isDarkMode) {
        super(wevi, width, height);
        Debugger.d(TAG, "HoloThunderEffect created!");
        mThunderSP = new ThunderSprite(additionInfo);
        mLBoltSpWrapper = new LightningWrapper(width, height);
        mThunderSP.create();
        mThunderSP.resize(getWidth(), getHeight());
        mTextureBinder = new DefaultTextureBinder(0, 0, 5);
        setContinuousRendering(true);
        switchDayNight(isDaytime);
        mContext = wevi.getContext();
        mIsDarkMode = isDarkMode;
        // Falls back to an empty AdditionInfo so init can read the time info without a null check.
        mAdditionInfo = additionInfo == null?new AdditionInfo():additionInfo;
        numPacks = numFrames = mConfig.NUM_FRAMES;
        init(width, height, imagePath);
    }

    private void init(int width, int height, String imagePath) {
        mTextureProgram = new ShaderProgram("holographic/base.vert", "holothunder/thunder.frag");
        mBackground = new BackgroundVertices(true, false);
        mBackgroundAnti = new BackgroundVertices(true, true);
        mBackgroundSprite = new BackgroundSprite(true, false);
        // Must exist before resize, which creates the texture cache with this binder.
        mTextureBinder = new DefaultTextureBinder(0, 0, 6);
        mTextureCache = new BackgroundTextureCache();
        // resize disposes and recreates mBackgroundSprite and mTextureCache, so both must already
        // exist here; it also builds the framebuffer.
        resize(width, height);

        mTextureImages = new Texture[numPacks];
        mImagePath = imagePath;

        int sunset = mAdditionInfo.getTimeInfo().getSunsetTime();
        int sunrise = mAdditionInfo.getTimeInfo().getSunriseTime();
        int current = mAdditionInfo.getTimeInfo().getCurrentTime();

        // Night when the current time is at or after sunset or before sunrise; e.g. with sunrise 6
        // and sunset 19, current 20 and current 3 are night while 12 is day.
        if (current >= sunset || current < sunrise) {
            generateBgTexture(width, height, false);
            mIsNight = true;
        } else {
            // Daytime in dark mode still uses the night colours.
            if (mIsDarkMode) {
                generateBgTexture(width, height, false);
            } else {
                generateBgTexture(width, height, true);
            }
        }

        mTextureLUT = new Texture(mConfig.LUT_PATH);
        mTextureLUT.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mTextureLUT.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
        // mTextureBackground was just set by generateBgTexture on every branch above.
        mTextureBackground.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mTextureBackground.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);

        // Decoded bitmaps are exposed through the frameAvailable flags and bitmaps array that
        // updateBackgroundTexture polls.
        videoFrameExtractor = new VideoFrameExtractor(numFrames, false, false, false);
        try {
            frameExtractor = new FrameExtractor(videoFrameExtractor, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, mContext.getAssets().openFd(mConfig.VIDEO_PATH));
        } catch (IOException e) {
            // A missing or unreadable video asset aborts construction with an unchecked exception.
            throw new RuntimeException(e);
        }

        // Decoding runs on this one worker thread, off the render thread.
        executorService = Executors.newSingleThreadExecutor();
        future = executorService.submit(frameExtractor);

        setContinuousRendering(true);
        // Starts the pacing clock so the first frame's delta is measured from here.
        mPreviousTime = System.nanoTime();
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        checkRenderPass();
        // Sprite and texture cache are disposed and recreated so they match the new size.
        Dispose.dispose(mBackgroundSprite);
        mBackgroundSprite.create();
        mBackgroundSprite.resize(getWidth(), getHeight());
        Dispose.dispose(mTextureCache);
        mTextureCache.create(mTextureBinder);
        mTextureCache.resize(getWidth(), getHeight());
    }

    /**
     * Keeps one framebuffer of the current view size: an existing one whose colour texture differs
     * in width or height is disposed first, then a missing one is created.
     */
    private void checkRenderPass() {
        if (mRenderPass != null && (mRenderPass.getColorBufferTexture().getWidth() != getWidth()
                || mRenderPass.getColorBufferTexture().getHeight() != getHeight())) {
            Dispose.dispose(mRenderPass);
            mRenderPass = null;
        }
        if (mRenderPass == null) {
            Debugger.d(TAG, "mRenderPass created.");
            mRenderPass = new FrameBuffer(PixelFormat.RGBA_8888, getWidth(), getHeight(), false);
            mRenderPass.getColorBufferTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
    }

    @Override
    public void renderContent(float deltaTime) {
        long start = System.nanoTime();
        
        // With pack size P = NUM_PACK_COLS*NUM_PACK_ROWS, the source texture is refreshed only
        // when frameId is a multiple of P; e.g. with P = 4, frames 0, 4 and 8 fetch textures while
        // frames 1-3 reuse the one from frame 0.
        packID = frameId / (mConfig.NUM_PACK_COLS
                * mConfig.NUM_PACK_ROWS);
        if (frameId % (mConfig.NUM_PACK_COLS
                * mConfig.NUM_PACK_ROWS) == 0) {
            // A false result means the decoder already released its bitmaps, so the whole frame is
            // skipped without drawing or advancing frameId.
            if(!updateBackgroundTexture()){
                return;
            }
        }

        // Guards against a null target, e.g. after dispose set it to null.
        if (mRenderPass == null) {
            mRenderPass = new FrameBuffer(PixelFormat.RGBA_8888, getWidth(), getHeight(), false);
        }

        mTextureBinder.begin();
        mRenderPass.begin();
        // Blending off with ONE/ZERO so the shader output replaces the framebuffer contents
        // instead of mixing with the previous frame.
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ZERO);

        mTextureProgram.begin();
        // Each bind returns the texture unit the binder assigned, which becomes the sampler
        // uniform.
        mTextureProgram.setUniformi("s_TextureMap", mTextureBinder.bind(mTextureSrc));
        mTextureProgram.setUniformf("u_TexSize", mTextureSrc.getWidth(), mTextureSrc.getHeight());
        mTextureProgram.setUniformf("u_stretch", mConfig.STRETCH);
        mTextureProgram.setUniformi("s_BackgroundMap", mTextureBinder.bind(mTextureBackground));
        mTextureProgram.setUniformi("s_LutMap", mTextureBinder.bind(mTextureLUT));
        mTextureProgram.setUniformi("u_frame_id", frameId);

        mTextureProgram.setUniformf("u_resolution", getWidth(), getHeight());
        mTextureProgram.setUniformf("u_alpha", getAlpha());
        mBackgroundAnti.draw(mTextureProgram);
        mTextureProgram.end();
        mRenderPass.end(0, 0, getWidth(), getHeight());

        // Loops the video, e.g. with NUM_FRAMES 60 frame 59 wraps to 0; after a fallback in
        // updateBackgroundTexture this returns to the frame that was not ready, so it is retried.
        frameId = (frameId + 1) % mConfig.NUM_FRAMES;

        // Pads each frame to MAXTIME ms: e.g. if 12.4 ms passed it sleeps (long) 17.6 = 17 ms and
        // remeasures to about 29.4 ms or more, which keeps the rate near 33 FPS or below.
        mCurrentTime = System.nanoTime();
        mDeltaTime = (mCurrentTime - mPreviousTime) / 1000000.0f;
        if (MAXTIME > mDeltaTime) {
            try {
                Thread.sleep((long) (MAXTIME - mDeltaTime));
                mCurrentTime = System.nanoTime();
                mDeltaTime = (mCurrentTime - mPreviousTime) / 1000000.0f;
            } catch (InterruptedException e) {
                // An interrupted sleep surfaces as an unchecked exception.
                throw new RuntimeException(e);
            }
        }
        mRunningFPS = 1000.0f / mDeltaTime;
        Log.d(TAG, "TimeElapsed: " + String.format("|%10f|", mDeltaTime) + " ms FPS: " + String.format("|%10f|", mRunningFPS));
        // Reset after logging, so the next delta also covers the compositing below and the time
        // spent outside this method.
        mPreviousTime = System.nanoTime();

        // Standard alpha blending for compositing the offscreen result and overlays onto the
        // screen.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        mBackgroundSprite.setTexture(mRenderPass.getColorBufferTexture(), false);
        mBackgroundSprite.render(mTextureBinder);
        // While a long press keeps the wrapper working, the bolt replaces the thunder sprite.
        if (mLBoltSpWrapper.mIsWorking) {
            mLBoltSpWrapper.render(mTextureBinder);
        } else {
            mThunderSP.setAlpha(getAlpha());
            mThunderSP.render(deltaTime, mTextureBinder);
        }

        mTextureBinder.end();
    }

    /**
     * The null check covers calls made before the constructor assigns the wrapper.
     */
    @Override
    public void switchDayNight(int sceneNumber) {
        super.switchDayNight(sceneNumber);
        if (mLBoltSpWrapper != null) {
            mLBoltSpWrapper.switchDayNight(sceneNumber);
        }
    }

    /**
     * Starts a bolt only if none is running, so repeated long presses do not restart it.
     */
    @Override
    public void onLongTouchDown() {
        if(!mLBoltSpWrapper.mIsWorking) {
            mLBoltSpWrapper.startWorking();
        }
    }

    /**
     * Only asks the bolt to fade out; mIsWorking is cleared later by the sprite's completion
     * listener in LightningWrapper.
     */
    @Override
    public void onLongTouchUp() {
        if(mLBoltSpWrapper.mIsWorking) {
            mLBoltSpWrapper.stopWorking();
        }
    }

    /**
     * Selects mTextureSrc for frameId and uploads a decoded bitmap into the per-frame cache the
     * first time a frame is reached. Frame 0 comes from a static image file rather than the
     * decoder. It returns false only when the decoder has already disposed its bitmaps.
     */
    private boolean updateBackgroundTexture(){
        if (mTextureImages[frameId] == null) {
            if(frameId == 0){
                mTextureImages[frameId] = new Texture(mConfig.FIRST_FRAME_PATH);
            } else {
                if (!videoFrameExtractor.frameAvailable[frameId].get()) {
                    // frame not decoded yet, fall back to the previous one
                    frameId--;
                } else {
                    // The upload happens under mSyncBitmaps after mDisposedBitmaps is checked, so
                    // a released bitmap is not read.
                    synchronized (videoFrameExtractor.mSyncBitmaps) {
                        if (videoFrameExtractor.mDisposedBitmaps) {
                            return false;
                        } else {
                            mTextureImages[frameId] = new Texture(videoFrameExtractor.bitmaps[frameId]);
                            // Once the bitmap is on the GPU it is recycled and its slot cleared to
                            // free decoder memory.
                            videoFrameExtractor.bitmaps[frameId].recycle();
                            videoFrameExtractor.bitmaps[frameId] = null;
                        }
                    }

                    // After the last frame is uploaded, the extractor references are dropped, so
                    // dispose skips deleteBitmaps.
                    if(frameId == numPacks - 1){
                        frameExtractor = null;
                        videoFrameExtractor = null;
                    }
                }
            }
        }
        // Filtering and wrap are reapplied each time a frame is selected.
        mTextureSrc = mTextureImages[frameId];
        mTextureSrc.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mTextureSrc.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
        return true;
    }

    @Override
    public void dispose() {
        Debugger.d(TAG, "HoloThunderEffect disposed!");
        // The decoder thread is interrupted before the GL objects are freed.
        future.cancel(true);
        executorService.shutdown();
        // dispose deletage sprite
        mThunderSP.dispose();
        mLBoltSpWrapper.dispose();
        // dispose programs
        Dispose.dispose(mTextureProgram);
        // dispose screen space vao
        Dispose.dispose(mBackground);
        Dispose.dispose(mBackgroundAnti);
        Dispose.dispose(mBackgroundSprite);
        Dispose.dispose(mTextureCache);
        //dispose framebuffer
        Dispose.dispose(mRenderPass);
        if (mTextureSrc != null) {
            Dispose.dispose(mTextureSrc);
        }
        if (mTextureSrcR != null) {
            Dispose.dispose(mTextureSrcR);
        }
        if (mTextureSrcG != null) {
            Dispose.dispose(mTextureSrcG);
        }
        if (mTextureSrcB != null) {
            Dispose.dispose(mTextureSrcB);
        }
        Dispose.dispose(mTextureBackground);
        Dispose.dispose(mTextureLUT);
        // Frees each cached frame texture and clears its slot.
        for(int i = 0; i < numPacks; i++){
            if(mTextureImages[i] != null){
                mTextureImages[i].dispose();
                mTextureImages[i] = null;
            }
        }
        mRenderPass = null;
        mTextureSrc = null;
        mTextureSrcR = null;
        mTextureSrcG = null;
        mTextureSrcB = null;
        mTextureBackground = null;
        // Null once the last frame was uploaded; otherwise leftover decoded bitmaps are released.
        if (videoFrameExtractor != null) {
            videoFrameExtractor.deleteBitmaps();
        }
        // stop render
        setContinuousRendering(false);
    }

    /**
     * Reports 30, while the actual pacing in renderContent comes from MAXTIME.
     */
    @Override
    public int requiredFPS() { return 30; }

    /**
     * Builds the gradient texture at the given size from one colour array; the generator is
     * disposed at once, and the returned texture stays in mTextureBackground until dispose.
     */
    private void generateBgTexture(int width, int height, boolean isDaytime) {
        GenerateBackground generate = new GenerateBackground();
        generate.setSize(width, height);
        if (isDaytime) {
            mTextureBackground = generate.createBgTexture(PLANE_TEXTURE_DAY_COLOR);
        } else {
            mTextureBackground = generate.createBgTexture(PLANE_TEXTURE_NIGHT_COLOR);
        }
        generate.dispose();
    }
}
