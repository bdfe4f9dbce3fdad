// Stand-in for the browser tools' PrivateConstants: the keys that encrypt the ids kept on the device. Each is
// made once on the device and kept in the app's private storage; "error" when it can't be had.
package com.heytap.browser.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.lang.reflect.Method;
import java.security.SecureRandom;

public final class PrivateConstants {
    private static final String PREFS = "browser_tools_keys";

    public static String getKey() {
        return key("id_key");
    }

    public static String getKeyForClientId() {
        return key("client_id_key");
    }

    private static synchronized String key(String name) {
        try {
            Method current = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
            Context context = (Context) current.invoke(null);
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String key = prefs.getString(name, null);
            if (key == null) {
                byte[] bytes = new byte[12];
                new SecureRandom().nextBytes(bytes);
                key = Base64.encodeToString(bytes, Base64.NO_WRAP);
                prefs.edit().putString(name, key).apply();
            }
            return key;
        } catch (Throwable t) {
            return "error";
        }
    }
}
