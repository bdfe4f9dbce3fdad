// Stand-in for the platform's AppFeatureProviderUtils (app features served by a system provider); without that provider no feature is present and every read gives its default.
package com.oplus.coreapp.appfeature;

import android.content.ContentResolver;

public class AppFeatureProviderUtils {
    public static boolean isFeatureSupport(ContentResolver resolver, String feature) {
        return false;
    }

    public static boolean getBoolean(ContentResolver resolver, String feature, boolean def) {
        return def;
    }

    public static String getString(ContentResolver resolver, String feature, String def) {
        return def;
    }
}
