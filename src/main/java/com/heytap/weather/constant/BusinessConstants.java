/*
 * Holds request-path and method constants shared by the SDK's clients, plus the enums naming SDK
 * results and request methods. PathEncryptInfo is a mutable value pairing a path and method with
 * an encryption flag. Clients pass a RequestMethodEnum value together with the matching path
 * constant to WeatherSdkClient when asking for headers, such as RAIN_FALL_V2 with
 * GET_RAINFALL_DATA_V2_PATH.
 */
package com.heytap.weather.constant;

import java.util.Objects;

public class BusinessConstants {

    /**
     * Built by chaining the setters, each of which returns this; the public fields default to 0
     * and null until set.
     */
    public static class PathEncryptInfo {
        public int encryptFlag;
        public BusinessConstants.RequestMethodEnum methodEnum;
        public String path;

        public PathEncryptInfo() {

        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            PathEncryptInfo that = (PathEncryptInfo) o;
            // Methods are compared by their string values, so methodEnum must be non-null on both
            // objects because getValue is called on each. For example, two infos with flag 1,
            // RAIN_FALL_V2 and "/weather/radarChart/v2" are equal.
            return encryptFlag == that.encryptFlag && Objects.equals(methodEnum.getValue(), that.methodEnum.getValue())
                    && Objects.equals(path, that.path);
        }

        @Override
        public int hashCode() {
            // Hashes the enum constant itself; since every constant has a distinct value, objects
            // that are equal by value also hash equally.
            return Objects.hash(methodEnum, path, encryptFlag);
        }

        public PathEncryptInfo setEncryptFlag(int encryptFlag) {
            this.encryptFlag = encryptFlag;
            return this;
        }

        public PathEncryptInfo setMethodEnum(BusinessConstants.RequestMethodEnum methodEnum) {
            this.methodEnum = methodEnum;
            return this;
        }

        public PathEncryptInfo setPath(String path) {
            this.path = path;
            return this;
        }
    }

    /**
     * Outcomes the SDK can report: success or one of two update failures.
     */
    public enum SdkReturnCode {
        SUCCESS,
        UPDATEMETHODERROR,
        UPDATEVERSIONERROR
    }

    /**
     * Each constant carries the method string that getValue returns, e.g. RAIN_FALL_V1 yields
     * "radarChart".
     */
    public enum RequestMethodEnum {
        LOCATION("location"),
        LOCATION_FOR_APP("locationForApp"),
        LOCATION_FOR_SERVICE("locationForService"),
        SEARCH("search"),
        WEATHERDATA("weatherData"),
        CHINACITY("chinaCityInfo"),
        HOTCITY("hotcity"),
        KEYCONVERT("keyConvert"),
        HOTCITY_V0("hotcityV0"),
        INDEX_AD_DATA("indexAdData"),
        RAIN_FALL_V1("radarChart"),
        RAIN_FALL_V2("radarChartV2"),
        WEATHER_LIGHT_DATA("weatherLightData"),
        WEATHER_PREVIEW_DATA("weatherPreviewData"),
        GET_APP_CONFIG("getAppConfig");

        private String value;

        RequestMethodEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * Parameter names read from request data maps, e.g. LATITUDE, LONGITUDE and LOCATIONKEY in the
     * rainfall and ad clients.
     */
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String LANGUAGE = "language";
    public static final String WORD = "word";
    public static final String IMEI = "imei";
    public static final String VAID = "vaid";
    public static final String OAID = "oaid";
    public static final String LOCATIONKEY = "locationKey";
    public static final int CACHE_SIZE = 10;
    public static final int LOCAL_CALL_CACHE_SIZE = 20;
    public static final String THREE_DECINMALS = "#.000";
    public static final String ATTESTATION_CERT = "attestationCert";
    public static final String ATTESTATION_CERT_ASSIST_CONTEXT = "attestationCertAssistContext";
    public static final String ATTESTATION_CERT_ERROR_VERSION = "attestationCertErrorVersion";
    public static final String CERT_ERROR_VERSION = "V1";
    public static final String WEATHER_CERT_ERROR = "weatherCertError";
    public static final String CRYPTOGRAPHY_ERROR_MESSAGE = "cryptographyErrorMessage";
    /**
     * Endpoint paths. Several are paired with a RequestMethodEnum value when clients request
     * headers, e.g. GET_AD_DATA_PATH with INDEX_AD_DATA, and the rainfall clients also pass their
     * path to BusinessHttpRequest.
     */
    public static final String REPORT_VERSION_PATH = "/weather/version/report/v0/sdk";
    public static final String GET_VERSION_PATH = "/weather/version/get/v0/sdk";
    public static final String SERVICE_LOCATION_PATH = "/weather/location/for-service/sdk";
    public static final String APP_LOCATION_PATH = "/weather/location/for-app/sdk";
    public static final String GET_WEATHER_DATA_PATH = "/weather/data/gzipJson/sdk";
    public static final String GET_WEATHER_PREVIEW_DATA_PATH = "/weather/data/preview/search-preview/v1";
    public static final String GET_LITE_WEATHER_DATA_PATH = "/weather/observe/data";
    public static final String GET_WEATHER_LIGHT_DATA_PATH = "/weather/lightData";
    public static final String GET_WEATHER_SCROLL_BAR_INFO_PATH = "/v2/list/getList/weatherScrollbar";
    public static final String GET_APP_CONFIG_PATH = "/weather/app/config";
    public static final String PUT_WEATHER_UNIT_DATA_PATH = "/common/user-setting/save-biz-reference";
    public static final String PUT_WEATHER_NOTIFICATION_SWITCH_DATA_PATH = "/common/user-setting/save-notify-switch";
    public static final String PUT_WEATHER_EXPERIENCE_SWITCH_DATA_PATH = "/common/user-setting/save-experience-switch";
    public static final String METHOD_PATH = "/weather/methods/v0/sdk";
    public static final String GET_AD_DATA_PATH = "/weather/ad/indexAdData";
    public static final String GET_RAINFALL_DATA_PATH = "/weather/radarChart";
    public static final String GET_RAINFALL_DATA_V2_PATH = "/weather/radarChart/v2";
    public static final String GET_UI_CONFIG_PATH = "/weather/operation/v1/scrollbar-and-banner";
}
