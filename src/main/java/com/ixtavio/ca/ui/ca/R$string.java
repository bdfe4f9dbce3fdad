package com.ixtavio.ca.ui.ca;

/**
 * Holds int identifiers for string resources of this package. The values must match the resource
 * table packaged with the app, where they are pinned.
 */
public abstract class R$string {
    public static final int ca_ui_download_dialog_tips = 2131952896;
    public static final int ca_ui_download_dialog_tips_with_byte_cost = 2131952897;
    public static final int ca_ui_download_dialog_title = 2131952898;
    public static final int ca_ui_download_when_wifi_msg = 2131952899;
    public static final int ca_ui_feedback_no_net_click_hint = 2131952900;
    public static final int ca_ui_no_network_download_msg = 2131952901;
}
