// Stand-in for the weather service SDK's WeatherServiceApi: the connection to the weather service app. With no
// weather service app installed its summary client answers every request with a failure.
package com.oplus.weatherservicesdk.api;

import android.content.Context;

public class WeatherServiceApi {
    private IWeatherNotify mNotify;

    public WeatherServiceApi(Context context) {
    }

    public IWeatherSummary weatherSummaryClient(IWeatherNotify notify) {
        mNotify = notify;
        return (result, weatherTypes, packageName) -> {
            if (result != null) {
                result.onFail("weather service not available");
            }
        };
    }

    public void release() {
        mNotify = null;
    }
}
