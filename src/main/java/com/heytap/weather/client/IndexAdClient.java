/*
 * Returns index ad data per location key. Entries come from a process-wide cache while they are
 * fresh, and only the missing or expired keys are requested from the server. The one-argument
 * method builds headers through WeatherSdkClient and delegates to the two-argument method. That
 * method checks the cache, rewrites the request's key list, calls BusinessHttpRequest and stores
 * each returned JSON object under its own locationKey.
 */
package com.heytap.weather.client;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.heytap.weather.WeatherSdkClient;
import com.heytap.weather.cache.LRUCache;
import com.heytap.weather.constant.BusinessConstants;
import com.heytap.weather.utils.BusinessHttpRequest;
import com.heytap.weather.vo.DataExpiredVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class IndexAdClient {

    private String appId;
    private String id;
    private final String hostAddress;

    // 本地缓存
    private static LRUCache<String, DataExpiredVO> lruCache = new LRUCache<>(20);

    private BusinessHttpRequest businessHttpRequest;

    /**
     * @param appId 厂商 id
     * @param id    设备标识
     * @param hostAddress 服务地址
     */
    public IndexAdClient(String appId, String id, String hostAddress) {
        this.appId = appId;
        this.id = id;
        this.hostAddress = hostAddress;

        this.businessHttpRequest = BusinessHttpRequest.getInstance();
    }

    public Map<String, Object> getIndexAdData(Map<String, String> paramMap) {
        return getIndexAdData(WeatherSdkClient.getInstance().getHeaderByRequest(
                BusinessConstants.RequestMethodEnum.INDEX_AD_DATA.getValue(),
                BusinessConstants.GET_AD_DATA_PATH), paramMap);
    }

    /**
     * @param headParams headParams
     * @param data data
     * @return Map
     */
    @Deprecated
    public Map<String, Object> getIndexAdData(Map<String, String> headParams, Map<String, String> data) {
        if (Objects.isNull(headParams) || Objects.isNull(data)) {
            return null;
        }
        String locationKeys = data.get(BusinessConstants.LOCATIONKEY);
        String placeId = data.get("placeId");
        // locationKeys must be present; an empty value is accepted only when placeId is non-empty.
        if (Objects.isNull(locationKeys) || (TextUtils.isEmpty(locationKeys) && TextUtils.isEmpty(placeId))){
            return null;
        }
        String[] locationKeysArray = locationKeys.split(",");
        List<String> locationKeysList = new ArrayList<>();
        HashMap<String, Object> resultMap = new HashMap<>(locationKeysArray.length);
        for (int i = 0; i < locationKeysArray.length; i++) {
            DataExpiredVO dataExpiredVO = lruCache.get(locationKeysArray[i]);

            if (Objects.isNull(dataExpiredVO)) {
                locationKeysList.add(locationKeysArray[i]);
            } else {
                long cacheTime = dataExpiredVO.getCreateTime();
                JsonObject jsonObject = (JsonObject)dataExpiredVO.getObject();
                JsonElement expireSecondsElement = jsonObject.get("expireSeconds");
                // Freshness uses the entry's own expireSeconds. When that field is absent it is 0,
                // and integer division then keeps the entry only while it is under 1000 ms old.
                // Example: an entry created 30500 ms ago with expireSeconds 30 gives 30 <= 30, a
                // hit.
                int expireSeconds = expireSecondsElement != null ? expireSecondsElement.getAsInt() : 0;
                // 这份缓存未过期，直接取这个
                if ((System.currentTimeMillis() - cacheTime) / 1000 <= expireSeconds) {
                    resultMap.put(locationKeysArray[i], jsonObject);
                } else {
                    lruCache.remove(locationKeysArray[i]);
                    locationKeysList.add(locationKeysArray[i]);
                }
            }
        }
        // Every key was a fresh hit, so no request is made.
        if (resultMap.size() == locationKeysArray.length) {
            return resultMap;
        }
        String locationKeyResult = String.join(",", locationKeysList);
        // The caller's data map is rewritten so the server sees only the misses, e.g. keys "a,b,c"
        // with b cached become "a,c".
        data.put(BusinessConstants.LOCATIONKEY, locationKeyResult);
        headParams.put("authType", "2");
        String result = businessHttpRequest.getIndexAdData(hostAddress, appId, id, headParams, data);
        // On an empty response the caller still gets the cached hits, possibly an empty map.
        if (result == null || "".equals(result)) {
            return resultMap;
        }
        JsonParser parser = new JsonParser();
        // The response is parsed as a JSON array of objects, each carrying its locationKey, which
        // becomes both its cache key and its result key.
        JsonArray jsonArray = parser.parse(result).getAsJsonArray();
        for (int i = 0; i < jsonArray.size(); i++) {
            JsonObject jsonObject = jsonArray.get(i).getAsJsonObject();
            JsonElement locationKey = jsonObject.get(BusinessConstants.LOCATIONKEY);
            String currentLocationKey = locationKey != null ? locationKey.getAsString() : null;

            DataExpiredVO dataExpiredVO = new DataExpiredVO(jsonObject, System.currentTimeMillis());
            lruCache.put(currentLocationKey, dataExpiredVO);
            resultMap.put(currentLocationKey, dataExpiredVO.getObject());
        }
        return resultMap;
    }
}
