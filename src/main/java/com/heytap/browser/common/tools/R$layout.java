/*
 * Names three layout resources as integer constants, grouped in a holder class that cannot be
 * instantiated.
 */
package com.heytap.browser.common.tools;

public abstract class R$layout {
    public static final int browser_tools_pref_category_divide_30dp = 0x7f0d004a;
    public static final int browser_tools_pref_list_item_no_arrow = 0x7f0d004b;
    public static final int browser_tools_server_env_activity_action_bar_layout = 0x7f0d004c;
}
