// Stand-in for the UI toolkit's COUIVersionUtil: the version code of the system's UI toolkit.
package com.garberex.appcompat.version;

public class COUIVersionUtil {
    /** The host system reports no toolkit version, which callers read as 0. */
    public static int getOSVersionCode() {
        return 0;
    }
}
