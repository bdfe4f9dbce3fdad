/*
 * Static helpers used across the ad feed code, with no instance state. They cover network checks,
 * dp and color conversion, amount and time formatting, URL and JSON conversion, stack-trace
 * trimming, app launch and install checks, and ad-specific work. The ad-specific helpers build
 * trace ids, build download requests, assemble action interceptor chains and keep video progress
 * in an ad's mutable info map. Most helpers catch their own exceptions and return a neutral value
 * such as null, "", false or -1, so callers must check results instead of catching. The only
 * shared state is the cached debuggable flag; several helpers read the global context from
 * AppContext.
 */
package com.ixtavio.ca.core.innerapi.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.graphics.ColorUtils;

import com.ixtavio.ca.core.innerapi.provider.ActionChainExtraParams;
import com.ixtavio.ca.core.innerapi.provider.ActionInterceptor;
import com.ixtavio.ca.core.innerapi.provider.AppDownloader;
import com.ixtavio.ca.core.innerapi.provider.DownloadInfoImpl;
import com.ixtavio.ca.core.innerapi.provider.FeedAdImpl;
import com.ixtavio.ca.core.innerapi.provider.InstDownloadHelper;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.innerapi.provider.RealActionInterceptorChain;
import com.ixtavio.ca.core.provider.MinorVerifyActionInterceptor;
import com.ixtavio.ca.core.test.TestSafeEnv;
import com.ixtavio.ca.core.utils.StatMonitorUtilities;
import com.ixtavio.cmn.an.crypt.Base64Tool;
import com.ixtavio.cmn.an.ext.ActivityExtraParams;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.func.mixnet.api.MixNet;
import com.ixtavio.cmn.func.mixnet.api.NetRequest;
import com.ixtavio.cmn.func.mixnet.api.NetResponse;
import com.ixtavio.feed.api.AbsAdViewFactory;
import com.ixtavio.feed.api.IFeedUiAdapter;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.view.PlayerView;
import com.ixtavio.feed.nativead.Action;
import com.ixtavio.feed.nativead.ExtraInfo;
import com.ixtavio.feed.nativead.FeedNativeAd;
import com.ixtavio.feed.nativead.impl.FeedNativeAdImpl;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Declared abstract and given only static members, so it serves as a namespace and is never
 * instantiated.
 */
public abstract class FeedUtilities {


    /**
     * Log tag passed to every LogTool call in this class.
     */
    private static final String TAG = "FeedUtilities";
    /**
     * Debuggable flag cached by isApkDebug. It stays null until the first call, then keeps that
     * first answer for the life of the process; volatile makes a written value visible to other
     * threads.
     */
    public static volatile Boolean sIsApkDebug;

    /**
     * The min check runs first, so when min is greater than max, any value below min still returns
     * min. For example, clamp(7, 10, 5) gives 10.
     */
    public static float clamp(float value, float min, float max) {
        if (value < min) {
            value = min;
        } else if (value > max) {
            value = max;
        }

        return value;
    }

    /**
     * Integer twin of the float clamp, with the same order of checks: clamp(15, 0, 10) gives 10
     * and clamp(-3, 0, 10) gives 0.
     */
    public static int clamp(int value, int min, int max) {
        if (value < min) {
            value = min;
        } else if (value > max) {
            value = max;
        }

        return value;
    }

    /**
     * Uses "exception:catch" as the tag, the same default the two-argument form substitutes for an
     * empty tag.
     */
    public static void showDevExceptionToast(String message) {
        showDevExceptionToast("exception:catch", message);
    }

    /**
     * Shows a toast only when all three hold: TestSafeEnv is enabled, the provider reports dev
     * mode, and the app is debuggable. Otherwise it does nothing, so it is harmless to call from
     * catch blocks.
     */
    public static void showDevExceptionToast(String tag, String message) {
        Context context = AppContext.get();
        // Without a global context neither the provider nor the toast can be reached, so the call
        // is dropped silently.
        if (context == null) {
            return;
        }
        boolean bDev = Providers.getInstance(context).isDev();
        if (TestSafeEnv.isEnabled() && bDev && isApkDebug(context)) {
            if (TextUtils.isEmpty(tag)) {
                tag = "exception:catch";
            }
            String mes = tag + ":" + message;
            // Caps the combined "tag:message" text at 200 characters so a long exception text
            // stays readable in a toast.
            if (mes.length() > 200) {
                mes = mes.substring(0, 200);
            }
            Providers.getInstance(context).getToastProvider().showToast(context, mes, Toast.LENGTH_LONG);
        }
    }

    /**
     * Returns the ConnectivityManager type constant of the active network, such as TYPE_WIFI or
     * TYPE_MOBILE. Returns -1 when nothing is connected or the lookup throws, including for a null
     * context.
     */
    public static int getNetworkType(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                return activeNetworkInfo.getType();
            }
        } catch (Exception e) {
            LogTool.w(TAG, "getNetworkType", e);
        }
        return -1;
    }

    /**
     * True only when the active network is mobile and is both available and connected. A mobile
     * network that is still connecting returns false.
     */
    public static boolean isMobileNetwork(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

            if (activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected();
            }
        } catch (Exception e) {
            LogTool.w(TAG, "isMobileNetwork", e);
        }
        return false;
    }

    /**
     * Unlike isMobileNetwork, this checks only that the active network's type is Wi-Fi; it does
     * not look at its connection state.
     */
    public static boolean isWifiAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
        } catch (Exception e) {
            LogTool.w(TAG, "isWifiAvailable", e);
        }
        return false;
    }

    /**
     * True when the active network reports State.CONNECTED, whatever its type; any exception
     * yields false.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null && activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        } catch (Exception e) {
            LogTool.w(TAG, "isNetworkAvailable", e);
        }
        return false;
    }

    /**
     * Short alias of convertDpToPixel, so both names give the same truncated pixel count.
     */
    public static int dp2px(float dp) {
        return convertDpToPixel(dp);
    }

    public static int convertDpToPixel(float dp) {
        // The cast truncates toward zero rather than rounding. At density 1.5, 3dp gives 4.5,
        // which becomes 4 pixels.
        return (int) convertDpToPixelFloat(dp);
    }

    public static float convertDpToPixelFloat(float dp) {
        return convertDpToPixelFloat(dp, null);
    }

    /**
     * A null Resources falls back to getResources(), which never returns null, so the density read
     * below always has an object to use.
     */
    public static float convertDpToPixelFloat(float dp, Resources resources) {
        if (resources == null) {
            resources = getResources();
        }

        float density = resources.getDisplayMetrics().density;
        return dp * density;
    }

    /**
     * Prefers the app context's resources so the density matches the app's configuration;
     * Resources.getSystem() is the fallback when AppContext is not yet set.
     */
    public static Resources getResources() {
        Context context = AppContext.get();
        Resources resources;
        if (context != null) {
            resources = context.getResources();
        } else {
            resources = null;
        }
        if (resources == null) {
            resources = Resources.getSystem();
        }
        return resources;
    }

    /**
     * Formats to two decimals, then strips trailing zeros and a trailing dot: 12.5 gives "12.50"
     * then "12.5", 3.0 gives "3.00" then "3", and 100 gives "100.00" then "100". Returns "0" if
     * formatting throws.
     */
    public static String getFormatAmount(double amount) {
        String ret = "0";
        try {
            ret = new DecimalFormat("#0.00").format(amount).replaceAll("\\.?0+$", "");
        } catch (Throwable e) {
            LogTool.w(TAG, "getFormatAmount error!", e);
        }
        return ret;
    }

    /**
     * Accepts colors with or without a leading '#'. Only the 7-character #RRGGBB and 9-character
     * #AARRGGBB forms are parsed, so "ff0000" becomes red while "fff" returns defColor. A bad hex
     * digit makes parseColor throw, which is caught and also leaves defColor.
     */
    public static Integer getFormatColor(String color, Integer defColor) {
        if (TextUtils.isEmpty(color)) {
            return defColor;
        }
        try {
            if (!color.startsWith("#")) {
                color = "#" + color;
            }
            if (color.length() == 7 || color.length() == 9) {
                defColor = Color.parseColor(color);
            }
        } catch (Throwable e) {
            LogTool.w(TAG, "getFormatColor error!", e);
        }
        LogTool.i(TAG, "getFormatColor color=" + color + ",result=" + (defColor != null ? Integer.toHexString(defColor.intValue()) : null));
        return defColor;
    }

    /**
     * Scales the HSL lightness by ratio, so 0.5 halves it and 1.0 returns the input untouched.
     * HSLToColor yields an opaque color, so the original alpha is put back with Color.argb.
     */
    public static int getBrightnessColor(int color, float ratio) {
        if (ratio == 1.0F) {
            return color;
        }
        try {
            float[] hsl = new float[3];
            ColorUtils.colorToHSL(color, hsl);
            hsl[2] *= ratio;
            int brightColor = ColorUtils.HSLToColor(hsl);
            color = Color.argb(Color.alpha(color), Color.red(brightColor), Color.green(brightColor), Color.blue(brightColor));
        } catch (Throwable e) {
        }
        return color;
    }

    /**
     * Uses millisecond epoch input and the device's default zone, printed in 24-hour form.
     */
    public static String formatTimestamp(long timestamp) {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneId.systemDefault())
                .format(Instant.ofEpochMilli(timestamp));
    }

    /**
     * Returns everything from the last '.' to the end, dot included: "a/b.mp4" gives ".mp4". With
     * no dot, substring(-1) throws and the catch leaves "". A query string stays attached, so
     * "b.mp4?t=1" gives ".mp4?t=1".
     */
    public static String getSuffixFormat(String url) {
        String suffix = "";
        if (!TextUtils.isEmpty(url)) {
            try {
                suffix = url.substring(url.lastIndexOf("."));
                if (!TextUtils.isEmpty(suffix)) {
                    LogTool.d(TAG, "suffix=" + suffix);
                    return suffix;
                }
            } catch (Exception e) {
                LogTool.w(TAG, "", e);
            }
        }
        return suffix;
    }

    /**
     * Decided only by the suffix, compared case-insensitively: "clip.MP4" is a video, but
     * "clip.mp4?x=1" is not, because its suffix keeps the query.
     */
    public static boolean isVideoAd(String url) {
        return !TextUtils.isEmpty(url) && ".mp4".equalsIgnoreCase(getSuffixFormat(url));
    }

    /**
     * Builds an ad from a fixed JSON payload through the same createFromJson path used for real
     * ads, then wraps it in FeedAdImpl. An empty adUid falls back to "mock_ad_uid". A parse
     * failure or thrown error returns null.
     */
    public static FeedAdImpl createMockFeedAd(String adUid) {
        String input = "{\"id\":\"1234567890\",\"posId\":\"1234567890_Sdk_Mock_Id\",\"interactionText\":\"mock\",\"adFlagText\":\"广告\",\"interactionType\":1,\"imageMode\":5,\"loadedTime\":1538030732021,\"duration\":0,\"materials\":[{\"url\":\"mock\",\"md5\":\"\",\"size\":0,\"aspectRatio\":0.4615384638309479,\"id\":100000}],\"action\":{\"type\":1,\"targetUrl\":\"mock\",\"isMarketDp\":false},\"extraInfo\":{\"traceId\":\"mock\",\"channel\":\"\",\"tkCon\":\"\",\"tkRef\":\"default\",\"isTopped\":false,\"isAdvertorial\":false,\"requestId\":\"test-requestId\",\"moduleId\":\"test-moduleId\",\"adSource\":0,\"quickOpenApp\":false,\"quickOpenAppVisibleAreaRatio\":0,\"filterUninstallDpAd\":false,\"statMap\":{},\"posIndex\":-1,\"jsWhiteListSwitch\":0,\"rpBatchNo\":\"\",\"isOpenInstallApp\":false,\"videoLteCacheable\":false},\"blockingTags\":[],\"brandLogo\":{\"url\":\"\",\"md5\":\"\",\"size\":0,\"aspectRatio\":0,\"id\":0},\"monitors\":{\"801\":{\"type\":801,\"duplicateRemoval\":false,\"isVisibleTrackMonitor\":false,\"monitorUrls\":[\"mockUrl\"],\"monitorSdkTypes\":[],\"statisticMap\":{},\"sentTime\":0}},\"countDown\":5000}";
        try {
            FeedNativeAdImpl ad = FeedNativeAdImpl.createFromJson(input, null, null);
            if (ad != null) {
                FeedAdImpl feedAdImpl = new FeedAdImpl(ad);
                feedAdImpl.setAdUid(TextUtils.isEmpty(adUid) ? "mock_ad_uid" : adUid);
                LogTool.d(TAG, "createMockFeedAd: feedAd = " + feedAdImpl);
                return feedAdImpl;
            }
        } catch (Throwable t) {
        }
        return null;
    }

    /**
     * Delegates to StatMonitorUtilities.reportStEventAsync; this wrapper adds nothing of its own.
     */
    public static void reportStEvent(Context context, String eventId, Map<String, String> map) {
        StatMonitorUtilities.reportStEventAsync(context, eventId, map);
    }

    /**
     * Passes every argument through to StatMonitorUtilities.reportMonitorEvent unchanged.
     */
    public static void reportMonitorEvent(Context context, List<String> urlList, Map<String, String> headerMap, String eventId, String eventName, boolean useOkHttp) {
        StatMonitorUtilities.reportMonitorEvent(context, urlList, headerMap, eventId, eventName, useOkHttp);
    }

    /**
     * Appends each entry with a non-empty key and value; others are skipped. The Uri builder
     * percent-encodes keys and values. An empty url, or a null or empty map, returns the url as
     * given.
     */
    public static String appendUrlParams(String url, Map<String, String> params) {
        if (TextUtils.isEmpty(url) || params == null || params.isEmpty()) {
            return url;
        }
        try {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    builder.appendQueryParameter(key, value);
                }
            }
            return builder.build().toString();
        } catch (Throwable e) {
            LogTool.w(TAG, "appendUrlParams", e);
            // Uri 解析失败时手动拼接参数
            try {
                StringBuilder builder = new StringBuilder(url);
                boolean hasQuery = url.contains("?");
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        builder.append(hasQuery ? "&" : "?");
                        builder.append(key);
                        builder.append("=");
                        builder.append(value);
                        hasQuery = true;
                    }
                }
                return builder.toString();
            } catch (Throwable ex) {
                LogTool.w(TAG, "appendUrlParams", ex);
                return url;
            }
        }
    }

    /**
     * A null value becomes the text "null" through String.valueOf and is encoded as such;
     * formatValue turns only empty text into "".
     */
    public static String urlEncode(Object value) {
        try {
            return formatValue(String.valueOf(value));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns Uri's host, which is null for relative or malformed input, or if parsing throws.
     */
    public static String getHost(String url) {
        String host = null;
        try {
            host = Uri.parse(url).getHost();
        } catch (Exception e) {
        }
        return host;
    }

    /**
     * Uses form encoding (URLEncoder with UTF-8), so a space becomes "+" rather than "%20". Empty
     * or null input and encoding failures give "".
     */
    public static String formatValue(String text) {
        String value = null;

        if (TextUtils.isEmpty(text))
            return "";

        try {
            value = URLEncoder.encode(text, "UTF-8");
        } catch (Exception e) {
            value = "";
        }
        return value;
    }

    /**
     * Replaces every comma with "~^", for example "a,b" gives "a~^b"; null and empty input come
     * back unchanged.
     */
    public static String replaceComma(String src) {
        if (TextUtils.isEmpty(src))
            return src;
        else
            return src.replace(",", "~^");
    }

    /**
     * Ignores a null target and swallows JSONException, such as a null key or a non-finite number,
     * so a put can fail silently.
     */
    public static void putObject(JSONObject json, String key, Object value) {
        if (json != null) {
            try {
                json.put(key, value);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns a new object: a copy of first, made by re-parsing its text, with each key of second
     * written over it, so second wins on clashes. Neither input is changed. If either input is
     * null, the other is returned as is, not copied. A failure gives an empty object, not null.
     */
    public static JSONObject combineJsonObject(JSONObject first, JSONObject second) {
        if (second == null) {
            return first;
        }
        if (first == null) {
            return second;
        }
        try {
            JSONObject result = new JSONObject();
            result = new JSONObject(first.toString());
            Iterator<String> iterator = second.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                result.put(key, second.get(key));
            }
            return result;
        } catch (Exception e) {
            LogTool.e(TAG, "combineJsonObject: ", e);
            return new JSONObject();
        }
    }

    /**
     * Skips null arrays. If only one array is non-null, that same array instance is returned, not
     * a copy. With no non-null arrays the result is null. For example [a], null, [b, c] gives [a,
     * b, c].
     */
    public static Object[] concat(Object[]... arrays) {
        Object[] result = null;
        if (arrays != null && arrays.length != 0) {
            for (Object[] array : arrays) {
                if (array != null) {
                    if (result == null) {
                        result = array;
                    } else {
                        result = concat2(result, array);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Copies first with room for both, then places second after it; the returned array never
     * shares storage with either input when both are non-null.
     */
    public static Object[] concat2(Object[] first, Object[] second) {
        if (first == null) {
            return second;
        }
        if (second == null) {
            return first;
        }
        Object[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    /**
     * Returns "" for empty input, invalid JSON or a missing key, because optString defaults to "".
     * Non-string values come back in their text form, such as "3" or nested JSON.
     */
    public static String getJsonValue(String json, String key) {
        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(key))
            return "";
        String data = "";
        try {
            data = new JSONObject(json).optString(key);
        } catch (Throwable e) {
            LogTool.w(TAG, "getJsonValue error!", e);
        }
        return data;
    }

    /**
     * Reads the "v" field of the JSON held under the given id. For a map entry "title" to
     * {"v":"Hi"}, getCreativeValue(map, "title") gives "Hi".
     */
    public static String getCreativeValue(Map<String, String> creativeMetaMap, String key) {
        return getCreativeValue(creativeMetaMap, key, "v");
    }

    /**
     * The map holds one JSON string per creative id; the id selects the string and key selects a
     * field inside it. An absent id gives a null string, which getJsonValue turns into "".
     */
    public static String getCreativeValue(Map<String, String> creativeMetaMap, String id, String key) {
        if (creativeMetaMap == null || TextUtils.isEmpty(id) || TextUtils.isEmpty(key)) {
            return "";
        }
        String data = "";
        try {
            String creativeMetaData = creativeMetaMap.get(id);
            data = getJsonValue(creativeMetaData, key);
        } catch (Throwable e) {
            LogTool.w(TAG, "getCreativeValue error!", e);
        }
        return data;
    }

    /**
     * Empty text and invalid JSON return null, while "[]" returns an empty list. Empty elements
     * are dropped, so ["a","","b"] gives [a, b].
     */
    public static List<String> jsonToList(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(json);
            List<String> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                String item = array.getString(i);
                if (!TextUtils.isEmpty(item)) {
                    list.add(item);
                }
            }
            return list;
        } catch (Exception e) {
            LogTool.w(TAG, "jsonToList", e);
            return null;
        }
    }

    /**
     * Null and empty lists both give null rather than an empty array, so callers cannot tell the
     * two cases apart.
     */
    public static String[] listToArray(List<String> list) {
        if (list == null || list.size() == 0) {
            return null;
        }
        try {
            int size = list.size();
            String[] array = new String[size];
            for (int i = 0; i < size; i++) {
                array[i] = list.get(i);
            }
            return array;
        } catch (Throwable e) {
            LogTool.w(TAG, "listToArray", e);
            return null;
        }
    }

    /**
     * Unlike listToArray, an empty list gives an empty JSONArray; only a null list gives null.
     */
    public static JSONArray listToJSONArray(List<String> list) {
        if (list == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray();
            for (String item : list) {
                array.put(item);
            }
            return array;
        } catch (Exception e) {
            LogTool.w(TAG, "listToJSONArray", e);
            return null;
        }
    }

    /**
     * A null map throws inside the try and yields null. Null keys are skipped, and a put with a
     * null value stores no mapping for that key.
     */
    public static JSONObject mapToJSONObject(Map<String, ?> map) {
        try {
            JSONObject json = new JSONObject();
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                String key = entry.getKey();
                if (key != null) {
                    json.put(key, entry.getValue());
                }
            }
            return json;
        } catch (Exception e) {
            LogTool.w(TAG, "mapToJSONObject", e);
            return null;
        }
    }

    /**
     * Each value is converted to its string form by optString, so numbers and nested objects
     * become text.
     */
    public static Map<String, String> jsonToMap(JSONObject json) {
        if (json == null) {
            return null;
        }
        try {
            Map<String, String> map = new HashMap<>();
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (key != null) {
                    map.put(key, json.optString(key));
                }
            }
            return map;
        } catch (Exception e) {
            LogTool.w(TAG, "jsonToMap", e);
            return null;
        }
    }

    /**
     * Issues a GET through MixNet's execSync and reads the body only for status 200, capped at
     * maxBytes when that is non-null. Any other status, a missing stream or an error gives null.
     * The bytes are decoded with the platform default charset.
     */
    public static String getContentFromHttpUrl(Context context, String url, Integer maxBytes) {
        NetResponse netResponse = null;
        try {
            NetRequest.Builder builder = new NetRequest.Builder().setUrl(url).setHttpMethod("GET");
            netResponse = MixNet.getInstance().execSync(context, builder.build());
            LogTool.d(TAG, "getContentFromHttpUrl: netResponse = " + netResponse);
            if (netResponse != null && netResponse.code == 200) {
                InputStream inputStream = netResponse.inputStream;
                if (inputStream != null) {
                    byte[] bytes = inputStream2Bytes(inputStream, maxBytes);
                    if (bytes != null) {
                        return new String(bytes);
                    }
                }
            }
        } catch (Throwable e) {
            LogTool.d(TAG, "getContentFromHttpUrl: ", e);
        } finally {
            // Closing here releases the response even when reading the body fails or returns
            // early.
            if (netResponse != null) {
                netResponse.close();
            }
        }
        return null;
    }

    /**
     * Reads the table's CREATE statement from sqlite_master and tests whether the field name
     * appears in it as plain text. Any substring counts, so "id" also matches a column named "uid"
     * or the word in a type name. A missing table or a query error gives false.
     */
    public static boolean isDBTableFieldExist(SQLiteDatabase db, String tableName, String fieldName) {
        if (db != null && !TextUtils.isEmpty(tableName) && !TextUtils.isEmpty(fieldName)) {
            Cursor cursor = null;
            String createTableSql = null;

            try {
                String sql = "select sql from sqlite_master where type = 'table' and name = ?";
                cursor = db.rawQuery(sql, new String[]{tableName});
                if (cursor != null && cursor.moveToFirst()) {
                    createTableSql = cursor.getString(cursor.getColumnIndex("sql"));
                }
            } catch (Exception e) {
                LogTool.d(TAG, "isDBTableFieldExist", e);
            } finally {
                // The cursor is closed before the text test so it is released even when the query
                // throws.
                try {
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Exception e) {

                }

            }

            if (!TextUtils.isEmpty(createTableSql) && createTableSql.contains(fieldName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Walks down through ContextWrapper base contexts until it finds an Activity. A context that
     * is neither an Activity nor a wrapper, such as the application at the bottom of the chain,
     * ends the walk with null.
     */
    public static Activity scanForActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        } else {
            return context instanceof ContextWrapper ? scanForActivity(((ContextWrapper) context).getBaseContext()) : null;
        }
    }

    /**
     * Keeps the first length characters: "abcdef" with 3 gives "abc". A negative length returns
     * the text whole, length 0 gives "", and null or empty text is returned as is.
     */
    public static String subString(String text, int length) {
        if (!TextUtils.isEmpty(text)) {
            if (length < 0) {
                return text;
            }
            if (text.length() > length) {
                return text.substring(0, length);
            }
        }
        return text;
    }

    /**
     * Builds "shortTraceId-currentMillis-which", such as "abc-<millis>-2", so repeated events on
     * one ad get distinct ids. Returns "" when the ad, its extra info or its short trace id is
     * missing.
     */
    public static String createEventTraceId(FeedNativeAd nativeAd, int which) {
        if (nativeAd == null) {
            return "";
        }

        ExtraInfo extraInfo = nativeAd.getExtraInfo();
        if (extraInfo == null || TextUtils.isEmpty(extraInfo.getShortTraceId())) {
            return "";
        }

        long currentTime = System.currentTimeMillis();
        return extraInfo.getShortTraceId() + "-" + currentTime + "-" + which;
    }

    /**
     * Click events use 2 as the event number in the trace id.
     */
    public static String createClickTraceId(FeedNativeAd nativeAd) {
        return createEventTraceId(nativeAd, 2);
    }

    /**
     * Returns "" for a null feed ad; otherwise uses the native ad's short trace id as above.
     */
    public static String createClickTraceId(FeedAd feedAd) {
        if (feedAd != null) {
            return createClickTraceId(feedAd.getNativeAd());
        }
        return "";
    }

    /**
     * Starts the package's launcher activity and returns true once startActivity is called. No
     * launch intent, or any exception, gives false.
     */
    public static boolean launchApp(Context context, String packageName, StartActivityParams startParams) {
        try {
            PackageManager pm = context.getPackageManager();
            Intent intent = pm.getLaunchIntentForPackage(packageName);
            if (intent != null) {
                // NEW_TASK is needed because the context may not be an Activity, and a start from
                // a non-Activity context without it throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityExtraParams extraParams = StartActivityParams.getActivityExtraParams(startParams);
                Bundle intentBundle = null;
                if (extraParams != null) {
                    intentBundle = ActivityExtraParams.getBundleByMap(extraParams.getIntentBundleMap());
                    LogTool.d(TAG, "launchApp intentBundle:" + intentBundle);
                }
                // Extras come from the intent bundle map and start options from the options bundle
                // map; when there are no options the plain startActivity overload is used.
                if (intentBundle != null) {
                    intent.putExtras(intentBundle);
                }
                Bundle optionsBundle = null;
                if (extraParams != null) {
                    optionsBundle = ActivityExtraParams.getBundleByMap(extraParams.getOptionsBundleMap());
                    LogTool.d(TAG, "launchApp optionsBundle:" + optionsBundle);
                }
                if (optionsBundle != null) {
                    context.startActivity(intent, optionsBundle);
                } else {
                    context.startActivity(intent);
                }
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not installed, and
     * that is turned into false here.
     */
    public static boolean isAppExist(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName) || null == context) {
            return false;
        }

        try {
            return context.getPackageManager().getApplicationInfo(packageName, 0) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Stricter than isAppExist: a present package still counts as not installed while the app
     * downloader's record for it shows the state checked below.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        boolean isExist = false;
        if ((!TextUtils.isEmpty(packageName)) && (null != context)) {
            isExist = isAppExist(context, packageName);
        }

        if (isExist) {
            DownloadInfoImpl downloadInfo = Providers.getInstance(context).getAppDownloader().getDownloadInfo(packageName);
            if (downloadInfo != null) {
                // state 6: installing
                if (downloadInfo.getState() == 6) {
                    LogTool.d(TAG, "isAppInstalled: app installing");
                    return false;
                }
            }
            return true;
        }

        return false;
    }

    /**
     * Only FeedAdImpl instances can take a player view; any other FeedAd type is ignored.
     */
    public static void bindPlayerView(FeedAd feedAd, PlayerView playerView) {
        if (feedAd instanceof FeedAdImpl) {
            ((FeedAdImpl) feedAd).bindPlayerView(playerView);
        }
    }

    /**
     * Returns the click listener held by a FeedAdImpl, or null for other ad types or a null ad.
     */
    public static View.OnClickListener getAdClickListener(FeedAd feedAd) {
        if (feedAd instanceof FeedAdImpl) {
            return ((FeedAdImpl) feedAd).getOnClickListener();
        }
        return null;
    }

    /**
     * Reads in 2 KB chunks until end of stream or until maxBytes is used up. With maxBytes 3000,
     * the first chunk takes 2048 and leaves 952, and the second is cut to 952, so 3000 bytes come
     * back. A null cap reads everything. The stream is not closed here. Any exception discards
     * partial data and returns null.
     */
    public static byte[] inputStream2Bytes(InputStream is, Integer maxBytes) {
        byte[] bytes = null;
        if (is != null) {
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                byte[] temp = new byte[2048];
                int length = 0;
                while ((length = is.read(temp)) != -1) {
                    if (maxBytes != null) {
                        // A negative cap makes length negative and the write throws, which is
                        // caught, so such a call returns null.
                        length = Math.min(length, maxBytes);
                        maxBytes -= length;
                    }
                    bos.write(temp, 0, length);
                    if (maxBytes != null && maxBytes <= 0) {
                        break;
                    }
                }
                bytes = bos.toByteArray();
            } catch (Exception ex) {
            }
        }
        return bytes;
    }

    /**
     * False as soon as one permission is not granted. An empty array gives true, and so does any
     * exception, including a null array, because the catch falls through to the final return.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        try {
            for (String perm : permissions) {
                if (context.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        } catch (Throwable e) {
            LogTool.d(TAG, "hasPermissions: " + e);
        }
        return true;
    }


    /**
     * Never returns null: a null throwable or a failure while formatting gives "".
     */
    public static String getStackTraceString(Throwable e) {
        String trace = "";
        if (e != null) {
            try {
                String stackTrace = Log.getStackTraceString(e);
                if (stackTrace != null) {
                    trace = stackTrace;
                }
            } catch (Throwable ex) {
            }
        }
        return trace;
    }

    /**
     * The trace is cut to its first 1024 characters so it fits in an event or log field.
     */
    public static String getSubStackTraceString(Throwable e) {
        try {
            String stackStr = getStackTraceString(e);
            //字符串过长时做截取。
            int len = stackStr != null ? stackStr.length() : 0;
            if (len > 1024) {
                stackStr = stackStr.substring(0, 1024);
            }
            return stackStr;
        } catch (Throwable t) {

        }
        return "";
    }

    /**
     * Falls back to the throwable's toString, class name plus message, when the message is empty.
     * A null throwable gives "".
     */
    public static String getExceptionMessage(Throwable e) {
        String stackStr = "";
        if (e != null) {
            stackStr = e.getMessage();
            if (TextUtils.isEmpty(stackStr)) {
                stackStr = "" + e;
            }
        }
        return stackStr;
    }

    /**
     * Applies the same 1024-character cap as getSubStackTraceString, to the message text.
     */
    public static String getSubExceptionMessage(Throwable e) {
        try {
            String stackStr = getExceptionMessage(e);
            //字符串过长时做截取。
            int len = stackStr.length();
            if (len > 1024) {
                stackStr = stackStr.substring(0, 1024);
            }
            return stackStr;
        } catch (Throwable t) {

        }
        return "";
    }



    /**
     * Decodes Base64 through Base64Tool; malformed input or any error gives null rather than
     * throwing.
     */
    public static String decodeToString(String toDecode) {
        try {
            return Base64Tool.decodeToString(toDecode);
        } catch (Throwable e) {
            return null;
        }
    }


    /**
     * Reads the tag that setClickPositionOverlay stores under the same fixed key; a tag that is
     * missing or is not a String gives null.
     */
    public static String getClickPositionOverlay(View adView) {
        if (adView == null) {
            return null;
        }
        Object tag = adView.getTag(2131296257);
        if (tag instanceof String) {
            return (String) tag;
        }
        return null;
    }

    /**
     * Writes under the same key that getClickPositionOverlay reads, so the two calls hand a click
     * position text from one place to another through the view.
     */
    public static void setClickPositionOverlay(View adView, String clickPositionDesc) {
        if (adView == null) {
            return;
        }
        try {
            adView.setTag(2131296257, clickPositionDesc);
        } catch (Exception e) {
        }
    }

    /**
     * A null activity makes getWindow throw, which is caught and ends the call through the
     * null-window check.
     */
    public static void setShowWhenLocked(Activity activity) {
        LogTool.i(TAG, "setShowWhenLocked: " + activity);
        Window window = null;
        try {
            window = activity.getWindow();
        } catch (Exception e) {
            LogTool.w(TAG, "setShowWhenLocked: ", e);
        }
        if (window == null) return;
        // Lets the activity appear over the lock screen, and the added flag makes the window draw
        // the system bar backgrounds.
        activity.setShowWhenLocked(true);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }


    /**
     * Adds the same boolean extra that getActivityAnimFlagMap returns, and only when
     * enableActivityCrossAnim allows it.
     */
    public static void addActivityAnimFlagIfNeed(Intent intent) {
        if(intent == null) {
            return;
        }
        if(enableActivityCrossAnim()) {
            intent.putExtra("start_from_assist_stream", true);
        }
    }

    /**
     * True only when the UI adapter exists, its start-activity animation switch is on, and the
     * device runs SDK level 36 or higher. Any error gives false.
     */
    public static boolean enableActivityCrossAnim() {
        try {
            Context context = AppContext.get();
            IFeedUiAdapter adapter = Providers.getInstance(context).getFeedUiAdapter();
            boolean needAnimFlag = adapter != null && adapter.getStartActivityAnimSwitch(context) && Build.VERSION.SDK_INT >= 36;
            LogTool.i(TAG, "needActivityAnimFlag: " + needAnimFlag);
            return needAnimFlag;
        } catch (Throwable err) {
            LogTool.w(TAG, "enableActivityCrossAnim", err);
        }
        return false;
    }

    /**
     * Map form of the anim flag for launches that take a map of extras. It is empty, never null,
     * when the flag is off.
     */
    public static Map<String, Boolean> getActivityAnimFlagMap() {
        Map<String, Boolean> map = new HashMap<>();
        if(enableActivityCrossAnim()) {
            map.put("start_from_assist_stream",Boolean.TRUE);
        }
        return map;
    }

    /**
     * Same as the full overload with null extra params, so no minor-mode check is added.
     */
    public static void startActionInterceptor(FeedAdImpl feedAd, int contentInteractionType, Action action, View view, RealActionInterceptorChain.OnActionFinishListener onActionFinishListener, String traceId, ActionInterceptor finalInterceptor) {
        startActionInterceptor(feedAd,contentInteractionType, action, view, onActionFinishListener, traceId, finalInterceptor, null);
    }

    /**
     * Builds the chain in a fixed order: the minor-mode verifier first when params ask for it,
     * then the ad's own interceptors, then finalInterceptor, always last. feedAd must be non-null
     * because its native ad and interceptors are read.
     */
    public static void startActionInterceptor(FeedAdImpl feedAd, int contentInteractionType, Action action, View view, RealActionInterceptorChain.OnActionFinishListener onActionFinishListener, String traceId, ActionInterceptor finalInterceptor, ActionChainExtraParams params) {
        List<ActionInterceptor> actionInterceptorList = new ArrayList<>();
        if(params != null && params.needCheckMinorMode) {
            // An ad flagged for show-when-locked skips the minor-mode verifier even when the
            // params request it.
            boolean isMinorModeIgnore = FeedUtilities.isShowWhenLocked(feedAd.getNativeAd());
            LogTool.d(TAG,"isShowWhenLocked:" + isMinorModeIgnore);
            if (!isMinorModeIgnore) {
                actionInterceptorList.add(new MinorVerifyActionInterceptor(AppContext.get(),feedAd));
            }
        }
        List<ActionInterceptor> cpInterceptorList = feedAd.getActionInterceptors();
        if(cpInterceptorList != null && cpInterceptorList.size() > 0) {
            actionInterceptorList.addAll(cpInterceptorList);
        }
        actionInterceptorList.add(finalInterceptor);
        RealActionInterceptorChain.startAction(
                actionInterceptorList,
                contentInteractionType, action, view,
                onActionFinishListener, traceId, feedAd.getNativeAd(), params);
    }

    /**
     * True only for these five mode values; every other value counts as not video.
     */
    public static boolean isVideoMode(int mode) {
        return mode == 65 || mode == 4 || mode == 17 || mode == 8 || mode == 15;
    }

    public static AppDownloader.Request createDownloadRequest(Context context, String pkgName, FeedNativeAd nativeAd) {
        return createDownloadRequest(context, pkgName, nativeAd, false);
    }

    /**
     * The ad's own download token is used unless the downloader holds a newer, non-empty token for
     * the package. With an ad loaded at 1000 and a token loaded at 2000, the cached token wins; if
     * it was loaded at 500, the ad's token is kept. nativeAd and its extra info must be non-null.
     */
    public static AppDownloader.Request createDownloadRequest(Context context, String pkgName, FeedNativeAd nativeAd, boolean useRestoreApp) {
        AppDownloader appDownloader = Providers.getInstance(context).getAppDownloader();
        ExtraInfo extraInfo = nativeAd.getExtraInfo();
        String downloadToken = extraInfo.getDownloadToken();
        AppDownloader.Token token = appDownloader.getDownloadToken(pkgName);
        if (token != null && token.getLoadedTime() > nativeAd.getLoadedTime()
                && !TextUtils.isEmpty(token.getToken())) {
            downloadToken = token.getToken();
        }
        // The flag is 1 only when InstDownloadHelper approves the ad and this is not a restore
        // download; a restore always sends 0.
        int instDownloadFlag = InstDownloadHelper.isInstDownload(nativeAd) && !useRestoreApp ? 1 : 0;
        AppDownloader.Request request = new AppDownloader.Request.Builder(pkgName)
                .setPackageName(pkgName)
                .setChannel(extraInfo.getChannel())
                .setTraceId(extraInfo.getTraceId())
                .setTkCon(extraInfo.getTkCon())
                .setTkRef(extraInfo.getTkRef())
                .setTkExt(extraInfo.getTkExt())
                .setEnterMod(extraInfo.getEnterMod())
                .setCpd(extraInfo.getMarketCpd())
                .setDownPos(extraInfo.getMarketModule())
                .setDownloadToken(downloadToken)
                .setNativeAd(nativeAd)
                .setUseRestoreApp(useRestoreApp)
                .setInstDownloadFlag(instDownloadFlag)
                .build();
        return request;
    }

    /**
     * Records -1 when there is no player view, the same value getVideoPosition reports when
     * nothing is stored.
     */
    public static void recordVideoPosition(FeedNativeAd nativeAd, PlayerView playerView) {
        long currPos = (playerView != null) ? playerView.getCurrentPosition() : -1;
        recordVideoPosition(nativeAd, currPos);
    }

    /**
     * Stores the position as a Long under "videoProgress" in the ad's mutable info, which
     * getVideoPosition reads back.
     */
    public static void recordVideoPosition(FeedNativeAd nativeAd, long pos) {
        if (nativeAd != null) {
            nativeAd.getMutableInfo().put("videoProgress", pos);
        }
    }

    /**
     * Returns the stored position or -1. A stored value that is not a Long makes the cast throw,
     * and the catch also leaves -1.
     */
    public static long getVideoPosition(FeedNativeAd nativeAd) {
        long position = -1;
        if (nativeAd == null) {
            return -1;
        }
        try {
            Object progress = nativeAd.getMutableInfo().get("videoProgress");
            if (progress != null) {
                position = (long) progress;
            }
        } catch (Throwable t) {
        }
        return position;
    }

    /**
     * True only when the factory's ad filter reports ad type 1; a missing factory or filter gives
     * false.
     */
    public static boolean isSplashAd(AbsAdViewFactory adFactory) {
        if (adFactory != null && adFactory.getAdFilter() != null) {
            return adFactory.getAdFilter().getAdType() == 1;
        }
        return false;
    }

    /**
     * Computed once from FLAG_DEBUGGABLE and cached in sIsApkDebug. A failed read, such as a null
     * context, caches false for the rest of the process. Two threads racing here compute the same
     * value, so the race does no harm.
     */
    public static boolean isApkDebug(Context context) {
        if (sIsApkDebug == null) {
            boolean value = false;
            try {
                value = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            } catch (Throwable e) {
            }
            sIsApkDebug = value;
        }
        return sIsApkDebug;
    }


    /**
     * Reads the "ca_show_when_locked" flag from the ad's mutable info, defaulting to false;
     * startActionInterceptor uses it to skip the minor-mode check.
     */
    public static boolean isShowWhenLocked(FeedNativeAd nativeAd) {
        if(nativeAd == null) {
            return false;
        }
        return nativeAd.getMutableInfo().getBoolean("ca_show_when_locked", false);
    }

    /**
     * Returns "" when the chain or its extra params are missing; otherwise it returns
     * params.clickTraceId as stored, which may itself be null.
     */
    public static String getClickTraceId(ActionInterceptor.ActionChain actionChain) {
        if (actionChain != null) {
            ActionChainExtraParams params = actionChain.getActionChainExtraParams();
            if(params != null) {
                return params.clickTraceId;
            }
        }
        return "";
    }

}
