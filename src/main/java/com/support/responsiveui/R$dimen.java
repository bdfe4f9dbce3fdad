/*
 * Holds int constants naming dimension resources for the responsive layout grid, in the form of
 * Android's generated R classes. The class is abstract and has only static fields, so it works as
 * a namespace and is not instantiated.
 */
package com.support.responsiveui;

public abstract class R$dimen {
   /**
    * Each field is a static final int set from a literal, so Java inlines its value into every
    * class that reads it at compile time. Changing a number here does not reach classes already
    * compiled against the old value.
    */
   public static final int responsive_ui_extend_hierarchy_parent_width = 2131167668;
   public static final int responsive_ui_gutter = 2131167669;
   public static final int responsive_ui_gutter_half = 2131167670;
   public static final int responsive_ui_gutter_half_negative = 2131167671;
   public static final int responsive_ui_gutter_negative = 2131167672;
   public static final int responsive_ui_margin_large = 2131167673;
   public static final int responsive_ui_margin_large_half = 2131167674;
   public static final int responsive_ui_margin_negative = 2131167675;
   public static final int responsive_ui_margin_negative_half = 2131167676;
   public static final int responsive_ui_margin_small = 2131167677;
   public static final int responsive_ui_margin_small_half = 2131167678;
   public static final int responsive_ui_margin_small_negative = 2131167679;
   public static final int responsive_ui_margin_small_negative_half = 2131167680;
   /**
    * The grid and layout_grid fields hold values in a lower range than the responsive_ui fields
    * above. Every value in the class is distinct, so no two names resolve to the same identifier.
    */
   public static final int grid_card_special_padding = 2131166902;
   public static final int grid_list_special_padding = 2131166908;
   public static final int layout_grid_gutter = 2131166943;
   public static final int layout_grid_gutter_expanded = 2131166944;
   public static final int layout_grid_margin_compat_large = 2131166945;
   public static final int layout_grid_margin_compat_small = 2131166946;
   public static final int layout_grid_margin_expanded_large = 2131166947;
   public static final int layout_grid_margin_expanded_small = 2131166948;
   public static final int layout_grid_margin_large = 2131166949;
   public static final int layout_grid_margin_medium_large = 2131166950;
   public static final int layout_grid_margin_medium_small = 2131166951;
   public static final int layout_grid_margin_small = 2131166952;
}
