// Stand-in for the weather SDK's ScrollbarInfoClient: posts the scrollbar request, with the caller's uAV3 header, to one host.
package com.heytap.weather.client;

import android.content.Context;

import com.google.gson.Gson;
import com.heytap.weather.constant.BusinessConstants;
import com.heytap.weather.utils.WeatherHttpClient;

import java.io.IOException;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class ScrollbarInfoClient extends WeatherHttpClient {
    private final String hostAddress;

    public ScrollbarInfoClient(String hostAddress) {
        this.hostAddress = hostAddress;
        init();
    }

    public String getScrollbarInfo(Context context, String uAV3, Map<String, String> params) throws IOException {
        Request.Builder builder = new Request.Builder()
                .url(hostAddress + BusinessConstants.GET_WEATHER_SCROLL_BAR_INFO_PATH)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(params)));
        if (uAV3 != null) {
            builder.addHeader("uAV3", uAV3);
        }
        return callExecute(builder.build(), "", true).string();
    }
}
