/*
 * Two fixed key tables: 15 device keys and 12 event keys. All except "__CONTENT__" are wrapped in
 * dollar signs.
 */
package com.ixtavio.ad.overseas.base.utils;

public final class MonitorConstants {
    public static final MonitorConstants INSTANCE = new MonitorConstants();


    public static final String[] KEY_ARRAY_DEVICE = (new String[]{"$os$", "$ov$", "$m$", "$lan$", "$c$", "$rg$", "$w$", "$h$", "$pkg$", "$av$", "$ua$", "$rf$", "$ct$", "$nt$", "$ca$"});

    public static final String[] KEY_ARRAY_EVENT = (new String[]{"$progress$", "$dx$", "$dy$", "$ux$", "$uy$", "$cp$", "$cr$", "$ci$", "$bd$", "$jr$", "$as$", "__CONTENT__"});

    /**
     * Returns the shared array itself, not a copy, so a write by any caller is seen by all users.
     */
    public final String[] getKEY_ARRAY_DEVICE() {
        return KEY_ARRAY_DEVICE;
    }

    public final String[] getKEY_ARRAY_EVENT() {
        return KEY_ARRAY_EVENT;
    }


}
