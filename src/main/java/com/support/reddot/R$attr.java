/*
 * Maps each attribute name of the reddot package to its integer resource ID. R$styleable in this
 * package repeats these IDs as entries of its attribute arrays, so a value here must equal its
 * array entry for the matching index constant to read the right attribute.
 */
package com.support.reddot;

public abstract class R$attr {

    /**
     * anchorViewDpSize and anchorViewShapeType fill entries 0 and 1 of
     * R$styleable.COUIRedDotFrameLayout.
     */
    public static final int anchorViewDpSize = 2130968639;

    public static final int anchorViewShapeType = 2130968640;

    /**
     * Entry 0 of R$styleable.COUITagBackgroundView, placed ahead of the couiTag attributes there
     * because its ID is lower.
     */
    public static final int couiColorBackgroundWithTag = 2130969128;

    public static final int couiCornerRadius = 2130969216;

    public static final int couiDotDiameter = 2130969225;

    public static final int couiDrawableTagViewImage = 2130969227;

    public static final int couiDrawableTagViewImageTint = 2130969228;

    public static final int couiEllipsisDiameter = 2130969241;

    public static final int couiHeight = 2130969262;

    public static final int couiHintRedDotColor = 2130969266;

    public static final int couiHintRedDotSmallStyle = 2130969267;

    public static final int couiHintRedDotStyle = 2130969268;

    public static final int couiHintRedDotTextColor = 2130969269;

    public static final int couiHintRedDotType = 2130969270;

    /**
     * couiHintRedPointMode is shared: it is index 7 of COUIHintRedDot and index 2 of
     * COUIRedDotFrameLayout, and couiHintRedPointText below is likewise index 9 and index 3.
     */
    public static final int couiHintRedPointMode = 2130969271;

    public static final int couiHintRedPointNum = 2130969272;

    public static final int couiHintRedPointText = 2130969273;

    public static final int couiHintTextSize = 2130969274;

    public static final int couiLargeTextSize = 2130969313;

    public static final int couiLargeWidth = 2130969314;

    public static final int couiMediumWidth = 2130969344;

    public static final int couiSmallTextSize = 2130969451;

    public static final int couiSmallWidth = 2130969452;

    public static final int couiTagBLCornerRadius = 2130969506;

    public static final int couiTagBRCornerRadius = 2130969507;

    public static final int couiTagBackgroundColor = 2130969508;

    public static final int couiTagCornerRadius = 2130969509;

    /**
     * The two marquee attributes make up the whole R$styleable.COUITagMarqueeScrollView array.
     */
    public static final int couiTagMarqueeRepeatLimit = 2130969510;

    public static final int couiTagMarqueeSpeed = 2130969511;

    public static final int couiTagStrokeColor = 2130969512;

    public static final int couiTagStrokeWidth = 2130969513;

    public static final int couiTagTLCornerRadius = 2130969514;

    public static final int couiTagTRCornerRadius = 2130969515;

    public static final int couiTagViewLeftDrawable = 2130969516;

    public static final int couiTagViewLeftDrawableTint = 2130969517;

    public static final int couiTagViewText = 2130969518;

    public static final int couiTagViewTextColor = 2130969519;

    public static final int couiTagViewTextSize = 2130969520;
}
