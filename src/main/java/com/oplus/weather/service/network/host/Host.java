/*
 * Supplies server addresses, each looked up on first request from a key through
 * HostAppConfigUtil.getString and then cached. The general and UI-config addresses sit in static
 * fields, so every Host instance shares them. The scrollbar and TTS addresses are cached per
 * instance. An empty string marks an address that is not yet resolved, so a lookup that yields an
 * empty string is tried again on the next call.
 */
package com.oplus.weather.service.network.host;

import androidx.annotation.NonNull;

import com.oplus.weather.utils.HostAppConfigUtil;

public class Host extends HostAppConfig {
    /**
     * Static, so once any instance resolves it, later instances return the same value for the rest
     * of the process.
     */
    private static String address = "";
    private static String uiConfigAddress = "";
    /**
     * Instance field, so each new Host looks this up again on its first call.
     */
    private String scrollbarInfoAddress = "";
    private String mTtsAddress = "";

    @NonNull
    @Override
    public String getAddress() {
        // When the property is set, it takes precedence. The configured value is only the default
        // passed to System.getProperty.
        if (address.isEmpty()) {
            // A run with a weather server of its own (a test host, a stand-in) names it in the
            // system property weather.server.address.
            address = System.getProperty("weather.server.address",
                    HostAppConfigUtil.getString("7a0e7a0a79436c43345130442c493b166500720461133d5c305c3d4a245035563e10731c71"));
        }
        return address;
    }

    @NonNull
    @Override
    public String getUIConfigAddress() {
        if (uiConfigAddress.isEmpty()) {
            uiConfigAddress = HostAppConfigUtil.getString("7a0e7a0a79436c43345130442c493b167713701f71177e1934573917761a7617600e7a1f7c143a59365b");
        }
        return uiConfigAddress;
    }

    @Override
    @NonNull
    public String getScrollbarInfoAddress() {
        if (scrollbarInfoAddress.isEmpty()) {
            scrollbarInfoAddress = HostAppConfigUtil.getString("7a0e7a0a79436c432a483a5522513446680e6b0e6a19375f3a433756264b24462f01620d60");
        }
        return scrollbarInfoAddress;
    }

    @NonNull
    @Override
    public String getTTsAddress() {
        if (mTtsAddress.isEmpty()) {
            mTtsAddress = HostAppConfigUtil.getString("6516655f705f3d52260b7f0b781b77186d09244729076f0a730766167b14761f31523d507f0b7f0c53305c334622");
        }
        return mTtsAddress;
    }
}
