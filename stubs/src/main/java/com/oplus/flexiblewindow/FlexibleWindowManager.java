// Stand-in for the platform's FlexibleWindowManager (flexible/floating activity windows); a plain Android system has none, so activities start with their plain options.
package com.oplus.flexiblewindow;

import android.app.ActivityOptions;
import android.content.res.Configuration;
import android.os.Bundle;

public class FlexibleWindowManager {
    private static final FlexibleWindowManager INSTANCE = new FlexibleWindowManager();

    public static FlexibleWindowManager getInstance() {
        return INSTANCE;
    }

    public Bundle setExtraBundle(ActivityOptions options, Bundle extraBundle) {
        return options == null ? null : options.toBundle();
    }

    public static boolean isFlexibleActivitySuitable(Configuration configuration) {
        return false;
    }

    public static boolean isFlexibleActivity(Configuration configuration) {
        return false;
    }
}
