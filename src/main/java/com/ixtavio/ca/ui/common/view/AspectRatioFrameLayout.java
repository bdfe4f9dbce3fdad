/*
 * Forces a FrameLayout to a fixed aspect ratio. The ratio comes from a "w:h" string in the
 * android:text XML attribute or from the setters. onMeasure derives one side from the other and
 * then measures the children with exact specs. By default the width drives the height; with
 * mFitLandscape set and the device in landscape, the height drives the width.
 */
package com.ixtavio.ca.ui.common.view;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.ixtavio.cmn.an.logan.LogTool;

public class AspectRatioFrameLayout extends FrameLayout {

    /**
     * 宽高比
     */
    public float mAspectRatio = 1;
    /**
     * When true and the orientation is landscape, the measured height is kept and the width is
     * derived from it.
     */
    public boolean mFitLandscape;

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            String ratio = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
            setAspectRatio(ratio);
        }
    }

    public void setAspectRatio(int width, int height) {
        setAspectRatio(width * 1.0f / height);
    }

    public void setAspectRatio(String ratioStr) {
        if (TextUtils.isEmpty(ratioStr)) {
            return;
        }
        // Only a "w:h" string with exactly one colon is accepted, so "16:9" gives 16/9 ≈ 1.78.
        // Other shapes, or parts that are not integers, return early and leave the current ratio
        // unchanged.
        String[] split = ratioStr.split(":");
        if (split.length != 2) {
            return;
        }

        final int w;
        final int h;
        try {
            w = Integer.parseInt(split[0]);
            h = Integer.parseInt(split[1]);
        } catch (Exception e) {
            LogTool.w("AspectRatioFrameLayout", "FeedWarn setAspectRatio: ", e);
            return;
        }
        setAspectRatio(w, h);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the size from the parent specs first, so the side that is kept reflects the size
        // the parent offered.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        final int width;
        final int height;
        if (mFitLandscape && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            height = getMeasuredHeight();
            width = (int) (height * mAspectRatio);
        } else {
            width = getMeasuredWidth();
            // For example, a width of 1080 with ratio 16/9 gives a height of 1080 / 1.778 = 607.5,
            // truncated to 607.
            height = (int) (width / mAspectRatio);
        }
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public float getAspectRatio() {
        return mAspectRatio;
    }

    public void setAspectRatio(float mAspectRatio) {
        this.mAspectRatio = mAspectRatio;
    }

    public void setFitLandscape(boolean fitLandscape) {
        mFitLandscape = fitLandscape;
    }
}
