/*
 * Exposes the language and country of the default locale, caching the locale on first use.
 */
package com.ixtavio.cmn.an.dvcinfo;

import java.util.Locale;

/**
 * locale相关的工具类
 */
public abstract class LocalTool {
    public static Locale sLocale = null;

    public static Locale getDefaultLocal() {
        // Later changes to the default locale are missed until sLocale is set back to null.
        if(sLocale == null) {
            sLocale = Locale.getDefault();
        }
        return sLocale;
    }

    public static String getLanguage() {
        String language = getDefaultLocal().getLanguage();
        return language != null ? language : "";
    }

    public static String getCountry() {
        String country = getDefaultLocal().getCountry();
        return country != null ? country : "";
    }
}
