/*
 * Holds the integer IDs of the attribute resources that the progress bar, loading view and
 * install-progress widgets use, one public static final int per attribute, so code can name an
 * attribute without a string lookup. The class is abstract and has only static members, so it is
 * never instantiated. R$styleable repeats many of these values in its arrays, and the two must
 * stay equal.
 */
package com.support.progressbar;

/**
 * Each field is a compile-time constant, so javac inlines its value into every class that reads
 * it. Changing a number here has no effect on callers that are already compiled until they are
 * rebuilt.
 */
public abstract class R$attr {
   /**
    * The IDs ascend in the same order as the fields, from brightness here to loadingTips at the
    * end. This value is also the first entry of R$styleable.COUIInstallLoadProgress.
    */
   public static final int brightness = 2130968775;
   public static final int couiAutoPlay = 2130969049;
   /**
    * couiCircleMax and couiCircleProgress are entries 0 and 1 of
    * R$styleable.COUICircleProgressBar, and are read through the index constants defined there.
    */
   public static final int couiCircleMax = 2130969093;
   public static final int couiCircleProgress = 2130969094;
   public static final int couiCircleProgressBarBgCircleColor = 2130969095;
   public static final int couiCircleProgressBarColor = 2130969096;
   public static final int couiCircleProgressBarHeight = 2130969097;
   /**
    * The three couiCircleProgressBar*Style IDs, 2130969098 to 2130969100, are in no R$styleable
    * array, so no index constant reads them. For that reason the circle bar's array jumps from
    * 2130969097 to 2130969101.
    */
   public static final int couiCircleProgressBarLargeStyle = 2130969098;
   public static final int couiCircleProgressBarMediumStyle = 2130969099;
   public static final int couiCircleProgressBarStyle = 2130969100;
   public static final int couiCircleProgressBarType = 2130969101;
   public static final int couiCircleProgressBarWidth = 2130969102;
   public static final int couiCircularErrorDrawableTint = 2130969103;
   public static final int couiCircularMax = 2130969104;
   public static final int couiCircularPauseDrawableTint = 2130969105;
   public static final int couiCircularProgress = 2130969106;
   public static final int couiCircularProgressBarColor = 2130969107;
   public static final int couiCircularProgressBarHeight = 2130969108;
   /**
    * Likewise, couiCircularProgressBarLargeStyle, MediumStyle and Style are left out of
    * R$styleable.COUICircularProgressBar. That array holds 2130969108 and then 2130969111.
    */
   public static final int couiCircularProgressBarLargeStyle = 2130969109;
   public static final int couiCircularProgressBarMediumStyle = 2130969110;
   public static final int couiCircularProgressBarSize = 2130969111;
   public static final int couiCircularProgressBarStyle = 2130969112;
   public static final int couiCircularProgressBarTrackColor = 2130969113;
   public static final int couiCircularProgressBarType = 2130969114;
   public static final int couiCircularProgressBarWidth = 2130969115;
   public static final int couiDefaultDrawable = 2130969219;
   public static final int couiHorizontalProgressBarBackgroundColor = 2130969276;
   public static final int couiHorizontalProgressBarProgressColor = 2130969277;
   /**
    * couiHorizontalProgressBarStyle is not in R$styleable.COUIHorizontalProgressBar, which holds
    * only 2130969276, 2130969277 and 2130969279.
    */
   public static final int couiHorizontalProgressBarStyle = 2130969278;
   public static final int couiHorizontalProgressNeedRadius = 2130969279;
   public static final int couiInstallDefaultColor = 2130969290;
   public static final int couiInstallGiftBg = 2130969291;
   /**
    * The four couiInstallLoadProgress*Style IDs, 2130969292 to 2130969295, are absent from
    * R$styleable.COUIInstallLoadProgress. That array steps from couiInstallGiftBg straight to
    * couiInstallPadding.
    */
   public static final int couiInstallLoadProgressCircleStyle = 2130969292;
   public static final int couiInstallLoadProgressLargeStyle = 2130969293;
   public static final int couiInstallLoadProgressSmallStyle = 2130969294;
   public static final int couiInstallLoadProgressStyle = 2130969295;
   public static final int couiInstallPadding = 2130969296;
   public static final int couiInstallTextsize = 2130969297;
   public static final int couiInstallTextview = 2130969298;
   public static final int couiInstallViewHeight = 2130969299;
   public static final int couiInstallViewWidth = 2130969300;
   public static final int couiLoadProgressColor = 2130969318;
   public static final int couiLoadProgressStyle = 2130969319;
   public static final int couiLoadingType = 2130969320;
   public static final int couiLoadingViewBgCircleColor = 2130969321;
   public static final int couiLoadingViewColor = 2130969322;
   public static final int couiLoadingViewHeight = 2130969323;
   public static final int couiLoadingViewLargeStyle = 2130969324;
   public static final int couiLoadingViewMediumStyle = 2130969325;
   public static final int couiLoadingViewStyle = 2130969326;
   public static final int couiLoadingViewType = 2130969327;
   public static final int couiLoadingViewWidth = 2130969328;
   /**
    * This attribute appears in two R$styleable arrays: at index 2 of COUICompProgressIndicator and
    * at index 0 of COUILottieLoadingView. Which index is right depends on which array the
    * attributes were read with.
    */
   public static final int couiLottieLoadingJsonName = 2130969329;
   public static final int couiLottieLoadingRawRes = 2130969330;
   public static final int couiLottieLoadingViewHeight = 2130969331;
   public static final int couiLottieLoadingViewStyle = 2130969332;
   public static final int couiLottieLoadingViewWidth = 2130969333;
   public static final int couiMax = 2130969340;
   public static final int couiProgress = 2130969392;
   public static final int couiProgressbarBackgroundColorDisabled = 2130969393;
   public static final int couiProgressbarBackgroundColorNormal = 2130969394;
   public static final int couiProgressbarProgressColorDisabled = 2130969395;
   public static final int couiRepeatCount = 2130969400;
   public static final int couiSeekBarProgressColorDisabled = 2130969440;
   public static final int couiSmallLottieLoadingViewHeight = 2130969448;
   public static final int couiSmallLottieLoadingViewWidth = 2130969449;
   public static final int couiState = 2130969455;
   public static final int couiStyle = 2130969464;
   public static final int couiTextFix = 2130969552;
   public static final int couiThemeColor = 2130969558;
   public static final int couiThemeColorSecondary = 2130969559;
   public static final int couiThemeTextColor = 2130969561;
   public static final int couiTransferProgressStyle = 2130969603;
   public static final int couiUploadProgressStyle = 2130969607;
   /**
    * coui_state_default through coui_state_wait take 2130969620, 621, 622 and 624, with no 623
    * between ing and wait. IDs must therefore be copied as they stand, never computed from a
    * neighbour.
    */
   public static final int coui_state_default = 2130969620;
   public static final int coui_state_fail = 2130969621;
   public static final int coui_state_ing = 2130969622;
   public static final int coui_state_wait = 2130969624;
   public static final int disabledColor = 2130969679;
   /**
    * loadingButtonNeedVibrate is the last entry of R$styleable.COUILoadProgress, at index 9.
    */
   public static final int loadingButtonNeedVibrate = 2130970186;
   /**
    * loadingTips has the highest ID here and is the last entry of
    * R$styleable.COUICompProgressIndicator, at index 10.
    */
   public static final int loadingTips = 2130970189;
}
