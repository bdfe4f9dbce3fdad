// Stand-in for the HLog library's SPUtil: the library's stored settings.
package com.heytap.log.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class SPUtil {
    private static final SPUtil INSTANCE = new SPUtil();
    private SharedPreferences sp;

    private SPUtil() {
    }

    public static void init(Context context) {
        INSTANCE.sp = context.getSharedPreferences("hlog_settings", Context.MODE_PRIVATE);
    }

    public static SPUtil getInstance() {
        return INSTANCE;
    }

    public String getString(String key, String defValue) {
        return sp == null ? defValue : sp.getString(key, defValue);
    }

    public void put(String key, String value) {
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }
}
