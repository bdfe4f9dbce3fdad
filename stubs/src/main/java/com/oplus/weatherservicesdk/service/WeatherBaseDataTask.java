// Stand-in for the weather service SDK's WeatherBaseDataTask: sends one request to the weather service app and
// hands its answer to the callback. With no weather service app installed every request fails.
package com.oplus.weatherservicesdk.service;

import android.content.Context;
import android.util.Log;

import com.oplus.servicesdk.WeatherRequest;
import com.oplus.weatherservicesdk.BaseCallBack;

public class WeatherBaseDataTask<T> {
    private static final String TAG = "WeatherBaseDataTask";
    private final WeatherRequest mRequest;
    private BaseCallBack<T> mCallBack;

    public WeatherBaseDataTask(Class<T> resultClass, Context context, WeatherRequest request, BaseCallBack<T> callBack) {
        mRequest = request;
        mCallBack = callBack;
    }

    public void startServiceRequest() {
        Log.d(TAG, "startServiceRequest " + mRequest);
        BaseCallBack<T> callBack = mCallBack;
        if (callBack != null) {
            callBack.onFail("weather service not available");
        }
    }

    public void unRegisterConnectCallback() {
        mCallBack = null;
    }
}
