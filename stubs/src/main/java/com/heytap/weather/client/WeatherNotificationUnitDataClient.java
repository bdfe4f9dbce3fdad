// Stand-in for the weather SDK's WeatherNotificationUnitDataClient: uploads notification switches and unit settings,
// signed with the caller's api config id and key.
package com.heytap.weather.client;

import com.heytap.weather.utils.NotificationUnitDataRequest;

import java.io.IOException;
import java.util.Map;

public class WeatherNotificationUnitDataClient {
    private final String hostAddress;
    private final String apiConfigId;
    private final String weatherKey;

    public WeatherNotificationUnitDataClient(String hostAddress, String apiConfigId, String weatherKey) {
        this.hostAddress = hostAddress;
        this.apiConfigId = apiConfigId;
        this.weatherKey = weatherKey;
    }

    public String putNotificationUnitData(String path, Map<String, String> body) throws IOException {
        return NotificationUnitDataRequest.getInstance().putNotificationUnitData(hostAddress, path, weatherKey, apiConfigId, body);
    }
}
