// Stand-in for the platform's OplusBuild: version code of the vendor OS layer, answered as the
// release that ships with the running Android level (codes as SystemProp compares them).
package com.oplus.os;

import android.os.Build;

public class OplusBuild {
    public static final int UNKNOWN = 0;

    public static int getOplusOSVERSION() {
        int sdk = Build.VERSION.SDK_INT;
        return sdk >= 34 ? 32 : sdk >= 33 ? 26 : sdk >= 31 ? 23 : UNKNOWN;
    }

    public static class VERSION {
        // Not constants, so callers read them at run time.
        public static int SDK_VERSION = UNKNOWN;
        public static int SDK_SUB_VERSION = UNKNOWN;
        public static String RELEASE = null;
    }
}
