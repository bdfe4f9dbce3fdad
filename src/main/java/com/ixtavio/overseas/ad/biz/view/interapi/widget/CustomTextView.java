/*
 * TextView with a GradientDrawable background whose shape, corner radius and normal colour can be
 * set. Touching the view or calling setSelection re-applies that drawable as the background and
 * redraws.
 */
package com.ixtavio.overseas.ad.biz.view.interapi.widget;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * <p>TextView设置背景，支持圆角</p>
 *
 */
public class CustomTextView extends TextView {

    /**
     * TextView背景，支持圆角
     */
    private GradientDrawable shape = new GradientDrawable();
    /**
     * 普通状态下背景颜色
     */
    private int normalColor;
    /**
     * 背景形状，默认为矩形
     */
    private int shapeType;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 根据是否按下刷新背景
        applyState(event.getAction() == MotionEvent.ACTION_DOWN);
        // Consumes every touch event, so TextView's own touch and click handling does not run;
        // only ACTION_DOWN counts as pressed.
        return true;
    }

    /**
     * 设置背景圆角角度
     *
     */
    public void setCornerRadius(float radius) {
        // A zero or negative radius is ignored, keeping the previous one.
        if (radius > 0) {
            shape.setCornerRadius(radius);
        }
    }

    /**
     * 设置选中状态并刷新背景
     */
    public void setSelection(boolean selected) {
        applyState(selected);
    }

    private void applyState(boolean isSelected) {
        // Only the unselected state sets fill and stroke, and a zero normalColor falls back to
        // transparent. The selected state keeps whatever the drawable already has.
        if (!isSelected) {
            // 普通状态
            if (normalColor != 0) {
                shape.setColor(normalColor);
            } else {
                shape.setColor(Color.TRANSPARENT);
            }
            shape.setStroke(0, Color.TRANSPARENT);
        }
        // 背景发生改变，通知组件刷新
        this.setBackground(shape);
        // postInvalidate may be called off the UI thread.
        this.postInvalidate();
    }

    /**
     * 设置背景形状
     *
     * @param shapeType （0、GradientDrawable.RECTANGLE 长方形，也是默认的形状；
     *                  1、GradientDrawable.OVAL 椭圆；
     *                  2、GradientDrawable.LINE 线条，只有很细的矩形；
     *                  3、GradientDrawable.RING 环形）
     */
    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
        shape.setShape(shapeType);
    }

    protected CustomTextView() {
        super(null);
    }

}
