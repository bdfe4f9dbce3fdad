// Stands in for the ads SDK's telephony helper: operator codes through TelephonyManager.
package com.ixtavio.cmn.an.syssvc.tel;

import android.content.Context;
import android.telephony.TelephonyManager;

public abstract class TelMgrTool {

    public static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getNetOperator(Context context) {
        try {
            String op = getTelephonyManager(context).getNetworkOperator();
            return op != null ? op : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSimOperator(Context context) {
        try {
            String op = getTelephonyManager(context).getSimOperator();
            return op != null ? op : "";
        } catch (Exception e) {
            return "";
        }
    }
}
