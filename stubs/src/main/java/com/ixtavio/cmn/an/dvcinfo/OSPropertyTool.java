// Stands in for the ads SDK's system-property helper: OS and ROM versions read from android.os.SystemProperties.
package com.ixtavio.cmn.an.dvcinfo;

import com.oplus.os.OplusBuild;

import java.lang.reflect.Method;

public abstract class OSPropertyTool {

    public static String getProperty(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, "");
        } catch (Throwable t) {
            return "";
        }
    }

    public static String getCOSVerName() {
        return getProperty("ro.build.version.oplusrom");
    }

    public static int getCOSVerCode() {
        return OplusBuild.getOplusOSVERSION();
    }

    public static String getOSVerName() {
        return getProperty("ro.build.version.ota");
    }
}
