/*
 * Plays a theme-supplied video weather effect behind the main page when the theme has a file for
 * the current weather type and period; otherwise it passes calls to the
 * DefaultWeatherEffectController base class. The flag isNotExistMp4 is recomputed in
 * doWeatherUpdateAnim and setCurrentEffect, and it decides which path every lifecycle, scroll,
 * update and navigation-bar override takes. setCurrentEffect swaps in the needed effect view and
 * then calls updateBgColor. That resolves a color from a cache, or computes it through
 * ThemeUtil.execute and hands it to a main-looper Handler. setBackgroundColor sets the first color
 * directly and animates later ones, keeping the transition mask and navigation bar in step.
 */
package com.oplus.weather.main.skin

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.Window
import android.widget.FrameLayout

import androidx.annotation.ColorInt

import com.oplus.weather.R
import com.oplus.weather.main.amin.WeatherTypePeriod
import com.oplus.weather.main.viewmodel.MainVM
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.SettingUtils

import java.io.File

class ThemeWeatherEffectController(
    context: Context,
    binding: WeatherEffectBindingProxy
) : DefaultWeatherEffectController(context, binding) {

    companion object {
        private const val TAG = "ThemeWeatherEffectController"
        private const val BACKGROUND_COLOR = "backgroundColor"
        private const val EFFECT_CHANGE_DURATION = 150L
        /**
         * Fallback video size, used only when the mp4_width or mp4_height resource is not
         * positive.
         */
        private const val MP4_WIDTH = 1088
        private const val MP4_HEIGHT = 1216
    }

    private val mThemeWeatherEffectView = ThemeWeatherEffectView(context)
    private val mTransitionMaskView: View = View(context)
    private lateinit var mForeground: Drawable
    private var mPageHeight: Int = 0
    private val mMaskGradientDrawable: GradientDrawable = GradientDrawable()
    /**
     * WHITE marks that no color has been applied yet, so the next setBackgroundColor call sets the
     * color directly instead of animating. A real white background is treated the same way on the
     * following call.
     */
    private var mLastBgColor: Int = Color.WHITE

    private var mBgColorAnim: ObjectAnimator? = null

    /**
     * Holds the latest interpolated color while an animation runs; WHITE means the next animation
     * starts from the start value it is given.
     */
    private var mAnimationColor = Color.WHITE

    /**
     * Starts false, so overrides take the video path until the first doWeatherUpdateAnim or
     * setCurrentEffect call computes the real value.
     */
    private var isNotExistMp4 = false
    private var isGestureNavMode = false

    private var mMp4Width = context.resources.getInteger(R.integer.mp4_width)
    private var mMp4Height = context.resources.getInteger(R.integer.mp4_height)

    /**
     * Receives colors from updateBgColor in arg1 and applies them on the main looper; returning
     * true marks the message handled.
     */
    private val mUpdateBgHandler: Handler = Handler(Looper.getMainLooper()) {
        setBackgroundColor(it.arg1)
        true
    }

    override fun containsWeatherEffectView(): Boolean {
        // A missing container maps to -1 as well, so the result is false both when the container
        // is null and when the video view is absent.
        return (binding.weatherEffectContainer?.indexOfChild(mThemeWeatherEffectView) ?: -1) != -1
    }

    private fun setBackgroundColor(@ColorInt bgColor: Int) {
        // Refreshed on every color change because setNavigationBarColor reads it, both directly
        // and from the animator's frame updates.
        isGestureNavMode = SettingUtils.instance.isGestureNavMode(context)

        // On the first color the background is set immediately. The mask, navigation bar and video
        // start only when a video file exists.
        if (mLastBgColor == Color.WHITE) {
            binding.main?.setBackgroundColor(bgColor)
            if (!isNotExistMp4) {
                updateTransitionMask(end = bgColor)
                setNavigationBarColor(bgColor)
                mThemeWeatherEffectView.start()
            }
        } else {
            startBackgroundColorAnim(binding.main, mLastBgColor, bgColor)
        }
        // Stored after either branch, so the next change animates from this target.
        mLastBgColor = bgColor
    }

    private fun startBackgroundColorAnim(target: View?, start: Int, end: Int) {
        if (target == null) {
            return
        }
        // Cancelling a started ObjectAnimator also delivers onAnimationEnd, which restarts the
        // video and resets mAnimationColor to WHITE. The check below then starts from the given
        // start color.
        mBgColorAnim?.cancel()
        mBgColorAnim = null
        if (mAnimationColor == Color.WHITE) {
            mAnimationColor = start
        }
        // The "backgroundColor" property drives View.setBackgroundColor. ArgbEvaluator blends each
        // channel; interpolating the raw ints would pass through unrelated colors.
        mBgColorAnim = ObjectAnimator.ofInt(target, BACKGROUND_COLOR, mAnimationColor, end).apply {
            duration = EFFECT_CHANGE_DURATION
            setEvaluator(ArgbEvaluator())
            // Every frame pushes the blended color to the mask gradient and the navigation bar, so
            // they follow the background.
            addUpdateListener {
                mAnimationColor = it.animatedValue as Int
                updateTransitionMask(end = mAnimationColor)
                setNavigationBarColor(mAnimationColor)
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                // Once the blend completes, the video is restarted if one exists, and the WHITE
                // sentinel is restored for the next animation.
                override fun onAnimationEnd(animation: Animator) {
                    mBgColorAnim = null
                    if (!isNotExistMp4) {
                        mThemeWeatherEffectView.start()
                    }
                    mAnimationColor = Color.WHITE
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
            start()
        }
    }

    private fun setNavigationBarColor(@ColorInt color: Int) {
        // Gives up when the main view's context is not an Activity or there is no window.
        val window = (binding.main?.context as? Activity)?.window
        if (window == null || window.navigationBarColor == color) {
            return
        }

        // The navigation bar stays transparent in gesture navigation mode
        if (!isGestureNavMode) {
            window.navigationBarColor = color
        }
    }

    private fun addThemeWeatherEffectView() {
        binding.weatherEffectContainer?.let { container ->
            container.removeAllViews()
            container.addView(mThemeWeatherEffectView)
        }
    }

    /**
     * The gradient runs from start to end in GradientDrawable's default top-to-bottom orientation.
     * With the transparent default, the mask fades from clear at the top into the background color
     * at the bottom.
     */
    private fun updateTransitionMask(start: Int = Color.TRANSPARENT, @ColorInt end: Int) {
        mMaskGradientDrawable.apply {
            shape = GradientDrawable.RECTANGLE
            gradientType = GradientDrawable.LINEAR_GRADIENT
            colors = intArrayOf(start, end)
        }
        mTransitionMaskView.background = mMaskGradientDrawable
    }

    override fun initView(foreground: Drawable, pageHeight: Int) {
        DebugLog.d(TAG, "initView")
        super.initView(foreground, pageHeight)

        addThemeWeatherEffectView()
        // On a playback error, the current period is shown with the default effect instead.
        mThemeWeatherEffectView.setOnErrorListener { _, _, _ ->
            mThemeWeatherEffectView.currentWeatherTypePeriod?.let {
                setDefaultWeatherEffect(it)
            }
            true
        }
        mForeground = foreground
        mPageHeight = pageHeight
        mThemeWeatherEffectView.pageHeight = mPageHeight

        binding.main?.onLongTouchListener = ThemeEffectEggsListener(mThemeWeatherEffectView)

        // On tablets the effect view consumes all touch events
        if (DisplayUtils.useTabletUI()) {
            mThemeWeatherEffectView.setOnTouchListener { _, _ -> true }
        }

        // Runs after layout so that the view width is known
        mThemeWeatherEffectView.post {
            val width: Int = mThemeWeatherEffectView.width
            // 若资源包未返回长宽信息, 则尝试使用默认为1088和1216填充
            if (mMp4Width <= 0 || mMp4Height <= 0) {
                mMp4Width = MP4_WIDTH
                mMp4Height = MP4_HEIGHT
            }
            // The height keeps the video's aspect ratio at the view width. Example: width 1080
            // with 1088x1216 gives 1080 / 1088 × 1216 ≈ 1207.06, truncated to 1207.
            val height: Int = (width.toFloat() / mMp4Width.toFloat() * mMp4Height.toFloat()).toInt()
            // Add a Transition Mask View
            val transitionMaskHeight: Int =
                context.resources.getDimensionPixelSize(R.dimen.transition_mask_view_height)
            // topMargin 设置为大图高度 - maskView高度，用于视觉上贴合
            val param = FrameLayout.LayoutParams(width, transitionMaskHeight).apply {
                // Example: with a 1207 px video and a 100 px mask, topMargin is 1107, so the mask
                // covers the video's bottom 100 px.
                topMargin = height - transitionMaskHeight
            }
            binding.weatherEffectContainer?.addView(mTransitionMaskView, param)
            // Resize the ThemeWeatherEffectView height, to bottom align
            mThemeWeatherEffectView.resize(width, height)
        }
    }

    override fun onStart() {
        DebugLog.d(TAG, "onResume")
        if (isNotExistMp4) {
            super.onStart()
        } else {
            // Video path: resume playback and refresh the theme button instead of starting the
            // base animation.
            mThemeWeatherEffectView.start()
            updateThemeBtnVisible()
        }
    }

    override fun onPause(needStop: Boolean) {
        DebugLog.d(TAG, "onPause")
        if (isNotExistMp4) {
            super.onPause(needStop)
        } else {
            mThemeWeatherEffectView.pause()
        }
    }

    /**
     * Position changes only reach the base controller on the fallback path; the video path ignores
     * them.
     */
    override fun updateMainUiByPosition(
        mainVM: MainVM,
        position: Int,
        isFromTool: Boolean,
        forceWeatherAnim: Boolean,
        resetSinglePrivacy: Boolean
    ) {
        DebugLog.d(TAG, "position =$position , isFromTool = $isFromTool")
        if (isNotExistMp4) {
            super.updateMainUiByPosition(
                mainVM,
                position,
                isFromTool,
                forceWeatherAnim,
                resetSinglePrivacy
            )
        }
    }

    override fun release() {
        DebugLog.d(TAG, "release")
        if (isNotExistMp4) {
            super.release()
        } else {
            mThemeWeatherEffectView.stopPlayback()
        }
        // Runs on both paths.
        ThemeUtil.release()
    }

    override fun updateBackgroundEffect(
        currentPeriod: WeatherTypePeriod,
        additionWeatherInfoImpl: AdditionWeatherInfoImpl,
        pageHeight: Int,
        isSecondPage: Boolean
    ) {
        DebugLog.d(TAG, "updateBackgroundEffect isSecondPage = $isSecondPage")
        if (isNotExistMp4) {
            super.updateBackgroundEffect(
                currentPeriod,
                additionWeatherInfoImpl,
                pageHeight,
                isSecondPage
            )
        }
    }

    override fun resetWeatherInfoData(
        reset: Boolean, citySwitchFinish: Boolean,
        needTransition: Boolean, addCity: Boolean
    ): Boolean {
        // Always reports false, whatever the arguments.
        return false
    }

    override fun doWeatherUpdateAnim(type: Int, additionWeatherInfoImpl: AdditionWeatherInfoImpl) {
        val weatherTypePeriod = WeatherTypePeriod(type, additionWeatherInfoImpl.period)
        isNotExistMp4 = isNotExistMp4(weatherTypePeriod)
        DebugLog.d(
            TAG,
            "doWeatherUpdateAnim weatherTypePeriod = $weatherTypePeriod, isNotExistMp4=$isNotExistMp4"
        )
        if (isNotExistMp4) {
            // The base view's tag holds the last period applied, so an unchanged period does not
            // reset the effect. The base animation is still updated and started.
            if (weatherTypePeriod != weatherEffectView.getTag(R.id.weather_effect_current_data)) {
                setCurrentEffect(weatherTypePeriod)
            }
            super.doWeatherUpdateAnim(type, additionWeatherInfoImpl)
            super.onStart()
        } else {
            // Video path: switch only when the period differs from what the video view is already
            // playing.
            if (weatherTypePeriod != mThemeWeatherEffectView.currentWeatherTypePeriod) {
                setCurrentEffect(weatherTypePeriod)
            }
        }
    }

    override fun onHorizontalScrolled(state: Int) {
        DebugLog.d(TAG, "onHorizontalScrolled state = $state")
        if (isNotExistMp4) {
            super.onHorizontalScrolled(state)
        }
    }

    override fun setCurrentEffect(weatherTypePeriod: WeatherTypePeriod) {
        isNotExistMp4 = isNotExistMp4(weatherTypePeriod)
        DebugLog.d(TAG, "setCurrentEffect isNotExistMp4:$isNotExistMp4, weatherTypePeriod:$weatherTypePeriod")
        if (isNotExistMp4) {
            setDefaultWeatherEffect(weatherTypePeriod)
        } else {
            // If the fallback path replaced the video view in the container, it is re-added and
            // re-initialized before use.
            if (!containsWeatherEffectView()) {
                addThemeWeatherEffectView()
                initView(mForeground, mPageHeight)
            }
            updateBgColor(weatherTypePeriod, ThemeColor::getMp4BgColor)
            mThemeWeatherEffectView.setCurrentEffect(weatherTypePeriod)
            // The tag goes on the base view so doWeatherUpdateAnim can compare against it after a
            // later switch to the fallback path.
            weatherEffectView.setTag(R.id.weather_effect_current_data, weatherTypePeriod)
        }
    }

    private fun setDefaultWeatherEffect(weatherTypePeriod: WeatherTypePeriod) {
        DebugLog.d(
            TAG,
            "setDefaultWeatherEffect type:" + weatherTypePeriod.type + " period " +
                    weatherTypePeriod.period
        )
        // super.containsWeatherEffectView is named explicitly because this class overrides it to
        // look for the video view.
        if (!super.containsWeatherEffectView()) {
            super.addWeatherEffectView()
            super.initView(mForeground, mPageHeight)
        }
        updateBgColor(weatherTypePeriod, ThemeColor::getWeatherBgColor)
        super.setCurrentEffect(weatherTypePeriod)
    }

    private fun isNotExistMp4(weatherTypePeriod: WeatherTypePeriod): Boolean {
        // A null path counts as empty. Both an empty path and a missing file select the fallback.
        return (ThemeUtil.getWeatherEffect(weatherTypePeriod) ?: "").run {
            this.isEmpty() || !File(this).exists()
        }
    }

    private fun updateBgColor(
        weatherTypePeriod: WeatherTypePeriod,
        @ColorInt color: (weatherTypePeriod: WeatherTypePeriod) -> Int
    ) {
        // 获取缓存的背景颜色
        val cacheBgColor = if (isNotExistMp4 || color == ThemeColor::getWeatherBgColor) {
            ThemeColor.getWeatherCacheBgColor(weatherTypePeriod)
        } else {
            ThemeColor.getMp4CacheBgColor(weatherTypePeriod)
        }
        // A cached color is applied at once. Otherwise the color function runs inside
        // ThemeUtil.execute, and the result goes through mUpdateBgHandler, so setBackgroundColor
        // always runs on the main looper.
        if (cacheBgColor != null) {
            setBackgroundColor(cacheBgColor)
        } else {
            ThemeUtil.execute {
                val start = System.currentTimeMillis()
                val bgColor = color(weatherTypePeriod)
                val msg = mUpdateBgHandler.obtainMessage()
                msg.arg1 = bgColor
                msg.sendToTarget()
                DebugLog.d(TAG, "updateBgColor cost time:${(System.currentTimeMillis() - start)}")
            }
        }
    }

    /**
     * On the video path these three navigation-bar overrides do nothing; setNavigationBarColor
     * sets the bar from the background color instead.
     */
    override fun setNavBackgroundColor(window: Window?) {
        if (isNotExistMp4) {
            super.setNavBackgroundColor(window)
        }
    }

    override fun setNavCommonBackgroundColor(window: Window?) {
        if (isNotExistMp4) {
            super.setNavCommonBackgroundColor(window)
        }
    }

    override fun setNavMainBackgroundColor(window: Window?, weatherTypePeriod: WeatherTypePeriod) {
        if (isNotExistMp4) {
            super.setNavMainBackgroundColor(window, weatherTypePeriod)
        }
    }
}
