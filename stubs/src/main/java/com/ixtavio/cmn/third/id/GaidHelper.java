// Stands in for the ads SDK's advertising-id reader; no advertising-id provider is installed, so it answers "".
package com.ixtavio.cmn.third.id;

import android.content.Context;

public abstract class GaidHelper {

    public static String getGaid(Context context) {
        return "";
    }
}
