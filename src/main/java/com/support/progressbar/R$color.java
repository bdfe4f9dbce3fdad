/*
 * Lists the integer IDs of the color resources the progress widgets can pass to color lookups, as
 * compile-time constants that are inlined into callers.
 */
package com.support.progressbar;

/**
 * These IDs name color resources directly, not attributes. They are handed to a Resources color
 * lookup rather than read by index from a TypedArray.
 */
public abstract class R$color {
   public static final int couiLoadingViewMediumColor = 2131100361;
   public static final int coui_circular_progress_shadow_color = 2131101339;
   public static final int coui_circular_progressbar_default_track_primary_tint = 2131101340;
   public static final int coui_circular_progressbar_default_track_secondary_tint = 2131101341;
   public static final int coui_install_load_progress_circle_color_pause = 2131101833;
   public static final int coui_install_load_progress_circle_color_reload = 2131101834;
   public static final int coui_install_load_progress_text_color_in_progress = 2131101835;
   public static final int coui_loading_view_backgroud_circle__default_color = 2131101855;
   public static final int coui_loading_view_default_color = 2131101856;
   /**
    * Disabled and normal variants come in plain, dark and light forms, each with its own ID.
    * Choosing among them is left to the caller, as nothing in this class links them.
    */
   public static final int coui_progressbar_background_color_disabled = 2131101933;
   public static final int coui_progressbar_background_color_normal = 2131101934;
   public static final int coui_progressbar_background_dark_color_disabled = 2131101935;
   public static final int coui_progressbar_background_dark_color_normal = 2131101936;
   public static final int coui_progressbar_background_light_color_disabled = 2131101937;
   public static final int coui_progressbar_background_light_color_normal = 2131101938;
   public static final int coui_progressbar_background_selector = 2131101939;
   public static final int coui_progressbar_color_disabled = 2131101940;
   public static final int coui_progressbar_dark_color_disabled = 2131101941;
   public static final int coui_progressbar_light_color_disabled = 2131101942;
   public static final int coui_progressbar_progress_color_disabled = 2131101943;
   public static final int coui_progressbar_progress_dark_color_disabled = 2131101944;
   public static final int coui_progressbar_progress_light_color_disabled = 2131101945;
   public static final int coui_progressbar_progress_selector = 2131101946;
   public static final int coui_tint_selector = 2131102025;
   /**
    * The IDs ascend in field order but have gaps, such as from 2131101946 to 2131102025, so none
    * can be computed from a neighbour.
    */
   public static final int coui_upload_or_download_paintcolor = 2131102042;
}
