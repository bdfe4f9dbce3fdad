/*
 * Paints a cover color over the whole view except a rounded rectangle inset by mPadding, which
 * masks the content behind it into rounded corners. onDraw first draws the rounded rectangle, then
 * fills the full area with SRC_OUT, which keeps cover pixels only where the rectangle left
 * nothing. The software layer gives the view its own buffer, so the blend works only on what this
 * view draws.
 */
package com.oplus.weather.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import com.oplus.weather.R
import com.oplus.weather.utils.LocalUtils

class RoundRectCoverView : View {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var mRoundCorner =
        resources.getDimensionPixelOffset(R.dimen.dimen_14)

    private var mPadding: Float = 0f;

    private var mCoverColor =
        resources.getColor(R.color.coui_color_background_with_card_light)

    private val porterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    override fun onDraw(canvas: Canvas) {
        // Only this shape's alpha matters to the SRC_OUT pass that follows, so the paint's current
        // color does not matter here.
        canvas.drawRoundRect(
            mPadding,
            mPadding,
            width - mPadding,
            height - mPadding,
            mRoundCorner.toFloat(),
            mRoundCorner.toFloat(),
            paint
        )

        // The color is read again on every draw, so a change between night and day mode shows on
        // the next draw.
        mCoverColor = if (LocalUtils.isNightMode()) {
            resources.getColor(R.color.black)
        } else {
            resources.getColor(R.color.coui_color_background_with_card_light)
        }
        paint.color = mCoverColor;
        paint.xfermode = porterDuffXfermode;
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        // The xfermode is cleared so the rounded rectangle in the next onDraw is drawn normally.
        paint.xfermode = null
    }
}
