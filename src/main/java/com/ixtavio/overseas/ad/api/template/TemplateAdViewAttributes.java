/*
 * Holds an immutable set of styling values for a template ad view, built through the nested
 * Builder. A caller creates a Builder with an OS style and a scene (OS_15 and SCENE_NORMAL by
 * default), calls any of the chained setters, then calls build(). build() runs the constructor,
 * which copies each builder field into a final field. An int attribute whose setter is never
 * called keeps Integer.MAX_VALUE, and a float size keeps Float.MAX_VALUE. Text-size units start at
 * sp. The OsStyle and Scene annotations restrict the int constants only at source level.
 */
package com.ixtavio.overseas.ad.api.template;

import android.util.TypedValue;

import androidx.annotation.ColorInt;
import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The only constructor takes a Builder, so every instance comes from one, and all fields are final
 * and cannot change after build().
 */
public class TemplateAdViewAttributes {

    /**
     * The OS style constants are chained from 0, so OS_12 is 0, OS_13 is 1, OS_14 is 2 and OS_15
     * is 3; inserting a style in the middle shifts every later value.
     */
    public static final int OS_12 = 0;
    public static final int OS_13 = OS_12 + 1;
    public static final int OS_14 = OS_13 + 1;
    public static final int OS_15 = OS_14 + 1;

    /**
     * Source retention means this IntDef only guides lint and annotation checks at build time;
     * nothing at runtime rejects an int outside these four.
     */
    @IntDef({OS_12, OS_13, OS_14, OS_15})
    @Retention(RetentionPolicy.SOURCE)
    public @interface OsStyle {
    }

    /**
     * The scene constants are chained the same way: SCENE_NORMAL is 0, SCENE_FEED is 1 and
     * SCENE_VIDEO is 2.
     */
    public static final int SCENE_NORMAL = 0;
    public static final int SCENE_FEED = SCENE_NORMAL + 1;
    public static final int SCENE_VIDEO = SCENE_FEED + 1;


    /**
     * As with OsStyle, this check exists only at source level, and the Builder constructors still
     * accept any int.
     */
    @IntDef({SCENE_NORMAL, SCENE_FEED, SCENE_VIDEO})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Scene {
    }

    //Optional
    public final int backgroundColor;

    //Optional
    public final int titleTextColor;
    /**
     * Read together with titleTextSizeUnit; the builder sets both in one call.
     */
    public final float titleTextSize;
    /**
     * A TypedValue complex unit such as COMPLEX_UNIT_SP, which is the builder's default.
     */
    public final int titleTextSizeUnit;
    public final int titleMarginTop;
    public final int titleTextGravity;
    /**
     * The three line counts are stored independently; the builder does not check that min is at
     * most max or that lines lies between them.
     */
    public final int titleTextLines;
    public final int titleTextMinLines;
    public final int titleTextMaxLines;

    //Optional
    public final int adDescTextColor;
    public final float adDescTextSize;
    public final int adDescTextSizeUnit;

    //Optional
    public final int adLogoTextColor;
    public final int adLogoBgColor;

    //Optional
    public final int advertiserTextColor;

    //Optional
    public final int closeButtonTintColor;

    //Optional
    public final int buttonWidth;
    public final int buttonHeight;

    /**
     * The Normal and Finish pair is kept apart from the plain and second-color pair below; each
     * value has its own setter, and the builder keeps no link between them.
     */
    public final int buttonBackgroundColorNormal;
    public final int buttonBackgroundColorFinish;

    public final int buttonBackgroundColor;
    public final int buttonBackgroundSecondColor;

    public final int buttonTextColorNormal;
    public final int buttonTextColorFinish;
    public final int buttonTextColor;
    public final int buttonTextCoverColor;

    public final float buttonTextSize;
    public final int buttonTextSizeUnit;

    //Optional
    public final int iconSize;
    public final int iconRadius;

    //Optional
    //用于广告卡片尺寸自定义使用
    public final int adCardWidth;
    public final int adCardHeight;
    /**
     * Stored as a raw int with no annotation, so any value passes through unchanged.
     */
    public final int adCardGravity;


    /**
     * Scene and osStyle are fixed when the Builder is constructed and have no setters.
     */
    public final int scene;
    public final int osStyle;

    /**
     * Because every field is final, a new attribute that is declared but not assigned here will
     * not compile; it also needs a builder field and a setter to be settable.
     */
    public TemplateAdViewAttributes(Builder builder) {

        backgroundColor = builder.backgroundColor;
        titleTextColor = builder.titleTextColor;


        adDescTextColor = builder.adDescTextColor;
        adDescTextSize = builder.adDescTextSize;
        adDescTextSizeUnit = builder.adDescTextSizeUnit;

        buttonWidth = builder.buttonWidth;
        buttonHeight = builder.buttonHeight;
        buttonBackgroundColorNormal = builder.buttonBackgroundColorNormal;
        buttonBackgroundColorFinish = builder.buttonBackgroundColorFinish;
        buttonBackgroundColor = builder.buttonBackgroundColor;
        buttonBackgroundSecondColor = builder.buttonBackgroundSecondColor;
        buttonTextColorNormal = builder.buttonTextColorNormal;
        buttonTextColorFinish = builder.buttonTextColorFinish;
        buttonTextColor = builder.buttonTextColor;
        buttonTextCoverColor = builder.buttonTextCoverColor;
        buttonTextSize = builder.buttonTextSize;
        buttonTextSizeUnit = builder.buttonTextSizeUnit;
        scene = builder.scene;
        osStyle = builder.osStyle;

        iconSize = builder.iconSize;
        titleTextSize = builder.titleTextSize;
        titleTextSizeUnit = builder.titleTextSizeUnit;
        titleMarginTop = builder.titleMarginTop;
        titleTextGravity = builder.titleTextGravity;
        titleTextLines = builder.titleTextLines;
        titleTextMinLines = builder.titleTextMinLines;
        titleTextMaxLines = builder.titleTextMaxLines;

        iconRadius = builder.iconRadius;
        adCardWidth = builder.adCardWidth;
        adCardHeight = builder.adCardHeight;
        adCardGravity = builder.adCardGravity;

        this.adLogoTextColor = builder.adLogoTextColor;
        this.adLogoBgColor = builder.adLogoBgColor;
        this.advertiserTextColor = builder.advertiserTextColor;

        this.closeButtonTintColor = builder.closeButtonTintColor;
    }

    /**
     * Puts scene and osStyle ahead of the other fields, so log lines start with the style context;
     * an unset int prints as 2147483647 and an unset float as 3.4028235E38.
     */
    @Override
    public String toString() {
        return "TemplateAdViewAttributes{" +
                "scene=" + scene +
                ", osStyle=" + osStyle +
                ", backgroundColor=" + backgroundColor +
                ", titleTextColor=" + titleTextColor +
                ", titleTextSize=" + titleTextSize +
                ", titleTextSizeUnit=" + titleTextSizeUnit +
                ", titleMarginTop=" + titleMarginTop +
                ", titleTextGravity=" + titleTextGravity +
                ", titleTextLines=" + titleTextLines +
                ", titleTextMinLines=" + titleTextMinLines +
                ", titleTextMaxLines=" + titleTextMaxLines +
                ", adLogoTextColor=" + adLogoTextColor +
                ", adLogoBgColor=" + adLogoBgColor +
                ", advertiserTextColor=" + advertiserTextColor +
                ", closeButtonTintColor=" + closeButtonTintColor +
                ", buttonWidth=" + buttonWidth +
                ", buttonHeight=" + buttonHeight +
                ", buttonBackgroundColorNormal=" + buttonBackgroundColorNormal +
                ", buttonBackgroundColorFinish=" + buttonBackgroundColorFinish +
                ", buttonBackgroundColor=" + buttonBackgroundColor +
                ", buttonBackgroundSecondColor=" + buttonBackgroundSecondColor +
                ", buttonTextColorNormal=" + buttonTextColorNormal +
                ", buttonTextColorFinish=" + buttonTextColorFinish +
                ", buttonTextColor=" + buttonTextColor +
                ", buttonTextCoverColor=" + buttonTextCoverColor +
                ", buttonTextSize=" + buttonTextSize +
                ", buttonTextSizeUnit=" + buttonTextSizeUnit +
                ", iconSize=" + iconSize +
                ", iconRadius=" + iconRadius +
                ", adCardWidth=" + adCardWidth +
                ", adCardHeight=" + adCardHeight +
                ", adCardGravity=" + adCardGravity +
                '}';
    }

    /**
     * Mutable collector of attribute values; each setter returns this so calls can chain, and
     * build() may be called more than once, giving separate instances with the values current at
     * that moment.
     */
    public static class Builder {
        /**
         * Assigned only by the constructors, so the OS style and scene cannot change once the
         * Builder exists.
         */
        private final int osStyle;

        private final int scene;

        /**
         * Integer.MAX_VALUE is the value left in every int attribute whose setter is never called,
         * and it passes unchanged into the built object.
         */
        private int backgroundColor = Integer.MAX_VALUE;

        private int titleTextColor = Integer.MAX_VALUE;
        private float titleTextSize = Float.MAX_VALUE;
        /**
         * Only the unit has a usable default; setTitleTextSize replaces the unit and the size
         * together.
         */
        private int titleTextSizeUnit = TypedValue.COMPLEX_UNIT_SP;
        private int titleMarginTop = Integer.MAX_VALUE;
        private int titleTextGravity = Integer.MAX_VALUE;
        private int titleTextLines = Integer.MAX_VALUE;
        private int titleTextMinLines = Integer.MAX_VALUE;
        private int titleTextMaxLines = Integer.MAX_VALUE;

        private int adDescTextColor = Integer.MAX_VALUE;
        private float adDescTextSize = Float.MAX_VALUE;
        private int adDescTextSizeUnit = TypedValue.COMPLEX_UNIT_SP;


        private int adLogoTextColor = Integer.MAX_VALUE;
        private int adLogoBgColor = Integer.MAX_VALUE;
        private int advertiserTextColor = Integer.MAX_VALUE;
        private int closeButtonTintColor = Integer.MAX_VALUE;

        private int buttonWidth = Integer.MAX_VALUE;
        private int buttonHeight = Integer.MAX_VALUE;

        public int buttonBackgroundColorNormal = Integer.MAX_VALUE;
        public int buttonBackgroundColorFinish = Integer.MAX_VALUE;

        public int buttonBackgroundColor = Integer.MAX_VALUE;
        public int buttonBackgroundSecondColor = Integer.MAX_VALUE;

        public int buttonTextColorNormal = Integer.MAX_VALUE;
        public int buttonTextColorFinish = Integer.MAX_VALUE;
        public int buttonTextColor = Integer.MAX_VALUE;
        public int buttonTextCoverColor = Integer.MAX_VALUE;

        public float buttonTextSize = Float.MAX_VALUE;
        private int buttonTextSizeUnit = TypedValue.COMPLEX_UNIT_SP;
        private int iconSize = Integer.MAX_VALUE;
        private int iconRadius = Integer.MAX_VALUE;

        private int adCardWidth = Integer.MAX_VALUE;
        private int adCardHeight = Integer.MAX_VALUE;
        private int adCardGravity = Integer.MAX_VALUE;


        /**
         * No-argument form: the OS style comes from defaultOsStyle (OS_15, value 3) and the scene
         * is SCENE_NORMAL (0).
         */
        public Builder() {
            osStyle = defaultOsStyle();
            scene = SCENE_NORMAL;
        }

        /**
         * Keeps the default OS style but lets the caller pick the scene.
         */
        public Builder(@Scene int scene) {
            osStyle = defaultOsStyle();
            this.scene = scene;
        }

        /**
         * Both values come straight from the caller with no range check, so an int outside the
         * annotated constants is stored as given.
         */
        public Builder(@OsStyle int osStyle, @Scene int scene) {
            this.osStyle = osStyle;
            this.scene = scene;
        }

        /**
         * Always OS_15, the last constant; changing it moves the default for both shorter
         * constructors.
         */
        private int defaultOsStyle() {
            return OS_15;
        }


        /**
         * title文字颜色
         */
        public Builder setTitleTextColor(@ColorInt int textColor) {
            titleTextColor = textColor;
            return this;
        }

        /**
         * The unit comes first, as in TextView.setTextSize(int, float); for example,
         * (TypedValue.COMPLEX_UNIT_DIP, 14f) stores a 14 dp title size.
         */
        public Builder setTitleTextSize(@TypedValue.ComplexDimensionUnit int unit, float textSize) {
            titleTextSizeUnit = unit;
            titleTextSize = textSize;
            return this;
        }

        public Builder setTitleMarginTop(int marginTop) {
            titleMarginTop = marginTop;
            return this;
        }

        public Builder setTitleTextGravity(int gravity) {
            titleTextGravity = gravity;
            return this;
        }

        public Builder setTitleTextLines(int lines) {
            titleTextLines = lines;
            return this;
        }

        public Builder setTitleTextMinLines(int minLines) {
            titleTextMinLines = minLines;
            return this;
        }

        public Builder setTitleTextMaxLines(int maxLines) {
            titleTextMaxLines = maxLines;
            return this;
        }

        public Builder setAdDescTextColor(@ColorInt int textColor) {
            adDescTextColor = textColor;
            return this;
        }

        /**
         * Same unit-then-size order as setTitleTextSize; both fields change in one call, so a size
         * is never stored against a leftover unit.
         */
        public Builder setAdDescTextSize(@TypedValue.ComplexDimensionUnit int unit, float textSize) {
            adDescTextSize = textSize;
            adDescTextSizeUnit = unit;
            return this;
        }

        public Builder setAdLogoTextColor(@ColorInt int textColor) {
            adLogoTextColor = textColor;
            return this;
        }

        public Builder setAdLogoBgColor(@ColorInt int bgColor) {
            adLogoBgColor = bgColor;
            return this;
        }

        public Builder setAdvertiserTextColor(@ColorInt int textColor) {
            advertiserTextColor = textColor;
            return this;
        }

        public Builder setCloseButtonTintColor(int color) {
            this.closeButtonTintColor = color;
            return this;
        }

        public Builder setButtonTextColorNormal(@ColorInt int textColor) {
            buttonTextColorNormal = textColor;
            return this;
        }

        public Builder setButtonTextColorFinish(@ColorInt int textColor) {
            buttonTextColorFinish = textColor;
            return this;
        }

        public Builder setButtonTextColor(@ColorInt int textColor) {
            buttonTextColor = textColor;
            return this;
        }

        public Builder setButtonTextCoverColor(@ColorInt int textColor) {
            buttonTextCoverColor = textColor;
            return this;
        }

        /**
         * Button text size is paired with its unit in the same way; buttonTextSize is also a
         * public field, and assigning it directly leaves the unit as it was.
         */
        public Builder setButtonTextSize(@TypedValue.ComplexDimensionUnit int unit, float textSize) {
            buttonTextSizeUnit = unit;
            buttonTextSize = textSize;
            return this;
        }

        public Builder setIconSize(int size) {
            iconSize = size;
            return this;
        }

        public Builder setIconRadius(int radius) {
            this.iconRadius = radius;
            return this;
        }

        public Builder setBackgroundColor(@ColorInt int bgColor) {
            backgroundColor = bgColor;
            return this;
        }

        public Builder setButtonWidth(int width) {
            buttonWidth = width;
            return this;
        }

        public Builder setButtonHeight(int height) {
            buttonHeight = height;
            return this;
        }

        public Builder setButtonBackgroundColorNormal(@ColorInt int bgColor) {
            buttonBackgroundColorNormal = bgColor;
            return this;
        }

        public Builder setButtonBackgroundColorFinish(@ColorInt int bgColor) {
            buttonBackgroundColorFinish = bgColor;
            return this;
        }

        public Builder setButtonBackgroundColor(@ColorInt int bgColor) {
            buttonBackgroundColor = bgColor;
            return this;
        }

        public Builder setButtonBackgroundSecondColor(@ColorInt int color) {
            this.buttonBackgroundSecondColor = color;
            return this;
        }

        /**
         * 广告卡片宽度
         */
        public Builder setAdCardWidth(int width) {
            adCardWidth = width;
            return this;
        }

        /**
         * 广告卡片高度
         */
        public Builder setAdCardHeight(int height) {
            adCardHeight = height;
            return this;
        }

        /**
         * 广告卡片位置
         */
        public Builder setAdCardGravity(int gravity) {
            adCardGravity = gravity;
            return this;
        }

        /**
         * Each call creates a new attributes object from the current values, so later setter calls
         * on this builder do not affect objects already built.
         */
        public TemplateAdViewAttributes build() {
            return new TemplateAdViewAttributes(this);
        }

    }
}
