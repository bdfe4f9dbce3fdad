/*
 * Holds the integer IDs of the style resources for the progress bars, loading views,
 * install-download progress and rating bar. These are values of the kind passed as the default
 * style resource when a view reads its attributes.
 */
package com.support.progressbar;

/**
 * Field names use underscores where the resource names use dots, so Widget_COUI_ProgressBar_Large
 * stands for the style Widget.COUI.ProgressBar.Large. Under Android's style rules, a dotted name
 * implies the prefix before its last dot as its parent style, unless a parent is set explicitly.
 */
public abstract class R$style {
   public static final int COUIProgressHorizontal = 2132017762;
   public static final int COUIRatingBarSmall = 2132017763;
   public static final int Widget_COUI_COUICircleProgressBar = 2132018575;
   public static final int Widget_COUI_COUICircleProgressBar_Large = 2132018576;
   public static final int Widget_COUI_COUICircleProgressBar_Medium = 2132018577;
   public static final int Widget_COUI_COUICircularProgressBar = 2132018578;
   public static final int Widget_COUI_COUICircularProgressBar_Large = 2132018579;
   /**
    * The FollowTheme and OnImage variants of the large and medium circular bars have IDs of their
    * own. Choosing one is a separate style lookup, not a flag on the base style.
    */
   public static final int Widget_COUI_COUICircularProgressBar_Large_FollowTheme = 2132018580;
   public static final int Widget_COUI_COUICircularProgressBar_Large_OnImage = 2132018581;
   public static final int Widget_COUI_COUICircularProgressBar_Medium = 2132018582;
   public static final int Widget_COUI_COUICircularProgressBar_Medium_FollowTheme = 2132018583;
   public static final int Widget_COUI_COUICircularProgressBar_Medium_OnImage = 2132018584;
   /**
    * These three style IDs belong to the COUICompProgressIndicator group, separate from the
    * COUILottieLoadingView styles further down.
    */
   public static final int Widget_COUI_COUICompProgressIndicator_SmallLottieViewStyleInMenu = 2132018585;
   public static final int Widget_COUI_COUICompProgressIndicator_TipsTextView = 2132018586;
   public static final int Widget_COUI_COUICompProgressIndicator_TipsTextView_Vertical = 2132018587;
   public static final int Widget_COUI_COUILoadProgress = 2132018594;
   public static final int Widget_COUI_COUILoadProgress_InstallDownload = 2132018595;
   public static final int Widget_COUI_COUILoadProgress_InstallDownloadCircle = 2132018596;
   public static final int Widget_COUI_COUILoadProgress_InstallDownloadLarge = 2132018597;
   public static final int Widget_COUI_COUILoadProgress_InstallDownloadSmall = 2132018598;
   public static final int Widget_COUI_COUILoadProgress_Transfer = 2132018599;
   public static final int Widget_COUI_COUILoadingView = 2132018600;
   public static final int Widget_COUI_COUILoadingView_Large = 2132018601;
   public static final int Widget_COUI_COUILoadingView_Medium = 2132018602;
   /**
    * The Lottie loading styles come in default, Dark and Light forms, for both the normal and the
    * Large size.
    */
   public static final int Widget_COUI_COUILottieLoadingView = 2132018603;
   public static final int Widget_COUI_COUILottieLoadingView_Dark = 2132018604;
   public static final int Widget_COUI_COUILottieLoadingView_Large = 2132018605;
   public static final int Widget_COUI_COUILottieLoadingView_Large_Dark = 2132018606;
   public static final int Widget_COUI_COUILottieLoadingView_Large_Light = 2132018607;
   public static final int Widget_COUI_COUILottieLoadingView_Light = 2132018608;
   public static final int Widget_COUI_ProgressBar = 2132018668;
   public static final int Widget_COUI_ProgressBar_Horizontal = 2132018669;
   public static final int Widget_COUI_ProgressBar_Inverse = 2132018670;
   public static final int Widget_COUI_ProgressBar_Large = 2132018671;
   public static final int Widget_COUI_ProgressBar_Large_Inverse = 2132018672;
   public static final int Widget_COUI_ProgressBar_Small = 2132018673;
   public static final int Widget_COUI_ProgressBar_Small_Inverse = 2132018674;
   public static final int Widget_COUI_ProgressBar_Small_Title = 2132018675;
}
