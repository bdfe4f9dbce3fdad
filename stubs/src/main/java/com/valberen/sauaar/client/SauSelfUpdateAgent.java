// Stand-in for the self-update SDK's SauSelfUpdateAgent: asks the system update service whether a newer version
// of the app exists. Without that service installed self-update is reported unsupported and no check runs.
package com.valberen.sauaar.client;

import android.content.Context;
import android.util.Log;

import com.valberen.sau.common.client.InternalSauSelfUpdateAgent;

public class SauSelfUpdateAgent {
    private static final String TAG = "SauSelfUpdateAgent";
    private final Context mContext;

    private SauSelfUpdateAgent(SauSelfUpdateBuilder builder) {
        mContext = builder.mContext;
        InternalSauSelfUpdateAgent.setDialogThemeStyle(builder.mThemeStyle);
    }

    public boolean isSupportSauUpdate() {
        return false;
    }

    public void sauCheckSelfUpdate() {
        Log.d(TAG, "sauCheckSelfUpdate: update service not available");
    }

    public static class SauSelfUpdateBuilder {
        private final Context mContext;
        private final int mThemeStyle;

        public SauSelfUpdateBuilder(Context context, int themeStyle) {
            mContext = context;
            mThemeStyle = themeStyle;
        }

        public SauSelfUpdateAgent build() {
            return new SauSelfUpdateAgent(this);
        }
    }
}
