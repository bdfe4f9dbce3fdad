/*
 * Exposes Oplus-specific Configuration values (flip font, theme-change state and flags,
 * accessibility change, UX icon config) as static calls. Most of them pass straight through to
 * ConfigurationWrapper. The flip-font N variant reads by reflection instead: it first gets the
 * extra configuration object held by the Configuration, then reads that object's flip-font int.
 * The two nested holders bind their fields when each class first initializes.
 */
package com.oplus.compat.content.res;

import android.content.res.Configuration;

import com.calvofen.inner.content.res.ConfigurationWrapper;
import com.oplus.utils.reflect.RefClass;
import com.oplus.utils.reflect.RefInt;
import com.oplus.utils.reflect.RefObject;

public class ConfigurationNativeOplusCompat {

    public static Object getFlipFontQCompat(Configuration config) {
        return ConfigurationWrapper.getFlipFont(config);
    }

    public static Object getFlipFontNCompat(Configuration config) {
        // The extra object is fetched first because the flip-font field sits on it, not on
        // Configuration itself.
        final Object extraConfiguration = ReflectInfo.mOppoExtraConfiguration.get(config);
        return ReflectExtraConfigurationTypeInfo.mFlipFont.get(extraConfiguration);
    }

    public static Object getThemeChangedCompat(Configuration config) {
        return ConfigurationWrapper.getThemeChanged(config);
    }

    /**
     * This overload stores val through the wrapper's setThemeChanged rather than reading anything.
     */
    public static void getThemeChangedCompat(Configuration config, int val) {
        ConfigurationWrapper.setThemeChanged(config, val);
    }

    public static Object getThemeChangedFlagsCompat(Configuration config) {
        return ConfigurationWrapper.getThemeChangedFlags(config);
    }

    public static void setThemeChangedFlagsCompat(Configuration config, long val) {
        ConfigurationWrapper.setThemeChangedFlags(config, val);
    }

    public static Object getAccessibleChangedCompat(Configuration config) {
        return ConfigurationWrapper.getAccessibleChanged(config);
    }

    public static void setAccessibleChangedCompat(Configuration config, int val) {
        ConfigurationWrapper.setAccessibleChanged(config, val);
    }

    public static Object getUxIconConfigCompat(Configuration config) {
        return ConfigurationWrapper.getUxIconConfig(config);
    }

    public static void setUxIconConfigCompat(Configuration config, long val) {
        ConfigurationWrapper.setUxIconConfig(config, val);
    }

    // Fields are bound by name to oppo.content.res.OppoExtraConfiguration via reflection
    public static class ReflectExtraConfigurationTypeInfo {
        /**
         * The field name must match the target class's field, since binding goes by name.
         */
        private static RefInt mFlipFont;
        static {
            RefClass.load(ReflectExtraConfigurationTypeInfo.class,
                    "oppo.content.res.OppoExtraConfiguration");
        }

        private ReflectExtraConfigurationTypeInfo() {
        }

    }

    // Fields are bound by name to android.content.res.Configuration via reflection
    public static class ReflectInfo {

        /**
         * Holds the extra configuration instance that mFlipFont is read from.
         */
        private static RefObject<Object> mOppoExtraConfiguration;

        static {
            // Passes the Class object directly, whereas the extra configuration class is named by
            // a string.
            RefClass.load(ReflectInfo.class, Configuration.class);
        }

        private ReflectInfo() {
        }
    }
}
