/*
 * Shows a full-width skin picture behind the weather effect and keeps it in step with the weather
 * and the page scroll. Two stacked ImageViews share one layout sized to the picture's aspect
 * ratio. On a weather change, the old image is shown on the top layer and fades out while the new
 * image fades in underneath. Scrolling shifts the picture up and fades it. That alpha is stored so
 * that no switch starts while the page is fully transparent. A switch requested while one is
 * running only updates mCurrentUri, which the end listener then loads.
 */
package com.oplus.weather.main.skin

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.oplus.weather.main.amin.WeatherTypePeriod
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.DisplayUtils
import com.oplus.weather.utils.WeatherTypeUtils

class ThemePictureWeatherEffectController(context: Context,
                                           binding: WeatherEffectBindingProxy) :
    DefaultWeatherEffectController(context, binding) {
    companion object {
        private const val TAG = "ThemePictureWeatherEffectController"
        // 图资源尺寸
        private const val PICTURE_WIDTH = 1088
        private const val PICTURE_HEIGHT = 1216
        private const val ANIM_SWITCH_DURATION = 500L
    }

    /**
     * mPictureLayer holds the current picture. mAnimLayer is added after it, so it draws on top,
     * and it shows only the outgoing picture during a switch.
     */
    private val mPictureLayer = ImageView(context)
    private val mAnimLayer = ImageView(context)

    // uri 不能直接复用，需要校验一下
    private var mCurrentUri: Uri? = null
    // 上一次换图的uri
    private var mLastUri: Uri? = null
    /**
     * Non-null while a switch runs; startSwitchAnim uses it to reject overlapping switches.
     */
    private var mAnimSwitch: ValueAnimator? = null

    // 页面背景的透明度,默认不透
    private var mPicAlpha = 1.0f


    override fun initView(foreground: Drawable, pageHeight: Int) {
        super.initView(foreground, pageHeight)
        addPictureLayer()
    }

    override fun doVerticalScrollAnimation(scrollY: Int) {
        super.doVerticalScrollAnimation(scrollY)
        // 背景图随滚动位移和渐隐
        doPictureLayerAnim(scrollY)
    }

    override fun setCurrentEffect(weatherTypePeriod: WeatherTypePeriod) {
        super.setCurrentEffect(weatherTypePeriod)
        weatherTypePeriod.apply {
            DebugLog.d(TAG, "setCurrentEffect:${this}")
            // 换图
            setPictureLayer(this)
        }
    }

    override fun doWeatherUpdateAnim(type: Int, additionWeatherInfoImpl: AdditionWeatherInfoImpl) {
        super.doWeatherUpdateAnim(type, additionWeatherInfoImpl)
        val currentBasis = WeatherTypePeriod(type, additionWeatherInfoImpl.period)
        // The tag stays null until setPictureLayer runs, so the first update always switches;
        // later updates switch only when the new type and period no longer equal the stored pair.
        if (currentBasis != mPictureLayer.tag) {
            setCurrentEffect(currentBasis)
        }
    }

    private fun addPictureLayer() {
        // 初始化没有图，只占位
        mAnimLayer.background = null
        mPictureLayer.background = null
        mAnimLayer.scaleType = ImageView.ScaleType.CENTER_CROP
        mPictureLayer.scaleType = ImageView.ScaleType.CENTER_CROP

        val screenWidth = DisplayUtils.getScreenWidthDirectly(context)
        // Height keeps the 1088:1216 picture ratio at screen width, e.g. width 1080 gives 1080 /
        // 1088 * 1216 = 1207.06, truncated to 1207.
        val pictureParams = FrameLayout.LayoutParams(
            screenWidth,
            ((screenWidth.toFloat() / PICTURE_WIDTH) * PICTURE_HEIGHT).toInt(),
        )
        binding.weatherEffectContainer?.addView(mPictureLayer, pictureParams)
        binding.weatherEffectContainer?.addView(mAnimLayer, pictureParams)
    }

    private fun setPictureLayer(weatherTypePeriod: WeatherTypePeriod) {
        val weatherScreenType = WeatherTypeUtils.getWeatherScreenType(weatherTypePeriod.type)
        // The path depends only on the weather screen type, so periods sharing a screen type
        // resolve to the same uri.
        val uri = Uri.parse(ThemeUtil.getSkinPicturePath(weatherScreenType))
        mCurrentUri = uri
        startSwitchAnim(uri)
        // tag用作有无数据的判据
        mPictureLayer.tag = weatherTypePeriod
    }

    private fun startSwitchAnim(currentUri: Uri) {
        // A request during a running switch is not queued; mCurrentUri already holds it, and the
        // end listener loads it.
        if (mAnimSwitch != null) return
        // 整个页面透明了，不需要切换
        if (mPicAlpha == 0.0f) return
        // value runs from 1 to 0, so the top layer fades out as the picture layer fades in, e.g.
        // at 0.25 the old image has alpha 0.25 and the new one 0.75.
        mAnimSwitch = ValueAnimator.ofFloat(1.0f, 0.0f).apply {
            duration = ANIM_SWITCH_DURATION
            addUpdateListener {
                val value = it.animatedValue as Float
                mPictureLayer.alpha = 1 - value
                mAnimLayer.alpha = value
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    mAnimLayer.alpha = 1.0f
                    mAnimLayer.visibility = View.VISIBLE
                    // mLastUri is null on the first switch, which leaves the top layer empty while
                    // the first picture fades in.
                    mAnimLayer.setImageURI(mLastUri)

                    // 背景图相关代码
                    mPictureLayer.alpha = 0.0f
                    mPictureLayer.setImageURI(currentUri)
                }

                override fun onAnimationEnd(animation: Animator) {}
                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    mAnimSwitch = null
                    mAnimLayer.visibility = View.GONE
                    mPictureLayer.alpha = 1.0f
                    // uri被更新了，需要额外切换
                    if (currentUri != mCurrentUri) {
                        mPictureLayer.setImageURI(mCurrentUri)
                    }
                    // Recording what is now shown makes it the outgoing image for the next switch.
                    mLastUri = mCurrentUri
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            })
            start()
        }
    }

    private fun doPictureLayerAnim(scrollY: Int) {
        val pageHeight = pageHeight.toFloat()
        // The offset is -min(scrollY, pageHeight) and alpha falls linearly with it, e.g.
        // pageHeight 2000 and scrollY 500 give translationY -500 and alpha 0.75, while any scroll
        // at or past pageHeight gives alpha exactly 0.
        val position = -if (scrollY < pageHeight) scrollY.toFloat() else pageHeight
        val alpha = 1f + position / pageHeight

        mPictureLayer.apply {
            translationY = position
            // 二楼透明属性
            this.alpha = alpha
        }
        // 二楼透不透明属性，透明页的位置没意义，不能换图
        mPicAlpha = alpha
    }

    /**
     * Always returns false and never calls the base implementation.
     */
    override fun resetWeatherInfoData(
        reset: Boolean,
        citySwitchFinish: Boolean,
        needTransition: Boolean,
        addCity: Boolean,
    ): Boolean = false

}
