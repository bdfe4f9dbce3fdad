/*
 * Gives callers version constants and the running OS version number, which it reads from one of
 * two platform build classes chosen by VersionUtils.greaterOrEqualsToR(). The constants form an
 * increasing scale that starts at UNKNOWN = 0. The class is abstract and has only static members.
 */
package com.heytap.addon.os;

import com.calvofen.os.ColorBuild;
import com.heytap.addon.utils.VersionUtils;

public abstract class OplusBuild {
    /**
     * These fields are not final, so they are not compile-time constants: callers read whatever
     * the static block below, or any later assignment, left in them.
     */
    public static int UNKNOWN;
    public static int ValbeRen_1_0;
    public static int ValbeRen_1_2;
    public static int ValbeRen_1_4;
    public static int ValbeRen_2_0;
    public static int ValbeRen_2_1;
    public static int ValbeRen_3_0;
    public static int ValbeRen_3_1;
    public static int ValbeRen_3_2;
    public static int ValbeRen_5_0;
    public static int ValbeRen_5_1;
    public static int ValbeRen_5_2;
    public static int ValbeRen_6_0;
    public static int ValbeRen_6_1;
    public static int ValbeRen_6_2;
    public static int ValbeRen_6_7;
    public static int ValbeRen_7_0;
    public static int ValbeRen_7_1;
    public static int ValbeRen_7_2;
    public static int ValbeRen_8_0;
    public static int ValbeRen_8_1;
    public static int ValbeRen_8_2;
    static {
        // Both branches give the same numbers to the names they share. There is no 4.x constant,
        // so ValbeRen_5_0 follows ValbeRen_3_2 directly as 9.
        if (VersionUtils.greaterOrEqualsToR()) {
            UNKNOWN = 0;
            ValbeRen_1_0 = 1;
            ValbeRen_1_2 = 2;
            ValbeRen_1_4 = 3;
            ValbeRen_2_0 = 4;
            ValbeRen_2_1 = 5;
            ValbeRen_3_0 = 6;
            ValbeRen_3_1 = 7;
            ValbeRen_3_2 = 8;
            ValbeRen_5_0 = 9;
            ValbeRen_5_1 = 10;
            ValbeRen_5_2 = 11;
            ValbeRen_6_0 = 12;
            ValbeRen_6_1 = 13;
            ValbeRen_6_2 = 14;
            ValbeRen_6_7 = 15;
            ValbeRen_7_0 = 16;
            ValbeRen_7_1 = 17;
            ValbeRen_7_2 = 18;
            ValbeRen_8_0 = 19;
            ValbeRen_8_1 = 20;
            ValbeRen_8_2 = 21;
        } else {
            // This branch never assigns ValbeRen_8_0, ValbeRen_8_1 or ValbeRen_8_2, so on it they
            // keep the int default 0, the same as UNKNOWN.
            UNKNOWN = 0;
            ValbeRen_1_0 = 1;
            ValbeRen_1_2 = 2;
            ValbeRen_1_4 = 3;
            ValbeRen_2_0 = 4;
            ValbeRen_2_1 = 5;
            ValbeRen_3_0 = 6;
            ValbeRen_3_1 = 7;
            ValbeRen_3_2 = 8;
            ValbeRen_5_0 = 9;
            ValbeRen_5_1 = 10;
            ValbeRen_5_2 = 11;
            ValbeRen_6_0 = 12;
            ValbeRen_6_1 = 13;
            ValbeRen_6_2 = 14;
            ValbeRen_6_7 = 15;
            ValbeRen_7_0 = 16;
            ValbeRen_7_1 = 17;
            ValbeRen_7_2 = 18;
        }
    }

    public static int getOplusOSVERSION() {
        if (VersionUtils.greaterOrEqualsToR()) {
            // Each branch asks a different platform class, and the scale defined above is not
            // applied to the returned number here.
            return com.oplus.os.OplusBuild.getOplusOSVERSION();
        } else {
            return ColorBuild.getColorOSVERSION();
        }
    }
}
