/*
 * Plays a looping, silent video effect for a weather type inside a TextureView, and exposes the
 * player through MediaController.MediaPlayerControl. Two states drive playback: mCurrentState is
 * what the MediaPlayer has actually reached, and mTargetState is what callers asked for. start()
 * and pause() record the target even before the player is ready, and the prepared listener applies
 * it later. A player is built only once both a URI and a Surface exist, so openVideo runs from
 * setVideoURI and again when the surface texture becomes available; destroying the surface
 * releases the player. Known video sizes drive a centre-crop matrix, and vertical scrolling fades
 * the view and pauses it past pageHeight.
 */
package com.oplus.weather.main.skin

import android.content.Context
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.MediaController
import com.oplus.weather.main.amin.WeatherTypePeriod
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.StatisticsUtils
import java.io.IOException
import kotlin.math.min

class ThemeWeatherEffectView : TextureView, MediaController.MediaPlayerControl {

    constructor(context: Context) : super(context) {
        initVideoView()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        initVideoView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initVideoView()
    }

    companion object {
        /**
         * Only PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED count as playable in
         * isInPlaybackState; ERROR, IDLE and PREPARING make player calls no-ops.
         */
        private const val STATE_ERROR = -1
        private const val STATE_IDLE = 0
        private const val STATE_PREPARING = 1
        private const val STATE_PREPARED = 2
        private const val STATE_PLAYING = 3
        private const val STATE_PAUSED = 4
        private const val STATE_PLAYBACK_COMPLETED = 5
    private const val TAG = "ThemeWeatherEffectView"
}

// settable by the client
private var mUri: Uri? = null
/**
 * Passed with mUri to setDataSource; setVideoURI(uri) without headers sets this to null.
 */
private var mHeaders: Map<String, String>? = null
/**
 * Written only by setVideoPath and read through weatherEffectPath, so a direct setVideoURI call
 * leaves the previous path here.
 */
private var mPath: String? = null
/**
 * Stored by setCurrentEffect before the effect lookup, so it is updated even when no effect is
 * found.
 */
private var mCurrentWeatherTypePeriod: WeatherTypePeriod? = null

// all possible internal states
@Volatile
private var mCurrentState = STATE_IDLE

/**
 * Volatile, so a write from one thread is seen by the next read on another. start() and pause()
 * write it even when the player is not ready; the prepared and surface-size listeners read it to
 * decide whether to start.
 */
@Volatile
private var mTargetState = STATE_IDLE

// All the stuff we need for playing and showing a video


private var mMediaPlayer: MediaPlayer? = null
/**
 * 0 means no session yet. The first player stores its id here, and later players created by
 * openVideo reuse it through setAudioSessionId.
 */
private var mAudioSession = 0
/**
 * Zero until the prepared or size-change listener fills it in; while either side is zero,
 * defaultMeasure skips the aspect logic and no matrix is applied.
 */
private var mVideoWidth = 0
private var mVideoHeight = 0
/**
 * Built in onSurfaceTextureAvailable and nulled when the texture is destroyed; openVideo returns
 * early while it is null.
 */
private var mSurface: Surface? = null
private var mOnPreparedListener: MediaPlayer.OnPreparedListener? = null
private var mOnCompletionListener: MediaPlayer.OnCompletionListener? = null
private var mOnErrorListener: MediaPlayer.OnErrorListener? = null
private var mOnInfoListener: MediaPlayer.OnInfoListener? = null
/**
 * seekTo stores a position here while the player is not playable, and the prepared listener
 * applies it; setVideoURI clears it to 0.
 */
private var mSeekWhenPrepared  // recording the seek position while preparing
        = 0
/**
 * Updated by mBufferingUpdateListener and reset to 0 on each openVideo.
 */
private var mCurrentBufferPercentage = 0
/**
 * These capability flags are set true on prepare and never reset afterwards.
 */
private var mCanPause = false
private var mCanSeekBack = false
private var mCanSeekForward = false
/**
 * Kept in step by doVerticalScrollAnim; when it is true, the prepared listener pauses right after
 * starting.
 */
var isSecondPage = false
/** scroll distance at which the second page is reached */
var pageHeight = 1

/**
 * 预期宽度,0表示未宽未定,采用系统计算值
 */
private var mFlexibleWidth = 0
/**
 * 预期高度,0表示未高未定,采用系统计算值
 */
private var mFlexibleHeight = 0

/**
 * Each side falls back on its own: resize(1080, 0) makes onMeasure use defaultMeasure, while the
 * matrix uses width 1080 and the laid-out height.
 */
private val mResizedWidth: Float
    get() = (if (mFlexibleWidth == 0) width else mFlexibleWidth).toFloat()
private val mResizedHeight: Float
    get() = (if (mFlexibleHeight == 0) height else mFlexibleHeight).toFloat()

/**
 * Created once and reset on later transforms, so no earlier scale or translation carries over.
 */
private var mMatrix: Matrix? = null

/**
 * 重置预期尺寸,原始尺寸小于指定尺寸,则进行放大,反之则进行缩小,目标是保持原始比例并铺满画面,默认采用中心点进行伸缩
 *
 * @param width
 * @param height
 */
fun resize(width: Int, height: Int) {
    // onMeasure uses the preset only when both sides are non-zero; otherwise measurement falls
    // back to the video-based defaultMeasure.
    mFlexibleHeight = height
    mFlexibleWidth = width
    DebugLog.d(TAG, "resize:w:$width , h:$height, fw:$mFlexibleWidth, fh:$mFlexibleHeight")
    requestLayout()
    // The matrix needs the video size. Before that is known, the size-change listener applies the
    // transform instead.
    if (mVideoWidth != 0 && mVideoHeight != 0) {
        transformVideoSizeChanged(mVideoWidth, mVideoHeight)
    }
}

public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    //未设置预期尺寸,采用系统自动计算
    if (mFlexibleWidth == 0 || mFlexibleHeight == 0) {
        defaultMeasure(widthMeasureSpec, heightMeasureSpec)
    } else {
        //采用预设尺寸
        setMeasuredDimension(mFlexibleWidth, mFlexibleHeight)
    }
    DebugLog.d(TAG, "onMeasure, fw=$mFlexibleWidth,fh=$mFlexibleHeight")

}

/**
 * Fits the view to the video's aspect ratio within the measure specs, using integer maths, so
 * results truncate.
 */
private fun defaultMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    // While the video size is 0, getDefaultSize gives the spec size for AT_MOST or EXACTLY and 0
    // for UNSPECIFIED.
    var width = View.getDefaultSize(mVideoWidth, widthMeasureSpec)
    var height = View.getDefaultSize(mVideoHeight, heightMeasureSpec)
    if (mVideoWidth > 0 && mVideoHeight > 0) {
        val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSpecSize = MeasureSpec.getSize(heightMeasureSpec)
        width = widthSpecSize
        height = heightSpecSize

        if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
            // the size is fixed, shrink one side to keep the aspect ratio
            if (mVideoWidth * height < width * mVideoHeight) {
                width = mVideoWidth * height / mVideoHeight
            } else if (mVideoWidth * height > width * mVideoHeight) {
                height = mVideoHeight * width / mVideoWidth
            }
        } else if (widthSpecMode == MeasureSpec.EXACTLY) {
            // only the width is fixed, adjust the height to match aspect ratio if possible
            height = mVideoHeight * width / mVideoWidth
            if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                // couldn't match aspect ratio within the constraints
                height = heightSpecSize
            }
        } else if (heightSpecMode == MeasureSpec.EXACTLY) {
            // only the height is fixed, adjust the width to match aspect ratio if possible
            width = mVideoWidth * height / mVideoHeight
            if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                // couldn't match aspect ratio within the constraints
                width = widthSpecSize
            }
        } else {
            // neither the width nor the height are fixed, try to use actual video size
            width = mVideoWidth
            height = mVideoHeight
            if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                // too tall, decrease both width and height
                height = heightSpecSize
                // Example: a 1920x1080 video with an AT_MOST height of 540 gives height 540 and
                // width 540*1920/1080 = 960.
                width = height * mVideoWidth / mVideoHeight
            }
            if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                // too wide, decrease both width and height
                width = widthSpecSize
                height = mVideoHeight * width / mVideoWidth
            }
        }
    }
    setMeasuredDimension(width, height)
}

/**
 * Reports this class's name and replaces any description the superclass filled in.
 */
override fun onInitializeAccessibilityEvent(event: AccessibilityEvent) {
    super.onInitializeAccessibilityEvent(event)
    event.className = ThemeWeatherEffectView::class.java.name
    event.contentDescription = ""
}

override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
    super.onInitializeAccessibilityNodeInfo(info)
    info.className = ThemeWeatherEffectView::class.java.name
    info.contentDescription = ""
}

/**
 * Registering the surface texture listener is what later supplies mSurface; without it, openVideo
 * always returns early.
 */
private fun initVideoView() {
    mVideoWidth = 0
    mVideoHeight = 0

    surfaceTextureListener = mSurfaceTextureListener

    isFocusable = true
    isFocusableInTouchMode = true
    requestFocus()

    mCurrentState = STATE_IDLE
    mTargetState = STATE_IDLE
}

fun setVideoPath(path: String?) {
    mPath = path
    setVideoURI(Uri.parse(path))
}

fun setVideoURI(uri: Uri?) {
    setVideoURI(uri, null)
}

/**
 * Opens immediately if a surface already exists, otherwise defers to onSurfaceTextureAvailable.
 * Any pending seek is dropped.
 */
fun setVideoURI(uri: Uri?, headers: Map<String, String>?) {
    mUri = uri
    mHeaders = headers
    mSeekWhenPrepared = 0
    openVideo()
    requestLayout()
    invalidate()
}

/**
 * Unlike release, this stops the player before releasing it and always clears both states.
 */
fun stopPlayback() {
    mMediaPlayer?.stop()
    mMediaPlayer?.release()
    mMediaPlayer = null
    mCurrentState = STATE_IDLE
    mTargetState = STATE_IDLE
    val am = context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    am.abandonAudioFocus(null)
}

/**
 * Precondition: needs both mUri and mSurface. release(false) keeps mTargetState, so a start() or
 * pause() issued before the player was ready still takes effect once the new player is prepared.
 */
private fun openVideo() {
    if (mUri == null || mSurface == null) {
        // not ready for playback just yet, will try again later
        return
    }

    release(false)

    val am = context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    // Focus is requested with no listener, so later focus changes are not observed here.
    am?.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
    try {
        mMediaPlayer = MediaPlayer()
        // Reuses a session id obtained earlier, for example by getAudioSessionId; otherwise it
        // records this player's id.
        if (mAudioSession != 0) {
            mMediaPlayer!!.setAudioSessionId(mAudioSession)
        } else {
            mAudioSession = mMediaPlayer!!.getAudioSessionId()
        }
        mMediaPlayer?.let { mp ->
            mp.setOnPreparedListener(mPreparedListener)
            mp.setOnVideoSizeChangedListener(mSizeChangedListener)
            mp.setOnCompletionListener(mCompletionListener)
            mp.setOnErrorListener(mErrorListener)
            mp.setOnInfoListener(mInfoListener)
            mp.setOnBufferingUpdateListener(mBufferingUpdateListener)
            mCurrentBufferPercentage = 0
            mp.setDataSource(context.applicationContext, mUri!!, mHeaders)
            mp.setSurface(mSurface)
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC)
            mp.setScreenOnWhilePlaying(true)
            mp.isLooping = true
            // Returns at once; mPreparedListener fires when preparation finishes, and until then
            // the state stays PREPARING.
            mp.prepareAsync()
        }
        mCurrentState = STATE_PREPARING
    } catch (ex: IOException) {
        DebugLog.w(TAG, "Unable to open content: $mUri", ex)
        mCurrentState = STATE_ERROR
        mTargetState = STATE_ERROR
        // Calls the internal error listener directly, so the statistics report and the client
        // error listener run as they would for a player-side error, with extra 0.
        mErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
    } catch (ex: IllegalArgumentException) {
        DebugLog.w(TAG, "IllegalArgumentException: $mUri", ex)
        mCurrentState = STATE_ERROR
        mTargetState = STATE_ERROR
        mErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
    }
    DebugLog.d(TAG, "MediaPlayer prepare...")
}

/**
 * TextureView stretches the buffer to the view. preScale undoes that stretch, preTranslate centres
 * the native-size frame, and postScale enlarges it around the view centre. Example: a 1080x1920
 * view with a 1920x1080 video gives sx=0.5625, sy≈1.778 and ms≈1.778. The frame becomes about
 * 3413x1920, so about 1167 px is cropped off each side.
 */
private fun transformVideoSizeChanged(videoWidth: Int, videoHeight: Int) {
    // Guards the divisions below; this happens when the view has not been laid out and no size was
    // preset.
    if (mResizedHeight == 0f || mResizedWidth == 0f) {
        DebugLog.w(TAG, "transformVideoSizeChanged:resizedHeight or resizedHeight is 0, return")
        return
    }
    val sx: Float = mResizedWidth / videoWidth
    val sy: Float = mResizedHeight / videoHeight
    // The larger factor fills both sides and crops the overflow, where the smaller one would leave
    // bars.
    val ms = sx.coerceAtLeast(sy)
    if (mMatrix == null) {
        mMatrix = Matrix()
    } else {
        mMatrix?.reset()
    }
    val tx = (mResizedWidth - videoWidth) / 2
    val ty = (mResizedHeight - videoHeight) / 2

    mMatrix?.preTranslate(tx, ty)
    mMatrix?.preScale(
        (videoWidth / mResizedWidth).toFloat(),
        (videoHeight / mResizedHeight).toFloat()
    )
    mMatrix?.postScale(ms, ms, (mResizedWidth / 2).toFloat(), (mResizedHeight / 2).toFloat())

    setTransform(mMatrix)
    postInvalidate()
    DebugLog.d(TAG, "transform:sx=$sx, sy=$sy, ms=$ms ,vw=$videoWidth,vh=$videoHeight")
}

/*
 * release the media player in any state
 */
private fun release(clearTargetState: Boolean) {
    // release(true) also clears the target, as on surface destruction; release(false) keeps it for
    // openVideo and suspend.
    mMediaPlayer?.reset()
    mMediaPlayer?.release()
    mMediaPlayer = null
    mCurrentState = STATE_IDLE
    if (clearTargetState) {
        mTargetState = STATE_IDLE
    }
    val am = context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    am?.abandonAudioFocus(null)
}

/**
 * Stores the size, sizes the texture buffers to the video's pixels, and re-measures so
 * defaultMeasure can use the ratio. It then reapplies the crop matrix; zero sizes are ignored.
 */
private val mSizeChangedListener =
    MediaPlayer.OnVideoSizeChangedListener { mp, width, height ->
        mVideoWidth = mp.videoWidth
        mVideoHeight = mp.videoHeight
        if (mVideoWidth != 0 && mVideoHeight != 0) {
            surfaceTexture?.setDefaultBufferSize(mVideoWidth, mVideoHeight)
            requestLayout()
            transformVideoSizeChanged(mVideoWidth, mVideoHeight)
            DebugLog.d(TAG, "OnVideoSizeChanged:vw=$mVideoWidth,vh=$mVideoHeight")
        }
    }

/**
 * The state must become PREPARED before the seekTo and start calls below, because both check
 * isInPlaybackState.
 */
private val mPreparedListener = MediaPlayer.OnPreparedListener { mp ->
    mCurrentState = STATE_PREPARED

    // Get the capabilities of the player for this stream
    mCanPause = true
    mCanSeekBack = true
    mCanSeekForward = true
    // The client is notified before the video size is read and before any pending seek is applied.
    mOnPreparedListener?.onPrepared(mMediaPlayer)

    mVideoWidth = mp.videoWidth
    mVideoHeight = mp.videoHeight
    val seekToPosition =
        mSeekWhenPrepared // mSeekWhenPrepared may be changed after seekTo() call
    if (seekToPosition != 0) {
        seekTo(seekToPosition)
    }
    if (mVideoWidth != 0 && mVideoHeight != 0) {
        surfaceTexture?.setDefaultBufferSize(mVideoWidth, mVideoHeight)
    }

    when {
        // The paused branch starts then pauses, so a freshly prepared video ends paused on its
        // first frame with mTargetState PAUSED; the playing branch pauses only on the second
        // page. A later start(), such as from doVerticalScrollAnim, resumes it.
        mTargetState == STATE_PLAYING -> {
            DebugLog.d(TAG, "OnPrepared start >>>.")
            start()
            if (isSecondPage) pause()

        }
        // Any other target, such as IDLE after a surface-destroy reopen, or ERROR, leaves the
        // player prepared but not started until start() is called.
        mTargetState == STATE_PAUSED -> {
            start()
            pause()
        }
    }
}
/**
 * PLAYBACK_COMPLETED still counts as playable, so a later start() restarts the player.
 */
private val mCompletionListener = MediaPlayer.OnCompletionListener {
    mCurrentState = STATE_PLAYBACK_COMPLETED
    mTargetState = STATE_PLAYBACK_COMPLETED
    mOnCompletionListener?.onCompletion(mMediaPlayer)
}
/**
 * Always reports the info as handled, whether or not a client listener is set.
 */
private val mInfoListener = MediaPlayer.OnInfoListener { mp, what, extra ->
    mOnInfoListener?.onInfo(mp, what, extra)
    true
}
/**
 * Sends a statistics event with what and extra as strings, then marks both states ERROR. Both
 * paths return true, so the player treats the error as handled and does not go on to call the
 * completion listener.
 */
private val mErrorListener = MediaPlayer.OnErrorListener { mp, framework_err, impl_err ->
    DebugLog.d(TAG, "onError: $framework_err,$impl_err")
    val statisticsMap = mutableMapOf("err_what" to framework_err.toString()).apply {
        this["err_extra"] = impl_err.toString()
    }
    StatisticsUtils.onCommon(context, "report_err_message", statisticsMap)
    mCurrentState = STATE_ERROR
    mTargetState = STATE_ERROR
    if (mOnErrorListener?.onError(mMediaPlayer, framework_err, impl_err) == true) {
        return@OnErrorListener true
    }
    true
}
private val mBufferingUpdateListener =
    MediaPlayer.OnBufferingUpdateListener { mp, percent -> mCurrentBufferPercentage = percent }
private val mSurfaceTextureListener = object : SurfaceTextureListener {
    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        // start() still checks isInPlaybackState, so during PREPARING this only re-records the
        // PLAYING target.
        val isValidState = mTargetState == STATE_PLAYING
        val hasValidSize = width > 0 && height > 0
        if (mMediaPlayer != null && isValidState && hasValidSize) {
            if (mSeekWhenPrepared != 0) {
                seekTo(mSeekWhenPrepared)
            }
            DebugLog.d(TAG, "onSurfaceTextureSizeChanged start.")


            start()
        }
    }


    // Retries the openVideo that returned early while no surface existed.
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        DebugLog.d(TAG, "onSurfaceTextureAvailable")
        mSurface = Surface(surface)
        openVideo()
    }

    // Returning true lets TextureView release the SurfaceTexture. Clearing the target state means
    // a player reopened on a new surface stays prepared but not started until start() is called.
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        DebugLog.d(TAG, "onSurfaceTextureDestroyed")
        if (mSurface != null) {

            mSurface?.release()
        }
        mSurface = null

        // after we return from this we can't use the surface any more
        release(true)
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

    }
}
fun setOnPreparedListener(l: MediaPlayer.OnPreparedListener?) {
    mOnPreparedListener = l
}

fun setOnCompletionListener(l: MediaPlayer.OnCompletionListener?) {
    mOnCompletionListener = l
}

/**
 * The client error listener receives mMediaPlayer rather than the player passed to the callback.
 */
fun setOnErrorListener(l: MediaPlayer.OnErrorListener?) {
    mOnErrorListener = l
}

fun setOnInfoListener(l: MediaPlayer.OnInfoListener?) {
    mOnInfoListener = l
}

private fun isInPlaybackState(): Boolean {
    return (mMediaPlayer != null && mCurrentState != STATE_ERROR && mCurrentState != STATE_IDLE &&
        mCurrentState != STATE_PREPARING)
}

/**
 * Volume is forced to 0 on each start, so playback is silent. The target is recorded even when not
 * ready, so the prepared listener starts the player later.
 */
override fun start() {
    if (isInPlaybackState()) {
        DebugLog.d(TAG, "start <<<")
        mMediaPlayer?.setVolume(0f, 0f)
        mMediaPlayer?.start()
        mCurrentState = STATE_PLAYING
    }
    mTargetState = STATE_PLAYING
}

/**
 * The player is paused only if it is actually playing, but the PAUSED target is always recorded,
 * so a player still preparing ends on its first frame, paused.
 */
override fun pause() {
    if (isInPlaybackState()) {
        if (isPlaying()) {
            mMediaPlayer?.pause()
            mCurrentState = STATE_PAUSED
        }
    }
    mTargetState = STATE_PAUSED
}

/**
 * Keeps mTargetState, so resume() reopens through openVideo (surface permitting) and the prepared
 * listener restores play or pause.
 */
fun suspend() {
    release(false)
}

fun resume() {
    openVideo()
}

override fun getDuration(): Int {
    return if (isInPlaybackState()) {
        mMediaPlayer?.duration ?: -1
    } else -1
}

override fun getCurrentPosition(): Int {
    return if (isInPlaybackState()) {
        mMediaPlayer?.currentPosition ?: 0
    } else 0
}

/**
 * While the player is not playable the position is deferred to the prepared listener; otherwise it
 * seeks now and clears the deferred value.
 */
override fun seekTo(msec: Int) {
    if (isInPlaybackState()) {
        mMediaPlayer?.seekTo(msec)
        mSeekWhenPrepared = 0
    } else {
        mSeekWhenPrepared = msec
    }
}

override fun isPlaying(): Boolean {
    return isInPlaybackState() && mMediaPlayer?.isPlaying == true
}

override fun getBufferPercentage(): Int {
    return if (mMediaPlayer != null) {
        mCurrentBufferPercentage
    } else 0
}

override fun canPause(): Boolean {
    return mCanPause
}

override fun canSeekBackward(): Boolean {
    return mCanSeekBack
}

override fun canSeekForward(): Boolean {
    return mCanSeekForward
}

/**
 * With no session yet, a temporary player is created to allocate one and released; openVideo later
 * applies that id to the real player.
 */
override fun getAudioSessionId(): Int {
    if (mAudioSession == 0) {
        val mp = MediaPlayer()
        mAudioSession = mp.audioSessionId
        mp.release()
    }
    return mAudioSession
}

//根据当前滚动的位置更新页面元素信息
fun doVerticalScrollAnim(scrollY: Int) {
    // Example with pageHeight 600: scrollY 300 stays on the first page, giving translationY -300
    // and alpha 1 - 300/600 = 0.5. scrollY 900 is the second page: playback pauses and the offset
    // clamps to -600, giving alpha 0.
    val isSecond: Boolean = scrollY >= pageHeight
    //当从播放到暂停或者暂停到播放切换时执行播放暂停方法
    if (isSecond != isSecondPage) {
        // Only crossing the page boundary calls pause or start, so repeated scroll events on the
        // same page do not.
        isSecondPage = isSecond
        DebugLog.d(TAG, "isSecondPage:$isSecondPage")
        if (isSecondPage) {
            pause()
        } else {
            DebugLog.d(TAG, "isSecondPage false >> start.")
            start()
        }
    }
    //记录每次滚动到的位置值
    translationY = -(min(scrollY, pageHeight).toFloat())
    //根据滚动的距离更新透明度 alpha值在0-1之间
    alpha = 1+ translationY.toFloat() / pageHeight
}

/**
 * A null or blank effect hides the view and returns, leaving the existing player and URI
 * unchanged.
 */
fun setCurrentEffect(weatherTypePeriod: WeatherTypePeriod) {
    mCurrentWeatherTypePeriod = weatherTypePeriod
    val effect: String? = ThemeUtil.getWeatherEffect(weatherTypePeriod)
    if (effect.isNullOrBlank()) {
        DebugLog.e(TAG, "effect is blank, return.")
        visibility = INVISIBLE
        return
    }
    visibility = VISIBLE
    setVideoPath(effect)
}

val currentWeatherTypePeriod: WeatherTypePeriod?
    get() = mCurrentWeatherTypePeriod

val weatherEffectPath: String?
    get() = mPath

/**
 * Null before any openVideo succeeds and after any release or stopPlayback.
 */
val mediaPlayer: MediaPlayer?
    get() = mMediaPlayer
}
