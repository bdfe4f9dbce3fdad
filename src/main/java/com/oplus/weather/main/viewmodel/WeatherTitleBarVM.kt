/*
 * Turns page scroll offsets into title bar visual state: slide and fade values for the current and
 * next city names, the bar's alpha, city scale and pivot, and the divider line's color and margin.
 * Every method writes into the single shared mAttrModel and most then set that same instance on
 * mAttrLiveData, so observers always receive one mutable object. City names emitted on flow are
 * only stored by a collector on Dispatchers.IO; doHorizontalScrollAnimation applies the stored
 * name once a swipe is at least halfway. mainScope, which runs that collector, is cancelled in
 * onCleared.
 */
package com.oplus.weather.main.viewmodel

import android.animation.ArgbEvaluator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.annotation.IntegerRes
import androidx.lifecycle.MutableLiveData
import com.oplus.weather.R
import com.oplus.weather.main.base.BaseViewModel
import com.oplus.weather.main.model.TitleAttrModel
import com.oplus.weather.utils.DebugLog
import com.oplus.weather.utils.LocalUtils
import com.oplus.weather.utils.ResourcesUtils
import com.oplus.weather.widget.CityNavBar
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

@SuppressLint("ResourceType")
class WeatherTitleBarVM : BaseViewModel() {

    companion object {
        private const val TAG: String = "WeatherTitleBarVMTag"
        /**
         * Doubles the vertical fade so the bar is transparent at half of autoScrollHeight, and
         * halves a text view height to centre pivotY.
         */
        private const val MULTIPLE = 2
        private const val HALF_ALPHA = 0.5f
        private const val ALPHA_VALUE = 1f
        private const val SCALE_VALUE_MINI_APP = 0.4f
        /**
         * Because this is 0, the shrink branch in doVerticalScrollAnimation yields a scale of
         * exactly ALPHA_VALUE.
         */
        private const val SCALE_VALUE_F = 0.0f
        /**
         * Fraction of autoScrollHeight where the divider starts fading in. In mini app mode, the
         * bar also starts fading here.
         */
        private const val LINE_SHOW_PERCENT = 0.81716037f
    }


    /**
     * Every dimension lookup below goes through this context. Colors are read from appContext
     * directly.
     */
    private val context: Context = LocalUtils.setDefaultDisplay(appContext)

    val mToolbarTitleMargin: Int by lazy {
        getDimensionPixelOffset(R.dimen.main_margin_left_right_title_view)
    }


    //标题支持下滑的最大高度
    private val textMaxTranslationY: Float by lazy {
        context.resources.getDimension(R.dimen.dimen_57)
    }

    val titleMargin = MutableLiveData(
        ResourcesUtils.getDimensionPixelOffset(
            context,
            R.dimen.weather_responsive_ui_margin
        )
    )

    private var isNeedSetName = false

    private var mInSecondPage = false
    private var mOffsetValue = 500

    private val minScaleTextSize: Int by lazy {
        getDimensionPixelOffset(R.dimen.dimen_18)
    }

    private val currentNameTextViewHeight: Int by lazy {
        getDimensionPixelOffset(R.dimen.weather_title_bar_textview_height)
    }

    //MiniApp 标题字体小一号
    private val minScaleTextSizeMiniApp: Int by lazy {
        getDimensionPixelOffset(R.dimen.dimen_12)
    }
    private val currentNameTextViewHeightMiniApp: Int by lazy {
        getDimensionPixelOffset(R.dimen.dimen_28)
    }

    private val mArgbEvaluator = ArgbEvaluator()

    /**
     * Vertical offset where the title bar switches to its second-page state. It is the denominator
     * of every vertical ratio.
     */
    var autoScrollHeight = ResourcesUtils.getDimensionPixelSize(com.oplus.weather.R.dimen.top_space_height)

    private val mTitleBarHeight: Int by lazy {
        getDimensionPixelOffset(R.dimen.main_margintop_weather_title_height)
    }

    /**
     * Each update sets the same mAttrModel instance again rather than a copy.
     */
    var mAttrLiveData: MutableLiveData<TitleAttrModel> = MutableLiveData()
    val mainScope = MainScope() + CoroutineName("WeatherTitleBarScope")
    val flow = MutableSharedFlow<String>()

    /**
     * Written by the IO collector and read by doHorizontalScrollAnimation on the caller's thread.
     */
    @Volatile
    private var currentCityName: String = ""

    /**
     * Reading the lazy dimensions here resolves them during construction.
     */
    var mAttrModel: TitleAttrModel = TitleAttrModel(
        mToolbarTitleMargin,
        mTitleBarHeight,
        textMaxTranslationY
    )

    private var mLineViewInitColor = appContext.getColor(R.color.color_white_10)
    private var mTextColor = appContext.resources.getColor(R.color.color_white_1)

    init {
        mAttrLiveData.value = mAttrModel
        // Keeps mOffsetValue below autoScrollHeight; for example, a height of 300 gives 299.
        if (autoScrollHeight < mOffsetValue) {
            mOffsetValue = autoScrollHeight - 1
        }
        // The collector only stores the name and raises isNeedSetName. The LiveData is updated
        // later from doHorizontalScrollAnimation, because setValue must run on the main thread.
        mainScope.launch(Dispatchers.IO) {
            flow.collectLatest {
                DebugLog.ds(TAG, "currentCityName:${it}")
                currentCityName = it
                isNeedSetName = true
            }
        }
    }


    private fun getDimensionPixelOffset(@IntegerRes resId: Int): Int {
        // Returns 0 when there is no context.
        return context?.resources?.getDimensionPixelOffset(resId) ?: 0
    }

    fun doHorizontalScrollAnimation(
        scrollingComplete: Boolean,
        direction: Int,
        positionOffsetPixels: Int,
        screenWidth: Int
    ) {
        // Maps the pager offset to a title slide of at most 40 pixels each way. screenWidth must
        // be non-zero, since it is an integer divisor.
        var offsetPixels = positionOffsetPixels
        val isRtl = LocalUtils.isRtl()
        // direction: 1 = dragging, 2 = settling
        val refloatOffset = when (direction) {
            1 -> 0
            2 -> screenWidth
            else -> 0
        }
        // An offset of 0 is treated as the resting position for the direction, so translateValue
        // becomes 0.
        if (offsetPixels == 0) {
            offsetPixels = refloatOffset
        }

        // Example: direction 1, width 1000, offset 250 gives 10 and positionOffset 0.25. Direction
        // 2 with offset 750 gives -10, also 0.25.
        var translateValue = ((offsetPixels - refloatOffset) * 40) / screenWidth
        var positionOffset = 1f
        if (translateValue in -40..40) {
            positionOffset = abs(translateValue).toFloat() / 40
        } else {
            // Results out of range are clamped to ±40, and positionOffset stays 1, so the next
            // name is fully shown.
            translateValue = if (translateValue < 0) -40 else 40
        }

        when (direction) {
            // In the first example, the next name sits at 30 and the current name at -10. With
            // direction 2, the next name moves to -30 and the current name to 10.
            1 -> mAttrModel.nextCityTranslationX = (-translateValue + 40).toFloat()
            2 -> mAttrModel.nextCityTranslationX = (-translateValue - 40).toFloat()
            else -> {}
        }
        if (scrollingComplete) {
            // A finished scroll that reports no offset counts as fully switched, so the pending
            // name is applied and the next name is opaque.
            if (positionOffset == 0f) {
                positionOffset = 1f
            }
        }

        mAttrModel.currentCityTranslationX = -translateValue.toFloat()
        // The current name fades out over the first half of the swipe, and the next name fades in
        // over the second half. At 0.6, next alpha is 0.2.
        if (positionOffset >= 0.5f) {
            // 应用滑动期间从 flow 收到的城市名
            if (isNeedSetName) {
                isNeedSetName = false
                setCurrentCityName(currentCityName)
            }
            mAttrModel.nextCityAlpha = (positionOffset - 0.5f) * 2
        } else {
            mAttrModel.nextCityAlpha = 0f
        }

        mAttrModel.currentCityAlpha = 1 - positionOffset * 2

        // Mirrors both translations for right-to-left layouts.
        if (isRtl) {
            mAttrModel.nextCityTranslationX = -mAttrModel.nextCityTranslationX
            mAttrModel.currentCityTranslationX = -mAttrModel.currentCityTranslationX
        }
        mAttrLiveData.value = mAttrModel
    }


    fun doVerticalScrollAnimation(
        positionOffsetPixels: Int,
        width: Int,
        textSize: Float,
        bar: CityNavBar,
        isMiniApp: Boolean = false
    ) {
        // Negative offsets leave the model and the bar untouched.
        if (positionOffsetPixels < 0) {
            return
        }
        val isRtl = bar.layoutDirection == View.LAYOUT_DIRECTION_RTL
        // Anchors scaling at the text's start edge: the right edge in RTL, otherwise the left
        // edge.
        mAttrModel.cityPivotX = if (isRtl) width.toFloat() else 0f
        val viewHeight = if (isMiniApp) currentNameTextViewHeightMiniApp else currentNameTextViewHeight
        mAttrModel.cityPivotY = viewHeight / MULTIPLE.toFloat()
        if (positionOffsetPixels < autoScrollHeight) {
            // 动画效果
            mInSecondPage = false
            //titleBar移动ratio
            val animationTranslationRatio = positionOffsetPixels.toFloat() / autoScrollHeight
            // Mini app mode holds the fade until LINE_SHOW_PERCENT of the height. For example,
            // with a height of 400, the fade starts near 327. Normal mode fades linearly: offset
            // 100 gives a ratio of 0.25 and an alpha of 0.5.
            val alphaRatio = if (isMiniApp){
                //针对miniapp拼接的动画效果
                val animStart = autoScrollHeight * LINE_SHOW_PERCENT
                val animRatio = (positionOffsetPixels - animStart) / (autoScrollHeight - animStart)
                animRatio
            }else{
                animationTranslationRatio * MULTIPLE
            }
            bar.alpha = max(0f, (ALPHA_VALUE - (alphaRatio)))

            // Shrinking only applies when the text is larger than the minimum size for the mode.
            val isShrinkText = textSize > if (isMiniApp) minScaleTextSizeMiniApp else minScaleTextSize
            val cityScale = if (isShrinkText) {
                ALPHA_VALUE - (min(
                    positionOffsetPixels,
                    autoScrollHeight
                ) * (SCALE_VALUE_F) / autoScrollHeight)
            } else {
                ALPHA_VALUE
            }

            if (isShrinkText) {
                mAttrModel.cityScaleX = cityScale
                mAttrModel.cityScaleY = cityScale
            } else {
                mAttrModel.cityScaleX = ALPHA_VALUE
                mAttrModel.cityScaleY = ALPHA_VALUE
            }
            // ratio runs from 0 at LINE_SHOW_PERCENT to 1 at autoScrollHeight. A translation ratio
            // of 0.9 gives about 0.45: the color is partway from transparent to
            // mLineViewInitColor, and the margin is about 55% of mToolbarTitleMargin.
            if (animationTranslationRatio >= LINE_SHOW_PERCENT) {
                val ratio = (animationTranslationRatio - LINE_SHOW_PERCENT) / (ALPHA_VALUE - LINE_SHOW_PERCENT)
                mAttrModel.dividerLineViewBackgroundColor =
                    mArgbEvaluator.evaluate(ratio, Color.TRANSPARENT, mLineViewInitColor) as Int
                mAttrModel.lineViewMargin = (mToolbarTitleMargin * (ALPHA_VALUE - ratio)).toInt()
            } else {
                mAttrModel.dividerLineViewBackgroundColor = Color.TRANSPARENT
                mAttrModel.lineViewMargin = mToolbarTitleMargin
            }
        } else {
            // At or past autoScrollHeight, the title is in its second-page state: bar hidden, full
            // scale, opaque divider with no margin.
            mInSecondPage = true
            bar.alpha = 0f
            mAttrModel.cityScaleX = ALPHA_VALUE
            mAttrModel.cityScaleY = ALPHA_VALUE
            mAttrModel.dividerLineViewBackgroundColor = mLineViewInitColor
            mAttrModel.lineViewMargin = 0
            bar.translationY = 0f

        }
        mAttrLiveData.value = mAttrModel
    }

    /**
     * Same alpha and divider logic as the mini app branch of doVerticalScrollAnimation, but scale,
     * pivot and margin are not touched and negative offsets are not rejected.
     */
    fun doVerticalScrollAnimationMiniApp(positionOffsetPixels: Int, bar: CityNavBar){
        if (positionOffsetPixels < autoScrollHeight) {
            mInSecondPage = false
            //titleBar移动ratio
            val animationTranslationRatio = positionOffsetPixels.toFloat() / autoScrollHeight
            //针对miniapp拼接的动画效果
            val animStart = autoScrollHeight * LINE_SHOW_PERCENT
            val animRatio = (positionOffsetPixels - animStart) / (autoScrollHeight - animStart)
            val alphaRatio = animRatio
            bar.alpha = max(0f, (ALPHA_VALUE - (alphaRatio)))

            if (animationTranslationRatio >= LINE_SHOW_PERCENT) {
                val ratio = (animationTranslationRatio - LINE_SHOW_PERCENT) / (ALPHA_VALUE - LINE_SHOW_PERCENT)
                mAttrModel.dividerLineViewBackgroundColor =
                    mArgbEvaluator.evaluate(ratio, Color.TRANSPARENT, mLineViewInitColor) as Int
            } else {
                mAttrModel.dividerLineViewBackgroundColor = Color.TRANSPARENT
            }
        } else {
            mInSecondPage = true
            bar.alpha = 0f
            mAttrModel.dividerLineViewBackgroundColor = mLineViewInitColor
        }
        DebugLog.d("WeatherTitleBarVM","bar.alpha:${bar.alpha}, mAttrModel.mLineViewBackgroundColor:${mAttrModel.dividerLineViewBackgroundColor}")
        mAttrLiveData.value = mAttrModel
    }

    /**
     * Applies the second-page state directly but does not set mAttrLiveData. Observers see these
     * fields on the next publish. pivotY always uses the normal text height.
     */
    fun doSecondTitleBar(width: Int, bar: CityNavBar) {
        val isRtl = bar.layoutDirection == View.LAYOUT_DIRECTION_RTL
        mAttrModel.cityPivotX = if (isRtl) width.toFloat() else 0f
        mAttrModel.cityPivotY = currentNameTextViewHeight / MULTIPLE.toFloat()
        mInSecondPage = true
        bar.alpha = 0f
        mAttrModel.cityScaleX = ALPHA_VALUE
        mAttrModel.cityScaleY = ALPHA_VALUE
        mAttrModel.dividerLineViewBackgroundColor = mLineViewInitColor
        mAttrModel.lineViewMargin = 0
        bar.translationY = 0f
    }

    /**
     * Later vertical updates interpolate toward and settle on the new divider color.
     */
    fun setNightType(period: Int) {
        mTextColor = appContext.resources.getColor(R.color.color_white_1)
        mLineViewInitColor = appContext.resources.getColor(R.color.color_white_20)
    }

    /**
     * Also called from doHorizontalScrollAnimation to apply a name that was received during a
     * swipe.
     */
    fun setCurrentCityName(currentCityName: String) {
        mAttrModel.currentCityName = currentCityName
        mAttrLiveData.value = mAttrModel
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the flow collector, so later emissions are no longer stored.
        mainScope.cancel()
    }

    fun setNextCityName(nextName: String) {
        mAttrModel.nextCityName = nextName
        mAttrLiveData.value = mAttrModel
    }


}
