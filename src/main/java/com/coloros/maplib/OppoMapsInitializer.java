/*
 * Sets up a map backend that is loaded as a plugin and keeps it in static state for the whole
 * process. initialize checks its input, prepares the plugin for the map type and remembers the
 * host context. It then creates and initialises one plugin MapsInitializer object per type and
 * caches it in that type's field. sInitializer points at the object for the most recent type, and
 * checkSAU, getBaiduPermissionResult and isOnlySupportBaiduAk forward to it by method name through
 * PluginUtils.call. Until initialize succeeds, that target is null.
 */
package com.coloros.maplib;

import android.content.Context;
import android.text.TextUtils;

import com.coloros.maplib.map.OppoMapUpdateListener;
import com.coloros.maplib.plugin.PluginUtils;

public class OppoMapsInitializer {
    private static final String SIMPLE_CLASS_NAME = "MapsInitializer";
    private static final String TAG = "OppoMapsInitializer";
    /**
     * Plugin objects cached per type; each is created and initialised at most once per process,
     * whatever key or listener later calls pass.
     */
    private static Object sAMapInitializer;
    private static Object sBaiduMapInitializer;
    private static Context sHostContext;
    /**
     * Target of forwarded calls: null until the first successful initialize, then the cached
     * object for the latest type.
     */
    private static Object sInitializer;

    public OppoMapsInitializer() {
        super();
    }

    public static void checkSAU() {
        PluginUtils.call(OppoMapsInitializer.sInitializer, "checkSau", new Object[0]);
    }

    public static int getBaiduPermissionResult() {
        Object permission = PluginUtils.call(OppoMapsInitializer.sInitializer, "getBaiduPermissionResult", new Object[0]);
        // Any result that is not an Integer, including null, maps to -1.
        return permission instanceof Integer ? ((Integer) permission).intValue() : -1;
    }

    public static void initialize(Context context, String mapType, String key, OppoMapUpdateListener listener) {
        // Throws MapException when context is null or mapType is null or empty, since both checks
        // fall through to the throw.
        if (context != null) {
            if (!TextUtils.isEmpty(mapType)) {
                LogUtils.d("OppoMapsInitializer", "initialize listener " + listener);
                // Runs on every valid call, even when the type's object is already cached.
                PluginUtils.initialize(context, mapType);
                // Overwritten on each valid call, so getHostContext returns the latest context.
                OppoMapsInitializer.sHostContext = context;
                // Only this exact string selects the first cache; every other non-empty type,
                // known or not, shares the second one.
                if ("baidu_map".equals(mapType)) {
                    // For example, a first call with key k1 creates the object and initialises it
                    // with k1. A second call of the same type with k2 reuses that object, and k2
                    // is never passed on.
                    if (OppoMapsInitializer.sBaiduMapInitializer == null) {
                        OppoMapsInitializer.sBaiduMapInitializer = PluginUtils.newInstance(context, "MapsInitializer");
                        // A null listener uses the two-argument plugin method; otherwise the
                        // listener is passed as a third argument.
                        if (listener == null) {
                            PluginUtils.call(OppoMapsInitializer.sBaiduMapInitializer, "initialize", new Object[]{context, key});
                        }
                        else {
                            PluginUtils.call(OppoMapsInitializer.sBaiduMapInitializer, "initialize", new Object[]{context, key, listener});
                        }
                    }

                    // Switching type switches the target but keeps the other cached object.
                    OppoMapsInitializer.sInitializer = OppoMapsInitializer.sBaiduMapInitializer;
                }
                else {
                    if (OppoMapsInitializer.sAMapInitializer == null) {
                        OppoMapsInitializer.sAMapInitializer = PluginUtils.newInstance(context, "MapsInitializer");
                        if (listener == null) {
                            PluginUtils.call(OppoMapsInitializer.sAMapInitializer, "initialize", new Object[]{context, key});
                        }
                        else {
                            PluginUtils.call(OppoMapsInitializer.sAMapInitializer, "initialize", new Object[]{context, key, listener});
                        }
                    }

                    OppoMapsInitializer.sInitializer = OppoMapsInitializer.sAMapInitializer;
                }

                return;
            }
        }

        throw new MapException("hostContext or mapType is null, Please check it ");
    }

    public static void initialize(Context context, String mapType, String key) {
        LogUtils.d("OppoMapsInitializer", "initialize 1");
        // Delegates with no listener, so the plugin's two-argument initialize is used.
        OppoMapsInitializer.initialize(context, mapType, key, null);
    }

    public static Boolean isOnlySupportBaiduAk() {
        Object ret = PluginUtils.call(OppoMapsInitializer.sInitializer, "isOnlySupportBaiduAk", new Object[0]);
        // Null and non-Boolean results both give false.
        return ret == null || !(ret instanceof Boolean) ? Boolean.valueOf(false) : ((Boolean) ret).booleanValue();
    }

    public static void checkSAU(OppoMapUpdateListener listener) {
        // Same plugin method as the no-argument checkSAU, but the listener is passed as its single
        // argument.
        PluginUtils.call(OppoMapsInitializer.sInitializer, "checkSau", new Object[]{listener});
    }

    public static Context getHostContext() {
        // Null until the first valid initialize.
        return OppoMapsInitializer.sHostContext;
    }
}
