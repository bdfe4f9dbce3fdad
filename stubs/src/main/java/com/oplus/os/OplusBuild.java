// Stand-in for the platform's OplusBuild: version codes of the vendor OS layer, answered as a phone that has none.
package com.oplus.os;

public class OplusBuild {
    public static final int UNKNOWN = 0;

    public static int getOplusOSVERSION() {
        return UNKNOWN;
    }

    public static class VERSION {
        // Not constants, so callers read them at run time.
        public static int SDK_VERSION = UNKNOWN;
        public static int SDK_SUB_VERSION = UNKNOWN;
        public static String RELEASE = null;
    }
}
