/*
 * Gives its first three children one shared width and a height derived from an aspect ratio.
 * onMeasure rewrites their LayoutParams before the normal LinearLayout measure pass. The ratio
 * (width over height) can come from an android text attribute written as "w:h", from two ints, or
 * from a float.
 */
package com.ixtavio.ca.ui.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ixtavio.cmn.an.logan.LogTool;

public class ThreeImageContainer extends LinearLayout {

    public float mAspectRatio = 1.5238096f;
    public int mChildExpectWidth;

    public ThreeImageContainer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        if (attributeSet != null) {
            // The android text attribute holds the ratio as "w:h"; absent or malformed values keep
            // the default.
            String ratio = attributeSet.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
            setAspectRatio(ratio);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Child sizes must be written before super.onMeasure, or LinearLayout would measure the
        // children with stale LayoutParams.
        setChildrenHeightFromWidth(MeasureSpec.getSize(widthMeasureSpec));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setAspectRatio(int width, int height) {
        // Float division; a height of 0 gives an infinite ratio, so children end up 0 tall.
        float ratio = width / 1.0f / height;
        setAspectRatio(ratio);
    }

    public void setAspectRatio(String aspectRatio) {
        if (TextUtils.isEmpty(aspectRatio)) {
            return;
        }
        String[] sizes = aspectRatio.split(":");
        if (sizes.length != 2) {
            return;
        }
        try {
            int width = Integer.parseInt(sizes[0]);
            int height = Integer.parseInt(sizes[1]);
            // Non-numeric parts throw, are swallowed, and leave the previous ratio in place.
            setAspectRatio(width, height);
        } catch (Exception ignore) {}
    }

    public void setAspectRatio(float aspectRatio) {
        this.mAspectRatio = aspectRatio;
    }

    private void setChildrenHeightFromWidth(int width) {
        // 减去容器左右内边距及三个子 View 的左右边距
        width -= getPaddingLeft() + getPaddingRight();
        // Only children 0 to 2 are sized; any further children keep their own LayoutParams.
        for (int i = 0; i < 3; i++) {
            View view = this.getChildAt(i);
            if (view != null) {
                LinearLayout.LayoutParams params = (LayoutParams) view.getLayoutParams();
                if (params != null) {
                    width -= (params.leftMargin + params.rightMargin);
                }
            }
        }

        // Padding and margins larger than the width clamp to 0 rather than giving negative sizes.
        width = width < 0? 0: width;

        // Integer division drops the remainder. For example, a width of 1000 with 20px padding
        // each side and 10px margins on every child side leaves 900, so 300 each; at ratio 3:2 the
        // height is 200.
        width /= 3;


        // The expected width applies only if it fits. With 300 available and 250 expected, the
        // children are 250 wide and (int) 166.67 = 166 tall.
        if (this.mChildExpectWidth > 0 &&
                this.mChildExpectWidth <= width) {
            width = mChildExpectWidth;
        }

        int height = (int) (width / mAspectRatio);
        LogTool.d("ThreeImageContainer", "setChildrenHeightFromWidth: width = " + width + ", height = " + height);

        setChildParamsHeight(this.getChildAt(0), width, height);
        setChildParamsHeight(this.getChildAt(1), width, height);
        setChildParamsHeight(this.getChildAt(2), width, height);

    }

    public final void setChildParamsHeight(View childView, int width, int height) {
        if (childView == null) {
            return;
        }
        LinearLayout.LayoutParams imageViewLayoutParams =
                (LayoutParams) childView.getLayoutParams();
        imageViewLayoutParams.width = width;
        imageViewLayoutParams.height = height;
    }

    public void setChildExpectWidth(int expectWidth) {
        this.mChildExpectWidth = expectWidth;
    }
}
