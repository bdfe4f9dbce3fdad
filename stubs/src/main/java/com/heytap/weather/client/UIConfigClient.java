// Stand-in for the weather SDK's UIConfigClient: fetches the scrollbar-and-banner UI configuration from one host.
package com.heytap.weather.client;

import com.heytap.weather.constant.BusinessConstants;
import com.heytap.weather.utils.UIConfigHttpRequest;

import java.io.IOException;
import java.util.Map;

public class UIConfigClient {
    private final String hostAddress;

    public UIConfigClient(String hostAddress) {
        this.hostAddress = hostAddress;
    }

    public String getUIConfig(Map<String, String> body) throws IOException {
        return UIConfigHttpRequest.getInstance().getUIConfig(hostAddress, BusinessConstants.GET_UI_CONFIG_PATH, body);
    }
}
