/*
 * Animates a sun or moon icon along a circular arc. setIconBitmap decodes and scales the icon.
 * sunAnim then stores half its size, sets isNeedSun and runs a 4000 ms ValueAnimator from 210° to
 * 330°, whose updates move the point mMovePointX/Y along the circle and invalidate. onDraw paints
 * the bitmap centred on that point. Because sunAnim dereferences mSunBitmap with !!, setIconBitmap
 * must run before it.
 */
package com.oplus.weather.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.oplus.weather.R
import com.oplus.weather.utils.DebugLog
import kotlin.math.cos
import kotlin.math.sin

class SunRiseView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var mRadius = 0

    private var mCirclePointX = 0

    private var mCirclePointY = 0

    private var mStartPointX = 0

    private var mStartPointY = 0

    private var mMovePointX = 0

    private var mMovePointY = 0

    /**
     * Half the icon's width and height, set in sunAnim, so that onDraw centres the bitmap on the
     * moving point.
     */
    private var mBitmapW = 0

    private var mBitmapH = 0

    private var mSunBitmap: Bitmap? = null

    private var isNeedSun = false

    private var iconWidth = 0f
    private var sunAngle = 0f

    init {
        initData()
    }

    fun setSunAngle(sunAngle: Float) {
        this.sunAngle = sunAngle
    }

    /**
     * Converts the dp constants to whole pixels once. The circle centre is (164dp, 226dp) and the
     * radius is 164dp, so the full circle would just reach x = 0.
     */
    private fun initData() {
        mStartPointX = dp2px(START_POINT_X)
        mStartPointY = dp2px(START_POINT_Y)
        mMovePointX = mStartPointX
        mMovePointY = mStartPointY
        mRadius = dp2px(RADIUS)
        mCirclePointX = dp2px(RADIUS)
        mCirclePointY = dp2px(RADIUS_CENTER_Y)
    }

    /**
     * The w and h arguments are in dp, not pixels. The matrix scales the source to exactly that
     * size with filtering.
     */
    fun createResizeBitmap(bitmap: Bitmap, w: Float, h: Float): Bitmap {
        val width = bitmap.width
        val height = bitmap.height
        val scaleW = (dp2px(w)) / (width.toFloat())
        val scaleH = (dp2px(h)) / (height.toFloat())
        val matrix = Matrix()
        matrix.postScale(scaleW, scaleH)
        val resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
        DebugLog.i(TAG, "createResizeBitmap")
        return resizeBmp
    }

    /**
     * toInt truncates toward zero, so for example 10.7 px becomes 10.
     */
    fun dp2px(dp: Float): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            resources.displayMetrics
        ).toInt()
    }


    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (isNeedSun) {
            canvas.drawBitmap(
                mSunBitmap!!,
                (mMovePointX - mBitmapW).toFloat(),
                (mMovePointY - mBitmapH).toFloat(),
                null
            )
        }
    }

    fun setIconBitmap(iconPos: Int) {
        // The previous icon is recycled before it is replaced, so it must not be drawn again after
        // this call.
        if (mSunBitmap != null && !mSunBitmap!!.isRecycled) {
            DebugLog.i(TAG, "recycle")
            mSunBitmap!!.recycle()
        }
        // A value of 259 selects the moon drawable and dimen_15. Any other value selects the sun
        // and dimen_38.
        if (iconPos == 259) {
            mSunBitmap =
                BitmapFactory.decodeResource(resources, R.drawable.moon_os13)
            iconWidth = resources.getDimension(R.dimen.dimen_15)
        } else {
            mSunBitmap = BitmapFactory.decodeResource(resources, R.drawable.sun_os13)
            iconWidth = resources.getDimension(R.dimen.dimen_38)
        }
        // Converts the pixel dimension back to dp because createResizeBitmap expects dp. For
        // example, 114 px at density 3.0 gives 38 dp, which dp2px turns back into 114 px.
        val iconWidthDp = iconWidth / resources.displayMetrics.density
        mSunBitmap = createResizeBitmap(mSunBitmap!!, iconWidthDp, iconWidthDp)
    }

    fun sunAnim(maxAngle: Float) {
        mBitmapW = mSunBitmap!!.width / 2
        mBitmapH = mSunBitmap!!.height / 2
        isNeedSun = true
        val sunAnimator = ValueAnimator.ofFloat(SUN_START_ANGLE, SUN_START_ANGLE + SUN_SWEEP_ANGLE)
        sunAnimator.duration = ANIMATION_DURATION.toLong()
        sunAnimator.interpolator = AccelerateDecelerateInterpolator()
        // maxAngle is a fraction of the 120° sweep. With 0.5, the icon follows frames up to 270°
        // and then stays where the last accepted frame left it.
        sunAnimator.addUpdateListener { animation: ValueAnimator ->
            val value = animation.animatedValue as Float
            // Stop moving the icon once the given fraction of the arc has been covered
            if (value - SUN_START_ANGLE <= maxAngle * SUN_SWEEP_ANGLE) {
                // Screen y grows downward, so the negative sines between 210° and 330° place the
                // icon above the centre. At 210° it sits near (22dp, 144dp), and at 270° at
                // (164dp, 62dp).
                mMovePointX = mCirclePointX +
                        (mRadius * cos(value * Math.PI / DEGREE_180)).toInt()
                mMovePointY = mCirclePointY +
                        (mRadius * sin(value * Math.PI / DEGREE_180)).toInt()
                invalidate()
            }
        }
        sunAnimator.start()
    }

    companion object {
        const val TAG = " SunRiseView"
        const val ANIMATION_DURATION = 4000
        const val START_POINT_X = 10f
        const val START_POINT_Y = 318f
        const val RADIUS = 164f
        const val RADIUS_CENTER_Y = 226f
        const val SUN_START_ANGLE = 210f
        const val SUN_SWEEP_ANGLE = 120f
        const val DEGREE_180 = 180
    }
}
