// Stand-in for the browser tools' PhoneUtils.
package com.heytap.browser.tools.util;

import android.content.Context;
import android.provider.Settings;

public final class PhoneUtils {
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
