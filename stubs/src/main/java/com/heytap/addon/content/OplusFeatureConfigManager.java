// Stand-in for the platform addon's OplusFeatureConfigManager: vendor feature queries, passed to com.oplus.content.OplusFeatureConfigManager.
package com.heytap.addon.content;

import android.content.Context;

public class OplusFeatureConfigManager {
    private static final OplusFeatureConfigManager INSTANCE = new OplusFeatureConfigManager();

    public static OplusFeatureConfigManager getInstance(Context context) {
        return INSTANCE;
    }

    public boolean hasFeature(String feature) {
        return com.oplus.content.OplusFeatureConfigManager.getInstance().hasFeature(feature);
    }
}
