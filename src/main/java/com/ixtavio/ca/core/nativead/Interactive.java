/*
 * Declares the read-only values an interactive ad element exposes: the action-area and coupon
 * titles, a nested coupon, the trigger method and the thresholds for shake, tilt and slide
 * gestures, countdowns for the hover text and the broken-window state, title text color and an
 * interaction type. It holds no logic or state, and subclasses supply every value.
 */
package com.ixtavio.ca.core.nativead;

/**
 * Interactive 互动相关
 */
public abstract class Interactive {

    /**
     * 派券动作区标题
     */
    public abstract String getMainTitle();

    /**
     * 派券动作区卡券标题
     */
    public abstract String getTextTitle();

    /**
     * 互动券信息
     */
    public abstract InteractiveCoupon getCoupon();

    /**
     * 动作触发方式
     */
    public abstract int getShakeMethod();

    /**
     * 触发互动的起始加速度
     */
    public abstract double getShakeStartAcceleration();

    /**
     * 评估用户互动的时间
     */
    public abstract int getAccRecInterval();

    /**
     * 前/后倾的角度
     */
    public abstract int getCompositeAngle();

    /**
     * 加速度
     */
    public abstract float getAcceleration();

    public abstract int getAccelerationOld();

    /**
     * 滑动直线距离
     */
    public abstract int getSlideStraightDistance();

    /**
     * 滑动相对垂直方向的偏移角度
     */
    public abstract int getSlideOffsetAngle();

    /**
     * hover状态文案和按钮的消失倒计时
     */
    public abstract int getHoverFadeCountDown();

    /**
     * 收敛为破窗状态前的倒计时
     */
    public abstract long getBrokenWindowAppearCountDown();

    /**
     * 破窗浮现前的文字
     */
    public abstract String getBrokenWindowMat();

    /**
     * 标题文字颜色
     */
    public abstract String getTitleTextColor();

    /**
     * 互动类型
     */
    public abstract int getType();
}
