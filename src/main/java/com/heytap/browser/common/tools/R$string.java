/*
 * Names two string resources as integer constants in a holder class that cannot be instantiated.
 */
package com.heytap.browser.common.tools;

public abstract class R$string {
    public static final int browser_tools_server_env_debug_title = 0x7f1300c4;
    public static final int browser_tools_server_env_one_key_switch_dialog = 0x7f1300c5;
}
