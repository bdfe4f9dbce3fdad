/*
 * Returns v2 radar-chart rainfall data keyed by the request's locationKey, with a one-minute cache
 * shared by all instances. The one-argument method fetches headers from WeatherSdkClient for the
 * v2 method and path. The two-argument method then checks the cache before calling
 * BusinessHttpRequest with the v2 path.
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
import java.util.concurrent.TimeUnit;

public class RainfallV2Client {

    /**
     * Cache lifetime of one minute, i.e. 60000 ms.
     */
    private final static long EXPIRED_TIME = TimeUnit.MINUTES.toMillis(1);

    private final String appId;
    private final String host;
    private final String path;
    /**
     * Holds raw response strings with their creation times, keyed by locationKey.
     */
    private final static LRUCache<String, DataExpiredVO> lruCache = new LRUCache<>(20);

    private final BusinessHttpRequest businessHttpRequest;

    public RainfallV2Client(String appId, String host) {
        this.appId = appId;
        this.host = host;
        this.path = BusinessConstants.GET_RAINFALL_DATA_V2_PATH;
        this.businessHttpRequest = BusinessHttpRequest.getInstance();
    }

    public DataExpiredVO getRainfallData(Map<String, String> paramMap) {
        return getRainfallData(WeatherSdkClient.getInstance().getHeaderByRequest(
                BusinessConstants.RequestMethodEnum.RAIN_FALL_V2.getValue(),
                BusinessConstants.GET_RAINFALL_DATA_V2_PATH), paramMap);
    }

    /**
     * @param headParams 请求头参数
     * @param data 请求体数据
     * @return DataExpiredVO
     */
    @Deprecated
    public DataExpiredVO getRainfallData(Map<String, String> headParams,
                                         Map<String, String> data) {
        if (Objects.isNull(headParams) || Objects.isNull(data)) {
            return null;
        }
        String locationKey = data.get(BusinessConstants.LOCATIONKEY);
        // Unlike RainfallClient, the location comes from a single key rather than from latitude
        // and longitude.
        if (Utils.isEmpty(locationKey)) {
            System.out.println("RainfallV2Client locationKey is null");
            return null;
        }

        // 查看缓存
        DataExpiredVO dataExpiredVO = lruCache.get(locationKey);
        if (!Objects.isNull(dataExpiredVO)) {
            long cacheTime = dataExpiredVO.getCreateTime();
            // 这份缓存未过期，直接取这个
            if (System.currentTimeMillis() - cacheTime <= EXPIRED_TIME) {
                return dataExpiredVO;
            } else {
                lruCache.remove(locationKey);
            }
        }

        // Set on the caller's header map, so the change persists after this call.
        headParams.put("authType", "2");
        String result = businessHttpRequest.getRainfallData(host, path, appId, headParams, data);
        if (Utils.isEmpty(result)) {
            // A null or empty result falls back to the expired entry if one was found, else null;
            // nothing new is cached.
            return dataExpiredVO;
        }
        dataExpiredVO = new DataExpiredVO(result, System.currentTimeMillis());
        lruCache.put(locationKey, dataExpiredVO);
        return dataExpiredVO;
    }

}
