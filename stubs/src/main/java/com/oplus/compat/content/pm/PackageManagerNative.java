// Stand-in for the platform compat SDK's PackageManagerNative: the app freeze states.
package com.oplus.compat.content.pm;

public class PackageManagerNative {
    public static final int OPLUS_STATE_NO_FREEZE = 0;
    public static final int OPLUS_STATE_FREEZE_FREEZED = 2;
}
