package com.coloros.weather.rmad.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.os.Build
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View

import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView

import com.oplus.weather.utils.LocalUtils
import com.coloros.weather2.R

/**
 * A progress button for download advertisements
 */
class DownloadProgressButton(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    private lateinit var mBackgroundBounds: RectF

    private lateinit var mBackgroundPaint: Paint

    private lateinit var mStrokePaint: Paint

    private lateinit var mTextPaint: Paint

    @ColorInt
    private var mPrimaryColor = 0

    @ColorInt
    private var mSecondaryColor = 0

    @ColorInt
    private var mPressedColor = 0

    @ColorInt
    private var mNormalColor = 0

    @ColorInt
    private var mDownloadTextColor = 0

    @ColorInt
    private var mNormalTextColor = 0

    /**
     * Text size of the button
     */
    private var mTextSize = 50F

    var progress = 0F

    /**
     * State of button
     */
    var state = MAIN_STATE_NORMAL
        set(state) {
            field = state
            invalidate()
        }

    /**
     * Whether to ellipsize the text
     */
    private var mEllipsize = false

    /**
     * Target progress of the progress animation
     */
    private var mTarget = 0f

    /**
     * Max progress
     */
    private var maxProgress = 100

    /**
     * Ratio of progress to its max
     */
    private var mProgressRatio = 0f

    /**
     * Text of button in all states
     */
    var currentText: CharSequence = ""
        set(currentText) {
            if (TextUtils.isEmpty(currentText)) {
                return
            } else {
                field = currentText
                invalidate()
            }
        }

    /**
     * Corner radius which will affect the form of button
     */
    private var mCornerRadius = 0f

    /**
     * Whether to draw the press color in the completed state
     */
    private var canPress = false

    /**
     * X position of the text
     */
    private var textX = 0f

    /**
     * Y position of the text
     */
    private var textY = 0f

    /**
     * Width of the text
     */
    private var textWidth = 0f

    /**
     * Ellipsized text drawn in the normal and completed states
     */
    private lateinit var textNormal: String

    /**
     * X position of the progress
     */
    private var progressX = 0f

    /**
     * Ratio of the progress position to the text width
     */
    private var progressTextRatio = 0f

    /**
     * Gradient of the downloading background
     */
    private var mGradient: LinearGradient? = null

    /**
     * ValueAnimator for progress change
     */
    private lateinit var mProgressAnimation: ValueAnimator

    init {
        if (!isInEditMode) {
            loadAttributes(context, attrs!!)
            initPaints()
            initAnimator()
        }
    }

    /**
     * load attributes in XML
     */
    private fun loadAttributes(context: Context, attrs: AttributeSet) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DownloadProgressButton)

        mEllipsize = typedArray.getBoolean(3, false)

        mPrimaryColor = typedArray.getColor(6, Color.BLACK)

        mSecondaryColor = typedArray.getColor(0, Color.TRANSPARENT)

        mPressedColor = typedArray.getColor(5, Color.WHITE)

        mCornerRadius = typedArray.getFloat(1, 0f)

        mDownloadTextColor = typedArray.getColor(13, Color.BLACK)

        // 如果是深色模式,则设置特定背景色
        if (LocalUtils.isNightMode()) {
            // 法线背景色
            mNormalColor = context.resources.getColor(R.color.ad_download_normal_background_color_dark)
            // 正常文本颜色
            mNormalTextColor = Color.WHITE
        } else {
            // Default the normal color to transparent
            mNormalColor = typedArray.getColor(4, Color.TRANSPARENT)

            // Default normal textColor to black
            mNormalTextColor = typedArray.getColor(14, Color.BLACK)
        }

        mTextSize = typedArray.getDimensionPixelSize(15, 40).toFloat()

        typedArray.recycle()
    }

    /**
     * Set up progress and background to related paints
     */
    private fun initPaints() {
        mBackgroundPaint = Paint()
        mBackgroundPaint.isAntiAlias = true
        mBackgroundPaint.style = Paint.Style.FILL

        mStrokePaint = Paint()
        mStrokePaint.isAntiAlias = true
        mStrokePaint.color = Color.TRANSPARENT
        mStrokePaint.strokeWidth = 1f
        mStrokePaint.style = Paint.Style.STROKE

        mTextPaint = Paint()
        mTextPaint.isAntiAlias = true
        mTextPaint.textSize = mTextSize

        mTextPaint.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, mTextPaint)

        }

        state = MAIN_STATE_NORMAL
        mBackgroundBounds = RectF()
    }

    /**
     * set ValueAnimator for progress change
     */
    private fun initAnimator() {
        mProgressAnimation = ValueAnimator.ofFloat(0f, 1f).setDuration(500)
        mProgressAnimation.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
                if (valueAnimator.animatedValue != null) {
                    val value = valueAnimator.animatedValue as Float
                    val delta = (mTarget - progress) * value
                    progress += delta
                    invalidate()
                }
            }
        })
    }

    override fun onDraw(canvas: Canvas) {
        if (!isInEditMode) {
            drawButton(canvas)
        }
        super.onDraw(canvas)
    }

    /**
     * Draw the background and the text of the button
     *
     * @param canvas to draw
     */
    private fun drawButton(canvas: Canvas) {
        drawBackground(canvas)
        drawText(canvas)
    }

    /**
     * Draw the background of the button
     *
     * @param canvas to draw
     */
    private fun drawBackground(canvas: Canvas) {
        if (mCornerRadius == 0f) {
            mCornerRadius = measuredHeight.toFloat() / 2f
        }
        mBackgroundBounds.left = 2f
        mBackgroundBounds.top = 2f
        mBackgroundBounds.right = (measuredWidth - 2).toFloat()
        mBackgroundBounds.bottom = (measuredHeight - 2).toFloat()
        when (state) {
            MAIN_STATE_NORMAL -> {
                // Draw the background
                if (mBackgroundPaint.shader != null) {
                    mBackgroundPaint.shader = null
                }
                val normalColor =
                    if (isPressed) {
                        mPressedColor
                    } else {
                        mNormalColor
                    }

                mBackgroundPaint.color = normalColor
                canvas.drawRoundRect(mBackgroundBounds, mCornerRadius, mCornerRadius, mBackgroundPaint)
                canvas.drawRoundRect(mBackgroundBounds, mCornerRadius, mCornerRadius, mStrokePaint)
            }
            MAIN_STATE_DOWNLOADING -> {
                mProgressRatio = progress / (maxProgress + 0f)

                // Set the gradient background color
                mGradient = LinearGradient(
                    0f,
                    0f,
                    measuredWidth.toFloat(),
                    0f,
                    intArrayOf(mPrimaryColor, if (isPressed) mPressedColor else mSecondaryColor),
                    floatArrayOf(mProgressRatio, mProgressRatio + 0.001f),
                    Shader.TileMode.CLAMP
                )

                // Draw the background
                mBackgroundPaint.color = mPrimaryColor
                mBackgroundPaint.shader = mGradient
                canvas.drawRoundRect(mBackgroundBounds, mCornerRadius, mCornerRadius, mBackgroundPaint)
                canvas.drawRoundRect(mBackgroundBounds, mCornerRadius, mCornerRadius, mStrokePaint)
            }
            MAIN_STATE_COMPLETED -> {
                // Draw the background
                mBackgroundPaint.shader = null
                mBackgroundPaint.color =
                    if (canPress) {
                        mPressedColor
                    } else {
                        mPrimaryColor
                    }
                canvas.drawRoundRect(mBackgroundBounds, mCornerRadius, mCornerRadius, mBackgroundPaint)
            }
        }
    }

    /**
     * Draw the text of the button
     *
     * @param canvas to draw
     */
    private fun drawText(canvas: Canvas) {
        val textHeight = canvas.height
        // Position for y of text
        textY = textHeight / 2f - (mTextPaint.descent() / 2 + mTextPaint.ascent() / 2)
        if (TextUtils.isEmpty(currentText)) {
            currentText = ""
            return
        }
        // Text width
        textWidth = mTextPaint.measureText(if (mEllipsize) TextUtils.ellipsize(currentText.toString(), TextPaint(mTextPaint), width.toFloat(), TextUtils.TruncateAt.END).toString() else currentText.toString())
        // Position for x of text
        textX = (width - textWidth) / 2
        when (state) {
            MAIN_STATE_NORMAL -> {
                // Set paint
                mTextPaint.shader = null
                mTextPaint.color = mNormalTextColor

                // Draw textNormal
                if (mEllipsize) {
                    textNormal = TextUtils.ellipsize(currentText.toString(), TextPaint(mTextPaint), width.toFloat(), TextUtils.TruncateAt.END).toString()
                    canvas.drawText(textNormal, textX, textY, mTextPaint)
                } else {
                    canvas.drawText(currentText.toString(), textX, textY, mTextPaint)
                }
            }
            MAIN_STATE_DOWNLOADING -> {
                progressX = measuredWidth * mProgressRatio
                progressTextRatio = progressX / textWidth
                // Switch the text color once the progress passes the start of the text
                if (progressX <= measuredWidth / 2 - textWidth / 2) {
                    mTextPaint.shader = null
                    mTextPaint.color = mNormalTextColor
                } else {
                    mTextPaint.shader = null
                    mTextPaint.color = mDownloadTextColor
                }

                // Draw textNormal
                if (mEllipsize) {
                    val text = TextUtils.ellipsize(currentText.toString(), TextPaint(mTextPaint), width.toFloat(), TextUtils.TruncateAt.END).toString()
                    canvas.drawText(text, textX, textY, mTextPaint)
                } else {
                    canvas.drawText(currentText.toString(), textX, textY, mTextPaint)
                }
            }
            MAIN_STATE_COMPLETED -> {
                // Set paint
                mTextPaint.shader = null
                mTextPaint.color = mNormalTextColor

                // Draw textNormal
                if (mEllipsize) {
                    textNormal = TextUtils.ellipsize(currentText.toString(), TextPaint(mTextPaint), width.toFloat(), TextUtils.TruncateAt.END).toString()
                    canvas.drawText(textNormal, textX, textY, mTextPaint)
                } else {
                    canvas.drawText(currentText.toString(), textX, textY, mTextPaint)
                }
            }
        }
    }

    // The custom setter method for the private canPress variable
    fun setCanPress(canPress: Boolean) {
        this.canPress = canPress
    }

    // The getter method for the private mDownloadTextColor variable
    @ColorInt
    fun getTextColor(): Int {
        return mDownloadTextColor
    }

    // The custom setter method for the private mDownloadTextColor variable
    override fun setTextColor(color: Int) {
        mDownloadTextColor = color
    }

    // The custom setter method for the private mTextSize variable
    override fun setTextSize(textSize: Float) {
        mTextSize = textSize
        mTextPaint.textSize = mTextSize
    }

    override fun getTextSize(): Float {
        return mTextSize
    }

    companion object {
        private const val MAIN_STATE_NORMAL = 0
        private const val MAIN_STATE_DOWNLOADING = 1
        private const val MAIN_STATE_COMPLETED = 2
    }
}
