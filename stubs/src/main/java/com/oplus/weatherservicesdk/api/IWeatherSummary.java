// Stand-in for the weather service SDK's IWeatherSummary: asks the weather service app for the located city's weather.
package com.oplus.weatherservicesdk.api;

import com.oplus.weatherservicesdk.data.Weather;

public interface IWeatherSummary {
    void requestWeatherSummary(IResult result, int[] weatherTypes, String packageName);

    interface IResult {
        void onSuccess(Weather weatherInfo);

        void onFail(String errorMessage);
    }
}
