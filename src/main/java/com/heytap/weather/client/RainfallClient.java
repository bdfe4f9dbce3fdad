/*
 * Returns radar-chart rainfall data for a coordinate, caching each response for one minute in a
 * store shared by all instances. The one-argument method obtains headers from WeatherSdkClient and
 * delegates to the two-argument method. That method validates the coordinates, builds a cache key
 * and calls BusinessHttpRequest only when no fresh entry exists.
 */
package com.heytap.weather.client;

import com.heytap.weather.WeatherSdkClient;
import com.heytap.weather.cache.LRUCache;
import com.heytap.weather.constant.BusinessConstants;
import com.heytap.weather.utils.BusinessHttpRequest;
import com.heytap.weather.utils.Utils;
import com.heytap.weather.vo.DataExpiredVO;

import java.util.Map;
import java.util.Objects;

public class RainfallClient {

    private final String appId;
    private final String id;
    private final String hostAddress;
    private final String path;

    // 本地缓存
    private static final LRUCache<String, DataExpiredVO> lruCache = new LRUCache<>(20);

    private final BusinessHttpRequest businessHttpRequest;

    /**
     * @param appId 厂商 id
     * @param id    设备标识
     * @param hostAddress 服务地址
     */
    public RainfallClient(String appId, String id, String hostAddress) {
        this.appId = appId;
        this.id = id;
        this.hostAddress = hostAddress;
        // The path is fixed to the v1 radar-chart endpoint and passed on every request.
        this.path = BusinessConstants.GET_RAINFALL_DATA_PATH;

        this.businessHttpRequest = BusinessHttpRequest.getInstance();
    }

    public DataExpiredVO getRainfallData(Map<String, String> paramMap) {
        return getRainfallData(WeatherSdkClient.getInstance().getHeaderByRequest(
                BusinessConstants.RequestMethodEnum.RAIN_FALL_V1.getValue(),
                BusinessConstants.GET_RAINFALL_DATA_PATH), paramMap);
    }

    /**
     * @param headParams 请求头参数
     * @param data 请求体数据
     * @return DataExpiredVO
     */
    @Deprecated
    public DataExpiredVO getRainfallData(Map<String, String> headParams, Map<String, String> data) {
        if (Objects.isNull(headParams) || Objects.isNull(data)) {
            return null;
        }
        String latitude = data.get(BusinessConstants.LATITUDE);
        String longitude = data.get(BusinessConstants.LONGITUDE);
        // Both coordinates are required; otherwise no cache lookup or request happens and null is
        // returned.
        if (Utils.isEmpty(latitude) || Utils.isEmpty(longitude)){
            return null;
        }
        String dataType = data.get("dataType");
        if (Utils.isEmpty(dataType)) {
            // Defaulting here also writes "0" into the caller's map, so the request and the cache
            // key agree on the type.
            dataType = "0";
            data.put("dataType", dataType);
        }
        // Joined with a separator, e.g. "39.9", "116.4" and "0" give "39.9|116.4|0".
        String locationKey = latitude + "|" + longitude + "|" + dataType;
        DataExpiredVO dataExpiredVO = lruCache.get(locationKey);
        if (!Objects.isNull(dataExpiredVO)) {
            long cacheTime = dataExpiredVO.getCreateTime();
            // 这份缓存未过期，直接取这个
            if (System.currentTimeMillis() - cacheTime <= 1000 * 60) {
                return dataExpiredVO;
            } else {
                lruCache.remove(locationKey);
            }
        }
        headParams.put("authType", "2");
        String result = businessHttpRequest.getRainfallData(hostAddress, path, appId, headParams, data);
        if (result == null || "".equals(result)) {
            // If the fetch yields nothing, an entry that just expired is still returned even
            // though it has left the cache; with no entry at all the result is null.
            return dataExpiredVO;
        }
        dataExpiredVO = new DataExpiredVO(result, System.currentTimeMillis());
        lruCache.put(locationKey, dataExpiredVO);
        return dataExpiredVO;
    }
}
