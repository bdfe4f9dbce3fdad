/*
 * Draws a TextView as a progress bar: a fill color grows from the left edge over an unfilled
 * color, and the part of the text that lies over the fill is painted in a separate cover color.
 * init runs from the constructor and captures the colors. It takes the existing ColorDrawable
 * background, or a 20%-alpha copy of the text color, as the unfilled color and the text color as
 * the fill color, then removes the real background so onDraw does all the painting. onDraw must
 * call drawBackground before drawTextAbove, because drawBackground computes mProgressPercent,
 * which drawTextAbove reads. Setters store the value and invalidate, and progress survives state
 * saving as a whole number through SavedState.
 */
package com.ixtavio.feed.api.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.cmn.an.logan.LogTool;

public abstract class ProgressButton extends TextView {
    /*** 颜色明暗变化比例 */
    public float mBrightness = 1.f;
    
    public int mBackgroundColor;//进度后面的背景色
    public int mTextCoverColor = Color.WHITE;//进度条上的文字颜色
    public int mBackgroundCoverColor;//进度条的颜色
    public float mProgress = 0;
    public int mMinProgress = 0;
    public int mMaxProgress = 100;
    public Drawable mAreaBackground;

    public final RectF mBackgroundBounds = new RectF();
    public Paint mBackgroundPaint;
    public Paint mTextPaint;
    /**
     * Fraction of the width that is filled, written by drawBackground on each draw and read by
     * drawTextAbove in the same pass.
     */
    public float mProgressPercent;

    public boolean keepCoverTextColor = false;//进度条上面的文字颜色不跟着文字颜色变化

    /**
     * Horizontal padding, applied on each side, used only by breakTextIfNeed. Zero or less turns
     * truncation off.
     */
    public float rlPadding = 0;

    /**
     * Subclasses return true to stop drawBackground from copying the fill color into
     * mBackgroundPaint. The paint then keeps the color it last had.
     */
    public boolean isBackgroundColorWithTransparency() {//进度框背景色是否有透明色
        return false;
    }

    public final void init() {
        int textColor = getCurrentTextColor();
        mBackgroundCoverColor = textColor;
        //默认背景颜色值,使用文字颜色
        Drawable bg = getBackground();
        if (bg instanceof  ColorDrawable) {
            // Goes through the overridden setBackgroundColor, which returns early when the color
            // equals the current field value; the field starts at 0.
            setBackgroundColor(((ColorDrawable) bg).getColor());
        } else {
            int red = Color.red(textColor);
            int green = Color.green(textColor);
            int blue = Color.blue(textColor);
            // Keeps the text color's RGB and scales its alpha by 0.2. For example, an opaque 255
            // alpha becomes 51.
            setBackgroundColor(Color.argb((int) (Color.alpha(textColor) * 0.2f), red, green, blue));
        }

        mBackgroundPaint = new Paint();
        mBackgroundPaint.setAntiAlias(true);
        mBackgroundPaint.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextSize(getTextSize());
        mTextPaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));

        // Below API 30 the whole view is drawn in a software layer, with mTextPaint as the layer
        // paint.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            setLayerType(LAYER_TYPE_SOFTWARE, mTextPaint);
        }
        // Clears the View background so the original drawable is not painted under the custom
        // fill. Its color was already captured above.
        super.setBackground(null);
        invalidate();
    }

    public ProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawBackground(canvas);
        drawTextAbove(canvas);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Skipping equal colors avoids a needless redraw. This override stores the color for the
        // custom fill and never reaches the View background.
        if (mBackgroundColor == color) {
            return;
        }
        mBackgroundColor = color;
        invalidate();
    }

    public void setBackgroundCoverColor(int color) {
        if (mBackgroundCoverColor == color) {
            return;
        }
        mBackgroundCoverColor = color;
        invalidate();
    }

    public void setAreaBackground(Drawable backgroundDrawable) {
        if (mAreaBackground == backgroundDrawable) {
            return;
        }
        mAreaBackground = backgroundDrawable;
        invalidate();
    }

    public int getBackgroundCoverColor() {
        return mBackgroundCoverColor;
    }

    public int getTextCoverColor() {
        return mTextCoverColor;
    }

    public void setTextCoverColor(int color) {
        if (mTextCoverColor == color) {
            return;
        }
        mTextCoverColor = color;
        invalidate();
    }

    public int getMaxProgress() {
        return mMaxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        // Neither bound setter invalidates or re-clamps the current progress; the new bound
        // applies from the next setProgress call or draw.
        mMaxProgress = maxProgress;
    }

    public int getMinProgress() {
        return mMinProgress;
    }

    public void setMinProgress(int minProgress) {
        mMinProgress = minProgress;
    }

    public float getProgress() {
        return mProgress;
    }

    /**
     * 明暗变化,取值范围0.f~1.f
     */
    public void setBrightness(float brightness) {
        if (Float.compare(brightness, mBrightness) == 0) {
            return;
        }

        // The early return above compares the raw argument, so an out-of-range value that clamps
        // to the current brightness still triggers a redraw.
        mBrightness = FeedUtilities.clamp(brightness, 0, 1.0f);
        invalidate();
    }

    public void setProgress(float progress) {
        // The equality check uses the unclamped argument. Clamping to [mMinProgress, mMaxProgress]
        // follows, so with max 100, setProgress(120) stores 100.
        if (Float.compare(progress, mProgress) == 0) {
            return;
        }

        if (progress < mMinProgress) {
            progress = mMinProgress;
        }

        if (progress > mMaxProgress) {
            progress = mMaxProgress;
        }

        mProgress = progress;
        invalidate();
    }

    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
        // mTextPaint is null until init runs, so earlier calls only update the TextView itself.
        // After that the paint copies the view's resulting pixel size.
        if (mTextPaint != null) {
            mTextPaint.setTextSize(getTextSize());
        }
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if (mTextPaint != null) {
            // Converts the unit-based size to pixels separately, because the paint needs raw
            // pixels.
            mTextPaint.setTextSize(getTextRawSize(getContext(), unit, size));
        }
    }

    public static float getTextRawSize(Context context, int unit, float size) {
        // With a null context the system resources supply the display metrics.
        Resources res = (context == null) ? Resources.getSystem() : context.getResources();
        return TypedValue.applyDimension(unit, size, res.getDisplayMetrics());
    }

    /**
     * mBackgroundBounds is reused on each draw rather than reallocated; it always spans the full
     * measured size.
     */
    public final void drawBackground(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (mAreaBackground != null) {
            mAreaBackground.setBounds(0, 0, width, height);
            mAreaBackground.draw(canvas);
        }

        mBackgroundBounds.left = 0;
        mBackgroundBounds.top = 0;
        mBackgroundBounds.right = width;
        mBackgroundBounds.bottom = height;

        // The ratio divides by the maximum only; for example, progress 30 with max 100 gives 0.3.
        mProgressPercent = mProgress / (mMaxProgress + 0.0f);

        int targetStartColor = getBrightnessColor(mBackgroundCoverColor);
        int targetEndColor = getBrightnessColor(mBackgroundColor);
        // The two stops sit 0.001 apart and CLAMP extends the end colors, which gives a hard edge
        // instead of a blend. With a width of 200 and a ratio of 0.3, the fill color covers x 0 to
        // 60 and the unfilled color starts at about x 60.2.
        Shader shader = new LinearGradient(0, 0, width, 0,
                new int[]{targetStartColor, targetEndColor},
                new float[]{mProgressPercent, mProgressPercent + 0.001f},
                Shader.TileMode.CLAMP);

        if (!isBackgroundColorWithTransparency()) {
            mBackgroundPaint.setColor(targetStartColor);
        }
        mBackgroundPaint.setShader(shader);
        canvas.drawRect(mBackgroundBounds, mBackgroundPaint);
    }

    public final void drawTextAbove(Canvas canvas) {
        // Ascent is negative, so half of ascent plus descent is the offset that centers the glyphs
        // on the baseline. For example, ascent -30 and descent 8 give -11, so a height of 100 puts
        // the baseline at 61.
        float textHeight = mTextPaint.descent() / 2 + mTextPaint.ascent() / 2;
        float textY = canvas.getHeight() / 2.f - textHeight;

        String textctn = getText() != null ? getText().toString() : "";
        // Truncation happens before measuring, so the centering and the color split below use the
        // shortened text.
        String text = breakTextIfNeed(mTextPaint,textctn);
        float textWidth = mTextPaint.measureText(text);
        float textStartWidth = (getMeasuredWidth() - textWidth) / 2.f;
        float textEndWidth = (getMeasuredWidth() + textWidth) / 2.f;

        int textColor;
        // When set, text outside the fill also uses mTextCoverColor, so the whole label has one
        // color.
        if (keepCoverTextColor) {
            textColor = mTextCoverColor;
        } else {
            textColor = getCurrentTextColor();
        }

        // Uses the ratio from the drawBackground call just before this one.
        float currWidth = getMeasuredWidth() * mProgressPercent;
        if (currWidth <= textStartWidth) {
            //没有覆盖了整个进度条
            mTextPaint.setShader(null);
            mTextPaint.setColor(textColor);
        } else if (textStartWidth < currWidth && currWidth <= textEndWidth) {
            //开始覆盖进度条
            float gradientWidth = currWidth - textStartWidth;
            // Position of the split inside the text span. For example, a view width of 300 and a
            // text width of 100 put the text at x 100 to 200. A ratio of 0.5 gives currWidth 150
            // and colorPos 0.5, so the left half is drawn in the cover color.
            float colorPos = gradientWidth / textWidth;
            Shader shader = new LinearGradient(textStartWidth, 0, textEndWidth, 0,
                    new int[]{mTextCoverColor, textColor,},
                    new float[]{colorPos, colorPos + 0.001f},
                    Shader.TileMode.CLAMP);

            mTextPaint.setColor(textColor);
            mTextPaint.setShader(shader);
        } else {
            //覆盖了整个进度条
            mTextPaint.setShader(null);
            mTextPaint.setColor(mTextCoverColor);
        }

        canvas.drawText(text, (getMeasuredWidth() - textWidth) / 2, textY, mTextPaint);
    }


    public final String breakTextIfNeed(Paint paint, String text) {
        try {
            if (rlPadding > 0) {
                // Uses the laid-out width, while the drawing code uses the measured width.
                float viewWidth = getWidth();
                float textWidth = paint.measureText(text);
                float availiableWidth = viewWidth - rlPadding * 2;
                if (textWidth >= availiableWidth) {
                    String shortString = "...";
                    float ellipsisWidth = paint.measureText(shortString);
                    float measuredWidth = availiableWidth - ellipsisWidth;
                    int length = text.length();
                    // breakText counts how many characters from the start fit in the space left
                    // after the ellipsis. The clamp keeps the substring index inside 0..length.
                    int subStrIndex = clamp(paint.breakText(text, true, measuredWidth, null), 0, length);
                    return text.substring(0, subStrIndex) + "...";
                }
            }
        } catch (Throwable e) {
            LogTool.e("ProgressButton", "breakTextIfNeed error", e);
        }
        return text;
    }

    public final int getBrightnessColor(int color) {
        return FeedUtilities.getBrightnessColor(color, mBrightness);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // Progress is stored as an int, so 42.7 is saved and restored as 42.
        return new SavedState(superState, (int) mProgress);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // The restored value is assigned directly, without clamping or invalidating.
        mProgress = savedState.progress;
    }

    public void setKeepCoverTextColor(boolean keepCoverTextColor) {
        this.keepCoverTextColor = keepCoverTextColor;
    }

    /**
     * Bounds an int to [min, max], checking min first. It limits the substring index in
     * breakTextIfNeed.
     */
    public static int clamp(int value, int min, int max) {
        if (value < min) {
            return min;
        }

        if (value > max) {
            return max;
        }

        return value;
    }

    /**
     * Parcels the superclass state followed by one int for progress. The Parcel constructor reads
     * the fields in the same order that writeToParcel writes them.
     */
    public static class SavedState extends BaseSavedState {
        public final int progress;

        public SavedState(Parcelable superState, int progress) {
            super(superState);
            this.progress = progress;
        }

        private SavedState(Parcel in) {
            super(in);
            this.progress = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.progress);
        }

        @SuppressWarnings("unused")
        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
                    @Override
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    @Override
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
    }

    public void setRlPadding(float padding) {
        // Does not invalidate; the new padding applies at the next draw.
        rlPadding = padding;
    }
}
