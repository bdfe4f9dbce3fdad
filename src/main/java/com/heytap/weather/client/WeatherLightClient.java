/*
 * Sends weather light data requests to the configured host, reusing one header map for the
 * client's lifetime. Headers come either from WeatherSdkClient for the light-data method and path,
 * or from the caller. Each request sets authType before delegating to BusinessHttpRequest.
 */
package com.heytap.weather.client;

import com.heytap.weather.WeatherSdkClient;
import com.heytap.weather.constant.BusinessConstants;
import com.heytap.weather.utils.BusinessHttpRequest;

import java.util.HashMap;
import java.util.Map;

public class WeatherLightClient {

    private static final String TAG = "WeatherLightClient";

    private final String appId;
    private final String hostAddress;

    /**
     * Shared across calls and written to by each request; with the deprecated constructor it is
     * the caller's own map.
     */
    private Map<String, String> headParams;

    public WeatherLightClient(String appId, String oid, String pkgName, String ua,
                              boolean isSupportPayment, String hostAddress) {
        this.appId = appId;
        this.hostAddress = hostAddress;

        this.headParams = WeatherSdkClient.getInstance().getHeaderByRequest(
                BusinessConstants.RequestMethodEnum.WEATHER_LIGHT_DATA.getValue(),
                BusinessConstants.GET_WEATHER_LIGHT_DATA_PATH);
    }

    /**
     * @param appId appId
     * @param oid oid
     * @param pkgName pkgName
     * @param ua ua
     * @param isSupportPayment isSupportPayment
     * @param headParams headParams
     * @param hostAddress hostAddress
     */
    @Deprecated
    public WeatherLightClient(String appId, String oid, String pkgName, String ua,
                              boolean isSupportPayment, Map<String, String> headParams, String hostAddress) {
        this.appId = appId;
        this.hostAddress = hostAddress;

        this.headParams = headParams;
        // oid and pkgName are written into the supplied map, not a copy, and only when non-null.
        if (oid != null) {
            this.headParams.put("oid", oid);
        }

        if (pkgName != null) {
            this.headParams.put("pkgName", pkgName);
        }
    }

    public String getWeatherLightData(Map<String, Object> payload) {
        // The stored headers are sent directly, so authType stays in them for later calls.
        headParams.put("authType", "2");
        BusinessHttpRequest businessHttpRequest = BusinessHttpRequest.getInstance();
        return businessHttpRequest.getWeatherLightData(hostAddress, appId, this.headParams, payload);
    }

    /**
     * 附加额外的请求头参数后发起请求
     *
     * @param payload payload
     * @param headParams headParams
     * @return String
     */
    public String getWeatherLightData(Map<String, Object> payload, Map<String, String> headParams) {
        this.headParams.put("authType", "2");

        // The copy is taken after authType is set, so extra headers can override both stored
        // values and authType without changing this client's map.
        Map<String, String> requestHeaders = new HashMap<>(this.headParams);
        if (headParams != null && !headParams.isEmpty()) {
            // Merged into a per-call copy, so these headers apply to this request only.
            requestHeaders.putAll(headParams);
        }

        BusinessHttpRequest businessHttpRequest = BusinessHttpRequest.getInstance();
        return businessHttpRequest.getWeatherLightData(hostAddress, appId, requestHeaders, payload);
    }
}
