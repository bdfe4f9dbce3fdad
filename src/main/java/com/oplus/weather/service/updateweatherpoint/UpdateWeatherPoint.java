/*
 * Builds one report record for a weather update: a scene, step and extra code fixed at
 * construction, a creation timestamp and an optional payload string. Payload collects city
 * entries, data-type entries and per-city weather, and turns them into a compact JSON object with
 * short keys. Before serialising, it passes city codes through LocationSdkUtils.locationKeyCode
 * and caps the size at 16384 UTF-8 bytes. The string from getPayloadData can be stored in payload
 * before getReportData joins everything into one brace-wrapped line.
 */
package com.oplus.weather.service.updateweatherpoint;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.oplus.weather.location.utils.LocationSdkUtils;
import com.oplus.weather.utils.DebugLog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 更新点位数据
 */
public class UpdateWeatherPoint {

    int mScene;

    int mStep;

    int mExtraCode;

    /**
     * Stays empty unless a caller sets it; getReportData treats empty and null alike.
     */
    public String payload = "";

    public UpdateWeatherPoint(int scene, int step, int extraCode) {
        mScene = scene;
        mStep = step;
        mExtraCode = extraCode;
    }

    // 时间戳 scene step extra_code {"c":[],"w":[]}
    long mTimestamp = System.currentTimeMillis();

    /**
     * The timestamp is fixed when the object is built, not when this runs. Example: timestamp
     * 1000, scene 10000, step 10300, extra 3 and payload {"s":5} give
     * {1000,10000,10300,3,{"s":5}}; with no payload the result is {1000,10000,10300,3}. Parts are
     * joined by commas without quoting.
     */
    public String getReportData() {
        if (TextUtils.isEmpty(payload)) {
            return "{" + mTimestamp + "," + mScene + "," + mStep + "," + mExtraCode + "}";
        }
        return "{" + mTimestamp + "," + mScene + "," + mStep + "," + mExtraCode + "," + payload + "}";
    }

    public static class Payload {
        private static final String TAG = "Payload";
        /**
         * Default Gson settings leave null fields, such as an unset rainfall, out of the JSON.
         */
        private static final Gson GSON = new GsonBuilder().create();

        /**
         * The limit is counted in UTF-8 bytes, not chars, so text outside ASCII reaches it sooner.
         */
        private static final int MAX_PAYLOAD_UTF8_BYTES = 16384;

        public List<CityInfo> cityInfoList = new ArrayList<>();

        public List<DataType> dataTypeList = new ArrayList<>();

        public List<CityWeather> cityWeatherList = new ArrayList<>();

        /**
         * -1 means no duration was set; any other value, including 0, is written under key s.
         */
        public long spend = -1;

        public String extraInfo = "";

        public void addCityInfo(CityInfo info) {
            cityInfoList.add(info);
        }

        public void addDataType(DataType info) {
            dataTypeList.add(info);
        }

        public void addCityWeather(CityWeather info) {
            cityWeatherList.add(info);
        }

        @Keep
        public static class CityInfo {
            // 定位
            public static final int CITY_LOCATION_TYPE = 1;
            // 关注
            public static final int CITY_ATTEND_TYPE = 0;

            @SerializedName("id")
            public int id = -1;
            @SerializedName("ct")
            public int cityType = -1;
            @SerializedName("lk")
            private String mCityCode = "";
            /**
             * transient keeps this flag out of the JSON. It stops a second encrypt from converting
             * an already converted code.
             */
            private transient boolean mHasEncrypt = false;

            public void encrypt() {
                if (mHasEncrypt) {
                    return;
                }
                // An empty code is left as it is but still marked as done.
                if (!TextUtils.isEmpty(mCityCode)) {
                    mCityCode = LocationSdkUtils.locationKeyCode(mCityCode);
                }
                mHasEncrypt = true;
            }

            public String getCityCode() {
                return mCityCode;
            }

            /**
             * A new code resets the flag, so the next encrypt converts it.
             */
            public void setCityCode(String cityCode) {
                mCityCode = cityCode;
                mHasEncrypt = false;
            }
        }

        @Keep
        public static class DataType {
            @SerializedName("ci")
            public int cityId = -1;
            @SerializedName("dt")
            public String dataType = "";
        }

        @Keep
        public static class CityWeather {
            @SerializedName("ci")
            public int cityId = -1;
            // 天气类型
            @SerializedName("wc")
            public int weatherCode;
            // 降雨信息
            @SerializedName("rf")
            public Integer rainfall = null;
        }

        /**
         * 限制payload 的字节长度
         */
        public String getPayloadData() {
            JsonObject object = new JsonObject();
            if (!cityInfoList.isEmpty()) {
                // Converts the codes inside the listed objects themselves, so afterwards
                // getCityCode returns the converted value. Repeated calls convert each code only
                // once.
                cityInfoList.forEach(cityInfo -> {
                    cityInfo.encrypt();
                });
                try {
                    // Lists are serialised by Gson and parsed back so they can be added as a
                    // JsonElement. A failure only logs and leaves key c out; the other keys are
                    // still added.
                    object.add("c", JsonParser.parseString(GSON.toJson(cityInfoList)));
                } catch (Exception e) {
                    DebugLog.e(TAG, "getPayloadData city parser error ", e);
                }
            }
            if (!dataTypeList.isEmpty()) {
                try {
                    object.add("dt", JsonParser.parseString(GSON.toJson(dataTypeList)));
                } catch (Exception e) {
                    DebugLog.e(TAG, "getPayloadData dataType parser error ", e);
                }
            }
            if (!cityWeatherList.isEmpty()) {
                try {
                    object.add("w", JsonParser.parseString(GSON.toJson(cityWeatherList)));
                } catch (Exception e) {
                    DebugLog.e(TAG, "getPayloadData weather parser error ", e);
                }
            }
            // extraInfo goes in as a plain string under ei only when it is non-empty.
            if (!TextUtils.isEmpty(extraInfo)) {
                object.addProperty("ei", extraInfo);
            }
            if (spend != -1) {
                object.addProperty("s", spend);
            }
            String payload = object.toString();
            // Example: a 20000-byte JSON exceeds 16384 and is replaced by a summary with truncated
            // true, the three list sizes and s if set. extraInfo and all list entries are dropped.
            if (payload.getBytes(StandardCharsets.UTF_8).length > MAX_PAYLOAD_UTF8_BYTES) {
                DebugLog.d(TAG, "getPayloadData truncated: original size=" + payload.getBytes(StandardCharsets.UTF_8).length
                        + ", cityInfoList=" + cityInfoList.size()
                        + ", dataTypeList=" + dataTypeList.size()
                        + ", cityWeatherList=" + cityWeatherList.size());
                JsonObject objectTruncated = new JsonObject();
                objectTruncated.addProperty("truncated", true);
                objectTruncated.addProperty("cityCount", cityInfoList.size());
                objectTruncated.addProperty("dataTypeCount", dataTypeList.size());
                objectTruncated.addProperty("weatherCount", cityWeatherList.size());
                if (spend != -1) {
                    objectTruncated.addProperty("s", spend);
                }
                payload = objectTruncated.toString();
            }
            return payload;
        }
    }
}
