/*
 * Static helpers for the weather app. They cover launching web pages in an external browser or the
 * in-app web activity, checking installed packages and their version codes, reading system
 * settings and the private "data" preferences file, and building styled or locale-formatted
 * display text. Browser entry points such as startBrowserForUrl and the jumpTo* helpers mostly
 * return early when the no-out-link feature is on. They decorate the URL (getExpTempUrl,
 * getH5StringBuffer, appendQueryParameter), pick a browser type from package version codes through
 * compareBrowserVersionAndGetType, and hand off to jumpToBrowser. jumpToBrowser tries a
 * REAL_MODIFY_BROWSER_ACTION intent first, then an ACTION_VIEW intent, then retries one browser
 * type lower. Shared mutable state is limited to the lazily filled LAUNCHER_NAME_LIST and the
 * static mConnection that preLaunchBrowser binds and unbinds.
 */
package com.oplus.weather.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.icu.text.MeasureFormat;
import android.icu.util.Measure;
import android.icu.util.MeasureUnit;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.MaskFilterSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.view.ContextThemeWrapper;

import com.garberex.appcompat.panel.COUINavigationBarUtil;
import com.garberex.appcompat.textutil.COUIChangeTextUtil;
import com.garberex.appcompat.theme.COUIThemeOverlay;
import com.heytap.addon.app.OplusActivityManager;
import com.heytap.addon.splitscreen.OplusSplitScreenManager;
import com.oplus.weather.R;
import com.oplus.weather.WeatherApplication;
import com.oplus.weather.ad.model.Article;
import com.oplus.weather.ad.model.IndexVO;
import com.oplus.weather.adloop.utils.NoticeDataUtils;
import com.oplus.weather.base.compat.CompactUtils;
import com.oplus.weather.common.osdk.PackageNativeUtils;
import com.oplus.weather.common.osdk.SystemPropNativeUtils;
import com.oplus.weather.ktx.ExtensionKt;
import com.oplus.weather.main.base.BaseWeatherMainActivity;
import com.oplus.weather.main.model.WeatherWrapper;
import com.oplus.weather.main.utils.BackgroundBlurUtils;
import com.oplus.weather.main.view.WeatherMainActivity;
import com.oplus.weather.plugin.feature.AppFeature;
import com.oplus.weather.plugin.instant.InstantUtils;
import com.oplus.weather.plugin.webview.BrowserCommonUtils;
import com.oplus.weather.scrollInfo.InformationImpl;
import com.oplus.weather.service.WeatherSettingUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import okhttp3.HttpUrl;

public class LocalUtils {
    /**
     * Matches runs of ASCII digits. Because the star also accepts zero digits, find() also returns
     * empty matches between other characters, and convertNumberToLocal skips those because they
     * yield zero segments.
     */
    private static final Pattern NUMBER_PATTERN = Pattern.compile("\\d*");
    private static final String IMMERSIVE_SCENE = "immersive_scene";
    private static final String IMMERSIVE_SCENE_VALUE_MIX = "mix";
    private static final String CALLING_PACKAGE_NAME = "pkgName";
    /**
     * Intent action that requestLocationPermission starts, with the caller's package under
     * CALLING_PACKAGE_NAME.
     */
    private static final String PERMISSION_GRANT_ACTION = "com.oppo.action.oppoWeatherService";
    private static final String DELIMITER = "-";
    private static final String TAG = "LocalUtils";
    private static final String DIMEN = "dimen";
    private static final String ANDROID = "android";
    private static final String STATUS_BAR_HEIGHT = "status_bar_height";
    /**
     * Manifest meta-data key that isBrowserPageInNewTask reads from the browser package. A true
     * value there is the only way a domestic launch omits NEW_TASK|CLEAR_TOP.
     */
    private static final String BROWSER_NEW_TASK_ENABLE_KEY = "WeatherLightActivityEnable";
    /**
     * 资讯文本类型支持deeplink的浏览器最低版本号
     */
    private static final long BROWSER_VERSION_LIMIT_TEXT = 7170000L;
    /**
     * Minimum browser version code at which video items (content types 2 and 5) open by deeplink.
     * If no browser reaches it, the plain URL is used instead; text items use the constant above.
     */
    private static final long BROWSER_VERSION_LIMIT_VIDEO = 8020000L;
    private static final float FLOAT_0_5 = 0.5f;
    private static final int CLIENT_OS60_VERSION_CODE = 60000;
    public static final long SERVICE_PRIVACY_VERSION = 12001001L;
    public static final long SERVICE_REQUEST_LOCATION_PERM_VERSION = 12001012L;
    public static final long WEATHER_SERVICE_VERSION_CODE_WITH_P = 14005006L;
    /**
     * Push-browser thresholds: the HEP package is compared against
     * HEP_PUSH_BROWSER_SUPPORT_VERSION, while the COS and OP packages share this value, in
     * isSupportPushBrowser and getBrowserLimitVersionCode.
     */
    private static final long COS_OP_PUSH_BROWSER_SUPPORT_VERSION = 2008290000L;
    private static final long HEP_PUSH_BROWSER_SUPPORT_VERSION = 8290000L;
    private static final int SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 16;
    private static final int SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR_INV = 15;
    private static final int DEGREE_FACTOR = 32;
    private static final String SYSTEM_STATEMENT_INTENT_ACTION = "com.oplus.bootreg.activity.statementpage";
    private static final String SYSTEM_STATEMENT_INTENT_ACTION_COLOROS = "com.coloros.bootreg.activity.statementpage";
    private static final String SYSTEM_STATEMENT_PACKAGE = "com.coloros.bootreg";
    private static final String SYSTEM_STATEMENT_INTENT_FLAG = "statement_intent_flag";
    private static final String LANGUAGE_CODE_ARAB = "ar";
    private static final String LANGUAGE_CODE_FARSI = "fa";
    private static final String LANGUAGE_VI = "vi";
    /**
     * Result codes of the language-mode methods; 0 is also what those methods return when they
     * make no choice.
     */
    public static final int LOCALE_LOCAL_LANGUAGE = 0;
    public static final int LOCALE_TRADITIONAL_CN = 1;
    public static final int LOCALE_ENGLISH = 2;
    private static final String LANGUAGE_ZH = "zh";
    private static final String REGION_CN = "CN";
    private static final String REGION_TW = "TW";
    private static final String PRIVACY_NOTICE_TYPE = "op_legal_notices_type";
    private static final String PRIVACY_KEY = "key_from_settings";
    private static final String PRIVACY_ACTION = "android.oem.intent.action.OP_LEGAL";
    private static final String ENABLE_DUAL_CLOCK_SWITCH = "enable_dual_clock_switch";
    public static final int VALUE_DISABLE_DUAL_CLOCK_SWITCH = 0;
    public static final int VALUE_ENABLE_DUAL_CLOCK_SWITCH = 1;
    private static final String SETTINGS_GLOBAL_DELETE_SOUND = "global_delete_sound";
    private static final int VALUE_OPEN_FOR_GLOBAL_DELETE_SOUND = 1;
    private static final int METEOROLOGY_COUNT_THRESHOLD = 3;
    /**
     * Largest digit chunk convertNumberToLocal parses at once. Any 18-digit string is below
     * Long.MAX_VALUE, which has 19 digits, so Long.valueOf never overflows on a chunk.
     */
    private static final int NUMBER_SPLIT_SIZE = 18;
    /**
     * Scrolling-information content types treated as video when choosing between deeplink and URL;
     * every other type uses the text threshold.
     */
    private static final int SCROLL_INFORMATION_VIDEO_TYPE = 2;
    private static final int SCROLL_INFORMATION_VIDEO_TYPE1 = 5;
    /**
     * Fragment removed by deleteSuffix when it ends a URL.
     */
    private static final String TIDE_SUFFIX = "#/tide";
    public static final int WEATHER_INDEX_DEFAULT = -1;

    public static final int ANIMATION_TIME = 1500;
    public static final int ANIMATION_TIME_MAIN = 1200;
    /**
     * The type numbers matter beyond identity. jumpToBrowser retries with browserType - 1 after
     * ActivityNotFoundException, so COS (3) falls to HEP (2), then OP (1), then DEFAULT (0), which
     * getBrowserPackage maps to no package; renumbering changes that chain.
     */
    public static final int BROWSER_TYPE_DEFAULT = 0;
    public static final int BROWSER_TYPE_OP = 1;
    public static final int BROWSER_TYPE_HEP = 2;
    public static final int BROWSER_TYPE_COS = 3;
    public static final int ColorOS_6_0 = 12;
    public static final int FLAG_SECRET = 2;
    public static final boolean HAS_OPEN_HOUR_BY_HOUR_JUMP_TO_BROWSER = true;
    /**
     * Last-resort density for setDefaultDisplay and getDefaultDensity when neither the system
     * property nor DisplayUtils yields a value.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    static final int DEFAULT_DISPLAY_DENSITY_DPI = 480;

    public static final String COLOROS_TYPEFACE_XTYPE = "/system/fonts/XType-Regular.otf";
    public static final String COLOROS_TYPEFACE_XTYPE_BOLD = "/system/fonts/XType-Bold.otf";
    public static final String DEFAULT_FONT = "sans-serif";
    public static final String EN_OS_REGULAR = "sys-sans-en";
    public static final String TYPEFACE_COLORFONT_MEDIUM = "sans-serif-medium";
    public static final String TYPEFACE_COLORFONT_REGULAR = "sans-serif-regular";
    public static final String TYPEFACE_LIGHT = "/system/fonts/Roboto-Light.ttf";
    public static final String TYPEFACE_MEDIUM = "/system/fonts/ColorOSUI-Medium.ttf";
    public static final String TYPEFACE_REGULAR = "/system/fonts/Roboto-Regular.ttf";
    public static final String TYPEFACE_THIN = "/system/fonts/Roboto-Thin.ttf";

    /**
     * Unicode bidirectional controls: left-to-right mark, left-to-right embedding, right-to-left
     * embedding, and pop directional formatting, which closes an embedding opened by either guide
     * character.
     */
    public static final String LTR_CHAR_MARK = "\u200e";
    public static final String LTR_GUIDE_CHARACTER = "\u202a";
    public static final String RTL_GUIDE_CHARACTER = "\u202b";
    public static final String PDF_GUIDE_CHARACTER = "\u202c";

    public static final String NEW_SERVICE_PACKAGE_NAME = "com.coloros.weather.service";
    public static final String ONE_PLUS_WEATHER_PACKAGE_NAME = "net.oneplus.weather";
    public static final String WEATHER_PACKAGE_NAME_0 = "com.oppo.weather";
    public static final String WEATHER_PACKAGE_NAME_1 = "com.coloros.weather";
    public static final String WEATHER_PACKAGE_NAME_2 = "com.coloros.weather2";
    public static final String PERSIST_SYS_DISPLAY_DENSITY = "persist.sys.display.density";
    public static final String PRE_LAUNCH = "com.heytap.browser.action.PRE_LAUNCH";
    public static final String REAL_MODIFY_BROWSER_ACTION = "com.heytap.browser.action.DETAIL_PAGE";
    public static final String PUSH_ACTIVITY_ACTION = "com.oplus.weather.action.PUSH_WEATHER";
    public static final String PUSH_ACTIVITY_BROWSER_URL = "browser_url";
    public static final String PUSH_ACTIVITY_LOCATION_KEY = "push_location_key";
    public static final String PUSH_ACTIVITY_NO_PUSH = "no_push";
    public static final String STRING_NULL = "null";

    public static final float ENLARGE_UNIT_SCALE = 1.2F;
    /**
     * Scales for the text around the kept part in lowLightUnit: 0.72 when the boolean overload is
     * asked for the centered temperature unit, 0.58 otherwise.
     */
    public static final float DEFAULT_UNIT_SCALE_072 = 0.72F;
    public static final float DEFAULT_UNIT_SCALE_058 = 0.58F;
    public static final float DEFAULT_UNIT_SCALE_1 = 1F;

    /**
     * Process-wide cache of caller packages that isLauncherStart treats as launchers. It is filled
     * on the first call that finds it empty and is never cleared, so home apps installed later are
     * not picked up.
     */
    private static final List<String> LAUNCHER_NAME_LIST = new ArrayList<>();
    /**
     * Used only when launcher discovery leaves the cache empty.
     */
    private static final String[] DEFAULT_LAUNCHER_NAME_LIST = {"com.android.launcher", "com.android.settings"};

    /**
     * Single static connection for the browser pre-launch service. preLaunchBrowser binds with it
     * and later unbinds this same instance, because unbindService must receive the object used to
     * bind. Its callbacks only log; no binder is kept.
     */
    private static ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            DebugLog.d(TAG, "com.heytap.browser.action.PRE_LAUNCH onServiceConnected");
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            DebugLog.d(TAG, "com.heytap.browser.action.PRE_LAUNCH onServiceDisconnected");
        }
    };

    /**
     * The secure setting defaults to 1, so an unset value counts as on; a null context counts as
     * off.
     */
    public static boolean isGlobalDeleteSoundOpened(Context context) {
        if (context == null) {
            return false;
        }

        return Settings.Secure.getInt(context.getContentResolver(),
                SETTINGS_GLOBAL_DELETE_SOUND, VALUE_OPEN_FOR_GLOBAL_DELETE_SOUND)
                == VALUE_OPEN_FOR_GLOBAL_DELETE_SOUND;
    }

    /**
     * Returns -1 when no update time has been stored in the shared "data" preferences file, which
     * several helpers here use.
     */
    public static long getUpdateTime(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        return sharedPreferences.getLong("update_time", -1);
    }

    /**
     * Stays false until saveAppSyncDataState has stored a value under the same key.
     */
    public static boolean getAppSyncDataState(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        boolean hasSynced = sharedPreferences.getBoolean("has_sync_data_to_service", false);
        DebugLog.d(TAG, "getAppSyncDataState " + hasSynced);
        return hasSynced;
    }

    /**
     * apply() writes to disk asynchronously, but reads in this process see the new value at once
     * through the in-memory preferences.
     */
    public static void saveAppSyncDataState(Context mContext, boolean hasSync) {
        SharedPreferences.Editor data = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        data.putBoolean("has_sync_data_to_service", hasSync);
        data.apply();
        DebugLog.d(TAG, "saveAppSyncDataState " + hasSync);
    }

    /**
     * Sets an explicit enabled or disabled state; DONT_KILL_APP keeps this process alive after the
     * change. A null context or class does nothing.
     */
    public static void changeComponentState(Context context, boolean state, Class<?> clazz) {
        if (context == null || clazz == null) {
            return;
        }
        DebugLog.d(TAG, "changeComponentState state = " + state + " Class = "
                + clazz.getName());
        ComponentName cn = new ComponentName(context, clazz);
        PackageManager packageManager = context.getPackageManager();
        packageManager.setComponentEnabledSetting(cn, state ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * 获取组件状态
     */
    public static boolean getComponentState(Context context, Class<?> clazz) {
        // Only the explicit ENABLED state gives true. COMPONENT_ENABLED_STATE_DEFAULT, where the
        // manifest value applies, gives false even when the manifest enables the component.
        boolean isEnable = false;
        if (context == null || clazz == null) {
            return isEnable;
        }
        DebugLog.d(TAG, "getComponentState Class = " + clazz.getName());
        ComponentName cn = new ComponentName(context, clazz);
        PackageManager packageManager = context.getPackageManager();
        int state = packageManager.getComponentEnabledSetting(cn);
        if (state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            isEnable = true;
        }

        return isEnable;
    }

    /**
     * 判断指定的系统应用是否存在
     *
     * @param pkgName
     */
    public static boolean checkSysPkgIsExist(Context context, String pkgName) {
        // True only when the package is installed and its ApplicationInfo carries FLAG_SYSTEM. An
        // installed non-system app and a missing package (NameNotFoundException) both give false.
        boolean bExist = false;

        DebugLog.d(TAG, "checkSysPkgIsExit pkgName = " + pkgName);

        if (context == null || TextUtils.isEmpty(pkgName)) {
            return bExist;
        }
        PackageManager packageManager = context.getPackageManager();
        if (packageManager != null) {
            try {
                ApplicationInfo packageInfo = packageManager.getApplicationInfo(pkgName, 0);
                if (packageInfo != null) {
                    int systemUI = ApplicationInfo.FLAG_SYSTEM & packageInfo.flags;
                    if (systemUI == ApplicationInfo.FLAG_SYSTEM) {
                        bExist = true;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                DebugLog.e(TAG, "error = " + e.getMessage());
            }
        }

        DebugLog.d(TAG, "checkSysPkgIsExit " + bExist);
        return bExist;
    }

    /**
     * 将摄氏度温度换算成华氏度温度
     *
     * @param celsiusData 摄氏度的数据
     * @return 转换后的华氏度温度数据
     */
    public static int transDataFromCelsiusToF(int celsiusData) {
        int fahrenData = 0;
        // F = C × 9/5 + 32 in double, rounded by Math.round. For example, 25 gives 77, -40 gives
        // -40, and 21 gives 69.8, which rounds to 70.
        fahrenData = (int) Math.round(celsiusData * 9.0 / 5.0 + 32);
        return fahrenData;
    }

    /*
     * @description: 获取手机设备的当前的语言模式
     * @
     * @return: 返回语言模式
     */
    public static final int getLocalLanguageMode(Context context) {
        // Only the old-service path looks at the locale; otherwise the result stays 0
        // (LOCALE_LOCAL_LANGUAGE). Locale equality is exact: zh_CN gives LOCALE_LOCAL_LANGUAGE,
        // zh_TW gives LOCALE_TRADITIONAL_CN, and zh_HK or any other locale gives LOCALE_ENGLISH.
        int language_mode = 0;
        if (CompactUtils.isOldService()) {
            final Locale locale = context.getResources().getConfiguration().locale;
            if (Locale.SIMPLIFIED_CHINESE.equals(locale)) {
                // 返回简体中文
                language_mode = LOCALE_LOCAL_LANGUAGE;
            } else if (Locale.TRADITIONAL_CHINESE.equals(locale)) {
                // 返回繁体中文
                language_mode = LOCALE_TRADITIONAL_CN;
            } else {
                // 返回英文
                language_mode = LOCALE_ENGLISH;
            }
        }
        return language_mode;
    }

    /**
     * 返回语言模式
     *
     * @param reqLanguage 请求的Service语言参数名
     * @return
     */
    public static int getLanguageMode(Context context, String reqLanguage) {
        // The old-service branch behaves like getLocalLanguageMode. On the new-service path a null
        // reqLanguage gives 0. Otherwise the result starts at LOCALE_ENGLISH and becomes local
        // when the lowercased request contains the app's language parameter, or when both tags
        // contain '-' and both start with "zh".
        int languageMode = 0;
        if (CompactUtils.isOldService()) {
            final Locale locale = context.getResources().getConfiguration().locale;
            if (Locale.SIMPLIFIED_CHINESE.equals(locale)) {
                // 返回简体中文
                languageMode = LOCALE_LOCAL_LANGUAGE;
            } else if (Locale.TRADITIONAL_CHINESE.equals(locale)) {
                // 返回繁体中文
                languageMode = LOCALE_TRADITIONAL_CN;
            } else {
                // 返回英文
                languageMode = LOCALE_ENGLISH;
            }
        } else {
            if (reqLanguage == null) {
                return languageMode;
            }
            languageMode = LOCALE_ENGLISH;
            String localTag = LanguageCodeUtils.getWeatherLanguageParam();
            reqLanguage = reqLanguage.toLowerCase(Locale.getDefault());
            // Example with a language parameter of "zh-cn": "zh-TW" lowercases to "zh-tw", which
            // doesn't contain it, but both prefixes are "zh", so the result is local. "en-us" has
            // the prefix "en" and stays LOCALE_ENGLISH.
            if (reqLanguage.contains(localTag)) {
                languageMode = LOCALE_LOCAL_LANGUAGE;
            } else if (reqLanguage.contains(DELIMITER) && localTag.contains(DELIMITER)) {
                String resultSplitLocaltag = reqLanguage.split(DELIMITER)[0];
                String localSplitLocaltag = localTag.split(DELIMITER)[0];
                if (TextUtils.equals(LANGUAGE_ZH, resultSplitLocaltag)
                        && TextUtils.equals(resultSplitLocaltag, localSplitLocaltag)) {
                    languageMode = LOCALE_LOCAL_LANGUAGE;
                }
            }
        }
        return languageMode;
    }

    /**
     * Reads the connectivity service from the application context. Connected means an active
     * network that is available and in State.CONNECTED. Any exception from getActiveNetworkInfo,
     * such as a SecurityException without network-state permission, counts as offline.
     */
    public static boolean isNetAvailable(Context ctx) {
        ConnectivityManager connMgr = (ConnectivityManager) WeatherApplication.getAppContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        if (connMgr == null) {
            return false;
        }
        NetworkInfo networkInfo = null;
        try {
            networkInfo = connMgr.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        if (networkInfo != null && networkInfo.isAvailable() && (networkInfo.getState() == NetworkInfo.State.CONNECTED)) {
            return true;
        }

        return false;

    }

    /**
     * Null, empty, and the literal "None" all count as no information.
     */
    public static boolean isInfoNone(String content) {
        return TextUtils.isEmpty(content) || "None".equals(content);
    }

    /**
     * 判断字符串是否准备转为整数
     *
     * @param str
     * @return 返回true, 说明str非法
     */
    public static boolean isIllegal(String str) {
        // Only positive integers are legal: "0", "-3", "1.5", "abc" and null all return true,
        // since Integer.parseInt throws NumberFormatException for null and non-integers.
        boolean valueIllegal = false;

        try {
            int value = Integer.parseInt(str);
            if (value <= 0) {
                valueIllegal = true;
            }
        } catch (NumberFormatException e) {
            valueIllegal = true;
            DebugLog.e(TAG, "convent to number fail!");
        }

        return valueIllegal;
    }

    /**
     * 判断字符串是否准备转为double
     *
     * @param str
     * @return 返回true, 说明str非法
     */
    public static boolean isIllegalDouble(String str) {
        // Unlike isIllegal, zero passes here: "0" and "2.5" are legal, while "-0.1" and "abc" are
        // not.
        boolean valueIllegal = false;
        try {
            double value = Double.parseDouble(str);
            if (value < 0) {
                valueIllegal = true;
            }
        } catch (NumberFormatException e) {
            valueIllegal = true;
            DebugLog.e(TAG, "convent to number fail!");
        }
        return valueIllegal;
    }

    /**
     * 判断是否为台湾地区
     *
     * @return
     */
    public static boolean isTaiwan() {
        // True when the feature flag is set or the system region mark equals "TW" ignoring case;
        // the feature flag is read twice, once for the log.
        DebugLog.d(TAG, "isTaiwan feature:" + AppFeatureUtils.INSTANCE.getRegionTwFeature());
        return AppFeatureUtils.INSTANCE.getRegionTwFeature() || REGION_TW.equalsIgnoreCase(SystemProp.getRegionMark());
    }

    /**
     * 将华氏华氏度数据转化为摄氏温度数据
     *
     * @param f
     * @return
     */
    public static int transDataFromFToCelsius(double f) {
        // Any reading other than the -10000 sentinel goes through (F - 32) × 5/9, rounded: 100
        // gives 37.78, which rounds to 38, and 32 gives 0. The Integer.MAX_VALUE returned for the
        // sentinel is what getTempString shows as the dashed placeholder.
        if (-10000.0 != f) {
            return (int) Math.round((f - 32) * 5 / 9);
        } else {
            // 在华氏度模式下，如果实感温度是-10000，那么对应为Integer的最大值
            return Integer.MAX_VALUE;
        }
    }

    /**
     * Picks one candidate from the running package: WEATHER_PACKAGE_NAME_2 maps to
     * WEATHER_PACKAGE_NAME_1, WEATHER_PACKAGE_NAME_1 maps to WEATHER_PACKAGE_NAME_0, and any other
     * package maps to WEATHER_PACKAGE_NAME_1. getApplicationInfo throws rather than returning null
     * for a missing package, so the candidate is returned only when installed; otherwise the
     * running package name is returned.
     */
    public static String getPackageName() {

        String pkgName = WeatherApplication.getAppContext().getPackageName();
        String weatherReleasePkgName = WEATHER_PACKAGE_NAME_1;
        if (pkgName.equals(WEATHER_PACKAGE_NAME_2)) {
            weatherReleasePkgName = WEATHER_PACKAGE_NAME_1;
        } else if (pkgName.equals(WEATHER_PACKAGE_NAME_1)) {
            weatherReleasePkgName = WEATHER_PACKAGE_NAME_0;
        }

        if (weatherReleasePkgName != null && (null != WeatherApplication.getAppContext())) {
            try {
                ApplicationInfo packageInfo = WeatherApplication.getAppContext().getPackageManager()
                        .getApplicationInfo(weatherReleasePkgName, 0);
                if (packageInfo != null) {
                    // 本地有这个包
                    return weatherReleasePkgName;
                }
            } catch (PackageManager.NameNotFoundException e) {

            }
        }
        return pkgName;
    }

    /**
     * Gives an empty string when the app context is missing or the lookup fails.
     */
    public static String getVerName() {

        String verName = "";

        if (null != WeatherApplication.getAppContext()) {
            try {
                verName = WeatherApplication.getAppContext().getPackageManager()
                        .getPackageInfo(WeatherApplication.getAppContext().getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return verName;
    }

    /**
     * Reads the int versionCode field; it is 0 when the app context is missing or the lookup
     * fails.
     */
    public static int getVerCode() {

        int verCode = 0;
        if (null != WeatherApplication.getAppContext()) {
            try {
                verCode = WeatherApplication.getAppContext().getPackageManager()
                        .getPackageInfo(WeatherApplication.getAppContext().getPackageName(), 0).versionCode;
                DebugLog.d(TAG, "clientVersionCode" + verCode);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return verCode;
    }

    /**
     * True only on domestic builds running in simplified Chinese.
     */
    public static boolean needShowV52WeatherAdEntry() {
        return !AppFeature.isExpVersion && LanguageCodeUtils.isSimplifiedChineseLanguage();
    }

    /**
     * Returns NEW_SERVICE_PACKAGE_NAME regardless of what is installed.
     */
    public static String getServicePackageName() {
        DebugLog.d(TAG, "getServicePackageName pkgName = " + NEW_SERVICE_PACKAGE_NAME);

        return NEW_SERVICE_PACKAGE_NAME;
    }

    /**
     * Falls back to the normal, not bold, default typeface.
     */
    public static Typeface getTypeFace(String fontPath) {
        return getTypeFace(fontPath, false);
    }

    /**
     * Typeface.createFromFile throws when the file is missing or unreadable, so the catch is the
     * route taken whenever a system font path doesn't exist on the device.
     */
    public static Typeface getTypeFace(String fontPath, boolean isBold) {
        Typeface tfGeneral = null;
        try {
            tfGeneral = Typeface.createFromFile(fontPath);
        } catch (Exception e) {
            // If loading the font file fails, the default typeface is used, bold when isBold is
            // set and normal otherwise.
            tfGeneral = Typeface.defaultFromStyle(isBold ? Typeface.BOLD : Typeface.NORMAL);
            DebugLog.e(TAG, "create special typeface fail ");
        }

        return tfGeneral;
    }

    /**
     * Passes the argument to Typeface.create as a family name. An unknown family yields a default
     * typeface rather than an exception, so the catch handles only unexpected failures.
     */
    public static Typeface getTypefaceFromUrl(String url) {
        Typeface typefaceGeneral;
        try {
            typefaceGeneral = Typeface.create(url, Typeface.NORMAL);
        } catch (Exception e) {
            typefaceGeneral = Typeface.defaultFromStyle(Typeface.NORMAL);
            DebugLog.e(TAG, "create special typeface fail ");
        }
        return typefaceGeneral;
    }

    /**
     * get color compatible @param colorRs @return int
     */
    public static int getCompatibleColor(Context mContext, int colorRs) {
        // Context.getColor resolves against the context's theme and throws
        // Resources.NotFoundException for an unknown id.
        return mContext.getColor(colorRs);
    }

    /**
     * save hot city update time @param mContext @param time void
     */
    public static void saveHotCityUpdateTime(Context mContext, long time) {
        // Stored in the shared "data" preferences file under hot_city_last_update_time; apply()
        // writes asynchronously.
        SharedPreferences.Editor data = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        data.putLong("hot_city_last_update_time", time);
        data.apply();
        DebugLog.d(TAG, "saveHotCityUpdateTime " + time);
    }

    /**
     * set no need remind flag of add residend city dialog
     * @param mContext
     * @param needRemind
     */
    public static void setNoNeedRemindFlagOfResidentCityDialog(Context mContext, boolean needRemind) {
        // Stores needRemind as given under the resident-city dialog key that the getter below
        // reads.
        SharedPreferences.Editor data = mContext.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        data.putBoolean("need_show_add_location_city_as_resident_city", needRemind);
        data.apply();
    }

    /**
     * get no need remind flag of add residend city dialog
     * @param mContext
     * @return
     */
    public static boolean getNoNeedRemindFlagOfResidentCityDialog(Context mContext) {
        boolean residendNeedRemindflag = false;

        SharedPreferences sharedPreferences = mContext.getSharedPreferences("data", Context.MODE_PRIVATE);
        // getBoolean throws ClassCastException if the key was stored with another type; the catch
        // turns that into the default false.
        try {
            residendNeedRemindflag = sharedPreferences.getBoolean("need_show_add_location_city_as_resident_city", false);
        } catch (Exception e) {
            DebugLog.e(TAG, "getNoNeedRemindFlagOfResidentCityDialog exception");
        }
        return residendNeedRemindflag;
    }

    /**
     * get WeatherService long version code
     * @param context
     * @return
     */
    public static long getWeatherServiceVersionCode(Context context) {
        // Reads the int versionCode of the service package, widened to long. The result is 0 when
        // the package isn't installed, so a comparison against any positive minimum fails.
        PackageManager pm = context.getPackageManager();
        long serviceVersionCode = 0;
        try {
            serviceVersionCode = pm.getPackageInfo(NEW_SERVICE_PACKAGE_NAME, 0).versionCode;
            DebugLog.d(TAG, "serviceVersionCode" + serviceVersionCode);
        } catch (PackageManager.NameNotFoundException ex) {
            DebugLog.w(TAG, "No WeatherService", ex);
        }
        return serviceVersionCode;
    }

    /**
     * 判断当前字符串最后一个字是否为中文
     */
    public static boolean isChineseStr(String locationName) {
        // Checks only the last character against U+4E00–U+9FA5: "ab中" gives true, "中b" false, and
        // empty or null false. The pattern is compiled on every call.
        if (locationName == null) return false;
        Pattern ChinesePattern = Pattern.compile("[\u4e00-\u9fa5]");
        boolean isChinese = false;
        int locationLength = locationName.length();
        if (locationLength > 0) {
            String lastWord = locationName.substring(locationLength - 1, locationLength);
            Matcher matcher = ChinesePattern.matcher(lastWord);
            isChinese = matcher.matches();
        }
        return isChinese;
    }

    /**
     * adaptStatusBarBackground
     *
     * @param isForceLightMode whether it is light mode
     */
    @SuppressWarnings("deprecation")
    public static void adaptStatusBarBackground(Activity activity, boolean needTransparentStatusBar, boolean needTransparentNavigationBar, boolean isFullScreen, boolean isForceLightMode) {
        // Transparent bar colors are set first and don't depend on the flag branches.
        // setSystemUiVisibility replaces all flags, so in the non-forced branch the full-screen
        // set is written first and the light-bar flags are then ORed on. gestureNavTransparent
        // runs last and ORs its layout flags on top, so reordering these calls loses flags.
        if (activity == null) return;
        Window window = activity.getWindow();
        if (needTransparentStatusBar) {
            if (SystemProp.isAboveL()) {
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
        if (needTransparentNavigationBar) {
            if (SystemProp.isAboveL()) {
                window.setNavigationBarColor(Color.TRANSPARENT);
            }
        }
        // With forced light mode and full screen, Android P (per SystemProp.isAndroidP) gets only
        // LAYOUT_STABLE, while other versions also get LAYOUT_FULLSCREEN and LIGHT_NAVIGATION_BAR.
        // Without full screen, this branch sets no flags.
        if (isForceLightMode) {
            if (isFullScreen) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                if (SystemProp.isAndroidP()) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                } else {
                    window.getDecorView()
                            .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
                }
            }
        } else {
            if (isFullScreen) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.getDecorView()
                        .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            // Runs with or without full screen: LIGHT_STATUS_BAR and LIGHT_NAVIGATION_BAR request
            // dark bar icons and are ORed onto whatever flags are present.
            View decor = window.getDecorView();
            int ui = decor.getSystemUiVisibility();
            ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            decor.setSystemUiVisibility(ui);
        }

        gestureNavTransparent(activity);
    }


    /**
     * 手势导航模式下尝试沉浸式导航栏效果。
     *
     * @param activity activity
     */
    public static void gestureNavTransparent(final @NonNull Activity activity) {
        // Works on the activity's own window; the activity also serves as the context for the
        // gesture-mode check.
        gestureNavTransparent(activity, activity.getWindow());
    }


    /**
     * 手势导航模式下尝试沉浸式导航栏效果。
     *
     * @param window
     */
    public static void gestureNavTransparent(Context context, Window window) {
        // Does nothing outside gesture navigation. In gesture mode, content lays out behind both
        // bars and the navigation bar color is cleared. On Android Q and later, where the API
        // exists, the system contrast scrim is also turned off.
        SettingUtils settingUtils = SettingUtils.getInstance();
        boolean isGestureNavMode = settingUtils.isGestureNavMode(context);
        if (isGestureNavMode) {
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                    | (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                window.setNavigationBarContrastEnforced(false);
            }
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Main-activity preset: transparent status bar, navigation bar color left as is, and
     * full-screen layout.
     */
    public static void adaptMainActivityStatusBarBackground(Activity activity, boolean mIsForceLightMode) {

        adaptStatusBarBackground(activity, true, false, true, mIsForceLightMode);
    }

    /**
     * Defaults needShowCommon to true.
     */
    public static void startBrowserForAd(boolean needHeaderPrivacy, Context context, String url, String locationKey, boolean isRegionTw) {
        startBrowserForAd(needHeaderPrivacy, context, url, locationKey, true, isRegionTw);
    }

    /**
     * Defaults goToBrowser to true and catches any exception from the whole launch chain, so
     * failures are logged instead of reaching the caller; the overloads below let exceptions
     * propagate.
     */
    public static void startBrowserForAd(boolean needHeaderPrivacy, Context context, String url, String locationKey, boolean needShowCommon, boolean isRegionTw) {
        try {
            startBrowserForAd(needHeaderPrivacy, context, url, locationKey, needShowCommon, true, isRegionTw);
        } catch (Exception e) {
            DebugLog.e(TAG, "startBrowserForAd error :" + e.getMessage());
        }

    }

    /**
     * 跳转浏览器展示广告
     */
    public static void startBrowserForAd(boolean needTheme, Context context, String url, String locationKey,
                                         boolean needCommon, final boolean goToBrowser, boolean isRegionTw) {

        // needTheme only selects the browser type: true gives BROWSER_TYPE_HEP, false gives
        // BROWSER_TYPE_DEFAULT. The overseas flag comes from AppFeature.isExpVersion.
        // getExpTempUrl changes the URL only when ObjectConstructInjector.isExpVersion() is true.
        int type = BROWSER_TYPE_DEFAULT;
        if (needTheme) {
            type = BROWSER_TYPE_HEP;
        }

        startBrowserForUrl(type, context, getExpTempUrl(url), locationKey, needCommon, goToBrowser, AppFeature.isExpVersion, isRegionTw);
    }

    /**
     * 跳转浏览器展示广告
     */
    public static void startBrowserForAd(boolean needTheme, Context context, String url, String locationKey,
                                         boolean needCommon, final boolean goToBrowser, boolean isOverSeas, boolean isRegionTw) {

        // Same as the overload above, except the caller supplies isOverSeas.
        int type = BROWSER_TYPE_DEFAULT;
        if (needTheme) {
            type = BROWSER_TYPE_HEP;
        }

        startBrowserForUrl(type, context, getExpTempUrl(url), locationKey, needCommon, goToBrowser, isOverSeas, isRegionTw);
    }

    /**
     * Returns without launching when context is null, the URL is empty, or the no-out-link feature
     * is on. The decorated URL from getH5StringBuffer is used only on the domestic paths with a
     * non-empty location key, and the raw URL elsewhere. The page event's third argument is 0 when
     * the decorated URL is reported and 1 for the raw one.
     */
    public static void startBrowserForUrl(final int browserType, Context context, String url, String locationKey,
                                          boolean needCommon, final boolean goToBrowser, boolean isOverSeas, boolean isRegionTw) {
        if (context == null) {
            return;
        }
        final boolean noOutLink = AppFeatureUtils.INSTANCE.getNoOutLinkFeature();
        DebugLog.i(TAG, "startUrl -> " + url + " | noOutLinkFeature -> " + noOutLink);
        if (TextUtils.isEmpty(url) || noOutLink) {
            return;
        }

        StringBuffer urlBuffer = getH5StringBuffer(url);

        if (!"".equals(locationKey) && !isOverSeas) {
            // getBrowserVersion looks only at the package for browserType. For
            // BROWSER_TYPE_DEFAULT there is no package, so the version is 0 and, from Android Q on
            // (isBeforeQ false), this low-version branch is taken.
            if (getBrowserVersion(context, browserType) < Constants.BROWSER_VERSION_CODE && !SystemProp.isBeforeQ()) {
                // With goToBrowser set, a low browser version opens the decorated URL in the app's
                // own web activity. Without it, the raw URL goes to jumpToBrowser, which chooses
                // its own launch route.
                if (goToBrowser) {
                    String finalUrl = urlBuffer.toString();
                    StatisticsUtils.setPagePvEvent(getWeatherDataType(url), getPageType(locationKey), 0,
                            finalUrl);
                    BrowserCommonUtils.startWeatherWebActivity(context, finalUrl, true, locationKey, true);
                    if (needCommon && !TextUtils.isEmpty(locationKey)) {
                        StatisticsUtils.onCommon(context, locationKey);
                    }
                } else {
                    StatisticsUtils.setPagePvEvent(getWeatherDataType(url), getPageType(locationKey), 1,
                            url);
                    jumpToBrowser(context, browserType, url, locationKey, needCommon, isRegionTw);
                }
            } else {
                urlBuffer.append("&fromWeatherApp=true");
                StatisticsUtils.setPagePvEvent(getWeatherDataType(url), getPageType(locationKey), 0,
                        urlBuffer.toString());
                jumpToBrowser(context, browserType, urlBuffer.toString(), locationKey, needCommon, isRegionTw);
            }
        } else {
            // Overseas calls and an empty location key skip decoration and open the raw URL.
            StatisticsUtils.setPagePvEvent(getWeatherDataType(url), getPageType(locationKey), 1,
                    url);
            jumpToBrowser(context, browserType, url, locationKey, needCommon, isRegionTw);
        }
    }

    /**
     * Only exp builds rewrite the URL; elsewhere it comes back unchanged. The unit is "f" when the
     * stored temperature unit type is 2 and "c" otherwise. HttpUrl.parse returns null for a URL it
     * can't parse, which also leaves the URL unchanged.
     */
    public static String getExpTempUrl(String url, int index) {
        if (ObjectConstructInjector.isExpVersion()) {
            String unitType = "c";
            if (WeatherSettingUtils.SettingDataUnit.getInstance().getTempUnitType() == 2) {
                unitType = "f";
            }
            HttpUrl httpUrl = null;
            try {
                httpUrl = HttpUrl.parse(url);
            } catch (Exception e) {
                DebugLog.e(TAG, "getExpTempUrl err", e);
            }
            if (httpUrl != null) {
                HttpUrl.Builder builder = httpUrl.newBuilder();
                String query = httpUrl.query();
                if (query == null) {
                    query = "";
                }
                boolean isAccu = httpUrl.host().contains("accuweather");
                // The parameter name is chosen with the later rule winning. An existing "unit=" in
                // the query, or an isAccu host, gives "unit"; otherwise it is "temp". A host
                // matched by the second host check, or a query containing "tunit=", overrides to
                // "tunit".
                String paramKey;
                if (query.contains("unit=") || isAccu) {
                    paramKey = "unit";
                } else {
                    paramKey = "temp";
                }

                if (httpUrl.host().contains("weathernews") || query.contains("tunit=")) {
                    paramKey = "tunit";
                }

                builder.setQueryParameter(paramKey, unitType);
                if (isAccu && index != -1) {
                    builder.setQueryParameter("day", "" + (index + 1));
                }
                url = builder.toString();
                if (index != -1 && !isAccu) {
                    url += "#detailIndex" + index;
                }
            }
        }
        return url;
    }

    /**
     * Index -1 adds neither a day parameter nor a detail fragment.
     */
    public static String getExpTempUrl(String url) {
        return getExpTempUrl(url, -1);
    }

    /**
     * Always requests the HEP browser type, with isRegionTw false.
     */
    public static void jumpExpWeatherInfo(Context context, String url, String locationKey, boolean needCommon) {
        jumpToBrowser(context, BROWSER_TYPE_HEP, url, locationKey, needCommon, false);
    }

    /**
     * 功能描述:跳转Ad气象云图
     *
     * @param url
     */
    public static boolean jumpToWeatherMeteorology(Context context, String url, String locationKey) {
        // Returns true once the URL is handed to jumpToBrowser, not once a page opens. The first
        // browser in HEP, OP, COS order reaching version code 7220000 is used; if none does, HEP
        // is used anyway and jumpToBrowser's fallbacks apply. isRegionTw is passed as true.
        boolean noOutLink = AppFeatureUtils.INSTANCE.getNoOutLinkFeature();
        if (!noOutLink) {
            if (!TextUtils.isEmpty(url)) {
                int browserType = compareBrowserVersionAndGetType(context, 7220000L);
                if (TextUtils.isEmpty(url)) {
                    return false;
                } else {
                    if (browserType == 0) {
                        browserType = BROWSER_TYPE_HEP;
                    }
                    jumpToBrowser(context, browserType, url, locationKey, true, true);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 功能描述:跳转央视天气预报
     *
     * @param url
     */
    public static boolean jumpToCctvWeatherForecastBrowser(Context context, String url, String locationKey) {
        // Needs both a URL and a location key. When no browser reaches version code 7220000, the
        // locationKey argument replaces url as the address and the type becomes HEP; otherwise the
        // capable browser and the original URL are kept. immersive_scene=mix is appended before
        // the page event and the jump, which use a fixed event key rather than the caller's.
        boolean noOutLink = AppFeatureUtils.INSTANCE.getNoOutLinkFeature();
        if (!noOutLink) {
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(locationKey)) {
                int browserType = compareBrowserVersionAndGetType(context, 7220000L);
                if (browserType == 0) {
                    url = locationKey;
                }
                if (TextUtils.isEmpty(url)) {
                    return false;
                } else {
                    if (browserType == 0) {
                        browserType = BROWSER_TYPE_HEP;
                    }
                    String browserPageUrl = appendQueryParameter(url, IMMERSIVE_SCENE, IMMERSIVE_SCENE_VALUE_MIX);
                    StatisticsUtils.setPagePvEvent(getWeatherDataType(browserPageUrl), getPageType("event_cctv_weather_forecast"), 1,
                            browserPageUrl);
                    jumpToBrowser(context, browserType, browserPageUrl, "event_cctv_weather_forecast", true, false);
                    return true;
                }
            }
        }
        return false;
    }

    @Nullable
    public static String appendQueryParameter(@Nullable String sourceUrl, @Nullable String name,
                                              @Nullable String value) {
        if (sourceUrl == null || sourceUrl.isEmpty() || name == null || value == null) {
            return sourceUrl;
        }
        try {
            Uri.Builder builder = Uri.parse(sourceUrl).buildUpon();
            builder.appendQueryParameter(name, value);
            return builder.toString();
        } catch (Exception e) {
            DebugLog.e(TAG, "appendQueryParameter error: ", e);
        }
        return sourceUrl;
    }


    /**
     * Checks HEP, then OP, then COS, and returns the first type whose installed version code is at
     * least version; 0 (BROWSER_TYPE_DEFAULT) means none qualifies. A missing package reads as
     * version 0, so it never qualifies against a positive minimum.
     */
    public static int compareBrowserVersionAndGetType(Context context, long version) {
        int type;
        if (getBrowserVersion(context, BROWSER_TYPE_HEP) >= version) {
            type = BROWSER_TYPE_HEP;
        } else if (getBrowserVersion(context, BROWSER_TYPE_OP) >= version) {
            type = BROWSER_TYPE_OP;
        } else if (getBrowserVersion(context, BROWSER_TYPE_COS) >= version) {
            type = BROWSER_TYPE_COS;
        } else {
            type = BROWSER_TYPE_DEFAULT;
        }
        return type;
    }

    /**
     * 功能描述:安卓S系统 且浏览器版本信息低于7.3.0进行单独判断无需置灰
     */
    public static boolean androidSAndBrowserVersionLow730(Context context) {
        // True on Android 12 and later only when no browser reaches
        // Constants.BROWSER_VERSION_CODE_ANDROIDS_NOTSHOW_CODE.
        int browserType = compareBrowserVersionAndGetType(context, Constants.BROWSER_VERSION_CODE_ANDROIDS_NOTSHOW_CODE);
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && browserType == BROWSER_TYPE_DEFAULT;
    }

    /**
     * Any one browser suffices: HEP is compared with one constant, and COS and OP with another.
     */
    public static boolean isBrowserSupportJump(Context context) {
        return getBrowserVersion(context, BROWSER_TYPE_HEP) >= Constants.BROWSER_VERSION_CODE_CCTV_WEATHER
                || getBrowserVersion(context, BROWSER_TYPE_COS) >= Constants.BROWSER_VERSION_CODE_DEEPLINK_LIMIT
                || getBrowserVersion(context, BROWSER_TYPE_OP) >= Constants.BROWSER_VERSION_CODE_DEEPLINK_LIMIT;
    }

    /**
     * Takes the first installed browser from getBrowserPackageName and returns its push threshold.
     * With no browser, the empty name matches neither case and the Constants default is returned.
     * getBrowserPackageName may run up to three times, and each run queries the package manager.
     */
    public static long getBrowserLimitVersionCode(Context context) {
        long versionCode = Constants.BROWSER_VERSION_CODE_CCTV_WEATHER;

        if (getBrowserPackageName().equals("com.heytap.browser")) {
            versionCode = HEP_PUSH_BROWSER_SUPPORT_VERSION;
        } else if (getBrowserPackageName().equals("com.coloros.browser") || getBrowserPackageName().equals("com.android.browser")) {
            versionCode = COS_OP_PUSH_BROWSER_SUPPORT_VERSION;
        }
        return versionCode;
    }

    /**
     * Probes the HEP, COS and OP packages in that order, which differs from the HEP, OP, COS order
     * of compareBrowserVersionAndGetType. The first package with a non-zero long version code
     * wins; an empty string means none was found. The lookup uses no flags, so a package
     * uninstalled with its data kept is not found here.
     */
    public static String getBrowserPackageName() {
        PackageManager packageManager = WeatherApplication.getAppContext().getPackageManager();
        PackageInfo packageInfo;
        String HEP_BROWSER_PACKAGE = "com.heytap.browser";
        String COS_BROWSER_PACKAGE = "com.coloros.browser";
        String OP_BROWSER_PACKAGE = "com.android.browser";
        String[] BROWSER_ARRAY = {HEP_BROWSER_PACKAGE, COS_BROWSER_PACKAGE, OP_BROWSER_PACKAGE};


        for (int i = 0; i < BROWSER_ARRAY.length; i++) {
            try {
                packageInfo = packageManager.getPackageInfo(BROWSER_ARRAY[i], 0);
                if (packageInfo.getLongVersionCode() != 0L) {
                    return BROWSER_ARRAY[i];
                }
            } catch (PackageManager.NameNotFoundException e) {
                // If app not installed will throw an exception. here no need to do anything
            }
        }

        DebugLog.w(TAG, "no Browser App");
        return "";
    }

    /**
     * Only exp builds jump; other builds and empty URLs return false. position is treated as
     * 1-based: 3 becomes detail index 2 and adds "#detailIndex2", while 1 or less adds no
     * fragment. The local variable named locationKey holds the URL being opened.
     */
    public static boolean jumpToHourByHourBrowser(String url, int position, Context context) {
        boolean noOutLink = AppFeatureUtils.INSTANCE.getNoOutLinkFeature();
        if (!TextUtils.isEmpty(url) && !noOutLink) {
            position -= 1;
            if (ObjectConstructInjector.isExpVersion()) {
                String locationKey = getExpTempUrl(url);
                if (position >= 0) {
                    locationKey += "#detailIndex" + position;
                }
                StatisticsUtils.setPagePvEvent(getWeatherDataType(locationKey), getPageType("event_forecast_hour_by_hour"), 1,
                        locationKey);
                jumpToBrowser(context, BROWSER_TYPE_HEP, locationKey, "event_forecast_hour_by_hour",
                        true, false);
                return true;
            }
        }
        return false;
    }

    /**
     * Exp builds return false without recording anything. Otherwise the outcome is recorded
     * through updateEventWeatherHourByHourForDomestic: true after handing the URL to jumpToBrowser
     * with an empty key (so no common event) and isRegionTw true.
     */
    public static boolean jumpToHourByHourBrowserForDomestic(Context context, String url) {
        if (AppFeature.isExpVersion) {
            // 国际版不处理
            return false;
        }
        boolean noOutLink = AppFeatureUtils.INSTANCE.getNoOutLinkFeature();
        if (!TextUtils.isEmpty(url) && !noOutLink) {
            StatisticsUtils.setPagePvEvent(getWeatherDataType(url), getPageType("event_forecast_hour_by_hour"), 1,
                    url);
            jumpToBrowser(context, BROWSER_TYPE_HEP, url, "", false, true);
            StatisticsUtils.updateEventWeatherHourByHourForDomestic(true);
            return true;
        }
        StatisticsUtils.updateEventWeatherHourByHourForDomestic(false);
        return false;
    }

    /**
     * 功能描述:跳转按日预报Ad二级页面
     *
     * @param url
     * @param position
     * @param context
     */
    public static boolean jumpToDayByDayBrowser(String url, int position, final Context context) {
        boolean noOutLink = AppFeatureUtils.INSTANCE.getNoOutLinkFeature();
        if (!TextUtils.isEmpty(url) && !noOutLink) {
            StatisticsUtils.setPagePvEvent(getWeatherDataType(url), "event_forecast_day_by_day", 1, url);
            if (!ObjectConstructInjector.isExpVersion()) {
                if (url.contains("?")) {
                    url += "&day=" + position;
                } else {
                    url += "?day=" + position;
                }

                startBrowserForAd(true, context, url, "daily_link_" + position, false,
                        false, true);
            } else {
                String locationKey = getExpTempUrl(url, position);
                StatisticsUtils.setPagePvEvent(getWeatherDataType(null), getPageType("daily_link_" + position),
                        1, locationKey);
                jumpToBrowser(context, BROWSER_TYPE_HEP, locationKey,
                        "event_forecast_day_by_day", true, false);
            }
        }
        return false;
    }

    /**
     * Video types 2 and 5 need a browser at BROWSER_VERSION_LIMIT_VIDEO, and other types one at
     * BROWSER_VERSION_LIMIT_TEXT, before the deeplink is used; otherwise the plain URL opens, and
     * with both empty nothing happens. The HEP type is always requested, and locationKey stays
     * null, so no common event is sent. getWeatherInfoDomestic applies the same choice but returns
     * the link.
     */
    public static void jumpToWeatherInfoBrowser(Context context, String deepLink, String url, int contentType) {
        int webType = BROWSER_TYPE_HEP;
        String deeplink = deepLink;
        String locationKey = null;
        int jumpType = contentType;
        DebugLog.d(TAG, "jumpToWeatherInfoBrowser() deeplink =" + deeplink + " action1 =" + url + " urlType =" + jumpType);
        boolean isSupportDeeplink;

        if (jumpType == SCROLL_INFORMATION_VIDEO_TYPE || jumpType == SCROLL_INFORMATION_VIDEO_TYPE1) {
            isSupportDeeplink = compareBrowserVersionAndGetType(WeatherApplication.getAppContext(),
                    BROWSER_VERSION_LIMIT_VIDEO) != 0;
            if (isSupportDeeplink && !TextUtils.isEmpty(deeplink)) {
                jumpToBrowser(context, webType, deeplink, locationKey, false, true);
            } else {
                if (!TextUtils.isEmpty(url)) {
                    jumpToBrowser(context, webType, url, locationKey, false, true);
                }
            }
        } else {
            isSupportDeeplink = compareBrowserVersionAndGetType(WeatherApplication.getAppContext(),
                    BROWSER_VERSION_LIMIT_TEXT) != 0;
            if (isSupportDeeplink && !TextUtils.isEmpty(deeplink)) {
                jumpToBrowser(context, webType, deeplink, locationKey, false, true);
            } else {
                if (!TextUtils.isEmpty(url)) {
                    jumpToBrowser(context, webType, url, locationKey, false, true);
                }
            }
        }
    }

    /*
     * 功能描述:根据不同的browserType跳转到不同的浏览器
     */
    @VisibleForTesting
    public static void jumpToBrowser(final Context context, final int browserType, final String url, String locationKey, final boolean needCommon, final boolean isRegionTw) {
        // Exp builds always open the in-app web activity and never reach an external browser.
        // Domestic builds first let SecondaryPageUtil append the location city key. The launch
        // then runs inside the callback with the final link: a REAL_MODIFY_BROWSER_ACTION intent,
        // then an ACTION_VIEW intent for the same type, then a retry with a lower type.
        if (AppFeature.isExpVersion) {
            BrowserCommonUtils.startWeatherWebActivity(context, url, true, locationKey, true);
            if (needCommon && !TextUtils.isEmpty(locationKey)) {
                StatisticsUtils.onCommon(context, locationKey);
            }
            return;
        }
        // 拼接地区参数后得到最终链接再跳转
        SecondaryPageUtil.appendDomesticLocationCityKeyLink(isRegionTw, url,
                link -> {
                    String finlLink = link;
                    DebugLog.ds(true, TAG, "jumpToBrowser final link:" + finlLink);
                    boolean isNewActionReady = true;
                    try {
                        // Any exception from the custom-action launch moves on to the fallbacks
                        // below. This includes ActivityNotFoundException when the browser lacks
                        // that action.
                        launchHeyTapBrowserFirst(context, browserType, finlLink, locationKey, needCommon);
                    } catch (Exception e) {
                        isNewActionReady = false;
                        DebugLog.e(TAG, "new action launch hey tap browser failed.", e);
                        // On Android P (per SystemProp.isAndroidP), when no browser passes
                        // isBrowserSupportJump, the in-app web activity opens the url argument as
                        // passed in and the callback ends there.
                        if (SystemProp.isAndroidP() && !isBrowserSupportJump(context)) {
                            BrowserCommonUtils.startWeatherWebActivity(context, url, true, locationKey, true);
                            if (needCommon && !TextUtils.isEmpty(locationKey)) {
                                StatisticsUtils.onCommon(context, locationKey);
                            }
                            return null;
                        }
                    }

                    if (!isNewActionReady) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(finlLink));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        // BROWSER_TYPE_DEFAULT sets no package, so the system resolves any app
                        // able to view the link.
                        if (browserType == BROWSER_TYPE_HEP) {
                            intent.setPackage("com.heytap.browser");
                        } else if (browserType == BROWSER_TYPE_OP) {
                            intent.setPackage("com.android.browser");
                        } else if (browserType == BROWSER_TYPE_COS) {
                            intent.setPackage("com.coloros.browser");
                        }
                        intent.putExtra("clickTime", LocalDateUtils.getSystemCurrentTime());
                        intent.putExtra("clickType", "weather");
                        DebugLog.d(true, TAG, "old browser (package:" + intent.getPackage() + ").");
                        try {
                            // The seamless starter is tried first. Only when it returns false does
                            // the code start the activity itself: for result with request code 4
                            // from an Activity, or as a plain start from other contexts, which is
                            // why NEW_TASK is set above.
                            if (!ViewSeamlessUtils.startActivityWithSeamless(context, intent, true, 4)) {
                                if (context instanceof Activity) {
                                    ((Activity) context).startActivityForResult(intent, 4);
                                } else {
                                    context.startActivity(intent);
                                }
                            }
                            if (needCommon && !TextUtils.isEmpty(locationKey)) {
                                StatisticsUtils.onCommon(context, locationKey);
                            }
                        } catch (ActivityNotFoundException e) {
                            DebugLog.e(TAG, "jumpToBrowser, startActivity err:" + e.getMessage());
                            // The retry follows the type numbers: COS (3) becomes HEP (2), HEP
                            // becomes OP (1), and OP becomes DEFAULT (0), while a failure at
                            // DEFAULT only logs. Each retry runs the whole method again with
                            // finlLink as the URL.
                            if (browserType == BROWSER_TYPE_HEP || browserType == BROWSER_TYPE_OP || browserType == BROWSER_TYPE_COS) {
                                // 当前类型的浏览器拉起失败，降级尝试下一个浏览器类型
                                jumpToBrowser(context, browserType - 1, finlLink, locationKey, needCommon, isRegionTw);
                            }
                        }
                    }
                    return null;
                });


    }

    /**
     * 功能描述:优先使用hep(heytap-browser)浏览器，并且使用自己新定义的action
     *
     * @param context
     * @param browserType
     * @param url
     * @param locationKey
     * @param needCommon
     */
    @VisibleForTesting
    public static void launchHeyTapBrowserFirst(Context context, int browserType, String url, String locationKey, boolean needCommon) {
        // Throws on failure instead of catching, and jumpToBrowser uses that exception to pick its
        // fallbacks. With BROWSER_TYPE_DEFAULT, getBrowserPackage returns null, so no package is
        // set and any app handling the action may receive the intent. The click time and type
        // extras match those of the ACTION_VIEW fallback.
        DebugLog.d(TAG, "start launcherHeyTapBrowserFirst().");
        Intent intent = new Intent();
        intent.setAction(REAL_MODIFY_BROWSER_ACTION);

        String browserPackage = getBrowserPackage(browserType);
        if (!TextUtils.isEmpty(browserPackage)) {
            intent.setPackage(browserPackage);
        }
        intent.putExtra("clickTime", LocalDateUtils.getSystemCurrentTime());
        intent.putExtra("clickType", "weather");

        DebugLog.d(TAG, "launchHeyTapBrowserFirst(package:" + intent.getPackage() + ").");

        intent.setData(Uri.parse(url));
        // 浏览器适配，增加此Flag
        if (AppFeature.isExpVersion || isBrowserPageInNewTask(context, browserPackage)) {
            // Added on exp builds and whenever isBrowserPageInNewTask is true, which holds unless
            // the browser's meta-data sets WeatherLightActivityEnable to true. Starting from a
            // non-Activity context without NEW_TASK throws, and jumpToBrowser then treats that as
            // a failed launch.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        if (!ViewSeamlessUtils.startActivityWithSeamless(context, intent, true, 4)) {
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, 4);
            } else {
                context.startActivity(intent);
            }
        }
        if (needCommon && !TextUtils.isEmpty(locationKey)) {
            StatisticsUtils.onCommon(context, locationKey);
        }

    }

    /**
     * 功能描述:预启动浏览器
     *
     * @param preLaunch
     * @param url
     */
    public static void preLaunchBrowser(boolean preLaunch, String url) {
        // Skipped on exp builds. The target is the first browser reaching version code 7220000, or
        // HEP when none does. actionCode is "0" for a pre-launch and "1" otherwise, and the URL is
        // sent as urlCache.
        if (AppFeature.isExpVersion) {
            // 海外不进行预启动浏览器
            return;
        }
        DebugLog.d(TAG, "preLaunchBrowser(enter:" + preLaunch + ").");
        Intent intent = new Intent();
        intent.setAction(PRE_LAUNCH);

        int browserType = compareBrowserVersionAndGetType(WeatherApplication.getAppContext(), 7220000L);
        if (browserType == 0) {
            browserType = BROWSER_TYPE_HEP;
        }

        if (browserType == BROWSER_TYPE_HEP) {
            intent.setPackage("com.heytap.browser");
        } else if (browserType == BROWSER_TYPE_OP) {
            intent.setPackage("com.android.browser");
        } else if (browserType == BROWSER_TYPE_COS) {
            intent.setPackage("com.coloros.browser");
        }
        DebugLog.d(TAG, "preLaunchBrowser(package:" + intent.getPackage() + ").");

        intent.putExtra("actionCode", preLaunch ? "0" : "1");
        intent.putExtra("urlCache", url);

        try {
            // An empty URL turns the call into a bind (preLaunch true) or an unbind (false) of the
            // shared mConnection, while a non-empty URL starts the service instead. Unbinding a
            // connection that was never bound throws IllegalArgumentException, which the catch
            // below logs.
            if (TextUtils.isEmpty(url)) {
                if (preLaunch) {
                    WeatherApplication.getAppContext().bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
                } else {
                    WeatherApplication.getAppContext().unbindService(mConnection);
                }
            } else {
                WeatherApplication.getAppContext().startService(intent);
            }
        } catch (Exception e) {
            DebugLog.e(TAG, "start service action:PRE_LAUNCH failed.", e);
        }
    }


    /**
     * Maps statistics keys to page names and returns any other key unchanged:
     * "event_wether_ad_index_03" gives "sport_index", while "daily_link_2" stays as is. A switch
     * on a null String throws NullPointerException, so the key must not be null.
     */
    private static String getPageType(String locationKey) {
        String pageTime;
        switch (locationKey) {
            case "event_weather_ad_daily":
                pageTime = "15days_weather";
                break;
            case "event_wether_ad_index_01":
                pageTime = "sunscreen_index";
                break;
            case "event_wether_ad_index_02":
                pageTime = "cold_index";
                break;
            case "event_wether_ad_index_03":
                pageTime = "sport_index";
                break;
            case "event_wether_ad_index_04":
                pageTime = "clothes_index";
                break;
            case "event_wether_ad_index_05":
                pageTime = "travel_index";
                break;
            case "event_wether_ad_index_06":
                pageTime = "makeup_index";
                break;
            case "event_wether_ad_index_07":
                pageTime = "traffic_index";
                break;
            case "event_wether_ad_index_08":
                pageTime = "carwash_index";
                break;
            case "event_wether_ad_index_09":
                pageTime = "life_ad";
                break;
            case "event_wether_ad_index_fishing":
                pageTime = "fishing_index";
                break;
            case "event_wether_ad_index_07_01":
                pageTime = "tide_index";
                break;
            default:
                pageTime = locationKey;
                break;
        }
        return pageTime;
    }

    /**
     * 与上方为对应的中文
     *
     * @return
     */
    public static String getPageTypeWithPageTime(String pageType) {
        // Chinese display names for most keys of getPageType. "event_wether_ad_index_09",
        // "event_wether_ad_index_07_01" and any unlisted key give an empty string, and null throws
        // as in getPageType.
        String pageTime;
        switch (pageType) {
            case "event_weather_ad_daily":
                pageTime = "推荐";
                break;
            case "event_wether_ad_index_01":
                pageTime = "防晒指数";
                break;
            case "event_wether_ad_index_02":
                pageTime = "感冒指数";
                break;
            case "event_wether_ad_index_03":
                pageTime = "运动指数";
                break;
            case "event_wether_ad_index_04":
                pageTime = "穿衣指数";
                break;
            case "event_wether_ad_index_05":
                pageTime = "旅游指数";
                break;
            case "event_wether_ad_index_06":
                pageTime = "化妆指数";
                break;
            case "event_wether_ad_index_07":
                pageTime = "交通指数";
                break;
            case "event_wether_ad_index_08":
                pageTime = "洗车指数";
                break;
            case "event_wether_ad_index_fishing":
                pageTime = "钓鱼指数";
                break;
            default:
                pageTime = "";
        }
        return pageTime;
    }

    /**
     * 根据链接判断天气数据来源
     */
    public static String getWeatherDataType(String url) {
        // Substring match, not prefix match: any URL containing one of the two base addresses gets
        // that channel tag, and everything else, null included, gets an empty string.
        if (matchUrl(url, "https://weather.maker.example")) {
            return "channel_moji";
        }
        if (matchUrl(url, "https://m.weathercn.com/")) {
            return "channel_huafeng";
        }
        return "";
    }

    /**
     * False when either argument is null or empty, so callers need no null checks.
     */
    public static boolean matchUrl(String url, String pattern) {

        return !TextUtils.isEmpty(url) && !TextUtils.isEmpty(pattern) && url.contains(pattern);

    }


    /**
     * 根据缓存的Setting配置，修改广告的温度单位
     */
    public static String modifyTemperatureUnitInAdvertise(Context context, String advertiseAddr) {
        // Rewrites the first "unit=" value from the cached setting, so with Fahrenheit
        // "...?unit=c&x=1" becomes "...?unit=f&x=1". A URL without "unit=" gets "&unit=f" or
        // "&unit=c" appended, and null comes back as null.
        boolean isCentigrade = WeatherSettingUtils.getTempUnitSetting();
        // 填写广告地址的URL参数常量，的替换单位
        String arg = "unit=" + (isCentigrade ? "c" : "f");
        String url = advertiseAddr;
        if (advertiseAddr != null) {
            if (url.contains("unit=")) {
                url = url.replaceFirst("unit=" + "[^&]*", arg);
            } else {
                url += "&" + arg;
            }
        }
        return url;
    }

    /**
     * Reads the current pixel size, lets COUIChangeTextUtil adjust it for the scale and mode, and
     * writes it back in pixels; a repeated call starts from the already adjusted size.
     */
    public static void setSuitableFontSize(TextView textView, float scale, int mode) {
        float size = textView.getTextSize();
        size = COUIChangeTextUtil.getSuitableFontSize(size, scale, mode);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }


    /**
     * Paint counterpart of the TextView overload, with the same read-adjust-write order.
     */
    public static void setSuitableFontSize(Paint paint, float scale, int mode) {
        float size = paint.getTextSize();
        size = COUIChangeTextUtil.getSuitableFontSize(size, scale, mode);
        paint.setTextSize(size);
    }

    /**
     * 是否双时钟样式
     *
     * @param context
     * @return
     */
    public static boolean isDualClockEnabled(Context context) {
        // The secure setting defaults to 0, so an unset value counts as off; a null context gives
        // false.
        if (context == null) return false;
        return Settings.Secure.getInt(context.getContentResolver(), ENABLE_DUAL_CLOCK_SWITCH,
                VALUE_DISABLE_DUAL_CLOCK_SWITCH) == VALUE_ENABLE_DUAL_CLOCK_SWITCH;
    }

    /**
     * @description: 将天气包名加入后台限制信息
     * @
     * @return: void
     */
    public static void addBackgroundRestrictedInfo() {
        // Registers this app's package, as resolved by getPackageName, as both the target and the
        // only list entry. Throwable is caught, so a missing platform class or method only logs.
        try {
            OplusActivityManager manager = new OplusActivityManager();
            List<String> list = new ArrayList<>();
            list.add(getPackageName());//添加自身包名
            manager.addBackgroundRestrictedInfo(getPackageName(), list);
            DebugLog.d(TAG, "addBackgroundRestrictedInfo success");
        } catch (Throwable t) {
            DebugLog.e(TAG, "ERROR throwable: addBackgroundRestrictedInfo fail", t);
        }
    }

    /**
     * Inside a BaseWeatherMainActivity, the activity's own isSupportBlur decides and the global
     * BackgroundBlurUtils check is skipped; any other context uses the global check. Blur support
     * selects support_blur_top_space_height, otherwise top_space_height.
     */
    public static int getWeatherNavHeight(Context context) {
        if (context instanceof BaseWeatherMainActivity) {
            if (((BaseWeatherMainActivity) context).isSupportBlur()) {
                return ResourcesUtils.getDimensionPixelSize(context, R.dimen.support_blur_top_space_height);
            }
        } else if (BackgroundBlurUtils.isBlurSupported()) {
            return ResourcesUtils.getDimensionPixelSize(context, R.dimen.support_blur_top_space_height);
        }
        return ResourcesUtils.getDimensionPixelSize(context, R.dimen.top_space_height);
    }

    /**
     * centigrade false uses R.string.fsignal. A sentinel temperature keeps getTempString's
     * placeholder, with the unit appended after it.
     */
    public static String getTempWithUnit(Context context, int temp, boolean centigrade) {
        if (context == null) {
            return "";
        }
        String unit = !centigrade ? context.getString(R.string.fsignal) : context
                .getString(R.string.centigrade);

        return getTempString(temp) + unit;
    }

    /**
     * Same as getTempWithUnit, but appends the bare degree string instead of a unit.
     */
    public static String getTempWithDegree(Context context, int temp) {
        if (context == null) {
            return "";
        }
        String degree = context.getString(R.string.degree_only);

        return getTempString(temp) + degree;
    }

    /**
     * Only Integer.MAX_VALUE and Integer.MIN_VALUE can pass these comparisons, since no int lies
     * beyond them; they mark a missing reading. For example, transDataFromFToCelsius(-10000) gives
     * MAX_VALUE, which becomes "--°".
     */
    public static String getTempString(int temp) {
        String invalidTemp = "--\u00b0";
        if (temp >= Integer.MAX_VALUE || temp <= Integer.MIN_VALUE) {

            return invalidTemp;
        }

        return String.valueOf(temp);
    }

    public static boolean isNavigationBarHide(Context context) {
        return !COUINavigationBarUtil.isNavigationBarShow(context);
    }

    /**
     * Returns the part from the first space on, keeping that space: "Level 2" gives " 2". With no
     * space, the whole string comes back.
     */
    public static String getSubStringEnd(String warnLevel) {

        int level = warnLevel.indexOf(" ");

        if (level == -1) return warnLevel;

        String warnLevel1 = warnLevel.substring(level);

        return warnLevel1;
    }

    /**
     * Returns the part before the first space: "Level 2" gives "Level". With no space, the whole
     * string comes back.
     */
    public static String getSubStringBegin(String warnLevel) {

        int level = warnLevel.indexOf(" ");

        if (level == -1) return warnLevel;

        String warnLevel1 = warnLevel.substring(0, level);

        return warnLevel1;
    }

    /**
     * getStatusBarHeight
     *
     * @param context Context
     * @return int
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the platform has no such dimen, and then the height stays
        // 0.
        int statusBarHeight = 0;
        //获取status_bar_height资源的ID
        int resourceId = context.getResources().getIdentifier(STATUS_BAR_HEIGHT, DIMEN, ANDROID);
        if (resourceId > 0) {
            //根据资源ID获取响应的尺寸值
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    /**
     * Builds a context whose densityDpi is the default density rather than the current one,
     * wrapped with AppNoTitleTheme and the theme overlays. The density comes from the
     * persist.sys.display.density property, then DisplayUtils.getInitialDisplayDensity(), then
     * 480. A null context gives null.
     */
    public static Context setDefaultDisplay(Context context) {

        if (context == null) {
            return null;
        }

        Configuration configuration = context.getResources().getConfiguration();
        int currentDensityDpi = configuration.densityDpi;
        int defaultDensity = -1;

        // Linkage errors are caught along with exceptions, so a missing or mismatched native
        // helper leaves the value at -1 and moves on to the next source.
        try {
            defaultDensity = SystemPropNativeUtils.getInt(PERSIST_SYS_DISPLAY_DENSITY, -1);
        } catch (Exception | NoClassDefFoundError | NoSuchMethodError | NoSuchFieldError e) {
            DebugLog.e(TAG, "setDefaultDisplay", e);
        }

        if (defaultDensity != -1) {
            configuration.densityDpi = defaultDensity;
        } else {
            int initDpi = DEFAULT_DISPLAY_DENSITY_DPI;
            try {
                initDpi = DisplayUtils.getInitialDisplayDensity();
            } catch (Exception e) {
                DebugLog.e(TAG, "setDefaultDisplay", e);
            }

            configuration.densityDpi = initDpi;
        }
        Context configContext = context.createConfigurationContext(configuration);
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(configContext,
                R.style.AppNoTitleTheme);
        COUIThemeOverlay.getInstance().applyThemeOverlays(contextThemeWrapper);
        // The Configuration returned by getResources() is the live object, so the original density
        // is put back after the new context has been created.
        configuration.densityDpi = currentDensityDpi;
        return contextThemeWrapper;
    }

    /**
     * Same source order as setDefaultDisplay: property, then DisplayUtils, then 480, with 480 used
     * only when DisplayUtils throws.
     */
    public static int getDefaultDensity() {
        int defaultDensity = -1;

        try {
            defaultDensity = SystemPropNativeUtils.getInt(PERSIST_SYS_DISPLAY_DENSITY, -1);
        } catch (Exception | NoClassDefFoundError | NoSuchMethodError | NoSuchFieldError e) {
            DebugLog.e(TAG, "getDefaultDensity", e);
        }
        if (defaultDensity == -1) {
            try {
                defaultDensity = DisplayUtils.getInitialDisplayDensity();
            } catch (Exception exception) {
                defaultDensity = DEFAULT_DISPLAY_DENSITY_DPI;
                DebugLog.e(TAG, "getDefaultDensity error", exception);
            }
        }
        DebugLog.d(TAG, "getDefaultDensity density " + defaultDensity);
        return defaultDensity;
    }

    /**
     * Null counts as an empty collection.
     */
    public static int getCollectionSize(Collection collection) {
        return collection == null ? 0 : collection.size();
    }

    /**
     * Uses the application context's resources, so density overrides such as a setDefaultDisplay
     * context don't apply.
     */
    public static float getDimension(@DimenRes int resId) {
        return WeatherApplication.getAppContext().getResources().getDimension(resId);
    }

    /**
     * Reads the application context's configuration, which can differ from an activity that
     * overrides its own.
     */
    public static boolean isNightMode() {
       return isNightMode(WeatherApplication.getAppContext().getResources().getConfiguration());
    }

    public static boolean isNightMode(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        return isNightMode(configuration);
    }

    /**
     * Masks out the night bits of uiMode; UI_MODE_NIGHT_UNDEFINED counts as not night.
     */
    public static boolean isNightMode(Configuration configuration) {
        return (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isInstantPlatformInstalled(Context context) {
        return InstantUtils.obtainInstant().isInstantPlatformInstalled(context);
    }

    public static String getInstantVersion(Context context) {
        return InstantUtils.obtainInstant().getVersion(context);
    }


    /**
     * @param text
     * @param locktext
     * @description: 将指定字段以外的部分变小
     */
    public static SpannableString lowLightUnit(String text, String locktext) {

        // Shrinks the text around the kept part to DEFAULT_UNIT_SCALE_058.
        return lowLightUnit(text, locktext, DEFAULT_UNIT_SCALE_058);
    }

    public static SpannableString lowLightUnit(String text, String locktext, boolean isCenterTempUnit) {

        // The centered temperature unit gets the milder 0.72 scale; everything else gets 0.58.
        return lowLightUnit(text, locktext, isCenterTempUnit? DEFAULT_UNIT_SCALE_072 : DEFAULT_UNIT_SCALE_058);
    }

    /**
     * @description: 指定字段以外的部分按比例变小
     * @
     */
    public static SpannableString lowLightUnit(String text, String locktext, float scale) {

        // Shrinks the text before and after the first occurrence of locktext, which keeps full
        // size. For example, text "-3°C" with locktext "3" and scale 0.58 puts
        // RelativeSizeSpan(0.58) on "-" (0..1) and on "°C" (2..4). Empty locktext or no match
        // returns the plain text, and new SpannableString throws on a null text.
        SpannableString spanUnit = new SpannableString(text);
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(locktext)) {

            return spanUnit;
        }

        int start = text.indexOf(locktext);

        if (start < 0) return spanUnit;

        int end = start + locktext.length();

        if (start == end) return spanUnit;

        if (0 !=  start) {//指定字段不在开头时，缩小前面一段
            RelativeSizeSpan sizeS = new RelativeSizeSpan(scale);
            spanUnit.setSpan(sizeS, 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 缩小后面的单位和标点
        if (end != spanUnit.length()) { // 没有到字符串的最后面

            RelativeSizeSpan sizeS = new RelativeSizeSpan(scale);
            spanUnit.setSpan(sizeS, end, spanUnit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spanUnit;
    }

    /**
     * The Boolean is unboxed, so a null mheavy throws NullPointerException. When it is true, the
     * whole text gets a 3-pixel normal blur; the span is added to the passed object, and that
     * object is returned.
     */
    public static SpannableString blurValueUnit(SpannableString text, Boolean mheavy) {
        if (mheavy) {

            float radius = 3.0f;

            BlurMaskFilter bf = new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL);

            MaskFilterSpan fillterSpan = new MaskFilterSpan(bf);

            text.setSpan(fillterSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        return text;
    }

    /**
     * @param value
     * @param unit
     * @return SpannableString
     * @Title: highLightUnit
     * @Description: 高亮显示数值单位
     */
    public static SpannableString highLightUnit(String value, String unit) {
        // A scale of 1.0 leaves the part before the unit at its normal size.
        return highLightUnit(value, unit, 1.0f);
    }

    /**
     * @param value
     * @param unit
     * @param scale
     * @return
     */
    public static SpannableString highLightUnit(String value, String unit, float scale) {

        // Keeps the first occurrence of unit as is and scales the text before it. The text after
        // it becomes a superscript at an absolute 18 dp; the true argument makes the size
        // density-independent. For example, value "26°C" with unit "26" turns "°C" into an 18 dp
        // superscript.
        SpannableString spanUnit = new SpannableString(value);
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(unit)) {
            return spanUnit;
        }

        // find start index of unit in value string
        int start = value.indexOf(unit);

        // return if cannot find
        if (start < 0) {
            return spanUnit;
        }

        // end index of unit in value string
        int end = start + unit.length();
        // return if unit length is zero
        if (start == end) {
            return spanUnit;
        }

        if (0 != start) {
            // 前面一段按比例缩放
            spanUnit.setSpan(new RelativeSizeSpan(scale), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // 后面一段设为上标并指定字号
        if (end != spanUnit.length()) {
            DebugLog.i(TAG, "valueEnd != spannedResult.length()");
            DebugLog.i(TAG, "spannedResult " + spanUnit + " value End " + end + "spannedResult.length " + spanUnit.length());
            // 上标
            SuperscriptSpan superS = new SuperscriptSpan();
            // The superscript and the absolute size cover the same range, so the tail both rises
            // and changes size.
            spanUnit.setSpan(superS, end, spanUnit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 字号
            AbsoluteSizeSpan sizeS = new AbsoluteSizeSpan(18, true);
            spanUnit.setSpan(sizeS, end, spanUnit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spanUnit;
    }

    /**
     * 为字符串中指定的子串设置颜色
     *
     * @param source      源值
     * @param subString   要着色的子串
     * @param colorString 颜色值
     * @return SpannableString
     */
    @NonNull
    public static SpannableString tintTextSpan(String source, String subString, @ColorInt int colorString) {
        // A null source becomes an empty SpannableString, so the result is never null.
        SpannableString spannedResult = new SpannableString(source == null ? "" : source);

        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(subString)) {
            DebugLog.d(TAG, "change color span source or regex is null");
            return spannedResult;
        }

        // find start index of unit in value string
        int start = source.indexOf(subString);

        DebugLog.d(TAG, "changeColorSpan " + source + " find " + subString + " in " + start);

        // return if cannot find
        if (start >= 0) {
            // end index of unit in value string
            int end = start + subString.length();
            ForegroundColorSpan fcs = new ForegroundColorSpan(colorString);
            // Only the first occurrence is colored. SPAN_INCLUSIVE_EXCLUSIVE means text inserted
            // later at the span's start takes the color, while text inserted at its end does not.
            spannedResult.setSpan(fcs, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannedResult;

    }

    /**
     * 功能描述: 将字符串里的阿拉伯语数字转化为本地数字
     *
     * @param contentStr
     */
    public static String convertNumberToLocal(@Nullable String contentStr) {
        // Each digit run is reformatted in the default locale in chunks of at most
        // NUMBER_SPLIT_SIZE digits. A 20-digit run gives 20/18 = 1 segment, plus 1 for the
        // remainder of 2, so chunks of 18 and 2 digits. Null or empty input comes back as is.
        if (TextUtils.isEmpty(contentStr)) {
            return contentStr;
        }
        // 是否为长整型数字
        Matcher isMatch = NUMBER_PATTERN.matcher(contentStr);
        // The matcher scans the original input, while each replacement below changes contentStr;
        // empty matches give zero segments and skip the loop.
        while (isMatch.find()) {
            int segments;
            String numberStr = isMatch.group();
            segments = numberStr.length() / NUMBER_SPLIT_SIZE;
            if (numberStr.length() % NUMBER_SPLIT_SIZE != 0) {
                segments++;
            }
            for (int i = 0; i < segments; i++) {
                String targetNumber;
                String subNum = "";
                if (i == segments - 1) {
                    subNum = numberStr.substring(i * NUMBER_SPLIT_SIZE);
                } else {
                    subNum = numberStr.substring(i * NUMBER_SPLIT_SIZE, (i + 1) * NUMBER_SPLIT_SIZE);
                }
                try {
                    NumberFormat numberFormat = NumberFormat.getInstance(Locale.getDefault());
                    numberFormat.setGroupingUsed(false);
                    // Keeping the minimum integer digits equal to the chunk length preserves
                    // leading zeros, so "007" stays three digits instead of becoming "7".
                    numberFormat.setMinimumIntegerDigits(subNum.length());
                    targetNumber = numberFormat.format(Long.valueOf(subNum));
                    // Grouping is off, so only digit glyphs change; a "," or the Arabic thousands
                    // separator U+066C is still stripped. The digits themselves stay in the
                    // locale's numbering system.
                    targetNumber = targetNumber.replaceAll(",", "").replaceAll("\u066C", "");
                    // Replaces the first equal digit sequence in the current string; replaceFirst
                    // reads subNum as a regex, and a digits-only string matches literally.
                    contentStr = contentStr.replaceFirst(subNum, targetNumber);
                } catch (ArrayIndexOutOfBoundsException e) {
                    DebugLog.e(TAG, "convertNumberToLocal->ArrayIndexOutOfBoundsException subNum=" + subNum);
                }
            }
        }
        return contentStr;
    }

    /**
     * 功能描述: 将long数字转化为本地数字
     *
     * @param number
     */
    public static String convertNumberToLocal(long number) {
        // Grouping stays on here, so separators appear and are then removed: in an English locale
        // 1234567 formats as "1,234,567" and returns "1234567". Any exception falls back to plain
        // concatenation with ASCII digits.
        String content;
        try {
            content = NumberFormat.getInstance(Locale.getDefault()).format(number);
            content = content.replaceAll(",", "").replaceAll("\u066C", "");
        } catch (Exception e) {
            content = number + "";
        }
        return content;
    }

    /**
     * @description: 当前语言是阿拉伯或者波斯语
     * @
     * @return:
     */
    public static boolean currentLanguageIsArabOrFarsi() {
        //阿拉伯语 ar
        //波斯语 fa
        String language = Locale.getDefault().getLanguage();
        // Compares only the language part of the default locale, so any region of "ar" or "fa"
        // matches.
        return language.equalsIgnoreCase(LANGUAGE_CODE_ARAB) || language.equalsIgnoreCase(LANGUAGE_CODE_FARSI);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(float pxValue) {
        // Uses the system display metrics, not a context's, so a setDefaultDisplay context doesn't
        // affect it. Adding 0.5 before the int cast rounds non-negative values: 300 px at density
        // 2.75 is 109.09, plus 0.5 is 109.59, which gives 109.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (pxValue / scale + FLOAT_0_5);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(float dpValue) {
        // Same rounding as px2dip: 15 dp at density 2.75 is 41.25, plus 0.5 is 41.75, which gives
        // 41.
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + FLOAT_0_5);
    }

    /**
     * 判断event事件的x,y坐标是否在View的可视区域
     *
     * @param view  点击事件相应View对象
     * @param event 当前事件
     * @return 是否在可视区域
     */
    public static boolean isEventOnViewArea(View view, MotionEvent event) {
        // getLocalVisibleRect uses the view's own coordinates, and MotionEvent.getX/getY are
        // relative to the view that received the event. So the event must come from this view's
        // own touch handling for the test to hold.
        if (null == view) {
            return false;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        Rect rect = new Rect();
        view.getLocalVisibleRect(rect);
        return rect.contains(x, y);
    }

    /**
     * Based on the default locale rather than a view's resolved layout direction.
     */
    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * 获取当前语言字体
     */
    public static String getLanguageFont() {
        // Vietnamese gets DEFAULT_FONT; every other language gets EN_OS_REGULAR.
        Locale locale = Locale.getDefault();
        String lang = locale.getLanguage().toLowerCase(Locale.getDefault());
        boolean isSpecialLanguage = TextUtils.equals(LANGUAGE_VI, lang.toLowerCase(Locale.getDefault()));

        DebugLog.d(TAG, "getLanguageFont locale:" + locale.toLanguageTag() + " lang:" + lang + " special:" + isSpecialLanguage);
        if (isSpecialLanguage) {
            return DEFAULT_FONT;
        }
        return EN_OS_REGULAR;
    }

    /**
     * 支持唤起自推浏览器
     *
     * @return
     */
    public static boolean isSupportPushBrowser() {
        //海外版和平板不支持
        if (ObjectConstructInjector.isExpVersion() || AppFeatureUtils.isTabletDevice()) {
            // Exp builds and tablets never qualify, whatever browsers are installed.
            return false;
        }

        // Any one browser at its own minimum qualifies: HEP at HEP_PUSH_BROWSER_SUPPORT_VERSION,
        // or COS or OP at COS_OP_PUSH_BROWSER_SUPPORT_VERSION.
        Context context = WeatherApplication.getAppContext();

        //heytap浏览器版本
        boolean isSupportApplet = getBrowserVersion(context, BROWSER_TYPE_HEP) >= HEP_PUSH_BROWSER_SUPPORT_VERSION;
        if (isSupportApplet) {
            return true;
        }

        //coloros浏览器版本
        boolean isSupportColorOS = getBrowserVersion(context, BROWSER_TYPE_COS) >= COS_OP_PUSH_BROWSER_SUPPORT_VERSION;
        if (isSupportColorOS) {
            return true;
        }

        //OP浏览器版本
        boolean isSupportRum = getBrowserVersion(context, BROWSER_TYPE_OP) >= COS_OP_PUSH_BROWSER_SUPPORT_VERSION;

        return isSupportRum;
    }

    /**
     * 获取浏览器版本
     */
    public static Long getBrowserVersion() {
        // Returns the first non-zero version in HEP, OP, COS order, or 0. Comparing the boxed Long
        // with the int 0 unboxes it, so the test is numeric rather than by reference.
        Context context = WeatherApplication.getAppContext();
        Long browserType = getBrowserVersion(context, BROWSER_TYPE_HEP);
        if (browserType == 0) {
            browserType = getBrowserVersion(context, BROWSER_TYPE_OP);
            if (browserType == 0) {
                browserType = getBrowserVersion(context, BROWSER_TYPE_COS);
            }
        }
        return browserType;
    }

    /**
     * 根据浏览器类型获取版本号
     *
     * @param context
     * @param browserType
     * @return
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    public static Long getBrowserVersion(Context context, int browserType) {
        // BROWSER_TYPE_DEFAULT and unknown types map to a null package, which the lookup reports
        // as 0. Any exception also gives 0, so callers compare against minimums without null
        // checks.
        try {
            String browserPackage = getBrowserPackage(browserType);
            return getBrowserVersion(context, browserPackage).longValue();
        } catch (Exception e) {
            DebugLog.e(TAG, "getBrowserVersion: " + e.getMessage());
        }
        return 0L;
    }

    /**
     * 根据包名获取浏览器版本号
     */

    public static Long getBrowserVersion(Context context, String browserPackage) {
        try {
            PackageManager packageManager = context.getPackageManager();

            if (!TextUtils.isEmpty(browserPackage)) {
                // MATCH_UNINSTALLED_PACKAGES also finds a package uninstalled with its data kept.
                // Such a browser can report a non-zero version here even though
                // getBrowserPackageName skips it.
                PackageInfo packageInfo = packageManager.getPackageInfo(browserPackage, PackageManager.MATCH_UNINSTALLED_PACKAGES);
                long versionCode = packageInfo.getLongVersionCode();
                DebugLog.i(TAG, "browser version: " + versionCode);
                return versionCode;
            } else {
                DebugLog.e(TAG, "get browser version failed: package name is null! ");
            }
        } catch (Exception e) {
            DebugLog.e(TAG, "getBrowserVersion: " + e.getMessage());
        }
        return 0L;
    }

    /**
     * Defaults to true, meaning a new task, for an empty package name, a null context, no
     * meta-data, a missing key, or a missing package. Only a present key decides, inverted:
     * WeatherLightActivityEnable=true gives false.
     */
    public static boolean isBrowserPageInNewTask(Context context, String browserPackageName) {
        try {
            if (TextUtils.isEmpty(browserPackageName) || context == null) {
                return true;
            }
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(browserPackageName, PackageManager.GET_META_DATA);
            Bundle metaData = appInfo.metaData;

            if (metaData == null) {
                return true;
            }

            if (metaData.containsKey(BROWSER_NEW_TASK_ENABLE_KEY)) {
                boolean enable = metaData.getBoolean(BROWSER_NEW_TASK_ENABLE_KEY);
                DebugLog.d(TAG, BROWSER_NEW_TASK_ENABLE_KEY + " :" + enable);
                return !enable;
            } else {
                DebugLog.d(TAG, BROWSER_NEW_TASK_ENABLE_KEY + " key no such");
            }
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.d(TAG, "isBrowserPageInNewTask NameNotFoundException e " + e.getMessage());
        }
        return true;
    }

    /**
     * 获取当前包名是否被冻结
     *
     * @param app ApplicationInfo
     * @return true,false
     */
    public static boolean isOplusFreezed(ApplicationInfo app) {
        // False unless the frozen-app feature is supported and app is non-null. Errors, including
        // linkage errors from the native helper, also give false.
        boolean isFreezed = false;

        if (AppFeatureUtils.INSTANCE.isSupportFrozen() && app != null) {
            try {
                Context context = WeatherApplication.getAppContext();
                isFreezed = PackageNativeUtils.getFreezePackageState(context, app);
            } catch (Exception | NoClassDefFoundError | NoSuchMethodError | NoSuchFieldError e) {
                DebugLog.w(TAG, "getOplusFreezeState error: " + e);
            }
        }

        return isFreezed;
    }

    /**
     * When AppFeatureUtils.isOnePlusExp() and SystemProp.isAboveOS12() both hold, the export path
     * is used. Otherwise SYSTEM_STATEMENT_INTENT_ACTION is tried, then
     * SYSTEM_STATEMENT_INTENT_ACTION_COLOROS, both with flag extra 2 and the same package; a
     * failure of the second only logs.
     */
    public static void startToSystemPrivacyStatementPage(Context context) {
        if (AppFeatureUtils.isOnePlusExp() && SystemProp.isAboveOS12()) {
            startExportPrivacyPolicyActivity(context);
            return;
        }
        try {
            Intent intent = new Intent(SYSTEM_STATEMENT_INTENT_ACTION);
            intent.putExtra(SYSTEM_STATEMENT_INTENT_FLAG, 2);
            intent.setPackage(SYSTEM_STATEMENT_PACKAGE);
            context.startActivity(intent);
        } catch (Exception e) {
            Intent intent = new Intent(SYSTEM_STATEMENT_INTENT_ACTION_COLOROS);
            intent.putExtra(SYSTEM_STATEMENT_INTENT_FLAG, 2);
            intent.setPackage(SYSTEM_STATEMENT_PACKAGE);
            try {
                context.startActivity(intent);
            } catch (Exception exception) {
                DebugLog.e(TAG, "cannot jump to system privacy page.", exception);
            }
        }
    }

    /**
     * Same action, extra and package as the first domestic attempt, but the intent is built by
     * ObjectConstructInjector.constructIntent. Any failure falls back to the older legal-notice
     * intent, which sets no package.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    public static void startExportPrivacyPolicyActivity(Context context) {
        try {
            Intent intent = ObjectConstructInjector.constructIntent(SYSTEM_STATEMENT_INTENT_ACTION);
            intent.putExtra(SYSTEM_STATEMENT_INTENT_FLAG, 2);
            intent.setPackage(SYSTEM_STATEMENT_PACKAGE);
            context.startActivity(intent);
        } catch (Exception e) {
            DebugLog.e(TAG, "startExportPrivacyPolicyActivity: Failed to open privacy page: ", e);
            startOnePlusOldPrivacyPolicy(context);
        }
    }

    /**
     * Sends notice type 3 and the from-settings key as true. This is the end of the chain, so a
     * failure only logs.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    public static void startOnePlusOldPrivacyPolicy(Context context) {
        try {
            Intent firstAppIntent = ObjectConstructInjector.constructIntent(PRIVACY_ACTION);
            firstAppIntent.putExtra(PRIVACY_NOTICE_TYPE, 3);
            firstAppIntent.putExtra(PRIVACY_KEY, true);
            context.startActivity(firstAppIntent);
        } catch (Exception e) {
            DebugLog.e(TAG, "startOnePlusOldPrivacyPolicy: Failed to open privacy page: ", e);
        }
    }

    /**
     * 功能描述:判断当前是否为分屏状态
     * @return
     */
    public static boolean isSplitScreen() {
        // Only NoClassDefFoundError is caught, so a missing split-screen class gives false while
        // other exceptions propagate. The manager is queried twice, once for the log.
        try {
            DebugLog.d(TAG, "isSplitScreen:" + OplusSplitScreenManager.getInstance().isInSplitScreenMode());
            return OplusSplitScreenManager.getInstance().isInSplitScreenMode();
        } catch (NoClassDefFoundError e) {
            DebugLog.d(TAG, "here is a error:" + e.getMessage());
        }
        return false;
    }

    /**
     * 功能描述:获取错误返回的文案信息
     */
    public static String checkNetworkErrorType(Context context) {
        //获取错误类型
        int errorType = NoNetworkUtils.getErrorString(context, null, false);
        // -1 from getErrorString means there is no error to report. The result is an empty string
        // both then and when no message text exists for the code.
        if (errorType != -1) {
            String remindText = NoNetworkUtils.getNetworkRemindStringByErrorCode(context,
                    errorType);
            if (!TextUtils.isEmpty(remindText)) {
                DebugLog.d(TAG, "no_network_remind_text -> $remindText");
                return remindText;
            }
        }
        return "";


    }

    /**
     * True when either the product check or the tablet check holds.
     */
    public static boolean isTabletOrProductPeafowl() {
        return SystemProp.productPeafowl() || AppFeatureUtils.isTabletDevice();
    }

    /**
     * True only for a coarse-only grant: approximate location granted and precise location not
     * granted.
     */
    public static boolean hasCoarseNoFineLocationPermission(Context context, String packageName) {
        boolean hasCoarsePermission = context.getPackageManager().checkPermission(
                Manifest.permission.ACCESS_COARSE_LOCATION, packageName) == PackageManager.PERMISSION_GRANTED;

        boolean hasFinePermission = context.getPackageManager().checkPermission(
                Manifest.permission.ACCESS_FINE_LOCATION, packageName) == PackageManager.PERMISSION_GRANTED;

        DebugLog.d(TAG, "hasCoarseNoFineLocationPermission [" + packageName +  "]"
                + " hasCoarsePermission: " + hasCoarsePermission
                + ", hasFinePermission: " + hasFinePermission);

        return hasCoarsePermission && !hasFinePermission;
    }

    /**
     * Checks the named package, not necessarily this app, so any installed package can be queried.
     */
    public static boolean hasFineLocationPermission(Context context, String packageName) {
        return context.getPackageManager().checkPermission(Manifest.permission.ACCESS_FINE_LOCATION,
                packageName) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Starts only from a WeatherMainActivity, for result with request code 6; any other context
     * returns with no effect.
     */
    public static void requestLocationPermission(Context context, String packageName) {
        Intent i = new Intent();
        i.putExtra(CALLING_PACKAGE_NAME, packageName);
        i.setAction(PERMISSION_GRANT_ACTION);
        if (context instanceof WeatherMainActivity) {
            ((WeatherMainActivity) context).startActivityForResult(i, 6);
        }
    }

    /**
     * An empty stored order counts as more than three. Otherwise the comma-separated entries are
     * counted: "a,b,c,d" gives 4, so true, and "a,b,c" gives 3, so false. String.split drops
     * trailing empty strings, so "a,b,c,," also gives 3.
     */
    public static boolean exceedThreeMeteorologyInfo() {
        String meteorologySort = ExtensionKt.getStringPreference("meteorology_sort", "");
        if ("".equals(meteorologySort)) {
            return true;
        }
        // 是否大于3个气象信息
        try {
            return meteorologySort.split(",").length > METEOROLOGY_COUNT_THRESHOLD;
        } catch (PatternSyntaxException exception) {
        }
        return true;
    }

    /**
     * PowerManager.isInteractive reports whether the device is ready for interaction, normally
     * with the screen on; a missing service counts as off.
     */
    public static boolean  getDisplayStateOn() {
        PowerManager powerManager = (PowerManager) WeatherApplication.getAppContext().getSystemService(Activity.POWER_SERVICE);
        if(powerManager != null) {
            return powerManager.isInteractive();
        }
        return false;
    }

    /**
     * 跳转隐私政策
     * @param context
     * @param url
     * @return
     */
    public static boolean otherPrivacyUrlJumpToBrowser(Context context, String url) {
        // Returns true once the URL is handed to jumpToBrowser with the HEP type and no location
        // key, so no common event is sent.
        boolean noOutLink = AppFeatureUtils.INSTANCE.getNoOutLinkFeature();
        if (!TextUtils.isEmpty(url) && !noOutLink) {
            jumpToBrowser(context, BROWSER_TYPE_HEP, url, null, false, false);
            return true;
        }
        return false;
    }

    /**
     * 功能描述:用于国际版个人信息服务政策跳转到浏览器
     *
     * @param context
     * @param url
     * @return
     */
    public static boolean otherPersonalServiceUrlJumpToBrowser(Context context, String url) {
        // Jumps only on exp builds; domestic builds return false even with a valid URL.
        boolean noOutLink = AppFeatureUtils.INSTANCE.getNoOutLinkFeature();
        if (!TextUtils.isEmpty(url) && !noOutLink) {
            if (AppFeature.isExpVersion) {
                jumpToBrowser(context, BROWSER_TYPE_HEP, url, null, false, false);
                return true;
            }
        }
        return false;
    }

    public static String getByDayUrl(String url, int day) {
        boolean noOutLink = AppFeatureUtils.INSTANCE.getNoOutLinkFeature();
        if (!TextUtils.isEmpty(url) && !noOutLink && !AppFeature.isExpVersion && !AppFeatureUtils.isTabletDevice()) {
            if (url.contains("?")) {
                url += "&day=" + day;
            } else {
                url += "?day=" + day;
            }
            return getH5StringBuffer(url).toString();
        }
        return "";
    }

    @NonNull
    public static StringBuffer getH5StringBuffer(String url) {
        StringBuffer urlBuffer = new StringBuffer(url);
        if (!TextUtils.isEmpty(url)) {
            if (url.contains("?")) {
                urlBuffer.append("&frontCode=");
                urlBuffer.append("2.0");
            } else {
                urlBuffer.append("?frontCode=");
                urlBuffer.append("2.0");
            }
            urlBuffer.append("&infoEnable=true");
        }
        return urlBuffer;
    }

    public static String deleteSuffix(String url) {
        if (url == null) {
            return "";
        }
        StringBuilder urlStringBuffer = new StringBuilder(url);
        if (url.endsWith(TIDE_SUFFIX)) {
            urlStringBuffer.delete(urlStringBuffer.length() -
                            TIDE_SUFFIX.length(),
                    urlStringBuffer.length());
        }
        return urlStringBuffer.toString();
    }

    /**
     * Uses only the first warning's link, and only when WeatherDataCheckUtils accepts it. No
     * warnings, an invalid link, or the no-out-link feature give an empty string.
     */
    public static String getWarnWeatherUrl(WeatherWrapper weatherWrapper) {
        if (weatherWrapper.getWarnList() == null || weatherWrapper.getWarnList().isEmpty() || AppFeatureUtils.INSTANCE.getNoOutLinkFeature()) {
            return "";
        }
        if (!WeatherDataCheckUtils.isLinkValid(weatherWrapper.getWarnList().get(0).addLink)) {
            return "";
        }
        return weatherWrapper.getWarnList().get(0).addLink;
    }

    /**
     * 功能描述:获取降水Url
     */
    public static String getRainfallUrL(WeatherWrapper weatherWrapper) {
        // Null becomes an empty string, so callers can use TextUtils.isEmpty alone.
        if (weatherWrapper.getRainFallAdLink() == null) {
            return "";
        }
        return weatherWrapper.getRainFallAdLink();
    }

    /**
     * Needs both the video URL and the deeplink. It returns the web URL when no browser reaches
     * version code 7220000, and the deeplink otherwise.
     */
    public static String getCctvWeatherForecastUrl(Context context, WeatherWrapper weatherWrapper) {
        boolean noOutLink = AppFeatureUtils.INSTANCE.getNoOutLinkFeature();
        String cctvUrl = weatherWrapper.getWeatherInfoModel().getMForecastVideoUrl();
        String cctvDeeplink = weatherWrapper.getWeatherInfoModel().getMForecastVideoDeepLink();
        if (noOutLink || TextUtils.isEmpty(cctvDeeplink) || TextUtils.isEmpty(cctvUrl)) {
            return "";
        }
        int type = LocalUtils.compareBrowserVersionAndGetType(context, 7220000L);
        return type == 0 ? cctvUrl : cctvDeeplink;
    }

    /**
     * 功能描述:获取气象云图Url
     */
    public static List<String> getMeteorologyUrl(WeatherWrapper weatherWrapper) {
        // The list order follows the seven calls — wind, temp, visibility, pressure, uv, humidity,
        // sunrise — so a position always refers to the same kind of link.
        List<String> meteorologyUrlList = new ArrayList<>();

        //风
        meteorologyUrlList.add(NoticeDataUtils.createMeteorologyLink(
                weatherWrapper.getWeatherInfoModel().getMMeteorologyLink(), "wind"));

        //温度
        meteorologyUrlList.add(NoticeDataUtils.createMeteorologyLink(
                weatherWrapper.getWeatherInfoModel().getMMeteorologyLink(), "temp"));

        //能见度
        meteorologyUrlList.add(NoticeDataUtils.createMeteorologyLink(
                weatherWrapper.getWeatherInfoModel().getMMeteorologyLink(), "visibility"));

        //气压
        meteorologyUrlList.add(NoticeDataUtils.createMeteorologyLink(
                weatherWrapper.getWeatherInfoModel().getMMeteorologyLink(), "pressure"));

        //紫外线
        meteorologyUrlList.add(NoticeDataUtils.createMeteorologyLink(
                weatherWrapper.getWeatherInfoModel().getMMeteorologyLink(), "uv"));

        //湿度
        meteorologyUrlList.add(NoticeDataUtils.createMeteorologyLink(
                weatherWrapper.getWeatherInfoModel().getMMeteorologyLink(), "humidity"));

        //日出时间
        meteorologyUrlList.add(NoticeDataUtils.createMeteorologyLink(
                weatherWrapper.getWeatherInfoModel().getMMeteorologyLink(), "sunrise"));

        return meteorologyUrlList;
    }

    /**
     * An empty location key, no information instance, a missing notice config "1001", or no
     * articles all give an empty list.
     */
    public static List<String> getWeatherInfoUrl(WeatherWrapper weatherWrapper) {
        List<String> weatherInfoUrlList = new ArrayList<>();
        if (TextUtils.isEmpty(weatherWrapper.getLocationKey())) {
            return weatherInfoUrlList;
        }
        InformationImpl instance = InformationImpl.getInformationImpl(weatherWrapper.getLocationKey(), weatherWrapper);
        if (instance == null) {
            return weatherInfoUrlList;
        }
        List<Article> articles = instance.getArticles();
        if (NoticeDataUtils.getConfigByNoticeType("1001") == null ||
                articles == null || articles.size() <= 0) {
            return weatherInfoUrlList;
        }
        for (int i = 0; i < articles.size(); i++) {
            if (TextUtils.isEmpty(articles.get(i).getTitle()) || TextUtils.isEmpty(articles.get(i).getDeeplink())
                    || TextUtils.isEmpty(articles.get(i).getUrl())) {
                continue;
            }
            String url = "";
            // Overseas builds add an empty string for each complete article, so the list still
            // holds one entry per article with a title, deeplink and URL.
            if (!AppFeature.isExpVersion) {
                url = getWeatherInfoDomestic(articles.get(i).getDeeplink(), articles.get(i).getUrl(), articles.get(i).getContentType());
            }
            weatherInfoUrlList.add(url);
        }
        return weatherInfoUrlList;
    }

    /**
     * Same deeplink-or-URL choice as jumpToWeatherInfoBrowser, returned instead of opened. It
     * gives an empty string when the chosen link and the URL are both empty.
     */
    public static String getWeatherInfoDomestic(String deepLink, String url, int contentType) {
        String deeplink = deepLink;
        int jumpType = contentType;

        DebugLog.d(TAG, "jumpToWeatherInfoBrowser() deeplink =" + deeplink + " action1 =" + url + " urlType =" + jumpType);
        boolean isSupportDeeplink;

        if (jumpType == SCROLL_INFORMATION_VIDEO_TYPE || jumpType == SCROLL_INFORMATION_VIDEO_TYPE1) {
            isSupportDeeplink = compareBrowserVersionAndGetType(WeatherApplication.getAppContext(),
                    BROWSER_VERSION_LIMIT_VIDEO) != 0;
            if (isSupportDeeplink && !TextUtils.isEmpty(deeplink)) {
                return deeplink;
            } else {
                if (!TextUtils.isEmpty(url)) {
                    return url;
                }
            }
        } else {
            isSupportDeeplink = compareBrowserVersionAndGetType(WeatherApplication.getAppContext(),
                    BROWSER_VERSION_LIMIT_TEXT) != 0;
            if (isSupportDeeplink && !TextUtils.isEmpty(deeplink)) {
                return deeplink;
            } else {
                if (!TextUtils.isEmpty(url)) {
                    return url;
                }
            }
        }
        return "";
    }

    /**
     * One URL per life index in list order. A missing index wrapper or an empty list gives an
     * empty list, and a null env counts as 0.
     */
    public static List<String> getLifeListUrl(WeatherWrapper weatherWrapper) {
        List<String> pageUrlList = new ArrayList<>();
        if (weatherWrapper.getLifeIndexVOs() == null) {
            return pageUrlList;
        }
        List<IndexVO> indexVOs = weatherWrapper.getLifeIndexVOs().getIndexVOs();
        Integer integer = weatherWrapper.getLifeIndexVOs().getEnv();
        int env = 0;
        if (integer != null) {
            env = weatherWrapper.getLifeIndexVOs().getEnv();
        }
        if (indexVOs == null || indexVOs.isEmpty()) {
            return pageUrlList;
        }
        for (int j = 0; j < indexVOs.size(); j++) {
            String url = indexVOs.get(j).getAdUrl();
            // Positions 1, 4 and 6 get the H5 parameters. Positions 2, 3, 5, 7 and 8 get
            // "#todayDetails" when the URL is non-empty and outbound links are allowed. Other
            // positions keep the URL as is.
            switch (indexVOs.get(j).getPos()) {
                case 1:
                case 4:
                case 6:
                    url = getH5StringBuffer(url).toString();
                    break;
                case 2:
                case 3:
                case 5:
                case 7:
                case 8:
                    if (!AppFeatureUtils.INSTANCE.getNoOutLinkFeature()) {
                        if (!TextUtils.isEmpty(url)) {
                            url += "#todayDetails";
                        }
                    }
                    break;
                default:
                    break;
            }
            String description = indexVOs.get(j).getName();
            // With env 0, the clothing and cold index names also get the H5 parameters; this runs
            // after the position rule.
            if (env == 0) {
                if ("穿衣指数".equals(description) ||
                        "感冒指数".equals(description)) {
                    url = getH5StringBuffer(url).toString();
                }
            }
            pageUrlList.add(url);
        }
        return pageUrlList;
    }

    /**
     * Measures with a new Paint of the given size and typeface; the width is truncated to int.
     */
    @SuppressLint("WrongConstant")
    public static int getTextWidth(String textContent, float textSize, Typeface typeface) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setTypeface(typeface);
        return (int) paint.measureText(textContent);
    }

    /**
     * Also applies the font feature settings before measuring, since features such as tabular
     * figures change the width.
     */
    @SuppressLint("WrongConstant")
    public static int getTextWidth(String textContent, float textSize, Typeface typeface, String mCustomRollFeature) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setTypeface(typeface);
        paint.setFontFeatureSettings(mCustomRollFeature);
        return (int) paint.measureText(textContent);
    }

    /**
     * Formats the measure in narrow width and removes the formatted number, leaving the unit. If
     * the measure formats as "5km" and the number as "5", the result is "km". Both parts use the
     * same NumberFormat, so their digits match.
     */
    public static String getUnitString(Locale locale, MeasureUnit units, double magnitude) {
        Measure measure = new Measure(magnitude, units);
        android.icu.text.NumberFormat numberFormat = android.icu.text.NumberFormat.getInstance(locale);
        MeasureFormat measureFormat = MeasureFormat.getInstance(locale, MeasureFormat.FormatWidth.NARROW, numberFormat);
        String value = measureFormat.formatMeasures(measure);
        String number = numberFormat.format(magnitude);
        value = value.replace(number, "");
        return value.trim();
    }

    /**
     * Returns the full narrow-width string, number and unit together.
     */
    public static String getUnitData(Locale locale, MeasureUnit units, double magnitude) {
        Measure measure = new Measure(magnitude, units);
        android.icu.text.NumberFormat numberFormat = android.icu.text.NumberFormat.getInstance(locale);
        MeasureFormat measureFormat = MeasureFormat.getInstance(locale, MeasureFormat.FormatWidth.NARROW, numberFormat);
        return measureFormat.formatMeasures(measure);
    }

    /**
     * 判断是否为英尺符号
     *
     * @param unit
     * @return
     */
    public static Boolean isFootSymbol(String unit) {
        // Accepts the prime sign U+2032 or an ASCII apostrophe; a null unit throws.
        if (unit.equals("\u2032") || unit.equals("'")) {
            return true;
        }
        return false;
    }

    /**
     * True when the HEP version is at or below
     * Constants.BROWSER_VERSION_CODE_ANDROIDS_NOTSHOW_CODE. This includes the case where HEP is
     * not installed, since its version then reads as 0.
     */
    public static Boolean IsBrowserSupportCloudPlugin(Context context) {
        return getBrowserVersion(context, BROWSER_TYPE_HEP) <= Constants.BROWSER_VERSION_CODE_ANDROIDS_NOTSHOW_CODE;
    }

    /**
     * Kills this process at once; no lifecycle callbacks run.
     */
    public static void safeExitApp() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @VisibleForTesting
    public static Drawable getAppIcon() {
        Drawable drawable;
        PackageManager pm = WeatherApplication.getAppContext().getPackageManager();
        String packageName = WeatherApplication.getAppContext().getPackageName();
        // A lookup failure leaves a blank ApplicationInfo, whose loadIcon returns the package
        // manager's default icon instead of null.
        PackageItemInfo info = new ApplicationInfo();
        try {
            info = pm.getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.d(TAG, "getAppIcon: " + e.getMessage());
        }
        drawable = info.loadIcon(pm);
        return drawable;
    }

    /**
     * Returns the weather package name used for jumps: net.oneplus.weather on
     * OnePlus exp, otherwise the current package name.
     *
     * @return return right package name
     */
    public static String getJumpWeatherPackageName() {
        String packageName = getPackageName();
        if (AppFeatureUtils.isOnePlusExp()) {
            return ONE_PLUS_WEATHER_PACKAGE_NAME;
        }
        return packageName;
    }

    /**
     * get calling actvity package name
     */
    public static String getCallerPackageName(Activity activity) {
        // Tries the sources in order: the referrer URI's host, then the host of EXTRA_REFERRER,
        // then of EXTRA_REFERRER_NAME, then the calling activity. The calling activity is known
        // only when this activity was started for result. With no source, or on an exception, the
        // result is null.
        String packageName = null;
        try {
            Uri uri = activity.getReferrer();
            if (uri != null) {
                packageName = uri.getHost();
                DebugLog.d(TAG, "getCallerPackageName " + packageName);
                return packageName;
            }
            String appPackageName = activity.getIntent().getStringExtra(Intent.EXTRA_REFERRER);
            if (appPackageName != null && !appPackageName.isEmpty()) {
                packageName = Uri.parse(appPackageName).getHost();
                DebugLog.d(TAG, "getCallerPackageName " + packageName);
                return packageName;
            }
            appPackageName = activity.getIntent().getStringExtra(Intent.EXTRA_REFERRER_NAME);
            if (appPackageName != null && !appPackageName.isEmpty()) {
                packageName = Uri.parse(appPackageName).getHost();
                DebugLog.d(TAG, "getCallerPackageName " + packageName);
                return packageName;
            }
            ComponentName callActivity = activity.getCallingActivity();
            if (callActivity != null) {
                packageName = callActivity.getPackageName();
                DebugLog.d(TAG, "getCallerPackageName " + packageName);
                return packageName;
            }
        } catch (Exception e) {
            DebugLog.e(TAG, "getCallerPackageName err:" + e);
        }
        return packageName;
    }

    /**
     * A null or empty caller counts as a launcher start. Otherwise the caller must appear in the
     * cached list, which is filled on first use.
     */
    public static Boolean isLauncherStart(String callingPackage) {
        if (callingPackage == null || callingPackage.isEmpty()) {
            return true;
        }

        if (LAUNCHER_NAME_LIST.isEmpty()) {
            getAllLaunchers();
        }

        // Reached when discovery threw before adding anything; the two default names are then
        // cached for the rest of the process.
        if (LAUNCHER_NAME_LIST.isEmpty()) {
            LAUNCHER_NAME_LIST.addAll(Arrays.asList(DEFAULT_LAUNCHER_NAME_LIST));
        }

        return LAUNCHER_NAME_LIST.contains(callingPackage);
    }

    /**
     * Collects each distinct package with an ACTION_MAIN and CATEGORY_HOME activity into the
     * shared cache.
     */
    private static void getAllLaunchers() {
        try {
            Context context = WeatherApplication.getAppContext();
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentActivities(intent, 0);
            List<String> tempLauncherNameList = new ArrayList<>();
            for (ResolveInfo resolveInfo : resolveInfos) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                if (activityInfo != null) {
                    String packageName = activityInfo.packageName;
                    if ((packageName != null) && (!tempLauncherNameList.contains(packageName))) {
                        tempLauncherNameList.add(packageName);
                    }
                }
            }

            if (!tempLauncherNameList.isEmpty()) {
                LAUNCHER_NAME_LIST.addAll(tempLauncherNameList);
            }

            // This app's own package is added too, so a start from the app itself counts as a
            // launcher start. After a successful run the list is never empty.
            LAUNCHER_NAME_LIST.add(context.getPackageName());
            DebugLog.d(TAG, "getAllLaunchers launcherNameList:" + LAUNCHER_NAME_LIST.toString());
        } catch (Exception e) {
            DebugLog.e(TAG, "getAllLaunchers err:" + e);
        }
    }

    public static Boolean isNeedShortenedMargins() {
        // 音量键在顶部或 white swan 机型，且字体缩放不低于1.6时需要缩短边距
        return (AppFeatureUtils.isVolumeKeyTop() || SystemProp.productWhiteSwan())
                && ViewUtils.getViewFontScale() >= 1.6F;
    }

    /**
     * Inverse mapping of the browser types: BROWSER_TYPE_DEFAULT and unknown values give null,
     * which callers treat as no package.
     */
    public static String getBrowserPackage(int browserType) {
        if (browserType == BROWSER_TYPE_HEP) {
            return "com.heytap.browser";
        } else if (browserType == BROWSER_TYPE_OP) {
            return "com.android.browser";
        } else if (browserType == BROWSER_TYPE_COS) {
            return "com.coloros.browser";
        }
        return null;
    }

    /**
     * Same night mask test as the Configuration overload, for callers holding only the raw uiMode
     * value.
     */
    public static boolean isNightMode(int uiMode) {
        return (uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }
}
