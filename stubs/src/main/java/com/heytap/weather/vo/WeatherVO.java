// Stand-in for the weather SDK's WeatherVO: what a data call returns, the body with the SDK's return code and any refresh error.
package com.heytap.weather.vo;

import com.heytap.weather.constant.BusinessConstants;

public class WeatherVO {
    private BusinessConstants.SdkReturnCode sdkReturnCode;
    private Object object;
    private Exception exception;

    public BusinessConstants.SdkReturnCode getSdkReturnCode() {
        return sdkReturnCode;
    }

    public void setSdkReturnCode(BusinessConstants.SdkReturnCode sdkReturnCode) {
        this.sdkReturnCode = sdkReturnCode;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }
}
