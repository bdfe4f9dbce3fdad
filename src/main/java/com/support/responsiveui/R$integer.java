/*
 * Lists integer resource identifiers for column counts and weights in the responsive grid, as
 * static final int constants in an abstract holder class.
 */
package com.support.responsiveui;

public abstract class R$integer {
   public static final int inner_responsive_ui_column_12 = 2131427375;
   public static final int inner_responsive_ui_column_2 = 2131427376;
   public static final int inner_responsive_ui_column_4 = 2131427377;
   public static final int inner_responsive_ui_column_8 = 2131427378;
   public static final int inner_responsive_ui_extend_hierarchy_parent_width_300 = 2131427379;
   public static final int inner_responsive_ui_extend_hierarchy_parent_width_360 = 2131427380;
   /**
    * The fields are not in value order: the layout_grid fields below hold smaller values. This
    * does no harm, because each field is read by name.
    */
   public static final int responsive_ui_column_count = 2131427446;
   public static final int responsive_ui_extend_hierarchy_child_weight = 2131427447;
   public static final int responsive_ui_extend_hierarchy_parent_weight = 2131427448;
   public static final int layout_grid_column_12 = 2131427382;
   public static final int layout_grid_column_4 = 2131427383;
   public static final int layout_grid_column_8 = 2131427384;
}
