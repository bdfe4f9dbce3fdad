/*
 * Turns the device's default locale into the language codes, tags and region strings used for
 * weather requests, privacy-dialog checks and resource lookups, and fetches strings or formats
 * dates in a fixed Chinese or English locale. A static initializer fills a set of Chinese region
 * codes and a table mapping each language to a default region before any method runs.
 * toLanguageTag uses that table to replace an unlisted region with the language's default one.
 * Most methods read LocaleExtKt.getDefaultLocale() on every call, so results follow locale changes
 * without caching. getLocalContent and getLocalDate pick their target locale from the current
 * country alone, and the string path builds a Resources object whose configuration is set to that
 * locale.
 */
package com.oplus.weather.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import com.oplus.weather.WeatherApplication;
import com.oplus.weather.ktx.LocaleExtKt;
import com.oplus.weather.plugin.feature.AppFeature;

import java.text.DateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * All members are static, and the class keeps no per-instance state.
 */
public class LanguageCodeUtils {

    public static final String LANGUAGE_TAG_ZH_TW = "zh-TW";
    public static final String LANGUAGE_ZH = "zh";
    public static final String LANGUAGE_EN = "en";
    public static final String LANGUAGE_MY = "my";
    public static final String LANGUAGE_JA = "ja";
    public static final String LANGUAGE_RU = "ru";
    public static final String LANGUAGE_TH = "th";
    public static final String LANGUAGE_HR = "hr";
    public static final String LANGUAGE_CS = "cs";
    public static final String LANGUAGE_SL = "sl";
    public static final String LANGUAGE_FI = "fi";
    public static final String LANGUAGE_RO = "ro";
    public static final String LANGUAGE_BG = "bg";
    public static final String LANGUAGE_NB = "nb";
    public static final String LANGUAGE_UG = "ug";
    public static final String LANGUAGE_UR = "ur";
    private static final String TAG = "LanguageCodeUtils";

    /**
     * Holds lowercase region codes; isZhLanguage lowercases its argument before the lookup, so new
     * entries must also be lowercase or they will never match.
     */
    private static final Set<String> ZH_REGION_SETS = new HashSet<>();
    /**
     * Maps a language code to the region toLanguageTag treats as its default. Old and new codes
     * share a region ("in" and "id" map to ID, "fil" and "tl" to PH), so either spelling matches.
     */
    private static final HashMap<String, String> LOCALES = new HashMap<>();

    static {
        ZH_REGION_SETS.add("cn");
        ZH_REGION_SETS.add("tw");
        ZH_REGION_SETS.add("hk");
        ZH_REGION_SETS.add("oc");
        // The table must be filled here, because toLanguageTag reads LOCALES and static
        // initialization finishes before any static method can run.
        initLocales();
    }

    /**
     * Builds the weather language parameter. Chinese gets a lowercase region suffix for TW, HK, SG
     * and CN and plain "zh" otherwise. Several languages are renamed or fall back to "en" or
     * "zh-cn", and any other language passes through unchanged. For example, zh_HK gives "zh-hk"
     * and zh_MO gives "zh".
     */
    public static String getWeatherLanguageParam() {
        String language = LocaleExtKt.getDefaultLocale().getLanguage();
        String region = LocaleExtKt.getDefaultLocale().getCountry();
        if (language.equals(LANGUAGE_ZH)) {
            // zh-tw(繁体中文，台灣)；
            if (region.equalsIgnoreCase("tw")) {
                return "zh-tw";
            }
            // zh-hk(繁体中文，香港特別 行政區)
            else if (region.equalsIgnoreCase("hk")) {
                return "zh-hk";
            }
            // zh-sg(简体中文，新加坡)
            else if (region.equalsIgnoreCase("sg")) {
                return "zh-sg";
            }
            // zh-cn(简体中文，中国)；
            else if (region.equalsIgnoreCase("cn")) {
                return "zh-cn";
            }
            else {
                return LANGUAGE_ZH;
            }
        }
        else if (language.equals("in")) {
            // "in" is the legacy ISO code for Indonesian that Locale.getLanguage can report, so it
            // is sent as "id".
            return "id";
        }
        else if (language.equals(LANGUAGE_MY)) {
            return LANGUAGE_MY;
        }
        else if (language.equals(LANGUAGE_NB)) {
            // Norwegian Bokmål is sent under the broader code "no".
            return "no";
        }
        else if (language.equals("si")) {
            return "si";
        }
        else if (language.equals("ta")) {
            // Tamil, and the languages in the next three branches, are all sent as English.
            return LANGUAGE_EN;
        }
        else if (language.equals("pa") ||
            language.equals("te") ||
            language.equals("kn") ||
            language.equals("ml") ||
            language.equals("or") ||
            language.equals("as") ||
            language.equals("mr")) {
            return LANGUAGE_EN;
        }
        // km(高棉语)
        else if (language.equals("km")) {
            return LANGUAGE_EN;
        }
        else if (language.equals("lo")) {
            return LANGUAGE_EN;
        }
        else if (language.equals("ne")) {
            return "ne";
        }
        else if (language.equals("ug")) {
            // Both "ug" here and "bo" below are sent as simplified Chinese.
            return "zh-cn";
        }
        else if (language.equals("bo")) {
            return "zh-cn";
        }
        else if (language.equals("fil")) {
            return "tl";
        }
        else {
            // Fallback: the language code is returned as is, e.g. "fr" for a French locale.
            return language;
        }


    }

    /**
     * Each put replaces any earlier value for the same key, so a repeated key keeps only its last
     * region. Regions are uppercase because toLanguageTag compares them case-sensitively with
     * Locale.getCountry().
     */
    private static void initLocales() {
        LOCALES.put("ar", "AR");
        LOCALES.put("kn", "IN");
        LOCALES.put("hr", "HR");
        LOCALES.put("fil", "PH");
        LOCALES.put("tl", "PH");
        LOCALES.put("km", "KH");
        LOCALES.put("my", "MM");
        LOCALES.put("et", "EE");
        LOCALES.put("ko", "KR");
        LOCALES.put("id", "ID");
        LOCALES.put("in", "ID");
        LOCALES.put("ta", "IN");
        LOCALES.put("cs", "CZ");
        LOCALES.put("th", "TH");
        LOCALES.put("de", "DE");
        LOCALES.put("it", "IT");
        LOCALES.put("tr", "TR");
        LOCALES.put("ms", "MY");
        LOCALES.put("mr", "IN");
        LOCALES.put("eu", "ES");
        LOCALES.put("ug", "CN");
        LOCALES.put("el", "GR");
        LOCALES.put("sv", "SE");
        LOCALES.put("or", "IN");
        LOCALES.put("nl", "NL");
        LOCALES.put("si", "LK");
        LOCALES.put("ru", "RU");
        LOCALES.put("lo", "LA");
        LOCALES.put("fa", "IR");
        LOCALES.put("da", "DK");
        LOCALES.put("pt", "PT");
        LOCALES.put("fi", "FI");
        LOCALES.put("ca", "ES");
        LOCALES.put("as", "IN");
        LOCALES.put("ml", "IN");
        LOCALES.put("uz", "UZ");
        LOCALES.put("nb", "NO");
        LOCALES.put("en", "US");
        LOCALES.put("kea", "CV");
        LOCALES.put("gu", "IN");
        LOCALES.put("es", "ES");
        LOCALES.put("iw", "IL");
        LOCALES.put("lv", "LV");
        LOCALES.put("lt", "LT");
        LOCALES.put("sw", "KE");
        LOCALES.put("pl", "PL");
        LOCALES.put("uk", "UA");
        LOCALES.put("sk", "SK");
        LOCALES.put("sl", "SI");
        LOCALES.put("bg", "BG");
        LOCALES.put("fr", "FR");
        LOCALES.put("ro", "RO");
        LOCALES.put("kk", "KZ");
        LOCALES.put("gl", "ES");
        LOCALES.put("pa", "IN");
        LOCALES.put("hi", "IN");
        LOCALES.put("ja", "JP");
        LOCALES.put("ne", "NP");
        LOCALES.put("bo", "CN");
        LOCALES.put("te", "IN");
        LOCALES.put("sr", "RS");
        LOCALES.put("bn", "BD");
        LOCALES.put("ur", "PK");
        LOCALES.put("vi", "VN");
        LOCALES.put("hu", "HU");
    }

    /**
     * True only when isAboveOS16 is true and the language is "my". This reads Locale.getDefault()
     * directly rather than LocaleExtKt.getDefaultLocale().
     */
    public static boolean isNeedToAdaptToElegantTextHeight() {
        String language = Locale.getDefault().getLanguage();
        return OS16OnBackPressedAdaptUtil.isAboveOS16() && language.equalsIgnoreCase(LANGUAGE_MY);
    }

    public static boolean isLanguageMy() {
        String language = Locale.getDefault().getLanguage();
        return language.equalsIgnoreCase(LANGUAGE_MY);
    }

    /**
     * Returns the default locale's language tag, renaming "fil" to "tl" and keeping the region;
     * e.g. fil-PH gives "tl-PH". The rebuilt tag carries only language and region.
     */
    public static String getLocale() {
        Locale locale = LocaleExtKt.getDefaultLocale();
        String languages = locale.getLanguage();
        String regions = locale.getCountry();
        if (languages.equalsIgnoreCase("fil")) {
            languages = "tl";
            locale = Locale.forLanguageTag(languages + "-" + regions);
        }
        DebugLog.d(TAG, "getLocale locale toLanguageTag: " + locale.toLanguageTag());
        return locale.toLanguageTag();
    }

    /**
     * Normalizes the default locale to a tag from a limited set. Traditional and simplified
     * Chinese are collapsed by script, and other languages listed in LOCALES have an unexpected
     * region replaced by the table's default. Languages not in the table, including plain "zh"
     * without a script, keep their tag unchanged.
     */
    public static String toLanguageTag() {
        Locale locale = LocaleExtKt.getDefaultLocale();
        String languages = locale.getLanguage();
        String regions = locale.getCountry();
        if (languages.equalsIgnoreCase("fil")) {
            languages = "tl";
            locale = Locale.forLanguageTag(languages + "-" + regions);
        }
        String languageTag = locale.toLanguageTag();
        DebugLog.d(TAG, "getLocale locale toLanguageTag: " + languageTag + " language: " + languages + " region: " + regions);
        // Matches any tag containing the Hant script, e.g. zh-Hant-TW. SG maps to zh-TW, CN maps
        // to zh-HK, and any other region, e.g. zh-Hant-MO, also gives zh-TW.
        if (languageTag.contains("zh-Hant")) {
            if (regions.equalsIgnoreCase("TW")) {
                return "zh-TW";
            } else if (regions.equalsIgnoreCase("HK")) {
                return "zh-HK";
            } else if (regions.equalsIgnoreCase("SG")) {
                return "zh-TW";
            } else if (regions.equalsIgnoreCase("CN")) {
                return "zh-HK";
            }
            return "zh-TW";
        } else if (languageTag.contains("zh-Hans")) {
            return "zh-CN";
        } else if (LOCALES.get(languages) != null && !TextUtils.equals(LOCALES.get(languages), regions)) {
            // Spanish keeps Mexico and Colombia; any other region falls back to ES, so es-AR
            // becomes es-ES.
            if (languages.equalsIgnoreCase("es")) {
                if ("MX".equalsIgnoreCase(regions)) {
                    regions = "MX";
                } else if ("CO".equalsIgnoreCase(regions)) {
                    regions = "CO";
                } else {
                    regions = LOCALES.get(languages);
                }
            } else if (languages.equalsIgnoreCase("ar")) {
                if ("EG".equalsIgnoreCase(regions)) {
                    regions = "EG";
                } else if ("DZ".equalsIgnoreCase(regions)) {
                    regions = "DZ";
                } else if ("MA".equalsIgnoreCase(regions)) {
                    regions = "MA";
                } else if ("AE".equalsIgnoreCase(regions)) {
                    regions = "AE";
                } else if ("TN".equalsIgnoreCase(regions)) {
                    regions = "TN";
                } else if ("IQ".equalsIgnoreCase(regions)) {
                    regions = "IQ";
                } else if ("SA".equalsIgnoreCase(regions)) {
                    regions = "SA";
                } else {
                    regions = LOCALES.get(languages);
                }
            } else if (languages.equalsIgnoreCase("en")) {
                if ("KE".equalsIgnoreCase(regions)) {
                    regions = "KE";
                } else if ("ZA".equalsIgnoreCase(regions)) {
                    regions = "ZA";
                } else if ("AU".equalsIgnoreCase(regions)) {
                    regions = "AU";
                } else if ("SG".equalsIgnoreCase(regions)) {
                    regions = "SG";
                } else if ("GB".equalsIgnoreCase(regions)) {
                    regions = "GB";
                } else if ("NG".equalsIgnoreCase(regions)) {
                    regions = "NG";
                } else if ("NZ".equalsIgnoreCase(regions)) {
                    regions = "NZ";
                } else {
                    regions = LOCALES.get(languages);
                }
            } else {
                regions = LOCALES.get(languages);
            }
            // The tag is rebuilt from language and region alone, so any script or extension in the
            // original locale is dropped.
            languageTag = Locale.forLanguageTag(languages + "-" + regions).toLanguageTag();
            DebugLog.d(TAG, "getLocale locale  check toLanguageTag: " + languageTag + " language = " + languages + " -- region = " + regions);
        }
        return languageTag;
    }

    /**
     * Returns the country in upper case, cased with the locale itself. An empty country is
     * returned unchanged.
     */
    public static String getCountry() {
        final Locale locale = LocaleExtKt.getDefaultLocale();
        String country = locale.getCountry();
        if (!TextUtils.isEmpty(country)) {
            country = country.toUpperCase(locale);
        }
        return country;
    }

    /**
     * The language comes back upper-cased, e.g. "ZH", so callers must compare without regard to
     * case, as isChineseOrEnglishLanguage does.
     */
    public static String getLanguage() {
        final Locale locale = LocaleExtKt.getDefaultLocale();
        String language = locale.getLanguage();
        if (!TextUtils.isEmpty(language)) {
            language = language.toUpperCase(locale);
        }
        return language;
    }

    /**
     * True for a Hans script tag or exactly zh-CN, zh-SG or zh-MY (ignoring case). A plain "zh" or
     * zh-TW gives false.
     */
    public static boolean isSimplifiedChineseLanguage() {
        final Locale locale = LocaleExtKt.getDefaultLocale();
        String languageTag = locale.toLanguageTag();
        return languageTag.contains("zh-Hans") || languageTag.equalsIgnoreCase("zh-CN") || languageTag.equalsIgnoreCase("zh-SG") || languageTag.equalsIgnoreCase("zh-MY");
    }

    /**
     * Checks the language only, so it is true for every Chinese region and script.
     */
    public static boolean isChineseLanguage() {
        return LANGUAGE_ZH.equals(LocaleExtKt.getDefaultLocale().getLanguage());
    }

    /**
     * 判断当前语言是否属于隐私协议变更弹窗需要适配的语言
     *
     * @return true：隐私协议变更弹窗进行适配
     */
    public static boolean isExpPersonalPrivacyLanguage() {
        DebugLog.d(TAG, "isExpPersonalPrivacyLanguage: " + LocaleExtKt.getDefaultLocale().getLanguage() + "languageTag: " + toLanguageTag());
        // Chinese in any form qualifies. The other checks use the normalized tag, so en-IN becomes
        // en-US and matches. Each toLanguageTag call recomputes the tag and logs it.
        boolean seaPrivacy = LanguageCodeUtils.LANGUAGE_ZH.equals(LocaleExtKt.getDefaultLocale().getLanguage())
                || "en-US".equals(toLanguageTag())
                || "es-MX".equals(toLanguageTag())
                || "ja-JP".equals(toLanguageTag());
        // Normalization applies here too; e.g. es-AR becomes es-ES and matches.
        boolean indPrivacy = "hi-IN".equals(toLanguageTag())
                || "id-ID".equals(toLanguageTag())
                || "ru-RU".equals(toLanguageTag())
                || "es-ES".equals(toLanguageTag());
        return seaPrivacy || indPrivacy;
    }

    /**
     * Both conditions must hold: the lowercased region is in ZH_REGION_SETS and the locale
     * language is zh. For a zh locale, "TW" gives true and "MO" gives false. A null region throws,
     * because toLowerCase is called on it.
     */
    public static boolean isZhLanguage(String region) {
        final Locale locale = LocaleExtKt.getDefaultLocale();
        String language = locale.getLanguage();
        DebugLog.d(TAG, "isZhLanguage region:" + region + ",language:" + language + " tag:" + locale.toLanguageTag());
        return ZH_REGION_SETS.contains(region.toLowerCase(LocaleExtKt.getDefaultLocale())) && TextUtils.equals(LANGUAGE_ZH, language);
    }

    /**
     * getLanguage returns upper case, so equalsIgnoreCase is what lets "ZH" or "EN" match.
     */
    public static boolean isChineseOrEnglishLanguage() {
        String language = getLanguage();
        return LANGUAGE_ZH.equalsIgnoreCase(language) || LANGUAGE_EN.equalsIgnoreCase(language);
    }

    /**
     * This and the next three helpers fix the locale passed to getStringByLocale; a missing
     * package or string yields "".
     */
    public static String getStringToEnglish(Context context, int resid) {
        return getStringByLocale(context, resid, "en", "us");
    }

    public static String getStringToZhTW(Context context, int resid) {
        return getStringByLocale(context, resid, "zh", "tw");
    }

    public static String getStringToZhCN(Context context, int resid) {
        return getStringByLocale(context, resid, "zh", "cn");
    }

    public static String getStringToZhHK(Context context, int resid) {
        return getStringByLocale(context, resid, "zh", "hk");
    }

    /**
     * Returns null when the package is not found, because that exception is swallowed. On success,
     * the returned Resources already has its configuration switched to the requested locale.
     */
    private static Resources getApplicationResource(PackageManager pm, String packageName, Locale locale) {
        Resources resource = null;
        try {
            resource = pm.getResourcesForApplication(packageName);
            updateResource(resource, locale);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return resource;
    }

    /**
     * Loads resources for the package named by LocalUtils.getPackageName(). A missing package and
     * any failure from getString (e.g. an unknown id) both return "".
     */
    private static String getStringByLocale(Context context, int id, String language, String region) {
        // The Locale constructor uppercases the country, so "us" becomes "US".
        Resources resources = getApplicationResource(context.getApplicationContext().getPackageManager(), LocalUtils.getPackageName(), new Locale(language, region));
        if (resources == null) {
            return "";
        }
        try {
            return resources.getString(id);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 当locale发生变化后需要此方法来更新resource
     */
    private static void updateResource(Resources resource, Locale locale) {
        // The locale is set on the Configuration that the Resources reports and is then applied
        // with updateConfiguration. Without that call, getString would keep using the previous
        // locale.
        Configuration conf = resource.getConfiguration();
        conf.locale = locale;
        resource.updateConfiguration(conf, null);
    }

    /**
     * The choice depends only on the country, not the language. TW, HK and CN get the matching
     * Chinese variant, and every other country gets English, so a ja-JP device receives the
     * English string.
     */
    public static String getLocalContent(int resourcesId) {
        String region = LanguageCodeUtils.getCountry();
        if (region.equalsIgnoreCase("tw")) {
            return LanguageCodeUtils.getStringToZhTW(WeatherApplication.getAppContext(), resourcesId);
        } else if (region.equalsIgnoreCase("hk")) {
            return LanguageCodeUtils.getStringToZhHK(WeatherApplication.getAppContext(), resourcesId);
        } else if (region.equalsIgnoreCase("cn")) {
            return LanguageCodeUtils.getStringToZhCN(WeatherApplication.getAppContext(), resourcesId);
        } else {
            return LanguageCodeUtils.getStringToEnglish(WeatherApplication.getAppContext(), resourcesId);
        }
    }

    /**
     * Uses the same country-based choice as getLocalContent, with LONG date style; e.g. any region
     * other than TW, HK or CN formats in en-US.
     */
    public static String getLocalDate(Date date) {
        String region = LanguageCodeUtils.getCountry();
        if (region.equalsIgnoreCase("tw")) {
            return DateFormat.getDateInstance(DateFormat.LONG, new Locale("zh", "tw")).format(date);
        } else if (region.equalsIgnoreCase("hk")) {
            return DateFormat.getDateInstance(DateFormat.LONG, new Locale("zh", "hk")).format(date);
        } else if (region.equalsIgnoreCase("cn")) {
            return DateFormat.getDateInstance(DateFormat.LONG, new Locale("zh", "cn")).format(date);
        } else {
            return DateFormat.getDateInstance(DateFormat.LONG, new Locale("en", "us")).format(date);
        }
    }

    /**
     * Gives the same result as getCountry: the country upper-cased, or unchanged when empty.
     */
    public static String getRegion() {
        final Locale locale = LocaleExtKt.getDefaultLocale();
        String regions = locale.getCountry();
        if (!TextUtils.isEmpty(regions)) {
            regions = regions.toUpperCase(locale);
        }
        return regions;
    }

    /**
     * Returns "CN" whenever AppFeature.isExpVersion is false. Otherwise, on OS13 and above it
     * returns the uppercase locale country, which may be empty. Below OS13 it returns
     * SystemProp.getRegionMark(), or "CN" when that is empty.
     */
    public static String getUnitRegion() {
        if (AppFeature.isExpVersion) {
            if (SystemProp.isAboveOS13()) {
                final Locale locale = LocaleExtKt.getDefaultLocale();
                String regions = locale.getCountry();
                if (!TextUtils.isEmpty(regions)) {
                    regions = regions.toUpperCase(locale);
                }
                return regions;

            } else {
                String region = SystemProp.getRegionMark();
                if (TextUtils.isEmpty(region)) {
                    region = "CN";
                }
                return region;
            }
        } else {
            return "CN";

        }
    }
}
