/*
 * Decodes a weather card's background drawable, can blend it with a gradient and a colour cover
 * into a new bitmap, and draws it scaled to cover the view, right-aligned, with rounded corners.
 * setCardBackground picks the resource by card size type. It passes that resource to coverBitmap15
 * or coverBitmap16, depending on WeatherCardUtils.use16UI, and stores the result in
 * backgroundBitmap. calculateScaleAndTranslate turns the bitmap and view sizes into matrix, which
 * onDraw combines with viewRectF and either cornerRadius or the dual-city corner path.
 * setDualCityCornerRadii only records values; they reach the drawn shape when setCardBackground
 * next runs for a card of size type 6.
 */
package com.oplus.weather.quickcard.widget

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

import androidx.annotation.ColorInt

import com.oplus.weather.quickcard.bean.WeatherBaseCardBean
import com.oplus.weather.quickcard.utils.CardBackgroundRes
import com.oplus.weather.quickcard.utils.DebugLog
import com.oplus.weather.quickcard.utils.WeatherCardUtils

import kotlin.math.max

open class CardBackgroundImageView : View {
    /**
     * Used by coverBitmap15 so the gradient fills in beneath the decoded image instead of covering
     * it.
     */
    private val porterDuffDstOver = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
    /**
     * Mode for the cover rect in handleBitmap, so the cover is composited over the image and
     * gradient already in the layer.
     */
    private val porterDuffSrcOver = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
    var backgroundBitmap: Bitmap? = null
    var cornerRadius: Float = 0f
    /**
     * Set only in setCardBackground, true when cardSizeType is 6; onDraw then shapes the bitmap
     * with the per-corner path and ignores cornerRadius.
     */
    private var useDualCityCorners: Boolean = false
    private var dualCityOuterRadius: Float = 0f
    private var dualCityInnerRadius: Float = 0f
    private var dualCityIsLeftCard: Boolean = true
    /**
     * Eight values in Path.addRoundRect order: x and y radius for top-left, top-right,
     * bottom-right, then bottom-left.
     */
    private val dualCityCornerRadii = FloatArray(CORNER_RADII_SIZE)
    private val dualCityCornerPath = Path()
    private var translateX: Float = 0f
    /**
     * Bitmap-to-view transform, rebuilt by calculateScaleAndTranslate and reused on every draw.
     */
    private val matrix = Matrix()
    /**
     * Shared by every draw call in onDraw, which changes its xfermode mid-draw and clears it at
     * the end; filtering and anti-aliasing smooth the scaled bitmap and the rounded edges.
     */
    val paint = Paint(Paint.FILTER_BITMAP_FLAG)
    /**
     * Left and top stay 0; right and bottom follow the view size and bound the rounded shape.
     */
    val viewRectF = RectF()

    init {
        paint.isAntiAlias = true
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Returns a new ARGB_8888 bitmap the size of the source. It draws the source, then the
     * full-size gradient with the given xfermode, then, if hasBgCover, a bgCoverColor rect at that
     * colour's own alpha. A sourceAlpha of -1 leaves the image at the paint's default alpha; any
     * other value fades it.
     */
    private fun handleBitmap(
        bitmap: Bitmap, linearGradient: LinearGradient, @ColorInt bgCoverColor: Int,
        hasBgCover: Boolean, xfermode: PorterDuffXfermode, sourceAlpha: Int = -1,
    ): Bitmap {
        val maskPaint = Paint().apply {
            isAntiAlias = true
        }

        val width = bitmap.width
        val height = bitmap.height

        val combined = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(combined)

        // All draws go into one offscreen layer so the xfermodes combine only these draws before
        // the layer is merged into combined.
        val domainCount = canvas.saveLayer(null, null)
        // Canvas and result get the screen density, which Canvas.drawBitmap compares with the
        // source bitmap's density when deciding whether to scale it.
        val dpi = context.resources.configuration.densityDpi
        canvas.density = dpi
        combined.density = dpi


        // 1. Draw the source image
        maskPaint.xfermode = xfermode
        if (sourceAlpha != -1) {
            maskPaint.alpha = sourceAlpha
        }
        canvas.drawBitmap(bitmap, 0f, 0f, maskPaint)

        // 2. Draw background cover
        // It keeps the given xfermode; with PorterDuff.Mode.DST_OVER
        // the cover background is drawn below the image.
        maskPaint.alpha = PAINT_ALPHA
        maskPaint.isFilterBitmap = true
        val porterDuffRectF = RectF(0f, 0f, width.toFloat(), height.toFloat())
        maskPaint.apply {
            isDither = true
            shader = linearGradient
        }
        canvas.drawRect(porterDuffRectF, maskPaint)

        // The cover switches to SRC_OVER whatever xfermode was passed, so it lies over both the
        // image and the gradient.
        if (hasBgCover) {
            maskPaint.apply {
                shader = null
                style = Paint.Style.FILL_AND_STROKE
                color = bgCoverColor
                alpha = Color.alpha(bgCoverColor)
                this.xfermode = porterDuffSrcOver
            }
            canvas.drawRect(porterDuffRectF, maskPaint)
            DebugLog.d(TAG, "handleBitmap  $bgCoverColor ${Color.alpha(bgCoverColor)}")
        }
        maskPaint.xfermode = null

        canvas.restoreToCount(domainCount)

        return combined
    }

    /**
     * Puts the outer radius on one side's two corners and the inner radius on the other side's.
     * With an LTR layout a left card gets outer radii on its left corners. An RTL layout or a
     * right card, but not both, swaps the sides; for example, RTL with isLeftCard true puts the
     * outer radii on the right.
     */
    private fun updateDualCityCornerRadii() {
        for (index in dualCityCornerRadii.indices) {
            dualCityCornerRadii[index] = 0f
        }

        val isLayoutRtl = context.resources.configuration.layoutDirection == LAYOUT_DIRECTION_RTL
        val isLeftSourceInAppRtl = dualCityIsLeftCard
        if (isLayoutRtl != isLeftSourceInAppRtl) {
            dualCityCornerRadii[CORNER_TOP_LEFT_X] = dualCityOuterRadius
            dualCityCornerRadii[CORNER_TOP_LEFT_Y] = dualCityOuterRadius
            dualCityCornerRadii[CORNER_TOP_RIGHT_X] = dualCityInnerRadius
            dualCityCornerRadii[CORNER_TOP_RIGHT_Y] = dualCityInnerRadius
            dualCityCornerRadii[CORNER_BOTTOM_RIGHT_X] = dualCityInnerRadius
            dualCityCornerRadii[CORNER_BOTTOM_RIGHT_Y] = dualCityInnerRadius
            dualCityCornerRadii[CORNER_BOTTOM_LEFT_X] = dualCityOuterRadius
            dualCityCornerRadii[CORNER_BOTTOM_LEFT_Y] = dualCityOuterRadius
        } else {
            dualCityCornerRadii[CORNER_TOP_LEFT_X] = dualCityInnerRadius
            dualCityCornerRadii[CORNER_TOP_LEFT_Y] = dualCityInnerRadius
            dualCityCornerRadii[CORNER_TOP_RIGHT_X] = dualCityOuterRadius
            dualCityCornerRadii[CORNER_TOP_RIGHT_Y] = dualCityOuterRadius
            dualCityCornerRadii[CORNER_BOTTOM_RIGHT_X] = dualCityOuterRadius
            dualCityCornerRadii[CORNER_BOTTOM_RIGHT_Y] = dualCityOuterRadius
            dualCityCornerRadii[CORNER_BOTTOM_LEFT_X] = dualCityInnerRadius
            dualCityCornerRadii[CORNER_BOTTOM_LEFT_Y] = dualCityInnerRadius
        }
    }

    /**
     * Leaves the path empty when the view has no size or both radii are zero or negative; onDraw
     * then draws unclipped and retries building the path while it stays empty.
     */
    private fun updateDualCityCornerPath() {
        dualCityCornerPath.reset()
        if (viewRectF.width() <= 0f || viewRectF.height() <= 0f) {
            return
        }
        if (dualCityOuterRadius <= 0f && dualCityInnerRadius <= 0f) {
            return
        }
        dualCityCornerPath.addRoundRect(viewRectF, dualCityCornerRadii, Path.Direction.CW)
    }

    /**
     * @param cornerRadius corner radius of the background, default 0px.
     * @return true if changing the bitmap background succeeds, otherwise false
     */
    open fun setCardBackground(
        cardBgRes: CardBackgroundRes.WeatherCardBg,
        cornerRadius: Float = 0f,
        data: WeatherBaseCardBean,
    ): Boolean {
        // Corner settings are stored before decoding, so they apply even if this call returns
        // false. updateDualCityCornerRadii runs only here, so setDualCityCornerRadii must be
        // called first for its values to show. The path is built now only when the view already
        // has a size; otherwise onSizeChanged or onDraw builds it.
        this.cornerRadius = cornerRadius
        useDualCityCorners = data.cardSizeType == 6
        if (useDualCityCorners) {
            updateDualCityCornerRadii()
            if (width > 0 && height > 0) {
                viewRectF.right = width.toFloat()
                viewRectF.bottom = height.toFloat()
                updateDualCityCornerPath()
            }
        }

        // Read from the current configuration, so a night-mode change shows only after this method
        // runs again.
        val isNightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK ==
                Configuration.UI_MODE_NIGHT_YES
        // Types 0 and 6 both use getSmallBg; any type other than 0, 1, 2, 5 or 6 maps to -1,
        // making the method return false with backgroundBitmap unchanged.
        val cardBgResId: Int = when (data.cardSizeType) {
            2 -> cardBgRes.getBigBg(
                context, data.period, isNightMode, data.unusualWeatherCode
            )
            0 -> cardBgRes.getSmallBg(
                context,
                data.period,
                isNightMode,
                data.unusualWeatherCode
            )
            1 -> cardBgRes.getMiddleBg(
                context,
                data.period,
                isNightMode,
                data.unusualWeatherCode
            )
            5 -> cardBgRes.getOne2TwoCardBg(
                context,
                data.period,
                isNightMode,
                data.unusualWeatherCode,
            )
            6 -> cardBgRes.getSmallBg(
                context,
                data.period,
                isNightMode,
                data.unusualWeatherCode
            )
            else -> -1
        }
        if (cardBgResId == -1) {
            DebugLog.e(TAG, "setCardBackground bgResId is error!")
            return false
        }

        // Both helpers catch decoding and blending errors and report false, leaving the previous
        // backgroundBitmap in place.
        val isSuccess = if (WeatherCardUtils.use16UI(context)) {
            coverBitmap16(cardBgResId, cardBgRes, data)
        } else {
            coverBitmap15(cardBgResId, isNightMode, cardBgRes, data)
        }

        if (!isSuccess) {
            return false
        }

        // Recalculate when the layout size changes
        if (width > 0 && height > 0) {
            // Before first layout, width and height are 0 and onSizeChanged does this later; after
            // layout, a new bitmap with other proportions needs a new matrix now, since no size
            // change will trigger it.
            calculateScaleAndTranslate(width, height)
        }

        // postInvalidate requests the redraw in a way that is valid from any thread.
        postInvalidate()
        return true
    }

    /**
     * Blends a top-to-bottom gradient from the period's start colour to its end colour beneath the
     * image (DST_OVER). isNightMode is passed as handleBitmap's cover flag, so the dark cover is
     * added only at night, and only when getCardBgNeedCover is true for the period.
     */
    private fun coverBitmap15(
        res: Int,
        isNightMode: Boolean,
        cardBgRes: CardBackgroundRes.WeatherCardBg,
        data: WeatherBaseCardBean,
    ): Boolean {
        val hasBgCover = cardBgRes.getCardBgNeedCover(data.period)
        DebugLog.d(TAG, "coverBitmap15 widgetCode=${data.widgetCode} res =$res $hasBgCover nightMode =$isNightMode")
        try {
            val mBitmap = BitmapFactory.decodeResource(resources, res)
            if (hasBgCover) {
                val bgStartColor = cardBgRes.getCardBgStartColor(data.period, isNightMode)
                val bgEndColor = cardBgRes.getCardBgEndColor(data.period, isNightMode)
                val bgCoverColor = cardBgRes.getCardDarkCoverColor()

                // If decoding returns null here, backgroundBitmap keeps its previous value and the
                // method still returns true; in the else branch a null result clears it.
                mBitmap?.let {
                    backgroundBitmap = handleBitmap(
                        it,
                        LinearGradient(
                            0f,
                            0f,
                            0f,
                            it.height.toFloat(),
                            intArrayOf(bgStartColor, bgEndColor),
                            null,
                            Shader.TileMode.CLAMP
                        ),
                        bgCoverColor,
                        isNightMode,
                        porterDuffDstOver
                    )
                }
            } else {
                backgroundBitmap = mBitmap
            }
        } catch (t: Throwable) {
            DebugLog.e(TAG, "coverBitmap15 decodeResource error!")
            return false
        }

        return true
    }

    /**
     * The gradient runs bottom to top with the bean's colours and offsets. Its xfermode and the
     * image's alpha come from cardBgRes for the size type and period. The cover flag is fixed at
     * false, so the white cover colour is never drawn.
     */
    private fun coverBitmap16(
        res: Int,
        cardBgRes: CardBackgroundRes.WeatherCardBg,
        data: WeatherBaseCardBean,
    ): Boolean {
        val hasBgCover = cardBgRes.getCardBgNeedCover(data.period)
        DebugLog.d(TAG, "coverBitmap16 widgetCode=${data.widgetCode} res =$res hasNeedCover =$hasBgCover unusualWeatherCode =${data.unusualWeatherCode}")

        try {
            val mBitmap = BitmapFactory.decodeResource(resources, res)
            if (hasBgCover) {
                mBitmap?.let {
                    backgroundBitmap = handleBitmap(
                        it,
                        LinearGradient(
                            0f,
                            it.height.toFloat(),
                            0f,
                            0f,
                            data.backgroundColors,
                            data.backgroundColorsOffset,
                            Shader.TileMode.CLAMP
                        ),
                        Color.WHITE,
                        false,
                        cardBgRes.getCardBgXferMode(context, data.cardSizeType, data.period, data.unusualWeatherCode),
                        cardBgRes.getCardBgAlphaValue(data.cardSizeType,data.period)
                    )
                }
            } else {
                backgroundBitmap = mBitmap
            }
        } catch (t: Throwable) {
            DebugLog.e(TAG, "coverBitmap16 decodeResource error!")
            return false
        }
        return true
    }

    /**
     * The matrix is recomputed for every size change and viewRectF is updated for both corner
     * styles, but the dual-city path is rebuilt only when that style is on.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        calculateScaleAndTranslate(w, h)

        viewRectF.right = w.toFloat()
        viewRectF.bottom = h.toFloat()
        if (useDualCityCorners) {
            updateDualCityCornerPath()
        }
    }

    /**
     * Scales uniformly by the larger of the width and height ratios so the bitmap covers the view.
     * The right edges then meet, any overflow is cropped on the left, and tops always align.
     * Example: view 300x200, bitmap 600x300 gives ratios 0.5 and 0.667, so scale 0.667, scaled
     * width 400, translateX = 300 - 400 = -100. Returns with matrix untouched when no usable
     * bitmap is set.
     */
    private fun calculateScaleAndTranslate(width: Int, height: Int) {
        if(backgroundBitmap == null) {
            DebugLog.d(TAG, "calculateScaleAndTranslate onSizeChanged backgroundBitmap is null")
            return
        }

        if (backgroundBitmap!!.width <= 0 || backgroundBitmap!!.height <= 0) {
            DebugLog.e(TAG, "calculateScaleAndTranslate set background bitmap error! width >0 and height >0")
            return
        }

        matrix.reset()

        // Ensure that the bitmap covers the entire View with no space
        val scaleWidth = width.toFloat() / backgroundBitmap!!.width
        val scaleHeight = height.toFloat() / backgroundBitmap!!.height
        val scale = max(scaleWidth.toDouble(), scaleHeight.toDouble()).toFloat()

        // Scale the bitmap
        matrix.postScale(scale, scale)

        // Align the right edge of the scaled bitmap with the right edge of the view.
        translateX = (width - backgroundBitmap!!.width * scale)
        val translateY = 0f

        matrix.postTranslate(translateX, translateY)
        DebugLog.d(TAG,"calculateScaleAndTranslate $width $height $scale  $translateX $translateY  ${this@CardBackgroundImageView.hashCode()}")
    }

    /**
     * Drawing inside a saved layer makes the SRC_IN step mask the bitmap only against the shape
     * drawn in that layer, not against content behind the view.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // While the dual-city path is still empty but the view has a size, the path is built here,
        // covering the case where setCardBackground ran before layout and onSizeChanged ran before
        // the style was on.
        backgroundBitmap?.let { bitmap ->
            if (useDualCityCorners && dualCityCornerPath.isEmpty && width > 0 && height > 0) {
                viewRectF.right = width.toFloat()
                viewRectF.bottom = height.toFloat()
                updateDualCityCornerPath()
            }
            val count: Int = canvas.saveLayer(null, null)

            // Dual-city style clips the bitmap to the per-corner path; the branches below then
            // draw nothing more because the path is non-empty.
            if (useDualCityCorners && !dualCityCornerPath.isEmpty) {
                canvas.save()
                canvas.clipPath(dualCityCornerPath)
                canvas.drawBitmap(bitmap, matrix, paint)
                paint.xfermode = PORTER_DUFF_SRC_IN
                canvas.restore()
            }

            // drawRoundRect
            if (cornerRadius > 0f && !useDualCityCorners) {
                // The opaque round rect in the paint's colour acts as the mask, and SRC_IN keeps
                // bitmap pixels only inside it.
                canvas.drawRoundRect(viewRectF, cornerRadius, cornerRadius, paint)
                // 再把原图绘制上去
                paint.xfermode = PORTER_DUFF_SRC_IN
                canvas.drawBitmap(bitmap, matrix, paint)
            } else if (!useDualCityCorners || dualCityCornerPath.isEmpty) {
                // Plain rectangular draw when there is no corner radius or when dual-city mode has
                // no path (no size yet, or no positive radius).
                canvas.drawBitmap(bitmap, matrix, paint)
            }

            // Clears the SRC_IN mode set above so the shared paint starts the next frame with
            // normal compositing.
            paint.xfermode = null
            canvas.restoreToCount(count)
        }
    }

    /**
     * Only stores the values and requests no redraw; they are turned into corner radii during the
     * next setCardBackground.
     */
    fun setDualCityCornerRadii(outerRadius: Float, innerRadius: Float, isLeftCard: Boolean) {
        dualCityOuterRadius = outerRadius
        dualCityInnerRadius = innerRadius
        dualCityIsLeftCard = isLeftCard
    }

    companion object {
        private const val TAG: String = "CardBackgroundImageView"
        private const val PAINT_ALPHA = 255
        private const val CORNER_RADII_SIZE = 8
        private const val CORNER_TOP_LEFT_X = 0
        private const val CORNER_TOP_LEFT_Y = 1
        private const val CORNER_TOP_RIGHT_X = 2
        private const val CORNER_TOP_RIGHT_Y = 3
        private const val CORNER_BOTTOM_RIGHT_X = 4
        private const val CORNER_BOTTOM_RIGHT_Y = 5
        private const val CORNER_BOTTOM_LEFT_X = 6
        private const val CORNER_BOTTOM_LEFT_Y = 7
        /**
         * Keeps the destination's shape and takes the colour from the source, used to cut the
         * bitmap to the mask.
         */
        private val PORTER_DUFF_SRC_IN = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }

}
