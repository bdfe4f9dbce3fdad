/*
 * A FrameLayout that sizes itself to a media aspect ratio, stretches every child to fill it, and
 * clips drawing to a rounded rectangle. Attributes read at inflation pick large or small mode and
 * the corner radius. Large mode takes the given width and derives height from the ratio; small
 * mode takes the given height and widens to the widest child ViewGroup, capped at ratio times
 * height. After measuring, every ImageView inside child ViewGroups is switched to center crop.
 */
package com.oplus.weather.ad.banner

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.oplus.weather.R

/**
 * a view group which can clip its children one radius corner
 *
 */
class MediaFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, 0) {

    private var isLargeLayout = false
    private var radius: Float = 0f
    /**
     * Width-to-height ratio: 1.5 by default, 2.07 in large mode.
     */
    private var mediaViewRatio = 1.5f

    /**
     * Without attrs, both values keep their defaults: small mode and a radius of 0, which means no
     * clipping.
     */
    init {
        var typedArray: TypedArray? = null
        if (null != attrs) {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.mediaframelayout, 0, 0)
            isLargeLayout = typedArray.getBoolean(R.styleable.mediaframelayout_islarge, false)
            radius = typedArray
                .getDimensionPixelSize(R.styleable.mediaframelayout_layout_radius, 0).toFloat()
            typedArray.recycle()
        }
        if (isLargeLayout) {
            mediaViewRatio = MEDIA_VIEW_RATIO
        }
    }

    /**
     * Walks the subtree recursively, so ImageViews nested at any depth are changed.
     */
    private fun changeImageScaleType(child: View) {
        if (child is ImageView) {
            (child as ImageView).setScaleType(ImageView.ScaleType.CENTER_CROP)
        }

        if (child is ViewGroup) {
            val frameLayout = child as ViewGroup
            for (i in 0 until frameLayout.childCount) {
                changeImageScaleType(frameLayout.getChildAt(i))
            }
        }
    }

    /**
     * Ignores child gravity and margins: every child is placed at the origin with this view's full
     * measured size.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (childCount > 0) {
            for (i in 0 until childCount) {
                getChildAt(i).layout(0, 0, measuredWidth, measuredHeight)
            }
        }

    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // With no children, the size from super's measurement stands.
        if (childCount == 0) {
            return
        }

        var width = 0
        var height = 0
        if (isLargeLayout) {
            width = MeasureSpec.getSize(widthMeasureSpec)
            // Example: a width of 1035 at ratio 2.07 gives a height of 500.
            height = (width / mediaViewRatio).toInt()

            setMeasuredDimension(width, height)
        } else {
            height = MeasureSpec.getSize(heightMeasureSpec)
            // Example: a height of 200 at ratio 1.5 gives maxWidth 300; a widest child of 350 is
            // capped to 300, while one of 250 keeps 250. Only ViewGroup children count, so with
            // none of them the width stays 0.
            val maxWidth = (mediaViewRatio * height).toInt()

            for (i in 0 until childCount) {
                val child = getChildAt(i)
                if (child is ViewGroup) {
                    measureChild(child, widthMeasureSpec, heightMeasureSpec)
                    val childMeasuredWidth = child.measuredWidth
                    if (width < childMeasuredWidth) {
                        //获取的宽度不能大于最大比例值
                        width = childMeasuredWidth
                    }
                }
            }
            if (width >= maxWidth) {
                width = maxWidth
            }
            setMeasuredDimension(width, height)
        }

        //设置child的大小，并且动态修改ImageView的ScaleType
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.measure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            )
            if (child is ViewGroup) {
                //第一次测量之后,改变ScaleType
                changeImageScaleType(child)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        clipLayout(canvas)
        super.onDraw(canvas)
    }

    /**
     * ViewGroups usually skip onDraw unless they have a background, so this clip in drawChild is
     * what keeps each child inside the rounded corners.
     */
    override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {
        clipLayout(canvas)
        return super.drawChild(canvas, child, drawingTime)
    }

    /**
     * All four corners share one radius, and the rectangle is this view's measured bounds; a
     * radius of 0 or less leaves the canvas unclipped.
     */
    private fun clipLayout(canvas: Canvas) {
        if (radius > 0) {
            val radii = floatArrayOf(
                radius, radius,
                radius, radius,
                radius, radius,
                radius, radius
            )
            val path = Path()
            path.addRoundRect(
                RectF(
                    0f, 0f, measuredWidth.toFloat(),
                    measuredHeight.toFloat()
                ),
                radii, Path.Direction.CW
            )
            canvas.clipPath(path)
        }
    }

    companion object {

        private const val NUM_THREE = 3.0f
        /**
         * 宽高比例 2.07
         */
        private const val MEDIA_VIEW_RATIO = 2.07f
    }
}
