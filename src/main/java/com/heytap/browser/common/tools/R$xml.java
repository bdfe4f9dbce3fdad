/*
 * Names two XML resources as integer constants in a holder class that cannot be instantiated.
 */
package com.heytap.browser.common.tools;

public abstract class R$xml {
    public static final int browser_tools_file_provider_paths = 0x7f160003;
    public static final int browser_tools_server_env_prefrence = 0x7f160004;
}
