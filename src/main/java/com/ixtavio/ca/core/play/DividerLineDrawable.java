/*
 * Draws one short vertical line, centred both ways inside whatever bounds it is given, using an
 * anti-aliased paint whose colour comes from setColor. Its intrinsic size, stroke width and line
 * length are fixed dp values converted to pixels.
 */
package com.ixtavio.ca.core.play;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.cmn.an.logan.LogTool;

public class DividerLineDrawable extends Drawable {
    /**
     * These sizes are converted from dp once, when the class loads, and are shared by every
     * instance.
     */
    public static final int intrinsicWidth = FeedUtilities.dp2px(2);
    public static final int intrinsicHeight = FeedUtilities.dp2px(10);
    public static final float strokeWidth = FeedUtilities.convertDpToPixelFloat(0.66f);
    public static final int lineLength = FeedUtilities.dp2px(8f);

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DividerLineDrawable() {
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // drawLine draws with the paint's stroke width, so this value sets the thickness of the
        // line.
        paint.setStrokeWidth(strokeWidth);
    }

    public void setColor(int color) {
        LogTool.d("DividerLineDrawable", "setColor: " + Integer.toHexString(color));
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Example: with bounds (0,0)-(20,30) and a lineLength of 8 px, x = 10, startY = (30 - 8) /
        // 2 = 11 and stopY = 19. If the bounds are shorter than lineLength, startY falls above the
        // top and the line spills out evenly at both ends.
        float x = bounds.width() / 2f + bounds.left;
        float startY = bounds.top + (bounds.height() - lineLength) / 2f;
        float stopY = startY + lineLength;
        canvas.drawLine(x, startY, x, stopY, paint);
    }

    @Override
    public int getIntrinsicHeight() {
        return intrinsicHeight;
    }

    @Override
    public int getIntrinsicWidth() {
        return intrinsicWidth;
    }

    @Override
    public void setAlpha(int i) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        // Only the line is painted, and the rest of the bounds stays transparent.
        return PixelFormat.TRANSLUCENT;
    }
}
