/*
 * Holds the integer IDs of the string resources the progress widgets read. Each is resolved
 * through the Resources string lookup and inlined into callers as a compile-time constant.
 */
package com.support.progressbar;

public abstract class R$string {
   public static final int coui_install_download_progress_textview = 2131951897;
   public static final int coui_install_load_progress_apostrophe = 2131951898;
   public static final int coui_loading_view_access_string = 2131951902;
   /**
    * The json entries are ordinary string resources, so reading one yields its text.
    */
   public static final int coui_lottie_loading_large_dark_json = 2131951904;
   public static final int coui_lottie_loading_large_json = 2131951905;
   public static final int coui_lottie_loading_large_light_json = 2131951906;
   public static final int coui_lottie_loading_small_dark_json = 2131951907;
   public static final int coui_lottie_loading_small_json = 2131951908;
   public static final int coui_lottie_loading_small_light_json = 2131951909;
}
