// Stands in for the ads SDK's store of open ids: the last ids read, kept in shared preferences.
package com.ixtavio.cmn.third.id;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class IdStorage {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("cmn_open_id", Context.MODE_PRIVATE);
    }

    public static String readOuid(Context context) {
        return prefs(context).getString("ouid", "");
    }

    public static void writeOuid(Context context, String ouid) {
        prefs(context).edit().putString("ouid", ouid).apply();
    }

    public static String readDuid(Context context) {
        return prefs(context).getString("duid", "");
    }

    public static void writeDuid(Context context, String duid) {
        prefs(context).edit().putString("duid", duid).apply();
    }

    public static boolean readOuidStatus(Context context) {
        return prefs(context).getBoolean("ouid_status", false);
    }

    public static void writeOuidStatus(Context context, boolean status) {
        prefs(context).edit().putBoolean("ouid_status", status).apply();
    }
}
