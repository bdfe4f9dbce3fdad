// Stand-in for the weather service SDK's WeatherRequest: one call to the weather service app, named by method,
// with its string parameters.
package com.oplus.servicesdk;

import java.util.List;

public class WeatherRequest {
    private String mRequestID;
    private String mCallMethodName;
    private String mPackageName;
    private List<?> mParams;

    public WeatherRequest setRequestID(String requestID) {
        mRequestID = requestID;
        return this;
    }

    public WeatherRequest setCallMethodName(String callMethodName) {
        mCallMethodName = callMethodName;
        return this;
    }

    public WeatherRequest setPackageName(String packageName) {
        mPackageName = packageName;
        return this;
    }

    public WeatherRequest setParams(List<?> params) {
        mParams = params;
        return this;
    }

    public String getCallMethodName() {
        return mCallMethodName;
    }

    @Override
    public String toString() {
        return "WeatherRequest{" + mRequestID + ", " + mCallMethodName + ", " + mPackageName + ", " + mParams + "}";
    }
}
