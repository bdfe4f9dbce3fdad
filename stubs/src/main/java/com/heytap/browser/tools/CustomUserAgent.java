// Stand-in for the browser tools' CustomUserAgent: the app's extra user-agent text, a JSON object describing
// the device, the system and the app, sent to the app's web pages and servers.
package com.heytap.browser.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public final class CustomUserAgent {
    private static final CustomUserAgent sInstance = new CustomUserAgent();

    public static CustomUserAgent getInstance() {
        return sInstance;
    }

    public String getKKBrowserUAV3(Context context) {
        JSONObject ua = new JSONObject();
        try {
            ua.put("model", Build.MODEL);
            ua.put("brand", Build.BRAND);
            ua.put("osVersion", Build.VERSION.RELEASE);
            ua.put("romVersion", Build.DISPLAY);
            ua.put("locale", Locale.getDefault().toLanguageTag());
            ua.put("package", context.getPackageName());
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            ua.put("versionName", info.versionName);
            ua.put("versionCode", info.getLongVersionCode());
        } catch (JSONException | android.content.pm.PackageManager.NameNotFoundException e) {
            // what could be read stays in
        }
        return ua.toString();
    }
}
