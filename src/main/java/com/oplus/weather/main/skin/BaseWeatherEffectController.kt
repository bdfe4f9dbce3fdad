/*
 * Shows a weather animation drawn by the shared WeatherCoeEngine on a SurfaceView, with a
 * FrameLayout behind it that carries a drawn fallback background. Weather requests enter through
 * requestWeatherUpdateNoGradientAnim. It picks an animation event through AnimUtils, drops the
 * request if that event is unchanged, starts the engine, and then either posts the event at once
 * or leaves it for the engine callbacks onCoeResFinish and onFirstFrameFinish. Posting an event
 * hides the background view, either at once or, on light OS, after a delay and a fade. Lifecycle
 * and city-switch calls set the activityActive, isFirstSwitchFinish and isAddCity flags that
 * decide whether a non-forced request is applied.
 */
package com.oplus.weather.main.skin

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.FrameLayout
import com.oplus.weather.service.provider.data.WeatherDataRepository
import com.oplus.weather.utils.AppFeatureUtils
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.WeatherTypeUtils
import com.oplus.weather.widget.CardBackgroundDrawable
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * When preActivity is true, every applied request counts as a finished first switch and, unless it
 * is a pre-anim request, asks AnimUtils for an event with the transition argument set to true.
 */
abstract class BaseWeatherEffectController(context: Context, val preActivity : Boolean = false) :
    IWeatherEffectController, WeatherCoeEngine.EngineInitListener {

    companion object {
        private const val TAG = "BaseWeatherEffectController"
        private const val ANIM_BACKGROUND_FADE_OUT_DURATION = 350L
        @Volatile
        var coeEngineSurfaceBingHashCode: Int = 0
        /**
         * 动画实际播放时间
         */
        const val ANIM_SURFACE_DURATION = 650L

        /**
         * 动画开始播放时间点，距离主动画开始时间
         */
        const val ANIM_EVENT_DELAY_TIME = 200L

        /**
         * 背景动画已显示，延时直接gone
         */
        const val ANIM_DELAY_GONE_BACKGROUND_VIEW_DURATION = 200L

        /**
         * Shared by all instances. While it is true, the surface callbacks leave the engine alone,
         * onResume and activityPause send no force-background event, and every non-forced update
         * request is skipped.
         */
        var miniWeatherEffectRun = false
    }
    /**
     * Gates engine starts and updates. It is set by onResume, by pre-anim requests and by
     * resetWeatherInfoData with citySwitchFinish, and cleared by activityPause and by a reset
     * without citySwitchFinish.
     */
    private var activityActive = false
    private var isAddCity = false
    internal var lastCoeAnimInfo: CoeAnimInfo? = null
    /**
     * Starts true unless the engine already has a posted event. A reset clears it, so the next
     * applied request asks for an event with transition false; every applied request that changes
     * the event sets it back to true.
     */
    private var isNeedTransition = true
    /**
     * Nothing in this class clears it once set. Until a city switch finishes or a preActivity
     * request arrives, non-forced updates are skipped.
     */
    private var isFirstSwitchFinish = false
    internal var lastAnimWeatherInfo: AnimWeatherInfo? = null

    /**
     * The pending fallback-background runnable; postAnimDelayEvent keeps at most one pending on
     * the surface view.
     */
    private var animDelayPost: Runnable? = null
    private var backgroundViewGoneDelayRunnable: Runnable? = null

    val weatherSurfaceView = SurfaceView(context)
    val weatherBackgroundView = FrameLayout(context)

    /**
     * Registers for engine callbacks before the surface callback is added; release unregisters.
     * The transparent pixel format lets the background view show through wherever the surface has
     * nothing drawn.
     */
    init {
        DebugLog.d(TAG, "BaseWeatherEffectController init")
        WeatherCoeEngine.addEngineInitListener(this)
        weatherSurfaceView.isClickable = true
        weatherSurfaceView.holder.setFormat(PixelFormat.TRANSPARENT)
        initSurfaceView()
        if (WeatherCoeEngine.hasPostEvent()) {
            isNeedTransition = false
        }
    }

    @SuppressLint("VisibleForTests")
    fun postAnimDelayEvent() {
        // Cancels any earlier runnable, so repeated calls within 200 ms restart the timer rather
        // than stacking.
        animDelayPost?.let {
            weatherSurfaceView.removeCallbacks(it)
        }
        animDelayPost = Runnable {
            DebugLog.d(TAG, "postAnimDelayAnim animDelayPost is run")
            // This only repaints the background when the engine failed to load, because of the
            // guard inside changeWeatherBackground.
            changeWeatherBackground()
            animDelayPost = null
        }
        weatherSurfaceView.postDelayed(animDelayPost, ANIM_EVENT_DELAY_TIME)
    }

    override fun resetWeatherEffectType() {
        DebugLog.d(TAG, "resetWeatherEffectType, last=$lastAnimWeatherInfo")
        // Replays the last request with forceUpdate false, so the usual gating flags still apply.
        lastAnimWeatherInfo?.also {
            requestWeatherUpdateNoGradientAnim(it)
        }
    }

    @SuppressLint("VisibleForTests")
    override fun onResume() {
        activityActive = true
        if (!miniWeatherEffectRun) {
            WeatherCoeEngine.sendForceBackgroundPostEvent(true)
        }
    }

    override fun onFirstFrameFinish() {
        DebugLog.d(TAG, "onFirstFrameFinish first is frame  $lastCoeAnimInfo")
        // Only when an event has been chosen: posts it on the main dispatcher with needAnimEvent
        // true, which can mark coeEngineFrame. It then cancels the delayed fallback-background
        // runnable, because the engine is now drawing.
        lastCoeAnimInfo?.also {
            val scope = MainScope()
            scope.launch {
                weatherPostEvent(true)
                if (animDelayPost != null) {
                    weatherSurfaceView.removeCallbacks(animDelayPost)
                    animDelayPost = null
                }
            }
        }
        // Raised on every first frame, whether or not an event was pending.
        WeatherDataRepository.getInstance().animationFlow.value = true
    }

    override fun onCoeResFinish() {
        DebugLog.d(
            TAG,
            "onCoeResFinish onLoadFinish frame =${WeatherCoeEngine.coeEngineFrame}  $lastCoeAnimInfo"
        )
        // Resources are ready but no frame has been drawn yet, so schedule the fallback background
        // 200 ms later; onFirstFrameFinish cancels it if a frame arrives first.
        if (!WeatherCoeEngine.coeEngineFrame) {
            postAnimDelayEvent()
        }
    }

    /**
     * animWeatherInfo :最后一次天气请求结果
     * forceUpdate:是否强制更新，配合切换动画需求
     */
    open fun requestWeatherUpdateNoGradientAnim(
        animWeatherInfo: AnimWeatherInfo,
        forceUpdate: Boolean = false
    ) {
        // A weather code of -1 is rejected before any flag or stored info changes.
        if (animWeatherInfo.weatherCode == -1) {
            DebugLog.d(TAG, "requestWeatherUpdateNoGradientAnim animWeatherInfo.weatherCode = -1")
            return
        }
        val isPreAnim = animWeatherInfo.isPreAnim
        if (preActivity) {
            isFirstSwitchFinish = true
        }
        // A pre-anim request stores its info and marks the activity active before the gate, so it
        // can still be skipped only by the mini, first-switch or add-city flags.
        if (isPreAnim) {
            lastAnimWeatherInfo = animWeatherInfo
            activityActive = true
        }
        DebugLog.d(
            TAG,
            "requestWeatherUpdateNoGradientAnim mini =$miniWeatherEffectRun  " +
                    "forceUpdate =$forceUpdate active =$activityActive " +
                    " isFirstSwitchFinish =$isFirstSwitchFinish"
        )
        // Example: mini false, first switch finished, active true and addCity false give ignore
        // false. Flipping any one of these makes ignore true, and only forceUpdate then lets the
        // request through.
        val ignore = miniWeatherEffectRun ||
                (!isFirstSwitchFinish||!activityActive|| isAddCity)
        if (!forceUpdate && ignore) {
            DebugLog.d(
                TAG, "requestWeatherUpdateNoGradientAnim skip update - " +
                        "mini:$miniWeatherEffectRun, " +
                        "active:$activityActive, " +
                        "firstSwitchFinish:$isFirstSwitchFinish, " +
                        "addCity:$isAddCity"
            )
            return
        }

        lastAnimWeatherInfo = animWeatherInfo
        val oldWeatherType = animWeatherInfo.weatherCode
        val period = animWeatherInfo.animPeriod
        val isUnusualWeather = animWeatherInfo.supportUnusualWeather
        val oldWeatherType0 = WeatherTypeUtils.getWeatherScreenType(oldWeatherType, false, true)

        DebugLog.d(
            TAG,
            "requestWeatherUpdateNoGradientAnim lastAnimEvent =$lastCoeAnimInfo " +
                    "activity =$activityActive isNeedTransition =$isNeedTransition"
        )
        // Branch order matters: isPreAnim beats preActivity, which beats isNeedTransition. The
        // last argument is false only in the branch taken right after a reset cleared
        // isNeedTransition.
        val targetAnimEvent = when {
            isPreAnim -> AnimUtils.getStaticImageAnimEvent()
            preActivity -> AnimUtils.getAnimEvent(
                oldWeatherType0,
                period,
                isUnusualWeather,
                animWeatherInfo.cityKey,
                true
            )

            !isNeedTransition -> AnimUtils.getAnimEvent(
                oldWeatherType0,
                period,
                isUnusualWeather,
                animWeatherInfo.cityKey,
                false
            )

            else -> AnimUtils.getAnimEvent(
                oldWeatherType0,
                period,
                isUnusualWeather,
                animWeatherInfo.cityKey,
                true
            )
        }
        // Same animation type while the engine is already drawing means the engine is only
        // restarted. The stored event stays, and isNeedTransition is not reset on this path.
        if (targetAnimEvent.hasSameAnimType(lastCoeAnimInfo) &&
            WeatherCoeEngine.coeEngineFrame) {
            if (activityActive) {
                WeatherCoeEngine.startCoeEngine(hashCode())
            }
            DebugLog.d(
                TAG,
                "requestWeatherUpdateNoGradientAnim no change lastAnimEvent =$lastCoeAnimInfo"
            )
            return
        }
        // Stored before the engine starts, so onFirstFrameFinish posts this new event.
        lastCoeAnimInfo = targetAnimEvent
        if (activityActive) {
            WeatherCoeEngine.startCoeEngine(hashCode())
        }

        // If a frame has already been drawn, post now. If loading has finished without a frame,
        // schedule the fallback background. Otherwise the engine callbacks finish the job.
        if (WeatherCoeEngine.coeEngineFrame) {
            weatherPostEvent()
        } else {
            DebugLog.d(
                TAG,
                "requestWeatherUpdateNoGradientAnim coeLoadFinish ${WeatherCoeEngine.coeLoadFinish} " +
                        "coeLoadSuccess =${WeatherCoeEngine.coeLoadSuccess}"
            )
            if (WeatherCoeEngine.coeLoadFinish) {
                postAnimDelayEvent()
            }
        }
        isNeedTransition = true
        DebugLog.d(
            TAG,
            "requestWeatherUpdateNoGradientAnim, $oldWeatherType -> $oldWeatherType0 $period " +
                    " coeEngineFrame ${WeatherCoeEngine.coeEngineFrame} " +
                    "lastAnimEvent = $lastCoeAnimInfo"
        )
    }

    /**
     * COE无天气动画时需要切换背景颜色，避免接口更新天气后，背景不更新
     */
    @SuppressLint("VisibleForTests")
    private fun changeWeatherBackground(byForce : Boolean = false) {
        // Runs only when the engine failed to load, or when forced by resetWeatherInfoData.
        // Without stored info, the code values 56 and 1 and a non-unusual weather are used.
        if (!WeatherCoeEngine.coeLoadSuccess || byForce) {
            DebugLog.d(TAG, "changeWeatherBackground coeLoadSuccess false, use default background")
            val backgroundDrawable = weatherBackgroundView.background
            val weatherType = lastAnimWeatherInfo?.weatherCode?: 56
            val period = lastAnimWeatherInfo?.animPeriod?: 1
            val isNightMode = LocalUtils.isNightMode()
            val isUnusualWeather = lastAnimWeatherInfo?.supportUnusualWeather ?: false
            DebugLog.d(TAG, "changeWeatherBackground lastAnimWeatherInfo: $lastAnimWeatherInfo")

            // An existing CardBackgroundDrawable is changed in place; any other background is
            // replaced by a new one with zero corner radius.
            if (backgroundDrawable is CardBackgroundDrawable) {
                backgroundDrawable.changeTo(weatherType, period, isNightMode, isUnusualWeather)
                weatherBackgroundView.background = backgroundDrawable
            } else {
                val background = CardBackgroundDrawable()
                background.changeTo(weatherType, period, isNightMode, isUnusualWeather)
                background.setRadius(0F)
                weatherBackgroundView.background = background
            }
        }
    }

    override fun activityPause() {
        activityActive= false
        if (!miniWeatherEffectRun) {
            WeatherCoeEngine.sendForceBackgroundPostEvent(false)
        }
    }

    @SuppressLint("ClickableViewAccessibility", "VisibleForTests")
    open fun initSurfaceView() {
        // Binds the shared engine to this view's surface; its lifetime follows the SurfaceView's
        // surface.
        weatherSurfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                DebugLog.d(
                    TAG,
                    "initSurfaceView surfaceCreated minWeather =$miniWeatherEffectRun " +
                            "coeEngineFrame =${WeatherCoeEngine.coeEngineFrame} " +
                            "coeLoadFinish = ${WeatherCoeEngine.coeLoadFinish}"
                )
                if (!miniWeatherEffectRun) {
                    try {
                        WeatherCoeEngine.getCoeEngine().onSurfaceAvailable(
                            holder.surface,
                            holder.surfaceFrame.width(),
                            holder.surfaceFrame.height(),
                            true
                        )
                        // Records which surface the engine now draws on, so that a later
                        // surfaceDestroyed from another surface leaves the binding alone.
                        coeEngineSurfaceBingHashCode = holder.surface.hashCode()
                        WeatherCoeEngine.getCoeEngine().postDraw()
                    } catch (e: Throwable) {
                        DebugLog.e(TAG, "onSurfaceAvailable failed: ${e.message}", e)
                    }
                }
            }

            override fun surfaceChanged(
                holder: SurfaceHolder,
                format: Int,
                width: Int,
                height: Int
            ) {
                DebugLog.d(
                    TAG, "initSurfaceView surfaceChanged minWeather =$miniWeatherEffectRun" +
                            " width = ${holder.surfaceFrame.width()} ,height = ${holder.surfaceFrame.height()}" +
                            " ${Thread.currentThread().name} "
                )
                if (!miniWeatherEffectRun) {
                    try {
                        WeatherCoeEngine.getCoeEngine().onSurfaceSizeChanged(holder.surface, width, height)
                    } catch (e: Throwable) {
                        DebugLog.e(TAG, "onSurfaceSizeChanged failed: ${e.message}", e)
                    }
                }
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                DebugLog.d(
                    TAG, "initSurfaceView surfaceDestroyed minWeather =$miniWeatherEffectRun " +
                            "$preActivity surface =${holder.surface.hashCode()} " +
                            " bindHashcode =$coeEngineSurfaceBingHashCode"
                )
                // Detaches only when the destroyed surface is the one last bound and mini mode is
                // off.
                if(coeEngineSurfaceBingHashCode == holder.surface.hashCode() &&
                    !miniWeatherEffectRun) {
                    try {
                        WeatherCoeEngine.getCoeEngine().onSurfaceDestroyed(holder.surface)
                    } catch (e: Throwable) {
                        DebugLog.e(TAG, "onSurfaceDestroyed failed: ${e.message}", e)
                    }
                }
            }

        })
    }

    private fun goneWeatherBackgroundView() {
        // On light OS, the view stays visible for 200 ms and then fades out over 350 ms, so it is
        // gone about 550 ms after the call. Each new call cancels the pending delay. Elsewhere it
        // is hidden at once.
        if (AppFeatureUtils.isLightOs()) {
            weatherBackgroundView.removeCallbacks(backgroundViewGoneDelayRunnable)
            backgroundViewGoneDelayRunnable =
                Runnable {
                    DebugLog.d(TAG, "goneWeatherBackgroundView light os start fade out")
                    runBackgroundFadeOutThenGone()
                    backgroundViewGoneDelayRunnable = null
                }
            weatherBackgroundView.postDelayed(
                backgroundViewGoneDelayRunnable,
                ANIM_DELAY_GONE_BACKGROUND_VIEW_DURATION
            )
        } else {
            weatherBackgroundView.visibility = View.GONE
        }

    }

    /**
     * Only logs; neither argument is used.
     */
    override fun initView(foreground: Drawable, pageHeight: Int) {
        DebugLog.d(TAG, "initView  hasPreActivity =$preActivity")
    }

    @SuppressLint("VisibleForTests")
    override fun release() {
        DebugLog.d(TAG, "release  hasPreActivity =$preActivity")
        WeatherCoeEngine.removeEngineInitListener(this)
        weatherSurfaceView.removeCallbacks(animDelayPost)
        animDelayPost = null
        weatherBackgroundView.removeCallbacks(backgroundViewGoneDelayRunnable)
        backgroundViewGoneDelayRunnable = null
        weatherBackgroundView.animate().cancel()
    }

    /**
     * 判断是否需要更新页面
     */
    @SuppressLint("VisibleForTests")
    override fun resetWeatherInfoData(
        reset: Boolean,
        citySwitchFinish: Boolean,
        needTransition: Boolean,
        addCity : Boolean
    ): Boolean {
        // With light OS and needTransition both true, the first block keeps lastAnimWeatherInfo so
        // the forced repaint below still uses the old weather, and the second block then clears
        // it.
        if (reset) {
            isNeedTransition = false
            if (!AppFeatureUtils.isLightOs() || !needTransition) {
                lastAnimWeatherInfo = null
            }
            lastCoeAnimInfo = null
            DebugLog.d(TAG, "resetWeatherInfoData lastWeatherInfo =null")
        }
        // Shows the background fully opaque over the surface, cancelling any pending hide or
        // running fade first. The next applied request then sets up the transition.
        if (needTransition && AppFeatureUtils.isLightOs()) {
            DebugLog.d(TAG, "resetWeatherInfoData needTransition isLightOs true")
            weatherBackgroundView.removeCallbacks(backgroundViewGoneDelayRunnable)
            backgroundViewGoneDelayRunnable = null
            weatherBackgroundView.animate().cancel()
            weatherBackgroundView.alpha = 1F
            weatherBackgroundView.visibility = View.VISIBLE
            changeWeatherBackground(true)
            isNeedTransition = true
            if (reset) {
                lastAnimWeatherInfo = null
            }
        }
        // A finished city switch opens both gates; otherwise only activityActive is cleared and
        // isFirstSwitchFinish keeps its value.
        if (citySwitchFinish) {
            DebugLog.d(
                TAG,
                "resetWeatherInfoData start citySwitchFinish $isFirstSwitchFinish" +
                        " lastAnim=$lastAnimWeatherInfo"
            )
            isFirstSwitchFinish = true
            activityActive = true
        } else {
            DebugLog.d(TAG, "resetWeatherInfoData activityActive false isFirstSwitchFinish false")
            activityActive = false
        }
        isAddCity = addCity
        DebugLog.d(
            TAG,
            "resetWeatherInfoData $isNeedTransition $isFirstSwitchFinish $activityActive $addCity"
        )
        // When reset is true, every branch clears lastAnimWeatherInfo, so the result is always
        // true; otherwise it is true only if nothing was stored.
        return lastAnimWeatherInfo == null
    }

    fun weatherPostEvent(needAnimEvent : Boolean = false) {
        // Both branches post the stored event and hide the background. coeEngineFrame is set here
        // only when no event had been posted before and needAnimEvent is true.
        if (WeatherCoeEngine.hasPostEvent()) {
            DebugLog.d(TAG, "weatherBackgroundExitAnim is hasPostEvent")
            WeatherCoeEngine.coePostEvent(lastCoeAnimInfo)
            goneWeatherBackgroundView()
        } else {
            WeatherCoeEngine.coePostEvent(lastCoeAnimInfo)
            if (needAnimEvent) {
                WeatherCoeEngine.coeEngineFrame = true
            }
            goneWeatherBackgroundView()
        }
    }

    /**
     * 背景渐变隐藏动画
     */
    private fun runBackgroundFadeOutThenGone() {
        // Cancels any pending delay and running animation and resets alpha to 1, so the fade
        // always starts from opaque.
        weatherBackgroundView.removeCallbacks(backgroundViewGoneDelayRunnable)
        backgroundViewGoneDelayRunnable = null
        weatherBackgroundView.animate().cancel()
        weatherBackgroundView.alpha = 1F
        weatherBackgroundView.animate()
            .alpha(0f)
            .setDuration(ANIM_BACKGROUND_FADE_OUT_DURATION)
            .withEndAction {
                // Alpha is restored after hiding, so the next time the view is shown it appears
                // opaque.
                weatherBackgroundView.visibility = View.GONE
                weatherBackgroundView.alpha = 1F
                DebugLog.d(TAG, "goneWeatherBackgroundView fade out end, visibility GONE")
            }
            .start()
    }
}
