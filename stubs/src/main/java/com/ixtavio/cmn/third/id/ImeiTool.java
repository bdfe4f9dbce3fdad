// Stands in for the ads SDK's device-id helper: the IMEI where the platform grants it, and a local install id.
package com.ixtavio.cmn.third.id;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import java.util.UUID;

public abstract class ImeiTool {

    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm != null ? tm.getImei() : null;
            return imei != null ? imei : "";
        } catch (Throwable t) {
            return "";
        }
    }

    public static synchronized String getLocalId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("cmn_local_id", Context.MODE_PRIVATE);
        String id = sp.getString("local_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            sp.edit().putString("local_id", id).apply();
        }
        return id;
    }
}
