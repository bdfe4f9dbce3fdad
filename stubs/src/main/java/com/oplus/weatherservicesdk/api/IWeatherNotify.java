// Stand-in for the weather service SDK's IWeatherNotify: told when the weather service's data changes.
package com.oplus.weatherservicesdk.api;

public interface IWeatherNotify {
    void onChanged();
}
