/*
 * Describes five attribute sets, one per int array, together with the index of every attribute
 * within its array. Each array entry is an attribute ID from R$attr in this package, and each
 * index constant names a position in that array. Passing the array to obtainStyledAttributes and
 * reading the returned TypedArray at an index constant yields that attribute's value. The arrays
 * list IDs in ascending order, and the index constants number them from 0 upward in that same
 * order, so adding or moving an entry means renumbering every later constant.
 */
package com.support.reddot;

public abstract class R$styleable {

    /**
     * Example: COUIHintRedDot_couiCornerRadius is 0, and COUIHintRedDot[0] holds 2130969216, the
     * value of R$attr.couiCornerRadius.
     */
    public static final int COUIHintRedDot_couiCornerRadius = 0;

    public static final int COUIHintRedDot_couiDotDiameter = 1;

    public static final int COUIHintRedDot_couiEllipsisDiameter = 2;

    public static final int COUIHintRedDot_couiHeight = 3;

    public static final int COUIHintRedDot_couiHintRedDotColor = 4;

    public static final int COUIHintRedDot_couiHintRedDotTextColor = 5;

    public static final int COUIHintRedDot_couiHintRedDotType = 6;

    public static final int COUIHintRedDot_couiHintRedPointMode = 7;

    public static final int COUIHintRedDot_couiHintRedPointNum = 8;

    public static final int COUIHintRedDot_couiHintRedPointText = 9;

    public static final int COUIHintRedDot_couiHintTextSize = 10;

    public static final int COUIHintRedDot_couiLargeTextSize = 11;

    public static final int COUIHintRedDot_couiLargeWidth = 12;

    public static final int COUIHintRedDot_couiMediumWidth = 13;

    public static final int COUIHintRedDot_couiSmallTextSize = 14;

    public static final int COUIHintRedDot_couiSmallWidth = 15;

    /**
     * Sixteen entries, matching the indices 0 to 15 above.
     */
    public static final int[] COUIHintRedDot = new int[] {
        2130969216, 2130969225, 2130969241, 2130969262, 2130969266, 2130969269, 2130969270,
        2130969271, 2130969272, 2130969273, 2130969274, 2130969313, 2130969314, 2130969344,
        2130969451, 2130969452
    };

    public static final int COUIRedDotFrameLayout_anchorViewDpSize = 0;

    public static final int COUIRedDotFrameLayout_anchorViewShapeType = 1;

    /**
     * The same attribute ID can sit in several arrays at different positions: couiHintRedPointMode
     * is index 7 in COUIHintRedDot but 2 here, so an index is only valid with its own array.
     */
    public static final int COUIRedDotFrameLayout_couiHintRedPointMode = 2;

    public static final int COUIRedDotFrameLayout_couiHintRedPointText = 3;

    public static final int[] COUIRedDotFrameLayout = new int[] {
        2130968639, 2130968640, 2130969271, 2130969273
    };

    public static final int COUITagBackgroundView_couiColorBackgroundWithTag = 0;

    public static final int COUITagBackgroundView_couiTagBLCornerRadius = 1;

    public static final int COUITagBackgroundView_couiTagBRCornerRadius = 2;

    public static final int COUITagBackgroundView_couiTagBackgroundColor = 3;

    public static final int COUITagBackgroundView_couiTagCornerRadius = 4;

    public static final int COUITagBackgroundView_couiTagStrokeColor = 5;

    public static final int COUITagBackgroundView_couiTagStrokeWidth = 6;

    public static final int COUITagBackgroundView_couiTagTLCornerRadius = 7;

    public static final int COUITagBackgroundView_couiTagTRCornerRadius = 8;

    /**
     * Nine entries for indices 0 to 8. The first, couiColorBackgroundWithTag, has a lower ID than
     * the couiTag attributes and so comes first.
     */
    public static final int[] COUITagBackgroundView = new int[] {
        2130969128, 2130969506, 2130969507, 2130969508, 2130969509,
        2130969512, 2130969513, 2130969514, 2130969515
    };

    public static final int COUITagMarqueeScrollView_couiTagMarqueeRepeatLimit = 0;

    public static final int COUITagMarqueeScrollView_couiTagMarqueeSpeed = 1;

    public static final int[] COUITagMarqueeScrollView = new int[] {
        2130969510, 2130969511
    };

    public static final int COUITagView_couiDrawableTagViewImage = 0;

    public static final int COUITagView_couiDrawableTagViewImageTint = 1;

    public static final int COUITagView_couiTagViewLeftDrawable = 2;

    public static final int COUITagView_couiTagViewLeftDrawableTint = 3;

    public static final int COUITagView_couiTagViewText = 4;

    public static final int COUITagView_couiTagViewTextColor = 5;

    public static final int COUITagView_couiTagViewTextSize = 6;

    public static final int[] COUITagView = new int[] {
        2130969227, 2130969228, 2130969516, 2130969517, 2130969518, 2130969519,
        2130969520
    };
}
