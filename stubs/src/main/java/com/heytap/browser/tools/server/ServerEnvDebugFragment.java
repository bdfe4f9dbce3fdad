// Stand-in for the browser tools' ServerEnvDebugFragment: the debug screen's list of server settings, which
// the screen's switch turns on and off.
package com.heytap.browser.tools.server;

import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

public class ServerEnvDebugFragment extends PreferenceFragment {
    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPreferenceScreen(getPreferenceManager().createPreferenceScreen(getActivity()));
    }

    public void setEnabled(boolean enabled) {
        PreferenceScreen screen = getPreferenceScreen();
        if (screen != null) screen.setEnabled(enabled);
    }
}
