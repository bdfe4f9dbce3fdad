// Stand-in for the platform compat SDK's VersionUtils: vendor OS version checks made on OplusBuild.
package com.oplus.compat.utils.util;

import com.oplus.os.OplusBuild;

public class VersionUtils {
    // OplusBuild version code of OS 11.3.
    private static final int OS_VERSION_11_3 = 22;

    public static boolean isOsVersion11_3() {
        return OplusBuild.getOplusOSVERSION() >= OS_VERSION_11_3;
    }
}
