// Stands in for the ads SDK's route-data lookup; no routing data is held on this device, so it answers "".
package com.ixtavio.cmn.biz.ext;

import android.content.Context;

public abstract class RouteDataTool {

    public static String getRouteDataValue(Context context) {
        return "";
    }
}
