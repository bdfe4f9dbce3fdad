// Stand-in for the platform's AppSettings: system-wide settings, kept in Settings.System.
package com.oplus.providers;

import android.content.ContentResolver;
import android.provider.Settings;

public class AppSettings {
    public static final class System {
        public static boolean putInt(ContentResolver resolver, String name, int value) {
            return Settings.System.putInt(resolver, name, value);
        }

        public static int getInt(ContentResolver resolver, String name, int def) {
            return Settings.System.getInt(resolver, name, def);
        }
    }
}
