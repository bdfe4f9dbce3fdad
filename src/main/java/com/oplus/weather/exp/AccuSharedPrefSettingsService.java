/*
 * Reads and writes two boolean settings, weather alert and temperature sign, through the weather
 * service's settings content provider, picking the provider URI by the installed service version.
 * Reads query one row and turn it into a key-to-boolean map, falling back to true wherever data is
 * missing. Writes send one ContentValues update and return the affected-row count.
 */
package com.oplus.weather.exp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.oplus.weather.service.provider.UnstableContentResolverHelper;
import com.oplus.weather.utils.DebugLog;
import com.oplus.weather.utils.VersionCompatibleUtils;

import java.util.HashMap;

/**
 * Get and store boolean data in the shared preference of the weather service
 * through its settings content provider. The provider authority depends on the
 * weather service version.
 */
public class AccuSharedPrefSettingsService {
    private static final String TAG = "AccuSharedPrefSettingsService";
    private static final Uri WEATHER_SERVICE_12_SETTING_URI = Uri
            .parse("content://com.coloros.weather.service.provider.data/setting_sharepreference");
    private static final Uri WEATHER_SERVICE_13_SETTING_URI = Uri
            .parse("content://com.oplus.weather.service.provider.data/setting_sharepreference");
    public static final String KEY_WEATHER_ALERT = "weather_alert";
    public static final String KEY_TEMPERATURE_SIGN = "temperature_sign";

    /**
     * get target boolean value
     *
     * @param key the boolean value key. There only two key available
     *            KEY_WEATHER_ALERT AND KEY_TEMPERATURE_SIGN
     */
    public static boolean getBooleanValue(Context context, String key) {
        HashMap<String, Boolean> data = getDefaultSwitch(context);
        // Returns true when the query threw (null map) or the key is not one of the two stored
        // keys; for example, key "foo" makes get return null, so the result is true.
        if(data == null || data.get(key) == null){
            return true;
        }
        return data.get(key);
    }

    /**
     * set target boolean value
     *
     * @param key the boolean value key. There only two key available
     *            KEY_WEATHER_ALERT AND KEY_TEMPERATURE_SIGN
     */
    public static int setBooleanValue(Context context, String key, boolean value) {
        ContentValues values = new ContentValues();
        values.put(key, value);
        Uri uri = getWeatherSettingsUri(context);

        try {
            // Returns the provider's updated-row count; an unknown URI surfaces as
            // IllegalArgumentException and becomes -1, while other exceptions propagate to the
            // caller.
            return new UnstableContentResolverHelper(context.getContentResolver())
                    .update(uri, values, null, null);
        } catch (IllegalArgumentException e) {
            DebugLog.e(TAG, "Unknown URI " + uri);
            return -1;
        }
    }

    private static Uri getWeatherSettingsUri(Context context) {
        // Version 13 and above use the newer authority; any older version uses the other one.
        if (VersionCompatibleUtils.isWeatherServiceVersion13Above(context)) {
            return WEATHER_SERVICE_13_SETTING_URI;
        } else {
            return WEATHER_SERVICE_12_SETTING_URI;
        }
    }

    private static HashMap<String, Boolean> getDefaultSwitch(Context context) {
        Cursor cursor = null;
        Uri uri = getWeatherSettingsUri(context);
        try {
            cursor = new UnstableContentResolverHelper(context.getContentResolver())
                    .query(uri, null, null, null, null);
            boolean weatherAlert = true;
            boolean temperatureSignChange = true;
            // Column 0 is read as the alert flag and column 1 as the temperature sign; 1 means
            // true and any other int means false. With a null cursor or no rows, both stay true.
            if (cursor != null && cursor.moveToFirst()) {
                weatherAlert = cursor.getInt(0) == 1;
                temperatureSignChange = cursor.getInt(1) == 1;
            }
            HashMap<String, Boolean> map = new HashMap<>();
            map.put(KEY_WEATHER_ALERT, weatherAlert);
            map.put(KEY_TEMPERATURE_SIGN, temperatureSignChange);
            return map;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
