// Stand-in for the map library's plugin loader: no map plugin is installed, so no plugin class is created; calls go to the given object by reflection.
package com.coloros.maplib.plugin;

import android.content.Context;

import java.lang.reflect.Method;

public class PluginUtils {
    private static Context sContext;

    public static void initialize(Context context, String mapType) {
        sContext = context;
    }

    /** The context the plugin was initialized with. */
    public static Context getContext() {
        return sContext;
    }

    public static boolean isUsing2DAMap() {
        return false;
    }

    public static Object newInstance(Context context, String simpleClassName) {
        return null;
    }

    public static Object call(Object target, String methodName, Object... args) {
        if (target == null) {
            return null;
        }
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterTypes().length == args.length) {
                try {
                    return method.invoke(target, args);
                } catch (ReflectiveOperationException | IllegalArgumentException e) {
                    return null;
                }
            }
        }
        return null;
    }
}
