/*
 * An abstract video view that lays out a black container holding a TextureView frame with a
 * thumbnail ImageView above it, and drives a shared AbsMediaPlayer. The view owns the player only
 * while the player's listener is this view, and most player calls are skipped or return fallback
 * values otherwise. setUp stores the content and shows the thumbnail; start binds the listener,
 * sets up the source and surface, then plays. Player callbacks fan out to the controller, the
 * lifecycle listener and the state listeners, and drive retries, loading, thumbnail hiding and
 * texture sizing. Surfaces are swapped on the main thread, and playCast hands a running player to
 * another view.
 */
package com.ixtavio.ca.mediaplayer.api.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.mediaplayer.api.MediaPlayerManager;
import com.ixtavio.ca.mediaplayer.api.player.AbsMediaPlayer;
import com.ixtavio.cmn.an.logan.LogTool;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 自定义播放器View
 */
public abstract class MediaPlayerView extends FrameLayout implements TextureView.SurfaceTextureListener
        , AbsMediaPlayer.Listener {

    private static final String TAG = "MediaPlayerView";

    /**
     * CopyOnWriteArrayList iterates over a snapshot, so a listener added while onStateChanged is
     * dispatching does not disturb that loop.
     */
    public final CopyOnWriteArrayList<OnPlayStateChangedListener> mOnPlayStateChangedListeners = new CopyOnWriteArrayList<>();

    /**
     * Kept from the constructor so init can build child views before the view is attached.
     */
    public final Context mContext;

    /**
     * May be replaced by setMediaPlayer or playCast; the view treats it as its own only while
     * isSelfMediaPlayer holds.
     */
    public AbsMediaPlayer mMediaPlayer;
    /**
     * True only for the span of reload, so setUpThumbnail leaves the current thumbnail alone while
     * the player restarts.
     */
    public boolean mReloading;

    // 静音播放设置
    public int mPlayWithMute = 0; // 0-不处理、1-mute true、2-mute false
    /**
     * Read in onStateChanged: 1 keeps the screen on only while the state is 8, and 2 turns it off
     * on every state change.
     */
    public int mKeepScreenOnWhenPlaying = 0; // 0-不处理、1-screen on 、2-screen off

    // View 从窗口脱离时自动调用 release。
    public boolean mAutoReleaseOnDetached = true;

    /**
     * Used for the surface swap, the deferred surface release on detach and the 300 ms thumbnail
     * check after playback starts.
     */
    public final Handler mMainHandler = new Handler(Looper.getMainLooper());

    // 重试相关参数
    public int mMaxRetryCount = 3; // 最大重试次数
    /**
     * Cleared by setUp and release; retry restores it after the release it triggers.
     */
    public int mRetryCount; // 当前重试次数
    /**
     * Set by onError and cleared when the state reaches 8 or release runs; while true,
     * start(boolean) routes through reload.
     */
    public boolean mIsError; // 是否发生错误

    public MediaPlayerController mController;
    /**
     * Null until setUp runs; hasSetup, setUpInternal and startInternal all depend on it.
     */
    public PlayerContent mPlayerContent;

    /**
     * Added last in init so it draws over the video; onRenderingStart hides it once frames arrive.
     */
    public ImageView mThumbnail;

    /**
     * Holds the texture frame at index 0 and the thumbnail above it; this is the view moved into
     * the activity content root for full screen.
     */
    public FrameLayout mContainer;
    /**
     * Sized by fitTextureSize to the target aspect ratio, while mTextureView inside it may be
     * larger to keep the video's own ratio.
     */
    public FrameLayout mTextureFrame;
    public TextureView mTextureView;
    /**
     * Last value reported to the controller, so performLoadingChanged sends each change only once.
     */
    public boolean mLoading;

    // 移动网络下是否需要确认
    public boolean mMobileConfirm;

    /**
     * Paired with mSurface; both are created in onSurfaceTextureAvailable and released together by
     * releaseSurface.
     */
    public SurfaceTexture mSurfaceTexture;
    public Surface mSurface;
    /**
     * Whether the player has been given the current source; cleared by setUp and release, set by
     * setUpInternal, and preset by playCast when the handed-over player is paused.
     */
    public boolean mSetUpInternal;

    public PlayerLifecycleListener mLifecycleListener;

    // 是否开始播放
    public boolean mStarted;

    /**
     * video渲染显示模式
     * 0-铺满，1-按视频比例，2-优先按 mTextureRatio 比例
     */
    public int mTextureMode = 0;

    /**
     * video渲染显示比例
     */
    public float mTextureRatio = 0;

    /**
     * Lets onMeasure trigger the first texture fit only once per view.
     */
    public boolean mFirstMeasure = true;

    /**
     * Set when focus is lost during playback so that regaining focus can resume; pause and the
     * focus-gain branch clear it.
     */
    public boolean mPlayOnFocus;

    /**
     * 获得窗口焦点时是否自动播放
     */
    public boolean windowFocusAutoPlay() {
        // Overridable hook; returning false keeps playback paused when focus returns, though
        // onWindowFocusChanged still clears mPlayOnFocus.
        return true;
    }

    /**
     * The player is fetched before init builds the views, and its listener is not set here, so the
     * new view does not own it until setUpInternal runs.
     */
    public MediaPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mMediaPlayer = createMediaPlayer(context);
        init();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        logInfo("onAttachedToWindow: ");

        // 播放器不属于自己或者已停止，恢复到缩略图状态。
        if (!isSelfMediaPlayer() || getPlayState() == 32) {
            mThumbnail.setVisibility(VISIBLE);
        }
    }

    // 最大缓冲时长
    public long mMaxBufferDurationMillis = -1;

    /**
     * Posted so fitTextureSize runs after this layout pass, when getWidth and getHeight return the
     * measured size rather than zero.
     */
    public final void onFirstMeasure() {
        // 动态设置texture View 的大小
        post(new Runnable() {
            @Override
            public void run() {
                fitTextureSize();
            }
        });
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mFirstMeasure) {
            mFirstMeasure = false;
            onFirstMeasure();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        logInfo("onSizeChanged: w = " + w + ", h = " + h);
        // Re-fits on every size change, such as rotation or entering full screen.
        fitTextureSize(); // 动态设置texture View 的大小
    }

    @Override
    public void onDetachedFromWindow() {
        logInfo("onDetachedFromWindow: ");
        // release leaves the player with EMPTY_LISTENER, so this view stops owning it from here
        // on.
        if (isAutoReleaseOnDetached()) {
            release();
        }

        super.onDetachedFromWindow();
        // 延后到主线程释放 Surface
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The null check makes the posted release run once. After release above,
                // isSelfMediaPlayer is false, so releaseSurface only frees the texture and surface
                // and leaves the player's surface untouched.
                if (mSurface != null) {
                    releaseSurface(mSurfaceTexture, mSurface);
                    mSurfaceTexture = null;
                    mSurface = null;
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        logInfo("onWindowFocusChanged: hasWindowFocus = " + hasWindowFocus
                + ", mPlayerAutoDealWindowFocus = " + mPlayerAutoDealWindowFocus
                + ", mPlayOnFocus = " + mPlayOnFocus
                + ", PlayState = " + getPlayState());
        // With auto handling off, focus changes neither pause nor resume playback.
        if (!mPlayerAutoDealWindowFocus) {
            return;
        }
        if (hasWindowFocus) {
            if (windowFocusAutoPlay()) {
                // Resumes only if playback was paused by losing focus, this view still owns the
                // player and part of it is visible on screen.
                if (mPlayOnFocus && isSelfMediaPlayer() && getGlobalVisibleRect(new Rect())) {
                    logInfo("onWindowFocusChanged: start mMobileConfirm = " + mMobileConfirm);
                    start(mMobileConfirm);
                }
            }
            // Cleared on every focus gain, so a later focus loss must pause playback again to
            // re-arm it.
            mPlayOnFocus = false;
        } else {
            if (isStarted()) {
                logInfo("onWindowFocusChanged: pause");
                pause();
                // Set after pause() because pause itself clears mPlayOnFocus.
                mPlayOnFocus = true;
            }
        }
    }

    public int getBufferPercentage() {
        // Returns 0 when another view owns the player, so callers never read a foreign player's
        // buffer.
        return isSelfMediaPlayer() ? mMediaPlayer.getBufferedPercentage() : 0;
    }

    public int getVideoHeight() {
        return isSelfMediaPlayer() ? mMediaPlayer.getVideoHeight() : 0;
    }

    public int getVideoWidth() {
        return isSelfMediaPlayer() ? mMediaPlayer.getVideoWidth() : 0;
    }

    public int getPlayerType(Context context) {
        // The context argument is unused; returns 0 only when no player is set.
        AbsMediaPlayer mediaPlayer = mMediaPlayer;
        return mediaPlayer != null ? mediaPlayer.getPlayType() : 0;
    }

    /**
     * 是否已经开始
     */
    public boolean isStarted() {
        // Counts states 2, 4 and 8, or the mStarted flag that startInternal sets and pause,
        // release, state 64 and an exhausted onError clear.
        int playState = getPlayState();
        return playState == 2
                || playState == 4
                || playState == 8 || mStarted;
    }

    /**
     * 设置的数据源
     */
    public static class PlayerContent {

        public final String source;
        public final String thumbnail;
        /**
         * Raw map passed unchanged to the player's setUp together with source.
         */
        public final Map headers;

        public PlayerContent(String source, String thumbnail, Map headers) {
            this.source = source;
            this.thumbnail = thumbnail;
            this.headers = headers;
        }

        @Override
        public String toString() {
            return "PlayerContent{" +
                    "source='" + source + '\'' +
                    ", thumbnail='" + thumbnail + '\'' +
                    ", headers=" + headers +
                    '}';
        }
    }

    /**
     * Returns true only when the active network is mobile and both available and connected; a
     * missing network or any exception gives false.
     */
    public static boolean isMobileNetwork(Context context) {
        try {
            NetworkInfo networkInfo = ((ConnectivityManager) context.getApplicationContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return networkInfo.isAvailable() && networkInfo.isConnected();
            }
        } catch (Exception e) {
            LogTool.w(TAG, "isMobileNetwork", e);
        }

        return false;
    }

    /**
     * @param playWithMute
     * @see #mPlayWithMute
     */
    public void setPlayWithMute(int playWithMute) {
        logInfo("setPlayWithMute: " + playWithMute);
        mPlayWithMute = playWithMute;
    }

    /**
     * @param keepScreenOnWhenPlaying
     * @see #mKeepScreenOnWhenPlaying
     */
    public void setKeepScreenOnWhenPlaying(int keepScreenOnWhenPlaying) {
        logInfo("setKeepScreenOnWhenPlaying: " + keepScreenOnWhenPlaying);
        mKeepScreenOnWhenPlaying = keepScreenOnWhenPlaying;
    }

    /**
     * @see #mAutoReleaseOnDetached
     */
    public boolean isAutoReleaseOnDetached() {
        return mAutoReleaseOnDetached;
    }

    /**
     * @see #mAutoReleaseOnDetached
     */
    public void setAutoReleaseOnDetached(boolean autoReleaseOnDetached) {
        mAutoReleaseOnDetached = autoReleaseOnDetached;
    }

    /**
     * Null is ignored; the list does not reject duplicates, so a listener added twice is called
     * twice per state change.
     */
    public void addOnPlayStateChangedListener(OnPlayStateChangedListener listener) {
        if (listener == null) {
            return;
        }
        mOnPlayStateChangedListeners.add(listener);
    }

    /**
     * 播放状态变化监听
     */
    public static abstract class OnPlayStateChangedListener {

        public abstract void onPlayStateChanged(int playState);
    }

    /**
     * Order sets the z-order: the container goes in first, initTextureView inserts the texture
     * frame at index 0, and the thumbnail is added after it so it covers the video.
     */
    public final void init() {
        // 容器
        mContainer = new FrameLayout(mContext);
        setBackgroundColor(Color.BLACK);
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(mContainer, layoutParams);

        initTextureView();

        // 视频缩略图（包裹在布局里面）
        mThumbnail = createImageView(mContext);
        mThumbnail.setScaleType(ImageView.ScaleType.FIT_XY);
        mContainer.addView(mThumbnail, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * 初始化TextureView
     */
    public final void initTextureView() {
        mTextureFrame = new FrameLayout(mContext);
        mTextureView = new TextureView(mContext);
        // This view receives the surface callbacks that create and release mSurface.
        mTextureView.setSurfaceTextureListener(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        mTextureFrame.addView(mTextureView, params);

        FrameLayout.LayoutParams textureParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        // Index 0 keeps the video below any view already in the container.
        mContainer.addView(mTextureFrame, 0, textureParams);
    }

    public abstract ImageView createImageView(Context context);

    /**
     * Any Throwable from the player is logged and swallowed, so this setter never throws.
     */
    public void setHandleAudioFocus(boolean handleAudioFocus) {
        try {
            logInfo("setHandleAudioFocus: " + handleAudioFocus);
            mMediaPlayer.setHandleAudioFocus(handleAudioFocus);
        } catch (Throwable throwable) {
            LogTool.w(TAG, "setHandleAudioFocus", throwable);
        }
    }

    /**
     * When false, onWindowFocusChanged returns before any pause or resume.
     */
    public boolean mPlayerAutoDealWindowFocus = true;

    public void setPlayerAutoDealWindowFocus(boolean playerAutoDealWindowFocus) {
        mPlayerAutoDealWindowFocus = playerAutoDealWindowFocus;
    }

    /**
     * 创建播放器
     */
    public AbsMediaPlayer createMediaPlayer(Context context) {
        // Also called by playCast to give the source view a replacement player after handing its
        // own away.
        return MediaPlayerManager.getInstance(context).getMediaPlayer();
    }

    @Override
    public void setKeepScreenOn(boolean keepScreenOn) {
        logInfo("setKeepScreenOn: " + keepScreenOn);
        super.setKeepScreenOn(keepScreenOn);
    }

    private void setThumbnailBlack(@NonNull ImageView thumbnail) {
        logDebug("setThumbnailBlack: thumbnail = " + thumbnail);
        // A solid black drawable stands in when no content is set, covering any stale frame.
        thumbnail.setImageDrawable(new ColorDrawable(Color.BLACK));
        thumbnail.setVisibility(VISIBLE);
    }

    public abstract void setUpThumbnail(ImageView thumbnail, PlayerContent content);

    /**
     * Skipped during reload so the view keeps showing what it had while the player restarts.
     * Otherwise shows the content thumbnail or black, and resets the controller.
     */
    public final void setUpThumbnail() {
        // 重新加载过程中不重置缩略图
        if (isReloading()) {
            return;
        }

        logDebug("setUpThumbnail: ");
        PlayerContent content = mPlayerContent;
        if (content != null) {
            setUpThumbnail(mThumbnail, content);
        } else {
            setThumbnailBlack(mThumbnail);
        }

        MediaPlayerController controller = mController;
        if (controller != null) {
            controller.reset();
        }
    }

    /**
     * 播放新的视频：可以在列表中复用
     */
    public void setUp(String url, String thumbUrl, Map headers) {
        logInfo("setUp: url = " + url + ", thumbnail = " + thumbUrl + ", headers = " + headers);

        // Stores the content only; the player is not touched until prepare or start calls
        // setUpInternal.
        mPlayerContent = new PlayerContent(url, thumbUrl, headers);
        setUpThumbnail();
        // Forces the next setUpInternal to hand the new source to the player even if this view
        // still owns it.
        mSetUpInternal = false;
        // Each new item asks again before playing on mobile data.
        mMobileConfirm = true;
        mRetryCount = 0;
    }

    public final boolean hasSetup() {
        return mPlayerContent != null;
    }

    public void prepare() {
        logInfo("prepare");
        setUpInternal();
    }

    public final void setUpInternal() {
        // Without content from setUp there is nothing to give the player.
        if (!hasSetup()) {
            return;
        }

        logInfo("setUpInternal: mPlayerContent = " + mPlayerContent + ", mSetUpInternal = " + mSetUpInternal);

        // playCast 的时候已经是准备好了的
        if (isSelfMediaPlayer() && mSetUpInternal) {
            return;
        }

        mSetUpInternal = true;
        // Taking the listener is what makes isSelfMediaPlayer true for this view.
        mMediaPlayer.setListener(this);
        mMediaPlayer.setUp(mPlayerContent.source, mPlayerContent.headers);

        Surface surface = mSurface;
        // If the texture is not yet available, onSurfaceTextureAvailable attaches the surface
        // later.
        if (surface != null) {
            mMediaPlayer.setSurface(surface);
        }

        setUpThumbnail(); // 配置缩略图

        PlayerLifecycleListener lifecycleListener = mLifecycleListener;
        if (lifecycleListener != null) {
            lifecycleListener.onSetUp();
        }
    }

    /**
     * 播放状态
     */
    public int getPlayState() {
        // When not owner, returns 1, which matches none of the states 2, 4, 8, 16, 32 or 64
        // checked elsewhere, so isStarted, isPlaying, isPaused and isPlayEnd all read false.
        return isSelfMediaPlayer() ? mMediaPlayer.getPlayState() : 1;
    }

    /**
     * 业务层控制控制器
     */
    public void setController(@Nullable MediaPlayerController mediaController) {
        logInfo("setController: controller = " + mediaController);
        mController = mediaController;
        if (mediaController != null) {
            // The controller gets a back reference to call into this view.
            mediaController.bindPlayerView(this);
        }
    }

    /**
     * 设置最大重试次数
     */
    public void setMaxRetryCount(int maxRetryCount) {
        logInfo("setMaxRetryCount: " + maxRetryCount);
        mMaxRetryCount = maxRetryCount;
    }

    /**
     * 开始播放
     */
    public boolean start() {
        // Reuses the stored choice, which setUp resets to true and startInternal overwrites.
        return start(mMobileConfirm);
    }

    /**
     * The flag is stored before any early return, so start() later repeats the same choice.
     * Already playing returns true without side effects.
     */
    public final boolean startInternal(boolean mobileConfirm) {
        logInfo("start: " + mobileConfirm);
        mMobileConfirm = mobileConfirm;
        if (!hasSetup()) {
            return false;
        }

        if (isPlaying()) {
            return true;
        }

        MediaPlayerController controller = getController();

        // On mobile data with a controller, a shown confirmation stops here and returns false
        // before the player is touched; showMobileConfirm returning false lets playback go on.
        if (mobileConfirm && controller != null) {
            if (isMobileNetwork(getContext())) {
                if (controller.showMobileConfirm()) {
                    logInfo("start: showMobileConfirm");
                    return false;
                }
            }
        }

        if (controller != null) {
            controller.dismissMobileConfirm();
        }

        // Sets up the source only if needed, then binds the listener, so the mute and seek calls
        // below pass their ownership checks.
        setUpInternal();
        mMediaPlayer.setListener(this);
        logInfo("start: internal");

        performLoadingChanged(true);

        // 1 mutes and 2 unmutes; mute() stores the same value again, so the setting holds across
        // starts.
        if (mPlayWithMute != 0) {
            mute(mPlayWithMute == 1);
        }

        // State 64 is the end state, so playback restarts from position 0 rather than staying at
        // the end.
        if (isPlayEnd()) {
            seekTo(0);
        }

        mMediaPlayer.play();
        mStarted = true;
        return true;
    }

    /**
     * Checks run in order: the enable flag first, then a pending error, which forces a full reload
     * instead of a plain start.
     */
    public boolean start(boolean mobileConfirm) {
        if (!mVideoPlayEnable) {
            logInfo("start: !mVideoPlayEnable");
            return false;
        }
        if (mIsError) {
            return reload(mobileConfirm);
        }
        return startInternal(mobileConfirm);
    }

    /**
     * 暂停
     */
    public boolean pause() {
        // Pausing a player owned by another view is refused and returns false.
        if (!isSelfMediaPlayer()) {
            return false;
        }
        logInfo("pause: ");
        mMediaPlayer.pause();
        // An explicit pause cancels any pending resume on focus gain.
        mPlayOnFocus = false;
        mStarted = false;
        return true;
    }

    /**
     * 释放播放器资源
     */
    public boolean release() {
        // Only the owner may stop the player. The thumbnail is reset first so it covers the last
        // frame.
        if (!isSelfMediaPlayer()) {
            return false;
        }
        setUpThumbnail();

        // 重置参数信息
        mMediaPlayer.stop();
        mPlayOnFocus = false;
        mSetUpInternal = false;
        mStarted = false;
        mIsError = false;
        mRetryCount = 0;
        // After this, every method gated by isSelfMediaPlayer returns its fallback until
        // setUpInternal binds the listener again.
        mMediaPlayer.setListener(AbsMediaPlayer.EMPTY_LISTENER, false, true);
        setKeepScreenOn(false);
        logInfo("release: ");
        return true;
    }

    public boolean mute(boolean mute) {
        if (!isSelfMediaPlayer()) {
            return false;
        }
        logInfo("mute: " + mute);
        mMediaPlayer.mute(mute);

        // 更新
        setPlayWithMute(mute ? 1 : 2);

        // 状态变化
        PlayerLifecycleListener lifecycleListener = mLifecycleListener;
        if (lifecycleListener != null) {
            lifecycleListener.onMute(mute);
        }

        MediaPlayerController controller = mController;
        if (controller != null) {
            controller.onVideoMute(mute);
        }
        return true;
    }

    /**
     * 设置进度
     */
    public boolean seekTo(int progress) {
        if (!isSelfMediaPlayer()) {
            return false;
        }
        logInfo("seekTo: " + progress);
        // Uses the same units as getCurrentPosition, which reload feeds back here.
        mMediaPlayer.seekTo(progress);
        return true;
    }

    public long getCurrentPosition() {
        // Returns -1 when not owner; reload reads it before release for that reason.
        return isSelfMediaPlayer() ? mMediaPlayer.getSeekPosition() : -1;
    }

    public long getDuration() {
        return isSelfMediaPlayer() ? mMediaPlayer.getDuration() : -1;
    }

    /**
     * The new listener is stored before the old one hears onUnbind. Passing the current listener
     * again makes it receive onUnbind and then onBind.
     */
    public void setPlayerLifecycleListener(PlayerLifecycleListener listener) {
        PlayerLifecycleListener lifecycleListener = mLifecycleListener;
        mLifecycleListener = listener;
        if (lifecycleListener != null) {
            lifecycleListener.onUnbind();
        }
        if (listener != null) {
            listener.onBind();
        }
    }

    /**
     * Only a changed ratio triggers a re-fit; the ratio matters only in texture mode 2.
     */
    public void setTextureRatio(float ratio) {
        if (mTextureRatio == ratio) {
            return;
        }
        logInfo("setTextureRatio: ratio = " + ratio);
        mTextureRatio = ratio;
        fitTextureSize();
    }

    /**
     * Example in mode 1: a 1080x1920 view (ratio 0.5625) with 1920x1080 video (ratio about 1.778)
     * makes the frame 1080 wide and ceil(607.5)=608 high; the texture then gets 1080x607. In mode
     * 2 with mTextureRatio 1.0, the frame is 1080x1080 and the texture 1920x1080, wider than the
     * frame and centred by its gravity.
     */
    public final void fitTextureSize() {
        int textureMode = mTextureMode;
        // Mode 0 and unknown modes leave sizes alone; setTextureMode resets them to match the
        // parent for mode 0.
        if (textureMode != 1 && textureMode != 2) {
            return;
        }
        boolean fitCenter = textureMode != 2;

        // 获取视图 View 的宽高
        int viewWidth = getWidth();
        int viewHeight = getHeight();

        // 没有长宽，不布局
        if (viewWidth <= 0 || viewHeight <= 0) {
            return;
        }

        // 获取视频的 宽、高
        int videoWidth = getVideoWidth();
        int videoHeight = getVideoHeight();

        // 模式1 必须要有视频的宽高来确定比例
        if (fitCenter && (videoWidth <= 0 || videoHeight <= 0)) {
            return;
        }

        // 视图比例
        float viewRatio = viewWidth / 1.0F / viewHeight;
        // 视频比例
        float videoRatio = 0f;
        if (videoHeight > 0) {
            videoRatio = videoWidth / 1.0F / videoHeight; // 视频的宽高比
        }

        // 模式2且设置了比例时使用设置的比例，否则使用视频比例
        float textureRatio = 0f;
        // In mode 2 a ratio of zero or less falls back to the video's ratio.
        if (!fitCenter && mTextureRatio > 0) {
            textureRatio = mTextureRatio;
        } else {
            textureRatio = videoRatio;
        }

        // 仍然还是0，表示出现了异常情况，不做处理
        if (textureRatio <= 0) {
            return;
        }

        logDebug("fitTextureSize: videoWidth = " + videoWidth + ", videoHeight = " + videoHeight
                + ", viewWidth = " + viewWidth + ", viewHeight = " + viewHeight
                + ", mTextureMode = " + mTextureMode
                + ", textureRatio = " + mTextureRatio
                + ", expectTextureFrameRatio = " + textureRatio);

        // 设置Texture Frame的宽高
        int textureFrameWidth = viewWidth;
        int textureFrameHeight = viewHeight;

        // 目标比例比视图的比例更大，视图宽度充满
        if (textureRatio > viewRatio) {
            // 通过视图的宽和目标宽高比推出高
            textureFrameHeight = (int) Math.ceil(textureFrameWidth / textureRatio);
        } else {
            // 目标比例不大于视图的比例，视图高度充满
            // 通过视图高以及目标宽高比推出宽
            textureFrameWidth = (int) Math.ceil(textureFrameHeight * textureRatio);
        }
        // 设置宽高比例
        ViewGroup.LayoutParams frameLayoutParams = mTextureFrame.getLayoutParams();
        // The type check matches the FrameLayout.LayoutParams given in initTextureView; other
        // params are left unchanged.
        if (frameLayoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frameLayoutParams;
            params.height = textureFrameHeight;
            params.width = textureFrameWidth;
            mTextureFrame.setLayoutParams(params);
        }

        // 承受视频数据的SurfaceTexture View
        if (videoRatio > 0) {
            int surfaceWidth;
            int surfaceHeight;
            if (videoRatio > textureRatio) {
                // 保证纵向充满，使用视频的宽高比推出宽
                surfaceHeight = textureFrameHeight;
                surfaceWidth = (int) (surfaceHeight * videoRatio);
            } else {
                // 保证横向充满，使用视频的宽高比推出高
                surfaceWidth = textureFrameWidth;
                surfaceHeight = (int) (surfaceWidth / videoRatio);
            }
            ViewGroup.LayoutParams textureViewLayoutParams = mTextureView.getLayoutParams();
            if (textureViewLayoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textureViewLayoutParams;
                params.height = surfaceHeight;
                params.width = surfaceWidth;
                mTextureView.setLayoutParams(params);
            }
        }
        // 没有视频比例，铺满
        else {
            // Only mode 2 reaches here, with a set ratio but no video size, so the texture fills
            // the frame.
            ViewGroup.LayoutParams textureViewLayoutParams = mTextureView.getLayoutParams();
            if (textureViewLayoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textureViewLayoutParams;
                params.height = LayoutParams.MATCH_PARENT;
                params.width = LayoutParams.MATCH_PARENT;
                mTextureView.setLayoutParams(params);
            }
        }
    }

    /**
     * 重新加载，记录之前的进度，起播后恢复
     */
    public boolean reload(Boolean mobileConfirm) {
        logInfo("reload: mobileConfirm = " + mobileConfirm);
        // Set before release so the setUpThumbnail calls inside release and setUpInternal keep the
        // current thumbnail.
        mReloading = true;
        // Read before release, because afterwards the view no longer owns the player and the
        // position would come back as -1.
        long progress = getCurrentPosition();
        release();
        // A null argument falls back to the stored choice.
        boolean started = startInternal(mobileConfirm != null ? mobileConfirm : mMobileConfirm);
        // If startInternal returned before binding the listener, for example at the mobile prompt,
        // this seek is refused because the view does not own the player.
        seekTo((int) progress);
        mReloading = false;
        return started;
    }

    /**
     * 播放器当前的监听者是否为本View
     */
    public boolean isSelfMediaPlayer() {
        // Ownership is identity of the player's listener, so at most one view owns a player at a
        // time.
        return mMediaPlayer.getListener() == this;
    }

    public boolean isReloading() {
        return mReloading;
    }

    public boolean isPlaying() {
        // Matching the state codes used elsewhere: 8 playing, 16 paused, 64 ended.
        return getPlayState() == 8;
    }

    public boolean isPlayEnd() {
        return getPlayState() == 64;
    }

    public boolean isPaused() {
        return getPlayState() == 16;
    }

    public boolean isMuted() {
        // Not gated by ownership, so it reports the player's mute state even when another view
        // owns it.
        return mMediaPlayer.isMuted();
    }

    /**
     * The count is raised before the check. With mMaxRetryCount 3, calls one to three reload or
     * release and return true; the fourth returns false with the count at 4 until setUp or release
     * clears it.
     */
    public final boolean retry() {
        logInfo("retry: mRetryCount = " + mRetryCount + ", mStarted = " + mStarted);
        int retryCount = ++mRetryCount;
        if (retryCount <= mMaxRetryCount) {
            // A started view reloads at its last position; one not started is only released and
            // waits for the next start.
            if (mStarted) {
                reload(false);
            } else {
                release();
            }
            // release 会清零重试次数，这里恢复
            mRetryCount = retryCount;
            return true;
        }
        return false;
    }

    @Override
    public void onBind() {
        logInfo("onBind: ");
    }

    @Override
    public void onUnbind() {
        // Reports the player's current state, clears loading, restores the thumbnail and tells the
        // lifecycle listener playback stopped.
        logInfo("onUnbind: ");
        onStateChanged(getPlayState());
        performLoadingChanged(false);
        setUpThumbnail();
        PlayerLifecycleListener lifecycleListener = mLifecycleListener;
        if (lifecycleListener != null) {
            lifecycleListener.onStop();
        }
    }

    @Override
    public void onStateChanged(int playState) {
        logInfo("onStateChanged: " + AbsMediaPlayer.stateToString(playState));

        // Reaching state 8 means any earlier error has cleared, so later starts no longer go
        // through reload.
        if (playState == 8) {
            mIsError = false;
        }

        MediaPlayerController controller = mController;
        if (controller != null) {
            controller.onStateChanged(playState);
        }

        // Loading ends on playing, paused, ended or stopped; other states leave the indicator as
        // it was.
        if (playState == 8
                || playState == 16
                || playState == 64
                || playState == 32) {
            performLoadingChanged(false);
        }

        PlayerLifecycleListener lifecycleListener = mLifecycleListener;
        switch (playState) {
            case 4:
                if (lifecycleListener != null) {
                    lifecycleListener.onPrepared();
                }
                break;

            case 8: {
                if (lifecycleListener != null) {
                    lifecycleListener.onPlay();
                }
                break;
            }

            case 64:
                if (lifecycleListener != null) {
                    lifecycleListener.onEnd();
                }
                break;

            case 16:
                if (lifecycleListener != null) {
                    lifecycleListener.onPause();
                }
                break;

            case 32:
                if (lifecycleListener != null) {
                    lifecycleListener.onStop();
                }
                break;
        }

        // An ended player no longer counts as started, so retry only releases instead of
        // reloading.
        if (playState == 64) {
            mStarted = false;
        }

        for (OnPlayStateChangedListener listener : mOnPlayStateChangedListeners) {
            listener.onPlayStateChanged(playState);
        }

        // Left alone when the setting is 0.
        if (mKeepScreenOnWhenPlaying != 0) {
            setKeepScreenOn(playState == 8
                    && mKeepScreenOnWhenPlaying == 1);
        }

        // 播放中缩略图仍显示时，延迟检查并重试
        if (playState == 8
                && mThumbnail.getVisibility() == VISIBLE) {
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mThumbnail.getVisibility() == VISIBLE) {
                        long currentPosition = getCurrentPosition();
                        boolean playing = isPlaying();
                        if (currentPosition > 0 && playing) {
                            logInfo("onRenderingStart: fix2");
                            retry();
                        }
                    }
                }
            }, 300);
        }

        // Subclass hook, called after every other receiver has seen the state.
        onPlayStateChanged(playState);
    }

    /**
     * Empty by default; subclasses override it to react to state changes.
     */
    public void onPlayStateChanged(int playState) {
    }

    @Override
    public void onError(int errorType, int errorCode, Bundle extras, Throwable error) {
        logInfo("onError: type = " + errorType
                + ", extra = " + errorCode + ", extras = " + extras + ", error = " + error);

        // Retries within the budget return here, so the controller and lifecycle listener hear
        // only about the error that exhausts it. mIsError stays true then, so the next start goes
        // through reload.
        mIsError = true;
        if (retry()) {
            return;
        }
        performLoadingChanged(false);
        MediaPlayerController controller = mController;
        if (controller != null) {
            controller.onError(errorType, errorCode, extras, error);
        }

        PlayerLifecycleListener listener = mLifecycleListener;
        if (listener != null) {
            listener.onError(errorType, errorCode, extras, error);
        }

        mStarted = false;
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        // Only the layout is updated; ownership and playback state are untouched.
        logInfo("onVideoSizeChanged: width = " + width + ", height = " + height);
        // 重新调整播放窗口大小
        fitTextureSize();
    }

    @Override
    public void onRenderingStart() {
        logInfo("onRenderingStart: ");
        performLoadingChanged(false);
        // 重新设置视频比例大小
        fitTextureSize();

        // 隐藏播放预览图
        mThumbnail.setVisibility(GONE);
    }

    /**
     * Repeated calls with the same value are dropped, so the controller only sees transitions.
     */
    public void performLoadingChanged(boolean loading) {
        logInfo("performLoadingChanged: " + loading);

        // 防止重复回调
        if (mLoading == loading) {
            return;
        }

        mLoading = loading;
        MediaPlayerController controller = mController;
        if (controller != null) {
            controller.onLoadingChanged(loading);
        }
    }

    /**
     * The new Surface is built before the old pair is released, and releaseSurface detaches the
     * video surface from an owned player before the new one is attached.
     */
    @Override
    public void onSurfaceTextureAvailable(final SurfaceTexture surfaceTexture, int width, int height) {

        // 在主线程切换 Surface
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                logInfo("onSurfaceTextureAvailable: " + surfaceTexture);
                SurfaceTexture oldSurfaceTexture = mSurfaceTexture;
                Surface oldSurface = mSurface;

                mSurfaceTexture = surfaceTexture;
                mSurface = new Surface(surfaceTexture);
                releaseSurface(oldSurfaceTexture, oldSurface);
                if (isSelfMediaPlayer()) {
                    mMediaPlayer.setSurface(mSurface);
                }
            }
        });
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        logInfo("onSurfaceTextureSizeChanged: width = " + width + ", height = " + height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning false leaves the SurfaceTexture for this view to release, which releaseSurface
        // does on the next swap or after detach.
        logInfo("onSurfaceTextureDestroyed: " + surfaceTexture);
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    /**
     * Either argument may be null; each non-null one is released.
     */
    public final void releaseSurface(SurfaceTexture oldSurfaceTexture, Surface oldSurface) {
        if (isSelfMediaPlayer()) {
            mMediaPlayer.clearVideoSurface();
        }
        if (oldSurfaceTexture != null) {
            oldSurfaceTexture.release();
        }
        if (oldSurface != null) {
            oldSurface.release();
        }
    }

    /**
     * 将当前播放器转移到目标View继续播放
     */
    public boolean playCast(MediaPlayerView destView) {
        // The source view gets a fresh player from createMediaPlayer while the running one moves
        // to destView. Both views are set up with the same content, and destView takes the
        // listener only if this view held it.
        AbsMediaPlayer mediaPlayer = mMediaPlayer;
        setMediaPlayer(createMediaPlayer(getContext()));
        int thumbnailVisibility = mThumbnail.getVisibility();

        PlayerContent playerContent = mPlayerContent;

        logInfo("playCast: sourceView = " + this
                + ", sourcePlayer = " + mediaPlayer
                + ", playerContent = " + playerContent
                + ", thumbnailVisibility = " + thumbnailVisibility);

        // 参数数据转移
        if (playerContent != null) {
            setUp(playerContent.source, playerContent.thumbnail, playerContent.headers);
            destView.setUp(playerContent.source, playerContent.thumbnail, playerContent.headers);

            // 暂停状态的播放器已准备好，无需重新 setUp
            if (mediaPlayer.getPlayState() == 16) {
                // State 16 means the handed-over player already has the source, so destView's
                // setUpInternal skips a second setUp once it owns the player.
                destView.mSetUpInternal = true;
            }
        }
        destView.setMediaPlayer(mediaPlayer);

        destView.setKeepScreenOnWhenPlaying(mKeepScreenOnWhenPlaying);
        if (mediaPlayer.getListener() == this) {
            mediaPlayer.setListener(destView);
        }

        // 起播
        if (destView.start()) {
            // Once destView is playing, this view stops holding the screen on, and destView gets
            // the current state and this view's thumbnail visibility so frames already shown are
            // not covered.
            setKeepScreenOn(false);
            int playState = mediaPlayer.getPlayState();
            destView.onStateChanged(playState);
            destView.mThumbnail.setVisibility(thumbnailVisibility);
        }

        // Returns true even when destView did not start.
        return true;
    }

    /**
     * Null is ignored. The old player's surface is cleared before the new one receives this view's
     * surface; the listener is left unchanged, so ownership is unaffected.
     */
    public void setMediaPlayer(AbsMediaPlayer mediaPlayer) {
        if (mediaPlayer == null) {
            return;
        }

        AbsMediaPlayer oldMediaPlayer = mMediaPlayer;
        if (oldMediaPlayer != mediaPlayer) {
            oldMediaPlayer.setSurface(null);
        }
        if (mSurface != null) {
            mediaPlayer.setSurface(mSurface);
        }

        mMediaPlayer = mediaPlayer;
    }

    public void setTextureMode(int textureMode) {
        if (mTextureMode == textureMode) {
            return;
        }
        logInfo("setTextureMode: textureMode = " + textureMode);
        mTextureMode = textureMode;
        // fitTextureSize returns early for mode 0, so the fill layout is restored here.
        if (textureMode == 0) {
            ViewGroup.LayoutParams frameLayoutParams = mTextureFrame.getLayoutParams();
            if (frameLayoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frameLayoutParams;
                params.height = LayoutParams.MATCH_PARENT;
                params.width = LayoutParams.MATCH_PARENT;
                mTextureFrame.setLayoutParams(params);
            }

            ViewGroup.LayoutParams textureViewLayoutParams = mTextureView.getLayoutParams();
            if (textureViewLayoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textureViewLayoutParams;
                params.height = LayoutParams.MATCH_PARENT;
                params.width = LayoutParams.MATCH_PARENT;
                mTextureView.setLayoutParams(params);
            }
        } else {
            fitTextureSize();
        }
    }

    /**
     * Stored so onPlayerCreate can apply it to a new player; zero or negative values are stored
     * but not sent.
     */
    public void setMaxBufferDurationMillis(long maxBufferDurationMillis) {
        logInfo("setMaxBufferDurationMillis: " + maxBufferDurationMillis);
        mMaxBufferDurationMillis = maxBufferDurationMillis;
        if (maxBufferDurationMillis > 0) {
            mMediaPlayer.setMaxBufferDurationMillis(maxBufferDurationMillis);
        }
    }

    /**
     * 当前播放的资源信息
     */
    @Nullable
    public PlayerContent getPlayerContent() {
        return mPlayerContent;
    }

    /**
     * Moves the whole container, video and thumbnail included, into the activity's content root
     * and requests landscape; this view stays in its layout, now empty.
     */
    public boolean enterFullScreen() {
        Activity activity = scanForActivity(getContext());
        if (activity == null) {
            return false;
        }

        ViewGroup androidContent = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
        if (androidContent == null) {
            return false;
        }

        // 变更横屏
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        removeView(mContainer);
        androidContent.addView(mContainer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        return true;
    }

    /**
     * Detaches the container from whatever holds it and puts it back inside this view, requesting
     * portrait.
     */
    public boolean exitFullScreen() {
        Activity activity = scanForActivity(getContext());
        ViewGroup parent = (ViewGroup) mContainer.getParent();
        if (activity == null || parent == null) {
            return false;
        }

        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        parent.removeView(mContainer);
        addView(mContainer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        return true;

    }

    /**
     * Unwraps ContextWrapper layers recursively until an Activity is found; returns null for null
     * or for a context with no Activity underneath.
     */
    public static Activity scanForActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    @Nullable
    public MediaPlayerController getController() {
        return mController;
    }

    /**
     * Acts only while mobile confirmation is on and a controller exists. While playing, a switch
     * to mobile pauses if the controller shows the prompt; otherwise Wi-Fi with the prompt up
     * starts playback, and since start() finds no mobile network it dismisses the prompt.
     */
    public void onNetworkChanged(int currentNetworkType) {
        int playState = getPlayState();
        MediaPlayerController controller = getController();
        logInfo("onNetworkChanged: currentNetworkType = " + currentNetworkType
                + ", playState = " + AbsMediaPlayer.stateToString(playState)
                + ", mMobileConfirm = " + mMobileConfirm
                + ", controller = " + controller);

        if (!mMobileConfirm || controller == null) {
            return;
        }

        if (playState == 8) {
            if (currentNetworkType == ConnectivityManager.TYPE_MOBILE
                    && controller.showMobileConfirm()) {
                // 停止播放
                logInfo("onNetworkChanged: pause");
                pause();
            }
        } else {
            if (currentNetworkType == ConnectivityManager.TYPE_WIFI
                    && controller.isMobileConfirmShowing()) {
                logInfo("onNetworkChanged: start");
                start();
            }
        }
    }

    public void logInfo(String info) {
        // Appends the current content and view identity so log lines from several views can be
        // told apart.
        LogTool.i(TAG, info + ", mPlayerContent = " + mPlayerContent + ", View = " + this);
    }

    public void logDebug(String info) {
        LogTool.d(TAG, info + ", mPlayerContent = " + mPlayerContent + ", View = " + this);
    }

    @Override
    public void onPlayerCreate() {
        logInfo("onPlayerCreate:");
        // A new player instance gets the last positive buffer limit set on this view.
        if (mMaxBufferDurationMillis > 0) {
            mMediaPlayer.setMaxBufferDurationMillis(mMaxBufferDurationMillis);
        }
    }

    /**
     * 视频是否可以播放，为 false 时 start 不会播放。
     */
    public boolean mVideoPlayEnable = true;

    /**
     * When false, every start path returns false before touching the player.
     */
    public void setVideoPlayEnable(boolean playEnable) {
        mVideoPlayEnable = playEnable;
    }
}
