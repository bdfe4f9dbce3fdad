/*
 * Hosts a map inside a frame whose children are drawn clipped to a rounded rectangle, and keeps
 * ancestors from taking its touch gestures. The clip path is rebuilt from the four corner radii on
 * each size change and applied in dispatchDraw. Configuration changes go to a SizeChangeWrapper,
 * which may request a new layout.
 */
package com.oplus.weather.locationfeedback.amap

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import com.oplus.weather.R

class MapFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val sizeChangeWrapper = SizeChangeWrapper(this)
    private val round by lazy { context.resources.getDimension(R.dimen.dimen_10) }

    /**
     * Radii are read only in onSizeChanged, so changing one has no visible effect until the view's
     * size changes again.
     */
    var leftTop = round
    var rightTop = round
    var rightBottom = round
    var leftBottom = round

    /**
     * When true, every dispatched event asks ancestors not to intercept, so scrolling parents
     * cannot take over map drags.
     */
    var isMapDrag = true
    
    private val clipRect = Path()

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        clipRect.reset()
        // Each radius is given twice, as x and y, in the order top-left, top-right, bottom-right,
        // bottom-left that addRoundRect expects.
        clipRect.addRoundRect(
            RectF(0f, 0f, width.toFloat(), height.toFloat()),
            floatArrayOf(
                leftTop, leftTop, rightTop, rightTop,
                rightBottom, rightBottom, leftBottom, leftBottom
            ),
            Path.Direction.CW
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        newConfig?.let { sizeChangeWrapper.onConfigurationChanged(it) }
    }

    // 在事件分发到子View前拦截
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // 通知父容器不要拦截我的事件
        if (isMapDrag) requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }

    public override fun dispatchDraw(canvas: Canvas) {
        runCatching {
            canvas.save()
            // Only children are clipped; the layout's own background is drawn before dispatchDraw
            // and is not clipped.
            canvas.clipPath(clipRect)
            super.dispatchDraw(canvas)
            canvas.restore()
        }
    }
}
