// Stands in for the ads SDK's reader of the phone's open ids; this device has no open-id service, so no id is found.
package com.ixtavio.cmn.third.id;

import android.content.Context;

public abstract class IdProvider {

    public static String fetchOuid(Context context) {
        return "";
    }

    public static String fetchDuid(Context context) {
        return "";
    }

    public static boolean fetchLatestOuid(Context context) {
        return false;
    }
}
