/*
 * Holds four consecutive integer resource IDs named for grid guide columns and grid percent flags.
 */
package com.support.grid;

public abstract class R$integer {
        public static final int grid_guide_column_bottom_sheet_dialog =2131427368;
        public static final int grid_guide_column_preference = 2131427369;
        public static final int grid_percent_card_list_flag = 2131427370;
        public static final int grid_percent_list_flag = 2131427371;
}
