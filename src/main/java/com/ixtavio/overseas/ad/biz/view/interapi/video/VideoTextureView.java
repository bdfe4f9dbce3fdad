/*
 * TextureView that sizes itself so the video keeps its aspect ratio inside the parent's measure
 * specs. When both video dimensions are positive, onMeasure swaps the specs for quarter-turn
 * rotations and fits the video into them, shrinking one side instead of stretching. Otherwise it
 * falls back to the default TextureView measurement. setRotation forces a new layout because the
 * measured size depends on the rotation.
 */
package com.ixtavio.overseas.ad.biz.view.interapi.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class VideoTextureView extends TextureView {

    /**
     * Video size in pixels; while either one is zero, onMeasure uses the default TextureView
     * measurement.
     */
    private int videoWidth = 0;
    private int videoHeight = 0;
    private int sarWidth = 0;
    private int sarHeight = 0;

    public VideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setRotation(float rotation) {
        // Skips relayout when the angle is unchanged; a real change needs requestLayout because
        // onMeasure swaps width and height at 90 and 270 degrees.
        if (rotation != getRotation()) {
            super.setRotation(rotation);
            requestLayout();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpec = widthMeasureSpec;
        int heightSpec = heightMeasureSpec;
        if (videoWidth > 0 && videoHeight > 0) {
            int rotation = (int) getRotation();
            int width = videoWidth;
            int height =  videoHeight;
            // The rotated view's width comes from the parent's height, so the specs are swapped
            // before fitting. The angle is truncated to int, and only exactly 90 or 270 match.
            if (rotation == 90 || rotation == 270) {
                int tempSpec = widthSpec;
                widthSpec = heightSpec;
                heightSpec = tempSpec;
            }
            int widthSpecSize = getDefaultSize(width, widthSpec);
            int heightSpecSize = getDefaultSize(height, heightSpec);
            if (width > 0 && height > 0) {
                int widthSpecMode = MeasureSpec.getMode(widthSpec);
                widthSpecSize = MeasureSpec.getSize(widthSpec);
                int heightSpecMode = MeasureSpec.getMode(heightSpec);
                heightSpecSize = MeasureSpec.getSize(heightSpec);
                // Both sides fixed: comparing cross products avoids division. For a 1920x1080
                // video in an exact 1000x1000 box, 1920000 exceeds 1080000, so the height becomes
                // 1080000/1920 = 562 and the result is 1000x562.
                if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                    int specAspectRatio = width * heightSpecSize;
                    int displayAspectRatio = widthSpecSize * height;
                    if (specAspectRatio < displayAspectRatio) {
                        widthSpecSize = specAspectRatio / height;
                    } else if (specAspectRatio > displayAspectRatio) {
                        heightSpecSize = displayAspectRatio / width;
                    }
                } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                    // Width fixed: the height follows the ratio, so a width of 1000 gives 562 for
                    // 1920x1080. If an AT_MOST height cap is smaller, the width is shrunk to fit
                    // that cap instead.
                    int displayAspectRatio = widthSpecSize * height / width;
                    if (heightSpecMode == MeasureSpec.AT_MOST && displayAspectRatio > heightSpecSize) {
                        widthSpecSize = width * heightSpecSize / height;
                    } else {
                        heightSpecSize = displayAspectRatio;
                    }
                } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                    int displayAspectRatio = heightSpecSize * width / height;
                    if (widthSpecMode == MeasureSpec.AT_MOST && displayAspectRatio > widthSpecSize) {
                        heightSpecSize = height * widthSpecSize / width;
                    } else {
                        widthSpecSize = displayAspectRatio;
                    }
                } else {
                    // Neither side fixed: start from the video's own size and scale down under
                    // AT_MOST caps, so a 1920x1080 video under a 540 height cap gets width
                    // 540*1920/1080 = 960.
                    int widthSpecAspectRatio;
                    if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                        widthSpecAspectRatio = heightSpecSize * width / height;
                    } else {
                        widthSpecAspectRatio = width;
                        heightSpecSize = height;
                    }
                    if (widthSpecMode == MeasureSpec.AT_MOST && widthSpecAspectRatio > widthSpecSize) {
                        heightSpecSize = height * widthSpecSize / width;
                    } else {
                        widthSpecSize = widthSpecAspectRatio;
                    }
                }
            }
            setMeasuredDimension(widthSpecSize, heightSpecSize);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
