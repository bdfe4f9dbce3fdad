package com.ixtavio.ca.ui.ca;

/**
 * Holds int identifiers for layout resources of this package. The values must match the resource
 * table packaged with the app, where they are pinned.
 */
public abstract class R$layout {
    public static final int ca_ui_layout_mobile_download = 2131558699;
    public static final int caui_activity_dialog_web = 2131558700;
    public static final int caui_layout_block = 2131558701;
    public static final int caui_layout_block_major_list_item = 2131558702;
}
