// Stand-in for the older platform's ColorBuild: version code of the vendor OS layer, answered as a phone that has none.
package com.calvofen.os;

public class ColorBuild {
    public static final int UNKNOWN = 0;

    public static int getColorOSVERSION() {
        return UNKNOWN;
    }
}
