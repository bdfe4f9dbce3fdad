/*
 * Plays a looping overcast animation whose frames are decoded from a bundled video on a single
 * background thread while rendering goes on. The constructor picks a day or night gradient
 * background and starts the decoder. Each renderContent call asks updateBackgroundTexture for the
 * current frame's texture, draws it with the background through a shader into an offscreen
 * framebuffer, then blends that framebuffer onto the screen. Frames are held as one texture per
 * pair, so frameId and overwriteTexture are state shared by these two methods. Long touches raise
 * the requested frame rate, and a delayed runnable restores it.
 */
package com.oplus.weathereffect.holographic;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import com.oplus.weathereffect.AdditionInfo;
import com.oplus.weathereffect.Debugger;
import com.oplus.weathereffect.WeatherEffect;
import com.oplus.weathereffect.WeatherEffectViewInterface;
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
import com.valberen.gdxlite.objects.BackgroundVertices;
import com.valberen.gdxlite.utils.Dispose;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class HoloOvercast extends WeatherEffect {
    // ALL TYPES TEXTURE
    private static final String TAG = "HoloOvercast";
    /**
     * Offscreen target for the shader pass; resize disposes and recreates it so its size follows
     * the surface.
     */
    public FrameBuffer mRenderPass;

    public BackgroundVertices mBackground;

    public Texture mTextureBackground;
    public BackgroundTextureCache mTextureCache;

    /**
     * One texture per pair of frames, indexed by frameId / 2; with 56 frames that gives 28 slots,
     * filled as the decoder delivers frames and reused on later loops.
     */
    public Texture[] mTextureImages;

    public String mImagePath;

    // LIGHTNESS TYPES TEXTURE
    public BackgroundVertices mBackgroundAnti; // 镜像翻转
    public BackgroundSprite mBackgroundSprite;
    public ShaderProgram mTextureProgram;
    public Texture mTextureSrc, mTextureSrcR, mTextureSrcG; // 存放图像材质
    /**
     * Index of the frame drawn next, kept in 0..NUM_FRAMES-1; updateBackgroundTexture steps it
     * back one when the decoder has not delivered that frame yet.
     */
    public int frameId = 0;
    public TextureBinder mTextureBinder;

    // OPTIONAL PARAMETERS
    public final int numFrames;
    /**
     * (56 + 1) / 2 = 28; rounding up gives an odd frame count's last frame a slot of its own.
     */
    public int numPacks = 0;

    public float mBeginX = 0f;
    public float mBeginY = 0f;

    public final HoloOvercastConfig mConfig = new HoloOvercastConfig();

    public final long mInitTime = System.nanoTime();
    /**
     * Value returned by requiredFPS; raised to 60 during a long touch and set back to 30 by
     * mFpsResetRunnable.
     */
    public int mFps = 30;

    public AdditionInfo mAdditionInfo;

    public final Boolean mIsDarkMode;

    @Override
    public int requiredFPS() {
        return mFps;
    }

    public HoloOvercast(WeatherEffectViewInterface weatherEffectViewInterface, int width, int height, String path,
                        AdditionInfo additionInfo, boolean isDarkMode) {
        super(weatherEffectViewInterface, width, height);
        this.mContext = weatherEffectViewInterface.getContext();
        this.mIsDarkMode = isDarkMode;
        // A missing info object is replaced with a default one, so init can read its time info.
        this.mAdditionInfo = (additionInfo == null) ? (new AdditionInfo()) : additionInfo;

        numFrames = mConfig.NUM_FRAMES;
        numPacks = (numFrames + 1) / 2;

        init(width, height, path);
    }

    private void init(int width, int height, String path) {
        mTextureProgram = new ShaderProgram("holographic/base.vert", "holographic/overcast_merged_bitmaps.frag");

        mBackground = new BackgroundVertices(true, false);
        mBackgroundAnti = new BackgroundVertices(true, true);
        mBackgroundSprite = new BackgroundSprite(true, false);

        mTextureBinder = new DefaultTextureBinder(0, 0, 6);
        mTextureCache = new BackgroundTextureCache();

        // Runs before any texture exists and builds the framebuffer, sprite and texture cache at
        // the initial size.
        resize(width, height);

        mTextureImages = new Texture[numPacks];
        mImagePath = path;

        final int sunsetTime = mAdditionInfo.getTimeInfo().getSunsetTime();
        final int sunriseTime = mAdditionInfo.getTimeInfo().getSunriseTime();
        final int currentTime = mAdditionInfo.getTimeInfo().getCurrentTime();
        // The light gradient is used only when the current time lies in [sunrise, sunset) and dark
        // mode is off; e.g. with sunrise 360 and sunset 1080, a current time of 720 in light mode
        // picks the day colors, while 1080 picks night.
        if (currentTime < sunsetTime && currentTime >= sunriseTime) {
            if (mIsDarkMode) {
                generateBgTexture(width, height, false);
            } else {
                generateBgTexture(width, height, true);
            }
        } else {
            generateBgTexture(width, height, false);
        }

        mTextureBackground.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mTextureBackground.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);

        videoFrameExtractor = new VideoFrameExtractor(numFrames, false, true, false);

        try {
            frameExtractor = new FrameExtractor(videoFrameExtractor, GLES20.GL_RGBA,
                    GLES20.GL_UNSIGNED_BYTE, mContext.getAssets().openFd(mConfig.VIDEO_PATH));
        } catch (IOException e) {
            // A missing video asset is rethrown unchecked, so construction fails instead of
            // leaving frameExtractor null.
            throw new RuntimeException(e);
        }

        // A single worker runs the whole extraction; the future is kept so dispose can cancel it.
        executorService = Executors.newSingleThreadExecutor();
        future = executorService.submit(frameExtractor);

        Log.d(TAG, "HoloOvercastEffect created!");

        setContinuousRendering(true);
        mPreviousTime = System.nanoTime();
    }

    public void resize(int width, int height) {
        super.resize(width, height);

        // The framebuffer is recreated on every call so it matches the new size.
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

            ((Texture) mRenderPass.getColorBufferTexture()).setFilter(Texture.TextureFilter.Linear,
                    Texture.TextureFilter.Linear);
        }
    }

    public FrameExtractor frameExtractor;
    public VideoFrameExtractor videoFrameExtractor;
    public ExecutorService executorService;
    public Future<?> future;

    public long mCurrentTime = 0;
    public long mPreviousTime = 0;
    public final long MAXTIME = 30;
    public float mDeltaTime = 0;

    public boolean overwriteTexture = false;

    public void renderContent(float deltaTime) {
        // False only when the decoder's bitmaps were already released; nothing is drawn for this
        // frame then.
        if (!updateBackgroundTexture()) {
            return;
        }

        if (mRenderPass == null) {
            mRenderPass = new FrameBuffer(PixelFormat.RGBA_8888, getWidth(), getHeight(), false);
        }

        mTextureBinder.begin();
        mRenderPass.begin();

        // Blending is off with ONE/ZERO, so the pass overwrites the framebuffer instead of mixing
        // with its previous contents.
        GLES20.glDisable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ZERO);
        mTextureProgram.begin();
        mTextureProgram.setUniformi("s_TextureMap", mTextureBinder.bind(mTextureSrc));
        mTextureProgram.setUniformi("s_BackgroundMap", mTextureBinder.bind(mTextureBackground));
        mTextureProgram.setUniformf("u_resolution", getWidth(), getHeight());
        mTextureProgram.setUniformf("z_scaleX", 1f);
        mTextureProgram.setUniformf("z_scaleY", 1f);
        mTextureProgram.setUniformf("z_beginX", mBeginX);
        mTextureProgram.setUniformf("z_beginY", mBeginY);
        mTextureProgram.setUniformf("u_stretch", HoloOvercastConfig.STRETCH);
        mTextureProgram.setUniformf("u_alpha", getAlpha());
        // Drawn with the flipped vertex set.
        mBackgroundAnti.draw(mTextureProgram);

        mTextureProgram.end();
        mRenderPass.end(0, 0, getWidth(), getHeight());

        // Advanced after drawing; from 55 it wraps to 0, and the next loop reuses the cached
        // textures.
        frameId = (frameId + 1) % mConfig.NUM_FRAMES;

        // Throttles so that at least 30 ms pass between frames: with 12.4 ms elapsed it sleeps
        // (long)(30 - 12.4) = 17 ms and then recomputes the delta; an interrupt during the sleep
        // becomes a RuntimeException.
        mCurrentTime = System.nanoTime();
        mDeltaTime = (mCurrentTime - mPreviousTime) / 1000000.0f;
        if (MAXTIME > mDeltaTime) {
            try {
                Thread.sleep((long) (MAXTIME - mDeltaTime));
                mCurrentTime = System.nanoTime();
                mDeltaTime = (mCurrentTime - mPreviousTime) / 1000000.0f;
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        mPreviousTime = System.nanoTime();

        // Standard alpha blending is restored so the sprite composites the framebuffer result over
        // the screen.
        GLES20.glEnable(GLES20.GL_BLEND);
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);

        mBackgroundSprite.setTexture((Texture) mRenderPass.getColorBufferTexture(), false);
        mBackgroundSprite.render(mTextureBinder);

        mTextureBinder.end();
    }

    public boolean isNeedBgEffect() {
        return isFadingOut();
    }

    @Override
    public void onLongTouchDown() {
        super.onLongTouchDown();
        // Cancels a reset still pending from an earlier release, so the rate stays at 60 for the
        // whole new touch.
        if (mWeatherSurfaceView != null) {
            mWeatherSurfaceView.removeCallbacks(mFpsResetRunnable);
        }
        mFps = 60;
    }

    @Override
    public void onLongTouchMove(float x, float y, float velocityX, float velocityY) {
        processTouchEventMove(x, y);
    }

    @Override
    public void onLongTouchUp() {
        if (mWeatherSurfaceView != null) {
            // The rate returns to 30 only 600 ms after release; a new long touch within that
            // window cancels the reset.
            mWeatherSurfaceView.postDelayed(mFpsResetRunnable, 600);
        }
    }

    private void processTouchEventMove(final float x, final float y) {
        postRunnable(new Runnable() {
            @Override
            public void run() {
                try {
                    getWidth();
                } catch (IllegalArgumentException e) {
                    Debugger.e(TAG, e.getMessage());
                }
            }
        });
        mWeatherSurfaceView.requestRender(true);
    }

    private boolean updateBackgroundTexture() {
        // Entered when the pair's slot is empty, or when the previous call left the slot holding
        // only the first frame of its pair.
        if (mTextureImages[frameId / 2] == null || overwriteTexture) {
            if (frameId == 0) {
                // Frame 0 comes from a bundled image rather than the decoder, so it can be shown
                // without waiting; the flag makes frame 1 rebuild this slot.
                mTextureImages[frameId / 2] = new Texture(mConfig.FIRST_FRAME_PATH);
                if (frameId != numFrames - 1) {
                    overwriteTexture = true;
                }
            } else {
                // Not decoded yet: stepping back one shows the previous frame, whose slot was
                // filled on an earlier call, and renderContent's increment retries this frame next
                // time.
                if (!videoFrameExtractor.frameAvailable[frameId].get()) {
                    frameId--;
                } else {
                    if (overwriteTexture) {
                        // The old texture for this slot is released before it is rebuilt from the
                        // decoder's bitmap.
                        mTextureImages[frameId / 2].dispose();
                        mTextureImages[frameId / 2] = null;
                    }
                    // Lock shared with the decoder; if it has already released its bitmaps,
                    // returning false tells renderContent to skip drawing.
                    synchronized (videoFrameExtractor.mSyncBitmaps) {
                        if (videoFrameExtractor.mDisposedBitmaps) {
                            return false;
                        }
                        mTextureImages[frameId / 2] = new Texture(videoFrameExtractor.bitmaps[frameId / 2]);
                    }

                    // An even frame whose partner is not decoded yet keeps its bitmap and sets the
                    // flag so the odd frame rebuilds this slot; otherwise the bitmap is recycled.
                    // E.g. frame 4 ready and frame 5 not: slot 2 is built now and rebuilt when
                    // frame 5 arrives.
                    if (frameId != numFrames - 1 && (frameId % 2 == 0)
                            && !videoFrameExtractor.frameAvailable[frameId + 1].get()) {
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
                    // After the last frame every slot is filled, so the decoder references are
                    // dropped, and dispose then skips deleteBitmaps.
                    if (frameId == numFrames - 1) {
                        frameExtractor = null;
                        videoFrameExtractor = null;
                    }
                }
            }
        }
        // The texture for the shader pass; its filter and wrap are set on each call.
        mTextureSrc = mTextureImages[frameId / 2];

        mTextureSrc.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        mTextureSrc.setWrap(Texture.TextureWrap.ClampToEdge, Texture.TextureWrap.ClampToEdge);
        return true;
    }

    public void dispose() {
        Debugger.d(TAG, "HoloOvercast disposed!");

        // Interrupts the decoder if it is still running, before GPU resources are released.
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
        if (mTextureSrcG != null) {
            Dispose.dispose(mTextureSrcG);
        }
        Dispose.dispose(mTextureBackground);
        for (int i = 0; i < numPacks; i++) {
            if (mTextureImages[i] != null) {
                mTextureImages[i].dispose();
                mTextureImages[i] = null;
            }
        }

        mRenderPass = null;
        mTextureSrc = mTextureSrcR = mTextureSrcG = mTextureBackground = null;

        // Still non-null only if decoding never reached the last frame, so leftover bitmaps are
        // freed here.
        if (videoFrameExtractor != null) {
            videoFrameExtractor.deleteBitmaps();
        }

        setContinuousRendering(false);
    }

    /**
     * Builds the gradient texture from the two RGBA colors at the given size and releases the
     * generator right after.
     */
    public final void generateBgTexture(final int width, final int height, final boolean isLightMode) {
        final GenerateBackground generateBackground = new GenerateBackground();
        generateBackground.setSize(width, height);
        if (isLightMode) {
            mTextureBackground = generateBackground.createBgTexture(PLANE_TEXTURE_DAY_COLOR);
        } else {
            mTextureBackground = generateBackground.createBgTexture(PLANE_TEXTURE_NIGHT_COLOR);
        }
        generateBackground.dispose();
    }

    /**
     * 自定义背景
     */
    public static final float[] PLANE_TEXTURE_DAY_COLOR = new float[]{
            124f / 255, 135f / 255, 152f / 255, 1f,
            73f / 255, 82f / 255, 98f / 255, 1f,
    };

    /**
     * 自定义背景
     */
    public static final float[] PLANE_TEXTURE_NIGHT_COLOR = new float[]{
            29f / 255, 33f / 255, 44f / 255, 1f,
            7f / 255, 14f / 255, 29f / 255, 1f,
    };

    /**
     * Posted 600 ms after a long touch ends, to restore the default rate.
     */
    public Runnable mFpsResetRunnable = new Runnable() {
        @Override
        public void run() {
            mFps = 30;
        }
    };

    public Context mContext;
}
