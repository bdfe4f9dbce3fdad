// Stand-in for the platform compat SDK's OplusFeatureConfigManagerNative: vendor feature queries, answered as a phone without them.
package com.oplus.compat.content;

public class OplusFeatureConfigManagerNative {
    public static boolean hasFeature(String feature) {
        return false;
    }
}
