/*
 * Holds int IDs of dimension resources for fragment widths and gap, and for grid guide column
 * margins and gap.
 */
package com.support.grid;

public abstract class R$dimen {
    /**
     * This value directly follows the last floating-button dimen ID, so the two sets do not
     * overlap.
     */
    public static final int coui_fragment_gap_width = 2131165847;
    public static final int coui_main_fragment_max_width = 2131166039;
    public static final int coui_main_fragment_min_width = 2131166040;
    public static final int grid_guide_column_card_margin_end = 2131166903;
    public static final int grid_guide_column_card_margin_start = 2131166904;
    public static final int grid_guide_column_default_margin_end = 2131166905;
    public static final int grid_guide_column_default_margin_start = 2131166906;
    public static final int grid_guide_column_gap = 2131166907;
}
