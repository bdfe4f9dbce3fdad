/*
 * Describes, for each widget, the attributes it reads from XML: an int[] of attribute IDs taken
 * from R$attr, plus one index constant per entry giving that attribute's position in the array. A
 * caller passes the array to obtainStyledAttributes and reads each value from the returned
 * TypedArray at the matching index, so arrays and index constants must agree. For example,
 * COUILoadingView_couiLoadingViewType is 3, and the fourth entry of COUILoadingView is 2130969327,
 * the value of R$attr.couiLoadingViewType.
 */
package com.support.progressbar;

/**
 * The index constants are inlined into callers, while the arrays are objects read at runtime.
 * Reordering an array without updating its indices makes every read land on the wrong attribute.
 */
public abstract class R$styleable {
   public static final int COUICircleProgressBar_couiCircleMax = 0;
   public static final int COUICircleProgressBar_couiCircleProgress = 1;
   public static final int COUICircleProgressBar_couiCircleProgressBarBgCircleColor = 2;
   public static final int COUICircleProgressBar_couiCircleProgressBarColor = 3;
   public static final int COUICircleProgressBar_couiCircleProgressBarHeight = 4;
   public static final int COUICircleProgressBar_couiCircleProgressBarType = 5;
   public static final int COUICircleProgressBar_couiCircleProgressBarWidth = 6;
   /**
    * Entries ascend by ID in the same order as the index constants. The
    * couiCircleProgressBar*Style IDs from R$attr are not included, which is why index 5 holds
    * 2130969101.
    */
   public static final int[] COUICircleProgressBar = new int[]{2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969101, 2130969102};
   public static final int COUICircularProgressBar_couiCircularErrorDrawableTint = 0;
   public static final int COUICircularProgressBar_couiCircularMax = 1;
   public static final int COUICircularProgressBar_couiCircularPauseDrawableTint = 2;
   public static final int COUICircularProgressBar_couiCircularProgress = 3;
   public static final int COUICircularProgressBar_couiCircularProgressBarColor = 4;
   public static final int COUICircularProgressBar_couiCircularProgressBarHeight = 5;
   public static final int COUICircularProgressBar_couiCircularProgressBarSize = 6;
   public static final int COUICircularProgressBar_couiCircularProgressBarTrackColor = 7;
   public static final int COUICircularProgressBar_couiCircularProgressBarType = 8;
   public static final int COUICircularProgressBar_couiCircularProgressBarWidth = 9;
   /**
    * Ten entries, indices 0 to 9. Index 6, couiCircularProgressBarSize, holds 2130969111, skipping
    * the three style IDs that lie between Height and Size in R$attr.
    */
   public static final int[] COUICircularProgressBar = new int[]{2130969103, 2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969111, 2130969113, 2130969114, 2130969115};
   public static final int COUICompProgressIndicator_couiAutoPlay = 0;
   public static final int COUICompProgressIndicator_couiLoadingType = 1;
   public static final int COUICompProgressIndicator_couiLottieLoadingJsonName = 2;
   public static final int COUICompProgressIndicator_couiLottieLoadingRawRes = 3;
   public static final int COUICompProgressIndicator_couiLottieLoadingViewHeight = 4;
   public static final int COUICompProgressIndicator_couiLottieLoadingViewWidth = 5;
   public static final int COUICompProgressIndicator_couiRepeatCount = 6;
   public static final int COUICompProgressIndicator_couiSmallLottieLoadingViewHeight = 7;
   public static final int COUICompProgressIndicator_couiSmallLottieLoadingViewWidth = 8;
   public static final int COUICompProgressIndicator_couiTextFix = 9;
   public static final int COUICompProgressIndicator_loadingTips = 10;
   /**
    * couiAutoPlay at index 0 has the lowest ID and loadingTips at index 10 the highest. Ordering
    * by ID puts loadingTips last even though it has no coui prefix.
    */
   public static final int[] COUICompProgressIndicator = new int[]{2130969049, 2130969320, 2130969329, 2130969330, 2130969331, 2130969333, 2130969400, 2130969448, 2130969449, 2130969552, 2130970189};
   public static final int COUIHorizontalProgressBar_couiHorizontalProgressBarBackgroundColor = 0;
   public static final int COUIHorizontalProgressBar_couiHorizontalProgressBarProgressColor = 1;
   public static final int COUIHorizontalProgressBar_couiHorizontalProgressNeedRadius = 2;
   /**
    * Three entries. couiHorizontalProgressBarStyle is not among them, so index 2 is
    * couiHorizontalProgressNeedRadius, 2130969279.
    */
   public static final int[] COUIHorizontalProgressBar = new int[]{2130969276, 2130969277, 2130969279};
   public static final int COUIInstallLoadProgress_brightness = 0;
   public static final int COUIInstallLoadProgress_couiInstallDefaultColor = 1;
   public static final int COUIInstallLoadProgress_couiInstallGiftBg = 2;
   public static final int COUIInstallLoadProgress_couiInstallPadding = 3;
   public static final int COUIInstallLoadProgress_couiInstallTextsize = 4;
   public static final int COUIInstallLoadProgress_couiInstallTextview = 5;
   public static final int COUIInstallLoadProgress_couiInstallViewHeight = 6;
   public static final int COUIInstallLoadProgress_couiInstallViewWidth = 7;
   public static final int COUIInstallLoadProgress_couiStyle = 8;
   public static final int COUIInstallLoadProgress_couiThemeColor = 9;
   public static final int COUIInstallLoadProgress_couiThemeColorSecondary = 10;
   public static final int COUIInstallLoadProgress_couiThemeTextColor = 11;
   public static final int COUIInstallLoadProgress_disabledColor = 12;
   /**
    * brightness is index 0 because its ID, 2130968775, is below every coui ID. The 13 entries end
    * with disabledColor at index 12.
    */
   public static final int[] COUIInstallLoadProgress = new int[]{2130968775, 2130969290, 2130969291, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969464, 2130969558, 2130969559, 2130969561, 2130969679};
   public static final int COUILoadProgress_couiDefaultDrawable = 0;
   public static final int COUILoadProgress_couiLoadProgressColor = 1;
   public static final int COUILoadProgress_couiMax = 2;
   public static final int COUILoadProgress_couiProgress = 3;
   public static final int COUILoadProgress_couiState = 4;
   public static final int COUILoadProgress_coui_state_default = 5;
   public static final int COUILoadProgress_coui_state_fail = 6;
   public static final int COUILoadProgress_coui_state_ing = 7;
   public static final int COUILoadProgress_coui_state_wait = 8;
   public static final int COUILoadProgress_loadingButtonNeedVibrate = 9;
   /**
    * The four coui_state_* attributes take indices 5 to 8 in ID order, so wait, at 8, comes after
    * ing at 7.
    */
   public static final int[] COUILoadProgress = new int[]{2130969219, 2130969318, 2130969340, 2130969392, 2130969455, 2130969620, 2130969621, 2130969622, 2130969624, 2130970186};
   public static final int COUILoadingView_couiLoadingViewBgCircleColor = 0;
   public static final int COUILoadingView_couiLoadingViewColor = 1;
   public static final int COUILoadingView_couiLoadingViewHeight = 2;
   public static final int COUILoadingView_couiLoadingViewType = 3;
   public static final int COUILoadingView_couiLoadingViewWidth = 4;
   public static final int[] COUILoadingView = new int[]{2130969321, 2130969322, 2130969323, 2130969327, 2130969328};
   public static final int COUILottieLoadingView_couiLottieLoadingJsonName = 0;
   public static final int COUILottieLoadingView_couiLottieLoadingViewHeight = 1;
   public static final int COUILottieLoadingView_couiLottieLoadingViewWidth = 2;
   /**
    * couiLottieLoadingJsonName is index 0 here but index 2 in COUICompProgressIndicator, because
    * the same attribute has a different position in each array. An index from one array must not
    * be used with a TypedArray obtained through the other.
    */
   public static final int[] COUILottieLoadingView = new int[]{2130969329, 2130969331, 2130969333};
}
