/*
 * Holds attribute tables for custom views in the usual Android R.styleable shape. Each int[] lists
 * attribute resource IDs to pass to Context.obtainStyledAttributes. Each NAME_attr constant is the
 * slot of one attribute in that array and is the index for the TypedArray getters. The arrays are
 * filled once by the static initializer when the class first loads, while the index constants are
 * compile-time constants copied into callers. Array order and index constants must stay in step:
 * framework attributes come first, and the numeric IDs rise from slot to slot.
 */
package com.support.appcompat;

/**
 * Abstract so it cannot be instantiated; it only carries static data.
 */
public abstract class R$styleable {

    /**
     * Declared final without a value, so Java requires the static block to assign it exactly once;
     * it holds 21 entries, matching indices 0x0 through 0x14.
     */
    public static final int[] COUIButton;
    /**
     * Slot 0 holds android.R.attr.textColor; the android_ prefix marks an attribute from the
     * framework namespace rather than from this package.
     */
    public static final int COUIButton_android_textColor = 0x0;
    public static final int COUIButton_animEnable = 0x1;
    public static final int COUIButton_animType = 0x2;
    public static final int COUIButton_brightness = 0x3;
    public static final int COUIButton_circleButton = 0x4;
    public static final int COUIButton_closeLimitTextSize = 0x5;
    public static final int COUIButton_couiRoundType = 0x6;
    public static final int COUIButton_descText = 0x7;
    public static final int COUIButton_disabledColor = 0x8;
    public static final int COUIButton_drawableColor = 0x9;
    public static final int COUIButton_drawableRadius = 0xa;
    public static final int COUIButton_expandOffset = 0xb;
    public static final int COUIButton_isDescType = 0xc;
    public static final int COUIButton_isShowLoadingText = 0xd;
    public static final int COUIButton_loadingText = 0xe;
    public static final int COUIButton_needVibrate = 0xf;
    public static final int COUIButton_pressAlpha = 0x10;
    public static final int COUIButton_pressColor = 0x11;
    public static final int COUIButton_scaleEnable = 0x12;
    public static final int COUIButton_strokeColor = 0x13;
    /**
     * 0x14 is 20, the last slot of the 21-entry array; an attribute appended later would take
     * index 0x15 together with a matching array entry.
     */
    public static final int COUIButton_strokeWidth = 0x14;

    /**
     * Three entries, read with indices 0x0 to 0x2.
     */
    public static final int[] COUIButtonLayout;
    public static final int COUIButtonLayout_couiLimitMaxWidth = 0x0;
    public static final int COUIButtonLayout_horizontalLayoutPadding = 0x1;
    public static final int COUIButtonLayout_verticalLayoutPadding = 0x2;

    /**
     * Three entries, read with indices 0x0 to 0x2.
     */
    public static final int[] COUICheckBox;
    public static final int COUICheckBox_couiAsyncLoad = 0x0;
    public static final int COUICheckBox_couiButton = 0x1;
    public static final int COUICheckBox_couiCheckBoxState = 0x2;

    /**
     * 21 entries, indices 0x0 through 0x14.
     */
    public static final int[] COUIEditText;
    /**
     * The hint constant is 0x1 although it is declared first, because the array puts textColorHint
     * in slot 0 and hint in slot 1.
     */
    public static final int COUIEditText_android_hint = 0x1;
    public static final int COUIEditText_android_textColorHint = 0x0;
    public static final int COUIEditText_collapsedTextColor = 0x2;
    public static final int COUIEditText_collapsedTextSize = 0x3;
    public static final int COUIEditText_cornerRadius = 0x4;
    public static final int COUIEditText_couiBackgroundMode = 0x5;
    public static final int COUIEditText_couiDefaultStrokeColor = 0x6;
    public static final int COUIEditText_couiDisabledStrokeColor = 0x7;
    public static final int COUIEditText_couiEditTextDeleteIconNormal = 0x8;
    public static final int COUIEditText_couiEditTextDeleteIconPressed = 0x9;
    public static final int COUIEditText_couiEditTextErrorColor = 0xa;
    public static final int COUIEditText_couiEditTextHintLines = 0xb;
    public static final int COUIEditText_couiEditTextIsEllipsis = 0xc;
    public static final int COUIEditText_couiEditTextNoEllipsisText = 0xd;
    public static final int COUIEditText_couiFocusStrokeWidth = 0xe;
    public static final int COUIEditText_couiHintAnimationEnabled = 0xf;
    public static final int COUIEditText_couiHintEnabled = 0x10;
    public static final int COUIEditText_couiStrokeColor = 0x11;
    public static final int COUIEditText_couiStrokeWidth = 0x12;
    /**
     * quickDelete and rectModePaddingTop take the last two slots, 0x13 and 0x14, matching the
     * final two literals of the array.
     */
    public static final int COUIEditText_quickDelete = 0x13;
    public static final int COUIEditText_rectModePaddingTop = 0x14;

    /**
     * Two entries, read with indices 0x0 and 0x1.
     */
    public static final int[] COUILinearLayout;
    public static final int COUILinearLayout_couiMaxHeight = 0x0;
    public static final int COUILinearLayout_couiMaxWidth = 0x1;

    /**
     * Seven entries, indices 0x0 through 0x6.
     */
    public static final int[] COUIRoundImageView;
    public static final int COUIRoundImageView_couiBorderRadius = 0x0;
    public static final int COUIRoundImageView_couiHasBorder = 0x1;
    public static final int COUIRoundImageView_couiHasDefaultPic = 0x2;
    public static final int COUIRoundImageView_couiRoundImageViewOutCircleColor = 0x3;
    public static final int COUIRoundImageView_couiType = 0x4;
    public static final int COUIRoundImageView_isImageView = 0x5;
    public static final int COUIRoundImageView_sizeType = 0x6;

    /**
     * 20 entries, indices 0x0 to 0x13; every entry is a package attribute, and none comes from the
     * framework.
     */
    public static final int[] COUISwitch;
    public static final int COUISwitch_barCheckedDisabledColor = 0x0;
    public static final int COUISwitch_barHeight = 0x1;
    public static final int COUISwitch_barUncheckedDisabledColor = 0x2;
    public static final int COUISwitch_circlePadding = 0x3;
    public static final int COUISwitch_innerCircleCheckedDisabledColor = 0x4;
    public static final int COUISwitch_innerCircleColor = 0x5;
    public static final int COUISwitch_innerCircleUncheckedDisabledColor = 0x6;
    public static final int COUISwitch_innerCircleWidth = 0x7;
    public static final int COUISwitch_loadingDrawable = 0x8;
    public static final int COUISwitch_outerCircleCheckedDisabledColor = 0x9;
    public static final int COUISwitch_outerCircleColor = 0xa;
    public static final int COUISwitch_outerCircleStrokeWidth = 0xb;
    public static final int COUISwitch_outerCircleUncheckedDisabledColor = 0xc;
    public static final int COUISwitch_outerCircleWidth = 0xd;
    public static final int COUISwitch_outerUnCheckedCircleColor = 0xe;
    public static final int COUISwitch_themedCheckedDrawable = 0xf;
    public static final int COUISwitch_themedLoadingCheckedBackground = 0x10;
    public static final int COUISwitch_themedLoadingDrawable = 0x11;
    public static final int COUISwitch_themedLoadingUncheckedBackground = 0x12;
    public static final int COUISwitch_themedUncheckedDrawable = 0x13;

    /**
     * Two attributes share the local name lineSpacingMultiplier: slot 0 is the framework's and
     * slot 1 is this package's, told apart only by the android_ prefix on the index constant.
     */
    public static final int[] COUITextAppearance;
    public static final int COUITextAppearance_android_lineSpacingMultiplier = 0x0;
    public static final int COUITextAppearance_lineSpacingMultiplier = 0x1;

    /**
     * Uses only framework attributes; textAppearance is slot 0 and lineSpacingMultiplier is slot
     * 1, the reverse of the order in which the constants are declared below.
     */
    public static final int[] COUITextView;
    public static final int COUITextView_android_lineSpacingMultiplier = 0x1;
    public static final int COUITextView_android_textAppearance = 0x0;

    /**
     * Seven entries, indices 0x0 through 0x6.
     */
    public static final int[] COUITheme;
    public static final int COUITheme_couiEmptyHint = 0x0;
    public static final int COUITheme_couiIsSplitHideWithActionBar = 0x1;
    public static final int COUITheme_isCOUIDarkTheme = 0x2;
    public static final int COUITheme_isCOUITheme = 0x3;
    public static final int COUITheme_startingWindowTitle = 0x4;
    public static final int COUITheme_windowPreviewType = 0x5;
    public static final int COUITheme_windowSnapshotPreviewToken = 0x6;

    static {
        // Each literal is an attribute resource ID, the framework constant leads, and the literals
        // increase from slot to slot; inserting an entry mid-array shifts every later slot, so
        // each following COUIButton_ index would have to rise by one.
        COUIButton = new int[]{
                android.R.attr.textColor,
                2130968641,
                2130968642,
                2130968775,
                2130968888,
                2130968916,
                2130969423,
                2130969669,
                2130969679,
                2130969714,
                2130969717,
                2130969778,
                2130969990,
                2130970005,
                2130970188,
                2130970364,
                2130970497,
                2130970498,
                2130970567,
                2130970687,
                2130970688
        };
        //COUIButtonLayout
        COUIButtonLayout = new int[]{
                2130969315,
                2130969922,
                2130970956
        };

        // Three literals matching COUICheckBox indices 0x0 to 0x2; the same ascending order and
        // index pairing apply here and in each later array.
        COUICheckBox = new int[]{
                2130969047,
                2130969067,
                2130969088
        };
        //COUIEditText
        COUIEditText = new int[]{
                android.R.attr.textColorHint,
                android.R.attr.hint,
                2130968922,
                2130968923,
                2130969033,
                2130969052,
                2130969220,
                2130969223,
                2130969231,
                2130969232,
                2130969233,
                2130969234,
                2130969235,
                2130969238,
                2130969251,
                2130969264,
                2130969265,
                2130969462,
                2130969463,
                2130970540,
                2130970553
        };
        //COUILinearLayout
        COUILinearLayout = new int[]{
                2130969341,
                2130969342
        };
        //COUIRoundImageView
        COUIRoundImageView = new int[]{
                2130969054,
                2130969260,
                2130969261,
                2130969422,
                2130969604,
                2130969994,
                2130970634
        };
        //COUISwitch
        COUISwitch = new int[]{
                2130968725,
                2130968726,
                2130968729,
                2130968889,
                2130969966,
                2130969967,
                2130969968,
                2130969969,
                2130970187,
                2130970431,
                2130970432,
                2130970433,
                2130970434,
                2130970435,
                2130970436,
                2130970851,
                2130970852,
                2130970853,
                2130970854,
                2130970855
        };
        //COUITextAppearance
        COUITextAppearance = new int[]{
                android.R.attr.lineSpacingMultiplier,
                2130970168
        };
        //COUITextView
        COUITextView = new int[]{
                android.R.attr.textAppearance,
                android.R.attr.lineSpacingMultiplier
        };
        //COUITheme
        COUITheme = new int[]{
                2130969242,
                2130969305,
                2130969985,
                2130969986,
                2130970673,
                2130970990,
                2130970991
        };
    }
}
